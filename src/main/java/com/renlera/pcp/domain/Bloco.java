/*
 * Holds the record of one block produced in a bloqueira. The record covers its dimensions,
 * formula, temperatures, weights and densities, the times from production to descasque, and its
 * raw materials with their lots. Most setters save the old value, assign the new one and fire a
 * PropertyChangeEvent through one shared PropertyChangeSupport, so bound views can follow edits; a
 * few bookkeeping fields are set without events. The ProgramacaoBloqueira constructor seeds a
 * block from a schedule entry, and setFileira and setPosicao keep the derived posicaoDeposito in
 * step. Equality and hashing rest on idBloco alone, while natural ordering rests on bateria and
 * numeroBloqueira. Helper methods flatten raw-material lots, copy planned consumption into actual
 * consumption, compute cure hours and days, and detect a change between two polyol lists.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.Produto;
import com.renlera.ped.domain.PED;
import com.renlera.util.BCDateUtils;
import com.renlera.util.Calculadora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class Bloco implements Serializable, Comparable<Bloco> {

	private Integer idBloco;
	private Bateria bateria;
	private Integer numeroBloqueira;
	private Integer numeroBloco;
	private Produto produto;
	private Lote lote;
	private PED ped;
	private Double comprimento;
	private Double largura;
	private Double altura;
	/**
	 * Stored as given; no code in this class derives it from comprimento, largura and altura, so
	 * callers must keep the four consistent.
	 */
	private Double volumeM3;
	private Formula formula;
	private Integer tempoMistura;
	private Double temperaturaAmbiente;
	private Double temperaturaIso;
	private Double temperaturaPoliol;
	private Double pesoMateriasPrimasKg;
	private Double pesoKg;
	private Double densidadeTeorica;
	private Double densidadeReal;
	private LocalDateTime dtHrProducao;
	private LocalDateTime dtHrPrevisaoAberturaBloqueira;
	private LocalDateTime dtHrAberturaBloqueira;
	private LocalDateTime dtHrPesagem;
	private LocalDateTime dtHrLiberacaoDescasque;
	private LocalDateTime dtHrDescasque;
	private SituacaoBloco dmSituacao;
	private ConsumoPrevistoProgramacao consumoPrevistoProgramacao;
	private String observacoes;
	/**
	 * Set by the ProgramacaoBloqueira constructor from a dimension comparison and read by
	 * possuiReforma.
	 */
	private SimNao dmBloqueiraReformada;
	private SimNao dmContabilizarNoEstoque;
	private SimNao dmDescasqueAutomatico;
	private String fileira;
	private Integer posicao;
	/**
	 * Owned list of per-product raw materials; addMateriaPrima creates it lazily and links each
	 * child back to this block, while several helper methods below require it to be non-null.
	 */
	private List<BlocoProdutoMateriaPrima> materiasPrimas;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	private String bateriaKey;

	private Programacao programacao;
	private Number quantidade;
	private String tempoPrevistoParaAberturaBloqueira;
	private LocalDateTime dtHrCuraEstoque;
	/**
	 * Created lazily as a HashSet by addLiberacao; a null set and an empty set both mean no
	 * release to possuiLiberacao.
	 */
	private Set<TipoLiberacaoBloco> liberacoes;
	private String produtoAsString;
	private String responsaveisProducao;
	private String responsaveisAbertura;
	private String responsaveisPesagem;
	/**
	 * Filled by refreshHorasCura in hours, or null when that calculation fails.
	 */
	private Double horasCuraBloqueira;
	/**
	 * Filled by refreshHorasCura in days, or null when that calculation fails.
	 */
	private Double diasCuraEstoque;
	/**
	 * Compared with polioisNovos by isPoliolChanged, which may sort both lists in place.
	 */
	private List<Produto> polioisAnteriores;
	private List<Produto> polioisNovos;

	/**
	 * Derived by updatePosicaoDeposito whenever fileira or posicao is set; its own setter fires no
	 * event.
	 */
	private String posicaoDeposito;

	/**
	 * Shared by every bound setter; firePropertyChange skips notification when the old and new
	 * values are equal and non-null, so setting the same value twice notifies listeners once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	// ------------ MÉTODOS DE FUNCIONAMENTO PARA OBSERVAR ALTERAÇÕES --------------

	public void addPropertyChangeListener(PropertyChangeListener l) {
		// A registered listener receives events from every setter that calls firePropertyChange.
		// setDtAlteracao, setNmUsuarioAlteracao, setBateriaKey, setPosicaoDeposito and
		// setLiberacoes fire none, and neither do the adds inside addLiberacao and
		// addMateriaPrima.
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// ------------ CONSTRUTORES --------------

	public Bloco(final ProgramacaoBloqueira programacaoBloqueira) {
		// this() runs the no-argument constructor, and with it the field initializer for
		// changeSupport, so the setters below can fire; no listener can be registered yet, so
		// those events reach nobody.
		this();

		this.setProduto(programacaoBloqueira.getProduto());
		this.setComprimento(programacaoBloqueira.getComprimento());
		this.setLargura(programacaoBloqueira.getLargura());
		this.setAltura(programacaoBloqueira.getAltura());
		this.setVolumeM3(programacaoBloqueira.getVolumeM3());
		this.setBateria(programacaoBloqueira.getBateria());
		this.setNumeroBloqueira(programacaoBloqueira.getNumeroBloqueira());
		this.setDmContabilizarNoEstoque(programacaoBloqueira.getDmContabilizarNoEstoque());

		// a bloqueira é reformada quando as dimensões diferem das anteriores
		final boolean possuiReforma = !programacaoBloqueira.getDimensoesBloqueira().equals(
				programacaoBloqueira.getDimensoesBloqueiraAntes());
		// SIM when the dimensions differ and NAO when they match; possuiReforma later treats only
		// SIM as true.
		this.setDmBloqueiraReformada(possuiReforma ? SimNao.SIM : SimNao.NAO);
	}

	public Bloco() {
		super();

	}

	// ------------ GETTERS E SETTERS --------------

	public Integer getIdBloco() {
		return this.idBloco;
	}

	public void setIdBloco(final Integer idBloco) {
		final Object oldValue = this.idBloco;
		this.idBloco = idBloco;
		// Changing the id also changes hashCode and equals, so assign it before the block goes
		// into a HashSet or serves as a map key, or later lookups will miss it.
		this.changeSupport.firePropertyChange("idBloco", oldValue, idBloco);

	}
	public Bateria getBateria() {
		return this.bateria;
	}

	public void setBateria(final Bateria bateria) {
		final Object oldValue = this.bateria;
		this.bateria = bateria;
		this.changeSupport.firePropertyChange("bateria", oldValue, bateria);

	}
	public Integer getNumeroBloqueira() {
		return this.numeroBloqueira;
	}

	public void setNumeroBloqueira(final Integer numeroBloqueira) {
		final Object oldValue = this.numeroBloqueira;
		this.numeroBloqueira = numeroBloqueira;
		this.changeSupport.firePropertyChange("numeroBloqueira", oldValue, numeroBloqueira);

	}
	public Integer getNumeroBloco() {
		return this.numeroBloco;
	}

	public void setNumeroBloco(final Integer numeroBloco) {
		final Object oldValue = this.numeroBloco;
		this.numeroBloco = numeroBloco;
		this.changeSupport.firePropertyChange("numeroBloco", oldValue, numeroBloco);

	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(final Produto produto) {
		final Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);

	}

	public Lote getLote() {
		return this.lote;
	}

	public void setLote(final Lote lote) {
		final Object oldValue = this.lote;
		this.lote = lote;
		this.changeSupport.firePropertyChange("lote", oldValue, lote);

	}

	public PED getPed() {
		return this.ped;
	}

	public void setPed(final PED ped) {
		final Object oldValue = this.ped;
		this.ped = ped;
		this.changeSupport.firePropertyChange("ped", oldValue, ped);

	}

	public Double getComprimento() {
		return this.comprimento;
	}

	public void setComprimento(final Double comprimento) {
		final Object oldValue = this.comprimento;
		this.comprimento = comprimento;
		this.changeSupport.firePropertyChange("comprimento", oldValue, comprimento);

	}
	public Double getLargura() {
		return this.largura;
	}

	public void setLargura(final Double largura) {
		final Object oldValue = this.largura;
		this.largura = largura;
		this.changeSupport.firePropertyChange("largura", oldValue, largura);

	}
	public Double getAltura() {
		return this.altura;
	}

	public void setAltura(final Double altura) {
		final Object oldValue = this.altura;
		this.altura = altura;
		this.changeSupport.firePropertyChange("altura", oldValue, altura);

	}

	public Double getVolumeM3() {
		return this.volumeM3;
	}

	public void setVolumeM3(final Double volumeM3) {
		final Object oldValue = this.volumeM3;
		this.volumeM3 = volumeM3;
		this.changeSupport.firePropertyChange("volumeM3", oldValue, volumeM3);

	}
	public Formula getFormula() {
		return this.formula;
	}

	public void setFormula(final Formula formula) {
		final Object oldValue = this.formula;
		this.formula = formula;
		this.changeSupport.firePropertyChange("formula", oldValue, formula);

	}

	public Integer getTempoMistura() {
		return this.tempoMistura;
	}

	public void setTempoMistura(final Integer tempoMistura) {
		final Object oldValue = this.tempoMistura;
		this.tempoMistura = tempoMistura;
		this.changeSupport.firePropertyChange("tempoMistura", oldValue, tempoMistura);

	}

	public Double getTemperaturaAmbiente() {
		return this.temperaturaAmbiente;
	}

	public void setTemperaturaAmbiente(final Double temperaturaAmbiente) {
		final Object oldValue = this.temperaturaAmbiente;
		this.temperaturaAmbiente = temperaturaAmbiente;
		this.changeSupport.firePropertyChange("temperaturaAmbiente", oldValue, temperaturaAmbiente);

	}

	public Double getTemperaturaIso() {
		return this.temperaturaIso;
	}

	public void setTemperaturaIso(final Double temperaturaIso) {
		final Object oldValue = this.temperaturaIso;
		this.temperaturaIso = temperaturaIso;
		this.changeSupport.firePropertyChange("temperaturaIso", oldValue, temperaturaIso);

	}
	public Double getTemperaturaPoliol() {
		return this.temperaturaPoliol;
	}

	public void setTemperaturaPoliol(final Double temperaturaPoliol) {
		final Object oldValue = this.temperaturaPoliol;
		this.temperaturaPoliol = temperaturaPoliol;
		this.changeSupport.firePropertyChange("temperaturaPoliol", oldValue, temperaturaPoliol);

	}

	public Double getPesoMateriasPrimasKg() {
		return this.pesoMateriasPrimasKg;
	}

	public void setPesoMateriasPrimasKg(final Double pesoMateriasPrimasKg) {
		final Object oldValue = this.pesoMateriasPrimasKg;
		this.pesoMateriasPrimasKg = pesoMateriasPrimasKg;
		this.changeSupport.firePropertyChange("pesoMateriasPrimasKg", oldValue, pesoMateriasPrimasKg);

	}

	public Double getPesoKg() {
		return this.pesoKg;
	}

	public void setPesoKg(final Double pesoKg) {
		final Object oldValue = this.pesoKg;
		this.pesoKg = pesoKg;
		this.changeSupport.firePropertyChange("pesoKg", oldValue, pesoKg);

	}

	public Double getDensidadeTeorica() {
		return this.densidadeTeorica;
	}

	public void setDensidadeTeorica(final Double densidadeTeorica) {
		final Object oldValue = this.densidadeTeorica;
		this.densidadeTeorica = densidadeTeorica;
		this.changeSupport.firePropertyChange("densidadeTeorica", oldValue, densidadeTeorica);

	}

	public Double getDensidadeReal() {
		return this.densidadeReal;
	}

	public void setDensidadeReal(final Double densidadeReal) {
		final Object oldValue = this.densidadeReal;
		this.densidadeReal = densidadeReal;
		this.changeSupport.firePropertyChange("densidadeReal", oldValue, densidadeReal);

	}
	public LocalDateTime getDtHrProducao() {
		return this.dtHrProducao;
	}

	public void setDtHrProducao(final LocalDateTime dtHrProducao) {
		final Object oldValue = this.dtHrProducao;
		this.dtHrProducao = dtHrProducao;
		this.changeSupport.firePropertyChange("dtHrProducao", oldValue, dtHrProducao);

	}

	public LocalDateTime getDtHrPrevisaoAberturaBloqueira() {
		return this.dtHrPrevisaoAberturaBloqueira;
	}

	public void setDtHrPrevisaoAberturaBloqueira(final LocalDateTime dtHrPrevisaoAberturaBloqueira) {
		final Object oldValue = this.dtHrPrevisaoAberturaBloqueira;
		this.dtHrPrevisaoAberturaBloqueira = dtHrPrevisaoAberturaBloqueira;
		this.changeSupport.firePropertyChange("dtHrPrevisaoAberturaBloqueira", oldValue, dtHrPrevisaoAberturaBloqueira);
	}

	public LocalDate getDtPrevisaoAberturaBloqueira() {
		// Precondition: dtHrPrevisaoAberturaBloqueira must be set, since calling toLocalDate on a
		// null value throws NullPointerException.
		return getDtHrPrevisaoAberturaBloqueira().toLocalDate();
	}

	public LocalTime getHrPrevisaoAberturaAbertura() {
		// Same precondition as the date getter above: a null forecast time throws
		// NullPointerException.
		return getDtHrPrevisaoAberturaBloqueira().toLocalTime();
	}

	public LocalDateTime getDtHrAberturaBloqueira() {
		return this.dtHrAberturaBloqueira;
	}

	public void setDtHrAberturaBloqueira(final LocalDateTime dtHrAberturaBloqueira) {
		final Object oldValue = this.dtHrAberturaBloqueira;
		this.dtHrAberturaBloqueira = dtHrAberturaBloqueira;
		this.changeSupport.firePropertyChange("dtHrAberturaBloqueira", oldValue, dtHrAberturaBloqueira);

	}
	public LocalDateTime getDtHrPesagem() {
		return this.dtHrPesagem;
	}

	public void setDtHrPesagem(final LocalDateTime dtHrPesagem) {
		final Object oldValue = this.dtHrPesagem;
		this.dtHrPesagem = dtHrPesagem;
		this.changeSupport.firePropertyChange("dtHrPesagem", oldValue, dtHrPesagem);

	}

	public LocalDateTime getDtHrLiberacaoDescasque() {
		return this.dtHrLiberacaoDescasque;
	}

	public void setDtHrLiberacaoDescasque(final LocalDateTime dtHrLiberacaoDescasque) {
		final Object oldValue = this.dtHrLiberacaoDescasque;
		this.dtHrLiberacaoDescasque = dtHrLiberacaoDescasque;
		this.changeSupport.firePropertyChange("dtHrLiberacaoDescasque", oldValue, dtHrLiberacaoDescasque);

	}

	public LocalDateTime getDtHrDescasque() {
		return this.dtHrDescasque;
	}

	public void setDtHrDescasque(final LocalDateTime dtHrDescasque) {
		final Object oldValue = this.dtHrDescasque;
		this.dtHrDescasque = dtHrDescasque;
		this.changeSupport.firePropertyChange("dtHrDescasque", oldValue, dtHrDescasque);

	}

	public SituacaoBloco getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(final SituacaoBloco dmSituacao) {
		final Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);

	}

	public ConsumoPrevistoProgramacao getConsumoPrevistoProgramacao() {
		return this.consumoPrevistoProgramacao;
	}

	public void setConsumoPrevistoProgramacao(final ConsumoPrevistoProgramacao consumoPrevistoProgramacao) {
		final Object oldValue = this.consumoPrevistoProgramacao;
		this.consumoPrevistoProgramacao = consumoPrevistoProgramacao;
		this.changeSupport.firePropertyChange("consumoPrevistoProgramacao", oldValue, consumoPrevistoProgramacao);

	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		final Object oldValue = this.observacoes;
		this.observacoes = observacoes;
		this.changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
	}

	public SimNao getDmBloqueiraReformada() {
		return this.dmBloqueiraReformada;
	}

	public void setDmBloqueiraReformada(final SimNao dmBloqueiraReformada) {
		final Object oldValue = this.dmBloqueiraReformada;
		this.dmBloqueiraReformada = dmBloqueiraReformada;
		this.changeSupport.firePropertyChange("dmBloqueiraReformada", oldValue, dmBloqueiraReformada);

	}

	public boolean possuiReforma() {
		// Only SIM yields true; NAO and an unset null both yield false, and the constant sits on
		// the left so a null field does not throw.
		return SimNao.SIM == this.getDmBloqueiraReformada();
	}

	public SimNao getDmContabilizarNoEstoque() {
		return this.dmContabilizarNoEstoque;
	}

	public void setDmContabilizarNoEstoque(final SimNao dmContabilizarNoEstoque) {
		final Object oldValue = this.dmContabilizarNoEstoque;
		this.dmContabilizarNoEstoque = dmContabilizarNoEstoque;
		this.changeSupport.firePropertyChange("dmContabilizarNoEstoque", oldValue, dmContabilizarNoEstoque);

	}

	/**
	 * Retorna NAO somente se o valor for igual a NAO; caso contrário, null.
	 */
	public SimNao getDmContabilizarNoEstoqueSomenteSeNao() {
		return SimNao.NAO == getDmContabilizarNoEstoque() ? SimNao.NAO : null;
	}

	public SimNao getDmDescasqueAutomatico() {
		return this.dmDescasqueAutomatico;
	}

	public void setDmDescasqueAutomatico(final SimNao dmDescasqueAutomatico) {
		final Object oldValue = this.dmDescasqueAutomatico;
		this.dmDescasqueAutomatico = dmDescasqueAutomatico;
		this.changeSupport.firePropertyChange("dmDescasqueAutomatico", oldValue, dmDescasqueAutomatico);
	}

	public String getFileira() {
		return this.fileira;
	}

	public void setFileira(final String fileira) {
		final Object oldValue = this.fileira;
		this.fileira = fileira;
		this.changeSupport.firePropertyChange("fileira", oldValue, fileira);
		// Runs after the fileira event fires, so a listener reacting to that event still reads the
		// previous posicaoDeposito.
		updatePosicaoDeposito();

	}

	public Integer getPosicao() {
		return this.posicao;
	}

	public void setPosicao(final Integer posicao) {
		final Object oldValue = this.posicao;
		this.posicao = posicao;
		this.changeSupport.firePropertyChange("posicao", oldValue, posicao);
		// As with setFileira, posicaoDeposito is recomputed only after listeners have seen the
		// posicao event.
		updatePosicaoDeposito();
	}

	public String getPosicaoDeposito() {
		return this.posicaoDeposito;
	}

	public void setPosicaoDeposito(String posicaoDeposito) {
		this.posicaoDeposito = posicaoDeposito;
	}

	/**
	 * Builds the deposit position only when both fileira and posicao are present. For example,
	 * fileira "A" and posicao 3 give "A-03", and posicao 123 gives "A-123". If either value is
	 * missing, posicaoDeposito is cleared.
	 */
	private void updatePosicaoDeposito() {
		if (StringUtils.isNotBlank(getFileira()) && getPosicao() != null) {
			this.setPosicaoDeposito(String.format("%s-%02d", getFileira(), getPosicao()));
		} else {
			this.setPosicaoDeposito(null);
		}
	}

	public List<BlocoProdutoMateriaPrima> getMateriasPrimas() {
		return this.materiasPrimas;
	}

	public void setMateriasPrimas(final List<BlocoProdutoMateriaPrima> materiasPrimas) {
		final Object oldValue = this.materiasPrimas;
		this.materiasPrimas = materiasPrimas;
		this.changeSupport.firePropertyChange("materiasPrimas", oldValue, materiasPrimas);
	}

	public void addMateriaPrima(final BlocoProdutoMateriaPrima blocoProdutoMateriaPrima) {
		if (getMateriasPrimas() == null) {
			// Lazy creation goes through setMateriasPrimas, so listeners get one materiasPrimas
			// event from null to the new list; the add itself fires nothing.
			setMateriasPrimas(new ArrayList<>());
		}
		getMateriasPrimas().add(blocoProdutoMateriaPrima);
		// Sets the back-reference so the child points to this block; adding the same item twice
		// puts it into the list twice.
		blocoProdutoMateriaPrima.setBloco(this);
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

	public String getBateriaKey() {
		return bateriaKey;
	}

	public void setBateriaKey(String bateriaKey) {
		this.bateriaKey = bateriaKey;
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		final Object oldValue = this.programacao;
		this.programacao = programacao;
		this.changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public Number getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Number quantidade) {
		final Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public String getTempoPrevistoParaAberturaBloqueira() {
		return tempoPrevistoParaAberturaBloqueira;
	}

	public void setTempoPrevistoParaAberturaBloqueira(String tempoPrevistoParaAberturaBloqueira) {
		final Object oldValue = this.tempoPrevistoParaAberturaBloqueira;
		this.tempoPrevistoParaAberturaBloqueira = tempoPrevistoParaAberturaBloqueira;
		this.changeSupport.firePropertyChange("tempoPrevistoParaAberturaBloqueira", oldValue,
				tempoPrevistoParaAberturaBloqueira);
	}

	public LocalDateTime getDtHrCuraEstoque() {
		return dtHrCuraEstoque;
	}

	public void setDtHrCuraEstoque(LocalDateTime dtHrCuraEstoque) {
		final Object oldValue = this.dtHrCuraEstoque;
		this.dtHrCuraEstoque = dtHrCuraEstoque;
		this.changeSupport.firePropertyChange("dtHrCuraEstoque", oldValue, dtHrCuraEstoque);
	}

	public Set<TipoLiberacaoBloco> getLiberacoes() {
		return liberacoes;
	}

	public void setLiberacoes(Set<TipoLiberacaoBloco> liberacoes) {
		this.liberacoes = liberacoes;
	}

	public boolean possuiLiberacao(TipoLiberacaoBloco tipoLiberacao) {
		// Null and empty sets both count as having no release of any type.
		if (CollectionUtils.isEmpty(getLiberacoes())) {
			return false;
		}

		return this.getLiberacoes().contains(tipoLiberacao);
	}

	public void addLiberacao(TipoLiberacaoBloco tipoLiberacao) {
		if (getLiberacoes() == null) {
			// Neither creating the set nor adding to it fires a property event, and the HashSet
			// ignores a release type that is already present.
			setLiberacoes(new HashSet<>());
		}
		getLiberacoes().add(tipoLiberacao);
	}

	public String getProdutoAsString() {
		return produtoAsString;
	}

	public void setProdutoAsString(String produtoAsString) {
		final Object oldValue = this.produtoAsString;
		this.produtoAsString = produtoAsString;
		this.changeSupport.firePropertyChange("produtoAsString", oldValue, produtoAsString);
	}

	public String getResponsaveisProducao() {
		return responsaveisProducao;
	}

	public void setResponsaveisProducao(String responsaveisProducao) {
		final Object oldValue = this.responsaveisProducao;
		this.responsaveisProducao = responsaveisProducao;
		this.changeSupport.firePropertyChange("responsaveisProducao", oldValue, responsaveisProducao);
	}

	public String getResponsaveisAbertura() {
		return responsaveisAbertura;
	}

	public void setResponsaveisAbertura(String responsaveisAbertura) {
		final Object oldValue = this.responsaveisAbertura;
		this.responsaveisAbertura = responsaveisAbertura;
		this.changeSupport.firePropertyChange("responsaveisAbertura", oldValue, responsaveisAbertura);
	}

	public String getResponsaveisPesagem() {
		return responsaveisPesagem;
	}

	public void setResponsaveisPesagem(String responsaveisPesagem) {
		final Object oldValue = this.responsaveisPesagem;
		this.responsaveisPesagem = responsaveisPesagem;
		this.changeSupport.firePropertyChange("responsaveisPesagem", oldValue, responsaveisPesagem);
	}

	public Double getHorasCuraBloqueira() {
		return horasCuraBloqueira;
	}

	public void setHorasCuraBloqueira(Double horasCuraBloqueira) {
		final Object oldValue = this.horasCuraBloqueira;
		this.horasCuraBloqueira = horasCuraBloqueira;
		this.changeSupport.firePropertyChange("horasCuraBloqueira", oldValue, horasCuraBloqueira);
	}

	public Double getDiasCuraEstoque() {
		return diasCuraEstoque;
	}

	public void setDiasCuraEstoque(Double diasCuraEstoque) {
		final Object oldValue = this.diasCuraEstoque;
		this.diasCuraEstoque = diasCuraEstoque;
		this.changeSupport.firePropertyChange("diasCuraEstoque", oldValue, diasCuraEstoque);
	}

	public List<Produto> getPolioisAnteriores() {
		return polioisAnteriores;
	}

	public void setPolioisAnteriores(List<Produto> polioisAnteriores) {
		final Object oldValue = this.polioisAnteriores;
		this.polioisAnteriores = polioisAnteriores;
		this.changeSupport.firePropertyChange("polioisAnteriores", oldValue, polioisAnteriores);
	}

	public List<Produto> getPolioisNovos() {
		return polioisNovos;
	}

	public void setPolioisNovos(List<Produto> polioisNovos) {
		final Object oldValue = this.polioisNovos;
		this.polioisNovos = polioisNovos;
		this.changeSupport.firePropertyChange("polioisNovos", oldValue, polioisNovos);
	}

	// ------------ MÉTODOS EQUALS, HASHCODE, COMPARATOR --------------

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only idBloco feeds the hash: a null id gives 31 * 1 + 0 = 31, and id 5 gives 31 + 5 =
		// 36.
		result = prime * result + (this.getIdBloco() == null ? 0 : this.getIdBloco().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof Bloco)) {
			return false;
		}

		final Bloco castedObj = (Bloco) o;

		// Two blocks are equal only when both ids are non-null and equal; a block with a null id
		// equals only itself, through the identity check above.
		if ((this.getIdBloco() != null) && (castedObj.getIdBloco() != null)) {
			return this.getIdBloco().equals(castedObj.getIdBloco());
		}

		return false;
	}

	@Override
	public int compareTo(Bloco other) {
		// Precondition: bateria and numeroBloqueira must be non-null on both blocks, or compareTo
		// throws. The order ignores idBloco and is independent of equals.
		int result = this.getBateria().compareTo(other.getBateria()); // ordena pela bateria

		if (result == 0) {
			// Reached only for blocks in the same bateria, which are then ordered by bloqueira
			// number, for example 2 before 7.
			result = this.getNumeroBloqueira().compareTo(other.getNumeroBloqueira());
		}

		return result;
	}

	// ------------ OUTROS MÉTODOS --------------

	public BlocoProdutoMateriaPrima getMateriaPrima(final Produto produto) {
		// Linear search that returns the first item whose produto equals the argument, or null
		// when none matches. materiasPrimas must be non-null, and each item's produto must be
		// non-null because equals is called on it.
		for (final BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : this.getMateriasPrimas()) {
			if (blocoProdutoMateriaPrima.getProduto().equals(produto)) {
				return blocoProdutoMateriaPrima;
			}
		}
		return null;
	}

	public List<BlocoLoteMateriaPrima> getMateriasPrimasLotes() {
		// Builds a fresh list on each call, so callers can add or remove entries without touching
		// the blocks' own lot lists; the elements themselves stay shared. Order follows
		// materiasPrimas, then each item's lots.
		final List<BlocoLoteMateriaPrima> result = new ArrayList<>();
		if (CollectionUtils.isEmpty(getMateriasPrimas())) {
			return result;
		}

		for (BlocoProdutoMateriaPrima produtoMateriaPrima : getMateriasPrimas()) {
			// Items with a null or empty lot list add nothing and do not stop the loop.
			if (CollectionUtils.isEmpty(produtoMateriaPrima.getLotes())) {
				continue;
			}
			for (BlocoLoteMateriaPrima loteMateriaPrima : produtoMateriaPrima.getLotes()) {
				result.add(loteMateriaPrima);
			}
		}
		return result;
	}

	public void refreshConsumosReais() {
		// Overwrites each item's consumoReal with its consumo, replacing any actual value recorded
		// before; materiasPrimas must be non-null.
		for (final BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : getMateriasPrimas()) {
			final Double consumo = blocoProdutoMateriaPrima.getConsumo();
			blocoProdutoMateriaPrima.setConsumoReal(consumo); // consumo real recebe o valor de consumo
		}
	}

	public void refreshHorasCura() {
		try {
			// Cure in the bloqueira runs from production to opening. While the bloqueira is still
			// closed, the current local time is used, so the value grows on each refresh.
			final LocalDateTime fim = this.getDtHrAberturaBloqueira() != null ? this.getDtHrAberturaBloqueira() : new LocalDateTime();
			// Example: produced at 08:00 and opened at 20:30 the same day gives 45000 seconds, and
			// 45000 / 3600 = 12.5 hours.
			final Double horasCuraBloqueira = Calculadora.dividir(BCDateUtils.getDiferencaEmSegundos(this.getDtHrProducao(), fim), 3600, 2);
			this.setHorasCuraBloqueira(horasCuraBloqueira);
		} catch (final Exception e) {
			this.setHorasCuraBloqueira(null);
		}

		try {
			// Stock cure runs from production to descasque, or to the current local time when no
			// descasque has been recorded.
			final LocalDateTime fim = this.getDtHrDescasque() != null ? this.getDtHrDescasque() : new LocalDateTime();
			// Example: produced at 08:00 and peeled three days later at 20:00 gives 3 * 86400 +
			// 43200 = 302400 seconds, and 302400 / 86400 = 3.5 days.
			final Double diasCuraEstoque = Calculadora.dividir(BCDateUtils.getDiferencaEmSegundos(this.getDtHrProducao(), fim), 86400,
					2);
			this.setDiasCuraEstoque(diasCuraEstoque);
		} catch (final Exception e) {
			// As in the hours block, a failure clears diasCuraEstoque without affecting
			// horasCuraBloqueira.
			this.setDiasCuraEstoque(null);
		}
	}

	public boolean isPoliolChanged() {
		// Null lists are replaced by empty ones through the setters, so this check can fire
		// property events and leaves both fields non-null; two null lists therefore compare as
		// unchanged.
		if (getPolioisAnteriores() == null) {
			setPolioisAnteriores(new ArrayList<>());
		}
		if (getPolioisNovos() == null) {
			setPolioisNovos(new ArrayList<>());
		}
		// A size difference counts as a change without any look at the contents.
		if (getPolioisAnteriores().size() != getPolioisNovos().size()) {
			return true;
		}
		// Sorting happens in place on the stored lists, so their order changes as a side effect,
		// and Produto must be Comparable. Sorted comparison ignores order: [A, B] against [B, A]
		// sorts both to [A, B] and returns false, while [A, A] against [A, B] differs at index 1
		// and returns true.
		Collections.sort(getPolioisAnteriores());
		Collections.sort(getPolioisNovos());
		for (int i = 0; i < getPolioisAnteriores().size(); i++) {
			if (!getPolioisAnteriores().get(i).equals(getPolioisNovos().get(i))) {
				return true;
			}
		}
		return false;
	}
}
