/*
 * Serializable bean for one line of a purchase requisition: a back-reference to its requisition,
 * two ordering numbers, state, order number and delivery date, and a deadline split into date and
 * time. It also holds supplier and product, each as an entity plus free text, and two parallel
 * unit and quantity sets with received amounts. Only getDtHrLimite computes anything, joining the
 * deadline fields; every other member stores and returns a value unchanged.
 * RequisicaoCompraMaterial.add sets the back-reference when an item is appended.
 */
package com.renlera.compras.domain;

import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.manutencao.domain.Maquina;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Item of a purchase requisition. The ERP spreadsheets keep its purchase order, supplier, product,
 * quantities and situation up to date.
 */
public class ItemRequisicaoCompraMaterial implements Serializable {

	private Integer idItemRequisicaoCompraMaterial;
	/**
	 * RequisicaoCompraMaterial.add sets this back-reference, but calling the setter alone does not
	 * put the item into that requisition's list.
	 */
	private RequisicaoCompraMaterial requisicaoCompraMaterial;
	/**
	 * The DAO's getItens filters on nrItem and returns a list ordered by sqItem, so sqItem orders
	 * the rows that share one nrItem.
	 */
	private Integer sqItem;
	private Integer nrItem;
	private Maquina maquina;
	private SituacaoItemRequisicaoCompraMaterial dmSituacao;
	private String nrOrdemCompra;
	private LocalDate dtEntrega;
	/**
	 * A null here is neither SimNao value, so checks must compare against a constant rather than
	 * assume a default.
	 */
	private SimNao dmPossuiAgendamento;
	private LocalDate dtLimite;
	private LocalTime hrLimite;
	private ClienteFornecedor fornecedor;
	/**
	 * Free-text supplier kept beside the fornecedor entity; nothing here keeps the two in step, so
	 * either may be set without the other.
	 */
	private String txFornecedor;
	private Produto produto;
	private String txProduto;
	/**
	 * A and B are two independent unit, quantity and received sets; no conversion between them is
	 * done here, so each quantity is only meaningful against its own unit.
	 */
	private UnidadeMedida unidadeMedidaA;
	private UnidadeMedida unidadeMedidaB;
	private Double quantidadeA;
	private Double quantidadeB;
	/**
	 * Received amounts are boxed Doubles that may be null, so arithmetic such as quantidadeA minus
	 * quantidadeRecebidaA needs a null check first.
	 */
	private Double quantidadeRecebidaA;
	private Double quantidadeRecebidaB;
	private String nmUsuarioAlteracao;

	public ItemRequisicaoCompraMaterial() {
	}

	public Integer getIdItemRequisicaoCompraMaterial() {
		return this.idItemRequisicaoCompraMaterial;
	}

	public void setIdItemRequisicaoCompraMaterial(Integer idItemRequisicaoCompraMaterial) {
		this.idItemRequisicaoCompraMaterial = idItemRequisicaoCompraMaterial;
	}

	public RequisicaoCompraMaterial getRequisicaoCompraMaterial() {
		return this.requisicaoCompraMaterial;
	}

	public void setRequisicaoCompraMaterial(RequisicaoCompraMaterial requisicaoCompraMaterial) {
		this.requisicaoCompraMaterial = requisicaoCompraMaterial;
	}

	public Integer getSqItem() {
		return this.sqItem;
	}

	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}

	public Integer getNrItem() {
		return this.nrItem;
	}

	public void setNrItem(Integer nrItem) {
		this.nrItem = nrItem;
	}

	public Maquina getMaquina() {
		return this.maquina;
	}

	public void setMaquina(Maquina maquina) {
		this.maquina = maquina;
	}

	public SituacaoItemRequisicaoCompraMaterial getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(SituacaoItemRequisicaoCompraMaterial dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getNrOrdemCompra() {
		return this.nrOrdemCompra;
	}

	public void setNrOrdemCompra(String nrOrdemCompra) {
		this.nrOrdemCompra = nrOrdemCompra;
	}

	public LocalDate getDtEntrega() {
		return this.dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	/**
	 * Whether the item's receipt must be scheduled; null until someone decides.
	 */
	public SimNao getDmPossuiAgendamento() {
		return this.dmPossuiAgendamento;
	}

	public void setDmPossuiAgendamento(SimNao dmPossuiAgendamento) {
		this.dmPossuiAgendamento = dmPossuiAgendamento;
	}

	public LocalDate getDtLimite() {
		return this.dtLimite;
	}

	public void setDtLimite(LocalDate dtLimite) {
		this.dtLimite = dtLimite;
	}

	public LocalTime getHrLimite() {
		return this.hrLimite;
	}

	public void setHrLimite(LocalTime hrLimite) {
		this.hrLimite = hrLimite;
	}

	/**
	 * dtLimite at hrLimite; null when either is missing.
	 */
	public LocalDateTime getDtHrLimite() {
		// A set dtLimite with a null hrLimite returns null, not that day at midnight.
		if (this.dtLimite == null || this.hrLimite == null) {
			return null;
		}
		// joda's toLocalDateTime joins the two, so an hrLimite of 14:30 gives the dtLimite day at
		// 14:30; a new value is built on each call.
		return this.dtLimite.toLocalDateTime(this.hrLimite);
	}

	public ClienteFornecedor getFornecedor() {
		return this.fornecedor;
	}

	public void setFornecedor(ClienteFornecedor fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getTxFornecedor() {
		return this.txFornecedor;
	}

	public void setTxFornecedor(String txFornecedor) {
		this.txFornecedor = txFornecedor;
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public String getTxProduto() {
		return this.txProduto;
	}

	public void setTxProduto(String txProduto) {
		this.txProduto = txProduto;
	}

	public UnidadeMedida getUnidadeMedidaA() {
		return this.unidadeMedidaA;
	}

	public void setUnidadeMedidaA(UnidadeMedida unidadeMedidaA) {
		this.unidadeMedidaA = unidadeMedidaA;
	}

	public UnidadeMedida getUnidadeMedidaB() {
		return this.unidadeMedidaB;
	}

	public void setUnidadeMedidaB(UnidadeMedida unidadeMedidaB) {
		this.unidadeMedidaB = unidadeMedidaB;
	}

	public Double getQuantidadeA() {
		return this.quantidadeA;
	}

	public void setQuantidadeA(Double quantidadeA) {
		this.quantidadeA = quantidadeA;
	}

	public Double getQuantidadeB() {
		return this.quantidadeB;
	}

	public void setQuantidadeB(Double quantidadeB) {
		this.quantidadeB = quantidadeB;
	}

	public Double getQuantidadeRecebidaA() {
		return this.quantidadeRecebidaA;
	}

	public void setQuantidadeRecebidaA(Double quantidadeRecebidaA) {
		this.quantidadeRecebidaA = quantidadeRecebidaA;
	}

	public Double getQuantidadeRecebidaB() {
		return this.quantidadeRecebidaB;
	}

	public void setQuantidadeRecebidaB(Double quantidadeRecebidaB) {
		this.quantidadeRecebidaB = quantidadeRecebidaB;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}
}
