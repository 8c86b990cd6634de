/*
 * Finds the OperacaoProgramacao that a legacy-integration request refers to and stores it on the
 * request DTO, where callers read it back after load. A request with a bateria is looked up by
 * bateria and date. Otherwise the sector and programacao codes are tried directly, then the
 * operation is rebuilt from the sector and a programacao.
 */
package com.renlera.integracao.legado;

import com.renlera.pcp.dao.ProgramacaoDAO;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class IntegracaoLegadoDTOLoader {
	
	@Resource
	protected IntegracaoLegadoDAO integracaoLegadoDAO;
	
	@Resource
	protected ProgramacaoDAO programacaoDAO;
	
	public void load(IntegracaoLegadoDTO dto){
		dto.setOperacaoProgramacao(getOperacaoProgramacao(dto));
	}
	
	private OperacaoProgramacao getOperacaoProgramacao(IntegracaoLegadoDTO dto) {
		if (dto.getBateria() == null) {
			
			OperacaoProgramacao operacaoProgramacao = integracaoLegadoDAO.getOperacaoProgramacao(dto.getCodSetor(), dto.getCodProgramacao());
			if (operacaoProgramacao != null) {
				return operacaoProgramacao;
			}
			
			// Fallback when the direct lookup returns null: the sector's operation and a
			// programacao are resolved separately, then ProgramacaoDAO picks their shared
			// OperacaoProgramacao.
			OperacaoProducao operacao = integracaoLegadoDAO.getOperacaoProducao(dto.getCodSetor());
			Programacao programacao = getProgramacao(dto, operacao);
			return programacaoDAO.getOperacaoProgramacao(programacao, operacao);
		} 
		return integracaoLegadoDAO.getOperacaoProgramacaoBateria(dto.getBateria(), dto.getData());
	}

	private Programacao getProgramacao(IntegracaoLegadoDTO dto,	OperacaoProducao operacao) {
		Programacao programacao = integracaoLegadoDAO.loadProgramacao(dto.getCodProgramacao());
		// The last active programacao with this operation is used only when the lookup by
		// codProgramacao returns null.
		if (programacao == null) {
			programacao = integracaoLegadoDAO.getLastProgramacaoAtivaComOperacao(operacao);
		}
		return programacao;
	}

}
