/*
 * Builds and runs parameterised HQL lookups for block consultation. queryBlocos turns a
 * ConsultaBlocoDTO filter into a query over Bloco joined to its product, battery, lot and planned
 * consumption. queryMovimentosPlacas sums the stock entries linked to a block's lot. In both
 * methods each appended '?' is matched by a value added to params in the same order, so the text
 * and the argument array must change together. The injected DAO runs each query together with the
 * class its rows are returned as.
 */
package com.renlera.producao.blocos.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.domain.ConsultaBlocoDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ConsultaBlocoDAO {

	@Resource
	private DAO dao;

	/**
	 * filter.getBloco() must not be null, since it is read without a check. Criteria follow a
	 * precedence: a block number alone decides the search, else a lot id alone, else every other
	 * filled field is ANDed together. For example, numeroBloco 120 with a product and a date range
	 * set searches only numeroBloco = 120.
	 */
	public List<ConsultaBlocoDTO> queryBlocos(ConsultaBlocoDTO filter) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select ");
		hql.append(" bate.dtBateria as dtBateria ");
		hql.append(",bate.numeroBateria as numeroBateria ");
		// The whole block entity is returned next to the scalar columns, so callers get both.
		hql.append(",bloco as bloco ");
		hql.append(",bloco.numeroBloco as numeroBloco ");
		hql.append(",bloco.comprimento as comprimentoBloco ");
		hql.append(",bloco.largura as larguraBloco ");
		hql.append(",bloco.altura as alturaBloco ");
		hql.append(",bloco.fileira as fileira ");
		hql.append(",bloco.posicao as posicao ");
		hql.append(",bloco.dmSituacao as dmSituacaoBloco ");
		// Product code and name are joined as "code - name" in one display string.
		hql.append(",prod.cdProdutoAbreviado || ' - ' || prod.nmProduto as produtoAsString ");
		hql.append(" from Bloco bloco ");
		// The inner join drops blocks without a product. The left joins keep blocks with no
		// battery, lot or planned consumption, whose joined columns come back null.
		hql.append(" inner join bloco.produto prod ");
		hql.append(" left join bloco.bateria bate ");
		hql.append(" left join bloco.lote lote ");
		hql.append(" left join bloco.consumoPrevistoProgramacao cppg ");
		// The constant true condition lets every criterion below start with " and ".
		hql.append(" where 1=1 ");

		Bloco bloco = filter.getBloco();

		if (bloco.getNumeroBloco() != null) {
			hql.append(" and bloco.numeroBloco = ? ");
			params.add(bloco.getNumeroBloco());
		} else if (bloco.getLote() != null && bloco.getLote().getIdLote() != null) {

			hql.append(" and lote.id = ? ");
			params.add(bloco.getLote().getIdLote());

		} else {

			if (bloco.getProduto() != null) {
				hql.append(" and bloco.produto.id = ? ");
				params.add(bloco.getProduto().getIdProduto());
			}

			if (bloco.getFormula() != null) {
				hql.append(" and bloco.formula.id = ? ");
				params.add(bloco.getFormula().getIdFormula());
			}

			if (bloco.getDmSituacao() != null) {
				hql.append(" and bloco.dmSituacao = ? ");
				params.add(bloco.getDmSituacao());
			}

			if (bloco.getNumeroBloqueira() != null) {
				hql.append(" and bloco.numeroBloqueira = ? ");
				params.add(bloco.getNumeroBloqueira());
			}

			if (bloco.getComprimento() != null) {
				hql.append(" and bloco.comprimento = ? ");
				params.add(bloco.getComprimento());
			}

			if (bloco.getLargura() != null) {
				hql.append(" and bloco.largura = ? ");
				params.add(bloco.getLargura());
			}

			if (bloco.getAltura() != null) {
				hql.append(" and bloco.altura = ? ");
				params.add(bloco.getAltura());
			}

			if (bloco.getPesoKg() != null) {
				hql.append(" and bloco.pesoKg = ? ");
				params.add(bloco.getPesoKg());
			}

			if (bloco.getDensidadeTeorica() != null) {
				hql.append(" and bloco.densidadeTeorica = ? ");
				params.add(bloco.getDensidadeTeorica());
			}

			if (bloco.getDensidadeReal() != null) {
				hql.append(" and bloco.densidadeReal = ? ");
				params.add(bloco.getDensidadeReal());
			}

			if (bloco.getDmBloqueiraReformada() != null) {
				hql.append(" and bloco.dmBloqueiraReformada = ? ");
				params.add(bloco.getDmBloqueiraReformada());
			}

			if (bloco.getPed() != null) {
				hql.append(" and bloco.ped.id = ? ");
				params.add(bloco.getPed().getIdPED());
			}

			// SIM also matches blocks whose flag is null. NAO matches only an explicit NAO, and a
			// null filter value adds no criterion.
			if (SimNao.SIM == filter.getDmContabilizarNoEstoque()) {

				hql.append(" and ( bloco.dmContabilizarNoEstoque is null or bloco.dmContabilizarNoEstoque = ? ) ");
				params.add(SimNao.SIM);

			} else if (SimNao.NAO == filter.getDmContabilizarNoEstoque()) {

				hql.append(" and bloco.dmContabilizarNoEstoque = ? ");
				params.add(SimNao.NAO);
			}

			Bateria bateria = bloco.getBateria();

			// With no battery in the filter, both battery criteria are skipped.
			if (bateria != null) {

				if (bateria.getDtBateria() != null) {
					hql.append(" and bate.dtBateria = ? ");
					params.add(bateria.getDtBateria());
				}

				if (bateria.getNumeroBateria() != null) {
					hql.append(" and bate.numeroBateria = ? ");
					params.add(bateria.getNumeroBateria());
				}
			}

			// isNotBlank means an empty or whitespace-only row value is ignored, while the other
			// fields are only checked for null.
			if (StringUtils.isNotBlank(bloco.getFileira())) {
				hql.append(" and bloco.fileira = ? ");
				params.add(bloco.getFileira());
			}

			if (bloco.getPosicao() != null) {
				hql.append(" and bloco.posicao = ? ");
				params.add(bloco.getPosicao());
			}

			// Both date bounds are inclusive and apply to the left-joined battery, so setting
			// either one drops blocks without a battery, because a null date fails the comparison.
			if (filter.getDtInicial() != null) {
				hql.append(" and bate.dtBateria >= ? ");
				params.add(filter.getDtInicial());
			}

			if (filter.getDtFinal() != null) {
				hql.append(" and bate.dtBateria <= ? ");
				params.add(filter.getDtFinal());
			}

			if (filter.getProgramacaoPlacas() != null) {
				// Filtering on the planned-consumption join likewise excludes blocks that have no
				// such record.
				hql.append(" and cppg.programacao.id = ? ");
				params.add(filter.getProgramacaoPlacas().getIdProgramacao());
			}

			LoteFilter loteFilter = filter.getLoteFilter();

			if (loteFilter != null) {

				if (loteFilter.getComprimento() != null) {
					hql.append(" and lote.comprimento = ? ");
					params.add(loteFilter.getComprimento());
				}

				if (loteFilter.getLargura() != null) {
					hql.append(" and lote.largura = ? ");
					params.add(loteFilter.getLargura());
				}

				// The value is wrapped in '%' on both sides for a substring match, so '%' or '_'
				// typed by the user also act as wildcards.
				if (StringUtils.isNotBlank(loteFilter.getObservacoes())) {
					hql.append(" and lote.observacoes like ? ");
					params.add("%" + loteFilter.getObservacoes() + "%");
				}
			}
		}

		// The ordering applies in all three precedence branches.
		hql.append(" order by bloco.numeroBloco ");

		List<ConsultaBlocoDTO> result = dao.query(ConsultaBlocoDTO.class, hql.toString(), params.toArray());

		return result;
	}

	/**
	 * A block without a lot gives an empty list at once, with no query run.
	 */
	public List<MovimentoEstoque> queryMovimentosPlacas(Bloco bloco) {

		if (bloco.getLote() == null) {
			return Collections.emptyList();
		}

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select ");
		hql.append(" prod as produto ");
		hql.append(",lote as lote ");
		// Rows are grouped by product and lot, so quantities add up per pair. For example, two
		// entries of one product into one lot with quantidadeA 10 and 5 give a single row with
		// quantidadeA 15.
		hql.append(",sum(moen.quantidadeA) as quantidadeA ");
		hql.append(",sum(moen.quantidadeB) as quantidadeB ");
		hql.append(" from MovimentoEstoque moen ");
		hql.append(" inner join moen.movimentosReferenciadosAEntrada mosa ");
		hql.append(" inner join moen.operacaoEstoque opes ");
		hql.append(" inner join moen.produto prod ");
		hql.append(" inner join moen.lote lote ");
		// Only NORMAL entry movements count, matched through their referenced movements to the
		// block's lot.
		hql.append(" where moen.dmSituacao = ? ");
		params.add(NormalCancelado.NORMAL);
		hql.append(" and moen.dmSentido = ? ");
		params.add(EntradaSaida.ENTRADA);
		hql.append(" and mosa.lote.id = ? ");
		params.add(bloco.getLote().getIdLote());
		// Movements whose product equals that of the referenced movement are left out.
		hql.append(" and moen.produto.id <> mosa.produto.id ");
		hql.append(" group by prod, lote ");

		List<MovimentoEstoque> result = dao.query(MovimentoEstoque.class, hql.toString(), params.toArray());

		// Product, lot, the lot's letraAno and both units of measure are loaded for each row so
		// callers can navigate them. The lot is never null here because the query inner-joins and
		// groups by it.
		for (MovimentoEstoque movimentoEstoque : result) {
			dao.initialize(movimentoEstoque.getProduto());
			dao.initialize(movimentoEstoque.getLote());
			dao.initialize(movimentoEstoque.getLote().getLetraAno());
			dao.initialize(movimentoEstoque.getProduto().getUnidadeMedidaA());
			dao.initialize(movimentoEstoque.getProduto().getUnidadeMedidaB());
		}

		return result;
	}
}
