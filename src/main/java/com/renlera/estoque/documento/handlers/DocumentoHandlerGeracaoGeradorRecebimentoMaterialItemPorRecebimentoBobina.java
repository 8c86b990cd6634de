package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.estoque.service.GeradorRecebimentoMaterialItemBuilder;
import com.renlera.estoque.service.GeradorRecebimentoMaterialItemRecebimentoBobinaBuilder;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Handler que gera os geradores de recebimento material item para recebimentos físicos de bobina
 */
@Component
public class DocumentoHandlerGeracaoGeradorRecebimentoMaterialItemPorRecebimentoBobina extends AbstractDocumentoHandlerGeracaoGeradorRecebimentoMaterialItem<RecebimentoBobina> {

    @Resource
    protected GeradorRecebimentoMaterialItemRecebimentoBobinaBuilder geradorRecebimentoMaterialItemRecebimentoBobinaBuilder;

    public DocumentoHandlerGeracaoGeradorRecebimentoMaterialItemPorRecebimentoBobina() {
        super("documentoHandlerGeracaoGeradorRecebimentoMaterialItemPorRecebimentoBobina", 10);
    }

    @Override
    protected RecebimentoBobina loadSource(String idSource) {
        // Parsed as an Integer, like the id of RecebimentoMaterial. A null or non-numeric id
        // throws NumberFormatException.
        return dao.get(RecebimentoBobina.class, new Integer(idSource));
    }

    @Override
    protected GeradorRecebimentoMaterialItemBuilder<RecebimentoBobina> getGeradorBuilder() {
        // This is the same builder instance the bobina EXCLUSAO handler uses to remove these
        // geradores.
        return geradorRecebimentoMaterialItemRecebimentoBobinaBuilder;
    }

    @Override
    protected TipoDocumento getTipoDocumento() {
        // Binds this handler to the bobina inspection document.
        return TipoDocumento.INSPECAO_FISICA_RECEBIMENTO_DE_BOBINAS;
    }
}
