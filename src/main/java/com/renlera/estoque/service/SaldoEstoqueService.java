package com.renlera.estoque.service;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.util.Calculadora;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stock balances, computed from the movements: entries minus exits of the movements in situation
 * NORMAL (cancelled movements do not count).
 */
@Service
@Transactional
public class SaldoEstoqueService {

	private static final int CASAS_DECIMAIS_SALDO = 10;

	@Resource
	private DAO dao;

	/**
	 * The current balance of the lot at the location, as an unsaved MovimentoEstoque carrying the
	 * lote, its produto, the location and the balance in units A and B. Never null: without
	 * movements both quantities are 0.
	 */
	public MovimentoEstoque getSaldoEstoque(Lote lote, LocalizacaoEstoque localizacaoEstoque) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append(" select ");
		hql.append("  moes.dmSentido ");
		hql.append(" ,sum(moes.quantidadeA) ");
		hql.append(" ,sum(moes.quantidadeB) ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" where moes.dmSituacao = ? ");
		params.add(NormalCancelado.NORMAL);

		hql.append(" and moes.lote.id = ? ");
		params.add(lote.getIdLote());

		hql.append(" and moes.localizacaoEstoque.id = ? ");
		params.add(localizacaoEstoque.getIdLocalizacaoEstoque());

		hql.append(" group by moes.dmSentido ");

		Double quantidadeA = 0d;
		Double quantidadeB = 0d;
		@SuppressWarnings("unchecked")
		List<Object[]> totais = dao.query(hql.toString(), params.toArray());
		for (Object[] total : totais) {
			Double totalA = total[1] != null ? (Double) total[1] : 0d;
			Double totalB = total[2] != null ? (Double) total[2] : 0d;
			// Every direction other than ENTRADA takes stock out.
			if (EntradaSaida.ENTRADA == total[0]) {
				quantidadeA = Calculadora.somar(quantidadeA, totalA, CASAS_DECIMAIS_SALDO);
				quantidadeB = Calculadora.somar(quantidadeB, totalB, CASAS_DECIMAIS_SALDO);
			} else {
				quantidadeA = Calculadora.subtrair(quantidadeA, totalA, CASAS_DECIMAIS_SALDO);
				quantidadeB = Calculadora.subtrair(quantidadeB, totalB, CASAS_DECIMAIS_SALDO);
			}
		}

		MovimentoEstoque saldo = new MovimentoEstoque();
		saldo.setLote(lote);
		saldo.setProduto(lote.getProduto());
		saldo.setLocalizacaoEstoque(localizacaoEstoque);
		saldo.setQuantidadeA(quantidadeA);
		saldo.setQuantidadeB(quantidadeB);
		return saldo;
	}
}
