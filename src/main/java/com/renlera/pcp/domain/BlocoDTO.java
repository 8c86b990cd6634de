/*
 * Flattens a Bloco into plain fields: product codes and name, densities, dimensions, formula and
 * timestamps. It also carries placement data that the constructor leaves unset: numeroBloqueira,
 * fileira, posicao and cdProgramacaoPlacas. Most setters fire PropertyChangeEvents through
 * changeSupport. The placement setters do not fire events, and setFileira and setPosicao rebuild
 * posicaoDeposito from the current pair. Equality and hashing use idBloco only.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDateTime;

public class BlocoDTO implements Serializable {

	/**
	 * Listeners get nothing from setNumeroBloqueira, setFileira, setPosicao or setPosicaoDeposito,
	 * since these setters never call firePropertyChange.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idBloco;
	private Integer numeroBloco;

	private String cdProduto;
	private String nmProduto;
	private String cdProdutoAbreviado;
	private Double densidadeProduto;
	private Double densidadeReal;
	private Number comprimento;
	private Number largura;
	private Number altura;

	private Integer idFormula;
	private String nmFormula;
	private String cdProgramacaoPlacas;

	private String observacoes;
	private SimNao dmContabilizarNoEstoque;

	private LocalDateTime dtHrProducao;
	private LocalDateTime dtHrCuraEstoque;

	private Integer numeroBloqueira;
	private String fileira;
	private Integer posicao;
	private String posicaoDeposito;
	

	/**
	 * Copies through the firing setters before any listener can exist. The Bloco needs a non-null
	 * produto and formula, otherwise a NullPointerException is thrown.
	 */
	public BlocoDTO(Bloco bloco) {
		this();
		setIdBloco(bloco.getIdBloco());

		setNumeroBloco(bloco.getNumeroBloco());
		setCdProduto(bloco.getProduto().getCdProduto());
		setNmProduto(bloco.getProduto().getNmProduto());
		setCdProdutoAbreviado(bloco.getProduto().getCdProdutoAbreviado());
		setDensidadeProduto(bloco.getDensidadeTeorica());
		setDensidadeReal(bloco.getDensidadeReal());
		setComprimento(bloco.getComprimento());
		setLargura(bloco.getLargura());
		setAltura(bloco.getAltura());
		setIdFormula(bloco.getFormula().getIdFormula());
		setNmFormula(bloco.getFormula().getNmFormula());
		setObservacoes(bloco.getObservacoes());
		setDtHrProducao(bloco.getDtHrProducao());
		setDtHrCuraEstoque(bloco.getDtHrCuraEstoque());
		// Only an explicit NAO is kept. SIM and null both become null, so the DTO carries only the
		// NAO case.
		setDmContabilizarNoEstoque(SimNao.NAO == bloco.getDmContabilizarNoEstoque() ? SimNao.NAO : null);
	}

	/**
	 * Construtor padrao.
	 */
	public BlocoDTO() {
	}

	public Integer getIdBloco() {
		return this.idBloco;
	}

	public void setIdBloco(Integer value) {
		Object oldValue = this.idBloco;
		this.idBloco = value;
		changeSupport.firePropertyChange("idBloco", oldValue, value);
	}

	public Integer getNumeroBloco() {
		return this.numeroBloco;
	}

	public void setNumeroBloco(Integer value) {
		Object oldValue = this.numeroBloco;
		this.numeroBloco = value;
		changeSupport.firePropertyChange("numeroBloco", oldValue, value);
	}

	public String getCdProduto() {
		return this.cdProduto;
	}

	public void setCdProduto(String value) {
		Object oldValue = this.cdProduto;
		this.cdProduto = value;
		changeSupport.firePropertyChange("cdProduto", oldValue, value);
	}

	public String getNmProduto() {
		return this.nmProduto;
	}

	public void setNmProduto(String value) {
		Object oldValue = this.nmProduto;
		this.nmProduto = value;
		changeSupport.firePropertyChange("nmProduto", oldValue, value);
	}

	public String getProdutoAsString() {
		// Concatenation writes missing parts as the text null: code "P1" with no name gives "P1 -
		// null".
		return getCdProduto() + " - " + getNmProduto();
	}

	public String getCdProdutoAbreviado() {
		return this.cdProdutoAbreviado;
	}

	public void setCdProdutoAbreviado(String value) {
		Object oldValue = this.cdProdutoAbreviado;
		this.cdProdutoAbreviado = value;
		changeSupport.firePropertyChange("cdProdutoAbreviado", oldValue, value);
	}

	public Double getDensidadeProduto() {
		return this.densidadeProduto;
	}

	public void setDensidadeProduto(Double value) {
		Object oldValue = this.densidadeProduto;
		this.densidadeProduto = value;
		changeSupport.firePropertyChange("densidadeProduto", oldValue, value);
	}

	public Double getDensidadeReal() {
		return this.densidadeReal;
	}

	public void setDensidadeReal(Double value) {
		Object oldValue = this.densidadeReal;
		this.densidadeReal = value;
		changeSupport.firePropertyChange("densidadeReal", oldValue, value);
	}

	public Number getComprimento() {
		return this.comprimento;
	}

	public void setComprimento(Number value) {
		Object oldValue = this.comprimento;
		this.comprimento = value;
		changeSupport.firePropertyChange("comprimento", oldValue, value);
	}

	public Number getLargura() {
		return this.largura;
	}

	public void setLargura(Number value) {
		Object oldValue = this.largura;
		this.largura = value;
		changeSupport.firePropertyChange("largura", oldValue, value);
	}

	public Number getAltura() {
		return this.altura;
	}

	public void setAltura(Number value) {
		Object oldValue = this.altura;
		this.altura = value;
		changeSupport.firePropertyChange("altura", oldValue, value);
	}

	public Integer getIdFormula() {
		return this.idFormula;
	}

	public void setIdFormula(Integer value) {
		Object oldValue = this.idFormula;
		this.idFormula = value;
		changeSupport.firePropertyChange("idFormula", oldValue, value);
	}

	public String getNmFormula() {
		return this.nmFormula;
	}

	public void setNmFormula(String value) {
		Object oldValue = this.nmFormula;
		this.nmFormula = value;
		changeSupport.firePropertyChange("nmFormula", oldValue, value);
	}

	public String getCdProgramacaoPlacas() {
		return this.cdProgramacaoPlacas;
	}

	public void setCdProgramacaoPlacas(String value) {
		Object oldValue = this.cdProgramacaoPlacas;
		this.cdProgramacaoPlacas = value;
		changeSupport.firePropertyChange("cdProgramacaoPlacas", oldValue, value);
	}

	public String getFormulaAsString() {
		// Same pattern: idFormula 12 with name "X" gives "12 - X", and a null id gives "null - X".
		return getIdFormula() + " - " + getNmFormula();
	}

	public String getObservacoes() {
		return this.observacoes;
	}

	public void setObservacoes(String value) {
		Object oldValue = this.observacoes;
		this.observacoes = value;
		changeSupport.firePropertyChange("observacoes", oldValue, value);
	}

	public SimNao getDmContabilizarNoEstoque() {
		return this.dmContabilizarNoEstoque;
	}

	public void setDmContabilizarNoEstoque(SimNao value) {
		Object oldValue = this.dmContabilizarNoEstoque;
		this.dmContabilizarNoEstoque = value;
		changeSupport.firePropertyChange("dmContabilizarNoEstoque", oldValue, value);
	}

	public LocalDateTime getDtHrProducao() {
		return this.dtHrProducao;
	}

	public void setDtHrProducao(LocalDateTime value) {
		Object oldValue = this.dtHrProducao;
		this.dtHrProducao = value;
		changeSupport.firePropertyChange("dtHrProducao", oldValue, value);
	}

	public LocalDateTime getDtHrCuraEstoque() {
		return this.dtHrCuraEstoque;
	}

	public void setDtHrCuraEstoque(LocalDateTime value) {
		Object oldValue = this.dtHrCuraEstoque;
		this.dtHrCuraEstoque = value;
		changeSupport.firePropertyChange("dtHrCuraEstoque", oldValue, value);
	}

	public Integer getNumeroBloqueira() {
		return numeroBloqueira;
	}

	/**
	 * Stored without an event and without touching posicaoDeposito.
	 */
	public void setNumeroBloqueira(Integer numeroBloqueira) {
		this.numeroBloqueira = numeroBloqueira;
	}


	public String getFileira() {
		return fileira;
	}
	
	/**
	 * Either setter may be called first. While the other value is missing, the first call clears
	 * posicaoDeposito, and the second call builds it.
	 */
	public void setFileira(String fileira) {
		this.fileira = fileira;
		updatePosicaoDeposito();
	}
	
	public Integer getPosicao() {
		return posicao;
	}

	public void setPosicao(Integer posicao) {
		this.posicao = posicao;
		updatePosicaoDeposito();
	}
	
	public String getPosicaoDeposito() {
		return posicaoDeposito;
	}
	
	/**
	 * A value set here lasts only until the next setFileira or setPosicao call, which recomputes
	 * it.
	 */
	public void setPosicaoDeposito(String posicaoDeposito) {
		this.posicaoDeposito = posicaoDeposito;
	}
	
	/**
	 * The value is recomputed only when fileira is not blank and posicao is set; otherwise it is
	 * cleared. Example: fileira "A" with posicao 7 gives "A-07", and
	 * posicao 123 gives "A-123", since %02d only pads to a minimum width.
	 */
	private void updatePosicaoDeposito(){
		// isNotBlank also treats a whitespace-only fileira such as " " as missing.
		if (StringUtils.isNotBlank(getFileira()) && getPosicao() != null) {
			setPosicaoDeposito(String.format("%s-%02d", getFileira(), getPosicao()));
		} else {
			setPosicaoDeposito(null);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only idBloco contributes, matching equals, so every DTO without an id hashes to 31.
		result = prime * result + ((getIdBloco() == null) ? 0 : getIdBloco().hashCode());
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

		if (!(o instanceof BlocoDTO)) {
			return false;
		}

		BlocoDTO castedObj = (BlocoDTO) o;

		// A DTO with a null idBloco equals only itself, so two copies of a Bloco without an id
		// stay distinct.
		if ((getIdBloco() == null) || (castedObj.getIdBloco() == null)) {
			return false;
		}

		return getIdBloco().equals(castedObj.getIdBloco());
	}
	

	/**
	 * Initialized before the constructor body runs, so the copying constructor can use the firing
	 * setters; events name this DTO as their source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
