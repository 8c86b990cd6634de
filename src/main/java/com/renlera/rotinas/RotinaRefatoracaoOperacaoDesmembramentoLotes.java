/*
 * Remaps the entry and exit stock operations of every lot-split document, and of the stock
 * movements tied to it, from old operations 6 and 7 to 40 and 41. refatorar loads all document ids
 * and the operation pairs through RotinaDAO. It then replaces each document's entry operation
 * first and its exit operation second, and every replacement also rewrites the matching movements
 * through updateMovimentos. Saves are flushed and the session is cleared every ten documents.
 */
package com.renlera.rotinas;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.DesmembradorLotes;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.util.Calculadora;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class RotinaRefatoracaoOperacaoDesmembramentoLotes {
	
	@Resource
	private RotinaDAO rotinaDAO;
	@Resource
	private DAO dao;

	@Transactional
	public void refatorar() {
		Map<Integer, Integer> idsDePara = new HashMap<Integer, Integer>();
		
		idsDePara.put(6, 40); 
		idsDePara.put(7, 41); 
		
		List<Integer> ids = rotinaDAO.queryIdsDesmembramentosLotes();
		
		System.out.println(String.format("Refatoracao de %d desmembramentos", ids.size()));
		
		Map<OperacaoEstoque, OperacaoEstoque> dePara = rotinaDAO.loadDePara(idsDePara);
		
		// This counter always equals i + 1, so the flush and the clear run after documents 10, 20,
		// 30 and so on, which limits how many entities the session holds. The flush comes first so
		// that the batch's pending saves are written before the session is cleared.
		int clearSessionCount = 0;
		
		for (int i=0; i<ids.size(); i++) {
			DesmembradorLotes desmembradorLotes = dao.get(DesmembradorLotes.class, ids.get(i));
			
			refatorarEntrada(desmembradorLotes, dePara);
			refatorarSaida(desmembradorLotes, dePara);
			
			dao.save(desmembradorLotes);
			
			clearSessionCount++;
			
			if (clearSessionCount % 10 == 0) {
				dao.flush();
				dao.clearSession();
			}
			
			// Progress is printed at i = 0, 50, 100 and so on. With 200 ids, i = 50 gives 50 / 200
			// = 0.25, times 100, printed as 25.000 %.
			if (i % 50 == 0) {
				Double percentual = Calculadora.dividir(i, ids.size(), 6);
				percentual = Calculadora.multiplicar(percentual, 100d, 3);
				System.out.println(String.format("Registro %d de %d (%.3f %%)", i, ids.size(), percentual));
			}
		}
	}
	
	private void refatorarEntrada(DesmembradorLotes desmembradorLotes, Map<OperacaoEstoque, OperacaoEstoque> dePara) {
		OperacaoEstoque operacaoAntiga = desmembradorLotes.getOperacaoEstoqueEntrada();
		
		// A document without an entry operation is left as it is, and no movement query runs for
		// it.
		if (operacaoAntiga == null) {
			return;
		}
		
		// An operation that is not a key of dePara gives null here.
		OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
		
		desmembradorLotes.setOperacaoEstoqueEntrada(operacaoNova);
		
		updateMovimentos(desmembradorLotes, operacaoAntiga, operacaoNova);
	}
	
	private void refatorarSaida(DesmembradorLotes desmembradorLotes, Map<OperacaoEstoque, OperacaoEstoque> dePara) {
		OperacaoEstoque operacaoAntiga = desmembradorLotes.getOperacaoEstoqueSaida();
		
		if (operacaoAntiga == null) {
			return;
		}
		
		OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
		
		desmembradorLotes.setOperacaoEstoqueSaida(operacaoNova);
		
		updateMovimentos(desmembradorLotes, operacaoAntiga, operacaoNova);
	}
	
	/**
	 * Finds this document's movements that still carry the old operation and points each one at
	 * the new operation.
	 */
	private void updateMovimentos(DesmembradorLotes desmembradorLotes, OperacaoEstoque operacaoAntiga, OperacaoEstoque operacaoNova) {
		List<MovimentoEstoque> movimentos = getMovimentosFromDesmembradorLotes(desmembradorLotes, operacaoAntiga);
		
		for (MovimentoEstoque movimento : movimentos) {
			movimento.setOperacaoEstoque(operacaoNova);
			
			dao.save(movimento);
		}
	}
	
	private List<MovimentoEstoque> getMovimentosFromDesmembradorLotes(DesmembradorLotes desmembradorLotes, OperacaoEstoque operacao) {
		List<MovimentoEstoque> movimentos = rotinaDAO.getMovimentosEstoques(
				operacao, 
				TipoDocumento.DESMEMBRAMENTO_LOTES, 
				desmembradorLotes.getIdDesmembradorLotes().toString());
		
		return movimentos;
	}
}
