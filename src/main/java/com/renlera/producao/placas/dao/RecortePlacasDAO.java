/*
 * Reads plate-cutting work for a programação through the injected DAO, using HQL with positional
 * parameters whose order must match the order of the "?" marks. The flow starts with
 * queryProgramacoesComRecortePendente, which lists the programações; for the chosen one,
 * queryDescasques fetches the laminated descasques, split by whether their lâminas have been cut.
 * Each descasque or lâmina returned goes through a private initialize helper. That helper passes
 * the linked entities through dao.initialize and fills the descasque's derived numeroDescasque and
 * dimensoes strings. Two counts report the blocks of a programação that have placas with recorte.
 */
package com.renlera.producao.placas.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.Produto;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.Programacao;
import com.renlera.util.LetraNumero;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class RecortePlacasDAO {
	
	@Resource
	private DAO dao;

	/**
	 * Matches one descasque by its sequencia, the bloco's numeroBloco and the programação, and
	 * only when its lamination is effected. A null result comes back unchanged because initialize
	 * skips null. programacao must not be null, since its id is read without a guard.
	 */
	public PlanejamentoProducaoDescasqueBloco getDescasque(Integer numeroBloco, Integer sequencia, Programacao programacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append(" select ppdb");
		hql.append(" from PlanejamentoProducaoDescasqueBloco ppdb");
		hql.append(" inner join ppdb.bloco ppbl");
		hql.append(" inner join ppbl.bloco as bloco");
		hql.append(" inner join bloco.consumoPrevistoProgramacao cppg");
		hql.append(" where ppdb.sequencia = ?");
		params.add(sequencia);
		hql.append(" and bloco.numeroBloco = ?");
		params.add(numeroBloco);
		hql.append(" and cppg.programacao.id = ?");
		params.add(programacao.getIdProgramacao());
		hql.append(" and ppdb.dmLaminacaoEfetivada = ?");
		params.add(SimNao.SIM);
		PlanejamentoProducaoDescasqueBloco descasque = (PlanejamentoProducaoDescasqueBloco) dao.uniqueResult(hql.toString(), params.toArray());
		initialize(descasque);
		return descasque;
	}

	/**
	 * Lists active programações that still have an OperacaoProgramacao with no dtEncerramento for
	 * the cutting operation set in their company's ParametroProducaoCustom. That parameter row is
	 * joined only through the company id. distinct keeps a programação with several matching
	 * operation rows from repeating, and the results are ordered by cdProgramacao.
	 */
	public List<Programacao> queryProgramacoesComRecortePendente() {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select ");
		hql.append(" distinct(prog) ");
		hql.append(" from OperacaoProgramacao oppg  ");
		hql.append(" inner join oppg.programacao prog");
		hql.append(", ParametroProducaoCustom ppcu");
		hql.append(" where ppcu.empresa.id = prog.empresa.id");
		hql.append(" and prog.dmSituacao = ?");
		params.add(AtivoInativo.ATIVO);
		hql.append(" and oppg.dtEncerramento is null");
		hql.append(" and oppg.operacaoProducao.id = ppcu.operacaoRecorte.id");
		hql.append(" order by prog.cdProgramacao");
		return dao.query(hql.toString(), params.toArray());
	}
	
	public List<PlanejamentoProducaoDescasqueBloco> queryDescasquesComRecortePendente(Programacao programacao) {
		return queryDescasques(programacao, SimNao.NAO);
	}
	
	public List<PlanejamentoProducaoDescasqueBloco> queryDescasquesComRecortesRealizados(Programacao programacao) {
		return queryDescasques(programacao, SimNao.SIM);
	}
	
	/**
	 * Returns the laminated descasques of the programação that have at least one lâmina with the
	 * given dmRecorteEfetivado, where that lâmina itself has at least one placa with
	 * dmPossuiRecorte SIM. A descasque with one cut and one uncut lâmina therefore appears in both
	 * the pending and the done lists. A null programação gives an empty list.
	 */
	public List<PlanejamentoProducaoDescasqueBloco> queryDescasques(Programacao programacao, SimNao dmRecorteEfetivado) {
		if(programacao == null)
			return Collections.emptyList();
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select ppdb");
		hql.append(" from PlanejamentoProducaoDescasqueBloco ppdb");
		hql.append(" inner join ppdb.bloco ppbl");
		hql.append(" inner join ppbl.bloco bloco");
		hql.append(" inner join bloco.consumoPrevistoProgramacao cppg");
		hql.append(" where cppg.programacao.id = ?");
		params.add(programacao.getIdProgramacao());
		hql.append(" and ppdb.dmLaminacaoEfetivada = ?");
		params.add(SimNao.SIM);
		hql.append(" and exists (");
		hql.append(" 	select 1 from PlanejamentoProducaoLaminaBloco pplb");
		hql.append(" 	where pplb.descasque.id = ppdb.id");
		hql.append(" 	and pplb.dmRecorteEfetivado = ?");
		params.add(dmRecorteEfetivado);
		hql.append(" 	and exists (");
		hql.append(" 		select 1 from PlanejamentoProducaoPlacaBloco pppb");
		hql.append(" 		where pppb.lamina.id = pplb.id");
		hql.append(" 		and pppb.dmPossuiRecorte = ?");
		params.add(SimNao.SIM);
		hql.append(" 	)");
		hql.append(" )");
		hql.append(" order by ppdb.id");
		List<PlanejamentoProducaoDescasqueBloco> result = dao.query(hql.toString(), params.toArray());
		// Each result is initialized before returning, so callers get numeroDescasque and
		// dimensoes already filled.
		for (PlanejamentoProducaoDescasqueBloco descasque : result) {
			initialize(descasque);
		}
		return result;
	}

	/**
	 * Walks descasque → PlanejamentoProducaoBloco → Bloco, then every lâmina, placa and produto,
	 * passing each through dao.initialize. The chain descasque.getBloco().getBloco() must be
	 * non-null here.
	 */
	private void initialize(PlanejamentoProducaoDescasqueBloco descasque) {
		if (descasque == null)
			return;
		dao.initialize(descasque.getBloco());
		Bloco bloco = descasque.getBloco().getBloco();
		dao.initialize(bloco);
		for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
			dao.initialize(lamina);
			for (PlanejamentoProducaoPlacaBloco placa : lamina.getPlacas()) {
				dao.initialize(placa);
				Produto produto = placa.getProduto();
				dao.initialize(produto);
				// Runs only after the produto has been initialized, because the placa's dimensions
				// are refreshed from that produto.
				placa.refreshDimensoesConformeProduto();
			}
		}
		// numeroDescasque is the bloco's numeroBloco followed by LetraNumero.getLetra of the
		// sequencia. The same rule appears in the lâmina initialize, so the two must change
		// together.
		descasque.setNumeroDescasque(bloco.getNumeroBloco() + LetraNumero.getLetra(descasque.getSequencia()));
		// dimensoes joins comprimento, largura and altura in their string forms with "x" between
		// them.
		StringBuilder dimensoes = new StringBuilder();
		dimensoes.append(descasque.getComprimento()).append("x")
				.append(descasque.getLargura()).append("x")
				.append(descasque.getAltura());
		descasque.setDimensoes(dimensoes.toString());
	}

	/**
	 * Loads one lâmina by id and fills its descasque's derived fields.
	 */
	public PlanejamentoProducaoLaminaBloco load(Integer idPlanejamentoProducaoLaminaBloco) {
		PlanejamentoProducaoLaminaBloco result = dao.get(PlanejamentoProducaoLaminaBloco.class, idPlanejamentoProducaoLaminaBloco);
		initialize(result);
		return result;
	}
	
	/**
	 * Unlike the descasque overload, this one does not call refreshDimensoesConformeProduto on the
	 * placas. It also reaches the Bloco without initializing the descasque's
	 * PlanejamentoProducaoBloco first.
	 */
	private void initialize(PlanejamentoProducaoLaminaBloco lamina) {
		if(lamina == null)
			return;
		dao.initialize(lamina);
		for (PlanejamentoProducaoPlacaBloco placa : lamina.getPlacas()) {
			dao.initialize(placa);
			dao.initialize(placa.getProduto());
		}
		PlanejamentoProducaoDescasqueBloco descasque = lamina.getDescasque();
		Bloco bloco = descasque.getBloco().getBloco();
		dao.initialize(bloco);
		descasque.setNumeroDescasque(bloco.getNumeroBloco() + LetraNumero.getLetra(descasque.getSequencia()));
		StringBuilder dimensoes = new StringBuilder();
		dimensoes.append(descasque.getComprimento()).append("x")
				.append(descasque.getLargura()).append("x")
				.append(descasque.getAltura());
		descasque.setDimensoes(dimensoes.toString());
	}

	/**
	 * Counts PlanejamentoProducaoBloco rows joined to the programação's planejamentoProducaoPlacas
	 * that have some placa with dmPossuiRecorte 'S', reached through lâmina and descasque. A null
	 * programação gives null, and a null count becomes 0.
	 */
	public Integer getQuantidadeNecessidadeBlocos(Programacao programacao) {
		if(programacao == null)
			return null;
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select count(ppbl) from PlanejamentoProducaoBloco ppbl");
		hql.append(" inner join ppbl.planejamentoProducaoPlacas pppl");
		hql.append(" where pppl.programacao.id = ?");
		params.add(programacao.getIdProgramacao());
		hql.append(" and exists (");
		hql.append("	select 1 from PlanejamentoProducaoPlacaBloco placa");
		hql.append("	inner join placa.lamina lami");
		hql.append("	inner join lami.descasque desq");
		hql.append("   	where desq.bloco.id = ppbl.id");
		hql.append("   	and placa.dmPossuiRecorte = 'S'");
		hql.append(" )");
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null ? result.intValue() : 0;
	}

	/**
	 * Same count as getQuantidadeNecessidadeBlocos, but the inner join on bloco and the "is not
	 * null" test keep only planning rows that already have a Bloco assigned.
	 */
	public Integer getQuantidadeBlocosLiberados(Programacao programacao) {
		if(programacao == null)
			return null;
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select count(ppbl) from PlanejamentoProducaoBloco ppbl");
		hql.append(" inner join ppbl.planejamentoProducaoPlacas pppl");
		hql.append(" inner join ppbl.bloco bloco");
		hql.append(" where pppl.programacao.id = ?");
		params.add(programacao.getIdProgramacao());
		hql.append(" and ppbl.bloco.id is not null");
		hql.append(" and exists (");
		hql.append("	select 1 from PlanejamentoProducaoPlacaBloco placa");
		hql.append("	inner join placa.lamina lami");
		hql.append("	inner join lami.descasque desq");
		hql.append("   	where desq.bloco.id = ppbl.id");
		hql.append("   	and placa.dmPossuiRecorte = 'S'");
		hql.append(" )");
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null ? result.intValue() : 0;
	}

}
