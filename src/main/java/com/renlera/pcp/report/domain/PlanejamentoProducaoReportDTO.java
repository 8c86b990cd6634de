/*
 * Flat, mutable carrier for one report row, with a getter and a plain setter per column and no
 * logic. The columns fall into four groups, one for each report view: programação and bloco
 * columns go to PlanejamentoBlocoRepView, descasque columns to PlanejamentoDescasqueRepView,
 * lâmina columns to PlanejamentoLaminaRepView and placa columns to PlanejamentoPlacaRepView, and
 * each view copies only its own group. Rows that share a bloco therefore carry the same bloco
 * columns. Java supplies the implicit public no-argument constructor.
 */
package com.renlera.pcp.report.domain;

import java.io.Serializable;

/**
 * One row of the plate-planning report: a placa with its lâmina, descasque, planned bloco and
 * programação, filled by the aliases of PlanejamentoProducaoBlocoReportDAO.
 */
public class PlanejamentoProducaoReportDTO implements Serializable {

	/**
	 * Programação columns have no view of their own; they are copied into the bloco view together
	 * with the bloco columns.
	 */
	private Integer idProgramacao;
	private String cdProgramacao;
	private String txDescricaoProgramacao;
	/**
	 * Bloco group, read by PlanejamentoBlocoRepView; sqBloco becomes its sequencia.
	 */
	private Integer idBloco;
	private Integer sqBloco;
	/**
	 * Bloco, descasque and lâmina dimensions are Integers while the placa's are Doubles; the views
	 * keep these types unchanged.
	 */
	private Integer qtComprimentoBloco;
	private Integer qtLarguraBloco;
	private Integer qtAlturaBloco;
	private Double qtM3Bloco;
	/**
	 * numeroBloco, fileira and posicao are copied to the bloco view under the same names.
	 */
	private Integer numeroBloco;
	private String fileira;
	private Integer posicao;
	/**
	 * Product of the bloco; the placa has its own product columns further down.
	 */
	private Integer idProdutoBloco;
	private String cdProdutoBloco;
	private String nmProdutoBloco;
	/**
	 * Descasque group, read by PlanejamentoDescasqueRepView; sqDescasque becomes sequencia and
	 * txObservacaoDescasque becomes observacoes.
	 */
	private Integer idDescasque;
	private Integer sqDescasque;
	private Integer qtComprimentoDescasque;
	private Integer qtLarguraDescasque;
	private Integer qtAlturaDescasque;
	private Double qtM3Descasque;
	private String txObservacaoDescasque;
	/**
	 * Lâmina group, read by PlanejamentoLaminaRepView; qtLamina becomes quantidade.
	 */
	private Integer idLamina;
	private Integer sqLamina;
	private Integer qtLamina;
	private Integer qtComprimentoLamina;
	private Integer qtLarguraLamina;
	private Integer qtEspessuraLamina;
	private Double qtM3Lamina;
	private String txObservacaoLamina;
	/**
	 * A boxed Boolean, so the column can be null as well as true or false; the lâmina view stores
	 * it as frisarLaminas.
	 */
	private Boolean frisarLamina;
	/**
	 * Placa group, read by PlanejamentoPlacaRepView; qtPlacaPorLamina becomes unidadesPorLamina.
	 */
	private Integer idPlaca;
	private Integer sqPlaca;
	private Integer qtPlacaPorLamina;
	private Integer idProdutoPlaca;
	private String cdProdutoPlaca;
	private String nmProdutoPlaca;
	/**
	 * Doubles, unlike the dimensions of the other levels; nothing here rounds or converts them.
	 */
	private Double qtComprimentoPlaca;
	private Double qtLarguraPlaca;
	private Double qtEspessuraPlaca;
	private Double qtM3Placa;
	private String txObservacaoPlaca;

	/**
	 * Every field is a wrapper type, so an absent column reads back as null, never 0 or false, and
	 * the views copy such nulls unchanged.
	 */
	public Integer getIdProgramacao() {
		return idProgramacao;
	}

	public void setIdProgramacao(Integer idProgramacao) {
		this.idProgramacao = idProgramacao;
	}

	public String getCdProgramacao() {
		return cdProgramacao;
	}

	public void setCdProgramacao(String cdProgramacao) {
		this.cdProgramacao = cdProgramacao;
	}

	public String getTxDescricaoProgramacao() {
		return txDescricaoProgramacao;
	}

	public void setTxDescricaoProgramacao(String txDescricaoProgramacao) {
		this.txDescricaoProgramacao = txDescricaoProgramacao;
	}

