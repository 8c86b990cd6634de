/*
 * Reads, for one company, its active programmes in the setor configured as setorPlacas in
 * ParametroProducaoCustom. For a chosen programme, it also reads the forecast consumptions and how
 * many Bloco rows are already linked to each of them.
 */
package com.renlera.producao.placas.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.ConsumoPrevistoProgramacao;
import com.renlera.pcp.domain.Programacao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class LiberacaoDescasqueBlocosDAO {

	@Resource
	private DAO dao;

	/**
	 * Keeps programmes whose setorProducao equals the company's setorPlacas and whose dmSituacao
	 * is ATIVO, sorted by cdProgramacao. empresa must be non-null because its id is read directly.
	 */
	public List<Programacao> queryProgramacoesDisponiveisParaLiberacao(Empresa empresa) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select prog from Programacao prog ");
		hql.append(" , ParametroProducaoCustom ppcu ");
		hql.append(" where prog.setorProducao.id = ppcu.setorPlacas.id ");
		hql.append(" and ppcu.empresa.id = ? ");
		params.add(empresa.getIdEmpresa());

		hql.append(" and prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);

		hql.append(" order by prog.cdProgramacao ");
		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Returns every ConsumoPrevistoProgramacao of the programme. No order by is added, so the row
	 * order is whatever the database returns.
	 */
	public List<ConsumoPrevistoProgramacao> queryConsumosPrevistos(Programacao programacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select ");
		hql.append(" cppg as consumoPrevisto ");
		hql.append(" from ConsumoPrevistoProgramacao cppg ");
		hql.append(" where cppg.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Maps each consumption id to the number of Bloco rows linked to it. Because of the inner join
	 * and group by, consumptions without blocks are absent rather than 0. For example,
	 * consumptions 5 and 7 with 3 and 0 blocks give {5=3}, and get(7) returns null.
	 */
	public Map<Integer, Integer> queryBlocosLiberados(Programacao programacao) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select ");
		hql.append(" cppg.id as idConsumoPrevistoProgramacao ");
		hql.append(",count(bloc) ");
		hql.append(" from Bloco bloc ");
		hql.append(" inner join bloc.consumoPrevistoProgramacao cppg ");
		hql.append(" where cppg.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());

		hql.append(" group by cppg.id ");

		List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
		Map<Integer, Integer> result = new HashMap<>();
		for (Object[] array : queryResult) {
			Number id = (Number) array[0];
			Number liberados = (Number) array[1];
			result.put(id.intValue(), liberados.intValue());
		}
		return result;
	}
}
