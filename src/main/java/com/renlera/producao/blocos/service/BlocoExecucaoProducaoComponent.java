/*
 * Saves a produced block in one synchronized transaction. Defaults and numbering are applied
 * first, then the production validation stack runs; for a block without an id a produced quantity
 * of 1.0 is recorded and maintained operations in an active programacao gain 1.0. After the save,
 * the document processor handles deletion, each raw-material lot's initial balance is captured,
 * documents are generated, and the block is reloaded and saved again. Finally the bloqueira
 * programming for the block's bateria and bloqueira number is deleted, the reverse of what the
 * production cancellation recreates.
 */
package com.renlera.producao.blocos.service;

import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.service.SaldoEstoqueService;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.service.AtualizadorProgramacaoBateria;
import com.renlera.pcp.service.FormulaService;
import com.renlera.pcp.service.OperacaoProgramacaoService;
import com.renlera.pcp.service.ProgramacaoBloqueiraService;
import com.renlera.pcp.service.QuantidadeProduzidaOperacaoProgramacaoService;
import com.renlera.producao.blocos.service.validation.BlocoSaveProducaoValidationStack;
import com.renlera.sistema.service.documento.ProcessadorDocumento;
import com.renlera.validation.RenleraValidationHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class BlocoExecucaoProducaoComponent {

	@Resource
	private BlocoService blocoService;

	@Resource
	private NumeradorBloco numeradorBloco;

	@Resource
	private RenleraValidationHandler handler;

	@Resource
	private ParametroProducaoCustomService parametroProducaoCustomService;

	@Resource
	private ProgramacaoBloqueiraService programacaoBloqueiraService;

	@Resource
	private AtualizadorProgramacaoBateria atualizadorProgramacaoBateria;

	@Resource
	private QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;

	@Resource
	private OperacaoProgramacaoService operacaoProgramacaoService;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	@Resource
	private SaldoEstoqueService saldoEstoqueService;

	@Resource
	private FormulaService formulaService;

	@Resource
	private LiberacaoBlocoService liberacaoBlocoService;

	@Transactional
	public synchronized Bloco saveProducao(Bloco bloco) {

		if (bloco == null) {
			return null;
		}

		updateDefaultValuesBeforeSaveProducao(bloco);

		new BlocoSaveProducaoValidationStack(handler, bloco).validate();

		ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(bloco.getBateria().getProgramacao().getEmpresa());

		// Runs before the save and records quantities only for a block whose idBloco is null.
		inserirQuantidadeProduzidaProgramacao(bloco, parametroProducao);

		blocoService.save(bloco);

		// Document generation runs after saldoInicial has been set on every lot.
		processadorDocumento.processarExclusao(bloco);
		recalcularSaldos(bloco, parametroProducao);
		processadorDocumento.processarGeracao(bloco);

		// The block is read back by id and saved again, so the returned object is the reloaded
		// instance, not the argument.
		bloco = blocoService.get(bloco.getIdBloco());
		blocoService.save(bloco);

		// The bloqueira programming for this bateria and bloqueira number is removed once the
		// production is saved.
		programacaoBloqueiraService.delete(bloco.getBateria(), bloco.getNumeroBloqueira());

		return bloco;
	}

	/**
	 * The formula is replaced by the one loaded by its id, a null situation becomes BLOQUEIRA and
	 * a missing production time becomes now. Numbering, pruning of lots without a lote and release
	 * types follow, all before validation.
	 */
	private void updateDefaultValuesBeforeSaveProducao(Bloco bloco) {

		if (bloco.getFormula() != null) {
			Formula formula = formulaService.get(bloco.getFormula().getIdFormula(), false);
			bloco.setFormula(formula);
		}

		if (bloco.getDmSituacao() == null) {
			bloco.setDmSituacao(SituacaoBloco.BLOQUEIRA);
		}

		if (bloco.getDtHrProducao() == null) {
			bloco.setDtHrProducao(new LocalDateTime());
		}

		numeradorBloco.numerar(bloco);

		excluirBlocosLotesMateriasPrimasSemLote(bloco);

		Set<TipoLiberacaoBloco> liberacoes = liberacaoBlocoService.getTiposLiberacoes(bloco);
		bloco.setLiberacoes(liberacoes);
	}

	/**
	 * Lot entries whose lote is null are removed from each raw-material product, so
	 * recalcularSaldos afterwards only meets lots that have a lote.
	 */
	private void excluirBlocosLotesMateriasPrimasSemLote(Bloco bloco) {
		List<BlocoLoteMateriaPrima> excluir = new ArrayList<BlocoLoteMateriaPrima>();

		for (BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : bloco.getMateriasPrimas()) {
			for (BlocoLoteMateriaPrima blocoLoteMateriaPrima : blocoProdutoMateriaPrima.getLotes()) {
				if (blocoLoteMateriaPrima.getLote() == null) {
					excluir.add(blocoLoteMateriaPrima);
				}
			}

			blocoProdutoMateriaPrima.getLotes().removeAll(excluir);
		}
	}

	/**
	 * Each lot's saldoInicial becomes quantidadeA of its balance at the parameters' raw-material
	 * location for block production; getSaldoEstoque must return a non-null movement here.
	 */
	private void recalcularSaldos(Bloco bloco, ParametroProducaoCustom parametroProducao) {

		LocalizacaoEstoque localizacaoEstoque = parametroProducao.getLocalizacaoEstoqueMateriaPrimaProducaoBlocos();

		for (BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : bloco.getMateriasPrimas()) {

			for (BlocoLoteMateriaPrima blocoLoteMateriaPrima : blocoProdutoMateriaPrima.getLotes()) {
				MovimentoEstoque saldoEstoque = saldoEstoqueService.getSaldoEstoque(blocoLoteMateriaPrima.getLote(), localizacaoEstoque);

				blocoLoteMateriaPrima.setSaldoInicial(saldoEstoque.getQuantidadeA());
			}
		}
	}

	private void inserirQuantidadeProduzidaProgramacao(Bloco bloco, ParametroProducaoCustom parametroProducao) {

		// A block that already has an id gets no new quantity, so saving it again does not count
		// it twice.
		if (bloco.getIdBloco() != null) {
			return;
		}

		Programacao programacao = atualizadorProgramacaoBateria.getProgramacaoProducaoBlocos(bloco.getBateria());

		// Without a production programacao for the bateria nothing is recorded and no operation is
		// incremented, the empty case the cancellation checks for.
		if (programacao == null) {
			return;
		}

		OperacaoProgramacao operacaoProgramacaoBloco = programacao.getOperacao(0);

		QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida = new QuantidadeProduzidaOperacaoProgramacao();
		quantidadeProduzida.setDtHrProducao(new LocalDateTime());
		quantidadeProduzida.setOperacao(operacaoProgramacaoBloco.getOperacaoProducao());
		quantidadeProduzida.setProgramacao(programacao);
		quantidadeProduzida.setQuantidadePrincipal(1.0);
		// Observacoes holds the block number as text, 1234 becoming "1234"; the cancellation finds
		// rows by that value.
		quantidadeProduzida.setObservacoes(bloco.getNumeroBloco().toString());

		quantidadeProduzidaOperacaoProgramacaoService.save(quantidadeProduzida);

		// Each maintained operation of an active programacao gains 1.0 per new block; operations
		// without one are skipped.
		for (OperacaoProducao operacaoProducao : parametroProducao.getOperacoesMantidasPelaProducaoDeBlocos()) {
			OperacaoProgramacao operacaoProgramacao = operacaoProgramacaoService.getOperacaoDaPrimeiraProgramacaoAtiva(operacaoProducao);

			if (operacaoProgramacao == null) {
				continue;
			}

			operacaoProgramacao.somarQuantidadePrincipal(1.0);
			operacaoProgramacaoService.save(operacaoProgramacao);
		}
	}
}
