/*
 * Loads a plate production plan with its tree of blocos, descasques, laminas and placas
 * initialized, and saves or updates single nodes of that tree. The initialize overloads walk the
 * tree one level at a time and fill display numbers from the linked Bloco.
 * getPlanejamentoProducaoBloco reuses the bloco-level walk for a single node, and the remaining
 * queries count linked blocos or repoint one lamina's lote.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.estoque.domain.Lote;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.util.LetraNumero;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PlanejamentoProducaoPlacasDAO extends RenleraCRUDDAOTemplate<PlanejamentoProducaoPlacas> {
	
	@Override
	protected Class<PlanejamentoProducaoPlacas> getBeanClazz() {
		return PlanejamentoProducaoPlacas.class;
	}
	
	/**
	 * Initializes the programação and the blocos collection first, then descends into each bloco.
	 */
	@Override
	protected void initialize(PlanejamentoProducaoPlacas planejamento) {
		dao.initialize(planejamento.getProgramacao());
		dao.initialize(planejamento.getBlocos());
		for (PlanejamentoProducaoBloco planejamentoBloco : planejamento.getBlocos()) {
			initialize(planejamentoBloco);
		}
	}

	/**
	 * Copies numeroBloco from the linked Bloco and derives each descasque number from it; when
	 * there is no Bloco, both stay unset.
	 */
	private void initialize(PlanejamentoProducaoBloco planejamentoBloco) {
		dao.initialize(planejamentoBloco);
		
		Bloco bloco = planejamentoBloco.getBloco();
		dao.initialize(bloco);
		
		if (bloco != null) {
			planejamentoBloco.setNumeroBloco(bloco.getNumeroBloco());
		}
		
		dao.initialize(planejamentoBloco.getProduto());
		dao.initialize(planejamentoBloco.getDescasques());
		
		for (PlanejamentoProducaoDescasqueBloco descasque : planejamentoBloco.getDescasques()) {
			initialize(descasque);
			
			if (bloco != null) {
				// The number is the bloco number followed by the letter LetraNumero returns for
				// the descasque sequence, e.g. bloco 120 with letter C gives 120C.
				descasque.setNumeroDescasque(bloco.getNumeroBloco() + LetraNumero.getLetra(descasque.getSequencia()));
			}
		}
	}
	
	/**
	 * Each lamina is initialized with its placas and loteLaminaSemRecorte, and each placa with its
	 * produto.
	 */
	private void initialize(PlanejamentoProducaoDescasqueBloco descasque) {
		dao.initialize(descasque);
		dao.initialize(descasque.getLaminas());
		
		for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
			dao.initialize(lamina);
			dao.initialize(lamina.getPlacas());
			dao.initialize(lamina.getLoteLaminaSemRecorte());
			
			for (PlanejamentoProducaoPlacaBloco placa : lamina.getPlacas()) {
				dao.initialize(placa);
				dao.initialize(placa.getProduto());
			}
		}
	}

	/**
	 * Returns the node bound to the Bloco's id, initialized down to the placas, or null when there
	 * is none; the query assumes at most one match.
	 */
	public PlanejamentoProducaoBloco getPlanejamentoProducaoBloco(Bloco bloco) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select ppbl from PlanejamentoProducaoBloco ppbl ");
		hql.append(" where ppbl.bloco.id = ? ");
		params.add(bloco.getIdBloco());
		
		PlanejamentoProducaoBloco result = (PlanejamentoProducaoBloco)dao.uniqueResult(hql.toString(), params.toArray());
		if(result == null)
			return null;
		
		initialize(result);
		
		return result;
	}

	public void save(PlanejamentoProducaoBloco planejamento) {
		dao.save(planejamento); 
	}

	public void save(PlanejamentoProducaoDescasqueBloco planejamento) {
		dao.save(planejamento); 
	}

	public void save(PlanejamentoProducaoLaminaBloco planejamento) {
		dao.save(planejamento); 
	}

	public void save(PlanejamentoProducaoPlacaBloco planejamento) {
		dao.save(planejamento); 
	}

	/**
	 * The id is matched against the owning PlanejamentoProducaoPlacas. The result is true once any
	 * of its blocos is linked to a Bloco, and false on a zero or null count.
	 */
	public boolean isPlanejamentoEmProducao(Integer idProgramacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select count(ppbl) from PlanejamentoProducaoBloco ppbl ");
		hql.append(" where ppbl.planejamentoProducaoPlacas.id = ? ");
		params.add(idProgramacao);
		
		hql.append(" and ppbl.bloco.id is not null ");
		
		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		
		return result != null && result.intValue() > 0;
	}
	
	/**
	 * Changes only the lamina's loteLaminaSemRecorte reference, keyed by ids, through an HQL
	 * update instead of a full save.
	 */
	public void updateLoteLaminaSemRecorte(PlanejamentoProducaoLaminaBloco lamina, Lote lote) {
		dao.update("update PlanejamentoProducaoLaminaBloco set loteLaminaSemRecorte.id = ? where id = ? ", new Object[] { 
			lote.getIdLote(),
			lamina.getIdPlanejamentoProducaoLaminaBloco()
		});
	}
}
