package com.renlera.estoque.documento.handlers;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.estoque.service.GeradorRecebimentoMaterialItemBuilder;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.AbstractDocumentoHandler;

import javax.annotation.Resource;

/**
 * Classe abstrata para exclusão de gerador de recebimento por item
 */
public abstract class AbstractDocumentoHandlerExclusaoGeradorRecebimentoMaterialItem<T> extends AbstractDocumentoHandler {

    @Resource
    protected DAO dao;

    public AbstractDocumentoHandlerExclusaoGeradorRecebimentoMaterialItem(String documentoHandlerName, Integer order) {
        super(documentoHandlerName, order);
    }

    /**
     * Marks this family as EXCLUSAO handlers. They undo what the GERACAO handlers create through
     * the same builder.
     */
    @Override
    public TipoDocumentoHandler getDmTipoDocumentoHandler() {
        return TipoDocumentoHandler.EXCLUSAO;
    }

    @Override
    public void handle(Documento documento) {
        // The loaded source goes to deleteGeradores unchecked. A null from loadSource is not
        // filtered here.
        T source = loadSource(documento.getIdSource());
        getGeradorBuilder().deleteGeradores(source);
    }

    /**
     * Carrega a entidade de origem utilizada para gerar o documento
     */
    protected abstract T loadSource(String idSource);

    /**
     * Builder responsável pelos geradores da entidade de origem.
     */
    protected abstract GeradorRecebimentoMaterialItemBuilder<T> getGeradorBuilder();

}
