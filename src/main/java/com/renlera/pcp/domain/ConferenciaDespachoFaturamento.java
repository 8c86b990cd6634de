/*
 * Holds the inputs and outputs of a reconciliation between two item lists, Siger and Renlera, for
 * a company, date range, file name, ignored invoice number and layout choice. Every setter fires a
 * property change, so bound listeners stay in sync, and the add helpers create each list lazily on
 * first use. Results are appended through add, and the error list is derived from them: it holds
 * the rows whose dmSucesso is NAO, is computed on the first getErros call, and is cached until
 * refreshErros or setErros replaces it. clearData empties the period and all lists for a new run.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SimNao;
import com.renlera.enums.TodosComErro;
import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ConferenciaDespachoFaturamento implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String nmArquivo;
    private String nrNotaFiscalIgnorada;
    private TodosComErro dmLayout;
    /**
     * Both item lists stay null until the first add or set.
     */
    private List<ConferenciaDespachoFaturamentoItem> itensSiger;
    private List<ConferenciaDespachoFaturamentoItem> itensRenlera;
    private List<ConferenciaDespachoFaturamentoResult> resultados;
    /**
     * Derived subset of resultados; see getErros and refreshErros.
     */
    private List<ConferenciaDespachoFaturamentoResult> erros;

    /**
     * Every setter reports through this support object, which sends no event when the old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getNmArquivo() {
        return nmArquivo;
    }

    public void setNmArquivo(String nmArquivo) {
        Object oldValue = this.nmArquivo;
        this.nmArquivo = nmArquivo;
        changeSupport.firePropertyChange("nmArquivo", oldValue, nmArquivo);
    }

    public String getNrNotaFiscalIgnorada() {
        return nrNotaFiscalIgnorada;
    }

    public void setNrNotaFiscalIgnorada(String nrNotaFiscalIgnorada) {
        Object oldValue = this.nrNotaFiscalIgnorada;
        this.nrNotaFiscalIgnorada = nrNotaFiscalIgnorada;
        changeSupport.firePropertyChange("nrNotaFiscalIgnorada", oldValue, nrNotaFiscalIgnorada);
    }

    public TodosComErro getDmLayout() {
        return dmLayout;
    }

    public void setDmLayout(TodosComErro dmLayout) {
        Object oldValue = this.dmLayout;
        this.dmLayout = dmLayout;
        changeSupport.firePropertyChange("dmLayout", oldValue, dmLayout);
    }

    public List<ConferenciaDespachoFaturamentoItem> getItensSiger() {
        return itensSiger;
    }

    public void setItensSiger(List<ConferenciaDespachoFaturamentoItem> itensSiger) {
        Object oldValue = this.itensSiger;
        this.itensSiger = itensSiger;
        changeSupport.firePropertyChange("itensSiger", oldValue, itensSiger);
    }

    public void addItemSiger(ConferenciaDespachoFaturamentoItem item) {
        // The list is created through setItensSiger, so listeners see one event for the new empty
        // list; later adds change the list in place and fire no event.
        if (getItensSiger() == null) {
            setItensSiger(new ArrayList<ConferenciaDespachoFaturamentoItem>());
        }
        getItensSiger().add(item);
    }

    public List<ConferenciaDespachoFaturamentoItem> getItensRenlera() {
        return itensRenlera;
    }

    public void setItensRenlera(List<ConferenciaDespachoFaturamentoItem> itensRenlera) {
        Object oldValue = this.itensRenlera;
        this.itensRenlera = itensRenlera;
        changeSupport.firePropertyChange("itensRenlera", oldValue, itensRenlera);
    }

    public void addItemRenlera(ConferenciaDespachoFaturamentoItem item) {
        // Same lazy creation and event behaviour as addItemSiger.
        if (getItensRenlera() == null) {
            setItensRenlera(new ArrayList<ConferenciaDespachoFaturamentoItem>());
        }
        getItensRenlera().add(item);
    }

    public List<ConferenciaDespachoFaturamentoResult> getResultados() {
        return resultados;
    }

    public void setResultados(List<ConferenciaDespachoFaturamentoResult> resultados) {
        Object oldValue = this.resultados;
        this.resultados = resultados;
        changeSupport.firePropertyChange("resultados", oldValue, resultados);
    }

    public void add(ConferenciaDespachoFaturamentoResult result) {
        // Same lazy creation as the item lists; adding a result does not reset the cached erros.
        if (getResultados() == null) {
            setResultados(new ArrayList<ConferenciaDespachoFaturamentoResult>());
        }
        getResultados().add(result);
    }

    public List<ConferenciaDespachoFaturamentoResult> getErros() {
        // Errors are computed only while the cache is null, so results added after the first read
        // are not reflected until refreshErros is called.
        if (erros == null && getResultados() != null) {
            refreshErros();
        }

        return erros;
    }

    public void setErros(List<ConferenciaDespachoFaturamentoResult> erros) {
        Object oldValue = this.erros;
        this.erros = erros;
        changeSupport.firePropertyChange("erros", oldValue, erros);
    }

    /**
     * Needs resultados to be non-null, and writes the field directly, so no property change is
     * fired. Rows whose dmSucesso is still null are not counted as errors.
     */
    public void refreshErros() {
        erros = new ArrayList<>();
        for (ConferenciaDespachoFaturamentoResult resultado : getResultados()) {
            if (SimNao.NAO == resultado.getDmSucesso()) {
                erros.add(resultado);
            }
        }
    }

    /**
     * Empresa, nmArquivo, nrNotaFiscalIgnorada and dmLayout are kept; each cleared field fires its
     * own change event.
     */
    public void clearData() {
        setDtInicial(null);
        setDtFinal(null);
        setItensRenlera(null);
        setItensSiger(null);
        setResultados(null);
        setErros(null);
    }

}