	public Integer getIdBloco() {
		return idBloco;
	}

	/**
	 * idBloco, idDescasque, idLamina and idPlaca are the ids that the views expose through their
	 * getId methods.
	 */
	public void setIdBloco(Integer idBloco) {
		this.idBloco = idBloco;
	}

	public Integer getSqBloco() {
		return sqBloco;
	}

	public void setSqBloco(Integer sqBloco) {
		this.sqBloco = sqBloco;
	}

	public Integer getQtComprimentoBloco() {
		return qtComprimentoBloco;
	}

	/**
	 * Setters only assign; none checks ranges or recomputes qtM3Bloco from the three dimensions,
	 * so the volume and the dimensions can disagree.
	 */
	public void setQtComprimentoBloco(Integer qtComprimentoBloco) {
		this.qtComprimentoBloco = qtComprimentoBloco;
	}

	public Integer getQtLarguraBloco() {
		return qtLarguraBloco;
	}

	public void setQtLarguraBloco(Integer qtLarguraBloco) {
		this.qtLarguraBloco = qtLarguraBloco;
	}

	public Integer getQtAlturaBloco() {
		return qtAlturaBloco;
	}

	public void setQtAlturaBloco(Integer qtAlturaBloco) {
		this.qtAlturaBloco = qtAlturaBloco;
	}

	public Double getQtM3Bloco() {
		return qtM3Bloco;
	}

	public void setQtM3Bloco(Double qtM3Bloco) {
		this.qtM3Bloco = qtM3Bloco;
	}

	public Integer getNumeroBloco() {
		return numeroBloco;
	}

	public void setNumeroBloco(Integer numeroBloco) {
		this.numeroBloco = numeroBloco;
	}

	public String getFileira() {
		return fileira;
	}

	public void setFileira(String fileira) {
		this.fileira = fileira;
	}

	public Integer getPosicao() {
		return posicao;
	}

	public void setPosicao(Integer posicao) {
		this.posicao = posicao;
	}

	public Integer getIdProdutoBloco() {
		return idProdutoBloco;
	}

	public void setIdProdutoBloco(Integer idProdutoBloco) {
		this.idProdutoBloco = idProdutoBloco;
	}

	public String getCdProdutoBloco() {
		return cdProdutoBloco;
	}

	public void setCdProdutoBloco(String cdProdutoBloco) {
		this.cdProdutoBloco = cdProdutoBloco;
	}

	public String getNmProdutoBloco() {
		return nmProdutoBloco;
	}

	public void setNmProdutoBloco(String nmProdutoBloco) {
		this.nmProdutoBloco = nmProdutoBloco;
	}

	public Integer getIdDescasque() {
		return idDescasque;
	}

	public void setIdDescasque(Integer idDescasque) {
		this.idDescasque = idDescasque;
	}

	public Integer getSqDescasque() {
		return sqDescasque;
	}

	public void setSqDescasque(Integer sqDescasque) {
		this.sqDescasque = sqDescasque;
	}

	public Integer getQtComprimentoDescasque() {
		return qtComprimentoDescasque;
	}

	public void setQtComprimentoDescasque(Integer qtComprimentoDescasque) {
		this.qtComprimentoDescasque = qtComprimentoDescasque;
	}

	public Integer getQtLarguraDescasque() {
		return qtLarguraDescasque;
	}

	public void setQtLarguraDescasque(Integer qtLarguraDescasque) {
		this.qtLarguraDescasque = qtLarguraDescasque;
	}

	public Integer getQtAlturaDescasque() {
		return qtAlturaDescasque;
	}

	public void setQtAlturaDescasque(Integer qtAlturaDescasque) {
		this.qtAlturaDescasque = qtAlturaDescasque;
	}

	public Double getQtM3Descasque() {
		return qtM3Descasque;
	}

	public void setQtM3Descasque(Double qtM3Descasque) {
		this.qtM3Descasque = qtM3Descasque;
	}

	public String getTxObservacaoDescasque() {
		return txObservacaoDescasque;
	}

	/**
	 * Stored as given, so an empty string and null stay distinct.
	 */
	public void setTxObservacaoDescasque(String txObservacaoDescasque) {
		this.txObservacaoDescasque = txObservacaoDescasque;
	}

	public Integer getIdLamina() {
		return idLamina;
	}

	public void setIdLamina(Integer idLamina) {
		this.idLamina = idLamina;
	}

	public Integer getSqLamina() {
		return sqLamina;
	}

	public void setSqLamina(Integer sqLamina) {
		this.sqLamina = sqLamina;
	}

