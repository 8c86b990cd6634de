/*
 * Tops up a RecebimentoTambor's lote rows until their count reaches getQuantidadeTambores. Each
 * new RecebimentoTamborLote points to a newly created Lote built from the receipt's product,
 * manufacturing and expiry dates, receipt date and time, and supplier lote text.
 */
package com.renlera.estoque.service;

import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.estoque.domain.RecebimentoTamborLote;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RecebimentoTamborLoteBuilder {
	
	@Resource protected LoteService loteService;

	public void buildNovosRecebimentosTamboresLotes(RecebimentoTambor recebimentoTambor) {
		// A null list is replaced with an empty one so that the size check below can run.
		if (recebimentoTambor.getLotes() == null) {
			recebimentoTambor.setLotes(new ArrayList<>());
		}
		// The loop only adds rows: with 5 drums and 2 existing rows it creates 3 lotes, and when
		// there are more rows than drums none are removed.
		while(recebimentoTambor.getLotes().size() < (recebimentoTambor.getQuantidadeTambores() )) {
			Lote lote = createLote(recebimentoTambor);
			RecebimentoTamborLote recebimentoTamborLote = createRecebimentoTamborLote(recebimentoTambor, lote);
			recebimentoTambor.addLote(recebimentoTamborLote);
		}
		
	}

	private RecebimentoTamborLote createRecebimentoTamborLote(RecebimentoTambor recebimentoTambor, Lote lote) {
		RecebimentoTamborLote recebimentoTamborLote = new RecebimentoTamborLote();
		// Each new row starts as AGUARDANDO and carries the receipt's user.
		recebimentoTamborLote.setDmSituacao(AguardandoAprovadoReprovadoRestrito.AGUARDANDO);
		recebimentoTamborLote.setLote(lote);
		recebimentoTamborLote.setNmUsuarioAlteracao(recebimentoTambor.getNmUsuarioAlteracao());
		return recebimentoTamborLote;
	}

	private Lote createLote(RecebimentoTambor recebimentoTambor) {
		Lote lote = loteService.createNewLote(new LoteParameters(
				recebimentoTambor.getProduto(), 
				recebimentoTambor.getDtFabricacao(), 
				recebimentoTambor.getDtValidade(), 
				recebimentoTambor.getDtRecebimento().toLocalDateTime(recebimentoTambor.getHrRecebimento()), 
				recebimentoTambor.getTxLoteFornecedor()));
		return lote;
	}

	
}
