/*
 * Turns a TransformacaoMaterial into a new active Documento of type TRANSFORMACAO_DE_MATERIAIS.
 * The document is stamped with the transformation's date and time and carries the transformation's
 * id as text in idSource.
 */
package com.renlera.estoque.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.TransformacaoMaterial;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.springframework.stereotype.Component;

/**
 * Construtor do documento de transformação de materiais.
 * @see DocumentoBuilder
 */
@Component
public class DocumentoBuilderTransformacaoMaterial implements DocumentoBuilder<TransformacaoMaterial> {

	/**
	 * Lets a caller pick this builder by the runtime type of the source. A null source yields
	 * false, because instanceof is false for null.
	 */
	public boolean canBuildFrom(Object source) {
		return source instanceof TransformacaoMaterial;
	}

	@Override
	public Documento buildDocumento(TransformacaoMaterial transformacaoMaterial) {
		Documento documento = new Documento();
		documento.setDmSituacao(AtivoInativo.ATIVO);
		documento.setDmTipoDocumento(TipoDocumento.TRANSFORMACAO_DE_MATERIAIS);
		documento.setDtHrDocumento(transformacaoMaterial.getDtTransformacaoMaterial().toLocalDateTime(transformacaoMaterial.getHrTransformacaoMaterial()));
		// A null id fails here with a NullPointerException, so the transformation must already
		// have an id.
		documento.setIdSource(transformacaoMaterial.getIdTransformacaoMaterial().toString());
		return documento;
	}

}
