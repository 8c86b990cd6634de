package com.renlera.estoque.service.builders;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.geral.domain.Empresa;
import com.renlera.sistema.domain.Documento;

/**
 * Base dos builders de movimentos dos documentos do estoque (recebimento, requisição,
 * transformação): a origem é carregada pelo idSource do documento, e cada movimento leva a empresa e
 * a data da origem.
 */
public abstract class AbstractMovimentoEstoqueBuilderDocumentoEstoque implements MovimentoEstoqueBuilder {

	@Resource
	protected DAO dao;

	/**
	 * Um movimento NORMAL do documento.
	 */
	protected MovimentoEstoque createMovimento(Documento documento, Empresa empresa, LocalDate dtMovimento, EntradaSaida dmSentido, Produto produto, Lote lote,
			LocalizacaoEstoque localizacaoEstoque, OperacaoEstoque operacaoEstoque, Double quantidadeA, Double quantidadeB) {
		MovimentoEstoque movimento = new MovimentoEstoque();
		movimento.setDocumento(documento);
		movimento.setEmpresa(empresa);
		movimento.setDtMovimento(dtMovimento);
		movimento.setDmSentido(dmSentido);
		movimento.setDmSituacao(NormalCancelado.NORMAL);
		movimento.setProduto(produto);
		movimento.setLote(lote);
		movimento.setLocalizacaoEstoque(localizacaoEstoque);
		movimento.setOperacaoEstoque(operacaoEstoque);
		movimento.setQuantidadeA(quantidadeA);
		movimento.setQuantidadeB(quantidadeB);
		return movimento;
	}
}
