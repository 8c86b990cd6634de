package com.renlera.producao.documento.handlers;

import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.documento.handlers.AbstractDocumentoHandlerGeracaoMovimentoEstoque;

import org.springframework.stereotype.Component;

/**
 * Bean para geração de movimento de estoque para recortes da lâmina do bloco.
 * @see DocumentoHandler
 */
@Component
public class DocumentoHandlerGeracaoMovimentoEstoqueRecorteLamina extends AbstractDocumentoHandlerGeracaoMovimentoEstoque {

    public DocumentoHandlerGeracaoMovimentoEstoqueRecorteLamina() {
        // The name passed to the parent equals this component's default Spring bean name.
        super("documentoHandlerGeracaoMovimentoEstoqueRecorteLamina", 1);
    }

    protected TipoDocumento getTipoDocumento() {
        // Cut documents only; plans without a cut produce lamination documents instead.
        return TipoDocumento.PRODUCAO_DE_PLACAS_NO_RECORTE;
    }
}
