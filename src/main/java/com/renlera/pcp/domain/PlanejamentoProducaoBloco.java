/*
 * Describes one bloco in a production plan: its produto, integer dimensions and derived volume,
 * its descasques with their laminas, and its deposit position. Many setters publish PropertyChange
 * events through a lazily created PropertyChangeSupport. Some setters also recompute derived
 * fields: the dimension setters refresh volumeM3, and the fileira and posicao setters rebuild
 * posicaoDeposito. XStream annotations choose which fields are written to XML and which become
 * attributes. Identity rests on the id alone, and aplicarCopia builds a copy with newly copied
 * descasques and a reset descasque status.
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

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDateTime;

@XStreamAlias(value = "bloco")
public class PlanejamentoProducaoBloco implements Serializable
	, Sequenciavel
	, Copiavel<PlanejamentoProducaoBloco> {

	private Integer idPlanejamentoProducaoBloco;
	@XStreamOmitField
	private PlanejamentoProducaoPlacas planejamentoProducaoPlacas;
	@XStreamOmitField
	private Integer sequencia;
	
	@XStreamOmitField
	private Bloco bloco;
	@XStreamOmitField
	private Produto produto;
	@XStreamAsAttribute
	private Integer comprimento;
	@XStreamAsAttribute
	private Integer largura;
	@XStreamAsAttribute
	private Integer altura;
	@XStreamOmitField
	private Double volumeM3;
	@XStreamOmitField
	private Double volumeDescasquesM3;
	@XStreamOmitField
	private LocalDateTime dtHrDescasque;
	@XStreamOmitField
	private SimNao dmDescasqueEfetivado;

	/**
	 * Stays null until addDescasque or setDescasques provides a list; readers that test it with
	 * CollectionUtils.isEmpty treat null like an empty list.
	 */
	private List<PlanejamentoProducaoDescasqueBloco> descasques;
	
	@XStreamOmitField
	private Date dtAlteracao;
	@XStreamOmitField
	private String nmUsuarioAlteracao;

	@XStreamAsAttribute
	private String cdProdutoAbreviado;
	@XStreamAsAttribute
	private Integer quantidade;
	@XStreamOmitField
	private Integer numeroBloco;
	
	/**
	 * Created on first use by getChangeSupport, not by the constructor, and left out of XStream
	 * output, so it can be null in a new or unmarshalled instance.
	 */
	@XStreamOmitField
	protected PropertyChangeSupport changeSupport;
	@XStreamOmitField
	private int seqComponent;
	/**
	 * Marked transient, so it is left out of Java serialization as well as XStream output.
	 */
	@XStreamOmitField
	private transient Component component;
	
	@XStreamAsAttribute
	private String responsaveisDescasque;
	
	@XStreamOmitField
	private String dimensoes;
	
	@XStreamOmitField
	private String fileira;
	@XStreamOmitField
	private Integer posicao;
	@XStreamOmitField
	private String posicaoDeposito;
	
	public PlanejamentoProducaoBloco() {
		super();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Every add, remove and fire goes through this getter, because reading changeSupport directly
	 * could return null.
	 */
	private PropertyChangeSupport getChangeSupport() {
		if (this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
		return this.changeSupport;
	}

	public Integer getIdPlanejamentoProducaoBloco() {
		return idPlanejamentoProducaoBloco;
	}

	public void setIdPlanejamentoProducaoBloco(Integer idPlanejamentoProducaoBloco) {
		Object oldValue = this.idPlanejamentoProducaoBloco;
		this.idPlanejamentoProducaoBloco = idPlanejamentoProducaoBloco;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same value again stays silent.
		this.getChangeSupport().firePropertyChange("idPlanejamentoProducaoBloco"
				, oldValue
				, idPlanejamentoProducaoBloco);
	}

	public PlanejamentoProducaoPlacas getPlanejamentoProducaoPlacas() {
		return planejamentoProducaoPlacas;
	}

	public void setPlanejamentoProducaoPlacas(
			PlanejamentoProducaoPlacas planejamentoProducaoPlacas) {
		Object oldValue = this.planejamentoProducaoPlacas;
		this.planejamentoProducaoPlacas = planejamentoProducaoPlacas;
		this.getChangeSupport().firePropertyChange("planejamentoProducaoPlacas"
				, oldValue
				, planejamentoProducaoPlacas);
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		this.getChangeSupport().firePropertyChange("sequencia", oldValue, sequencia);
	}

	public Bloco getBloco() {
		return bloco;
	}

	public void setBloco(Bloco bloco) {
		Object oldValue = this.bloco;
		this.bloco = bloco;
		this.getChangeSupport().firePropertyChange("bloco"
				, oldValue
				, bloco);
	}
	
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		this.getChangeSupport().firePropertyChange("produto"
				, oldValue
				, produto);
	}

	public Integer getComprimento() {
		return comprimento;
	}

	public void setComprimento(Integer comprimento) {
		Object oldValue = this.comprimento;
		this.comprimento = comprimento;
		this.getChangeSupport().firePropertyChange("comprimento"
				, oldValue
				, comprimento);
		// The comprimento event fires before the volume is recomputed, so a listener on it still
		// sees the previous volumeM3; refreshVolumeM3 then fires its own volumeM3 event.
		this.refreshVolumeM3();
	}

	public Integer getLargura() {
		return largura;
	}

	public void setLargura(Integer largura) {
		Object oldValue = this.largura;
		this.largura = largura;
		this.getChangeSupport().firePropertyChange("largura"
				, oldValue
				, largura);
		this.refreshVolumeM3();
	}

	public Integer getAltura() {
		return altura;
	}

	public void setAltura(Integer altura) {
		Object oldValue = this.altura;
		this.altura = altura;
		this.getChangeSupport().firePropertyChange("altura"
				, oldValue
				, altura);
		this.refreshVolumeM3();
	}

	public Double getVolumeM3() {
		return volumeM3;
	}

	public void setVolumeM3(Double volumeM3) {
		Object oldValue = this.volumeM3;
		this.volumeM3 = volumeM3;
		this.getChangeSupport().firePropertyChange("volumeM3"
				, oldValue
				, volumeM3);
	}

	/**
	 * Each dimension is unboxed with doubleValue, so while any of them is null the call throws and
	 * the catch stores 0.0. Setting comprimento, largura and altura one by one therefore yields
	 * 0.0 until the third one arrives.
	 */
	public void refreshVolumeM3() {
		try {
			Double volume = Calculadora.calcularVolume(this.getComprimento().doubleValue(), this.getLargura().doubleValue(),
					this.getAltura().doubleValue(), 10);
			// Divides the volume by 1,000,000,000 and keeps 3 decimals: 1,500,000,000 becomes 1.5.
			volume = Calculadora.dividir(volume, 1000000000, 3);
			
			this.setVolumeM3(volume);
		}
		catch (Exception e) {
			this.setVolumeM3(0.0);
		}
	}

	public Double getVolumeDescasquesM3() {
		return volumeDescasquesM3;
	}

	public void setVolumeDescasquesM3(Double volumeDescasquesM3) {
		this.volumeDescasquesM3 = volumeDescasquesM3;
	}

	/**
	 * Refreshes each descasque's own volume before adding it, so the sum follows their current
	 * dimensions. The total is stored without a property-change event.
	 */
	public void refreshVolumeDescasquesM3() {
		Double result = 0.0;
		for (PlanejamentoProducaoDescasqueBloco descasque : this.getDescasques()) {
			descasque.refreshVolumeM3();
			result = Calculadora.somar(result, descasque.getVolumeM3(), 3);
		}
		this.setVolumeDescasquesM3(result);
	}

	public LocalDateTime getDtHrDescasque() {
		return dtHrDescasque;
	}

	public void setDtHrDescasque(LocalDateTime dtHrDescasque) {
		Object oldValue = this.dtHrDescasque;
		this.dtHrDescasque = dtHrDescasque;
		this.getChangeSupport().firePropertyChange("dtHrDescasque"
				, oldValue
				, dtHrDescasque);
	}

	public List<PlanejamentoProducaoDescasqueBloco> getDescasques() {
		return descasques;
	}

	public void setDescasques(List<PlanejamentoProducaoDescasqueBloco> descasques) {
		Object oldValue = this.descasques;
		this.descasques = descasques;
		this.getChangeSupport().firePropertyChange("descasques"
				, oldValue
				, descasques);
	}
	
	/**
	 * Creates the list on first use and sets the descasque's bloco to this one, so both sides of
	 * the link stay in step.
	 */
	public void addDescasque(PlanejamentoProducaoDescasqueBloco descasque) {
		if (this.getDescasques() == null) {
			this.setDescasques(new ArrayList<PlanejamentoProducaoDescasqueBloco>());
		}
		this.getDescasques().add(descasque);
		descasque.setBloco(this);
	}
	
	public void removeDescasque(PlanejamentoProducaoDescasqueBloco descasque) {
		this.getDescasques().remove(descasque);
	}

	public SimNao getDmDescasqueEfetivado() {
		return dmDescasqueEfetivado;
	}

	public void setDmDescasqueEfetivado(SimNao dmDescasqueEfetivado) {
		this.dmDescasqueEfetivado = dmDescasqueEfetivado;
	}
	
	/**
	 * A null dmDescasqueEfetivado counts as not efetivado.
	 */
	public boolean isDescasqueEfetivado() {
		return SimNao.SIM == this.getDmDescasqueEfetivado();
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

	public String getCdProdutoAbreviado() {
		return cdProdutoAbreviado;
	}

	public void setCdProdutoAbreviado(String cdProdutoAbreviado) {
		Object oldValue = this.cdProdutoAbreviado;
		this.cdProdutoAbreviado = cdProdutoAbreviado;
		this.getChangeSupport().firePropertyChange("cdProdutoAbreviado"
				, oldValue
				, cdProdutoAbreviado);
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		this.getChangeSupport().firePropertyChange("quantidade"
				, oldValue
				, quantidade);
	}

	public Integer getNumeroBloco() {
		return numeroBloco;
	}

	public void setNumeroBloco(Integer numeroBloco) {
		Object oldValue = this.numeroBloco;
		this.numeroBloco = numeroBloco;
		this.getChangeSupport().firePropertyChange("numeroBloco"
				, oldValue
				, numeroBloco);
	}

	@Override
	public int hashCode() {
		// The hash comes only from the id, to match equals, and a null id hashes to 31. Changing
		// the id of an instance already held in a hash-based collection moves it to another
		// bucket.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((this.getIdPlanejamentoProducaoBloco() == null) ? 0
						: this.getIdPlanejamentoProducaoBloco().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof PlanejamentoProducaoBloco))
			return false;
		
		PlanejamentoProducaoBloco castedObj = (PlanejamentoProducaoBloco) o;
		
		// Two instances that both lack an id are equal only when they are the same object.
		if (this.getIdPlanejamentoProducaoBloco() != null
				&& castedObj.getIdPlanejamentoProducaoBloco() != null)
			return this.getIdPlanejamentoProducaoBloco()
					.equals(castedObj.getIdPlanejamentoProducaoBloco());

		return false;
	}

	public int getSeqComponent() {
		return seqComponent;
	}

	public void setSeqComponent(int seqComponent) {
		this.seqComponent = seqComponent;
	}

	public Component getComponent() {
		return component;
	}

	public void setComponent(Component component) {
		this.component = component;
	}

	public String getDimensoes() {
		return dimensoes;
	}

	public void setDimensoes(String dimensoes) {
		this.dimensoes = dimensoes;
	}
	
	@Override
	public void aplicarCopia(PlanejamentoProducaoBloco origem) {
		// The id, sequencia, quantidade, cdProdutoAbreviado and position fields are not copied, so
		// a target with no id stays unequal to origem. The dimensions go through their setters and
		// so recompute volumeM3.
		this.setPlanejamentoProducaoPlacas(origem.getPlanejamentoProducaoPlacas());
		this.setProduto(origem.getProduto());
		this.setComprimento(origem.getComprimento());
		this.setLargura(origem.getLargura());
		this.setAltura(origem.getAltura());
		// The copy starts with no descasque time, dmDescasqueEfetivado NAO and a new list,
		// whatever the state of origem.
		this.setDtHrDescasque(null);
		this.setDmDescasqueEfetivado(SimNao.NAO);
		this.setDescasques(new ArrayList<PlanejamentoProducaoDescasqueBloco>());
		
		// Each descasque is copied into a new object and attached with addDescasque, so the copies
		// point at this bloco rather than at origem.
		for (PlanejamentoProducaoDescasqueBloco descasque : origem.getDescasques()) {
			PlanejamentoProducaoDescasqueBloco novoDescasque = new PlanejamentoProducaoDescasqueBloco();
			novoDescasque.aplicarCopia(descasque);
			this.addDescasque(novoDescasque);
		}
	}
	
	public boolean isEquivalente(Bloco bloco) {
		// The bloco's Double dimensions are compared with this bloco's ints widened to double, so
		// 2000.0 matches 2000 but 2000.5 does not. Produtos are compared with Produto.equals.
		return this.getProduto().equals(bloco.getProduto())
				&& bloco.getComprimento().equals(this.getComprimento().doubleValue())
				&& bloco.getLargura().equals(this.getLargura().doubleValue())
				&& bloco.getAltura().equals(this.getAltura().doubleValue());
	}
	
	/**
	 * Returns true as soon as one descasque has its laminação marked NAO. A null marker counts as
	 * neither open nor efetivada, so this method and hasLaminacoesEfetivadas can both be true or
	 * both be false.
	 */
	public boolean hasLaminacoesEmAberto() {
		if (CollectionUtils.isEmpty(this.getDescasques()))
			return false;

		for (PlanejamentoProducaoDescasqueBloco descasque : this.getDescasques()) {
			if (SimNao.NAO == descasque.getDmLaminacaoEfetivada())
				return true;
		}
		return false;
	}
	
	public boolean hasLaminacoesEfetivadas() {
		if (CollectionUtils.isEmpty(this.getDescasques()))
			return false;

		for (PlanejamentoProducaoDescasqueBloco descasque : this.getDescasques()) {
			if (SimNao.SIM == descasque.getDmLaminacaoEfetivada())
				return true;
		}
		return false;
	}

	public String getResponsaveisDescasque() {
		return responsaveisDescasque;
	}

	public void setResponsaveisDescasque(String responsaveisDescasque) {
		this.responsaveisDescasque = responsaveisDescasque;
	}

	/**
	 * Sums getPesoLaminasKG over every lamina of every descasque at 3 decimals, skipping
	 * descasques whose lamina list is null or empty. A bloco with no descasques gives 0.0.
	 */
	public Double getPesoTotalLaminas() {
		Double peso = 0.0;
		if (CollectionUtils.isEmpty(this.getDescasques()))
			return peso;
		
		for (PlanejamentoProducaoDescasqueBloco descasque : this.getDescasques()) {
			if (CollectionUtils.isEmpty(descasque.getLaminas()))
				continue;
			
			for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
				peso = Calculadora.somar(peso, lamina.getPesoLaminasKG(), 3);
			}
		}
		return peso;
	}

	/**
	 * A null or empty list or more than one descasque counts as having a descasque. With exactly one, it
	 * counts only if its dimensions differ from the bloco's dimensions truncated to int.
	 */
	public boolean possuiDescasque(Bloco bloco) {
		if (CollectionUtils.isEmpty(this.getDescasques()) || (this.getDescasques().size() > 1))
			return true;
		
		PlanejamentoProducaoDescasqueBloco descasque = this.getDescasques().get(0);
		// The bloco's dimensions are truncated, not rounded: a bloco 2000.9 long compares as 2000.
		// A single descasque of 2000 with its other sides equal therefore counts as no descasque.
		return (!descasque.getComprimento().equals(bloco.getComprimento().intValue()))
				|| (!descasque.getLargura().equals(bloco.getLargura().intValue()))
				|| (!descasque.getAltura().equals(bloco.getAltura().intValue()));
	}

	public String getFileira() {
		return fileira;
	}

	public void setFileira(String fileira) {
		// The fileira and posicao setters both rebuild posicaoDeposito, so the order in which they
		// are set does not matter. A value set directly through setPosicaoDeposito is overwritten
		// on the next call to either.
		this.fileira = fileira;
		this.updatePosicaoDeposito();
	}

	public Integer getPosicao() {
		return posicao;
	}

	public void setPosicao(Integer posicao) {
		this.posicao = posicao;
		this.updatePosicaoDeposito();
	}

	public String getPosicaoDeposito() {
		return posicaoDeposito;
	}

	public void setPosicaoDeposito(String posicaoDeposito) {
		this.posicaoDeposito = posicaoDeposito;
	}
	
	/**
	 * The position is written only when both parts are present; otherwise it is cleared.
	 * Fileira "A" with posicao 3 gives "A-03"; 123 gives "A-123".
	 */
	private void updatePosicaoDeposito() {
		if (StringUtils.isNotBlank(this.getFileira()) && (this.getPosicao() != null)) {
			// %02d pads to at least two digits, and fileira is used exactly as given, without
			// trimming.
			this.setPosicaoDeposito(String.format("%s-%02d", this.getFileira(), this.getPosicao().intValue()));
		} else {
			this.setPosicaoDeposito(null);
		}
		
	}

}
