package com.renlera.estoque.service.builders;

import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaDTO;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaService;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.estoque.service.LoteParameters;
import com.renlera.estoque.service.LoteService;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.sistema.domain.Documento;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Builds the stock movements for a block production document. The block's raw-material lots
 * produce regularization entries and consumption exits, and the block itself produces one entry
 * movement.
 */
@Component
public class MovimentoEstoqueBuilderProducaoBloco implements MovimentoEstoqueBuilder {

	@Resource
	protected BlocoService blocoService;
	@Resource
	protected ParametroProducaoCustomService parametroProducaoCustomService;
	@Resource
	protected LoteService loteService;
	@Resource
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Override
	public boolean canBuildFrom(Documento documento) {
		// A null document is not accepted; only PRODUCAO_DE_BLOCOS documents are handled.
		return (documento != null && TipoDocumento.PRODUCAO_DE_BLOCOS == documento.getDmTipoDocumento());
	}

	@Override
	public List<MovimentoEstoque> buildMovimentos(Documento documento) {
		List<MovimentoEstoque> result = new ArrayList<>();

		// idSource is read as the block number. A non-numeric or null value throws
		// NumberFormatException. A missing block or a missing parameter yields no movements at
		// all, not a partial list.
		Bloco bloco = this.blocoService.getBlocoPorNumero(new Integer(documento.getIdSource()));
		if (bloco == null) {
			return result;
		}

		// Parameters are looked up by the empresa of the block's programacao, and the same empresa
		// is stamped on every movement.
		ParametroProducaoCustom parametro = this.parametroProducaoCustomService.get(bloco.getBateria().getProgramacao().getEmpresa());
		if (parametro == null) {
			return result;
		}

		// Gera os movimentos da materia prima
		List<MovimentoEstoque> movimentosMateriasPrimas = gerarMovimentosMateriasPrimas(documento, bloco, parametro);
		// The result order is all raw-material movements first, then the block entry as the last
		// element.
		result.addAll(movimentosMateriasPrimas);

		// Gera o movimento da entrada do bloco
		MovimentoEstoque movimentoEntrada = gerarMovimentoEntradaBlocoNaBloqueira(documento, bloco, parametro);
		result.add(movimentoEntrada);

		// Atualiza todos os movimentos de materia prima que forem de saida com o
		// movimento de entrada da bloqueira.
		for (MovimentoEstoque movimentoMateriaPrima : movimentosMateriasPrimas) {
			if (movimentoMateriaPrima.isSaida()) {
				// Every exit, consumption or regularization, is linked to the block entry;
				// regularization entries are not linked.
				movimentoMateriaPrima.addMovimentoReferenciadoASaida(movimentoEntrada);
			}
		}

		return result;
	}

	/**
	 * Each lot yields, in order, an optional entry regularization, a mandatory consumption exit
	 * and an optional exit regularization. Lots without a Lote are skipped. For example, one lot
	 * without regularizations plus one lot with both gives 1 + 3 = 4 movements.
	 */
	private List<MovimentoEstoque> gerarMovimentosMateriasPrimas(Documento documento, Bloco bloco, ParametroProducaoCustom parametro) {
		List<MovimentoEstoque> result = new ArrayList<MovimentoEstoque>();

		for (BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : bloco.getMateriasPrimas()) {
			for (BlocoLoteMateriaPrima blocoLoteMateriaPrima : blocoProdutoMateriaPrima.getLotes()) {
				if (blocoLoteMateriaPrima.getLote() == null) {
					// nao gera movimento se nao existe lote
					continue;
				}

				// Caso exista regularizacao de ENTRADA, gera esse movimento
				MovimentoEstoque movimentoEntradaRegularizacao = this.createMovimentoEntradaRegularizacao(documento, bloco, parametro, blocoLoteMateriaPrima);
				if (movimentoEntradaRegularizacao != null) {
					result.add(movimentoEntradaRegularizacao);
				}

				// Cria o movimento de SAIDA
				MovimentoEstoque movimentoSaida = this.createMovimentoSaida(documento, bloco, parametro, blocoLoteMateriaPrima);

				result.add(movimentoSaida);

				// Caso exista regularizacao de SAIDA, gera esse movimento
				MovimentoEstoque movimentoSaidaRegularizacao = this.createMovimentoSaidaRegularizacao(documento, bloco, parametro, blocoLoteMateriaPrima, movimentoSaida);
				if (movimentoSaidaRegularizacao != null) {
					result.add(movimentoSaidaRegularizacao);
				}
			}
		}

		return result;
	}

