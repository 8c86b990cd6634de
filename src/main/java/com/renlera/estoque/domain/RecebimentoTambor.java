/*
 * Holds one drum receipt record: its status, product, receipt date and time, manufacturing and
 * expiry dates, supplier batch text, drum count, unit and total quantities, the owning
 * RecebimentoMaterialItem and a list of RecebimentoTamborLote children. Every setter except those
 * for dtInical and dtFinal stores the value and then reports the old and new values through one
 * shared PropertyChangeSupport, so registered listeners see each change. addLote creates the child
 * list on demand and links each child back to this parent. Identity rests only on
 * idRecebimentoTambor, which both equals and hashCode read.
 */
package com.renlera.estoque.domain;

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

@SuppressWarnings("serial")
public class RecebimentoTambor implements Serializable {
	
	private Integer idRecebimentoTambor;
	private SituacaoRecebimentoMaterial dmSituacao;
	private Produto produto;
	private LocalDate dtRecebimento;
	private LocalTime hrRecebimento;
	private LocalDate dtFabricacao;
	private LocalDate dtValidade;
	private Integer qtMesesValidade;
	private String txLoteFornecedor;
	private Integer quantidadeTambores;
	private Double quantidadeUnitaria;
	private Double quantidadeTotal;
	private RecebimentoMaterialItem recebimentoMaterialItem;
	private List<RecebimentoTamborLote> lotes;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	/**
	 * dtInical and dtFinal are set without change events, so listeners are never told when these
	 * two fields change.
	 */
	private LocalDate dtInical;
	private LocalDate dtFinal;
	
	/**
	 * Shared by all the bound setters. Under PropertyChangeSupport rules no event fires when the
	 * old and new values are equal and non-null, so setting the same id or date again is silent,
	 * while going from null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive events from every setter that fires, including the "lotes"
	 * event that setLotes sends when addLote creates the list.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdRecebimentoTambor() {
		return idRecebimentoTambor;
	}

	public void setIdRecebimentoTambor(Integer idRecebimentoTambor) {
		Object oldValue = this.idRecebimentoTambor;
		this.idRecebimentoTambor = idRecebimentoTambor;
		// The event is fired after the field is written, so a listener that reads the bean back
		// during the event sees the new value.
		changeSupport.firePropertyChange("idRecebimentoTambor", oldValue,
				idRecebimentoTambor);
	}

	public SituacaoRecebimentoMaterial getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(SituacaoRecebimentoMaterial dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		Object oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange("dtRecebimento", oldValue,
				dtRecebimento);
	}

	public LocalTime getHrRecebimento() {
		return hrRecebimento;
	}

	public void setHrRecebimento(LocalTime hrRecebimento) {
		Object oldValue = this.hrRecebimento;
		this.hrRecebimento = hrRecebimento;
		changeSupport.firePropertyChange("hrRecebimento", oldValue,
				hrRecebimento);
	}

	public LocalDate getDtFabricacao() {
		return dtFabricacao;
	}

	public void setDtFabricacao(LocalDate dtFabricacao) {
		Object oldValue = this.dtFabricacao;
		this.dtFabricacao = dtFabricacao;
		changeSupport.firePropertyChange("dtFabricacao", oldValue,
				dtFabricacao);
	}

	public LocalDate getDtValidade() {
		return dtValidade;
	}

	public void setDtValidade(LocalDate dtValidade) {
		Object oldValue = this.dtValidade;
		this.dtValidade = dtValidade;
		changeSupport.firePropertyChange("dtValidade", oldValue, dtValidade);
	}

	public Integer getQtMesesValidade() {
		return qtMesesValidade;
	}

	public void setQtMesesValidade(Integer qtMesesValidade) {
		Object oldValue = this.qtMesesValidade;
		this.qtMesesValidade = qtMesesValidade;
		changeSupport.firePropertyChange("qtMesesValidade", oldValue,
				qtMesesValidade);
	}

	public String getTxLoteFornecedor() {
		return txLoteFornecedor;
	}

	public void setTxLoteFornecedor(String txLoteFornecedor) {
		Object oldValue = this.txLoteFornecedor;
		this.txLoteFornecedor = txLoteFornecedor;
		changeSupport.firePropertyChange("txLoteFornecedor", oldValue,
				txLoteFornecedor);
	}
	
	public Integer getQuantidadeTambores() {
		return quantidadeTambores;
	}

	public void setQuantidadeTambores(Integer quantidadeTambores) {
		Object oldValue = this.quantidadeTambores;
		this.quantidadeTambores = quantidadeTambores;
		changeSupport.firePropertyChange("quantidadeTambores", oldValue,
				quantidadeTambores);
	}

	public Double getQuantidadeUnitaria() {
		return quantidadeUnitaria;
	}

	public void setQuantidadeUnitaria(Double quantidadeUnitaria) {
		Object oldValue = this.quantidadeUnitaria;
		this.quantidadeUnitaria = quantidadeUnitaria;
		changeSupport.firePropertyChange("quantidadeUnitaria", oldValue,
				quantidadeUnitaria);
	}

	public Double getQuantidadeTotal() {
		return quantidadeTotal;
	}

	public void setQuantidadeTotal(Double quantidadeTotal) {
		Object oldValue = this.quantidadeTotal;
		this.quantidadeTotal = quantidadeTotal;
		changeSupport.firePropertyChange("quantidadeTotal", oldValue,
				quantidadeTotal);
	}

	public RecebimentoMaterialItem getRecebimentoMaterialItem() {
		return recebimentoMaterialItem;
	}

	public void setRecebimentoMaterialItem(RecebimentoMaterialItem recebimentoMaterialItem) {
		Object oldValue = this.recebimentoMaterialItem;
		this.recebimentoMaterialItem = recebimentoMaterialItem;
		changeSupport.firePropertyChange("recebimentoMaterialItem", oldValue, recebimentoMaterialItem);
	}

	public List<RecebimentoTamborLote> getLotes() {
		return lotes;
	}

	public void setLotes(List<RecebimentoTamborLote> lotes) {
		Object oldValue = this.lotes;
		this.lotes = lotes;
		changeSupport.firePropertyChange("lotes", oldValue, lotes);
	}
	
	/**
	 * A null argument is ignored. When the list is still null it is created through setLotes,
	 * which fires a "lotes" event from null to the new empty list. The add itself fires nothing,
	 * because the list is changed in place. ArrayList accepts duplicates, so adding the same child
	 * twice stores it twice.
	 */
	public void addLote(RecebimentoTamborLote lote) {
		if (lote == null) {
			return;
		}
		if (getLotes() == null) {
			setLotes(new ArrayList<RecebimentoTamborLote>());
		}
		getLotes().add(lote);
		// Sets the back-reference so that the child's getRecebimentoTambor points to this parent;
		// this also fires the child's own "recebimentoTambor" event.
		lote.setRecebimentoTambor(this);
	}
	
