/*
 * Template that turns a source record into GeradorRecebimentoMaterialItem entries. createGeradores
 * gets new items from the subclass's createItens and saves each one through the injected service.
 * deleteGeradores gets the existing items from loadItens and deletes each one.
 */
package com.renlera.estoque.service;

import com.renlera.estoque.domain.GeradorRecebimentoMaterialItem;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

public abstract class GeradorRecebimentoMaterialItemBuilder<T> {
	
	@Resource protected GeradorRecebimentoMaterialService geradorRecebimentoMaterialService;
	
	public List<GeradorRecebimentoMaterialItem> createGeradores(T source) {
		List<GeradorRecebimentoMaterialItem> itens = createItens(source);
		// A null list from createItens is returned as null, not replaced by an empty list.
		if (CollectionUtils.isEmpty(itens)) {
			return itens;
		}
		for(GeradorRecebimentoMaterialItem gerador : itens) {
			geradorRecebimentoMaterialService.save(gerador);
		}
		return itens;
	}

	protected abstract List<GeradorRecebimentoMaterialItem> createItens(T source);

	public void deleteGeradores(T source) {
		List<GeradorRecebimentoMaterialItem> itens = loadItens(source);
		if (CollectionUtils.isEmpty(itens)) {
			return;
		}
		for(GeradorRecebimentoMaterialItem gerador : itens) {
			geradorRecebimentoMaterialService.delete(gerador);
		}
	}
	
	protected abstract List<GeradorRecebimentoMaterialItem> loadItens(T source);
	
}