	/**
	 * The regularization quantity is the quantidadeA of the movement returned by the lot,
	 * converted from the product's necessity unit like the consumption.
	 */
	private MovimentoEstoque createMovimentoEntradaRegularizacao(Documento documento, Bloco bloco, ParametroProducaoCustom parametro, BlocoLoteMateriaPrima blocoLoteMateriaPrima) {
		MovimentoEstoque regularizacaoEntrada = blocoLoteMateriaPrima.getQuantidadeRegularizacaoEntrada();
		if (regularizacaoEntrada == null) {
			// nao gera movimento
			return null;
		}
		// gera movimento

		MovimentoEstoque movimento = new MovimentoEstoque();

		// Seta o Sentido
		movimento.setDmSentido(EntradaSaida.ENTRADA);

		// Seta o Status
		movimento.setDmSituacao(NormalCancelado.NORMAL);

		// Seta o Documento
		movimento.setDocumento(documento);

		// Seta a Data do Movimento
		movimento.setDtMovimento(bloco.getDtHrProducao().toLocalDate());

		// Seta o Lote
		movimento.setLote(blocoLoteMateriaPrima.getLote());

		// Seta a Empresa
		movimento.setEmpresa(bloco.getBateria().getProgramacao().getEmpresa());

		// Seta a Localização Estoque
		movimento.setLocalizacaoEstoque(parametro.getLocalizacaoEstoqueMateriaPrimaProducaoBlocos());

		// Seta a Operacao Estoque
		movimento.setOperacaoEstoque(parametro.getOperacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos());

		// Seta o Produto
		movimento.setProduto(blocoLoteMateriaPrima.getBlocoProdutoMateriaPrima().getProduto());

		// Seta a Programacao
		movimento.setProgramacao(bloco.getBateria().getProgramacao());

		// Seta as quantidades
		updateQuantidades(movimento, regularizacaoEntrada.getQuantidadeA(), blocoLoteMateriaPrima.getBlocoProdutoMateriaPrima().getUnidadeNecessidade());

		// retorna o movimento
		return movimento;
	}

	/**
	 * The consumption comes from getConsumo() in the necessity unit and is converted to the
	 * product's units A and B.
	 */
	private MovimentoEstoque createMovimentoSaida(Documento documento, Bloco bloco, ParametroProducaoCustom parametro, BlocoLoteMateriaPrima blocoLoteMateriaPrima) {
		MovimentoEstoque movimento = new MovimentoEstoque();

		// Seta o Sentido
		movimento.setDmSentido(EntradaSaida.SAIDA);

		// Seta o Status
		movimento.setDmSituacao(NormalCancelado.NORMAL);

		// Seta o Documento
		movimento.setDocumento(documento);

		// Seta a Data do Movimento
		movimento.setDtMovimento(bloco.getDtHrProducao().toLocalDate());

		// Seta o Lote
		movimento.setLote(blocoLoteMateriaPrima.getLote());

		// Seta a Empresa
		movimento.setEmpresa(bloco.getBateria().getProgramacao().getEmpresa());

		// Seta a Localização Estoque
		movimento.setLocalizacaoEstoque(parametro.getLocalizacaoEstoqueMateriaPrimaProducaoBlocos());

		// Seta a Operacao Estoque
		movimento.setOperacaoEstoque(parametro.getOperacaoEstoqueSaidaMateriaPrimaBlocos());

		// Seta o Produto
		movimento.setProduto(blocoLoteMateriaPrima.getBlocoProdutoMateriaPrima().getProduto());

		// Seta a Programacao
		movimento.setProgramacao(bloco.getBateria().getProgramacao());

		// Seta as quantidades
		updateQuantidades(movimento, blocoLoteMateriaPrima.getConsumo(), blocoLoteMateriaPrima.getBlocoProdutoMateriaPrima().getUnidadeNecessidade());

		// retorna o movimento
		return movimento;
	}

