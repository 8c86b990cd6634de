/*
 * Persists, queries and deletes drum receipts, whose lotes are held as link records in a list.
 * Queries are assembled as HQL with a parameter list filled in placeholder order, and returned
 * entities have their associations loaded through dao.initialize. Deleting a receipt also removes
 * the Lote entities it links to, through LoteService.
 */
package com.renlera.estoque.dao;

import com.renlera.config.database.RenleraDAO;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.estoque.domain.RecebimentoTamborLote;
import com.renlera.estoque.service.LoteService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;

@Repository
public class RecebimentoTamborDAO {

	@Resource
	private RenleraDAO dao;

	@Resource
	protected LoteService loteService;

	public void save(RecebimentoTambor recebimentoTambor) {
		this.dao.save(recebimentoTambor);
	}

	public List<RecebimentoTambor> queryByExample(RecebimentoTambor example) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select reta from RecebimentoTambor reta ");

		// The join to the link records is added only when the example carries lotes, because the
		// later lote criteria refer to the rtlo alias.
		if (example.hasLotes()) {
			hql.append(" inner join reta.lotes rtlo ");
		}

		hql.append(" where 1=1 ");

		// Each date bounds the range on its own, so giving only dtInicial finds every receipt from
		// that day on.
		if (example.getDtInical() != null) {
			hql.append(" and reta.dtRecebimento >= ? ");
			params.add(example.getDtInical());
		}
		if (example.getDtFinal() != null) {
			hql.append(" and reta.dtRecebimento <= ? ");
			params.add(example.getDtFinal());
		}

		hql.append(this.dao.createWhere(RecebimentoTambor.class, example, "reta", params));
		// Only the first lote in the example's list supplies criteria; the extra
		// "recebimentoTambor" argument is passed to createWhere along with them.
		if (example.hasLotes()) {
			hql.append(this.dao.createWhere(RecebimentoTamborLote.class, example.getLotes().get(0), "rtlo", params, "recebimentoTambor"));
		}
				
		List<RecebimentoTambor> result = this.dao.query(hql.toString(), params.toArray());
		this.initialize(result);
		return result;
	}

	/**
	 * For lists only the product is loaded, which is a lighter graph than the one get loads.
	 */
	private void initialize(List<RecebimentoTambor> result) {
		for (RecebimentoTambor recebimentoTambor : result) {
			this.dao.initialize(recebimentoTambor.getProduto());
		}
	}

	public RecebimentoTambor get(Integer id) {
		RecebimentoTambor recebimentoTambor = this.dao.get(RecebimentoTambor.class, id);
		this.initialize(recebimentoTambor);
		return recebimentoTambor;
	}

	private void initialize(RecebimentoTambor recebimentoTambor) {
		this.dao.initialize(recebimentoTambor.getProduto());
		this.dao.initialize(recebimentoTambor.getProduto().getUnidadeMedidaA());
		this.dao.initialize(recebimentoTambor.getLotes());
		// The loop runs only when the list is non-empty; each link is loaded along with its Lote,
		// letraAno and documentoOrigem.
		if (CollectionUtils.isNotEmpty(recebimentoTambor.getLotes())) {
			for (RecebimentoTamborLote lote : recebimentoTambor.getLotes()) {
				this.dao.initialize(lote);
				this.dao.initialize(lote.getLote());
				this.dao.initialize(lote.getLote().getLetraAno());
				this.dao.initialize(lote.getLote().getDocumentoOrigem());
			}
		}
	}

	/**
	 * The receipt is deleted first, then its linked Lote entities; the link list is read from the
	 * object passed in.
	 */
	public void delete(RecebimentoTambor recebimentoTambor) {
		this.dao.delete(recebimentoTambor);
		this.deleteLotesRelacionados(recebimentoTambor.getLotes());
	}

	public void deleteLotesRelacionados(List<RecebimentoTamborLote> recebimentoTamborLotes) {
		// A null or empty list returns without calling LoteService.
		if (CollectionUtils.isEmpty(recebimentoTamborLotes)) {
			return;
		}
		List<Lote> lotes = new ArrayList<Lote>();
		// Gathers the Lote of every link so that LoteService.delete receives them all in one call.
		for (RecebimentoTamborLote recebimentoTamborLote : recebimentoTamborLotes) {
			lotes.add(recebimentoTamborLote.getLote());
		}
		this.loteService.delete(lotes);
	}

	/**
	 * Joins the links to find the receipt in the given situation that holds the lote.
	 */
	public RecebimentoTambor getRecebimentoFromLote(Lote lote, SituacaoRecebimentoMaterial dmSituacao) {
		List<Object> param = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select reta from RecebimentoTambor reta ");
		hql.append(" inner join reta.lotes as retl ");
		hql.append(" where reta.dmSituacao = ? ");
		param.add(dmSituacao);
		hql.append(" and retl.lote.id = ? ");
		param.add(lote.getIdLote());

		return (RecebimentoTambor) this.dao.uniqueResult(hql.toString(), param.toArray());

	}

}
