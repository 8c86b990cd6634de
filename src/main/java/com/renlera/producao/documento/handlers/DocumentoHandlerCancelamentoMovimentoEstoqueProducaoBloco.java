package com.renlera.producao.documento.handlers;

import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.documento.handlers.AbstractDocumentoHandlerExclusaoMovimentoEstoque;

import org.springframework.stereotype.Component;

/**
 * Bean para excluir o movimento de estoque do documento produção de blocos.
 * @see DocumentoHandler
 */
@Component
public class DocumentoHandlerCancelamentoMovimentoEstoqueProducaoBloco extends AbstractDocumentoHandlerExclusaoMovimentoEstoque {

    /**
     * Unlike the plate handlers, only the inherited removal runs; no block outgoing movement is
     * zeroed.
     */
    public DocumentoHandlerCancelamentoMovimentoEstoqueProducaoBloco() {
        super("documentoHandlerCancelamentoMovimentoEstoqueProducaoBloco", 1);
    }

    protected TipoDocumento getTipoDocumento() {
        return TipoDocumento.PRODUCAO_DE_BLOCOS;
    }
}
