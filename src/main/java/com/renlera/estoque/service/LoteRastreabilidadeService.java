package com.renlera.estoque.service;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.Lote;

/**
 * Rastreabilidade dos lotes pelas referências entre movimentos: uma saída referencia as entradas
 * feitas a partir do que ela retirou (MovimentoEstoque.movimentosReferenciadosASaida).
 */
@Service
@Transactional
public class LoteRastreabilidadeService {

	@Resource
	private DAO dao;

	/**
	 * Os lotes de origem diretos: lotes das saídas que referenciam alguma entrada do lote.
	 */
	@SuppressWarnings("unchecked")
	public List<Lote> getOrigens(Lote lote) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select distinct saida.lote from MovimentoEstoque saida ");
		hql.append(" inner join saida.movimentosReferenciadosASaida entrada ");
		hql.append(" where entrada.lote.id = ? ");
		hql.append(" and saida.lote.id <> ? ");
		hql.append(" and saida.dmSituacao = ? ");
		hql.append(" and entrada.dmSituacao = ? ");
		return dao.query(hql.toString(), new Object[] { lote.getIdLote(), lote.getIdLote(), NormalCancelado.NORMAL, NormalCancelado.NORMAL });
	}

	/**
	 * Os lotes de entrada de onde o lote veio, seguindo as origens até os lotes sem origem (lotes
	 * recebidos). Um lote sem origens é o seu próprio lote de entrada.
	 */
	public Set<Lote> getTodosLotesEntrada(Lote lote) {
		Set<Lote> result = new LinkedHashSet<Lote>();
		addLotesEntrada(lote, result, new LinkedHashSet<Lote>());
		return result;
	}

	private void addLotesEntrada(Lote lote, Set<Lote> result, Set<Lote> visitados) {
		if (lote == null || !visitados.add(lote)) {
			return;
		}
		List<Lote> origens = getOrigens(lote);
		if (origens.isEmpty()) {
			result.add(lote);
			return;
		}
		for (Lote origem : origens) {
			addLotesEntrada(origem, result, visitados);
		}
	}
}
