package com.renlera.estoque.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.GeradorRecebimentoMaterialItem;
import com.renlera.estoque.domain.Lote;

/**
 * Geradores de item de recebimento de material: itens pendentes, criados na inspeção dos
 * recebimentos físicos (bobinas, tambores), que um recebimento de material depois assume. No máximo
 * um por lote.
 */
@Service
@Transactional
public class GeradorRecebimentoMaterialService {

	@Resource
	private DAO dao;

	public void save(GeradorRecebimentoMaterialItem gerador) {
		dao.save(gerador);
	}

	public void delete(GeradorRecebimentoMaterialItem gerador) {
		if (gerador == null) {
			return;
		}
		dao.delete(gerador);
	}

	public GeradorRecebimentoMaterialItem getGeradorFromLote(Lote lote) {
		if (lote == null || lote.getIdLote() == null) {
			return null;
		}
		List<GeradorRecebimentoMaterialItem> geradores = dao.query(GeradorRecebimentoMaterialItem.class, " select grmi from GeradorRecebimentoMaterialItem grmi where grmi.lote.id = ? order by grmi.idGeradorRecebimentoMaterialItem ", 1, new Object[] { lote.getIdLote() });
		return geradores.isEmpty() ? null : geradores.get(0);
	}
}
