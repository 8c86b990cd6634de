/*
 * Root of a plate production plan, written by XStream as "planejamento", that owns an ordered list
 * of block plans. addBloco and removeBloco keep each block's back-reference and renumber sequences
 * from 1 after every change. getXStream registers the annotations of every class in the plan tree
 * so it can be serialized. Equality and hashing use the inherited programme id.
 */
package com.renlera.pcp.domain;

import com.renlera.estoque.domain.Produto;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@XStreamAlias("planejamento")
public class PlanejamentoProducaoPlacas extends PlanejamentoProducao {
	
	private List<PlanejamentoProducaoBloco> blocos;

	public List<PlanejamentoProducaoBloco> getBlocos() {
		return blocos;
	}

	public void setBlocos(List<PlanejamentoProducaoBloco> blocos) {
		Object oldValue = this.blocos;
		this.blocos = blocos;
		getChangeSupport().firePropertyChange("blocos", oldValue, blocos);
	}
	
	/**
	 * Each block goes through addBloco, so nulls are skipped and the list is renumbered after
	 * every insert.
	 */
	public void addAll(List<PlanejamentoProducaoBloco> blocos) {
		for (PlanejamentoProducaoBloco bloco : blocos) {
			addBloco(bloco);
		}
	}
	
	/**
	 * The list is created through setBlocos so listeners get a "blocos" event. The block then gets
	 * this plan as its parent, and all sequences are renumbered.
	 */
	public void addBloco(PlanejamentoProducaoBloco bloco) {
		if (bloco == null) {
			return;
		}		
		if (getBlocos() == null) {
			setBlocos(new ArrayList<PlanejamentoProducaoBloco>());
		}
		getBlocos().add(bloco);
		bloco.setPlanejamentoProducaoPlacas(this);
		refreshSequencias();
	}
	
	/**
	 * Requires a non-null list. Renumbering keeps sequences contiguous: removing the second of
	 * three blocks leaves 1 and 2.
	 */
	public void removeBloco(PlanejamentoProducaoBloco bloco) {
		getBlocos().remove(bloco);
		refreshSequencias();
	}
	
	/**
	 * Sequence is the 1-based list position, so [a, b, c] gets 1, 2 and 3.
	 */
	public void refreshSequencias() {
		for (int i = 0; i < getBlocos().size(); i++) {
			getBlocos().get(i).setSequencia(i + 1);
		}
	}
	
	/**
	 * Emptying an existing list sends no event and leaves the removed blocks' back-references as
	 * they were.
	 */
	public void clear() {
		if (getBlocos() == null) {
			setBlocos(new ArrayList<PlanejamentoProducaoBloco>());
		} else {
			getBlocos().clear();
		}		
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getIdProgramacao() == null) ? 0 : getIdProgramacao().hashCode());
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
			if (!(o instanceof PlanejamentoProducaoPlacas)) {
				return false;
			}
			
			PlanejamentoProducaoPlacas castedObj = (PlanejamentoProducaoPlacas) o;
			
			if ((this.getIdProgramacao() == null) || (castedObj.getIdProgramacao() == null)) {
				return false;
			} else {
				
				return (this.getIdProgramacao().equals(castedObj.getIdProgramacao()));
			}
		
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PlanejamentoProducaoPlacas [blocos=");
		builder.append(blocos);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Builds a new XStream on each call; without these registrations the aliases, attributes and
	 * omitted fields of the nested classes would not apply.
	 */
	public static XStream getXStream() {
		XStream xStream = new XStream();
        xStream.processAnnotations(PlanejamentoProducaoPlacas.class);
        xStream.processAnnotations(PlanejamentoProducaoBloco.class);
        xStream.processAnnotations(PlanejamentoProducaoDescasqueBloco.class);
        xStream.processAnnotations(PlanejamentoProducaoLaminaBloco.class);
        xStream.processAnnotations(PlanejamentoProducaoPlacaBloco.class);
		return xStream;
	}
	
	/**
	 * Returns the first block whose isEquivalente accepts the given block, or null when none
	 * matches; a null list throws.
	 */
	public PlanejamentoProducaoBloco getBloco(Bloco bloco) {
		for (PlanejamentoProducaoBloco planejamentoBloco : getBlocos()) {
			if (planejamentoBloco.isEquivalente(bloco)) {
				return planejamentoBloco;
			}
		}
		return null;
	}
	
	/**
	 * A set, so a product shared by several blocks appears once; a null list gives an empty set.
	 */
	public Set<Produto> getProdutosPrevistos() {
		Set<Produto> result = new HashSet<Produto>();
		if (getBlocos() == null) {
			return result;
		}
		for (PlanejamentoProducaoBloco bloco : getBlocos()) {
			result.add(bloco.getProduto());
		}
		return result;
	}	

}
