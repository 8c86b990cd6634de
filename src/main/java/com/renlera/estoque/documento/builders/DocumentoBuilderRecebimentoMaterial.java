/*
 * Builds a new active Documento of the receiving type from a material receipt. It copies the
 * receipt's date and time and keeps its id as the source reference.
 */
package com.renlera.estoque.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.springframework.stereotype.Component;

/**
 * Construtor do documento de recebimento de material (entrada fiscal).
 * @see DocumentoBuilder
 */
@Component
public class DocumentoBuilderRecebimentoMaterial implements DocumentoBuilder<RecebimentoMaterial> {

	public boolean canBuildFrom(Object source) {
		return source instanceof RecebimentoMaterial;
	}

	@Override
	public Documento buildDocumento(RecebimentoMaterial recebimentoMaterial) {
		Documento documento = new Documento();
		documento.setDmSituacao(AtivoInativo.ATIVO);
		documento.setDmTipoDocumento(TipoDocumento.RECEBIMENTO_MATERIAL);
		// The receipt keeps its date and hour separately, and they are joined here. The receipt
		// date must be non-null, because a method is called on it.
		documento.setDtHrDocumento(recebimentoMaterial.getDtRecebimento().toLocalDateTime(recebimentoMaterial.getHrRecebimento()));
		// The id is stored as text. It must be assigned before building, because toString is
		// called on it.
		documento.setIdSource(recebimentoMaterial.getIdRecebimentoMaterial().toString());
		return documento;
	}

}
