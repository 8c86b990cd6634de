/*
 * Holds the criteria of the block listing report and reports every change to registered
 * PropertyChangeListener objects. Each setter keeps the old value, stores the new one and fires an
 * event named after the field; PropertyChangeSupport skips the event when old and new are equal
 * and non-null. ListagemBlocosReportDAO reads the getters to decide which conditions to add, and
 * hasFilters applies the same tests.
 */
package com.renlera.pcp.report.domain;

import com.renlera.enums.SituacaoBloco;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class ListagemBlocosReportFilter implements Serializable {

    /**
     * Inclusive lower bound on the block number; numeroBlocoFinal is the inclusive upper bound.
     */
    private Integer numeroBlocoInicial;
    private Integer numeroBlocoFinal;
    private String fileira;
    /**
     * Whole days; the DAO widens them to the start and end of the day.
     */
    private LocalDate dtProducaoInicial;
    private LocalDate dtProducaoFinal;
    /**
     * Comma-separated product codes, each bound as its own query parameter.
     */
    private String cdsProdutos;
    /**
     * Formula ids, handed as a single string to BCHQLUtils.createInCommand.
     */
    private String idsFormulas;
    private List<SituacaoBloco> dmSituacoes;

    /**
     * Keeps the registered listeners; it is not transient, so it is serialized along with the
     * filter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNumeroBlocoInicial() {
        return numeroBlocoInicial;
    }

    public void setNumeroBlocoInicial(Integer numeroBlocoInicial) {
        final Object oldValue = this.numeroBlocoInicial;
        this.numeroBlocoInicial = numeroBlocoInicial;
        changeSupport.firePropertyChange("numeroBlocoInicial", oldValue, numeroBlocoInicial);
    }

    public Integer getNumeroBlocoFinal() {
        return numeroBlocoFinal;
    }

    public void setNumeroBlocoFinal(Integer numeroBlocoFinal) {
        final Object oldValue = this.numeroBlocoFinal;
        this.numeroBlocoFinal = numeroBlocoFinal;
        changeSupport.firePropertyChange("numeroBlocoFinal", oldValue, numeroBlocoFinal);
    }

    public String getFileira() {
        return fileira;
    }

    public void setFileira(String fileira) {
        final Object oldValue = this.fileira;
        this.fileira = fileira;
        changeSupport.firePropertyChange("fileira", oldValue, fileira);
    }

    public LocalDate getDtProducaoInicial() {
        return dtProducaoInicial;
    }

    public void setDtProducaoInicial(LocalDate dtProducaoInicial) {
        final Object oldValue = this.dtProducaoInicial;
        this.dtProducaoInicial = dtProducaoInicial;
        changeSupport.firePropertyChange("dtProducaoInicial", oldValue, dtProducaoInicial);
    }

    public LocalDate getDtProducaoFinal() {
        return dtProducaoFinal;
    }

    public void setDtProducaoFinal(LocalDate dtProducaoFinal) {
        final Object oldValue = this.dtProducaoFinal;
        this.dtProducaoFinal = dtProducaoFinal;
        changeSupport.firePropertyChange("dtProducaoFinal", oldValue, dtProducaoFinal);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        final Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public String getIdsFormulas() {
        return idsFormulas;
    }

    public void setIdsFormulas(String idsFormulas) {
        final Object oldValue = this.idsFormulas;
        this.idsFormulas = idsFormulas;
        changeSupport.firePropertyChange("idsFormulas", oldValue, idsFormulas);
    }

    public List<SituacaoBloco> getDmSituacoes() {
        return dmSituacoes;
    }

    /**
     * The list is stored by reference, so changing it in place later alters the filter without
     * firing an event.
     */
    public void setDmSituacoes(List<SituacaoBloco> dmSituacoes) {
        final Object oldValue = this.dmSituacoes;
        this.dmSituacoes = dmSituacoes;
        changeSupport.firePropertyChange("dmSituacoes", oldValue, dmSituacoes);
    }

    /**
     * True when at least one field would make the DAO add a condition. Strings count only when not
     * blank and the status list only when not empty, so an all-blank filter returns false.
     */
    public boolean hasFilters(){
        return numeroBlocoInicial != null || numeroBlocoFinal != null
                || StringUtils.isNotBlank(fileira)
                || dtProducaoInicial != null || dtProducaoFinal != null
                || StringUtils.isNotBlank(cdsProdutos)
                || StringUtils.isNotBlank(idsFormulas)
                || CollectionUtils.isNotEmpty(dmSituacoes);
    }
}
