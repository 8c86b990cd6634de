/*
 * Builds a row for one side through getSigerInstance or getRenleraInstance, then combines rows.
 * agruparResultadoRenlera folds further Renlera dispatches with the same invoice into a row, merge
 * fills a row's null fields from another row, and refreshDmSucesso sets SIM only when value, date
 * and client are equal on both sides. The Styled getters format values for display and wrap them
 * in gray markup once the row succeeded, so refreshDmSucesso must run before styling for the
 * colour to reflect the comparison. nrNotaFiscalIgnorada is only stored and returned here.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SimNao;
import com.renlera.i18n.DefaultMessages;
import com.renlera.util.BCDateUtils;
import com.renlera.util.Calculadora;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.joda.time.LocalDate;

/**
 * One row per invoice number, pairing the Siger-side and Renlera-side date, client and value.
 * The natural order sorts rows by date.
 */
public class ConferenciaDespachoFaturamentoResult implements Serializable, Comparable<ConferenciaDespachoFaturamentoResult> {

    /**
     * Pattern #,##0.00 with the default locale's symbols; under dot-decimal symbols, 1234.5 prints
     * as 1,234.50.
     */
    private final NumberFormat numberFormat;
    private final String nrNotaFiscal;

    private LocalDate dtMovimentoSiger;
    private String cdClienteSiger;
    private Double valorSiger;
    
    private LocalDate dtMovimentoRenlera;
    private String cdClienteRenlera;
    private Double valorRenlera;
    /**
     * Comma-separated dispatch ids, started by getRenleraInstance and extended by
     * agruparResultadoRenlera.
     */
    private String idsDespachos;

    private final String nrNotaFiscalIgnorada;
    private SimNao dmSucesso;

    /**
     * Invoice number and ignored invoice number are fixed here; every other field starts null.
     */
    public ConferenciaDespachoFaturamentoResult(String nrNotaFiscal, String nrNotaFiscalIgnorada) {
        super();
        this.nrNotaFiscalIgnorada = nrNotaFiscalIgnorada;
        this.nrNotaFiscal = nrNotaFiscal;
        this.numberFormat = new DecimalFormat("#,##0.00");
    }

    /**
     * Only the Siger fields are filled; the Renlera fields stay null until merge supplies them.
     */
    public static ConferenciaDespachoFaturamentoResult getSigerInstance(ConferenciaDespachoFaturamentoItem item, String nrNotaFiscalIgnorada) {
        ConferenciaDespachoFaturamentoResult result = new ConferenciaDespachoFaturamentoResult(item.getNrNotaFiscal(), nrNotaFiscalIgnorada);
        result.setCdClienteSiger(item.getCdCliente());
        result.setDtMovimentoSiger(item.getDtMovimento());
        result.setValorSiger(item.getValor());
        return result;
    }

