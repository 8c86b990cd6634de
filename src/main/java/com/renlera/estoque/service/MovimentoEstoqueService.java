package com.renlera.estoque.service;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.sistema.domain.Documento;

/**
 * Gravação, exclusão e consultas dos movimentos de estoque.
 */
@Service
@Transactional
public class MovimentoEstoqueService {

	@Resource
	private DAO dao;

	public void save(MovimentoEstoque movimento) {
		dao.save(movimento);
	}

	/**
	 * Grava os movimentos; as referências entre saídas e entradas são gravadas com eles.
	 */
	public void save(List<MovimentoEstoque> movimentos) {
		if (movimentos == null) {
			return;
		}
		for (MovimentoEstoque movimento : movimentos) {
			dao.save(movimento);
		}
	}

	@SuppressWarnings("unchecked")
	public List<MovimentoEstoque> getMovimentos(Documento documento) {
		return dao.query(" select moes from MovimentoEstoque moes where moes.documento.id = ? order by moes.idMovimentoEstoque ", new Object[] { documento.getIdDocumento() });
	}

	/**
	 * Exclui os movimentos do documento, removendo antes as referências de saídas a eles e deles a
	 * entradas.
	 */
	public void deleteMovimentos(Documento documento) {
		List<MovimentoEstoque> movimentos = getMovimentos(documento);
		for (MovimentoEstoque movimento : movimentos) {
			movimento.getMovimentosReferenciadosASaida().clear();
			for (MovimentoEstoque saida : new ArrayList<MovimentoEstoque>(movimento.getMovimentosReferenciadosAEntrada())) {
				saida.getMovimentosReferenciadosASaida().remove(movimento);
			}
		}
		for (MovimentoEstoque movimento : movimentos) {
			dao.delete(movimento);
		}
		dao.flush();
	}

	/**
	 * O movimento de entrada (NORMAL) de maior quantidade A do lote, ou null se não houver.
	 */
	public MovimentoEstoque getMaiorMovimentoEntrada(Lote lote) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select moes from MovimentoEstoque moes ");
		hql.append(" where moes.lote.id = ? ");
		hql.append(" and moes.dmSentido = ? ");
		hql.append(" and moes.dmSituacao = ? ");
		hql.append(" order by moes.quantidadeA desc, moes.idMovimentoEstoque ");
		List<MovimentoEstoque> result = dao.query(MovimentoEstoque.class, hql.toString(), 1, new Object[] { lote.getIdLote(), EntradaSaida.ENTRADA, NormalCancelado.NORMAL });
		return result.isEmpty() ? null : result.get(0);
	}
}
