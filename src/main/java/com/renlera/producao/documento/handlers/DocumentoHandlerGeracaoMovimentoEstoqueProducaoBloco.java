/*
 * Plugs PRODUCAO_DE_BLOCOS documents into the generic stock-movement generation handler. All
 * generation logic is inherited: this class only supplies the document type and passes its bean
 * name and 1 to the base constructor.
 */
package com.renlera.producao.documento.handlers;

import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.documento.handlers.AbstractDocumentoHandlerGeracaoMovimentoEstoque;

import org.springframework.stereotype.Component;

/**
 * Bean para geração de movimento de estoque para blocos.
 * @see DocumentoHandler
 */
@Component
public class DocumentoHandlerGeracaoMovimentoEstoqueProducaoBloco extends AbstractDocumentoHandlerGeracaoMovimentoEstoque {

    public DocumentoHandlerGeracaoMovimentoEstoqueProducaoBloco() {
        super("documentoHandlerGeracaoMovimentoEstoqueProducaoBloco", 1);
    }

    protected TipoDocumento getTipoDocumento() {
        return TipoDocumento.PRODUCAO_DE_BLOCOS;
    }
}
