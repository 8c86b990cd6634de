/*
 * Adds one step to the generic stock-movement exclusion for PRODUCAO_DE_PLACAS_NO_RECORTE
 * documents. After the inherited handling runs, it zeroes the block's stock exit through the
 * shared CanceladorSaidaBloco. The constructor passes its bean name and 1 to the base handler.
 */
package com.renlera.producao.documento.handlers;

import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.documento.handlers.AbstractDocumentoHandlerExclusaoMovimentoEstoque;
import com.renlera.sistema.domain.Documento;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Bean para excluir o movimento de estoque do documento produção de placas no recorte.
 * @see DocumentoHandler
 */
@Component
public class DocumentoHandlerCancelamentoMovimentoEstoqueRecorteLamina extends AbstractDocumentoHandlerExclusaoMovimentoEstoque {

    @Resource
    protected CanceladorSaidaBloco canceladorSaidaBloco;

    public DocumentoHandlerCancelamentoMovimentoEstoqueRecorteLamina() {
        super("documentoHandlerCancelamentoMovimentoEstoqueRecorteLamina", 1);
    }

    protected TipoDocumento getTipoDocumento() {
        return TipoDocumento.PRODUCAO_DE_PLACAS_NO_RECORTE;
    }

    @Override
    public void handle(Documento documento) {
        // The inherited handling runs first; if it throws, the block exit is left unchanged.
        super.handle(documento);
        canceladorSaidaBloco.cancelarSaida(documento);
    }

}
