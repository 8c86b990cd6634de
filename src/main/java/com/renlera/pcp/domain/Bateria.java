/*
 * Holds one bateria record: its date and sequence number, checklist texts, status, the
 * ProgramacaoBloqueira entries planned for it and the blocks it produced. Most setters publish a
 * PropertyChangeEvent through the shared changeSupport. setObservacoes also tells the owning
 * ProgramacaoProducaoBloco directly through fireBateriaChanged. add links each bloqueira back to
 * this record, and clearBloqueirasNaoUtilizadas prunes those whose isValid is false. Identity
 * comes from idBateria, while sorting goes by date and then by number.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SituacaoBateria;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

public class Bateria implements Serializable, Comparable<Bateria>{

	/**
	 * Listeners receive events only from setters that call firePropertyChange; setDtAlteracao,
	 * setNmUsuarioAlteracao, setProgramacaoProducaoBloco and setIdx fire nothing.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	private Integer idBateria;

	private LocalDate dtBateria;
	private Integer numeroBateria;
	private Programacao programacao;
	private String itensChecklist;
	private String observacoesChecklist;
	private String observacoes;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	private List<ProgramacaoBloqueira> bloqueiras;
	private List<Bloco> blocosProduzidos;
	private ProgramacaoProducaoBloco programacaoProducaoBloco;
	private Integer idx;
	private SituacaoBateria dmSituacaoBateria;
	
	/**
	 * Assigns fields directly, so no events fire, and starts bloqueiras as an empty list. The
	 * no-arg constructor leaves it null, which add handles but remove, the lookups and
	 * clearBloqueirasNaoUtilizadas do not.
	 */
	public Bateria(LocalDate dtBateria, Integer numeroBateria, Integer idx) {
		this();
		this.dtBateria = dtBateria;
		this.numeroBateria = numeroBateria;
		this.idx = idx;
		
		this.bloqueiras = new ArrayList<ProgramacaoBloqueira>();
	}
	
	/**
	 * Construtor padrao.
	 */
	public Bateria() {
	}

	public Integer getIdBateria() {
		return this.idBateria;
	}

	public void setIdBateria(Integer value) {
		Object oldValue = this.idBateria;
		this.idBateria = value;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null.
		changeSupport.firePropertyChange("idBateria", oldValue, value);
	}

	public LocalDate getDtBateria() {
		return this.dtBateria;
	}

	public void setDtBateria(LocalDate value) {
		Object oldValue = this.dtBateria;
		this.dtBateria = value;
		changeSupport.firePropertyChange("dtBateria", oldValue, value);
	}

	public Integer getNumeroBateria() {
		return this.numeroBateria;
	}

	public void setNumeroBateria(Integer value) {
		Object oldValue = this.numeroBateria;
		this.numeroBateria = value;
		changeSupport.firePropertyChange("numeroBateria", oldValue, value);
	}
	
	public Programacao getProgramacao() {
		return this.programacao;
	}

	public void setProgramacao(Programacao value) {
		Object oldValue = this.programacao;
		this.programacao = value;
		changeSupport.firePropertyChange("programacao", oldValue, value);
	}
	
	public String getItensChecklist() {
		return this.itensChecklist;
	}

	public void setItensChecklist(String value) {
		Object oldValue = this.itensChecklist;
		this.itensChecklist = value;
		changeSupport.firePropertyChange("itensChecklist", oldValue, value);
	}

	public String getObservacoesChecklist() {
		return this.observacoesChecklist;
	}

	public void setObservacoesChecklist(String value) {
		Object oldValue = this.observacoesChecklist;
		this.observacoesChecklist = value;
		changeSupport.firePropertyChange("observacoesChecklist", oldValue, value);
	}
	
	public String getObservacoes() {
		return this.observacoes;
	}

	public void setObservacoes(String value) {
		Object oldValue = this.observacoes;
		this.observacoes = value;
		changeSupport.firePropertyChange("observacoes", oldValue, value);
		
		// This is the only setter that notifies the owner directly, and the notification is
		// skipped while no owner is linked.
		if (this.getProgramacaoProducaoBloco() != null){
			this.getProgramacaoProducaoBloco().fireBateriaChanged(this);
		}
	}

	public Date getDtAlteracao() {
		return this.dtAlteracao;
	}

	public void setDtAlteracao(Date value) {
		this.dtAlteracao = value;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String value) {
		this.nmUsuarioAlteracao = value;
	}

	public List<ProgramacaoBloqueira> getBloqueiras() {
		return bloqueiras;
	}
	
	public void setBloqueiras(List<ProgramacaoBloqueira> bloqueiras) {
		Object oldValue = this.bloqueiras;
		this.bloqueiras = bloqueiras;
		changeSupport.firePropertyChange("bloqueiras", oldValue, bloqueiras);
	}
	
	public void add(ProgramacaoBloqueira bloqueira) {
		// The lazy creation goes through setBloqueiras, so listeners see a bloqueiras change from
		// null to the new list; adding the element itself fires nothing.
		if(this.getBloqueiras() == null) {
			this.setBloqueiras(new ArrayList<ProgramacaoBloqueira>());
		}
		this.getBloqueiras().add(bloqueira);
		
		// Sets the back-reference so the bloqueira points at this record; remove only takes an
		// item out of the list.
		bloqueira.setBateria(this);
	}
	
	public void remove(ProgramacaoBloqueira bloqueira){
		getBloqueiras().remove(bloqueira);
	}
	
	/**
	 * index is the list position, not numeroBloqueira; an out-of-range value throws
	 * IndexOutOfBoundsException.
	 */
	public ProgramacaoBloqueira getBloqueiraByIdx(int index){
		return getBloqueiras().get(index);
	}
	
	public ProgramacaoBloqueira getBloqueiraByNumero(int numeroBloqueira){
		for (ProgramacaoBloqueira bloqueira: getBloqueiras()){
			// numeroBloqueira is boxed for equals, and the first match wins. null is returned when
			// nothing matches.
			if (bloqueira.getNumeroBloqueira().equals(numeroBloqueira)){
				return bloqueira;
			}
		}
		return null;
	}
	
	public boolean hasBloqueiras(){
		return CollectionUtils.isNotEmpty(getBloqueiras());
	}

	
	/**
	 * Lista de blocos gerados dessa bateria
	 */
	public List<Bloco> getBlocosProduzidos() {
		return blocosProduzidos;
	}
	
	public void setBlocosProduzidos(List<Bloco> blocosProduzidos) {
		Object oldValue = this.blocosProduzidos;
		this.blocosProduzidos = blocosProduzidos;
		changeSupport.firePropertyChange("blocosProduzidos", oldValue, blocosProduzidos);
	}
	
	public void remove(Bloco bloco){
		getBlocosProduzidos().remove(bloco);
	}
	
	public ProgramacaoProducaoBloco getProgramacaoProducaoBloco() {
		return programacaoProducaoBloco;
	}
	
	/**
	 * Plain assignment with no event; setObservacoes and isUltimaDoDia depend on this link.
	 */
	public void setProgramacaoProducaoBloco(ProgramacaoProducaoBloco programacao) {
		programacaoProducaoBloco = programacao;
	}
	
	/**
	 * Identificador para controle interno.
	 */
	public Integer getIdx() {
		return idx;
	}
	
	public void setIdx(Integer idx) {
		this.idx = idx;
	}
	
	public SituacaoBateria getDmSituacaoBateria() {
		return dmSituacaoBateria;
	}
	
	public void setDmSituacaoBateria(SituacaoBateria dmSituacaoBateria) {
		Object oldValue = this.dmSituacaoBateria;
		this.dmSituacaoBateria = dmSituacaoBateria;
		changeSupport.firePropertyChange("dmSituacaoBateria", oldValue, dmSituacaoBateria);
	}
	
	public boolean isUltimaDoDia(){
		// Needs programacaoProducaoBloco to be set before the call.
		return getProgramacaoProducaoBloco().isUltimaBateriaDaData(this);
	}
	
	@Override
	public int hashCode() {
		// Only idBateria feeds the hash, matching equals; every instance without an id hashes to
		// 31 (31 * 1 + 0).
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getIdBateria() == null) ? 0 : getIdBateria().hashCode());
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

		if (!(o instanceof Bateria)) {
			return false;
		}

		Bateria castedObj = (Bateria) o;

		// An instance with a null id equals only itself, so two new records with the same date and
		// number stay distinct in sets.
		if ((getIdBateria() == null) || (castedObj.getIdBateria() == null)) {
			return false;
		}

		return getIdBateria().equals(castedObj.getIdBateria());
	}

	public void clearBloqueirasNaoUtilizadas() {
		// Invalid entries are collected first and removed afterwards, because removing inside the
		// for-each loop would throw ConcurrentModificationException.
		List<ProgramacaoBloqueira> excluir = new ArrayList<ProgramacaoBloqueira>();
		for (ProgramacaoBloqueira bloqueira : getBloqueiras()){
			if (!bloqueira.isValid()){
				excluir.add(bloqueira);
			}
		}
		getBloqueiras().removeAll(excluir);
	}

	@Override
	public int compareTo(Bateria other) {
		// For example, two records on the same day numbered 2 and 3 compare negative. Both fields
		// must be non-null. This ordering ignores idBateria, so a sorted set keeps only one of two
		// records that share a date and number.
		int result = this.getDtBateria().compareTo(other.getDtBateria());
		if (result == 0){
			result= this.getNumeroBateria().compareTo(other.getNumeroBateria());
		}
		return result;
	}

	
	/**
	 * Instance initializers run before any constructor body, so events work from construction on;
	 * each event carries this as its source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

}
