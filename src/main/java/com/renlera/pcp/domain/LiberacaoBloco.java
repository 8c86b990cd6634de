/*
 * Holds one record tied to a Bloco, with dtBateria, numeroBateria, numeroBloqueira, a responsible
 * Usuario, a timestamp and a set of TipoLiberacaoBloco values; most setters fire
 * PropertyChangeListener events. tiposLiberacoesAsString is display text derived from the set. It
 * is rebuilt only when refreshTiposLiberacoesAsString is called, so callers must call it after
 * changing liberacoes. Equality and hashing use idLiberacaoBloco alone.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.sistema.domain.Usuario;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class LiberacaoBloco implements Serializable {
	
	private Integer idLiberacaoBloco;
	private LocalDate dtBateria;
	private Integer numeroBateria;
	private Integer numeroBloqueira;
	private Usuario responsavel;
	private LocalDateTime dtHrLiberacao;
	/**
	 * May be null. hasLiberacoes treats null and empty alike.
	 */
	private Set<TipoLiberacaoBloco> liberacoes;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	
	private Bloco bloco;
	
	/**
	 * Holds the formatted liberacoes, one per line. setLiberacoes does not update it.
	 */
	private String tiposLiberacoesAsString;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	/**
	 * Listeners registered here get events from every setter except dtAlteracao,
	 * nmUsuarioAlteracao, dtInicial and dtFinal.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	
	public LiberacaoBloco() {
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdLiberacaoBloco() {
		return idLiberacaoBloco;
	}

	public void setIdLiberacaoBloco(Integer idLiberacaoBloco) {
		Integer oldValue = this.idLiberacaoBloco;
		this.idLiberacaoBloco = idLiberacaoBloco;
		changeSupport.firePropertyChange("idLiberacaoBloco", oldValue, idLiberacaoBloco);
	}

	public LocalDate getDtBateria() {
		return dtBateria;
	}

	public void setDtBateria(LocalDate dtBateria) {
		LocalDate oldValue = this.dtBateria;
		this.dtBateria = dtBateria;
		changeSupport.firePropertyChange("dtBateria", oldValue, dtBateria);
	}

	public Integer getNumeroBateria() {
		return numeroBateria;
	}

	public void setNumeroBateria(Integer numeroBateria) {
		Integer oldValue = this.numeroBateria;
		this.numeroBateria = numeroBateria;
		changeSupport.firePropertyChange("numeroBateria", oldValue, numeroBateria);
	}
	
	public Integer getNumeroBloqueira() {
		return numeroBloqueira;
	}

	public void setNumeroBloqueira(Integer numeroBloqueira) {
		Integer oldValue = this.numeroBloqueira;
		this.numeroBloqueira = numeroBloqueira;
		changeSupport.firePropertyChange("numeroBloqueira", oldValue, numeroBloqueira);
	}

	public Usuario getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(Usuario responsavel) {
		Usuario oldValue = this.responsavel;
		this.responsavel = responsavel;
		changeSupport.firePropertyChange("responsavel", oldValue, responsavel);
	}

	public LocalDateTime getDtHrLiberacao() {
		return dtHrLiberacao;
	}

	public void setDtHrLiberacao(LocalDateTime dtHrLiberacao) {
		LocalDateTime oldValue = this.dtHrLiberacao;
		this.dtHrLiberacao = dtHrLiberacao;
		changeSupport.firePropertyChange("dtHrLiberacao", oldValue, dtHrLiberacao);
	}
	
	public Set<TipoLiberacaoBloco> getLiberacoes() {
		return liberacoes;
	}

	/**
	 * The set is stored by reference. Adding elements to it later fires no event and leaves
	 * tiposLiberacoesAsString stale until it is refreshed.
	 */
	public void setLiberacoes(Set<TipoLiberacaoBloco> liberacoes) {
		Set<TipoLiberacaoBloco> oldValue = this.liberacoes;
		this.liberacoes = liberacoes;
		changeSupport.firePropertyChange("liberacoes", oldValue, liberacoes);
	}
	
	/**
	 * False for both a null set and an empty one.
	 */
	public boolean hasLiberacoes() {
		return CollectionUtils.isNotEmpty(getLiberacoes());
	}

	public Date getDtAlteracao() {
		return dtAlteracao;
	}

	public void setDtAlteracao(Date dtAlteracao) {
		this.dtAlteracao = dtAlteracao;
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}
	
	public Bloco getBloco() {
		return bloco;
	}

	public void setBloco(Bloco bloco) {
		Bloco oldValue = this.bloco;
		this.bloco = bloco;
		changeSupport.firePropertyChange("bloco", oldValue, bloco);
	}

	public String getTiposLiberacoesAsString() {
		return tiposLiberacoesAsString;
	}

	public void setTiposLiberacoesAsString(String tiposLiberacoesAsString) {
		String oldValue = this.tiposLiberacoesAsString;
		this.tiposLiberacoesAsString = tiposLiberacoesAsString;
		changeSupport.firePropertyChange("tiposLiberacoesAsString", oldValue, tiposLiberacoesAsString);
	}

	/**
	 * Copies the set into a list so it can be sorted by the elements' natural order without
	 * changing the original. Each element's toString is then joined with newlines, with no
	 * separator at the end. An element is skipped when its text already occurs anywhere in the
	 * text built so far, so a repeated text appears once. For two types whose texts are A and B,
	 * the result is A, a newline, then B; an empty set gives an empty string.
	 */
	public void refreshTiposLiberacoesAsString() {
		StringBuilder result = new StringBuilder();
		List<TipoLiberacaoBloco> liberacoes = new ArrayList<>(getLiberacoes());
		Collections.sort(liberacoes);
		for (TipoLiberacaoBloco tipoLiberacaoBloco : liberacoes) {
			String tipoLiberacao = tipoLiberacaoBloco.toString();
			if (result.indexOf(tipoLiberacao) >= 0) {
				continue;
			}

			if (result.length() > 0) {
				result.append("\n");
			}
			result.append(tipoLiberacao);
		}
		
		// The result goes through the setter so listeners hear of the new text.
		setTiposLiberacoesAsString(result.toString());
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * dtInicial and dtFinal are assigned without firing events.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}
	
	@Override
    public int hashCode() {
    	final int prime = 31;
    	int result = 1;
    	// The hash comes from the id only, so every instance without an id hashes to 31.
    	result = prime * result + ((getIdLiberacaoBloco() == null) ? 0 : getIdLiberacaoBloco().hashCode());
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
    	
    	if (!(o instanceof LiberacaoBloco)) {
    		return false;
    	}
    
    	LiberacaoBloco castedObj = (LiberacaoBloco) o;
    	// An instance with a null id equals only itself, through the reference check above.
    	if ((this.getIdLiberacaoBloco() == null) || (castedObj.getIdLiberacaoBloco() == null)) {
    		return false;
    	}
    	
    	return this.getIdLiberacaoBloco().equals(castedObj.getIdLiberacaoBloco());
    }

}
