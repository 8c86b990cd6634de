/*
 * CRUD service for block pendencies. It plugs its DAO and save validation stack into
 * RenleraCRUDServiceTemplate and lists the pendencies of one block.
 */
package com.renlera.producao.blocos.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.dao.PendenciaBlocoDAO;
import com.renlera.producao.blocos.domain.PendenciaBloco;
import com.renlera.producao.blocos.service.validation.PendenciaBlocoSaveValidationStack;
import com.renlera.validation.RenleraValidationStack;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PendenciaBlocoService extends RenleraCRUDServiceTemplate<PendenciaBloco> {
	@Resource
	protected PendenciaBlocoDAO pendenciaBlocoDAO;

	@Override
	protected RenleraCRUDDAO<PendenciaBloco> getCRUDDAO() {
		return pendenciaBlocoDAO;
	}

	@Override
	protected RenleraValidationStack getBeforeSaveValidationStack(PendenciaBloco pendencia) {
		RenleraValidationStack stack = new PendenciaBlocoSaveValidationStack(pendencia, handler);
		return stack;
	}

	public List<PendenciaBloco> getPendencias(Bloco bloco) {
		// A null or not-yet-persisted block has no pendencies to look up, so an empty immutable
		// list is returned without a query; callers must not add to it.
		if (bloco == null || bloco.getIdBloco() == null) {
			return Collections.emptyList();
		}
		return pendenciaBlocoDAO.queryPendencias(bloco);
	}
}
