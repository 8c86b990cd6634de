/*
 * Remaps the entry operation of each receipt item, and of the receipt's matching stock movements,
 * from a fixed set of old operations to new ones. Six old ids go to 29 and id 11 goes to 40.
 * refatorar loads all receipt ids and the operation pairs. It then walks the receipts, rewrites
 * their items through refatorarRecebimento and saves each receipt, flushing and clearing the
 * session every ten.
 */
package com.renlera.rotinas;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.util.Calculadora;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class RotinaRefatoracaoOperacaoRecebimentoMateriais {
	
	@Resource
	private RotinaDAO rotinaDAO;
	@Resource
	private DAO dao;

	@Transactional
	public void refatorar() {
		Map<Integer, Integer> idsDePara = new HashMap<Integer, Integer>();
		
		// Several old operations share one target, so the values repeat while the keys stay
		// unique.
		idsDePara.put(4, 29); 
		idsDePara.put(11, 40);
		idsDePara.put(5, 29); 
		idsDePara.put(27, 29); 
		idsDePara.put(20, 29); 
		idsDePara.put(21, 29); 
		idsDePara.put(17, 29);
		
		List<Integer> ids = rotinaDAO.queryIdsRecebimentosMateriais();
		
		System.out.println(String.format("Refatoracao de %d recebimentos de materiais", ids.size()));
		
		Map<OperacaoEstoque, OperacaoEstoque> dePara = rotinaDAO.loadDePara(idsDePara);
		
		int clearSessionCount = 0;
		
		for (int i=0; i<ids.size(); i++) {
			RecebimentoMaterial recebimento = dao.get(RecebimentoMaterial.class, ids.get(i));
			
			refatorarRecebimento(recebimento, dePara);
			
			dao.save(recebimento);
			
			clearSessionCount++;
			
			if (clearSessionCount % 10 == 0) {
				dao.flush();
				dao.clearSession();
			}
			
			// Progress is printed at i = 0, 50, 100 and so on. For example, i = 100 of 400 ids
			// prints 25.000 %.
			if (i % 50 == 0) {
				Double percentual = Calculadora.dividir(i, ids.size(), 6);
				percentual = Calculadora.multiplicar(percentual, 100d, 3);
				System.out.println(String.format("Registro %d de %d (%.3f %%)", i, ids.size(), percentual));
			}
		}
	}
	
	private void refatorarRecebimento(RecebimentoMaterial recebimento, Map<OperacaoEstoque, OperacaoEstoque> dePara) {
		// Items without an entry operation are skipped. Every other item gets the mapped
		// operation, or null when its operation is not a key.
		for (RecebimentoMaterialItem item : recebimento.getItens()) {
			OperacaoEstoque operacaoAntiga = item.getOperacaoEstoqueEntrada();
			
			if (operacaoAntiga == null) {
				continue;
			}
			
			OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
			
			item.setOperacaoEstoqueEntrada(operacaoNova);
			
			updateMovimentos(item, operacaoAntiga, operacaoNova);
		}
	}
	
	private void updateMovimentos(RecebimentoMaterialItem item, OperacaoEstoque operacaoAntiga, OperacaoEstoque operacaoNova) {
		// The lookup uses the parent receipt's id, so every movement of that receipt that still
		// carries the old operation is moved, whichever item it came from.
		List<MovimentoEstoque> movimentos = getMovimentosFromRecebimentoMaterial(item.getRecebimentoMaterial(), operacaoAntiga);
		
		for (MovimentoEstoque movimento : movimentos) {
			movimento.setOperacaoEstoque(operacaoNova);
			
			dao.save(movimento);
		}
	}
	
	private List<MovimentoEstoque> getMovimentosFromRecebimentoMaterial(RecebimentoMaterial recebimentoMaterial, OperacaoEstoque operacao) {
		List<MovimentoEstoque> movimentos = rotinaDAO.getMovimentosEstoques(
				operacao, 
				TipoDocumento.RECEBIMENTO_MATERIAL, 
				recebimentoMaterial.getIdRecebimentoMaterial().toString());
		
		return movimentos;
	}
}
