/*
 * Assembles the detail view of one block for a query screen and saves the few fields that view can
 * edit. get loads the block by id, fills supplier traceability into each raw-material lot, and
 * resolves the employees recorded for production, opening and weighing. It then attaches plate
 * movements, liberations, planning with its own responsible employees, and pendencies to a
 * ConsultaBlocoDTO. save copies the edited fields from the DTO onto the stored block and updates
 * the lot description. getBlocosOrigem walks lot origins backwards to the blocks they came from.
 */
package com.renlera.producao.blocos.service;

import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.estoque.service.LoteRastreabilidadeService;
import com.renlera.estoque.service.LoteService;
import com.renlera.estoque.service.RecebimentoMaterialService;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.LiberacaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.service.ApontamentoProducaoService;
import com.renlera.pcp.service.PlanejamentoProducaoPlacasService;
import com.renlera.producao.blocos.dao.ConsultaBlocoDAO;
import com.renlera.producao.blocos.domain.ConsultaBlocoDTO;
import com.renlera.producao.blocos.domain.PendenciaBloco;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConsultaBlocoService {
	/**
	 * Operation ids passed to the executor lookup for both the production and the opening
	 * responsibles.
	 */
	private static final Integer[] IDS_OPERACOES_PRODUCAO_BLOCOS = { 14, 15, 16 };
	/**
	 * Single-element array so the weighing lookup can use the same array-based call as the other
	 * lookups.
	 */
	private static final Integer[] IDS_OPERACAO_PESAGEM = { PesagemBlocoService.ID_OPERACAO_PESAGEM_BLOCOS };

	@Resource
	protected ConsultaBlocoDAO consultaBlocoDAO;
	@Resource
	protected BlocoService blocoService;
	@Resource
	protected LoteService loteService;
	@Resource
	protected LoteRastreabilidadeService loteRastreabilidadeService;
	@Resource
	protected RecebimentoMaterialService recebimentoMaterialService;
	@Resource
	protected LiberacaoBlocoService liberacaoBlocoService;
	@Resource
	protected PlanejamentoProducaoPlacasService planejamentoProducaoPlacasService;
	@Resource
	protected PendenciaBlocoService pendenciaBlocoService;
	@Resource
	protected ParametroProducaoCustomService parametroProducaoCustomService;
	@Resource
	protected ApontamentoProducaoService apontamentoProducaoService;

	/**
	 * Filtered listing delegated straight to the DAO; the DTO type doubles as the query criteria.
	 */
	public List<ConsultaBlocoDTO> getBlocos(ConsultaBlocoDTO filter) {
		return consultaBlocoDAO.queryBlocos(filter);
	}

	@Transactional
	public ConsultaBlocoDTO save(ConsultaBlocoDTO dto) {
		// Re-reads the block by id, so only observacoes, ped, dmContabilizarNoEstoque, fileira and
		// posicao from the DTO reach the stored block; any other block fields in the incoming DTO
		// are ignored.
		Bloco bloco = blocoService.get(dto.getBloco().getIdBloco());
		bloco.setObservacoes(dto.getBloco().getObservacoes());
		bloco.setPed(dto.getBloco().getPed());
		bloco.setDmContabilizarNoEstoque(dto.getDmContabilizarNoEstoque());
		bloco.setFileira(dto.getBloco().getFileira());
		bloco.setPosicao(dto.getBloco().getPosicao());
		blocoService.save(bloco);

		// Runs after the block save. The lot returned with the new description replaces the
		// block's reference so the DTO handed back shows it.
		Lote lote = loteService.updateDescricao(bloco.getLote(), dto.getLoteFilter());
		bloco.setLote(lote);

		dto.setBloco(bloco);

		return dto;
	}

	public ConsultaBlocoDTO get(Bloco blocoRef) {
		Bloco bloco = blocoService.get(blocoRef.getIdBloco());
		ConsultaBlocoDTO dto = new ConsultaBlocoDTO();
		dto.setBloco(bloco);
		// Blocks without a planned consumption leave programacaoPlacas unset on the DTO.
		if (bloco.getConsumoPrevistoProgramacao() != null) {
			dto.setProgramacaoPlacas(bloco.getConsumoPrevistoProgramacao().getProgramacao());
		}
		updateDadosRastreabilidadeMateriaPrima(bloco);
		bloco.refreshConsumosReais();
		bloco.refreshHorasCura();

		// A null flag is shown as SimNao.SIM, so the screen never gets an empty value; a later
		// save writes back whatever the DTO then holds.
		if (bloco.getDmContabilizarNoEstoque() != null) {
			dto.setDmContabilizarNoEstoque(bloco.getDmContabilizarNoEstoque());
		} else {
			dto.setDmContabilizarNoEstoque(SimNao.SIM);
		}

		updateResponsaveisProducaoBloco(bloco, dto);
		updateResponsaveisAberturaBloco(bloco, dto);
		updateResponsaveisPesagemBloco(bloco, dto);

		// These read the block from the DTO, so setBloco above must run before them.
		updateDadosPlacas(dto);
		updateDadosLiberacoes(dto);
		updateDadosPlanejamento(bloco, dto);
		updatePendencias(bloco, dto);

		return dto;
	}

	/**
	 * For each raw-material lot, gathers every entry lot from traceability, looks up the receipt
	 * item of each, and joins supplier, invoice number and receipt date with ", " into text fields
	 * on the lot. For example, two received entry lots give "F1, F2". An entry lot with no receipt
	 * adds nothing to those three but still adds its supplier lot (or "-") to loteFornecedor, so
	 * that list can be longer and its positions need not line up with the others.
	 */
	private void updateDadosRastreabilidadeMateriaPrima(Bloco bloco) {
		for (BlocoLoteMateriaPrima lote : bloco.getMateriasPrimasLotes()) {
			Set<Lote> lotesEntrada = loteRastreabilidadeService.getTodosLotesEntrada(lote.getLote());
			StringBuilder fornecedor = new StringBuilder();
			StringBuilder loteFornecedor = new StringBuilder();
			StringBuilder notaFiscal = new StringBuilder();
			StringBuilder dtRecebimento = new StringBuilder();
			for (Lote loteEntrada : lotesEntrada) {
				RecebimentoMaterialItem item = recebimentoMaterialService.getItem(loteEntrada);
				if (item != null && item.getRecebimentoMaterial() != null) {
					RecebimentoMaterial recebimentoMaterial = item.getRecebimentoMaterial();
					if (fornecedor.length() > 0) {
						fornecedor.append(", ");
					}
					fornecedor.append(recebimentoMaterial.getFornecedor().toString());

					if (notaFiscal.length() > 0) {
						notaFiscal.append(", ");
					}
					// A missing invoice number shows as "-", which keeps one entry per receipt.
					notaFiscal.append(recebimentoMaterial.getNrNotaFiscal() != null ? recebimentoMaterial.getNrNotaFiscal() : "-");

					if (dtRecebimento.length() > 0) {
						dtRecebimento.append(", ");
					}
					dtRecebimento.append(DateTimeFormat.shortDate().print(recebimentoMaterial.getDtRecebimento()));
				}
				if (loteFornecedor.length() > 0) {
					loteFornecedor.append(", ");
				}
				loteFornecedor.append(loteEntrada.getTxLoteFornecedor() != null ? loteEntrada.getTxLoteFornecedor() : "-");
			}
			lote.setFornecedor(fornecedor.toString());
			lote.setLoteFornecedor(loteFornecedor.toString());
			lote.setNotaFiscal(notaFiscal.toString());
			lote.setDtRecebimento(dtRecebimento.toString());
		}
	}

	private void updateResponsaveisProducaoBloco(Bloco bloco, ConsultaBlocoDTO dto) {
		Programacao programacao = bloco.getBateria().getProgramacao();
		// Matches executors against the programming of the block's battery at the production
		// timestamp and stores the result on the block, not on the DTO.
		String responsaveisProducao = apontamentoProducaoService.getFuncionariosExecutoresAsString(programacao, IDS_OPERACOES_PRODUCAO_BLOCOS, bloco.getDtHrProducao());
		bloco.setResponsaveisProducao(responsaveisProducao);
	}

	private void updateResponsaveisAberturaBloco(Bloco bloco, ConsultaBlocoDTO dto) {
		// Passes no programming, so executors are matched only by operation ids and the opening
		// timestamp.
		String responsaveis = apontamentoProducaoService.getFuncionariosExecutoresAsString(null, IDS_OPERACOES_PRODUCAO_BLOCOS, bloco.getDtHrAberturaBloqueira());
		bloco.setResponsaveisAbertura(responsaveis);
	}

	private void updateResponsaveisPesagemBloco(Bloco bloco, ConsultaBlocoDTO dto) {
		// Same lookup with no programming, using the weighing operation and the weighing
		// timestamp.
		String responsaveis = apontamentoProducaoService.getFuncionariosExecutoresAsString(null, IDS_OPERACAO_PESAGEM, bloco.getDtHrPesagem());
		bloco.setResponsaveisPesagem(responsaveis);
	}

	private void updateDadosPlacas(ConsultaBlocoDTO dto) {
		List<MovimentoEstoque> movimentosPlacas = consultaBlocoDAO.queryMovimentosPlacas(dto.getBloco());
		dto.setPlacas(movimentosPlacas);
	}

	private void updateDadosLiberacoes(ConsultaBlocoDTO dto) {
		List<LiberacaoBloco> liberacoes = liberacaoBlocoService.getLiberacoes(dto.getBloco());
		dto.setLiberacoes(liberacoes);
	}

	/**
	 * Planning data is optional: without a planning row the DTO's planejamento stays unset.
	 * Otherwise, operation ids come from the company parameters of the block's programming.
	 * Executors are looked up against the plates programming at three levels, each with its own
	 * timestamp: descasque once, laminacao once per descasque, and recorte once per lamina.
	 */
	private void updateDadosPlanejamento(Bloco bloco, ConsultaBlocoDTO dto) {
		PlanejamentoProducaoBloco planejamentoProducaoBloco = planejamentoProducaoPlacasService.getPlanejamentoProducaoBloco(bloco);
		if (planejamentoProducaoBloco == null) {
			return;
		}

		Empresa empresa = bloco.getBateria().getProgramacao().getEmpresa();
		ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(empresa);

		Programacao programacaoPlacas = planejamentoProducaoBloco.getPlanejamentoProducaoPlacas().getProgramacao();
		String responsaveisDescasque = apontamentoProducaoService.getFuncionariosExecutoresAsString(programacaoPlacas, parametroProducao.getOperacaoDescasque(), planejamentoProducaoBloco.getDtHrDescasque());
		planejamentoProducaoBloco.setResponsaveisDescasque(responsaveisDescasque);

		for (PlanejamentoProducaoDescasqueBloco descasque : planejamentoProducaoBloco.getDescasques()) {
			String responsaveisLaminacao = apontamentoProducaoService.getFuncionariosExecutoresAsString(programacaoPlacas, parametroProducao.getOperacaoLaminacao(), descasque.getDtHrLaminacao());
			descasque.setResponsaveisLaminacao(responsaveisLaminacao);
			for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
				String responsaveisRecorte = apontamentoProducaoService.getFuncionariosExecutoresAsString(programacaoPlacas, parametroProducao.getOperacaoRecorte(), lamina.getDtHrRecorte());
				lamina.setResponsaveisRecorte(responsaveisRecorte);
			}
		}

		dto.setPlanejamento(planejamentoProducaoBloco);
	}

	private void updatePendencias(Bloco bloco, ConsultaBlocoDTO dto) {
		List<PendenciaBloco> pendencias = pendenciaBlocoService.getPendencias(bloco);
		dto.setPendencias(pendencias);
	}

	/**
	 * Returns the blocks a lot ultimately comes from, in the order they are found.
	 */
	public List<Bloco> getBlocosOrigem(Lote lote) {
		List<Bloco> result = new ArrayList<>();
		getBlocosOrigem(lote, result);
		return result;
	}

	/**
	 * Depth-first walk. A lot that belongs to a block stops the walk on that branch; otherwise
	 * each origin lot is followed. Example: C comes from B, B comes from A, and A belongs to block
	 * 7, which gives [block 7]. A lot with no block and no origins adds nothing. A block reached
	 * by two paths appears twice, since the list is not deduplicated.
	 */
	private void getBlocosOrigem(Lote lote, List<Bloco> result) {
		Bloco bloco = blocoService.getByLote(lote);
		if (bloco != null) {
			result.add(bloco);
		} else {
			List<Lote> origens = loteRastreabilidadeService.getOrigens(lote);
			for (Lote loteOrigem : origens) {
				getBlocosOrigem(loteOrigem, result);
			}
		}
	}
}
