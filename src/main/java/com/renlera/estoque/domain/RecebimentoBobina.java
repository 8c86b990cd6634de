/*
 * Holds one coil receipt record: product, receipt date and time, two quantities, lot, receipt and
 * inspection situations, notes, gross weight with its unit, audit fields and a list of accessory
 * lines. Most setters notify registered PropertyChangeListeners through a shared
 * PropertyChangeSupport, while the lot filter and the two date-range fields change without any
 * event. Accessory lines enter through addAcessorio, which creates the list on first use and links
 * each line back to this receipt. aplicarCopia copies a chosen subset of values and rebuilds the
 * accessories as new lines, and equality and hashing rest only on idRecebimentoBobina.
 */
package com.renlera.estoque.domain;

import com.renlera.components.Copiavel;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.enums.SituacaoRecebimentoMaterial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class RecebimentoBobina implements Serializable, Copiavel<RecebimentoBobina> {

    private Integer idRecebimentoBobina;
    private SituacaoRecebimentoMaterial dmSituacaoRecebimentoBobina;
    private Produto produto;
    private LocalDate dtRecebimento;
    private LocalTime hrRecebimento;
    private Double quantidadeA;
    private Double quantidadeB;
    private RecebimentoMaterialItem recebimentoMaterialItem;
    private Lote lote;
    private AguardandoAprovadoReprovadoRestrito dmSituacaoInspecao;
    private String txObservacoes;
    private List<RecebimentoBobinaAcessorio> acessorios;
    private Double pesoBrutoTotal;
    private UnidadeMedida unidadeMedidaPeso;

    private Date dtAlteracao;
    private String nmUsuarioAlteracao;

    /**
     * Holds length, width, notes and supplier lot text that aplicarCopia copies value by value;
     * the constructor creates it, and aplicarCopia needs it non-null on both receipts, including
     * after setLoteFilter.
     */
    private LoteFilter loteFilter;
    /**
     * Neither this nor dtFinal fires a change event, and neither takes part in equals, hashCode or
     * aplicarCopia.
     */
    private LocalDate dtInical;
    private LocalDate dtFinal;

    public RecebimentoBobina() {
        loteFilter = new LoteFilter();
    }
    
    /**
     * Field initialisers run before the constructor body whatever their position, so the setters
     * can fire events from construction on. PropertyChangeSupport skips an event when the old and
     * new values are equal and non-null, so setting the same value twice notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    // <editor-fold defaultstate="collapsed" desc="Fields GetterSetter">
    public Integer getIdRecebimentoBobina() {
        return this.idRecebimentoBobina;
    }

    public void setIdRecebimentoBobina(Integer idRecebimentoBobina) {
        // The old value is read before assignment so the event carries both values; every setter
        // in this region follows the same pattern.
        Object oldValue = this.idRecebimentoBobina;
        this.idRecebimentoBobina = idRecebimentoBobina;
        changeSupport.firePropertyChange("idRecebimentoBobina", oldValue, idRecebimentoBobina);
    }

    public SituacaoRecebimentoMaterial getDmSituacaoRecebimentoBobina() {
        return this.dmSituacaoRecebimentoBobina;
    }

    public void setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial dmSituacaoRecebimentoBobina) {
        Object oldValue = this.dmSituacaoRecebimentoBobina;
        this.dmSituacaoRecebimentoBobina = dmSituacaoRecebimentoBobina;
        changeSupport.firePropertyChange("dmSituacaoRecebimentoBobina", oldValue, dmSituacaoRecebimentoBobina);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public LocalDate getDtRecebimento() {
        return this.dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimento) {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
    }

    public LocalTime getHrRecebimento() {
        return this.hrRecebimento;
    }

    public void setHrRecebimento(LocalTime hrRecebimento) {
        Object oldValue = this.hrRecebimento;
        this.hrRecebimento = hrRecebimento;
        changeSupport.firePropertyChange("hrRecebimento", oldValue, hrRecebimento);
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

    public RecebimentoMaterialItem getRecebimentoMaterialItem() {
        return this.recebimentoMaterialItem;
    }

    public void setRecebimentoMaterialItem(RecebimentoMaterialItem recebimentoMaterialItem) {
        Object oldValue = this.recebimentoMaterialItem;
        this.recebimentoMaterialItem = recebimentoMaterialItem;
        changeSupport.firePropertyChange("recebimentoMaterialItem", oldValue, recebimentoMaterialItem);
    }

    public Lote getLote() {
        return this.lote;
    }

    public void setLote(Lote lote) {
        Object oldValue = this.lote;
        this.lote = lote;
        changeSupport.firePropertyChange("lote", oldValue, lote);
    }

    public AguardandoAprovadoReprovadoRestrito getDmSituacaoInspecao() {
        return this.dmSituacaoInspecao;
    }

    public void setDmSituacaoInspecao(AguardandoAprovadoReprovadoRestrito dmSituacaoInspecao) {
        Object oldValue = this.dmSituacaoInspecao;
        this.dmSituacaoInspecao = dmSituacaoInspecao;
        changeSupport.firePropertyChange("dmSituacaoInspecao", oldValue, dmSituacaoInspecao);
    }

    public String getTxObservacoes() {
        return this.txObservacoes;
    }

    public void setTxObservacoes(String txObservacoes) {
        Object oldValue = this.txObservacoes;
        this.txObservacoes = txObservacoes;
        changeSupport.firePropertyChange("txObservacoes", oldValue, txObservacoes);
    }

    public List<RecebimentoBobinaAcessorio> getAcessorios() {
        return this.acessorios;
    }

    public void setAcessorios(List<RecebimentoBobinaAcessorio> acessorios) {
        Object oldValue = this.acessorios;
        this.acessorios = acessorios;
        changeSupport.firePropertyChange("acessorios", oldValue, acessorios);
    }

    /**
     * A null accessory is ignored. On the first call the list is created through setAcessorios, so
     * listeners get one "acessorios" event from null to an empty list; later additions change that
     * list in place and fire nothing. The back-reference points the line at this receipt, and
     * duplicates are not checked.
     */
    public void addAcessorio(RecebimentoBobinaAcessorio acessorio) {
        if (acessorio == null) {
            return;
        }

        if (this.getAcessorios() == null) {
            this.setAcessorios(new ArrayList<RecebimentoBobinaAcessorio>());
        }

        this.getAcessorios().add(acessorio);
        acessorio.setRecebimentoBobina(this);
    }

    /**
     * Wraps each product in a new line with quantities 0.0 and the given user name. A null list is
     * ignored, but a null element still yields a line whose product is null. For example, three
     * products append three lines after any existing ones.
     */
    public void addAcessorios(List<Produto> acessorios, String nmUsuarioAlteracao) {
        if (acessorios == null) {
            return;
        }

        for (Produto acessorio : acessorios) {
            RecebimentoBobinaAcessorio recebimentoBobinaAcessorio = new RecebimentoBobinaAcessorio(acessorio);
            recebimentoBobinaAcessorio.setNmUsuarioAlteracao(nmUsuarioAlteracao);
            
            this.addAcessorio(recebimentoBobinaAcessorio);
        }
    }

    /**
     * Returns false both for a null list and for an empty one.
     */
    public boolean hasAcessorios() {
        return CollectionUtils.isNotEmpty(this.getAcessorios());
    }
    
    /**
     * The list must exist: if getAcessorios() returns null, this throws NullPointerException.
     * Matching uses the accessory's id-based equals, so an unsaved line with a null id is removed
     * only when that same instance is passed.
     */
    public void remove(RecebimentoBobinaAcessorio acessorio) {
        this.getAcessorios().remove(acessorio);
    }

    public Double getPesoBrutoTotal() {
        return this.pesoBrutoTotal;
    }

    public void setPesoBrutoTotal(Double pesoBrutoTotal) {
        Object oldValue = this.pesoBrutoTotal;
        this.pesoBrutoTotal = pesoBrutoTotal;
        changeSupport.firePropertyChange("pesoBrutoTotal", oldValue, pesoBrutoTotal);
    }

    public UnidadeMedida getUnidadeMedidaPeso() {
        return this.unidadeMedidaPeso;
    }

    public void setUnidadeMedidaPeso(UnidadeMedida unidadeMedidaPeso) {
        Object oldValue = this.unidadeMedidaPeso;
        this.unidadeMedidaPeso = unidadeMedidaPeso;
        changeSupport.firePropertyChange("unidadeMedidaPeso", oldValue, unidadeMedidaPeso);
    }

    public Date getDtAlteracao() {
        return this.dtAlteracao;
    }

    public void setDtAlteracao(Date dtAlteracao) {
        Object oldValue = this.dtAlteracao;
        this.dtAlteracao = dtAlteracao;
        changeSupport.firePropertyChange("dtAlteracao", oldValue, dtAlteracao);
    }

    public String getNmUsuarioAlteracao() {
        return this.nmUsuarioAlteracao;
    }

    public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
        Object oldValue = this.nmUsuarioAlteracao;
        this.nmUsuarioAlteracao = nmUsuarioAlteracao;
        changeSupport.firePropertyChange("nmUsuarioAlteracao", oldValue, nmUsuarioAlteracao);
    }
    // </editor-fold>

    public LoteFilter getLoteFilter() {
        return loteFilter;
    }

    public void setLoteFilter(LoteFilter loteFilter) {
        this.loteFilter = loteFilter;
    }

    public LocalDate getDtInical() {
        return dtInical;
    }

    public void setDtInical(LocalDate dtInical) {
        this.dtInical = dtInical;
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        this.dtFinal = dtFinal;
    }

    // <editor-fold defaultstate="collapsed" desc="HashCode e Equals">
    @Override
    public int hashCode() {
        // The hash depends only on the id: a null id gives 31*1+0 = 31, and id 5 gives 31+5 = 36.
        // Assigning the id after the object is put in a hash-based collection leaves it under the
        // old hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.idRecebimentoBobina == null) ? 0 : this.idRecebimentoBobina.hashCode());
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

        if (!(o instanceof RecebimentoBobina)) {
            return false;
        }

        RecebimentoBobina castedObj = (RecebimentoBobina) o;
        // Two distinct instances are equal only when both carry the same non-null id. If either id
        // is null the result is false, so an unsaved receipt equals only itself through the
        // reference check above.
        if (this.idRecebimentoBobina != null && castedObj.idRecebimentoBobina != null) {
            return this.idRecebimentoBobina.equals(castedObj.idRecebimentoBobina);
        }

        return false;
    }
    // </editor-fold>

    @Override
    public void aplicarCopia(RecebimentoBobina origem) {
        // Copies product, both quantities and the user name; this receipt's id, situations, date,
        // time, lot, notes, weight and unit are left unchanged.
        this.setProduto(origem.getProduto());
        this.setQuantidadeA(origem.getQuantidadeA());
        this.setQuantidadeB(origem.getQuantidadeB());
        this.setNmUsuarioAlteracao(origem.getNmUsuarioAlteracao());
        // Copies four values into this receipt's own filter instead of sharing the source's filter
        // object.
        this.getLoteFilter().setComprimento(origem.getLoteFilter().getComprimento());
        this.getLoteFilter().setLargura(origem.getLoteFilter().getLargura());
        this.getLoteFilter().setObservacoes(origem.getLoteFilter().getObservacoes());
        this.getLoteFilter().setTxLoteFornecedor(origem.getLoteFilter().getTxLoteFornecedor());

        // The list is cleared in place, so no "acessorios" event fires. A null list stays null
        // until addAcessorio creates it. If origem is this same object, its lines are cleared
        // before the loop reads them, so the receipt ends with no accessories.
        if (this.getAcessorios() != null) {
            this.getAcessorios().clear();
        }

        // With no source accessories, this receipt ends with an empty list or one that is still
        // null.
        if (origem.getAcessorios() == null) {
            return;
        }

        for (RecebimentoBobinaAcessorio acessorioOrigem : origem.getAcessorios()) {
            // Each copy is a fresh line with a null id and no parent until addAcessorio links it
            // to this receipt; the Produto reference is shared with the source line, not
            // duplicated.
            RecebimentoBobinaAcessorio acessorio = new RecebimentoBobinaAcessorio();
            acessorio.setAcessorio(acessorioOrigem.getAcessorio());
            acessorio.setQuantidadeA(acessorioOrigem.getQuantidadeA());
            acessorio.setQuantidadeB(acessorioOrigem.getQuantidadeB());
            acessorio.setNmUsuarioAlteracao(acessorioOrigem.getNmUsuarioAlteracao());

            this.addAcessorio(acessorio);
        }
    }
}
