/*
 * Holds a transformation's id, empresa, situation, date and time with its lists of origins and
 * destinations, and every setter reports to PropertyChangeListeners. The two add methods attach
 * children on both sides: they create the list on first use through its setter, append the child,
 * then set the child's back-reference. Setting a child's transformacaoMaterial directly, or
 * replacing a list through its setter, changes only one side of the link.
 */
package com.renlera.estoque.domain;

import com.renlera.enums.NormalCancelado;
import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Transformation of material: the origin lots go out of stock and the destination products come in
 * (e.g. a block cut into plates). Origins and destinations are saved and deleted with it.
 */
@SuppressWarnings("serial")
public class TransformacaoMaterial implements Serializable {

	private Integer idTransformacaoMaterial;
	private Empresa empresa;
	private NormalCancelado dmSituacao;
	/**
	 * Date and time are kept in separate fields, each null until set.
	 */
	private LocalDate dtTransformacaoMaterial;
	private LocalTime hrTransformacaoMaterial;
	/**
	 * Null until the first add or setOrigens, so readers must allow for null, as hasDestinos does
	 * for the destinations.
	 */
	private List<TransformacaoMaterialOrigem> origens;
	private List<TransformacaoMaterialDestino> destinos;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public TransformacaoMaterial() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdTransformacaoMaterial() {
		return idTransformacaoMaterial;
	}

	public void setIdTransformacaoMaterial(Integer idTransformacaoMaterial) {
		Object oldValue = this.idTransformacaoMaterial;
		this.idTransformacaoMaterial = idTransformacaoMaterial;
		changeSupport.firePropertyChange("idTransformacaoMaterial", oldValue, idTransformacaoMaterial);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public LocalDate getDtTransformacaoMaterial() {
		return dtTransformacaoMaterial;
	}

	public void setDtTransformacaoMaterial(LocalDate dtTransformacaoMaterial) {
		Object oldValue = this.dtTransformacaoMaterial;
		this.dtTransformacaoMaterial = dtTransformacaoMaterial;
		changeSupport.firePropertyChange("dtTransformacaoMaterial", oldValue, dtTransformacaoMaterial);
	}

	public LocalTime getHrTransformacaoMaterial() {
		return hrTransformacaoMaterial;
	}

	public void setHrTransformacaoMaterial(LocalTime hrTransformacaoMaterial) {
		Object oldValue = this.hrTransformacaoMaterial;
		this.hrTransformacaoMaterial = hrTransformacaoMaterial;
		changeSupport.firePropertyChange("hrTransformacaoMaterial", oldValue, hrTransformacaoMaterial);
	}

	public List<TransformacaoMaterialOrigem> getOrigens() {
		return origens;
	}

	/**
	 * Keeps the given list itself, not a copy, and fires one event for the replacement; later
	 * changes to the list's contents fire no events.
	 */
	public void setOrigens(List<TransformacaoMaterialOrigem> origens) {
		Object oldValue = this.origens;
		this.origens = origens;
		changeSupport.firePropertyChange("origens", oldValue, origens);
	}

	public List<TransformacaoMaterialDestino> getDestinos() {
		return destinos;
	}

	public void setDestinos(List<TransformacaoMaterialDestino> destinos) {
		Object oldValue = this.destinos;
		this.destinos = destinos;
		changeSupport.firePropertyChange("destinos", oldValue, destinos);
	}

	/**
	 * Adds the origin to the list, created on first use, and points it back to this transformation.
	 */
	public void add(TransformacaoMaterialOrigem origem) {
		if (getOrigens() == null) {
			// Created through the setter, so listeners see an "origens" event from null to the new
			// empty list before the element goes in.
			setOrigens(new ArrayList<TransformacaoMaterialOrigem>());
		}
		// No duplicate check: adding the same origin twice lists it twice. A null argument is
		// appended here, and the next line then throws NullPointerException, leaving the null in
		// the list.
		getOrigens().add(origem);
		origem.setTransformacaoMaterial(this);
	}

	/**
	 * Adds the destination to the list, created on first use, and points it back to this
	 * transformation.
	 */
	public void add(TransformacaoMaterialDestino destino) {
		if (getDestinos() == null) {
			setDestinos(new ArrayList<TransformacaoMaterialDestino>());
		}
		// Same order as the origin overload: append first, then point the destination back here,
		// which fires a "transformacaoMaterial" event on the destination.
		getDestinos().add(destino);
		destino.setTransformacaoMaterial(this);
	}

	/**
	 * False for both a null list and an empty one.
	 */
	public boolean hasDestinos() {
		return CollectionUtils.isNotEmpty(getDestinos());
	}
}