    public static ConferenciaDespachoFaturamentoResult getRenleraInstance(DespachoProgramacao despacho, String nrNotaFiscalIgnorada) {
        ConferenciaDespachoFaturamentoResult result = new ConferenciaDespachoFaturamentoResult(despacho.getNrDocumento(), nrNotaFiscalIgnorada);
        // Uses the dispatch's own client when set, otherwise the client from
        // getProgramacao().getClienteFaturamento().
        Integer cdCliente = despacho.getCliente() != null ? despacho.getCliente().getCdClienteFornecedor() : despacho.getProgramacao().getClienteFaturamento().getCdClienteFornecedor();
        result.setCdClienteRenlera(cdCliente.toString());
        result.setDtMovimentoRenlera(despacho.getDtReal());
        result.setValorRenlera(despacho.getValorTotal());
        result.setIdsDespachos(despacho.getIdDespachoProgramacao().toString());
        return result;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public String getNrNotaFiscalStyled() {
        return applyStyle(getNrNotaFiscal());
    }

    public LocalDate getDtMovimentoSiger() {
        return dtMovimentoSiger;
    }

    public void setDtMovimentoSiger(LocalDate dtMovimentoSiger) {
        this.dtMovimentoSiger = dtMovimentoSiger;
    }

    public String getDtMovimentoSigerStyled() {
        return applyStyle(getDtMovimentoSiger());
    }

    public String getCdClienteSiger() {
        return cdClienteSiger;
    }

    public void setCdClienteSiger(String cdClienteSiger) {
        this.cdClienteSiger = cdClienteSiger;
    }

    public String getCdClienteSigerStyled() {
        return applyStyle(getCdClienteSiger());
    }

    public Double getValorSiger() {
        return valorSiger;
    }

    public void setValorSiger(Double valorSiger) {
        this.valorSiger = valorSiger;
    }

    public String getValorSigerStyled() {
        return applyStyle(getValorSiger());
    }

    public LocalDate getDtMovimentoRenlera() {
        return dtMovimentoRenlera;
    }

    public void setDtMovimentoRenlera(LocalDate dtMovimentoRenlera) {
        this.dtMovimentoRenlera = dtMovimentoRenlera;
    }

    public String getDtMovimentoRenleraStyled() {
        return applyStyle(getDtMovimentoRenlera());
    }

    public String getCdClienteRenlera() {
        return cdClienteRenlera;
    }

    public void setCdClienteRenlera(String cdClienteRenlera) {
        this.cdClienteRenlera = cdClienteRenlera;
    }

    public String getCdClienteRenleraStyled() {
        return applyStyle(getCdClienteRenlera());
    }

    public Double getValorRenlera() {
        return valorRenlera;
    }

    public void setValorRenlera(Double valorRenlera) {
        this.valorRenlera = valorRenlera;
    }

    public String getValorRenleraStyled() {
        return applyStyle(getValorRenlera());
    }

    public String getIdsDespachos() {
        return idsDespachos;
    }

    public void setIdsDespachos(String idsDespachos) {
        this.idsDespachos = idsDespachos;
    }

    public String getIdsDespachosStyled() {
        return applyStyle(getIdsDespachos());
    }

    public String getNrNotaFiscalIgnorada() {
        return nrNotaFiscalIgnorada;
    }

    public SimNao getDmSucesso() {
        return dmSucesso;
    }

    public void setDmSucesso(SimNao dmSucesso) {
        this.dmSucesso = dmSucesso;
    }

    /**
     * False while dmSucesso is still unset.
     */
    public boolean isSucesso() {
        return SimNao.SIM == getDmSucesso();
    }

    public String getDmSucessoStyled() {
        // Shows the text for key OK or ERRO from DefaultMessages; an unset dmSucesso shows ERRO.
        return applyStyle(DefaultMessages.get(isSucesso() ? "OK":"ERRO"));
    }

    /**
     * Keeps this row's date and client, adds the other row's value through Calculadora.somar and
     * appends its ids. For example, ids "7" then "9" become "7, 9".
     */
    public void agruparResultadoRenlera(ConferenciaDespachoFaturamentoResult novoResultado) {
        addValorRenlera(novoResultado.getValorRenlera());
        addIdsDespachos(novoResultado.getIdsDespachos());
    }

    private void addValorRenlera(Double valorRenlera) {
        setValorRenlera(Calculadora.somar(getValorRenlera(), valorRenlera, 2));
    }

    private void addIdsDespachos(String idsDespachos) {
        setIdsDespachos(getIdsDespachos() + ", " + idsDespachos);
    }

    /**
     * Copies only fields that are still null, so values already present win; this lets a
     * Siger-only row and a Renlera-only row for the same invoice become one. nrNotaFiscal and
     * dmSucesso are never copied.
     */
    public void merge(ConferenciaDespachoFaturamentoResult other) {
        if (getValorRenlera() == null) {
            setValorRenlera(other.getValorRenlera());
        }
        if (getCdClienteRenlera() == null) {
            setCdClienteRenlera(other.getCdClienteRenlera());
        }
        if (getDtMovimentoRenlera() == null) {
            setDtMovimentoRenlera(other.getDtMovimentoRenlera());
        }
        if (getIdsDespachos() == null) {
            setIdsDespachos(other.getIdsDespachos());
        }
        if (getValorSiger() == null) {
            setValorSiger(other.getValorSiger());
        }
        if (getCdClienteSiger() == null) {
            setCdClienteSiger(other.getCdClienteSiger());
        }
        if (getDtMovimentoSiger() == null) {
            setDtMovimentoSiger(other.getDtMovimentoSiger());
        }
    }

    public void refreshDmSucesso() {
        try {
            // Uses exact Double and LocalDate equality. A null Renlera field throws inside the try
            // and is recorded as NAO, as is any other exception; a null Siger field just makes
            // equals false. Either way, a row missing one side ends up as an error.
            if (getValorRenlera().equals(getValorSiger())
                    && getDtMovimentoRenlera().equals(getDtMovimentoSiger())
                    && getCdClienteRenlera().equals(getCdClienteSiger())) {
                setDmSucesso(SimNao.SIM);
            } else {
                setDmSucesso(SimNao.NAO);
            }
        } catch (Exception e) {
            setDmSucesso(SimNao.NAO);
        }
    }

    @Override
    public int compareTo(ConferenciaDespachoFaturamentoResult other) {
        // Uses the Siger date when present and otherwise the Renlera date. If both are null in
        // either row, this throws NullPointerException.
        LocalDate dt1 = getDtMovimentoSiger() != null ? getDtMovimentoSiger() : getDtMovimentoRenlera();
        LocalDate dt2 = other.getDtMovimentoSiger() != null ? other.getDtMovimentoSiger() : other.getDtMovimentoRenlera();
        return dt1.compareTo(dt2);
    }

    private String applyStyle(LocalDate dt) {
        // Date text comes from BCDateUtils.printFormatted, and a null result stays null in
        // applyStyle(String).
        return applyStyle(BCDateUtils.printFormatted(dt));
    }

    private String applyStyle(Double d) {
        // Missing values stay null instead of being formatted.
        if (d == null) {
            return null;
        }
        return applyStyle(numberFormat.format(d));
    }

    // Successful rows are shown in gray
    private String applyStyle(String string) {
        if (string == null) {
            return null;
        }
        // Rows whose dmSucesso is NAO or unset come back as plain text.
        if (isSucesso()) {
            return "<style forecolor=\"gray\">" + string + "</style>";    
        }
        return string;
    }

}
