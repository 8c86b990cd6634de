/*
 * Serializable bean for one weighing of a bloco. It records pesoKg, dtHrPesagem and a
 * posicaoDeposito string, plus numeroBloco, dimensions, two density values and a
 * mensagemPosicaoDeposito text. Setters for the core fields notify PropertyChangeListeners through
 * changeSupport. The dimension, density, message and audit setters only assign. Identity for
 * equals and hashCode rests only on idPesagemBloco.
 */
package com.renlera.producao.blocos.domain;

import com.renlera.pcp.domain.Bloco;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class PesagemBloco implements Serializable {

	private Integer idPesagemBloco;
	private Bloco bloco;
	private Double pesoKg;
	private LocalDateTime dtHrPesagem;
	/**
	 * A plain string label. Nothing in this class builds it from a row and a position the way
	 * ConsultaBlocoDTO does.
	 */
	private String posicaoDeposito;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer numeroBloco;
	/**
	 * comprimento through mensagemPosicaoDeposito have setters that fire no event, so a listener
	 * that needs their current values has to read them through the getters.
	 */
	private Double comprimento;
	private Double largura;
	private Double altura;
	/**
	 * Both densities are stored exactly as given. No value in this class is computed from pesoKg
	 * or from the dimensions.
	 */
	private Double densidadeTeorica;
	private Double densidadeReal;
	private String mensagemPosicaoDeposito;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPesagemBloco() {
		return this.idPesagemBloco;
	}

	/**
	 * Unlike the audit setters, changing the id fires an event. It also changes hashCode and
	 * equals.
	 */
	public void setIdPesagemBloco(Integer idPesagemBloco) {
		Object oldValue = this.idPesagemBloco;
		this.idPesagemBloco = idPesagemBloco;
		this.changeSupport.firePropertyChange("idPesagemBloco", oldValue, idPesagemBloco);
	}

	public Bloco getBloco() {
		return this.bloco;
	}

	public void setBloco(Bloco bloco) {
		Object oldValue = this.bloco;
		this.bloco = bloco;
		this.changeSupport.firePropertyChange("bloco", oldValue, bloco);
	}

	public Double getPesoKg() {
		return this.pesoKg;
	}

	public void setPesoKg(Double pesoKg) {
		Object oldValue = this.pesoKg;
		this.pesoKg = pesoKg;
		this.changeSupport.firePropertyChange("pesoKg", oldValue, pesoKg);
	}

	public LocalDateTime getDtHrPesagem() {
		return this.dtHrPesagem;
	}

	public void setDtHrPesagem(LocalDateTime dtHrPesagem) {
		Object oldValue = this.dtHrPesagem;
		this.dtHrPesagem = dtHrPesagem;
		this.changeSupport.firePropertyChange("dtHrPesagem", oldValue, dtHrPesagem);
	}

	public String getPosicaoDeposito() {
		return this.posicaoDeposito;
	}

	public void setPosicaoDeposito(String posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		this.changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	public Date getDtAlteracao() {
		return this.dtAlteracao;
	}

	/**
	 * Audit fields are assigned without an event, as in PendenciaBloco.
	 */
	public void setDtAlteracao(Date dtAlteracao) {
		this.dtAlteracao = dtAlteracao;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Integer getNumeroBloco() {
		return this.numeroBloco;
	}

	public void setNumeroBloco(Integer numeroBloco) {
		Object oldValue = this.numeroBloco;
		this.numeroBloco = numeroBloco;
		this.changeSupport.firePropertyChange("numeroBloco", oldValue, numeroBloco);
	}

	public Double getComprimento() {
		return this.comprimento;
	}

	public void setComprimento(Double comprimento) {
		this.comprimento = comprimento;
	}

	public Double getLargura() {
		return this.largura;
	}

	public void setLargura(Double largura) {
		this.largura = largura;
	}

	public Double getAltura() {
		return this.altura;
	}

	public void setAltura(Double altura) {
		this.altura = altura;
	}

	public Double getDensidadeTeorica() {
		return this.densidadeTeorica;
	}

	public void setDensidadeTeorica(Double densidadeTeorica) {
		this.densidadeTeorica = densidadeTeorica;
	}

	public Double getDensidadeReal() {
		return this.densidadeReal;
	}

	public void setDensidadeReal(Double densidadeReal) {
		this.densidadeReal = densidadeReal;
	}

	public String getMensagemPosicaoDeposito() {
		return this.mensagemPosicaoDeposito;
	}

	public void setMensagemPosicaoDeposito(String mensagemPosicaoDeposito) {
		this.mensagemPosicaoDeposito = mensagemPosicaoDeposito;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// The hash comes from the id alone. A null id gives 31 and id 12 gives 43, so the value
		// shifts once the record gets an id.
		result = 31 * result + (getIdPesagemBloco() == null ? 0 : getIdPesagemBloco().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof PesagemBloco))
			return false;
		PesagemBloco castedObj = (PesagemBloco) o;
		// An instance with a null id equals only itself. Because of instanceof, a subclass
		// instance with the same id counts as equal.
		if (getIdPesagemBloco() == null || castedObj.getIdPesagemBloco() == null)
			return false;
		return getIdPesagemBloco().equals(castedObj.getIdPesagemBloco());
	}

	/**
	 * Initialized before the constructor body runs, so setters and listener registration work from
	 * the first call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
