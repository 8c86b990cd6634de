/*
 * Holds the read-only queries that the stock-operation remapping routines share. It returns the
 * ids of each kind of stock document to walk. It turns an old-to-new id map into pairs of
 * OperacaoEstoque entities, and finds the stock movements one document produced under one
 * operation. All of it runs through the injected DAO with HQL and positional parameters, inside
 * the caller's transaction.
 */
package com.renlera.rotinas;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumento;
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class RotinaDAO {
	
	@Resource
	private DAO dao;
	
	/**
	 * Movements of one document are matched by document type plus idSource, which is compared as a
	 * string, so callers pass the document id through toString(). The operation must not be null
	 * because its id is read at once, and the callers return early on null operations.
	 */
	public List<MovimentoEstoque> getMovimentosEstoques(OperacaoEstoque operacaoEstoque, TipoDocumento dmTipoDocumento, String idSource) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select moes from MovimentoEstoque moes ");
		hql.append(" inner join moes.documento docu ");
		
		hql.append(" where moes.operacaoEstoque.id = ? ");
		params.add(operacaoEstoque.getIdOperacaoEstoque());
		
		hql.append(" and docu.dmTipoDocumento = ? ");
		params.add(dmTipoDocumento);
		
		hql.append(" and docu.idSource = ? ");
		params.add(idSource);
		
		return (List<MovimentoEstoque>) dao.query(hql.toString(), params.toArray()); 
	}
	
	/**
	 * Returns the ids of the requisitions whose operation type equals the given enum, which keeps
	 * the entry, exit and transfer runs apart.
	 */
	public List<Integer> queryIdsRequisicoes(TipoOperacaoEstoque dmTipoOperacaoEstoque) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select rees.id from RequisicaoEstoque rees ");
		
		hql.append(" where rees.dmTipoOperacaoEstoque = ? ");
		params.add(dmTipoOperacaoEstoque);
		
		return (List<Integer>) dao.query(hql.toString(), params.toArray()); 
	}
	
	/**
	 * Makes two dao.get calls per entry, so {6 to 40, 7 to 41} gives two pairs keyed by the loaded
	 * operations 6 and 7.
	 */
	public Map<OperacaoEstoque, OperacaoEstoque> loadDePara(Map<Integer, Integer> idsDePara) {
		Map<OperacaoEstoque, OperacaoEstoque> result = new HashMap<OperacaoEstoque, OperacaoEstoque>();
		
		for (Integer idDe : idsDePara.keySet()) {
			Integer idPara = idsDePara.get(idDe);
			OperacaoEstoque de = dao.get(OperacaoEstoque.class, idDe);
			OperacaoEstoque para = dao.get(OperacaoEstoque.class, idPara);
			
			result.put(de, para);
		}
		
		return result;
	}
	
	/**
	 * With no where clause, every receipt id is returned, as in the two queries below.
	 */
	public List<Integer> queryIdsRecebimentosMateriais() {
		StringBuilder hql = new StringBuilder();
		
		hql.append("select rema.id from RecebimentoMaterial rema ");
		
		return (List<Integer>) dao.query(hql.toString());
	}
	
	public List<Integer> queryIdsDesmembramentosLotes() {
		StringBuilder hql = new StringBuilder();
		
		hql.append("select delo.id from DesmembradorLotes delo ");
		
		return (List<Integer>) dao.query(hql.toString());
	}
	
	public List<Integer> queryIdsTransformacoesMateriais() {
		StringBuilder hql = new StringBuilder();
		
		hql.append("select trma.id from TransformacaoMaterial trma ");
		
		return (List<Integer>) dao.query(hql.toString());
	}
	
	
}
