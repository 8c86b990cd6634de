package com.renlera.estoque.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

/**
 * Recebimentos de material (entradas fiscais). Cada item sem lote recebe um lote novo, descrito
 * pelo lote do fornecedor do seu filtro; depois o documento de recebimento de material é excluído
 * e, salvo para um recebimento CANCELADO, gerado de novo (com as entradas dos itens).
 */
@Service
@Transactional
public class RecebimentoMaterialService {

	@Resource
	private DAO dao;

	@Resource
	private LoteService loteService;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	public RecebimentoMaterial save(RecebimentoMaterial recebimentoMaterial) {
		if (recebimentoMaterial.getItens() != null) {
			for (RecebimentoMaterialItem item : recebimentoMaterial.getItens()) {
				if (item.getLote() == null) {
					item.setLote(createLote(recebimentoMaterial, item));
				}
			}
		}
		dao.save(recebimentoMaterial);
		processadorDocumento.processarExclusao(recebimentoMaterial);
		if (NormalCancelado.CANCELADO != recebimentoMaterial.getDmSituacao()) {
			processadorDocumento.processarGeracao(recebimentoMaterial);
		}
		return recebimentoMaterial;
	}

	/**
	 * O item de recebimento que deu entrada no lote, ou null.
	 */
	public RecebimentoMaterialItem getItem(Lote lote) {
		List<RecebimentoMaterialItem> itens = dao.query(RecebimentoMaterialItem.class, " select rmit from RecebimentoMaterialItem rmit where rmit.lote.id = ? order by rmit.idRecebimentoMaterialItem ", 1, new Object[] { lote.getIdLote() });
		return itens.isEmpty() ? null : itens.get(0);
	}

	private Lote createLote(RecebimentoMaterial recebimentoMaterial, RecebimentoMaterialItem item) {
		String txLoteFornecedor = item.getLoteFilter() != null ? item.getLoteFilter().getTxLoteFornecedor() : null;
		LoteParameters parameters = new LoteParameters(item.getProduto(), item.getDtFabricacao(), null, recebimentoMaterial.getDtRecebimento().toLocalDateTime(recebimentoMaterial.getHrRecebimento()), txLoteFornecedor);
		return loteService.createNewLote(parameters);
	}
}
