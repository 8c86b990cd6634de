/*
 * Undoes a block's stock entry in one transaction; a null block returns null, otherwise the block
 * is saved with its bloqueira opening time cleared.
 */
package com.renlera.producao.blocos.service;

import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.Bloco;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class BlocoCancelamentoEntradaEstoqueComponent {

	@Resource
	private BlocoService blocoService;

	@Transactional
	public synchronized Bloco excluirEntradaNoEstoque(Bloco bloco) {

		if (bloco == null) {
			return null;
		}

		// Only ESTOQUE goes back to BLOQUEIRA; any other situation is kept, but the opening time
		// below is still cleared.
		if (bloco.getDmSituacao() == SituacaoBloco.ESTOQUE) {
			bloco.setDmSituacao(SituacaoBloco.BLOQUEIRA);
		}

		bloco.setDtHrAberturaBloqueira(null);
		blocoService.save(bloco);

		return bloco;
	}
}
