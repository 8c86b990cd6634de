/*
 * Undoes a block production in one synchronized transaction. Quantity rows recorded for the block
 * under the first operation of its bateria's programacao are deleted, and only when some existed
 * do the maintained operations from the company's production parameters give back 1.0. The
 * document processor is then told of the deletion, the block is deleted and dropped from its
 * bateria, and a new bloqueira programming is saved from the block's data. It reverses the
 * quantity and bloqueira changes made by BlocoExecucaoProducaoComponent.saveProducao.
 */
package com.renlera.producao.blocos.service;

import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.service.OperacaoProgramacaoService;
import com.renlera.pcp.service.ProgramacaoBloqueiraService;
import com.renlera.pcp.service.QuantidadeProduzidaOperacaoProgramacaoService;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class BlocoCancelamentoExecucaoProducaoComponent {

	@Resource
	private BlocoService blocoService;

	@Resource
	private ParametroProducaoCustomService parametroProducaoCustomService;

	@Resource
	private ProgramacaoBloqueiraService programacaoBloqueiraService;

	@Resource
	private QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;

	@Resource
	private OperacaoProgramacaoService operacaoProgramacaoService;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	/**
	 * Undoes a production. It deletes the quantities recorded under the block number, takes 1.0
	 * off each maintained operation when such a quantity was recorded, deletes the block, and
	 * recreates the bloqueira programming for the block. A null argument returns null.
	 */
	@Transactional
	public synchronized Bloco excluirProducao(Bloco bloco) {

		if (bloco == null) {
			return null;
		}

		// Parameters are chosen by the empresa of the bateria's programacao, so the bateria and
		// its programacao must be non-null or this line throws.
		ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(bloco.getBateria().getProgramacao().getEmpresa());

		// Quantity rows are cleared before the block itself is deleted.
		excluirQuantidadeProduzidaProgramacao(bloco, parametroProducao);

		// The document processor handles the block's deletion before the block row is removed.
		processadorDocumento.processarExclusao(bloco);
		blocoService.delete(bloco);
		// Also removes the block from the bateria's in-memory collection, so the bateria no longer
		// lists it.
		bloco.getBateria().remove(bloco);

		// Reads bateria, bloqueira number and stock flag from the block object after its delete,
		// so those getters must still return their values here.
		incluirProgramacaoBloqueira(bloco);

		return bloco;
	}

	private void excluirQuantidadeProduzidaProgramacao(Bloco bloco, ParametroProducaoCustom parametroProducao) {
		Programacao programacao = bloco.getBateria().getProgramacao();

		// Rows match this first operation and the block number as text, the form saveProducao
		// writes into observacoes; block 1234 matches "1234".
		OperacaoProgramacao operacaoProgramacaoBloco = programacao.getOperacao(0);
		List<QuantidadeProduzidaOperacaoProgramacao> quantidadesProduzidas = quantidadeProduzidaOperacaoProgramacaoService.getQuantidadesProduzidas(operacaoProgramacaoBloco,
				bloco.getNumeroBloco().toString());
		for (QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida : quantidadesProduzidas) {
			quantidadeProduzidaOperacaoProgramacaoService.delete(quantidadeProduzida);
		}

		// A production saved without a production programacao recorded no quantity and added
		// nothing to the maintained operations, so there is nothing to take off.
		if (quantidadesProduzidas.isEmpty()) {
			return;
		}

		// Each maintained operation found in an active programacao loses 1.0, one per block
		// however many rows were deleted; operations with no active programacao are skipped.
		for (OperacaoProducao operacaoProducao : parametroProducao.getOperacoesMantidasPelaProducaoDeBlocos()) {
			OperacaoProgramacao operacaoProgramacao = operacaoProgramacaoService.getOperacaoDaPrimeiraProgramacaoAtiva(operacaoProducao);

			if (operacaoProgramacao == null) {
				continue;
			}

			operacaoProgramacao.subtrairQuantidadePrincipal(1.0);
			operacaoProgramacaoService.save(operacaoProgramacao);
		}
	}

	/**
	 * The new programming points at the deleted block as the produced one and copies its bateria,
	 * bloqueira number and stock-counting flag.
	 */
	private void incluirProgramacaoBloqueira(Bloco bloco) {
		ProgramacaoBloqueira programacaoBloqueira = new ProgramacaoBloqueira();
		programacaoBloqueira.setBlocoProduzido(bloco);
		programacaoBloqueira.setBateria(bloco.getBateria());
		programacaoBloqueira.setNumeroBloqueira(bloco.getNumeroBloqueira());
		programacaoBloqueira.setDmContabilizarNoEstoque(bloco.getDmContabilizarNoEstoque());

		programacaoBloqueiraService.save(programacaoBloqueira);
	}
}
