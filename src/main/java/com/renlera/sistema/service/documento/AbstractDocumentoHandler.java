package com.renlera.sistema.service.documento;

import com.renlera.enums.TipoDocumento;
import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.sistema.domain.Documento;

/**
 * Handler executado pelo ProcessadorDocumento para os documentos do seu tipo, na geração ou na
 * exclusão (getDmTipoDocumentoHandler), em ordem crescente de order.
 */
public abstract class AbstractDocumentoHandler {

	private final String documentoHandlerName;
	private final Integer order;

	public AbstractDocumentoHandler(String documentoHandlerName, Integer order) {
		this.documentoHandlerName = documentoHandlerName;
		this.order = order;
	}

	public String getDocumentoHandlerName() {
		return documentoHandlerName;
	}

	public Integer getOrder() {
		return order;
	}

	public abstract TipoDocumentoHandler getDmTipoDocumentoHandler();

	protected abstract TipoDocumento getTipoDocumento();

	public abstract void handle(Documento documento);

	@Override
	public String toString() {
		return documentoHandlerName;
	}
}
