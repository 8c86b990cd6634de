/*
 * Turns a material-receipt document into stock movements. The receipt is loaded by the document's
 * idSource, and each of its items yields one NORMAL ENTRADA movement. Each movement carries the
 * receipt's company and date plus the item's product, lot, entry location, entry operation and
 * quantities A and B.
 */
package com.renlera.estoque.service.builders;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import com.renlera.enums.EntradaSaida;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.sistema.domain.Documento;

/**
 * Movimentos do documento de recebimento de material: cada item dá entrada no seu lote, na sua
 * localização e com a sua operação de entrada.
 */
@Component
public class MovimentoEstoqueBuilderRecebimentoMaterial extends AbstractMovimentoEstoqueBuilderDocumentoEstoque {

	@Override
	public boolean canBuildFrom(Documento documento) {
		return documento != null && TipoDocumento.RECEBIMENTO_MATERIAL == documento.getDmTipoDocumento();
	}

	@Override
	public List<MovimentoEstoque> buildMovimentos(Documento documento) {
		List<MovimentoEstoque> result = new ArrayList<MovimentoEstoque>();
		// idSource is parsed with new Integer, so a non-numeric value throws NumberFormatException
		// before any lookup.
		RecebimentoMaterial recebimento = dao.get(RecebimentoMaterial.class, new Integer(documento.getIdSource()));
		// A missing receipt or item list gives an empty list, not null.
		if (recebimento == null || recebimento.getItens() == null) {
			return result;
		}
		for (RecebimentoMaterialItem item : recebimento.getItens()) {
			result.add(createMovimento(documento, recebimento.getEmpresa(), recebimento.getDtRecebimento(), EntradaSaida.ENTRADA, item.getProduto(), item.getLote(),
					item.getLocalizacaoEstoqueEntrada(), item.getOperacaoEstoqueEntrada(), item.getQuantidadeA(), item.getQuantidadeB()));
		}
		return result;
	}
}