	public Integer getQtLamina() {
		return qtLamina;
	}

	public void setQtLamina(Integer qtLamina) {
		this.qtLamina = qtLamina;
	}

	public Integer getQtComprimentoLamina() {
		return qtComprimentoLamina;
	}

	public void setQtComprimentoLamina(Integer qtComprimentoLamina) {
		this.qtComprimentoLamina = qtComprimentoLamina;
	}

	public Integer getQtLarguraLamina() {
		return qtLarguraLamina;
	}

	public void setQtLarguraLamina(Integer qtLarguraLamina) {
		this.qtLarguraLamina = qtLarguraLamina;
	}

	public Integer getQtEspessuraLamina() {
		return qtEspessuraLamina;
	}

	public void setQtEspessuraLamina(Integer qtEspessuraLamina) {
		this.qtEspessuraLamina = qtEspessuraLamina;
	}

	public Double getQtM3Lamina() {
		return qtM3Lamina;
	}

	public void setQtM3Lamina(Double qtM3Lamina) {
		this.qtM3Lamina = qtM3Lamina;
	}

	public String getTxObservacaoLamina() {
		return txObservacaoLamina;
	}

	public void setTxObservacaoLamina(String txObservacaoLamina) {
		this.txObservacaoLamina = txObservacaoLamina;
	}

	public Boolean getFrisarLamina() {
		return frisarLamina;
	}

	/**
	 * Stored as given, null included; the row has no default.
	 */
	public void setFrisarLamina(Boolean frisarLamina) {
		this.frisarLamina = frisarLamina;
	}

	public Integer getIdPlaca() {
		return idPlaca;
	}

	public void setIdPlaca(Integer idPlaca) {
		this.idPlaca = idPlaca;
	}

	public Integer getSqPlaca() {
		return sqPlaca;
	}

	public void setSqPlaca(Integer sqPlaca) {
		this.sqPlaca = sqPlaca;
	}

	public Integer getQtPlacaPorLamina() {
		return qtPlacaPorLamina;
	}

	/**
	 * Stored without checks, so zero, negative or null values pass through to the placa view.
	 */
	public void setQtPlacaPorLamina(Integer qtPlacaPorLamina) {
		this.qtPlacaPorLamina = qtPlacaPorLamina;
	}

	public Integer getIdProdutoPlaca() {
		return idProdutoPlaca;
	}

	public void setIdProdutoPlaca(Integer idProdutoPlaca) {
		this.idProdutoPlaca = idProdutoPlaca;
	}

	public String getCdProdutoPlaca() {
		return cdProdutoPlaca;
	}

	public void setCdProdutoPlaca(String cdProdutoPlaca) {
		this.cdProdutoPlaca = cdProdutoPlaca;
	}

	public String getNmProdutoPlaca() {
		return nmProdutoPlaca;
	}

	/**
	 * nmProdutoPlaca names the placa's product; the bloco's product name is in nmProdutoBloco.
	 */
	public void setNmProdutoPlaca(String nmProdutoPlaca) {
		this.nmProdutoPlaca = nmProdutoPlaca;
	}

	public Double getQtComprimentoPlaca() {
		return qtComprimentoPlaca;
	}

	/**
	 * Any Double is accepted, NaN and infinities included, because nothing here validates the
	 * placa dimensions.
	 */
	public void setQtComprimentoPlaca(Double qtComprimentoPlaca) {
		this.qtComprimentoPlaca = qtComprimentoPlaca;
	}

	public Double getQtLarguraPlaca() {
		return qtLarguraPlaca;
	}

	public void setQtLarguraPlaca(Double qtLarguraPlaca) {
		this.qtLarguraPlaca = qtLarguraPlaca;
	}

	public Double getQtEspessuraPlaca() {
		return qtEspessuraPlaca;
	}

	public void setQtEspessuraPlaca(Double qtEspessuraPlaca) {
		this.qtEspessuraPlaca = qtEspessuraPlaca;
	}

	public Double getQtM3Placa() {
		return qtM3Placa;
	}

	/**
	 * qtM3Placa is stored as given and is not derived from the placa dimensions.
	 */
	public void setQtM3Placa(Double qtM3Placa) {
		this.qtM3Placa = qtM3Placa;
	}

	public String getTxObservacaoPlaca() {
		return txObservacaoPlaca;
	}

	/**
	 * Last column of the placa group; the placa view copies it into observacoes.
	 */
	public void setTxObservacaoPlaca(String txObservacaoPlaca) {
		this.txObservacaoPlaca = txObservacaoPlaca;
	}
}
