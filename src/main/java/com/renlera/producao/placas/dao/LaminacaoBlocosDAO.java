/*
 * Reads planning data for the laminação operation. It lists active programmes that have an open
 * laminação operation, lists or fetches a programme's PlanejamentoProducaoDescasqueBloco rows, and
 * counts its planning blocks. Every returned descasque passes through initialize, which runs
 * dao.initialize over its blocks, sibling descasques, laminas and placas, and fills fileira,
 * posicao, numeroDescasque and dimensoes. HQL is built with a params list in the same order as the
 * "?" markers.
 */
package com.renlera.producao.placas.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.Programacao;
import com.renlera.util.LetraNumero;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class LaminacaoBlocosDAO {

	@Resource
	private DAO dao;

	/**
	 * Matches open operations against ppcu.operacaoLaminacao of the programme's company. distinct
	 * returns each active programme once, ordered by cdProgramacao.
	 */
	public List<Programacao> queryProgramacoesComLaminacaoPendente() {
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
		hql.append(" and oppg.operacaoProducao.id = ppcu.operacaoLaminacao.id ");
		hql.append(" order by prog.cdProgramacao ");
		return dao.query(hql.toString(), params.toArray());
	}

	public List<PlanejamentoProducaoDescasqueBloco> queryDescasquesLaminar(Programacao programacao) {
		return queryDescasques(programacao, SimNao.NAO);
	}
	
	public List<PlanejamentoProducaoDescasqueBloco> queryDescasquesLaminados(Programacao programacao) {
		return queryDescasques(programacao, SimNao.SIM);
	}
	
	/**
	 * Lists only descasques whose planning block already has dmDescasqueEfetivado = SIM, split by
	 * dmLaminacaoEfetivada and ordered by id. programacao must be non-null because its id is read
	 * directly. Each element triggers a further round of dao.initialize calls inside initialize.
	 */
	public List<PlanejamentoProducaoDescasqueBloco> queryDescasques(Programacao programacao, SimNao dmLaminacaoEfetivada) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select ppdb ");
		hql.append(" from PlanejamentoProducaoDescasqueBloco ppdb ");
		hql.append(" inner join ppdb.bloco ppbl ");
		hql.append(" inner join ppbl.bloco as bloco ");
		hql.append(" inner join bloco.consumoPrevistoProgramacao cppg ");
		hql.append(" where cppg.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());
		
		hql.append(" and ppdb.dmLaminacaoEfetivada = ? ");
		params.add(dmLaminacaoEfetivada);
		
		hql.append(" and ppbl.dmDescasqueEfetivado = ? ");
		params.add(SimNao.SIM);
		
		hql.append(" order by ppdb.id ");
		List<PlanejamentoProducaoDescasqueBloco> result =  dao.query(hql.toString(), params.toArray());
		for (PlanejamentoProducaoDescasqueBloco descasque : result) {
			initialize(descasque);
		}
		return result;
	}

	/**
	 * Identifies one descasque by its sequence within the block, the block number and the
	 * programme. A null result from dao.uniqueResult is returned as null.
	 */
	public PlanejamentoProducaoDescasqueBloco getDescasque(Integer numeroBloco, Integer sequencia, Programacao programacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select ppdb ");
		hql.append(" from PlanejamentoProducaoDescasqueBloco ppdb ");
		hql.append(" inner join ppdb.bloco ppbl ");
		hql.append(" inner join ppbl.bloco as bloco ");
		hql.append(" inner join bloco.consumoPrevistoProgramacao cppg ");
		hql.append(" where ppdb.sequencia = ? ");
		params.add(sequencia);
		hql.append(" and bloco.numeroBloco = ? ");
		params.add(numeroBloco);
		hql.append(" and cppg.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());
		
		PlanejamentoProducaoDescasqueBloco descasque = (PlanejamentoProducaoDescasqueBloco) dao.uniqueResult(hql.toString(), params.toArray());
		initialize(descasque);
		return descasque;
	}

	/**
	 * Reads descasque.getBloco().getBloco() unchecked, so the descasque must have a planning block
	 * that itself has a block.
	 */
	private void initialize(PlanejamentoProducaoDescasqueBloco descasque) {
		if (descasque == null)
			return;
		dao.initialize(descasque.getBloco());
		Bloco bloco = descasque.getBloco().getBloco();
		dao.initialize(bloco);
		descasque.setFileira(bloco.getFileira());
		descasque.setPosicao(bloco.getPosicao());
		// Walks every descasque of the same planning block, not just this one, and initializes
		// each lamina, its placas and each placa's produto.
		for (PlanejamentoProducaoDescasqueBloco planejamentoDescasque : descasque.getBloco().getDescasques()) {
			for (PlanejamentoProducaoLaminaBloco lamina : planejamentoDescasque.getLaminas()) {
				dao.initialize(lamina);
				if (lamina.getLoteLaminaSemRecorte() != null)
					dao.initialize(lamina.getLoteLaminaSemRecorte().toString());
				for (PlanejamentoProducaoPlacaBloco placa : lamina.getPlacas()) {
					dao.initialize(placa);
					dao.initialize(placa.getProduto());
				}
			}
		}
		// numeroDescasque is the block number followed by what LetraNumero.getLetra returns for
		// the sequence, so descasques of one block differ only by that suffix. getSequencia must
		// be non-null here.
		descasque.setNumeroDescasque(bloco.getNumeroBloco() + LetraNumero.getLetra(descasque.getSequencia().intValue()));
		StringBuilder dimensoes = new StringBuilder();
		// Example: comprimento 300, largura 200 and altura 150 give "300x200x150". A null
		// dimension is written as "null" by StringBuilder.append.
		dimensoes.append(descasque.getComprimento()).append("x").append(descasque.getLargura()).append("x").append(descasque.getAltura());
		descasque.setDimensoes(dimensoes.toString());
	}

	/**
	 * Loads the row by primary key and prepares it through initialize exactly as query results
	 * are.
	 */
	public PlanejamentoProducaoDescasqueBloco load(Integer id) {
		PlanejamentoProducaoDescasqueBloco result = dao.get(PlanejamentoProducaoDescasqueBloco.class, id);
		initialize(result);
		return result;
	}

	/**
	 * Counts every planning block of the programme reached through planejamentoProducaoPlacas,
	 * with no state filter. A null programacao gives null, and a null count gives 0.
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

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null ? result.intValue() : 0;
	}

	/**
	 * Applies the same count limited to rows whose ppbl.bloco is set. With 10 planned rows and 7
	 * of them holding a block, this returns 7 while getQuantidadeNecessidadeBlocos returns 10.
	 */
	public Integer getQuantidadeBlocosLiberados(Programacao programacao) {
		if (programacao == null)
			return null;
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select count(ppbl) from PlanejamentoProducaoBloco ppbl ");
		hql.append(" inner join ppbl.planejamentoProducaoPlacas pppl ");
		hql.append(" where pppl.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());

		hql.append(" and ppbl.bloco.id is not null ");

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null ? result.intValue() : 0;
	}

}
