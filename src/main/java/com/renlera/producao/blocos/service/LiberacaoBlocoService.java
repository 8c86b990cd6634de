/*
 * CRUD service for block liberations built on RenleraCRUDServiceTemplate. save fills in defaults
 * and copies battery and bloqueira data from the block, then hands off to the template, which gets
 * its DAO and validation stack from the two overrides. Two read methods expose a block's
 * liberations either as a set of types or as full entities.
 */
package com.renlera.producao.blocos.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.dao.LiberacaoBlocoDAO;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.LiberacaoBloco;
import com.renlera.producao.blocos.service.validation.LiberacaoBlocoSaveValidationStack;
import com.renlera.validation.RenleraValidationStack;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LiberacaoBlocoService extends RenleraCRUDServiceTemplate<LiberacaoBloco> {
	@Resource
	protected LiberacaoBlocoDAO liberacaoBlocoDAO;

	/**
	 * Salvar uma liberacao:
	 * -atualizar desnormalizados
	 */
	@Override
	@Transactional
	public LiberacaoBloco save(LiberacaoBloco liberacaoBloco) {
		// A liberation saved without a timestamp gets the current local date and time.
		if( liberacaoBloco.getDtHrLiberacao() == null ) {
			liberacaoBloco.setDtHrLiberacao(new LocalDateTime());
		}

		Bloco bloco = liberacaoBloco.getBloco();
		// The copied battery and bloqueira values are refreshed only when a block is attached;
		// without one, the liberation's own values are saved unchanged.
		if (bloco != null) {
			Bateria bateria = bloco.getBateria();

			liberacaoBloco.setDtBateria(bateria.getDtBateria());
			liberacaoBloco.setNumeroBateria(bateria.getNumeroBateria());
			liberacaoBloco.setNumeroBloqueira(bloco.getNumeroBloqueira());
		}

		return super.save(liberacaoBloco);
	}

	@Override
	protected RenleraCRUDDAO<LiberacaoBloco> getCRUDDAO() {
		return liberacaoBlocoDAO;
	}

	@Override
	protected RenleraValidationStack getBeforeSaveValidationStack(LiberacaoBloco liberacao) {
		RenleraValidationStack stack = new LiberacaoBlocoSaveValidationStack(liberacao, handler);
		return stack;
	}

	/**
	 * The names cross over: this method calls the DAO's getLiberacoes to get types, while
	 * getLiberacoes below calls queryLiberacoes to get entities.
	 */
	public Set<TipoLiberacaoBloco> getTiposLiberacoes(Bloco bloco) {
		return liberacaoBlocoDAO.getLiberacoes(bloco);
	}

	public List<LiberacaoBloco> getLiberacoes(Bloco bloco) {
		return liberacaoBlocoDAO.queryLiberacoes(bloco);
	}
}
