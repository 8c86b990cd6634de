/*
 * Template for importing one legacy record. It loads the record by id and marks it SIM at once if
 * it was already imported. Otherwise it resolves its codes through the loader, creates the
 * new-system object, flushes, and marks it SIM, or NAO on any Throwable. Either way it saves the
 * record last. Subclasses supply load, the loader, creation, save and the already-imported check.
 */
package com.renlera.legado.service;

import com.renlera.enums.SimNao;
import com.renlera.legado.dao.ImportadorLegadoDAO;
import com.renlera.legado.domain.IntegravelSistemaLegado;
import com.renlera.legado.service.loader.LegadoLoader;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public abstract class ImportadorLegadoComponent <T extends IntegravelSistemaLegado> {
	
	public static final int CODIGO_SETOR_LEGADO_CORTE_DE_CHAPAS_TELHAS_ADESIVADAS = 28;
			
	@Resource
	protected ImportadorLegadoDAO importadorLegadoDAO;
	
	
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public void importar(Integer id) {
		importar(load(id));
	}
	
	protected abstract T load(Integer id);
	
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public void importar(T t) {
		// Clearing first means any message found later was set during this attempt, and the catch
		// keeps it over the root cause.
		t.setErroIntegracao(null);
		if (jaFoiImportado(t)) {
			t.setDmSucessoIntegracao(SimNao.SIM);
			save(t);
			return;
		}
		
		try {
			getLoader().load(t);
			createObjetoCorrespondente(t);
			// Flushing inside the try makes database errors surface here, so they are recorded as
			// NAO instead of escaping at commit.
			importadorLegadoDAO.flush();
			t.setDmSucessoIntegracao(SimNao.SIM);
		} catch (Throwable e) {
			t.setDmSucessoIntegracao(SimNao.NAO);
			if (StringUtils.isBlank(t.getErroIntegracao())) {
				t.setErroIntegracao(ExceptionUtils.getRootCauseMessage(e));
			}
		}
		save(t);
	}
	
	protected abstract LegadoLoader<T> getLoader();
	protected abstract void createObjetoCorrespondente(T t);
	protected abstract void save(T t);
	protected abstract boolean jaFoiImportado(T t);
	

}
