/*
 * Turns a coil receipt into an active physical-inspection document. It takes the receipt date and
 * time as the timestamp and the receipt id as the source reference.
 */
package com.renlera.estoque.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.springframework.stereotype.Component;

@Component
public class DocumentoBuilderRecebimentoBobina implements DocumentoBuilder<RecebimentoBobina> {

	/**
	 * Accepts only objects that are RecebimentoBobina instances.
	 */
	public boolean canBuildFrom(Object source) {
		return source != null && source instanceof RecebimentoBobina;
	}

	@Override
	public Documento buildDocumento(RecebimentoBobina recebimentoBobina) {
		Documento documento = new Documento();
		documento.setDmSituacao(AtivoInativo.ATIVO);
		documento.setDmTipoDocumento(TipoDocumento.INSPECAO_FISICA_RECEBIMENTO_DE_BOBINAS);
		// The receipt date, its time and its id must be non-null, or this method throws a
		// NullPointerException.
		documento.setDtHrDocumento(recebimentoBobina.getDtRecebimento().toLocalDateTime(recebimentoBobina.getHrRecebimento()));
		documento.setIdSource(recebimentoBobina.getIdRecebimentoBobina().toString());
		return documento;
	}

}
