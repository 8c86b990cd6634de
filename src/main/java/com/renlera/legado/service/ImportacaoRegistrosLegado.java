/*
 * Batch entry points for the legacy import. For logins and for produced quantities, each method
 * asks the DAO for ids in one of three selections: all pending, pending with error, or pending
 * new. Each id is then handed to the matching importer component. Each importar call opens its own
 * transaction, so records already processed stay committed if a later one fails.
 */
package com.renlera.legado.service;

import com.renlera.legado.dao.ImportadorLegadoDAO;
import com.renlera.legado.domain.LegadoLogin;
import com.renlera.legado.domain.LegadoQuantidadeProduzida;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ImportacaoRegistrosLegado {
	
	
	@Resource
	protected ImportadorLegadoComponent<LegadoLogin> importadorLegadoComponentLoginImpl;
	
	@Resource
	protected ImportadorLegadoComponent<LegadoQuantidadeProduzida> importadorLegadoComponentQuantidadeProduzidaImpl;
	
	@Resource
	private ImportadorLegadoDAO importadorLegadoDAO;

	public void importarLoginsPendentes() {
		List<Integer> ids = importadorLegadoDAO.queryIdsLoginsPendentes();
		importarLogins(ids);
	}
	
	public void importarLoginsComErro() {
		List<Integer> ids = importadorLegadoDAO.queryIdsLoginsPendentesComErro();
		importarLogins(ids);
	}
	
	public void importarNovosLogins() {
		List<Integer> ids = importadorLegadoDAO.queryIdsLoginsPendentesNovos();
		importarLogins(ids);
	}
	
	/**
	 * Handles ids one at a time in list order; an empty list does nothing.
	 */
	private void importarLogins(List<Integer> ids) {
		for (Integer id : ids) {
			importadorLegadoComponentLoginImpl.importar(id);
		}
	}
	
	public void importarQuantidadesProduzidasPendentes() {
		List<Integer> ids = importadorLegadoDAO.queryIdsQuantidadesProduzidasPendentes();
		importarQuantidadesProduzidas(ids);
	}
	
	public void importarQuantidadesProduzidasComErro() {
		List<Integer> ids = importadorLegadoDAO.queryIdsQuantidadesProduzidasPendentesComErro();
		importarQuantidadesProduzidas(ids);
	}
	
	public void importarNovasQuantidadesProduzidas() {
		List<Integer> ids = importadorLegadoDAO.queryIdsQuantidadesProduzidasPendentesNovas();
		importarQuantidadesProduzidas(ids);
	}
	
	/**
	 * Same loop as importarLogins, sending each id to the quantity importer in its own
	 * transaction.
	 */
	private void importarQuantidadesProduzidas(List<Integer> ids) {
		for (Integer id : ids) {
			importadorLegadoComponentQuantidadeProduzidaImpl.importar(id);
		}
	}


}
