/*
 * Produced-quantity importer. It builds a QuantidadeProduzidaOperacaoProgramacao with the legacy
 * id and the resolved scheduling, operation, scheduled operation and employee. The new object is
 * stamped at midnight of the record date and saved through its service. For legacy sector code 28
 * the primary and secondary quantities are swapped; every other sector copies them straight
 * across.
 */
package com.renlera.legado.service;

import com.renlera.legado.domain.LegadoQuantidadeProduzida;
import com.renlera.legado.service.loader.LegadoLoader;
import com.renlera.legado.service.loader.LegadoLoaderQuantidadeProduzida;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.service.QuantidadeProduzidaOperacaoProgramacaoService;

import javax.annotation.Resource;

import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;

@Component
public class ImportadorLegadoComponentQuantidadeProduzidaImpl extends ImportadorLegadoComponent<LegadoQuantidadeProduzida> {
	
	@Resource
	protected LegadoLoaderQuantidadeProduzida legadoLoaderQuantidadeProduzida;
	
	@Resource
	protected QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;
	
	@Override
	protected LegadoQuantidadeProduzida load(Integer id) {
		return importadorLegadoDAO.loadQuantidadeProduzida(id);
	}
	
	@Override
	protected LegadoLoader<LegadoQuantidadeProduzida> getLoader() {
		return legadoLoaderQuantidadeProduzida;
	}
	
	@Override
	protected void createObjetoCorrespondente(LegadoQuantidadeProduzida quantidadeLegado) {
		QuantidadeProduzidaOperacaoProgramacao quantidade = new QuantidadeProduzidaOperacaoProgramacao();
		// The new record reuses the legacy record's id.
		quantidade.setIdQuantidadeProduzidaOperacaoProgramacao(quantidadeLegado.getId().longValue());
		quantidade.setProgramacao(quantidadeLegado.getProgramacao());
		quantidade.setOperacao(quantidadeLegado.getOperacaoProducao());
		quantidade.setOperacaoProgramacao(quantidadeLegado.getOperacaoProgramacao());
		quantidade.setFuncionario(quantidadeLegado.getFuncionario());
		// The legacy quantity carries only a date, so production time is fixed at 00:00 of that
		// day.
		quantidade.setDtHrProducao(quantidadeLegado.getDt().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		quantidade.setObservacoes(quantidadeLegado.getObservacoes());
		quantidade.setNmUsuarioAlteracao("legado");
		
		// Neste setor as quantidades primaria e secundaria sao trocadas
		if (quantidadeLegado.getCodSetor().equals(ImportadorLegadoComponent.CODIGO_SETOR_LEGADO_CORTE_DE_CHAPAS_TELHAS_ADESIVADAS)) {
			quantidade.setQuantidadePrincipal(quantidadeLegado.getQuantidadeSecundaria());
			quantidade.setQuantidadeSecundaria(quantidadeLegado.getQuantidadePrimaria());
		} else {
			quantidade.setQuantidadePrincipal(quantidadeLegado.getQuantidadePrimaria());
			quantidade.setQuantidadeSecundaria(quantidadeLegado.getQuantidadeSecundaria());
		}
		
		quantidadeProduzidaOperacaoProgramacaoService.save(quantidade);
		
	}
	
	@Override
	protected void save(LegadoQuantidadeProduzida t) {
		importadorLegadoDAO.save(t);		
	}
	
	@Override
	protected boolean jaFoiImportado(LegadoQuantidadeProduzida t) {
		return importadorLegadoDAO.jaFoiImportado(t);
	}
	

}
