/*
 * Persists and reads coil receipts through the shared DAO. Queries are built as HQL text with "?"
 * placeholders, while a parallel parameter list is filled in the same order. Before an entity is
 * returned, its associations are passed to dao.initialize so they are loaded when callers read
 * them.
 */
package com.renlera.estoque.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.estoque.domain.RecebimentoBobinaAcessorio;
import com.renlera.estoque.service.LoteService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class RecebimentoBobinaDAO {

	@Resource
	private DAO dao;

	@Resource
	protected LoteService loteService;

	public void save(RecebimentoBobina recebimentoBobina) {
		this.dao.save(recebimentoBobina);
	}

	/**
	 * Combines an optional date range with the criteria that createWhere derives from the
	 * example's other fields.
	 */
	public List<RecebimentoBobina> queryByExample(RecebimentoBobina example) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select rebo from RecebimentoBobina rebo ");
		// The always-true condition lets every following clause start with "and", whether or not
		// any filter is present.
		hql.append(" where 1=1 ");
		// The range filter is applied only when both dates are set; a single date is ignored here.
		if (example.getDtInical() != null && example.getDtFinal() != null) {
			hql.append(" and rebo.dtRecebimento between ? and ? ");
			params.add(example.getDtInical());
			params.add(example.getDtFinal());
		}
		// createWhere appends its own values to params after the two dates, keeping values aligned
		// with the placeholders in the text.
		hql.append(this.dao.createWhere(RecebimentoBobina.class, example, "rebo", params));
		List<RecebimentoBobina> result = this.dao.query(hql.toString(), params.toArray());
		// List results load a smaller graph than get: lote with its letraAno, and produto with its
		// first unit of measure.
		for (RecebimentoBobina recebimentoBobina : result) {
			this.dao.initialize(recebimentoBobina.getLote());
			this.dao.initialize(recebimentoBobina.getLote().getLetraAno());
			this.dao.initialize(recebimentoBobina.getProduto());
			this.dao.initialize(recebimentoBobina.getProduto().getUnidadeMedidaA());
		}
		return result;
	}

	public RecebimentoBobina get(Integer id) {
		RecebimentoBobina recebimentoBobina = this.dao.get(RecebimentoBobina.class, id);
		this.initialize(recebimentoBobina);
		return recebimentoBobina;
	}

	/**
	 * Loads the full graph needed for a single receipt, including all four product units, the
	 * subgroup and each accessory.
	 */
	private void initialize(RecebimentoBobina recebimentoBobina) {
		this.dao.initialize(recebimentoBobina.getLote());
		// A receipt may have no lote, so its letraAno and documentoOrigem are loaded only when it
		// is present.
		if(recebimentoBobina.getLote() != null) {
			this.dao.initialize(recebimentoBobina.getLote().getLetraAno());
			this.dao.initialize(recebimentoBobina.getLote().getDocumentoOrigem());	
		}		
		this.dao.initialize(recebimentoBobina.getProduto());
		this.dao.initialize(recebimentoBobina.getProduto().getUnidadeMedidaA());
		this.dao.initialize(recebimentoBobina.getProduto().getUnidadeMedidaB());
		this.dao.initialize(recebimentoBobina.getProduto().getUnidadeMedidaDimensoes());
		this.dao.initialize(recebimentoBobina.getProduto().getUnidadeMedidaPesoDensidade());
		this.dao.initialize(recebimentoBobina.getProduto().getSubGrupoProduto());
		this.dao.initialize(recebimentoBobina.getAcessorios());
		this.dao.initialize(recebimentoBobina.getUnidadeMedidaPeso());
		for (RecebimentoBobinaAcessorio recebimentoBobinaAcessorio : recebimentoBobina.getAcessorios()) {
			this.dao.initialize(recebimentoBobinaAcessorio.getAcessorio());
			this.dao.initialize(recebimentoBobinaAcessorio.getAcessorio().getUnidadeMedidaA());
			this.dao.initialize(recebimentoBobinaAcessorio.getAcessorio().getUnidadeMedidaB());
			// Each accessory's back-reference to its receipt is also loaded.
			this.dao.initialize(recebimentoBobinaAcessorio.getRecebimentoBobina());
		}
	}

	public void delete(RecebimentoBobina recebimentoBobina) {
		this.dao.delete(recebimentoBobina);
	}

	/**
	 * Finds the receipt in a given situation that references the lote; the parameters are added in
	 * the same order as their placeholders.
	 */
	public RecebimentoBobina getRecebimentoFromLote(Lote lote, SituacaoRecebimentoMaterial dmSituacao) {
		List<Object> param = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select rebo from RecebimentoBobina rebo ");
		hql.append(" where rebo.dmSituacaoRecebimentoBobina = ? ");
		param.add(dmSituacao);
		hql.append(" and rebo.lote.id = ? ");
		param.add(lote.getIdLote());

		return (RecebimentoBobina) this.dao.uniqueResult(hql.toString(), param.toArray());

	}

}
