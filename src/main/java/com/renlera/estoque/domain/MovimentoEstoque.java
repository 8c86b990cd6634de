/*
 * Holds one stock movement as a bound bean: each setter keeps the old value, stores the new one
 * and fires a PropertyChangeEvent named after the field, so listeners registered through
 * addPropertyChangeListener see every change made by setters. The two self-referencing sets start
 * empty and are filled from the exit's side by addMovimentoReferenciadoASaida, which adds straight
 * into the live set and so notifies no listener. subtrairQuantidades reads both quantities of the
 * other movement and writes this one's through the setters, A first and then B, so listeners get
 * two events in that order.
 */
package com.renlera.estoque.domain;

import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.Programacao;
import com.renlera.sistema.domain.Documento;
import com.renlera.util.Calculadora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Stock movement: an entry or exit of a quantity of a lot at a location, in the product's units A
 * and B, made by a document. An exit lists the entries made from what it took out
 * (movimentosReferenciadosASaida); an entry sees those exits in movimentosReferenciadosAEntrada.
 * Also used unsaved, as a pair of quantities (balances, regularizations).
 */
@SuppressWarnings("serial")
public class MovimentoEstoque implements Serializable {

	/**
	 * Passed as the third argument of both Calculadora.subtrair calls in subtrairQuantidades, so
	 * changing it changes how every subtraction made here comes out.
	 */
	private static final int CASAS_DECIMAIS_SUBTRACAO = 10;

	/**
	 * Nothing in this class reads the id: equals and hashCode are not overridden, so two instances
	 * carrying the same id are still distinct members of the sets below.
	 */
	private Integer idMovimentoEstoque;
	private Empresa empresa;
	private Programacao programacao;
	private Documento documento;
	private LocalDate dtMovimento;
	/**
	 * Read by isSaida; a null here makes isSaida false without showing the movement to be an
	 * entry.
	 */
	private EntradaSaida dmSentido;
	private NormalCancelado dmSituacao;
	private Produto produto;
	private Lote lote;
	private LocalizacaoEstoque localizacaoEstoque;
	private OperacaoEstoque operacaoEstoque;
	/**
	 * Boxed and never unboxed in this class, so null passes through getters, setters and
	 * subtrairQuantidades unchanged until Calculadora.subtrair receives it.
	 */
	private Double quantidadeA;
	private Double quantidadeB;
	/**
	 * Starts empty so the getter and addMovimentoReferenciadoASaida need no null check on a new
	 * instance; membership is by identity, so the same instance is held once but two copies of one
	 * saved movement are both kept.
	 */
	private Set<MovimentoEstoque> movimentosReferenciadosASaida = new HashSet<MovimentoEstoque>();
	/**
	 * Also starts empty; only its setter writes it in this class, so linking an entry to an exit
	 * does not add that exit here.
	 */
	private Set<MovimentoEstoque> movimentosReferenciadosAEntrada = new HashSet<MovimentoEstoque>();

	/**
	 * One per instance, with this movement as the event source. It fires nothing when old and new
	 * values are equal and non-null, so setting an equal Double again is silent, while null over
	 * null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public MovimentoEstoque() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		Object oldValue = this.idMovimentoEstoque;
		this.idMovimentoEstoque = idMovimentoEstoque;
		changeSupport.firePropertyChange("idMovimentoEstoque", oldValue, idMovimentoEstoque);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		Object oldValue = this.documento;
		this.documento = documento;
		changeSupport.firePropertyChange("documento", oldValue, documento);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		Object oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public EntradaSaida getDmSentido() {
		return dmSentido;
	}

	public void setDmSentido(EntradaSaida dmSentido) {
		Object oldValue = this.dmSentido;
		this.dmSentido = dmSentido;
		changeSupport.firePropertyChange("dmSentido", oldValue, dmSentido);
	}

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		Object oldValue = this.lote;
		this.lote = lote;
		changeSupport.firePropertyChange("lote", oldValue, lote);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public Double getQuantidadeA() {
		return quantidadeA;
	}

	public void setQuantidadeA(Double quantidadeA) {
		Object oldValue = this.quantidadeA;
		this.quantidadeA = quantidadeA;
		changeSupport.firePropertyChange("quantidadeA", oldValue, quantidadeA);
	}

	public Double getQuantidadeB() {
		return quantidadeB;
	}

	public void setQuantidadeB(Double quantidadeB) {
		Object oldValue = this.quantidadeB;
		this.quantidadeB = quantidadeB;
		changeSupport.firePropertyChange("quantidadeB", oldValue, quantidadeB);
	}

	public Set<MovimentoEstoque> getMovimentosReferenciadosASaida() {
		return movimentosReferenciadosASaida;
	}

	public void setMovimentosReferenciadosASaida(Set<MovimentoEstoque> movimentosReferenciadosASaida) {
		// Set equality compares members, so passing back the same set, or a new one with the same
		// members, fires no event.
		Object oldValue = this.movimentosReferenciadosASaida;
		this.movimentosReferenciadosASaida = movimentosReferenciadosASaida;
		changeSupport.firePropertyChange("movimentosReferenciadosASaida", oldValue, movimentosReferenciadosASaida);
	}

	public Set<MovimentoEstoque> getMovimentosReferenciadosAEntrada() {
		return movimentosReferenciadosAEntrada;
	}

	public void setMovimentosReferenciadosAEntrada(Set<MovimentoEstoque> movimentosReferenciadosAEntrada) {
		Object oldValue = this.movimentosReferenciadosAEntrada;
		this.movimentosReferenciadosAEntrada = movimentosReferenciadosAEntrada;
		changeSupport.firePropertyChange("movimentosReferenciadosAEntrada", oldValue, movimentosReferenciadosAEntrada);
	}

	public boolean isSaida() {
		// The == comparison gives false rather than throwing when the direction is null, so false
		// means only "not SAIDA", unset included.
		return EntradaSaida.SAIDA == getDmSentido();
	}

	/**
	 * Links an entry to this exit: the entry was made from what this exit took out.
	 */
	public void addMovimentoReferenciadoASaida(MovimentoEstoque movimentoEntrada) {
		// Adds to the live set through the getter, so no property change fires and the entry's
		// movimentosReferenciadosAEntrada is left as it was; adding an instance already present
		// changes nothing.
		getMovimentosReferenciadosASaida().add(movimentoEntrada);
	}

	/**
	 * Subtracts the other movement's quantities from this one's, A from A and B from B.
	 */
	public void subtrairQuantidades(MovimentoEstoque movimento) {
		// movimento must be non-null, as its getters are called directly; it is only read. Each
		// result goes through a setter, so A's event fires before B is computed.
		setQuantidadeA(Calculadora.subtrair(getQuantidadeA(), movimento.getQuantidadeA(), CASAS_DECIMAIS_SUBTRACAO));
		setQuantidadeB(Calculadora.subtrair(getQuantidadeB(), movimento.getQuantidadeB(), CASAS_DECIMAIS_SUBTRACAO));
	}
}
