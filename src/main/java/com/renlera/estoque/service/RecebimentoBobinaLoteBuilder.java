/*
 * Makes sure a RecebimentoBobina points to a persisted Lote. An existing lote is reloaded by id
 * and given the receipt's product. Otherwise a new lote is created from the product, the receipt
 * date and time, and the supplier lote text held in the lote filter.
 */
package com.renlera.estoque.service;

import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoBobina;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RecebimentoBobinaLoteBuilder {
	
	@Resource protected LoteService loteService;

	public void updateLotes(RecebimentoBobina recebimentoBobina) {
		updateLoteNoRecebimentoBobina(recebimentoBobina);
	}

	private void updateLoteNoRecebimentoBobina(RecebimentoBobina recebimentoBobina) {
		if (recebimentoBobina.getLote() != null) {
			// Only the id of the attached lote is used; the reloaded entity replaces it on the
			// receipt before it is changed and saved.
			Lote lote = loteService.get(recebimentoBobina.getLote().getIdLote());
			recebimentoBobina.setLote(lote);
			lote.setProduto(recebimentoBobina.getProduto());
			loteService.save(lote);
		} else {
			// The manufacturing and expiry dates are passed as null; the receipt date is combined
			// with the receipt time into one date-time.
			LoteParameters parameters = new LoteParameters(recebimentoBobina.getProduto(), null, null, recebimentoBobina.getDtRecebimento().toLocalDateTime(recebimentoBobina.getHrRecebimento()), recebimentoBobina.getLoteFilter().getTxLoteFornecedor());
			Lote lote = loteService.createNewLote(parameters);
			recebimentoBobina.setLote(lote);
		}
	}

}
