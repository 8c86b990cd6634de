/*
 * Holds the filter and result state of a block inquiry as a bean. Each setter stores the new value
 * and then notifies registered PropertyChangeListeners under the property's name. Single values
 * such as dtBateria, bloco, planejamento and loteFilter sit beside lists of MovimentoEstoque,
 * ApontamentoProducao, LiberacaoBloco and PendenciaBloco. fileira and posicao are kept in step
 * with a combined posicaoDeposito label: setting either one rebuilds the label, and the rebuild
 * fires its own change event.
 */
package com.renlera.producao.blocos.domain;

import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.LiberacaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.Programacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class ConsultaBlocoDTO implements Serializable {

	private LocalDate dtBateria;
	private Integer numeroBateria;
	private Bloco bloco;
	private PlanejamentoProducaoBloco planejamento;
	private LoteFilter loteFilter;
	private Programacao programacaoPlacas;
	private SimNao dmContabilizarNoEstoque;

	// Listas
	private List<MovimentoEstoque> placas;
	private List<ApontamentoProducao> apontamentos;
	private List<LiberacaoBloco> liberacoes;
	private List<PendenciaBloco> pendencias;

	private LocalDate dtInicial;
	private LocalDate dtFinal;

	/**
	 * The fields from numeroBloco to posicaoDeposito are flat values kept beside the bloco object;
	 * nothing in this class copies them from bloco or keeps them in sync with it.
	 */
	private Integer numeroBloco;
	private Double comprimentoBloco;
	private Double larguraBloco;
	private Double alturaBloco;
	private String produtoAsString;
	private SituacaoBloco dmSituacaoBloco;
	private String fileira;
	private Integer posicao;
	private String posicaoDeposito;

	/**
	 * Listeners are held by changeSupport, and every setter here reports through it. A registered
	 * listener therefore sees each change only after the field already holds the new value.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * loteFilter starts as a fresh LoteFilter instead of null. It is assigned directly, so no
	 * change event fires during construction.
	 */
	public ConsultaBlocoDTO() {
		this.loteFilter = new LoteFilter();
	}

	public LocalDate getDtBateria() {
		return this.dtBateria;
	}

	/**
	 * Every setter follows the same pattern: capture the old value, assign, then fire.
	 * PropertyChangeSupport skips the event when old and new values are equal and non-null, so
	 * setting the same value again notifies nobody.
	 */
	public void setDtBateria(LocalDate dtBateria) {
		Object oldValue = this.dtBateria;
		this.dtBateria = dtBateria;
		this.changeSupport.firePropertyChange("dtBateria", oldValue, dtBateria);
	}

	public Integer getNumeroBateria() {
		return this.numeroBateria;
	}

	public void setNumeroBateria(Integer numeroBateria) {
		Object oldValue = this.numeroBateria;
		this.numeroBateria = numeroBateria;
		this.changeSupport.firePropertyChange("numeroBateria", oldValue, numeroBateria);
	}

	public Bloco getBloco() {
		return this.bloco;
	}

	public void setBloco(Bloco bloco) {
		Object oldValue = this.bloco;
		this.bloco = bloco;
		this.changeSupport.firePropertyChange("bloco", oldValue, bloco);
	}

	public PlanejamentoProducaoBloco getPlanejamento() {
		return this.planejamento;
	}

	public void setPlanejamento(PlanejamentoProducaoBloco planejamento) {
		Object oldValue = this.planejamento;
		this.planejamento = planejamento;
		this.changeSupport.firePropertyChange("planejamento", oldValue, planejamento);
	}

	public LoteFilter getLoteFilter() {
		return this.loteFilter;
	}

	public void setLoteFilter(LoteFilter loteFilter) {
		Object oldValue = this.loteFilter;
		this.loteFilter = loteFilter;
		this.changeSupport.firePropertyChange("loteFilter", oldValue, loteFilter);
	}

	public Programacao getProgramacaoPlacas() {
		return this.programacaoPlacas;
	}

	public void setProgramacaoPlacas(Programacao programacaoPlacas) {
		Object oldValue = this.programacaoPlacas;
		this.programacaoPlacas = programacaoPlacas;
		this.changeSupport.firePropertyChange("programacaoPlacas", oldValue, programacaoPlacas);
	}

	public SimNao getDmContabilizarNoEstoque() {
		return this.dmContabilizarNoEstoque;
	}

	public void setDmContabilizarNoEstoque(SimNao dmContabilizarNoEstoque) {
		Object oldValue = this.dmContabilizarNoEstoque;
		this.dmContabilizarNoEstoque = dmContabilizarNoEstoque;
		this.changeSupport.firePropertyChange("dmContabilizarNoEstoque", oldValue, dmContabilizarNoEstoque);
	}

	public List<MovimentoEstoque> getPlacas() {
		return this.placas;
	}

	/**
	 * The event compares the list references with equals. Adding or removing elements inside the
	 * current list fires nothing; only assigning a list that is not equal to the old one does.
	 */
	public void setPlacas(List<MovimentoEstoque> placas) {
		Object oldValue = this.placas;
		this.placas = placas;
		this.changeSupport.firePropertyChange("placas", oldValue, placas);
	}

	public List<ApontamentoProducao> getApontamentos() {
		return this.apontamentos;
	}

	public void setApontamentos(List<ApontamentoProducao> apontamentos) {
		Object oldValue = this.apontamentos;
		this.apontamentos = apontamentos;
		this.changeSupport.firePropertyChange("apontamentos", oldValue, apontamentos);
	}

	public List<LiberacaoBloco> getLiberacoes() {
		return this.liberacoes;
	}

	public void setLiberacoes(List<LiberacaoBloco> liberacoes) {
		Object oldValue = this.liberacoes;
		this.liberacoes = liberacoes;
		this.changeSupport.firePropertyChange("liberacoes", oldValue, liberacoes);
	}

	public List<PendenciaBloco> getPendencias() {
		return this.pendencias;
	}

	public void setPendencias(List<PendenciaBloco> pendencias) {
		Object oldValue = this.pendencias;
		this.pendencias = pendencias;
		this.changeSupport.firePropertyChange("pendencias", oldValue, pendencias);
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

	public Double getComprimentoBloco() {
		return this.comprimentoBloco;
	}

	public void setComprimentoBloco(Double comprimentoBloco) {
		Object oldValue = this.comprimentoBloco;
		this.comprimentoBloco = comprimentoBloco;
		this.changeSupport.firePropertyChange("comprimentoBloco", oldValue, comprimentoBloco);
	}

	public Double getLarguraBloco() {
		return this.larguraBloco;
	}

	public void setLarguraBloco(Double larguraBloco) {
		Object oldValue = this.larguraBloco;
		this.larguraBloco = larguraBloco;
		this.changeSupport.firePropertyChange("larguraBloco", oldValue, larguraBloco);
	}

	public Double getAlturaBloco() {
		return this.alturaBloco;
	}

	public void setAlturaBloco(Double alturaBloco) {
		Object oldValue = this.alturaBloco;
		this.alturaBloco = alturaBloco;
		this.changeSupport.firePropertyChange("alturaBloco", oldValue, alturaBloco);
	}

	public String getProdutoAsString() {
		return this.produtoAsString;
	}

	public void setProdutoAsString(String produtoAsString) {
		Object oldValue = this.produtoAsString;
		this.produtoAsString = produtoAsString;
		this.changeSupport.firePropertyChange("produtoAsString", oldValue, produtoAsString);
	}

	public SituacaoBloco getDmSituacaoBloco() {
		return this.dmSituacaoBloco;
	}

	public void setDmSituacaoBloco(SituacaoBloco dmSituacaoBloco) {
		Object oldValue = this.dmSituacaoBloco;
		this.dmSituacaoBloco = dmSituacaoBloco;
		this.changeSupport.firePropertyChange("dmSituacaoBloco", oldValue, dmSituacaoBloco);
	}

	public String getFileira() {
		return this.fileira;
	}

	/**
	 * The fileira event fires before the recompute, so listeners see the row change first and then
	 * a separate posicaoDeposito event.
	 */
	public void setFileira(String fileira) {
		Object oldValue = this.fileira;
		this.fileira = fileira;
		this.changeSupport.firePropertyChange("fileira", oldValue, fileira);

		updatePosicaoDeposito();
	}

	public Integer getPosicao() {
		return this.posicao;
	}

	/**
	 * Like setFileira, this fires its own event first and then recomputes posicaoDeposito from
	 * both parts.
	 */
	public void setPosicao(Integer posicao) {
		Object oldValue = this.posicao;
		this.posicao = posicao;
		this.changeSupport.firePropertyChange("posicao", oldValue, posicao);

		updatePosicaoDeposito();
	}

	public String getPosicaoDeposito() {
		return this.posicaoDeposito;
	}

	/**
	 * A value set here directly lasts only until the next setFileira or setPosicao call, which
	 * overwrites it with the derived label.
	 */
	public void setPosicaoDeposito(String posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		this.changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	/**
	 * Both parts are required to build the label; a blank fileira or a null posicao clears
	 * posicaoDeposito to null. Either way the change goes through setPosicaoDeposito, so listeners
	 * are told.
	 */
	private void updatePosicaoDeposito() {
		if ((StringUtils.isNotBlank(getFileira())) && (getPosicao() != null)) {
			// %02d pads to at least two digits: row A with position 7 gives A-07, and position 123
			// gives A-123.
			setPosicaoDeposito(String.format("%s-%02d", new Object[] { getFileira(), getPosicao() }));
		} else {
			setPosicaoDeposito(null);
		}
	}

	/**
	 * Although it is declared last, this field is initialized with the other field initializers
	 * before the constructor body runs, so it is ready for the constructor and for every setter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
