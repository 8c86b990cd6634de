/*
 * Keeps the header of a material receipt as a bound bean whose setters each store the new value
 * and fire a PropertyChangeEvent named after the field. Its item list starts out null and grows
 * through addItem, which creates the list on first use and sets each item's back reference, so the
 * link between receipt and item holds on both sides only for items added that way.
 */
package com.renlera.estoque.domain;

import com.renlera.enums.NormalCancelado;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Fiscal receipt of material from a supplier (invoice nrNotaFiscal). Its items are saved and
 * deleted with it.
 */
@SuppressWarnings("serial")
public class RecebimentoMaterial implements Serializable {

	private Integer idRecebimentoMaterial;
	private Empresa empresa;
	private ClienteFornecedor fornecedor;
	private NormalCancelado dmSituacao;
	private LocalDate dtRecebimento;
	private LocalTime hrRecebimento;
	private String nrNotaFiscal;
	private String nmUsuarioAlteracao;
	/**
	 * Null on a new receipt until setItens or addItem runs, so code iterating getItens must allow
	 * for null.
	 */
	private List<RecebimentoMaterialItem> itens;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public RecebimentoMaterial() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdRecebimentoMaterial() {
		return idRecebimentoMaterial;
	}

	public void setIdRecebimentoMaterial(Integer idRecebimentoMaterial) {
		Object oldValue = this.idRecebimentoMaterial;
		this.idRecebimentoMaterial = idRecebimentoMaterial;
		changeSupport.firePropertyChange("idRecebimentoMaterial", oldValue, idRecebimentoMaterial);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public ClienteFornecedor getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(ClienteFornecedor fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		Object oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
	}

	public LocalTime getHrRecebimento() {
		return hrRecebimento;
	}

	public void setHrRecebimento(LocalTime hrRecebimento) {
		Object oldValue = this.hrRecebimento;
		this.hrRecebimento = hrRecebimento;
		changeSupport.firePropertyChange("hrRecebimento", oldValue, hrRecebimento);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		Object oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		Object oldValue = this.nmUsuarioAlteracao;
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
		changeSupport.firePropertyChange("nmUsuarioAlteracao", oldValue, nmUsuarioAlteracao);
	}

	public List<RecebimentoMaterialItem> getItens() {
		return itens;
	}

	public void setItens(List<RecebimentoMaterialItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		// List equality compares elements in order, so passing back the same list, or another with
		// the same items in the same order, fires no event.
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	/**
	 * Adds the item to the list, created on first use, and points the item back to this receipt.
	 */
	public void addItem(RecebimentoMaterialItem item) {
		// Creating the list goes through setItens, so listeners get an itens event from null to
		// the empty list before the item is added.
		if (getItens() == null) {
			setItens(new ArrayList<RecebimentoMaterialItem>());
		}
		// Adding to the live list fires no event, and an item already in the list is appended
		// again, since a List keeps duplicates. A null item is appended and then throws
		// NullPointerException on the next line, staying in the list.
		getItens().add(item);
		// The back reference is set only after adding; the item fires its own recebimentoMaterial
		// event. An item taken from another receipt stays in that receipt's list too.
		item.setRecebimentoMaterial(this);
	}
}