	private MovimentoEstoque createMovimentoSaidaRegularizacao(Documento documento, Bloco bloco, ParametroProducaoCustom parametro, BlocoLoteMateriaPrima blocoLoteMateriaPrima,
			MovimentoEstoque movimentoSaida) {
		MovimentoEstoque regularizacaoSaida = blocoLoteMateriaPrima.getQuantidadeRegularizacaoSaida();
		if (regularizacaoSaida == null) {
			// nao gera movimento
			return null;
		}
		// gera movimento

		MovimentoEstoque movimento = new MovimentoEstoque();

		// Seta o Sentido
		movimento.setDmSentido(EntradaSaida.SAIDA);

		// Seta o Status
		movimento.setDmSituacao(NormalCancelado.NORMAL);

		// Seta o Documento
		movimento.setDocumento(documento);

		// Seta a Data do Movimento
		movimento.setDtMovimento(bloco.getDtHrProducao().toLocalDate());

		// Seta o Lote
		movimento.setLote(blocoLoteMateriaPrima.getLote());

		// Seta a Empresa
		movimento.setEmpresa(bloco.getBateria().getProgramacao().getEmpresa());

		// Seta a Localização Estoque
		movimento.setLocalizacaoEstoque(parametro.getLocalizacaoEstoqueMateriaPrimaProducaoBlocos());

		// Seta a Operacao Estoque
		movimento.setOperacaoEstoque(parametro.getOperacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos());

		// Seta o Produto
		movimento.setProduto(blocoLoteMateriaPrima.getBlocoProdutoMateriaPrima().getProduto());

		// Seta a Programacao
		movimento.setProgramacao(bloco.getBateria().getProgramacao());

		// Seta as quantidades
		updateQuantidades(movimento, regularizacaoSaida.getQuantidadeA(), blocoLoteMateriaPrima.getBlocoProdutoMateriaPrima().getUnidadeNecessidade());

		// retorna o movimento
		return movimento;
	}

	/**
	 * If the block has no lot yet, one is created with this document as origin and stored on the
	 * block, so the block keeps that lot afterwards.
	 */
	private MovimentoEstoque gerarMovimentoEntradaBlocoNaBloqueira(Documento documento, Bloco bloco, ParametroProducaoCustom parametro) {

		if (bloco.getLote() == null) {
			// gera o lote do bloco
			LoteParameters parameters = new LoteParameters();
			parameters.setDocumentoOrigem(documento);
			parameters.setProduto(bloco.getProduto());
			parameters.setDtCriacao(bloco.getDtHrProducao());
			Lote lote = this.loteService.createNewLote(parameters);

			bloco.setLote(lote);
		}

		MovimentoEstoque movimento = new MovimentoEstoque();

		// Seta o Sentido
		movimento.setDmSentido(EntradaSaida.ENTRADA);

		// Seta o Status
		movimento.setDmSituacao(NormalCancelado.NORMAL);

		// Seta o Documento
		movimento.setDocumento(documento);

		// Seta a Data do Movimento
		movimento.setDtMovimento(bloco.getDtHrProducao().toLocalDate());

		// Seta o Lote
		movimento.setLote(bloco.getLote());

		// Seta a Empresa
		movimento.setEmpresa(bloco.getBateria().getProgramacao().getEmpresa());

		// Seta a Localização Estoque
		movimento.setLocalizacaoEstoque(parametro.getLocalizacaoEstoqueBlocos1());

		// Seta a Operacao Estoque
		movimento.setOperacaoEstoque(parametro.getOperacaoEstoqueEntradaProducaoBlocos());

		// Seta o Produto
		movimento.setProduto(bloco.getProduto());

		// Seta as quantidades
		movimento.setQuantidadeA(bloco.getVolumeM3());
		// Quantity A is the block volume in m3, with no unit conversion. Quantity B counts one
		// block.
		movimento.setQuantidadeB(1d);

		movimento.setProgramacao(bloco.getBateria().getProgramacao());

		// retorna o movimento
		return movimento;
	}

	/**
	 * The movement's produto must already be set, because the target units come from it. The
	 * quantity is converted first from the necessity unit to unit A, and then that converted value
	 * is converted to unit B. For example, if the necessity unit is kg and unit A is t, 1500
	 * becomes 1.5, and B is derived from 1.5.
	 */
	private void updateQuantidades(MovimentoEstoque movimentoEstoque, Double quantidade, UnidadeMedida unidadeMedida) {

		// Dados de Conversao para Quantidade A
		ConversorUnidadeMedidaDTO dto = new ConversorUnidadeMedidaDTO();
		dto.setUnidadeEntrada(unidadeMedida);
		dto.setQuantidade(quantidade);
		dto.setUnidadeSaida(movimentoEstoque.getProduto().getUnidadeMedidaA());

		Double quantidadeA = this.conversorUnidadeMedidaService.converterQuantidade(dto, true);
		movimentoEstoque.setQuantidadeA(quantidadeA); // UNIDADE DE MEDIDA

		// Dados de Conversao para Quantidade B
		dto.setQuantidade(quantidadeA);
		// The same DTO is reused, so unit B is derived from the converted A value rather than from
		// the original quantity.
		dto.setUnidadeEntrada(movimentoEstoque.getProduto().getUnidadeMedidaA());
		dto.setUnidadeSaida(movimentoEstoque.getProduto().getUnidadeMedidaB());
		Double quantidadeB = this.conversorUnidadeMedidaService.converterQuantidade(dto, true);
		movimentoEstoque.setQuantidadeB(quantidadeB); // UNIDADE DE MEDIDA
	}
}
