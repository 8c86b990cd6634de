/*
 * Data access for block releases (LiberacaoBloco). Each release is keyed by battery date, battery
 * number and blocker number, and carries a set of release types. The class provides an example
 * search with a date range and required types, the distinct types recorded for a block, and all
 * releases of a block in time order. Search results are initialized by looking up the matching
 * Bloco through BlocoDAO and loading the responsible person and the type collection.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.LiberacaoBloco;
import com.renlera.producao.blocos.dao.BlocoDAO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalTime;
import org.springframework.stereotype.Repository;

@Repository
public class LiberacaoBlocoDAO extends RenleraCRUDDAOTemplate<LiberacaoBloco> {

	@Resource private BlocoDAO blocoDAO;
	
	@Override
	protected Class<LiberacaoBloco> getBeanClazz() {
		return LiberacaoBloco.class;
	}

	@Override
	protected void initialize(LiberacaoBloco liberacao) {
		// The block is found through the release's three key fields, not through an association.
		Bloco bloco = blocoDAO.get(liberacao.getDtBateria(), liberacao.getNumeroBateria(), liberacao.getNumeroBloqueira()); 
		liberacao.setBloco(bloco);
		dao.initialize(liberacao.getResponsavel());
		dao.initialize(liberacao.getLiberacoes());
	}
	
	@Override
	public List<LiberacaoBloco> queryByExample(LiberacaoBloco example) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		// The inner join drops releases that have no types. distinct removes the repeated rows the
		// join produces for releases with several types.
		hql.append("select distinct libl from LiberacaoBloco libl ");
		hql.append(" inner join libl.liberacoes tilb ");
		hql.append(" where 1=1 ");
		hql.append(this.dao.createWhere(LiberacaoBloco.class, example, "libl", params));
		
		if (example.getDtInicial() != null) {
			hql.append(" and libl.dtHrLiberacao >= ? ");
			// The start date is widened to 00:00:00.000 and the end date to 23:59:59.999, so both
			// whole days are included. For example, 1 to 2 March covers 1 March at midnight
			// through the last millisecond of 2 March.
			params.add(example.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		}
		if (example.getDtFinal() != null) {
			hql.append(" and libl.dtHrLiberacao <= ? ");
			params.add(example.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		}
		
		if (example.hasLiberacoes()) {
			for (TipoLiberacaoBloco tipoLiberacao : example.getLiberacoes()) {
				// One condition is added per requested type, so a release matches only if it holds
				// every listed type. For example, asking for two types excludes releases that hold
				// only one of them.
				hql.append(" and ? in elements(libl.liberacoes) ");
				params.add(tipoLiberacao);
			}
		}
		
		hql.append(" order by libl.dtBateria, libl.numeroBateria, libl.numeroBloqueira");
		List<LiberacaoBloco> result = this.dao.query(hql.toString(), params.toArray());
		for (LiberacaoBloco liberacao : result) {
			// Each result triggers its own block lookup and loads.
			this.initialize(liberacao);
		}
		return result;
	}
	
	public Set<TipoLiberacaoBloco> getLiberacoes(Bloco bloco) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select distinct tilb from LiberacaoBloco libl ");
		hql.append(" inner join libl.liberacoes tilb ");
		hql.append(" where libl.dtBateria = ? ");
		// The key is taken from the block's battery, so both the block and its battery must be
		// non-null.
		params.add(bloco.getBateria().getDtBateria());
		hql.append(" and libl.numeroBateria = ? ");
		params.add(bloco.getBateria().getNumeroBateria());
		hql.append(" and libl.numeroBloqueira = ? ");
		params.add(bloco.getNumeroBloqueira());
		
		List<TipoLiberacaoBloco> result = this.dao.query(hql.toString(), params.toArray());
		
		// Types recorded across all releases of the block are merged into one set.
		return new HashSet<TipoLiberacaoBloco>(result);
	}
	
	public List<LiberacaoBloco> queryLiberacoes(Bloco bloco) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select libl from LiberacaoBloco libl ");
		hql.append(" where libl.dtBateria = ? ");
		params.add(bloco.getBateria().getDtBateria());
		hql.append(" and libl.numeroBateria = ? ");
		params.add(bloco.getBateria().getNumeroBateria());
		hql.append(" and libl.numeroBloqueira = ? ");
		params.add(bloco.getNumeroBloqueira());
		hql.append(" order by libl.dtHrLiberacao ");
		
		List<LiberacaoBloco> result = this.dao.query(hql.toString(), params.toArray());
		for (LiberacaoBloco liberacaoBloco : result) {
			// Only the responsible person is loaded here, not the block, and each release's types
			// are refreshed into their string form.
			dao.initialize(liberacaoBloco.getResponsavel());
			liberacaoBloco.refreshTiposLiberacoesAsString();
		}
		return result;
	}

}
