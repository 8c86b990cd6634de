/*
 * Runs one read-only HQL query over the filter empresa's programações marked as needing dispatch,
 * selecting each programação with two correlated sums, then filters the rows in Java. The
 * dispatched sum adds quantidadeA over production-need movements whose direction is anything but
 * ENTRADA. The moved sum adds quantidadeA over stock movements that are SAIDA and NORMAL. The rows
 * come back in programação id order.
 */
package com.renlera.estoque.service;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.DivergenciaQuantidadeDespachadaMovimentada;
import com.renlera.estoque.domain.DivergenciaQuantidadeDespachadaMovimentadaFilter;
import com.renlera.util.Calculadora;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Compares, per programação, the quantity dispatched (the exits of its production needs) with the
 * quantity moved out of stock for it (its NORMAL stock exits), in unit A.
 */
@Service
@Transactional(readOnly = true)
public class DivergenciaQuantidadeDespachadaMovimentadaService {

	/**
	 * Precision passed to Calculadora.subtrair for the difference, so the test never compares the
	 * raw doubles with !=.
	 */
	private static final int CASAS_DECIMAIS_COMPARACAO = 10;

	@Resource
	private DAO dao;

	/**
	 * The programações of the filter's empresa that need dispatch whose two quantities differ (a
	 * missing one counts as 0); those with neither are left out.
	 */
	public List<DivergenciaQuantidadeDespachadaMovimentada> getDivergencias(DivergenciaQuantidadeDespachadaMovimentadaFilter filter) {
		// Values bind by position in list order (ENTRADA, SAIDA, NORMAL, empresa id, SIM), so each
		// params.add has to stay right after the append holding its "?". Moving a clause without
		// its add shifts every later value into the wrong slot.
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		// The aliases programacao, quantidadeDespachada and quantidadeMovimentada must keep
		// matching the result class's getters read in the loop.
		hql.append(" select prog as programacao ");
		// A sum over no matching rows is null, which is why either quantity can come back null
		// below.
		hql.append(" ,( select sum(mnpr.quantidadeA) from MovimentoNecessidadeProducao mnpr ");
		hql.append("    where mnpr.necessidadeProducao.programacao.id = prog.id ");
		hql.append("    and mnpr.dmSentido <> ? ) as quantidadeDespachada ");
		params.add(EntradaSaida.ENTRADA);
		hql.append(" ,( select sum(moes.quantidadeA) from MovimentoEstoque moes ");
		hql.append("    where moes.programacao.id = prog.id ");
		hql.append("    and moes.dmSentido = ? ");
		params.add(EntradaSaida.SAIDA);
		hql.append("    and moes.dmSituacao = ? ) as quantidadeMovimentada ");
		params.add(NormalCancelado.NORMAL);
		hql.append(" from Programacao prog ");
		hql.append(" where prog.empresa.id = ? ");
		// filter.getEmpresa() must be set; a null empresa throws NullPointerException before the
		// query runs.
		params.add(filter.getEmpresa().getIdEmpresa());
		hql.append(" and prog.dmNecessitaDespacho = ? ");
		params.add(SimNao.SIM);
		hql.append(" order by prog.id ");

		List<DivergenciaQuantidadeDespachadaMovimentada> divergencias = new ArrayList<DivergenciaQuantidadeDespachadaMovimentada>();
		for (DivergenciaQuantidadeDespachadaMovimentada item : dao.query(DivergenciaQuantidadeDespachadaMovimentada.class, hql.toString(),
				params.toArray())) {
			// A programação with neither kind of movement has nothing to compare and is skipped.
			if (item.getQuantidadeDespachada() == null && item.getQuantidadeMovimentada() == null) {
				continue;
			}
			Double despachada = item.getQuantidadeDespachada() != null ? item.getQuantidadeDespachada() : 0d;
			Double movimentada = item.getQuantidadeMovimentada() != null ? item.getQuantidadeMovimentada() : 0d;
			// E.g. 10.0 dispatched and no stock exit: 10.0 - 0.0 is non-zero, so the programação
			// is listed; 5.0 against 5.0 gives 0 and it is left out.
			if (Calculadora.subtrair(despachada, movimentada, CASAS_DECIMAIS_COMPARACAO) != 0d) {
				divergencias.add(item);
			}
		}
		// The order by programação id survives, because the loop only drops rows.
		return divergencias;
	}
}
