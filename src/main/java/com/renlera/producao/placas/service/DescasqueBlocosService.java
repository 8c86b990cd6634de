/*
 * Records and undoes the peeling (descasque) of blocks in production planning. descascar reloads
 * the bloco, validates it, moves it to LAMINACAO, clears its stock place, logs one produced unit
 * on the programação's descasque operation and marks the planning as effected. cancelarDescasque
 * reverses this: it moves the bloco back to DESCASQUE, deletes the quantity entries matched by
 * block number and clears the planning flag. Both run in one Spring transaction each. The other
 * methods forward queries to DescasqueBlocosDAO after null checks.
 */
package com.renlera.producao.placas.service;

import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.service.PlanejamentoProducaoPlacasService;
import com.renlera.pcp.service.QuantidadeProduzidaOperacaoProgramacaoService;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.producao.placas.dao.DescasqueBlocosDAO;
import com.renlera.producao.placas.service.validation.CancelamentoDescasqueBlocoValidationStack;
import com.renlera.producao.placas.service.validation.DescasqueBlocoValidationStack;
import com.renlera.util.Calculadora;
import com.renlera.validation.RenleraValidationHandler;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DescasqueBlocosService {

	@Resource
	protected DescasqueBlocosDAO descasqueBlocosDAO;
	@Resource
	protected BlocoService blocoService;
	@Resource
	protected QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;
	@Resource
	protected ParametroProducaoCustomService parametroProducaoCustomService;
	@Resource
	protected PlanejamentoProducaoPlacasService planejamentoProducaoPlacasService;
	@Resource
	protected RenleraValidationHandler validationHandler;
	
	@Transactional
	public void descascar(PlanejamentoProducaoBloco planejamento) {
		if(planejamento == null || planejamento.getBloco() == null)
			return;
		Bloco bloco = blocoService.get(planejamento.getBloco().getIdBloco());
		planejamento.setBloco(bloco);
		new DescasqueBlocoValidationStack(planejamento, validationHandler).validate();
		bloco.setDmSituacao(SituacaoBloco.LAMINACAO);
		bloco.setDtHrDescasque(new LocalDateTime());
		// Clearing posicao and fileira takes the bloco out of its stock place; cancelarDescasque
		// does not restore them.
		bloco.setPosicao(null);
		bloco.setFileira(null);
		blocoService.save(bloco);
		adicionarQuantidadeProduzida(bloco);
		planejamento.setDtHrDescasque(new LocalDateTime());
		planejamento.setDmDescasqueEfetivado(SimNao.SIM);
		planejamentoProducaoPlacasService.save(planejamento);
	}

	/**
	 * Records one block as the main quantity. The secondary quantity is comprimento divided by
	 * 1000 through Calculadora.dividir with 3 as its last argument, so a comprimento of 2450 gives
	 * 2.45.
	 */
	private void adicionarQuantidadeProduzida(Bloco bloco) {
		QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida = new QuantidadeProduzidaOperacaoProgramacao();
		OperacaoProgramacao operacaoDescasque = getOperacaoDescasque(bloco);
		quantidadeProduzida.setProgramacao(operacaoDescasque.getProgramacao());
		quantidadeProduzida.setOperacao(operacaoDescasque.getOperacaoProducao());
		quantidadeProduzida.setDtHrProducao(new LocalDateTime());
		quantidadeProduzida.setQuantidadePrincipal(1D);
		quantidadeProduzida.setQuantidadeSecundaria(Calculadora.dividir(bloco.getComprimento(), 1000D, 3));
		// The block number in observacoes is the key removerQuantidadeProduzida uses to find these
		// entries, so its format must stay the same in both places.
		quantidadeProduzida.setObservacoes(bloco.getNumeroBloco().toString());
		quantidadeProduzidaOperacaoProgramacaoService.save(quantidadeProduzida);
	}

	@Transactional
	public Bloco cancelarDescasque(PlanejamentoProducaoBloco planejamento) {
		planejamento = descasqueBlocosDAO.load(planejamento.getIdPlanejamentoProducaoBloco());
		Bloco bloco = planejamento.getBloco();
		planejamento.setBloco(bloco);
		new CancelamentoDescasqueBlocoValidationStack(planejamento, validationHandler).validate();
		bloco.setDmSituacao(SituacaoBloco.DESCASQUE);
		bloco.setDtHrDescasque(null);
		blocoService.save(bloco);
		removerQuantidadeProduzida(bloco);
		planejamento.setDtHrDescasque(null);
		planejamento.setDmDescasqueEfetivado(SimNao.NAO);
		planejamentoProducaoPlacasService.save(planejamento);
		return bloco;
	}

	/**
	 * Deletes every quantity entry on the descasque operation whose observations match the block
	 * number, including any repeated entries from more than one descascar.
	 */
	private void removerQuantidadeProduzida(Bloco bloco) {
		List<QuantidadeProduzidaOperacaoProgramacao> quantidadesProduzidas = quantidadeProduzidaOperacaoProgramacaoService.getQuantidadesProduzidas(getOperacaoDescasque(bloco), 
				bloco.getNumeroBloco().toString());
		for(QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida : quantidadesProduzidas) {
			quantidadeProduzidaOperacaoProgramacaoService.delete(quantidadeProduzida);
		}
	}

	/**
	 * Follows bloco → consumoPrevistoProgramacao → programação, then uses the company's
	 * ParametroProducaoCustom to choose the descasque operation from the programação. Each link in
	 * this chain must be present.
	 */
	private OperacaoProgramacao getOperacaoDescasque(Bloco bloco) {
		Programacao programacao = bloco.getConsumoPrevistoProgramacao().getProgramacao();
		ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(programacao.getEmpresa());
		OperacaoProgramacao operacaoProgramacao = programacao.getOperacao(parametroProducao.getOperacaoDescasque());
		return operacaoProgramacao;
	}

	public List<Programacao> getProgramacoesComDescasquePendente() {
		return descasqueBlocosDAO.queryProgramacoesComDescasquePendente();
	}

	public List<PlanejamentoProducaoBloco> getBlocosDescascar(Programacao programacao) {
		if (programacao == null)
			return Collections.emptyList();
		return descasqueBlocosDAO.queryBlocosDescascar(programacao);
	}
	
	public List<PlanejamentoProducaoBloco> getBlocosDescascados(Programacao programacao) {
		if (programacao == null)
			return Collections.emptyList();
		return descasqueBlocosDAO.queryBlocosDescascados(programacao);
	}

	/**
	 * Returns null when either argument is null, without calling the DAO.
	 */
	public PlanejamentoProducaoBloco getBloco(Programacao programacao, Integer numeroBloco) {
		if(programacao == null || numeroBloco == null)
			return null;
		PlanejamentoProducaoBloco result = descasqueBlocosDAO.getPlanejamento(programacao, numeroBloco);
		return result;
	}

	/**
	 * A null programação gives null here rather than 0, so callers must handle both.
	 */
	public Integer getQuantidadeNecessidadeBlocos(Programacao programacao) {
		if(programacao == null)
			return null;
		return descasqueBlocosDAO.getQuantidadeNecessidadeBlocos(programacao);
	}
	
	public Integer getQuantidadeBlocosLiberados(Programacao programacao) {
		if(programacao == null)
			return null;
		return descasqueBlocosDAO.getQuantidadeBlocosLiberados(programacao);
	}
	
}
