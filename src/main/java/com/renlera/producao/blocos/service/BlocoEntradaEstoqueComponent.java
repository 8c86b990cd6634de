/*
 * Puts a block into stock in one synchronized transaction: defaults are filled, the entry
 * validation stack checks the block, and only then is it saved. A null block returns null and
 * nothing is saved.
 */
package com.renlera.producao.blocos.service;

import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.service.validation.BlocoSaveEntradaEstoqueValidationStack;
import com.renlera.validation.RenleraValidationHandler;

import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class BlocoEntradaEstoqueComponent {

	@Resource
	private BlocoService blocoService;

	@Resource
	private RenleraValidationHandler handler;

	@Resource
	private LiberacaoBlocoService liberacaoBlocoService;

	@Transactional
	public synchronized Bloco saveEntradaNoEstoque(Bloco bloco) {

		if (bloco == null) {
			return null;
		}

		updateDefaultValuesBeforeSaveEntradaNoEstoque(bloco);

		new BlocoSaveEntradaEstoqueValidationStack(handler, bloco).validate();

		blocoService.save(bloco);

		return bloco;
	}

	/**
	 * A BLOQUEIRA block becomes ESTOQUE and a missing bloqueira opening time is set to now; an
	 * existing time is kept. Release types are recomputed from the block before validation sees
	 * it.
	 */
	private void updateDefaultValuesBeforeSaveEntradaNoEstoque(Bloco bloco) {

		if (bloco.getDmSituacao() == SituacaoBloco.BLOQUEIRA) {
			bloco.setDmSituacao(SituacaoBloco.ESTOQUE);
		}

		if (bloco.getDtHrAberturaBloqueira() == null) {
			bloco.setDtHrAberturaBloqueira(new LocalDateTime());
		}

		Set<TipoLiberacaoBloco> liberacoes = liberacaoBlocoService.getTiposLiberacoes(bloco);
		bloco.setLiberacoes(liberacoes);
	}
}
