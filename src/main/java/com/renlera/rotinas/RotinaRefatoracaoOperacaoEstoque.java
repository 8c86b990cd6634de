/*
 * Runs every remapping routine in one transaction: receipts, lot splits and material
 * transformations, then requisitions of entry, exit and transfer type. The called methods are also
 * @Transactional and are reached through injected beans. Under Spring's default propagation they
 * join this transaction, so a failure rolls back the whole run.
 */
package com.renlera.rotinas;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class RotinaRefatoracaoOperacaoEstoque {

	@Resource
	private RotinaRefatoracaoOperacaoRecebimentoMateriais rotinaRefatoracaoOperacaoRecebimentoMateriais;
	@Resource
	private RotinaRefatoracaoOperacaoDesmembramentoLotes rotinaRefatoracaoOperacaoDesmembramentoLotes;
	@Resource
	private RotinaRefatoracaoOperacaoTransformacaoMateriais rotinaRefatoracaoOperacaoTransformacaoMateriais;
	@Resource
	private RotinaRefatoracaoOperacaoRequisicaoEstoque rotinaRefatoracaoOperacaoRequisicaoEstoque;
	
	@Transactional
	public void refatorar() {
		rotinaRefatoracaoOperacaoRecebimentoMateriais.refatorar();
		rotinaRefatoracaoOperacaoDesmembramentoLotes.refatorar();
		rotinaRefatoracaoOperacaoTransformacaoMateriais.refatorar();
		rotinaRefatoracaoOperacaoRequisicaoEstoque.refatorarRequisicoesEstoqueEntrada();
		rotinaRefatoracaoOperacaoRequisicaoEstoque.refatorarRequisicoesEstoqueSaida();
		rotinaRefatoracaoOperacaoRequisicaoEstoque.refatorarRequisicoesEstoqueTransferencia();
	}
	
	
}
