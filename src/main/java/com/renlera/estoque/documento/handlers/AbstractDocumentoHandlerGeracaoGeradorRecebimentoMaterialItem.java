package com.renlera.estoque.documento.handlers;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.estoque.service.GeradorRecebimentoMaterialItemBuilder;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.AbstractDocumentoHandler;

import javax.annotation.Resource;

/**
 * Classe abstrata para geração de geradores de recebimento por item
 */
public abstract class AbstractDocumentoHandlerGeracaoGeradorRecebimentoMaterialItem<T> extends AbstractDocumentoHandler {

    @Resource
    protected DAO dao;

    public AbstractDocumentoHandlerGeracaoGeradorRecebimentoMaterialItem(String documentoHandlerName, Integer order) {
        super(documentoHandlerName, order);
    }

    /**
     * Marks this family as GERACAO handlers. The EXCLUSAO handlers built on the same builder
     * remove what is created here.
     */
    @Override
    public TipoDocumentoHandler getDmTipoDocumentoHandler() {
        return TipoDocumentoHandler.GERACAO;
    }

    @Override
    public void handle(Documento documento) {
        // The loaded source goes to createGeradores unchecked. A null from loadSource is not
        // filtered here.
        T source = loadSource(documento.getIdSource());
        getGeradorBuilder().createGeradores(source);
    }

    /**
     * Carrega a entidade de origem utilizada para gerar o documento
     */
    protected abstract T loadSource(String idSource);

    /**
     * Builder que faz o gerador popular os seus geradores.
     */
    protected abstract GeradorRecebimentoMaterialItemBuilder<T> getGeradorBuilder();
}
