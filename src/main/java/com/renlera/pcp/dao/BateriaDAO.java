/*
 * Data access for batteries (Bateria), using HQL queries through the template's dao helper:
 * lookups by date and battery number, a date range, and counts of produced blocks and blocker
 * programmings. initialize loads a battery's programming and its operations, then attaches
 * produced blocks and blocker programmings fetched through the two injected DAOs.
 * queryBateriasProgramadas and get run initialize on what they return; queryBaterias does not, so
 * its results carry only what its own query loads.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.producao.blocos.dao.BlocoDAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Repository;

@Repository
public class BateriaDAO extends RenleraCRUDDAOTemplate<Bateria> {
	
	@Resource private ProgramacaoBloqueiraDAO programacaoBloqueiraDAO;
	@Resource private BlocoDAO blocoDAO;
	
	@Override
	protected Class<Bateria> getBeanClazz() {
		return Bateria.class;
	}
	
	@Override
	public void initialize(Bateria bateria) {
		// A null battery is ignored, so an unmatched lookup can be passed straight in.
		if (bateria == null) {
			return;
		}
		
		// Loads the programming and, for each of its operations, the operation itself, its
		// production operation and its programming.
		dao.initialize(bateria.getProgramacao());
		for (OperacaoProgramacao operacaoProgramacao : bateria.getProgramacao().getOperacoes()) {
			dao.initialize(operacaoProgramacao);
			dao.initialize(operacaoProgramacao.getOperacaoProducao());
			dao.initialize(operacaoProgramacao.getProgramacao());
		}

		// Produced blocks and blocker programmings come from separate queries on the other two
		// DAOs and are set on the battery.
		List<Bloco> blocosProduzidos = blocoDAO.queryBlocosProduzidos(bateria);		
		bateria.setBlocosProduzidos(blocosProduzidos);
		
		List<ProgramacaoBloqueira> programacoesBloqueiras = programacaoBloqueiraDAO.queryProgramacoesBloqueiras(bateria, true);
		bateria.setBloqueiras(programacoesBloqueiras);
	}
	
	public List<Bateria> queryBateriasProgramadas(LocalDate dtInicial, LocalDate dtFinal) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select bate from Bateria bate ");
		// Both bounds are inclusive. For example, a range from the 1st to the 3rd returns
		// batteries dated the 1st, 2nd and 3rd, ordered by date and then by number.
		hql.append(" where bate.dtBateria >= ? ");
		params.add(dtInicial);
		hql.append(" and bate.dtBateria <= ? ");
		params.add(dtFinal);
		hql.append(" order by bate.dtBateria, bate.numeroBateria ");
		
	    List<Bateria> result = (List<Bateria>) this.dao.query(hql.toString(), params.toArray());
	    for (Bateria bateria : result) {
	    	// Each result is initialized in turn, which adds the two DAO queries per battery on
	    	// top of the loads.
	    	this.initialize(bateria);
		}
	    
	    return result;
	}
	
	public List<Bateria> queryBaterias(LocalDate dtBateria) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select bate from Bateria bate ");
		hql.append(" where bate.dtBateria = ? ");
		params.add(dtBateria);
		hql.append(" order by bate.dtBateria, bate.numeroBateria ");
		
	    List<Bateria> result = (List<Bateria>) this.dao.query(hql.toString(), params.toArray());
	    return result;
	}
	
	public List<ProgramacaoBloqueira> queryReformas(LocalDate dtBateria, Integer numeroBateria) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select ");
		// Each row holds three aliased columns: blocker number, dimensions before and current
		// dimensions. It is returned as a ProgramacaoBloqueira.
		hql.append(" prbl.numeroBloqueira as numeroBloqueira");
		hql.append(",prbl.dimensoesBloqueiraAntes as dimensoesBloqueiraAntes ");
		hql.append(",prbl.dimensoesBloqueira as dimensoesBloqueira ");
		hql.append(" from ProgramacaoBloqueira prbl ");
		hql.append(" inner join prbl.bateria bate ");
		hql.append(" where bate.dtBateria = ? ");
		params.add(dtBateria);
		hql.append(" and bate.numeroBateria = ? ");
		params.add(numeroBateria);
		// Only blockers whose dimensions changed are kept, that is, rows where the earlier
		// dimensions differ from the current ones.
		hql.append(" and prbl.dimensoesBloqueiraAntes <> prbl.dimensoesBloqueira ");
		hql.append(" order by prbl.numeroBloqueira ");
		
	    return this.dao.query(ProgramacaoBloqueira.class, hql.toString(), params.toArray());
	}
	
	public Bateria get(LocalDate dtBateria, Integer numeroBateria) {
		// If either key is missing, null is returned without running a query.
		if (dtBateria == null || numeroBateria == null) {
			return null;
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select bate from Bateria bate ");
		hql.append(" where bate.dtBateria = ? ");
		params.add(dtBateria);
		hql.append(" and bate.numeroBateria = ? ");
		params.add(numeroBateria);
		
	    Bateria result = (Bateria) this.dao.uniqueResult(hql.toString(), params.toArray());
	    if (result != null) {
	    	this.initialize(result);
	    }
	    
	    return result;
	}
	
	public Integer getQuantidadeBlocos(Bateria bateria) {
		// An unsaved battery has no id, so it reports zero without querying.
		if (bateria.getIdBateria()==null) {
			return 0;
		}
		
		Number blocosProduzidos = (Number) this.dao.uniqueResult(" select count(bloco) from Bloco bloco where bloco.bateria.id = ? ", new Object[] { bateria.getIdBateria() });
		Number blocosProgramados = (Number) this.dao.uniqueResult(" select count(prbl) from ProgramacaoBloqueira prbl where prbl.bateria.id = ? ", new Object[] { bateria.getIdBateria() });
		// The total adds produced blocks to programmed blockers. For example, 5 produced and 3
		// programmed give 8.
		return blocosProduzidos.intValue() + blocosProgramados.intValue();
	}
	
	public boolean existeBateriaProduzidaNaData(LocalDate dt) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		// Counts the batteries on the date that have at least one block, and answers true when
		// that count is above zero.
		hql.append(" select count(bate) from Bateria bate ");
		hql.append(" where bate.dtBateria = ? ");
		params.add(dt);
		hql.append(" and exists ( ");
		hql.append(" select 1 from Bloco bloco ");
		hql.append(" where bloco.bateria.id = bate.id ");
		hql.append(" )");
		Number count = (Number) this.dao.uniqueResult(hql.toString(), params.toArray());
		return count.intValue() > 0;
	}
	
	public Integer getQuantidadeProduzida(Bateria bateria) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select count(bloco) from Bloco bloco where bloco.bateria.id = ? ");
		// Unlike getQuantidadeBlocos, this and the next method query even when the battery has no
		// id.
		Number quantidadeProduzida = (Number) dao.uniqueResult(hql.toString(), new Object[]{bateria.getIdBateria()});
		return quantidadeProduzida.intValue();
	}

	public Integer getQuantidadeAguardandoProducao(Bateria bateria) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select count(prbl) from ProgramacaoBloqueira prbl where prbl.bateria.id = ? ");
		Number quantidade = (Number) dao.uniqueResult(hql.toString(), new Object[]{bateria.getIdBateria()});
		
		return quantidade.intValue();
	}
}
