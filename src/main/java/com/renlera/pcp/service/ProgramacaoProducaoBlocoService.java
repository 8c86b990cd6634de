/*
 * Builds and saves the block production schedule for a company over a date range. getProgramacao
 * loads the programmed batteries, fills in every configured battery and bloqueira slot, and
 * computes block needs from programacao demand, liberated quantities, priorities, minimum-stock
 * rules and current stock. It then links each scheduled bloqueira to its need item and to any
 * block already produced. save persists priorities and batteries, flushes, and rebuilds the whole
 * schedule through getProgramacao. DefaultColors holds static colour state that is reset at the
 * start of each build and advanced as programacoes are coloured.
 */
package com.renlera.pcp.service;

import com.renlera.common.DefaultColors;
import com.renlera.enums.SimNao;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.dao.ProgramacaoProducaoBlocoDAO;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.BateriaKey;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.ConfiguracaoBateria;
import com.renlera.pcp.domain.NecessidadeProgramacaoProducaoBloco;
import com.renlera.pcp.domain.NecessidadeProgramacaoProducaoBlocoItem;
import com.renlera.pcp.domain.ProdutoQuantidadeMinimaBlocoEstoque;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.pcp.domain.ProgramacaoPrioridade;
import com.renlera.pcp.domain.ProgramacaoProducaoBloco;
import com.renlera.pcp.domain.QuantidadeMinimaBlocoEstoque;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.util.Calculadora;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProgramacaoProducaoBlocoService {

	@Resource
	protected ProgramacaoProducaoBlocoDAO programacaoProducaoBlocoDAO;
	@Resource
	protected ParametroProducaoCustomService parametroProducaoCustomService;
	@Resource
	protected ConfiguracaoBateriaService configuracaoBateriaService;
	@Resource
	protected BateriaService bateriaService;
	@Resource
	protected BlocoService blocoService;
	@Resource
	protected ProgramacaoPrioridadeService programacaoPrioridadeService;
	@Resource
	protected QuantidadeMinimaBlocoEstoqueService quantidadeMinimaBlocoEstoqueService;
	@Resource
	protected AtualizadorProgramacaoBateria atualizadorProgramacaoBateria;

	/**
	 * The steps depend on each other. Batteries must be completed before bloqueiras are matched,
	 * and the needs must exist before updateBloqueirasProgramadasNasNecessidades looks items up in
	 * them.
	 */
	public ProgramacaoProducaoBloco getProgramacao(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) {
		// Resets the shared colour counter so every build hands out colours from the same starting
		// point.
		DefaultColors.setCorIdx(0);
		ProgramacaoProducaoBloco programacao = new ProgramacaoProducaoBloco();
		programacao.setEmpresa(empresa);
		programacao.setDtInicial(dtInicial);
		programacao.setDtFinal(dtFinal);
		// The same map instances are later completed, matched to needs and given produced blocks,
		// so changes made through it show up in programacao.
		LinkedHashMap<BateriaKey, Bateria> baterias = bateriaService.getBateriasProgramadas(dtInicial, dtFinal);
		updateBateriasNaoProgramadas(programacao, baterias);
		programacao.setNecessidade(getNecessidadesProgramacao(empresa));
		updateBloqueirasProgramadasNasNecessidades(baterias, programacao);
		updateBlocosProduzidos(baterias);
		return programacao;
	}
	
	public LocalDate getDtInicialProgramacaoProducaoBlocos(Empresa empresa) {
		return programacaoProducaoBlocoDAO.getDtInicialProgramacaoProducaoBlocos(empresa);
	}

	/*
	 * Monta todas as baterias configuradas no periodo, reaproveitando as ja
	 * programadas, e garante em cada uma todas as bloqueiras conhecidas.
	 */
	private void updateBateriasNaoProgramadas(ProgramacaoProducaoBloco programacao, LinkedHashMap<BateriaKey, Bateria> baterias) {
		Set<Integer> numerosBloqueiras = getNumerosBloqueiras(programacao.getEmpresa());
		LocalDate dtInicial = programacao.getDtInicial();
		LocalDate dtFinal = programacao.getDtFinal();
		List<ConfiguracaoBateria> configuracoes = configuracaoBateriaService.getConfiguracoes(programacao.getEmpresa(), dtInicial, dtFinal);
		// The index keeps counting across all configurations, so batteries are numbered
		// consecutively over the whole period rather than per day.
		int idxBateria = 0;
		for (ConfiguracaoBateria configuracaoBateria : configuracoes) {
			int qtBaterias = configuracaoBateria.getQuantidadeBaterias();
			for (int numeroBateria = 1; numeroBateria <= qtBaterias; numeroBateria++) {
				// A battery already programmed for this date and number is reused with its stored
				// bloqueiras. Otherwise an empty one is created so every configured slot appears.
				Bateria bateria = baterias.get(new BateriaKey(configuracaoBateria.getDtBateria(), numeroBateria));
				if (bateria != null) {
					bateria.setIdx(idxBateria);
				} else {
					bateria = new Bateria(configuracaoBateria.getDtBateria(), numeroBateria, idxBateria);
				}
				int idxBloqueira = 0;
				// Each known bloqueira number is guaranteed a slot in every battery. Numbers come
				// from a HashSet, so they arrive in no defined order.
				for (int numeroBloqueira : numerosBloqueiras) {
					ProgramacaoBloqueira bloqueira = bateria.getBloqueiraByNumero(numeroBloqueira);
					if (bloqueira == null) {
						bloqueira = new ProgramacaoBloqueira(numeroBloqueira);
						bateria.add(bloqueira);
					}
					bloqueira.setIdx(idxBloqueira);
					idxBloqueira++;
				}
				// Bloqueiras added here may not be in order among the existing ones, so the list
				// is re-sorted by ProgramacaoBloqueira's natural ordering.
				Collections.sort(bateria.getBloqueiras());
				programacao.add(bateria);
				idxBateria++;
			}
		}
	}

	// une as bloqueiras ja programadas com as configuradas nos parametros
	private Set<Integer> getNumerosBloqueiras(Empresa empresa) {
		// The set drops duplicates, so a number that is both programmed and configured appears
		// only once.
		Set<Integer> result = new HashSet<Integer>();
		result.addAll(programacaoProducaoBlocoDAO.queryNumerosBloqueirasComProgramacao());
		ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(empresa);
		List<Integer> numerosBloqueiras = parametroProducao.getNumerosBloqueirasAsIntArray();
		result.addAll(numerosBloqueiras);
		return result;
	}

	/**
	 * Order matters. Demand and liberations must be in place before repriorizar. Minimum-stock
	 * items must exist before stock is handed out, because stock is allocated in priority order to
	 * the items present at that moment.
	 */
	public NecessidadeProgramacaoProducaoBloco getNecessidadesProgramacao(Empresa empresa) {
		NecessidadeProgramacaoProducaoBloco result = new NecessidadeProgramacaoProducaoBloco();
		PriorizadorProgramacaoComponent priorizador = getPriorizador();
		result.setPriorizador(priorizador);
		atribuirNecessidades(empresa, result);
		atribuirLiberacoes(empresa, result);
		priorizador.repriorizar();
		atribuirQuantidadesMinimas(empresa, result);
		atribuirEstoque(result);
		return result;
	}

	private void atribuirNecessidades(Empresa empresa, NecessidadeProgramacaoProducaoBloco result) {
		List<Bloco> necessidades = programacaoProducaoBlocoDAO.queryNecessidadesFromProgramacoes(empresa);
		// Returning early on an empty list also avoids the get(0) below.
		if (CollectionUtils.isEmpty(necessidades)) {
			return;
		}
		// Colour changes whenever the programacao id differs from the previous block's, so ids
		// arriving as 5, 5, 7, 5 get three colours, c1, c1, c2, c3. Grouping relies on the DAO's
		// order.
		Integer idProgramacao = necessidades.get(0).getProgramacao().getIdProgramacao();
		Color cor = DefaultColors.getNextColor();
		for (Bloco bloco : necessidades) {
			if (!idProgramacao.equals(bloco.getProgramacao().getIdProgramacao())) {
				cor = DefaultColors.getNextColor();
			}
			idProgramacao = bloco.getProgramacao().getIdProgramacao();
			NecessidadeProgramacaoProducaoBlocoItem item = new NecessidadeProgramacaoProducaoBlocoItem(bloco);
			// intValue truncates any fractional quantity.
			item.setNecessidade(bloco.getQuantidade().intValue());
			result.add(bloco.getProgramacao(), cor, item);
			// Called for every block, so the same programacao may be registered with the
			// priorizador more than once.
			result.getPriorizador().addProgramacao(bloco.getProgramacao());
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void atribuirLiberacoes(Empresa empresa, NecessidadeProgramacaoProducaoBloco result) {
		Set<Programacao> programacoes = result.getItensPorProgramacao().keySet();
		for (Programacao programacao : programacoes) {
			// The map's value type is not this item list, so the list is cast through a raw List.
			for (NecessidadeProgramacaoProducaoBlocoItem item : (List<NecessidadeProgramacaoProducaoBlocoItem>) (List) result.getItensPorProgramacao().get(programacao)) {
				item.setLiberado(programacaoProducaoBlocoDAO.getQuantidadeBlocosLiberados(item));
			}
		}
	}

	/**
	 * Each minimum-stock rule becomes an internal-stock item carrying its dimensions, required
	 * quantity and eligible products. Stock is then allocated to these items as well.
	 */
	private void atribuirQuantidadesMinimas(Empresa empresa, NecessidadeProgramacaoProducaoBloco result) {
		List<QuantidadeMinimaBlocoEstoque> quantidadesMinimas = quantidadeMinimaBlocoEstoqueService.getByExample(new QuantidadeMinimaBlocoEstoque());
		for (QuantidadeMinimaBlocoEstoque quantidadeMinima : quantidadesMinimas) {
			NecessidadeProgramacaoProducaoBlocoItem item = new NecessidadeProgramacaoProducaoBlocoItem();
			item.setComprimento(quantidadeMinima.getComprimento().doubleValue());
			item.setLargura(quantidadeMinima.getLargura().doubleValue());
			item.setAltura(quantidadeMinima.getAltura().doubleValue());
			item.addNecessidade(quantidadeMinima.getQuantidade());
			for (ProdutoQuantidadeMinimaBlocoEstoque produtoQuantidadeMinimaBlocoEstoque : quantidadeMinima.getProdutos()) {
				item.addProduto(produtoQuantidadeMinimaBlocoEstoque.getProduto());
			}
			result.addToEstoqueInterno(item);
		}
	}

	private void atribuirEstoque(NecessidadeProgramacaoProducaoBloco result) {
		List<Bloco> estoqueBlocos = programacaoProducaoBlocoDAO.queryEstoqueBlocos();
		for (Bloco bloco : estoqueBlocos) {
			atribuirEstoque(result, bloco);
		}
	}

	/**
	 * Hands one stock block's quantity to the matching items in priority order. Example: stock 10
	 * against items with remaining need 4 then 8. The first gets 4, leaving 6. Since 6 is not
	 * above 8, the second takes all 6 and the method returns. An internal-stock item, or an equal
	 * remaining need, also takes everything left and stops. Stock of 0 gives the first item 0.
	 */
	private void atribuirEstoque(NecessidadeProgramacaoProducaoBloco necessidade, Bloco bloco) {
		int estoque = bloco.getQuantidade().intValue();
		List<NecessidadeProgramacaoProducaoBlocoItem> itens = necessidade.getItensPorPrioridade(bloco);
		for (NecessidadeProgramacaoProducaoBlocoItem item : itens) {
			// The remaining need is what Calculadora.subtrair derives from the item's necessidade
			// and liberado.
			Integer quantidadeNecessidade = Calculadora.subtrair(item.getNecessidade(), item.getLiberado(), 0).intValue();
			if (!item.isEstoqueInterno() && estoque > quantidadeNecessidade) {
				estoque -= quantidadeNecessidade;
				item.addEstoque(quantidadeNecessidade);
			} else {
				item.addEstoque(estoque);
				return;
			}
		}
		// Reached only when every item was covered and stock remains, including when no item
		// matches. The surplus becomes a new internal-stock item built from this block's product
		// and dimensions.
		if (estoque > 0) {
			NecessidadeProgramacaoProducaoBlocoItem item = new NecessidadeProgramacaoProducaoBlocoItem();
			item.setEstoqueInterno(true);
			item.addProduto(bloco.getProduto());
			item.setComprimento(bloco.getComprimento());
			item.setLargura(bloco.getLargura());
			item.setAltura(bloco.getAltura());
			item.setIdProgramacao(NecessidadeProgramacaoProducaoBloco.ID_PROGRAMACAO_ESTOQUE_INTERNO, necessidade.getCorEstoqueInterno());
			item.addEstoque(estoque);
			necessidade.getItensEstoqueInterno().add(item);
		}
	}

	private PriorizadorProgramacaoComponent getPriorizador() {
		PriorizadorProgramacaoComponent priorizador = new PriorizadorProgramacaoComponent();
		// A fresh priorizador is created per call and must be initialized before programacoes are
		// added to it.
		priorizador.initialize();
		return priorizador;
	}

	private void updateBloqueirasProgramadasNasNecessidades(LinkedHashMap<BateriaKey, Bateria> baterias, ProgramacaoProducaoBloco programacao) {
		for (BateriaKey bateriaKey : baterias.keySet()) {
			Bateria bateria = baterias.get(bateriaKey);
			for (ProgramacaoBloqueira bloqueira : bateria.getBloqueiras()) {
				NecessidadeProgramacaoProducaoBlocoItem item = programacao.getNecessidade().getItemPorPrioridade(bloqueira);
				if (item == null) {
					continue;
				}
				// Any value other than NAO, null included, marks the bloqueira as counted and adds
				// one programmed unit to its need item.
				if (SimNao.NAO != bloqueira.getDmContabilizarNoEstoque()) {
					bloqueira.setContabilizado(true);
					item.addProgramado(1);
				}
				// The link is set even when the bloqueira is not counted, so the item is still
				// reachable from it.
				bloqueira.setNecessidadeItem(item);
			}
		}
	}

	private void updateBlocosProduzidos(LinkedHashMap<BateriaKey, Bateria> baterias) {
		for (BateriaKey bateriaKey : baterias.keySet()) {
			Bateria bateria = baterias.get(bateriaKey);
			// Batteries with no produced-block list are skipped. Blocks whose bloqueira number has
			// no slot in the battery are ignored below.
			if (bateria.getBlocosProduzidos() == null) {
				continue;
			}
			for (Bloco bloco : bateria.getBlocosProduzidos()) {
				ProgramacaoBloqueira bloqueira = bateria.getBloqueiraByNumero(bloco.getNumeroBloqueira());
				if (bloqueira == null) {
					continue;
				}
				bloqueira.setBlocoProduzido(bloco);
			}
		}
	}

	/**
	 * Returns a freshly rebuilt schedule, not the argument. Stage timings in milliseconds are
	 * printed to standard output.
	 */
	@Transactional
	public ProgramacaoProducaoBloco save(ProgramacaoProducaoBloco programacaoProducaoBloco) {
		long start = Calendar.getInstance().getTimeInMillis();

		long time = start;
		updatePrioridadesProgramacoes(programacaoProducaoBloco);
		long updatePrioridadesTime = Calendar.getInstance().getTimeInMillis() - time;
		time = Calendar.getInstance().getTimeInMillis();

		saveBaterias(programacaoProducaoBloco);
		long saveTime = Calendar.getInstance().getTimeInMillis() - time;
		time = Calendar.getInstance().getTimeInMillis();

		// Flushes pending writes so the queries in getProgramacao, run in the same transaction,
		// read the saved state.
		programacaoProducaoBlocoDAO.flush();
		ProgramacaoProducaoBloco programacao = getProgramacao(programacaoProducaoBloco.getEmpresa(), programacaoProducaoBloco.getDtInicial(), programacaoProducaoBloco.getDtFinal());
		long loadTime = Calendar.getInstance().getTimeInMillis() - time;
		long totalTime = Calendar.getInstance().getTimeInMillis() - start;

		System.out.println(String.format("* * *\nupdate prioridades: %d | save baterias: %d | load: %d | total: %d\n* * *", updatePrioridadesTime, saveTime, loadTime, totalTime));

		return programacao;
	}

	private void saveBaterias(ProgramacaoProducaoBloco programacaoProducaoBloco) {
		List<Bateria> baterias = programacaoProducaoBloco.getBateriasAsList();
		for (Bateria bateria : baterias) {
			// Unused bloqueiras are cleared first. A battery left with bloqueiras is saved. One
			// left empty but already persisted, with an id, has its programacoes deleted. One that
			// is empty and was never persisted is skipped.
			bateria.clearBloqueirasNaoUtilizadas();
			if (bateria.hasBloqueiras()) {
				bateriaService.save(bateria);
			} else if (bateria.getIdBateria() != null) {
				bateriaService.deleteProgramacoes(bateria);
			}
		}
		atualizarProgramacaoBateriaPlus(baterias);
	}

	/**
	 * Groups batteries numbered above 2 by date and sums their block counts, read after the saves
	 * above. The updater is then called once per date with that date's first battery in list
	 * order. Example: on one date, batteries 3 with 5 blocks and 4 with 2 blocks give one call
	 * with battery 3 and 7.
	 */
	private void atualizarProgramacaoBateriaPlus(List<Bateria> baterias) {
		Map<LocalDate, List<Bateria>> bateriasPlusPorData = new HashMap<LocalDate, List<Bateria>>();
		Map<LocalDate, Integer> blocosPlusPorData = new HashMap<LocalDate, Integer>();
		for (Bateria bateria : baterias) {
			if (bateria.getNumeroBateria() > 2) {
				List<Bateria> bateriasPlus = bateriasPlusPorData.get(bateria.getDtBateria());
				if (bateriasPlus == null) {
					bateriasPlus = new ArrayList<Bateria>();
					bateriasPlusPorData.put(bateria.getDtBateria(), bateriasPlus);
				}
				bateriasPlus.add(bateria);

				Integer quantidadeBlocos = blocosPlusPorData.get(bateria.getDtBateria());
				if (quantidadeBlocos == null) {
					quantidadeBlocos = 0;
				}
				quantidadeBlocos += bateriaService.getQuantidadeBlocos(bateria).intValue();
				blocosPlusPorData.put(bateria.getDtBateria(), quantidadeBlocos);
			}
		}
		if (bateriasPlusPorData.size() > 0) {
			for (LocalDate data : bateriasPlusPorData.keySet()) {
				List<Bateria> bateriasPlus = bateriasPlusPorData.get(data);
				Integer quantidadeBlocos = blocosPlusPorData.get(data);
				atualizadorProgramacaoBateria.updateProgramacao(bateriasPlus.get(0), quantidadeBlocos);
			}
		}
	}

	/**
	 * Saves one ProgramacaoPrioridade per programacao present in the needs, looked up by its id in
	 * the priorizador's map.
	 */
	private void updatePrioridadesProgramacoes(ProgramacaoProducaoBloco programacaoProducaoBloco) {
		NecessidadeProgramacaoProducaoBloco necessidade = programacaoProducaoBloco.getNecessidade();
		Set<Programacao> programacoes = necessidade.getItensPorProgramacao().keySet();
		for (Programacao programacao : programacoes) {
			Integer idProgramacao = programacao.getIdProgramacao();
			ProgramacaoPrioridade programacaoPrioridade = necessidade.getPriorizador().getPrioridadePorIdProgramacao().get(idProgramacao);
			programacaoPrioridadeService.save(programacaoPrioridade);
		}
	}

}
