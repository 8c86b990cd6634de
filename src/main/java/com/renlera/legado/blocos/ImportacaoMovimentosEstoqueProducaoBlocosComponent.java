/*
 * For one block, records each imported row as a raw-material product with a single lote entry and
 * fills each lote's starting balance from current stock. It then saves the block and runs document
 * generation on it, all in a new transaction per block.
 */
package com.renlera.legado.blocos;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.estoque.service.SaldoEstoqueService;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ImportacaoMovimentosEstoqueProducaoBlocosComponent {

	@Resource
	private DAO dao;
	
	@Resource
	private ParametroProducaoCustomService parametroProducaoCustomService;
	
	@Resource
	private ProcessadorDocumento processadorDocumento;

	@Resource
	private SaldoEstoqueService saldoEstoqueService;
	
	/**
	 * REQUIRES_NEW commits or rolls back each block on its own, apart from the importer's loop.
	 */
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public void gerarMovimentacao(final Integer idBloco, final List<ImportacaoMovimentosEstoqueProducaoBlocosDTO> dtos) {
		final Bloco bloco = dao.get(Bloco.class, idBloco);
		dao.flush();

		for (final ImportacaoMovimentosEstoqueProducaoBlocosDTO dto : dtos) {
			final Lote lote = dao.get(Lote.class, dto.idLote);
			// The sheet quantity is negated, so -250.0 becomes a need and accumulated amount of
			// 250.0, measured in the KG unit.
			final double quantidade = -dto.quant;

			// Each row gets its own product entry, even when two rows share the same product.
			final BlocoProdutoMateriaPrima produtoMP = new BlocoProdutoMateriaPrima();
			bloco.addMateriaPrima(produtoMP);
			produtoMP.setNecessidade(quantidade);
			produtoMP.setProduto(lote.getProduto());
			produtoMP.setUnidadeNecessidade(getUnidadeKG());

			final BlocoLoteMateriaPrima loteMP = new BlocoLoteMateriaPrima();
			produtoMP.addLote(loteMP);
			// This 0 is only a placeholder; recalcularSaldos overwrites it below from the stock
			// balance.
			loteMP.setSaldoInicial(0d);
			loteMP.setLote(lote);
			loteMP.setAcumulado(quantidade);
			loteMP.setDmLoteZerado(false);
		}
		
		// The block must already have a bateria with a programacao and company; blocks linked by
		// GeradorBaterias meet this.
		final ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(bloco.getBateria().getProgramacao().getEmpresa());
		recalcularSaldos(bloco, parametroProducao);
		
		dao.save(bloco);
		// Flushed before processarGeracao so the new raw-material rows are written before
		// documents are generated from the block.
		dao.flush();
		
		processadorDocumento.processarGeracao(bloco);
	}

	private UnidadeMedida unidadeKG;

	public UnidadeMedida getUnidadeKG() {
		if (unidadeKG == null)
			unidadeKG = dao.get(UnidadeMedida.class, 11);
		return unidadeKG;
	}

	/**
	 * Covers every raw material on the block, including entries that existed before this import.
	 * Each starting balance becomes quantity A of the lote's stock at the production raw-material
	 * location.
	 */
	private void recalcularSaldos(final Bloco bloco, final ParametroProducaoCustom parametroProducao) {
		
		final LocalizacaoEstoque localizacaoEstoque = parametroProducao.getLocalizacaoEstoqueMateriaPrimaProducaoBlocos();
		
		for (final BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : bloco.getMateriasPrimas()) {
			for (final BlocoLoteMateriaPrima blocoLoteMateriaPrima : blocoProdutoMateriaPrima.getLotes()) {
				final MovimentoEstoque saldoEstoque = saldoEstoqueService.getSaldoEstoque(blocoLoteMateriaPrima.getLote(), localizacaoEstoque);
				blocoLoteMateriaPrima.setSaldoInicial(saldoEstoque.getQuantidadeA());
			}
		}
		
	}

}
