/*
 * Marks the drum or bobina receptions behind a RecebimentoMaterial as effective when its document
 * is generated. handle loads the RecebimentoMaterial by the document's source id and skips items
 * that have no GeradorRecebimentoMaterialItem. For each remaining item it passes the item's Lote
 * to the drum service first, and to the bobina service only when the drum service returns false.
 * The cancellation handler does the reverse for the same items with
 * desefetivarRecebimentoFromLote.
 */
package com.renlera.estoque.documento.handlers;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumento;
import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.estoque.service.RecebimentoBobinaService;
import com.renlera.estoque.service.RecebimentoTamboresService;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.AbstractDocumentoHandler;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Handler para atualização da situação de recebimentos quando o documento de RecebimentoMaterial é gerado
 */
@Component
public class DocumentoHandlerRecebimentoMaterialAtualizaSituacaoRecebimentoEspecifico extends AbstractDocumentoHandler {

    @Resource
    protected DAO dao;

    @Resource
    protected RecebimentoTamboresService recebimentoTamboresService;

    @Resource
    protected RecebimentoBobinaService recebimentoBobinaService;

    public DocumentoHandlerRecebimentoMaterialAtualizaSituacaoRecebimentoEspecifico() {
        super("documentoHandlerRecebimentoMaterialAtualizaSituacaoRecebimentoEspecifico", 90);
    }

    @Override
    public TipoDocumentoHandler getDmTipoDocumentoHandler() {
        return TipoDocumentoHandler.GERACAO;
    }

    @Override
    protected TipoDocumento getTipoDocumento() {
        return TipoDocumento.RECEBIMENTO_MATERIAL;
    }

    @Override
    public void handle(Documento documento) {
        // The source id is parsed as an Integer, so a null or non-numeric id throws
        // NumberFormatException.
        RecebimentoMaterial recebimentoMaterial = dao.get(RecebimentoMaterial.class, new Integer(documento.getIdSource()));

        // A missing RecebimentoMaterial ends the handler quietly, unlike a non-numeric id, which
        // throws.
        if (recebimentoMaterial == null) {
            return;
        }

        for (RecebimentoMaterialItem item : recebimentoMaterial.getItens()) {
            // Items without a generator link are skipped, so neither service is called for their
            // lote.
            if (item.getGeradorRecebimentoMaterialItem() == null) {
                continue;
            }

            // Efetivar recebimento.
            if (recebimentoTamboresService.efetivarRecebimentoFromLote(item.getLote())) {
                continue;
            }

            if (recebimentoBobinaService.efetivarRecebimentoFromLote(item.getLote())) {
                continue;
            }

        }

    }
}
