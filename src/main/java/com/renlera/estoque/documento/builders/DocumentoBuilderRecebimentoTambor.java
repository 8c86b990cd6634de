/*
 * Turns a drum receipt into an active physical-inspection document. It takes the receipt date and
 * time as the timestamp and the receipt id as the source reference.
 */
package com.renlera.estoque.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.springframework.stereotype.Component;

@Component
public class DocumentoBuilderRecebimentoTambor implements DocumentoBuilder<RecebimentoTambor> {

	/**
	 * Accepts only objects that are RecebimentoTambor instances.
	 */
	public boolean canBuildFrom(Object source) {
		return source != null && source instanceof RecebimentoTambor;
	}

	@Override
	public Documento buildDocumento(RecebimentoTambor recebimentoTambor) {
		Documento documento = new Documento();
		documento.setDmSituacao(AtivoInativo.ATIVO);
		documento.setDmTipoDocumento(TipoDocumento.INSPECAO_FISICA_RECEBIMENTO_DE_TAMBORES);
		// The receipt date, its time and its id must be non-null, or this method throws a
		// NullPointerException.
		documento.setDtHrDocumento(recebimentoTambor.getDtRecebimento().toLocalDateTime(recebimentoTambor.getHrRecebimento()));
		documento.setIdSource(recebimentoTambor.getIdRecebimentoTambor().toString());
		return documento;
	}

}
