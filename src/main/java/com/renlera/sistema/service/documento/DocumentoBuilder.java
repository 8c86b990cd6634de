package com.renlera.sistema.service.documento;

import com.renlera.sistema.domain.Documento;

/**
 * Monta o Documento de uma origem (tipo do documento + id da origem). As implementações são beans
 * Spring; o ProcessadorDocumento usa a primeira cujo canBuildFrom aceita a origem.
 */
public interface DocumentoBuilder<T> {

	boolean canBuildFrom(Object source);

	Documento buildDocumento(T source);
}