	/**
	 * Returns false both when the list is null and when it is empty.
	 */
	public boolean hasLotes() {
		return CollectionUtils.isNotEmpty(getLotes());
	}
	
	/**
	 * Expects the list to exist already, created by setLotes or addLote; if the list is null this
	 * throws NullPointerException. The removed child keeps its back-reference to this parent, and
	 * no change event fires.
	 */
	public void removeLote(RecebimentoTamborLote lote) {
		getLotes().remove(lote);
	}

	public Date getDtAlteracao() {
		return dtAlteracao;
	}

	public void setDtAlteracao(Date dtAlteracao) {
		Object oldValue = this.dtAlteracao;
		this.dtAlteracao = dtAlteracao;
		changeSupport.firePropertyChange("dtAlteracao", oldValue, dtAlteracao);
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		Object oldValue = this.nmUsuarioAlteracao;
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
		changeSupport
				.firePropertyChange("nmUsuarioAlteracao", oldValue, nmUsuarioAlteracao);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only the id. With id 7 the result is 31 * 1 + 7 = 38, and an object with a null id
		// gives 31. Objects that equals treats as equal share an id, so they also share this hash.
		result = prime
				* result
				+ ((getIdRecebimentoTambor() == null) ? 0 : getIdRecebimentoTambor()
						.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof RecebimentoTambor))
			return false;
		RecebimentoTambor castedObj = (RecebimentoTambor) obj;
		// Two distinct instances match only when both ids are non-null and equal. If either id is
		// null, even two copies with identical fields compare false, so objects without an id are
		// equal only to themselves.
		if (this.getIdRecebimentoTambor() != null && castedObj.getIdRecebimentoTambor() != null)
			return this.getIdRecebimentoTambor().equals(
					castedObj.getIdRecebimentoTambor());
		else
			return false;		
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
}
