/*
 * Represents one accessory line of a coil receipt: the accessory product, two quantities, audit
 * fields and a back-reference to the owning RecebimentoBobina, which sets that link in its
 * addAcessorio. Changes to the id, parent, product and quantities are sent to
 * PropertyChangeListeners, while the audit fields and seqComponent change without any event.
 * Equality and hashing depend only on idRecebimentoBobinaAcessorio.
 */
package com.renlera.estoque.domain;

import com.renlera.components.Sequenciavel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RecebimentoBobinaAcessorio implements Serializable, Sequenciavel {

    private Integer idRecebimentoBobinaAcessorio;
    private RecebimentoBobina recebimentoBobina;
    private Produto acessorio;
    private Double quantidadeA;
    private Double quantidadeB;
    private Date dtAlteracao;
    private String nmUsuarioAlteracao;
    /**
     * Primitive, so it starts at 0 and has no null state; it is outside equals and hashCode and
     * fires no change event.
     */
    private int seqComponent;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Leaves both quantities null, unlike the product constructor; aplicarCopia uses this form and
     * then sets them from the source line.
     */
    public RecebimentoBobinaAcessorio() {
        super();
    }

    /**
     * Starts the quantities at 0.0 so lines created by addAcessorios hold numbers; the fields are
     * assigned directly, so no event fires.
     */
    public RecebimentoBobinaAcessorio(Produto acessorio) {
        super();
        this.acessorio = acessorio;
        this.quantidadeA = 0.0;
        this.quantidadeB = 0.0;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    // <editor-fold defaultstate="collapsed" desc="Fields GetterSetter">
    public Integer getIdRecebimentoBobinaAcessorio() {
        return this.idRecebimentoBobinaAcessorio;
    }

    public void setIdRecebimentoBobinaAcessorio(Integer idRecebimentoBobinaAcessorio) {
        Object oldValue = this.idRecebimentoBobinaAcessorio;
        this.idRecebimentoBobinaAcessorio = idRecebimentoBobinaAcessorio;
        changeSupport.firePropertyChange("idRecebimentoBobinaAcessorio", oldValue, idRecebimentoBobinaAcessorio);
    }

    public RecebimentoBobina getRecebimentoBobina() {
        return this.recebimentoBobina;
    }

    /**
     * Setting the parent here does not add this line to the parent's list;
     * RecebimentoBobina.addAcessorio does both.
     */
    public void setRecebimentoBobina(RecebimentoBobina recebimentoBobina) {
        Object oldValue = this.recebimentoBobina;
        this.recebimentoBobina = recebimentoBobina;
        changeSupport.firePropertyChange("recebimentoBobina", oldValue, recebimentoBobina);
    }

    public Produto getAcessorio() {
        return this.acessorio;
    }

    public void setAcessorio(Produto acessorio) {
        Object oldValue = this.acessorio;
        this.acessorio = acessorio;
        changeSupport.firePropertyChange("acessorio", oldValue, acessorio);
    }

    public Double getQuantidadeA() {
        return this.quantidadeA;
    }

    public void setQuantidadeA(Double quantidadeA) {
        Object oldValue = this.quantidadeA;
        this.quantidadeA = quantidadeA;
        changeSupport.firePropertyChange("quantidadeA", oldValue, quantidadeA);
    }

    public Double getQuantidadeB() {
        return this.quantidadeB;
    }

    public void setQuantidadeB(Double quantidadeB) {
        Object oldValue = this.quantidadeB;
        this.quantidadeB = quantidadeB;
        changeSupport.firePropertyChange("quantidadeB", oldValue, quantidadeB);
    }

    public Date getDtAlteracao() {
        return this.dtAlteracao;
    }

    /**
     * Unlike the setters for the id, parent, product and quantities, this setter and
     * setNmUsuarioAlteracao fire no change event.
     */
    public void setDtAlteracao(Date dtAlteracao) {
        this.dtAlteracao = dtAlteracao;
    }

    public String getNmUsuarioAlteracao() {
        return this.nmUsuarioAlteracao;
    }

    public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
        this.nmUsuarioAlteracao = nmUsuarioAlteracao;
    }
    // </editor-fold>

    public int getSeqComponent() {
        return seqComponent;
    }

    public void setSeqComponent(int seqComponent) {
        this.seqComponent = seqComponent;
    }

    // <editor-fold defaultstate="collapsed" desc="HashCode e Equals">
    @Override
    public int hashCode() {
        // A null id hashes to 31, and id 7 hashes to 31+7 = 38.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.idRecebimentoBobinaAcessorio == null) ? 0 : this.idRecebimentoBobinaAcessorio.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof RecebimentoBobinaAcessorio)) {
            return false;
        }

        RecebimentoBobinaAcessorio castedObj = (RecebimentoBobinaAcessorio) o;
        // Two unsaved lines with null ids are unequal unless they are the same instance, which is
        // how List.remove finds an unsaved line, by reference.
        if (this.idRecebimentoBobinaAcessorio != null && castedObj.idRecebimentoBobinaAcessorio != null) {
            return this.idRecebimentoBobinaAcessorio.equals(castedObj.idRecebimentoBobinaAcessorio);
        }

        return false;
    }
    // </editor-fold>
}
