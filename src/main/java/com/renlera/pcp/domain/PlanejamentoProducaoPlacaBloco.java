/*
 * Holds the plan for one plate cut from a blade (lamina) of a block: its product, units per blade,
 * integer dimensions, volume and cut flags. Most setters send a bean property-change event through
 * one lazily created PropertyChangeSupport. setProduto and setUnidadesPorLamina also recompute
 * volumeM3 from the product and the lamina quantity. Under the XStream alias "placa", codigo,
 * unidadesPorLamina, comprimento, largura and espessura are written as attributes and observacoes
 * as a field; the rest is left out. Equality rests on the id alone.
 */
package com.renlera.pcp.domain;

import com.renlera.components.Copiavel;
import com.renlera.components.Sequenciavel;
import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.Produto;
import com.renlera.util.Calculadora;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@XStreamAlias(value="placa")
public class PlanejamentoProducaoPlacaBloco implements Serializable, Sequenciavel, Copiavel<PlanejamentoProducaoPlacaBloco>{
	
	@XStreamOmitField
	private Integer idPlanejamentoProducaoPlacaBloco;
	
	@XStreamOmitField
	private Integer sequencia;
	
	@XStreamOmitField
	private Produto produto;
	
	@XStreamOmitField
	private PlanejamentoProducaoLaminaBloco lamina;
	
	@XStreamAsAttribute
	private Integer unidadesPorLamina;
	
	/**
	 * Derived value kept by refreshVolumeM3; it is recomputed only by setProduto,
	 * setUnidadesPorLamina or a direct call, and setLamina leaves it as it was.
	 */
	@XStreamOmitField
	private Double volumeM3;

	/**
	 * Set only by refreshDmPossuiRecorte or setDmPossuiRecorte; null counts as no cut in
	 * possuiRecorte.
	 */
	@XStreamOmitField
	private SimNao dmPossuiRecorte;
	
	@XStreamOmitField
	private SimNao dmRecorteEfetivado;
	
	private String observacoes;
	
	@XStreamOmitField
	private Date dtAlteracao;
	
	@XStreamOmitField
	private String nmUsuarioAlteracao;
	
	@XStreamAsAttribute
	private Integer codigo;	
	
	@XStreamAsAttribute
	private Integer comprimento;
	
	@XStreamAsAttribute
	private Integer largura;
	
	@XStreamAsAttribute
	private Integer espessura;
	
	@XStreamOmitField
	private String responsaveis;	
	
	/**
	 * Plain int with no change event, unlike the boxed properties.
	 */
	@XStreamOmitField
	private int seqComponent;
	
	/**
	 * Not created at declaration; getChangeSupport builds it on first use, so an instance whose
	 * field is still null, such as one read back from XML where the field is omitted, still gets
	 * listener support.
	 */
	@XStreamOmitField
	protected PropertyChangeSupport changeSupport;

