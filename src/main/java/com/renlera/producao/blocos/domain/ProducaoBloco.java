package com.renlera.producao.blocos.domain;

import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean for a block production entry. Only the setters for the id, bateria, numeroBloqueira,
 * blocoBloqueira and blocoProduzir notify listeners. The setters for dtAlteracao,
 * nmUsuarioAlteracao and loteDensidadeLivre do not.
 */
public class ProducaoBloco implements Serializable {

	/** Atributo identificador */
	private Integer idProducaoBloco;

	/** Bateria da produ√ßao */
	private Bateria bateria;

	/** Numero bloqueira */
	private Integer numeroBloqueira;

	/** Bloco bloqueira */
	private Bloco blocoBloqueira;

	/** Bloco a produzir */
	private Bloco blocoProduzir;

	/** Data alteracao */
	private Date dtAlteracao;

	/** Usuario Alteracao */
	private String nmUsuarioAlteracao;

	/** Lote densidade livre */
	private String loteDensidadeLivre;

	/**
	 * Each instance has its own listener registry. It is serialized with the object, and only
	 * listeners that are themselves Serializable are written out.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Obtem o atributo identificador
	 * 
	 * @return Retorna o atributo identificador
	 */
	public Integer getIdProducaoBloco() {
		return idProducaoBloco;
	}

	/**
	 * Atribui valor ao atributo identificador
	 * 
	 * @param idProducaoBloco
	 *            atributo identificador a ser atribuido
	 */
	public void setIdProducaoBloco(Integer idProducaoBloco) {
		// The old value is read before the assignment, so the event carries the previous value and
		// not the new one.
		Object oldValue = this.idProducaoBloco;
		this.idProducaoBloco = idProducaoBloco;
		// No event is fired when the old and new values are equal and non-null. An event is still
		// fired when both are null.
		changeSupport.firePropertyChange("idProducaoBloco", oldValue, idProducaoBloco);
	}

	/**
	 * Obtem o atributo bateria
	 * 
	 * @return Retorna o atributo bateria
	 */
	public Bateria getBateria() {
		return bateria;
	}

	/**
	 * Atribui valor ao atributo bateria
	 * 
	 * @param bateria
	 *            atributo bateria a ser atribuido
	 */
	public void setBateria(Bateria bateria) {
		Object oldValue = this.bateria;
		this.bateria = bateria;
		changeSupport.firePropertyChange("bateria", oldValue, bateria);
	}

	/**
	 * Obtem o atributo numeroBloqueira
	 * 
	 * @return Retorna o atributo numeroBloqueira
	 */
	public Integer getNumeroBloqueira() {
		return numeroBloqueira;
	}

	/**
	 * Atribui valor ao atributo numeroBloqueira
	 * 
	 * @param numeroBloqueira
	 *            atributo numeroBloqueira a ser atribuido
	 */
	public void setNumeroBloqueira(Integer numeroBloqueira) {
		Object oldValue = this.numeroBloqueira;
		this.numeroBloqueira = numeroBloqueira;
		changeSupport.firePropertyChange("numeroBloqueira", oldValue, numeroBloqueira);
	}

	/**
	 * Obtem o atributo blocoBloqueira
	 * 
	 * @return Retorna o atributo blocoBloqueira
	 */
	public Bloco getBlocoBloqueira() {
		return blocoBloqueira;
	}

	/**
	 * Atribui valor ao atributo blocoBloqueira
	 * 
	 * @param blocoBloqueira
	 *            atributo blocoBloqueira a ser atribuido
	 */
	public void setBlocoBloqueira(Bloco blocoBloqueira) {
		Object oldValue = this.blocoBloqueira;
		this.blocoBloqueira = blocoBloqueira;
		changeSupport.firePropertyChange("blocoBloqueira", oldValue, blocoBloqueira);
	}

	/**
	 * Obtem o atributo blocoProduzir
	 * 
	 * @return Retorna o atributo blocoProduzir
	 */
	public Bloco getBlocoProduzir() {
		return blocoProduzir;
	}

	/**
	 * Atribui valor ao atributo blocoProduzir
	 * 
	 * @param blocoProduzir
	 *            atributo blocoProduzir a ser atribuido
	 */
	public void setBlocoProduzir(Bloco blocoProduzir) {
		Object oldValue = this.blocoProduzir;
		this.blocoProduzir = blocoProduzir;
		changeSupport.firePropertyChange("blocoProduzir", oldValue, blocoProduzir);
	}

	/**
	 * Obtem o atributo dtAlteracao
	 * 
	 * @return Retorna o atributo dtAlteracao
	 */
	public Date getDtAlteracao() {
		return dtAlteracao;
	}

	/**
	 * Atribui valor ao atributo dtAlteracao
	 * 
	 * @param dtAlteracao
	 *            atributo dtAlteracao a ser atribuido
	 */
	public void setDtAlteracao(Date dtAlteracao) {
		// No change event is fired here, so listeners never learn of changes to this field.
		this.dtAlteracao = dtAlteracao;
	}

	/**
	 * Obtem o atributo nmUsuarioAlteracao
	 * 
	 * @return Retorna o atributo nmUsuarioAlteracao
	 */
	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	/**
	 * Atribui valor ao atributo nmUsuarioAlteracao
	 * 
	 * @param nmUsuarioAlteracao
	 *            atributo nmUsuarioAlteracao a ser atribuido
	 */
	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

	/**
	 * Obtem o atributo loteDensidadeLivre
	 * 
	 * @return Retorna o atributo loteDensidadeLivre
	 */
	public String getLoteDensidadeLivre() {
		return loteDensidadeLivre;
	}

	/**
	 * Atribui valor ao atributo loteDensidadeLivre
	 * 
	 * @param loteDensidadeLivre
	 *            atributo loteDensidadeLivre a ser atribuido
	 */
	public void setLoteDensidadeLivre(String loteDensidadeLivre) {
		this.loteDensidadeLivre = loteDensidadeLivre;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends only on the id. A null id gives 31 (31 * 1 + 0), and id 5 gives 36.
		// Changing the id while the object sits in a hash collection leaves it in the wrong
		// bucket.
		result = prime * result + ((getIdProducaoBloco() == null) ? 0 : getIdProducaoBloco().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof also accepts subclasses of ProducaoBloco.
		if (!(o instanceof ProducaoBloco)) {
			return false;
		}
		ProducaoBloco castedObj = (ProducaoBloco) o;
		// Two distinct instances are equal only when both ids are set and match. Unsaved objects
		// with a null id equal only themselves.
		if ((getIdProducaoBloco() != null) && (castedObj.getIdProducaoBloco() != null)) {
			return getIdProducaoBloco().equals(castedObj.getIdProducaoBloco());
		}
		return false;
	}
}
