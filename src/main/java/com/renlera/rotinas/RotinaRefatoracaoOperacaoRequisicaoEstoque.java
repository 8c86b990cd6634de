/*
 * Remaps the stock operations of stock requisitions and of their movements, with a separate
 * old-to-new table for each requisition type. Each public method builds its table and asks
 * RotinaDAO for the ids of requisitions of one TipoOperacaoEstoque. It hands both to
 * refatorarRequisicoesEstoque, which loads the operation pairs and walks the requisitions. For
 * each requisition it rewrites the entry, exit, entry-regularization and exit-regularization slots
 * in that order, and each rewrite moves the requisition's movements that carry the old operation.
 * Saves are flushed and the session is cleared every ten requisitions.
 */
package com.renlera.rotinas;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumento;
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.util.Calculadora;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class RotinaRefatoracaoOperacaoRequisicaoEstoque {
	
	@Resource
	private RotinaDAO rotinaDAO;
	@Resource
	private DAO dao;
	
	/**
	 * In the entry table, five old operations go to 31, two go to 36 and id 20 goes to 29. For
	 * example, a requisition whose entry operation is 22 ends with 36.
	 */
	@Transactional
	public void refatorarRequisicoesEstoqueEntrada() {
		Map<Integer, Integer> idsDePara = new HashMap<Integer, Integer>();
		
		idsDePara.put(4, 31);
		idsDePara.put(22, 36);
		idsDePara.put(25, 31);
		idsDePara.put(5, 31);
		idsDePara.put(20, 29);
		idsDePara.put(13, 31);
		idsDePara.put(8, 31);
		idsDePara.put(15, 36);
		
		List<Integer> idsRequisicoes = rotinaDAO.queryIdsRequisicoes(TipoOperacaoEstoque.ENTRADA);
		
		System.out.println(String.format("Refatoracao de %d requisicoes de ENTRADA", idsRequisicoes.size()));
		
		refatorarRequisicoesEstoque(idsRequisicoes, idsDePara);
	}
	
	/**
	 * In the exit table, the old ids map to 34, 35, 36 or 37. Ids 15 and 22 map to 36 here, as
	 * they do in the entry table.
	 */
	@Transactional
	public void refatorarRequisicoesEstoqueSaida() {
		Map<Integer, Integer> idsDePara = new HashMap<Integer, Integer>();
		
		idsDePara.put(28, 34); 
		idsDePara.put(16, 37); 
		idsDePara.put(24, 34); 
		idsDePara.put(12, 34); 
		idsDePara.put(9, 35); 
		idsDePara.put(23, 37); 
		idsDePara.put(26, 34);
		idsDePara.put(2, 35); 
		idsDePara.put(14, 35); 
		idsDePara.put(3, 35); 
		idsDePara.put(15, 36); 
		idsDePara.put(22, 36);
		
		List<Integer> idsRequisicoes = rotinaDAO.queryIdsRequisicoes(TipoOperacaoEstoque.SAIDA);
		
		System.out.println(String.format("Refatoracao de %d requisicoes de SAIDA", idsRequisicoes.size()));
		
		refatorarRequisicoesEstoque(idsRequisicoes, idsDePara);
	}
	
	/**
	 * In the transfer table, five old ids go to 40 and five go to 41.
	 */
	@Transactional
	public void refatorarRequisicoesEstoqueTransferencia() {
		Map<Integer, Integer> idsDePara = new HashMap<Integer, Integer>();
		
		idsDePara.put(13, 40);
		idsDePara.put(8, 40);
		idsDePara.put(11, 40);
		idsDePara.put(4, 40);
		idsDePara.put(27, 40);
		idsDePara.put(9, 41);
		idsDePara.put(14, 41);
		idsDePara.put(2, 41); 
		idsDePara.put(3, 41); 
		idsDePara.put(26, 41);		
		
		List<Integer> idsRequisicoes = rotinaDAO.queryIdsRequisicoes(TipoOperacaoEstoque.TRANSFERENCIA);
		
		System.out.println(String.format("Refatoracao de %d requisicoes de TRANSFERENCIA", idsRequisicoes.size()));
		
		refatorarRequisicoesEstoque(idsRequisicoes, idsDePara);
	}
	
	/**
	 * The same table serves all four operation slots of every requisition of that type.
	 */
	private void refatorarRequisicoesEstoque(List<Integer> idsRequisicoes, Map<Integer, Integer> idsDePara) {
		Map<OperacaoEstoque, OperacaoEstoque> dePara = rotinaDAO.loadDePara(idsDePara);
		
		// This counter always equals i + 1 here, so the flush and the clear run after requisitions
		// 10, 20, 30 and so on.
		int clearSessionCount = 0;
		
		for (int i=0; i<idsRequisicoes.size(); i++) {
			RequisicaoEstoque requisicaoEstoque = dao.get(RequisicaoEstoque.class, idsRequisicoes.get(i));
			
			refatorarMovimentoEntradaRequisicaoEstoque(dePara, requisicaoEstoque);
			refatorarMovimentoSaidaRequisicaoEstoque(dePara, requisicaoEstoque);
			refatorarMovimentoEntradaRegularizacaoRequisicaoEstoque(dePara, requisicaoEstoque);
			refatorarMovimentoSaidaRegularizacaoRequisicaoEstoque(dePara, requisicaoEstoque);
			
			// The requisition is saved after all four slots are handled, so its new operations are
			// stored along with its rewritten movements.
			dao.save(requisicaoEstoque);
			
			clearSessionCount++;
			
			if (clearSessionCount % 10 == 0) {
				dao.flush();
				dao.clearSession();
			}
			
			// Progress is printed at i = 0, 50, 100 and so on. With 300 requisitions, i = 150
			// prints 50.000 %.
			if (i % 50 == 0) {
				Double percentual = Calculadora.dividir(i, idsRequisicoes.size(), 6);
				percentual = Calculadora.multiplicar(percentual, 100d, 3);
				System.out.println(String.format("Registro %d de %d (%.3f %%)", i, idsRequisicoes.size(), percentual));
			}
		}
	}
	
	private void refatorarMovimentoEntradaRequisicaoEstoque(Map<OperacaoEstoque, OperacaoEstoque> dePara, RequisicaoEstoque requisicao) {
		OperacaoEstoque operacaoAntiga = requisicao.getOperacaoEstoqueEntrada();
		
		// A requisition without this slot is skipped, so no movement query runs for it. The other
		// three slots follow the same rule.
		if (operacaoAntiga == null) {
			return;
		}
		
		// An operation that is not among the table's keys yields null, and that null is then
		// stored in the slot.
		OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
		
		requisicao.setOperacaoEstoqueEntrada(operacaoNova);
		
		updateMovimentos(requisicao, operacaoAntiga, operacaoNova);
	}
	
	private void refatorarMovimentoSaidaRequisicaoEstoque(Map<OperacaoEstoque, OperacaoEstoque> dePara, RequisicaoEstoque requisicao) {
		OperacaoEstoque operacaoAntiga = requisicao.getOperacaoEstoqueSaida();
		
		if (operacaoAntiga == null) {
			return;
		}
		
		OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
		
		requisicao.setOperacaoEstoqueSaida(operacaoNova);
		
		updateMovimentos(requisicao, operacaoAntiga, operacaoNova);
	}

	private void refatorarMovimentoEntradaRegularizacaoRequisicaoEstoque(Map<OperacaoEstoque, OperacaoEstoque> dePara, RequisicaoEstoque requisicao) {
		OperacaoEstoque operacaoAntiga = requisicao.getOperacaoEstoqueEntradaRegularizacao();
		
		if (operacaoAntiga == null) {
			return;
		}
		
		OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
		
		requisicao.setOperacaoEstoqueEntradaRegularizacao(operacaoNova);
		
		updateMovimentos(requisicao, operacaoAntiga, operacaoNova);
	}
	
	private void refatorarMovimentoSaidaRegularizacaoRequisicaoEstoque(Map<OperacaoEstoque, OperacaoEstoque> dePara, RequisicaoEstoque requisicao) {
		OperacaoEstoque operacaoAntiga = requisicao.getOperacaoEstoqueSaidaRegularizacao();
		
		if (operacaoAntiga == null) {
			return;
		}
		
		OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
		
		requisicao.setOperacaoEstoqueSaidaRegularizacao(operacaoNova);
		
		updateMovimentos(requisicao, operacaoAntiga, operacaoNova);
	}
	
	private void updateMovimentos(RequisicaoEstoque requisicao, OperacaoEstoque operacaoAntiga, OperacaoEstoque operacaoNova) {
		// Movements are matched by the requisition id as a string, the REQUISICAO_ESTOQUE type and
		// the old operation. So the movements of one slot are moved without touching those that
		// carry other operations.
		List<MovimentoEstoque> movimentos = getMovimentoFromRequisicaoEstoque(requisicao, operacaoAntiga);
		
		for (MovimentoEstoque movimento : movimentos) {
			movimento.setOperacaoEstoque(operacaoNova);
			
			dao.save(movimento);
		}
	}
	
	private List<MovimentoEstoque> getMovimentoFromRequisicaoEstoque(RequisicaoEstoque requisicaoEstoque, OperacaoEstoque operacao) {
		List<MovimentoEstoque> movimentos = rotinaDAO.getMovimentosEstoques(
				operacao, 
				TipoDocumento.REQUISICAO_ESTOQUE, 
				requisicaoEstoque.getIdRequisicaoEstoque().toString());
		
		return movimentos;
	}
}
