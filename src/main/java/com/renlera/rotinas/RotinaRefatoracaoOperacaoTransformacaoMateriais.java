/*
 * Rewrites which stock operations every material transformation points to, inside a single
 * transaction. A fixed map of old to new operation ids is loaded as entity pairs, and then each
 * transformation from the DAO query is reloaded by id. Its origins get new exit operations and its
 * destinations get new entry operations. Each time, the stock movements recorded for that
 * transformation under the old operation are repointed as well. Work is flushed and the session
 * cleared every 10 transformations, and progress is printed every 50.
 */
package com.renlera.rotinas;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.TransformacaoMaterial;
import com.renlera.estoque.domain.TransformacaoMaterialDestino;
import com.renlera.estoque.domain.TransformacaoMaterialOrigem;
import com.renlera.util.Calculadora;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class RotinaRefatoracaoOperacaoTransformacaoMateriais {

	@Resource
	private RotinaDAO rotinaDAO;
	@Resource
	private DAO dao;

	@Transactional
	public void refatorar() {
		
		// Keys are old operation ids and values are their replacements. Eight old ids fold into
		// just two targets: 25, 21, 17 and 15 become 32, and 2, 3, 26 and 18 become 35.
		Map<Integer, Integer> idsDePara = new HashMap<Integer, Integer>();
		
		/* de/para de ids de operacoes de estoque */
		idsDePara.put(25, 32);
		idsDePara.put(21, 32);
		idsDePara.put(17, 32);
		idsDePara.put(15, 32);
		
		idsDePara.put(2, 35);
		idsDePara.put(3, 35);
		idsDePara.put(26, 35);
		idsDePara.put(18, 35);
		
		List<Integer> ids = rotinaDAO.queryIdsTransformacoesMateriais();
		System.out.println(String.format("Refatoracao de %d transformacoes de materiais", ids.size()));
		
		// The map is resolved to entities once, before the loop. Later lookups use OperacaoEstoque
		// objects as keys, not ids.
		Map<OperacaoEstoque, OperacaoEstoque> dePara = rotinaDAO.loadDePara(idsDePara);
		
		int clearSessionCount = 0;
		for (int i = 0; i < ids.size(); i++) {
			// Each transformation is fetched by id inside the loop, so the periodic session clear
			// below never leaves the loop holding an entity loaded earlier.
			TransformacaoMaterial transformacao = dao.get(TransformacaoMaterial.class, ids.get(i));
			
			this.refatorarSaidas(transformacao, dePara);
			this.refatorarEntradas(transformacao, dePara);
			
			dao.save(transformacao);
			
			clearSessionCount++;
			// The persistence context is flushed and emptied after the 10th, 20th, 30th and later
			// saves. This keeps it from growing across the whole run.
			if (clearSessionCount % 10 == 0) {
				dao.flush();
				dao.clearSession();
			}
			
			// Progress is printed at i = 0, 50, 100 and so on. The ratio keeps 6 decimals and is
			// then scaled to a percentage with 3. For example, i = 50 of 200 gives 0.25, printed
			// as 25.000 %. Because i is zero-based, the first line always reads 0.
			if (i % 50 == 0) {
				Double percentual = Calculadora.dividir(i, ids.size(), 6);
				percentual = Calculadora.multiplicar(percentual, 100d, 3);
				
				System.out.println(String.format("Registro %d de %d (%.3f %%)", i, ids.size(), percentual));
			}
		}
	}

	/**
	 * Origins without an exit operation are left untouched. For the rest, the mapped operation
	 * replaces the old one, and the movements tied to the old one follow it.
	 */
	private void refatorarSaidas(TransformacaoMaterial transformacao, Map<OperacaoEstoque, OperacaoEstoque> dePara) {
		for (TransformacaoMaterialOrigem item : transformacao.getOrigens()) {
			OperacaoEstoque operacaoAntiga = item.getOperacaoEstoqueSaida();
			if (operacaoAntiga == null) {
				continue;
			}
			
			OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
			item.setOperacaoEstoqueSaida(operacaoNova);
			
			this.updateMovimentos(item.getTransformacaoMaterial(), operacaoAntiga, operacaoNova);
		}
	}

	/**
	 * Same as the exit pass, applied to destinations and their entry operation. The transformation
	 * is saved only after both passes have run.
	 */
	private void refatorarEntradas(TransformacaoMaterial transformacao, Map<OperacaoEstoque, OperacaoEstoque> dePara) {
		for (TransformacaoMaterialDestino item : transformacao.getDestinos()) {
			OperacaoEstoque operacaoAntiga = item.getOperacaoEstoqueEntrada();
			if (operacaoAntiga == null) {
				continue;
			}
			
			OperacaoEstoque operacaoNova = dePara.get(operacaoAntiga);
			item.setOperacaoEstoqueEntrada(operacaoNova);
			
			this.updateMovimentos(item.getTransformacaoMaterial(), operacaoAntiga, operacaoNova);
		}
	}
	
	/**
	 * Only movements found under the old operation are changed, and each one is saved on its own.
	 */
	private void updateMovimentos(TransformacaoMaterial transformacao, OperacaoEstoque operacaoAntiga, OperacaoEstoque operacaoNova) {
		List<MovimentoEstoque> movimentos = this.getMovimentosFromTransformacaoMaterial(transformacao, operacaoAntiga);
		for (MovimentoEstoque movimento : movimentos) {
			movimento.setOperacaoEstoque(operacaoNova);
			dao.save(movimento);
		}
	}

	/**
	 * The movement lookup matches on the operation, the material-transformation document type, and
	 * the transformation id as text. For example, id 123 is matched as "123".
	 */
	private List<MovimentoEstoque> getMovimentosFromTransformacaoMaterial(TransformacaoMaterial transformacaoMaterial, OperacaoEstoque operacao) {
		List<MovimentoEstoque> movimentos = rotinaDAO.getMovimentosEstoques(
			operacao, 
			TipoDocumento.TRANSFORMACAO_DE_MATERIAIS, 
			transformacaoMaterial.getIdTransformacaoMaterial().toString()
		);
		return movimentos;
	}

}
