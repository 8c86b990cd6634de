/*
 * Reads planning data for the descasque operation through the injected DAO. It lists active
 * programmes that have an open descasque operation. It lists or fetches one programme's
 * PlanejamentoProducaoBloco rows and counts that programme's blocks. Each query builds HQL in a
 * StringBuilder alongside a params list whose order must match the positional "?" markers. Block
 * queries other than getQuantidadeNecessidadeBlocos skip blocks whose dmDescasqueAutomatico is
 * set.
 */
package com.renlera.producao.placas.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.Programacao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class DescasqueBlocosDAO {

	@Resource
	private DAO dao;

	/**
	 * Keeps open OperacaoProgramacao rows (no dtEncerramento) whose operacaoProducao is the
	 * operacaoDescasque configured in the ParametroProducaoCustom of the programme's company.
	 * distinct collapses a programme with several such operations into one entry.
	 */
	public List<Programacao> queryProgramacoesComDescasquePendente() {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select ");
		hql.append(" distinct(prog) ");
		hql.append(" from OperacaoProgramacao oppg  ");
		hql.append(" inner join oppg.programacao prog ");
		hql.append(", ParametroProducaoCustom ppcu ");
		hql.append(" where ppcu.empresa.id = prog.empresa.id ");

		hql.append(" and prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);

		hql.append(" and oppg.dtEncerramento is null ");
		hql.append(" and oppg.operacaoProducao.id = ppcu.operacaoDescasque.id ");
		hql.append(" order by prog.cdProgramacao ");
		return dao.query(hql.toString(), params.toArray());
	}

	public List<PlanejamentoProducaoBloco> queryBlocosDescascados(Programacao programacao) {
		return queryBlocos(programacao, SimNao.SIM);
	}
	
	public List<PlanejamentoProducaoBloco> queryBlocosDescascar(Programacao programacao) {
		return queryBlocos(programacao, SimNao.NAO);
	}
	
	/**
	 * A null programacao yields an empty list without querying. Blocks are reached through
	 * bloco.consumoPrevistoProgramacao, so only blocks linked to a forecast consumption of this
	 * programme appear, ordered by ppbl.sequencia.
	 */
	public List<PlanejamentoProducaoBloco> queryBlocos(Programacao programacao, SimNao dmDescasqueEfetivado) {
		if (programacao == null)
			return Collections.emptyList();
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select ");
		// Selects aliased scalar columns instead of the entity, and passes
		// PlanejamentoProducaoBloco.class to dao.query as the result type.
		hql.append(" bloco.numeroBloco as numeroBloco ");
		hql.append(",bloco.fileira as fileira ");
		hql.append(",bloco.posicao as posicao ");
		hql.append(",ppbl.sequencia as sequencia ");
		// Example: comprimento 300, largura 200 and altura 150 concatenate to "300x200x150".
		hql.append(",ppbl.comprimento || 'x' || ppbl.largura || 'x' || ppbl.altura as dimensoes ");
		hql.append(" from PlanejamentoProducaoBloco ppbl ");
		hql.append(" inner join ppbl.bloco bloco ");
		hql.append(" inner join bloco.consumoPrevistoProgramacao cppg ");
		hql.append(" where cppg.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());

		hql.append(" and ppbl.dmDescasqueEfetivado = ? ");
		params.add(dmDescasqueEfetivado);
		hql.append(" and bloco.dmDescasqueAutomatico is null ");
		
		hql.append(" order by ppbl.sequencia ");
		return dao.query(PlanejamentoProducaoBloco.class, hql.toString(), params.toArray());
	}

	/**
	 * Finds a row by programme and block number, so dao.uniqueResult expects at most one match for
	 * that pair. A null programacao returns null, and initialize leaves a null result untouched.
	 */
	public PlanejamentoProducaoBloco getPlanejamento(Programacao programacao, Integer numeroBloco) {
		if (programacao == null)
			return null;
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select ppbl from PlanejamentoProducaoBloco ppbl ");
		hql.append(" inner join ppbl.bloco bloco ");
		hql.append(" inner join bloco.consumoPrevistoProgramacao cppg ");
		hql.append(" where cppg.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());
		hql.append(" and bloco.numeroBloco = ? ");
		params.add(numeroBloco);
		hql.append(" and bloco.dmDescasqueAutomatico is null ");

		PlanejamentoProducaoBloco result = (PlanejamentoProducaoBloco) dao.uniqueResult(hql.toString(), params.toArray());
		initialize(result);
		return result;
	}
	
	/**
	 * Reads getBloco() without a null check, which the inner join in getPlanejamento satisfies. It
	 * copies fileira and posicao from the block onto the planning row, then runs dao.initialize
	 * over the descasques collection and each of its elements.
	 */
	private void initialize(PlanejamentoProducaoBloco planejamento) {
		if (planejamento == null)
			return;
		Bloco bloco = planejamento.getBloco();
		dao.initialize(bloco);
		planejamento.setFileira(bloco.getFileira());
		planejamento.setPosicao(bloco.getPosicao());
		dao.initialize(planejamento.getDescasques());
		for (PlanejamentoProducaoDescasqueBloco descasque : planejamento.getDescasques()) {
			dao.initialize(descasque);
		}
	}

	public PlanejamentoProducaoBloco load(Integer id) {
		return dao.get(PlanejamentoProducaoBloco.class, id);
	}

	/**
	 * Counts the programme's planning blocks that have no PlanejamentoProducaoDescasqueBloco
	 * matching the planning id with exactly the same three dimensions. A descasque that differs in
	 * any single dimension leaves the block counted. A null programacao gives null, and a null
	 * count gives 0.
	 */
	public Integer getQuantidadeNecessidadeBlocos(Programacao programacao) {
		if (programacao == null)
			return null;
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select count(ppbl) from PlanejamentoProducaoBloco ppbl ");
		hql.append(" inner join ppbl.planejamentoProducaoPlacas pppl ");
		hql.append(" where pppl.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());

		hql.append(" and not exists ( ");
		hql.append("	select 1 from PlanejamentoProducaoDescasqueBloco ppdb ");
		hql.append("   	where ppdb.bloco.id = ppbl.id ");
		hql.append("   	and ppdb.comprimento = ppbl.comprimento ");
		hql.append("   	and ppdb.largura = ppbl.largura ");
		hql.append("   	and ppdb.altura = ppbl.altura ");
		hql.append(" ) ");

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null ? result.intValue() : 0;
	}

	/**
	 * The inner join on ppbl.bloco also excludes planning rows that have no block.
	 */
	public Integer getQuantidadeBlocosLiberados(Programacao programacao) {
		if (programacao == null)
			return null;
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select count(ppbl) from PlanejamentoProducaoBloco ppbl ");
		hql.append(" inner join ppbl.planejamentoProducaoPlacas pppl ");
		hql.append(" inner join ppbl.bloco bloco ");
		hql.append(" where pppl.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());
		hql.append(" and bloco.dmDescasqueAutomatico is null ");

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null ? result.intValue() : 0;
	}
}
