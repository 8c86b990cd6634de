package com.renlera.producao.documento.handlers;

import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.documento.handlers.AbstractDocumentoHandlerGeracaoMovimentoEstoque;

import org.springframework.stereotype.Component;

/**
 * Bean para geração de movimento de estoque para divisões em lâminas do bloco.
 * @see DocumentoHandler
 */
@Component
public class DocumentoHandlerGeracaoMovimentoEstoqueLaminacaoBloco extends AbstractDocumentoHandlerGeracaoMovimentoEstoque {

    /**
     * The name passed to the parent equals this component's default Spring bean name.
     */
    public DocumentoHandlerGeracaoMovimentoEstoqueLaminacaoBloco() {
        super("documentoHandlerGeracaoMovimentoEstoqueLaminacaoBloco", 1);
    }

    /**
     * Lamination documents only; cut documents go to
     * DocumentoHandlerGeracaoMovimentoEstoqueRecorteLamina.
     */
    protected TipoDocumento getTipoDocumento() {
        return TipoDocumento.PRODUCAO_DE_PLACAS_NA_LAMINACAO;
    }
}
