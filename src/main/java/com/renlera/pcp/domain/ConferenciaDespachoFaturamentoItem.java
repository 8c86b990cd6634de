/*
 * Holds one reconciliation line: date, invoice number, client code, value and an optional dispatch
 * id, either parsed from fixed-width text or filled through setters.
 */
package com.renlera.pcp.domain;

import com.renlera.util.BCDateUtils;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConferenciaDespachoFaturamentoItem implements Serializable {

    private LocalDate dtMovimento;
    private String nrNotaFiscal;
    private String cdCliente;
    private Double valor;
    private Integer idDespachoProgramacao;

    // Parses a fixed-width line: date, invoice number, value and client code
    public ConferenciaDespachoFaturamentoItem(String line) {
        this();
        // Columns are 0-9 for the dd/MM/yyyy date, 11-20 for the invoice number, 22-37 for the
        // value and 39 to the end for the client code; the single characters between them are
        // skipped. A line shorter than 39 characters throws StringIndexOutOfBoundsException.
        setDtMovimento(BCDateUtils.parseLocalDate(line.substring(0, 10), "dd/MM/yyyy"));
        // Padding spaces are removed, so " 12345" becomes "12345".
        setNrNotaFiscal(line.substring(11, 21).replace(" ", ""));
        // The value uses a dot for thousands and a comma for decimals, so "  1.234,56" becomes
        // "1234.56" and then 1234.56; text that is not numeric throws NumberFormatException.
        setValor(new Double(line.substring(22, 38).replace(" ", "").replace(".", "").replace(",",".")));
        setCdCliente(line.substring(39).replace(" ", ""));
    }
    
    public ConferenciaDespachoFaturamentoItem() {
        super();
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public String getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(String cdCliente) {
        this.cdCliente = cdCliente;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Integer getIdDespachoProgramacao() {
        return idDespachoProgramacao;
    }

    public void setIdDespachoProgramacao(Integer idDespachoProgramacao) {
        this.idDespachoProgramacao = idDespachoProgramacao;
    }

}
