/*
 * Builds one GeradorRecebimentoMaterialItem per RecebimentoTamborLote of a RecebimentoTambor, each
 * keyed by that row's lote. All items share the receipt's product, manufacturing and expiry dates,
 * user and quantity. loadItens collects the stored items for the same lotes so they can be
 * deleted.
 */
package com.renlera.estoque.service;

import com.renlera.estoque.domain.GeradorRecebimentoMaterialItem;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.estoque.domain.RecebimentoTamborLote;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class GeradorRecebimentoMaterialItemRecebimentoTamboresBuilder extends GeradorRecebimentoMaterialItemBuilder<RecebimentoTambor> {

	@Override
	protected List<GeradorRecebimentoMaterialItem> createItens(RecebimentoTambor recebimentoTambor) {
		List<GeradorRecebimentoMaterialItem> itens = new ArrayList<>();
		if (!recebimentoTambor.hasLotes()) {
			return itens;
		}
		for(RecebimentoTamborLote lote : recebimentoTambor.getLotes()) {
			// Lotes that already have an item are skipped one at a time. For example, a receipt
			// with three lotes, one of them already processed, yields two new items.
			if (geradorRecebimentoMaterialService.getGeradorFromLote(lote.getLote()) != null) {
				continue;
			}
			GeradorRecebimentoMaterialItem gerador = new GeradorRecebimentoMaterialItem();
			gerador.setLote(lote.getLote());
			gerador.setDtFabricacao(recebimentoTambor.getDtFabricacao());
			gerador.setDtValidade(recebimentoTambor.getDtValidade());
			gerador.setNmUsuarioAlteracao(recebimentoTambor.getNmUsuarioAlteracao());
			gerador.setProduto(recebimentoTambor.getProduto());
			// Both quantities take the same value, getQuantidadeUnitaria.
			gerador.setQuantidadeA(recebimentoTambor.getQuantidadeUnitaria());
			gerador.setQuantidadeB(recebimentoTambor.getQuantidadeUnitaria());
			itens.add(gerador);
		}
		return itens;
	}

	@Override
	protected List<GeradorRecebimentoMaterialItem> loadItens(RecebimentoTambor recebimentoTambor) {
		List<GeradorRecebimentoMaterialItem> result = new ArrayList<>();
		if (!recebimentoTambor.hasLotes()) {
			return result;
		}
		for(RecebimentoTamborLote recebimentoTamborLote : recebimentoTambor.getLotes()) {
			GeradorRecebimentoMaterialItem gerador = geradorRecebimentoMaterialService.getGeradorFromLote(recebimentoTamborLote.getLote());
			// Lotes with no stored item are left out, so the list can be shorter than the lotes or
			// empty.
			if (gerador != null) {
				result.add(gerador);
			}
		}
		return result;
	}

}
