/*
 * Builds at most one GeradorRecebimentoMaterialItem for a RecebimentoBobina, keyed by its lote.
 * The item copies the product, the user and both quantities, and gets one accessory entry per
 * RecebimentoBobinaAcessorio. loadItens finds that same item again by lote so it can be deleted.
 */
package com.renlera.estoque.service;

import com.renlera.estoque.domain.GeradorRecebimentoMaterialItem;
import com.renlera.estoque.domain.GeradorRecebimentoMaterialItemAcessorio;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.estoque.domain.RecebimentoBobinaAcessorio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class GeradorRecebimentoMaterialItemRecebimentoBobinaBuilder extends GeradorRecebimentoMaterialItemBuilder<RecebimentoBobina> {

	@Override
	protected List<GeradorRecebimentoMaterialItem> createItens(RecebimentoBobina recebimentoBobina) {
		// If an item is already stored for this lote, an empty list is returned and
		// createGeradores saves nothing, so a second call for the same lote adds no duplicate.
		if (geradorRecebimentoMaterialService.getGeradorFromLote(recebimentoBobina.getLote()) != null) {
			return new ArrayList<>();
		}
		GeradorRecebimentoMaterialItem gerador = new GeradorRecebimentoMaterialItem();
		gerador.setLote(recebimentoBobina.getLote());
		gerador.setNmUsuarioAlteracao(recebimentoBobina.getNmUsuarioAlteracao());
		gerador.setProduto(recebimentoBobina.getProduto());
		gerador.setQuantidadeA(recebimentoBobina.getQuantidadeA());
		gerador.setQuantidadeB(recebimentoBobina.getQuantidadeB());
		
		// A receipt without accessories still yields the main item, just with no accessory
		// entries.
		if (recebimentoBobina.hasAcessorios()) {
			for(RecebimentoBobinaAcessorio acessorio : recebimentoBobina.getAcessorios()) {
				GeradorRecebimentoMaterialItemAcessorio geradorAcessorio = new GeradorRecebimentoMaterialItemAcessorio();
				geradorAcessorio.setAcessorio(acessorio.getAcessorio());
				geradorAcessorio.setNmUsuarioAlteracao(acessorio.getNmUsuarioAlteracao());
				geradorAcessorio.setQuantidadeA(acessorio.getQuantidadeA());
				geradorAcessorio.setQuantidadeB(acessorio.getQuantidadeB());
				gerador.addAcessorio(geradorAcessorio);
			}
			
		}
		// Arrays.asList returns a fixed-size list, which is enough here because the callers only
		// iterate over it.
		return Arrays.asList(gerador);
	}

	@Override
	protected List<GeradorRecebimentoMaterialItem> loadItens(RecebimentoBobina source) {
		GeradorRecebimentoMaterialItem gerador = geradorRecebimentoMaterialService.getGeradorFromLote(source.getLote());
		if (gerador == null) {
			// Returns null, not an empty list; deleteGeradores treats both as nothing to delete.
			return null;
		}
		return Arrays.asList(gerador);
	}

}