	public void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }      

    public void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }
    
    private PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }	
	
	public Integer getIdPlanejamentoProducaoPlacaBloco() {
		return idPlanejamentoProducaoPlacaBloco;
	}

	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
	 * setting the same id twice notifies listeners once.
	 */
	public void setIdPlanejamentoProducaoPlacaBloco(Integer idPlanejamentoProducaoPlacaBloco) {
		Object oldValue = this.idPlanejamentoProducaoPlacaBloco;
		this.idPlanejamentoProducaoPlacaBloco = idPlanejamentoProducaoPlacaBloco;
		getChangeSupport().firePropertyChange("idPlanejamentoProducaoPlacaBloco", oldValue, idPlanejamentoProducaoPlacaBloco);
	}
	
	public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		getChangeSupport().firePropertyChange("sequencia", oldValue, sequencia);
    }	
	
	public Produto getProduto() {
		return produto;
	}

	/**
	 * The volume is recomputed after the produto event, so listeners see the produto change first
	 * and then a volumeM3 change.
	 */
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		getChangeSupport().firePropertyChange("produto", oldValue, produto);
		refreshVolumeM3();
	}
	
	public PlanejamentoProducaoLaminaBloco getLamina() {
		return lamina;
	}

	public void setLamina(PlanejamentoProducaoLaminaBloco lamina) {
		Object oldValue = this.lamina;
		this.lamina = lamina;
		getChangeSupport().firePropertyChange("lamina", oldValue, lamina);
	}

	public Integer getUnidadesPorLamina() {
		return unidadesPorLamina;
	}

	public void setUnidadesPorLamina(Integer unidadesPorLamina) {
		Object oldValue = this.unidadesPorLamina;
		this.unidadesPorLamina = unidadesPorLamina;
		getChangeSupport().firePropertyChange("unidadesPorLamina", oldValue, unidadesPorLamina);
		refreshVolumeM3();
	}

	public Double getVolumeM3() {
		return volumeM3;
	}

	public void setVolumeM3(Double volumeM3) {
		Object oldValue = this.volumeM3;
		this.volumeM3 = volumeM3;
		getChangeSupport().firePropertyChange("volumeM3", oldValue, volumeM3);
	}
	
	/**
	 * Multiplies the product volume from its length, width and height by units per lamina and then
	 * by the lamina quantity. For example, a product volume of 0.1, 4 units and a quantity of 3
	 * gives 1.2. Any exception, such as a null produto or lamina reached through the getter chain,
	 * sets the volume to 0 instead of propagating.
	 */
	public void refreshVolumeM3() {
		try {
			Double volume = Calculadora.calcularVolume(getProduto().getComprimento(), getProduto().getLargura(), getProduto().getAltura(), 10);
			volume = Calculadora.multiplicar(volume, getUnidadesPorLamina(), 10);
			volume = Calculadora.multiplicar(volume, getLamina().getQuantidade(), 3);
			setVolumeM3(volume);
		} catch (Exception e) {
			setVolumeM3(0d);
		}
		
	}

	public SimNao getDmPossuiRecorte() {
		return dmPossuiRecorte;
	}

	public void setDmPossuiRecorte(SimNao dmPossuiRecorte) {
		Object oldValue = this.dmPossuiRecorte;		
		this.dmPossuiRecorte = dmPossuiRecorte;
		getChangeSupport().firePropertyChange("dmPossuiRecorte", oldValue, dmPossuiRecorte);
	}
	
	/**
	 * Dimensions are refreshed from the product first, so the comparison uses current values.
	 * Equal length and width mean the plate fills the lamina (NAO); any difference means a cut
	 * (SIM). Thickness is not compared. With a null produto the old dimensions stay, and a null
	 * comprimento throws.
	 */
	public void refreshDmPossuiRecorte() {
		refreshDimensoesConformeProduto();
		if (getComprimento().equals(getLamina().getComprimento()) && getLargura().equals(getLamina().getLargura())) {
			setDmPossuiRecorte(SimNao.NAO);
		} else {
			setDmPossuiRecorte(SimNao.SIM);
		}
	}
	
	public boolean possuiRecorte() {
		return SimNao.SIM == getDmPossuiRecorte();
	}

	public Integer getComprimento() {
		return comprimento;
	}

	public void setComprimento(Integer comprimento) {
		Object oldValue = this.comprimento;
		this.comprimento = comprimento;
		getChangeSupport().firePropertyChange("comprimento", oldValue, comprimento);
	}

	public SimNao getDmRecorteEfetivado() {
		return dmRecorteEfetivado;
	}

	public void setDmRecorteEfetivado(SimNao dmRecorteEfetivado) {
		Object oldValue = this.dmRecorteEfetivado;
		this.dmRecorteEfetivado = dmRecorteEfetivado;
		getChangeSupport().firePropertyChange("dmRecorteEfetivado", oldValue, dmRecorteEfetivado);
	}
	
	public boolean isRecorteEfetivado() {
		return SimNao.SIM == getDmRecorteEfetivado();
	}

	public Integer getLargura() {
		return largura;
	}

	public void setLargura(Integer largura) {
		Object oldValue = this.largura;
		this.largura = largura;
		getChangeSupport().firePropertyChange("largura", oldValue, largura);
	}

	public Integer getEspessura() {
		return espessura;
	}

	public void setEspessura(Integer espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		getChangeSupport().firePropertyChange("espessura", oldValue, espessura);
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		Object oldValue = this.observacoes;		
		this.observacoes = observacoes;
		getChangeSupport().firePropertyChange("observacoes", oldValue, observacoes);
	}

	public Date getDtAlteracao() {
		return dtAlteracao;
	}

	/**
	 * Audit fields send no change event.
	 */
	public void setDtAlteracao(Date dtAlteracao) {
		this.dtAlteracao = dtAlteracao;
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}
	
	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		Object oldValue = this.codigo;
		this.codigo = codigo;
		getChangeSupport().firePropertyChange("codigo", oldValue, codigo);
	}	

	/**
	 * Only the id is hashed, so every unsaved entry with a null id hashes to the same bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getIdPlanejamentoProducaoPlacaBloco() == null) ? 0
						: getIdPlanejamentoProducaoPlacaBloco().hashCode());
		return result;
	}

	/**
	 * An entry with a null id equals only itself, so two unsaved plates never match even with
	 * identical data.
	 */
	@Override
	public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (!(o instanceof PlanejamentoProducaoPlacaBloco)) {
				return false;
			}
			
			PlanejamentoProducaoPlacaBloco castedObj = (PlanejamentoProducaoPlacaBloco) o;
			
			if ((this.getIdPlanejamentoProducaoPlacaBloco() == null) || castedObj.getIdPlanejamentoProducaoPlacaBloco() == null) {
				return false;
			} else {
				
				return (this.getIdPlanejamentoProducaoPlacaBloco().equals(castedObj.getIdPlanejamentoProducaoPlacaBloco()));
			}
		
	}

	public int getSeqComponent() {
		return seqComponent;
	}

	public void setSeqComponent(int seqComponent) {
		this.seqComponent = seqComponent;
	}

	/**
	 * Copies only product, lamina, units and notes, and resets recorte efetivado to NAO; id,
	 * sequence, dimensions and dmPossuiRecorte are not copied. setProduto runs before setLamina,
	 * so its volume may fall to 0, but setUnidadesPorLamina then recomputes it with the copied
	 * lamina.
	 */
	@Override
	public void aplicarCopia(PlanejamentoProducaoPlacaBloco origem) {
		setProduto(origem.getProduto());
		setLamina(origem.getLamina());		
		setUnidadesPorLamina(origem.getUnidadesPorLamina());
		setObservacoes(origem.getObservacoes());		
		setDmRecorteEfetivado(SimNao.NAO);
		
	}
	
	/**
	 * Walks lamina, descasque and two bloco links; a null at any step throws NullPointerException.
	 */
	public Bloco getBloco() {
		return getLamina().getDescasque().getBloco().getBloco();
		
	}
	
	public Programacao getProgramacao() {
		return getBloco().getConsumoPrevistoProgramacao().getProgramacao();
	}

	/**
	 * Does nothing when produto is null. Otherwise each product dimension is scaled by 1000
	 * through Calculadora and truncated to int, for example 2.5 becomes 2500.
	 */
	public void refreshDimensoesConformeProduto() {
		if (produto == null) {
			return;
		}
		setComprimento(Calculadora.multiplicar(produto.getComprimento(), 1000d, 0).intValue());
		setLargura(Calculadora.multiplicar(produto.getLargura(), 1000d, 0).intValue());
		setEspessura(Calculadora.multiplicar(produto.getAltura(), 1000d, 0).intValue());
	}

	/**
	 * Units per lamina times the lamina quantity, for example 4 and 3 give 12. Unlike
	 * refreshVolumeM3, nothing is caught here, so a null lamina throws.
	 */
	public Integer getQuantidadeTotal() {
		return Calculadora.multiplicar(getUnidadesPorLamina(), getLamina().getQuantidade(), 0).intValue();
	}

	public String getResponsaveis() {
		return responsaveis;
	}

	public void setResponsaveis(String responsaveis) {
		Object oldValue = this.responsaveis;
		this.responsaveis = responsaveis;
		getChangeSupport().firePropertyChange("responsaveis", oldValue, responsaveis);
	}
	
}
