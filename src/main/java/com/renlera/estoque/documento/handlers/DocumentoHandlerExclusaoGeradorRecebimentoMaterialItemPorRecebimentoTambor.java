/*
 * Ties the abstract exclusion handler to drum receptions. When a document of type
 * INSPECAO_FISICA_RECEBIMENTO_DE_TAMBORES is excluded, the inherited handle passes the document's
 * source id to loadSource. It then hands the loaded RecebimentoTambor to deleteGeradores on the
 * drum builder.
 */
package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.estoque.service.GeradorRecebimentoMaterialItemBuilder;
import com.renlera.estoque.service.GeradorRecebimentoMaterialItemRecebimentoTamboresBuilder;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Handler que exclui os geradores de recebimento material item para recebimentos físicos de tambor
 */
@Component
public class DocumentoHandlerExclusaoGeradorRecebimentoMaterialItemPorRecebimentoTambor extends AbstractDocumentoHandlerExclusaoGeradorRecebimentoMaterialItem<RecebimentoTambor> {

    /**
     * This is the same builder type the drum generation handler uses, so creating and deleting
     * generators for a drum go through one builder.
     */
    @Resource
    protected GeradorRecebimentoMaterialItemRecebimentoTamboresBuilder geradorRecebimentoMaterialItemRecebimentoTamboresBuilder;

    public DocumentoHandlerExclusaoGeradorRecebimentoMaterialItemPorRecebimentoTambor() {
        super("documentoHandlerExclusaoGeradorRecebimentoMaterialItemPorRecebimentoTambor", 10);
    }

    /**
     * dao.get can return null for an unknown id, and this method passes that null on to
     * deleteGeradores without checking it.
     */
    @Override
    protected RecebimentoTambor loadSource(String idSource) {
        // Parsed as an Integer, like the id of RecebimentoMaterial. A null or non-numeric id
        // throws NumberFormatException.
        RecebimentoTambor recebimentoTambor = dao.get(RecebimentoTambor.class, new Integer(idSource));
        return recebimentoTambor;
    }

    @Override
    protected GeradorRecebimentoMaterialItemBuilder<RecebimentoTambor> getGeradorBuilder() {
        return geradorRecebimentoMaterialItemRecebimentoTamboresBuilder;
    }

    @Override
    protected TipoDocumento getTipoDocumento() {
        return TipoDocumento.INSPECAO_FISICA_RECEBIMENTO_DE_TAMBORES;
    }

}
