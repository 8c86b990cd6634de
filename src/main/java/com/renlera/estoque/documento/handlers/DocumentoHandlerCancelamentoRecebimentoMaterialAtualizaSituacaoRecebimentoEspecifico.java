package com.renlera.estoque.documento.handlers;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.TipoDocumento;
import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.estoque.service.RecebimentoBobinaService;
import com.renlera.estoque.service.RecebimentoTamboresService;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.AbstractDocumentoHandler;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Handler para atualização da situação de recebimentos quando o documento de RecebimentoMaterial tem a situação alterada
 */
@Component
public class DocumentoHandlerCancelamentoRecebimentoMaterialAtualizaSituacaoRecebimentoEspecifico extends AbstractDocumentoHandler {

    @Resource
    protected DAO dao;

    @Resource
    protected RecebimentoTamboresService recebimentoTamboresService;

    @Resource
    protected RecebimentoBobinaService recebimentoBobinaService;

    public DocumentoHandlerCancelamentoRecebimentoMaterialAtualizaSituacaoRecebimentoEspecifico() {
        super("documentoHandlerCancelamentoRecebimentoMaterialAtualizaSituacaoRecebimentoEspecifico", 90);
    }

    @Override
    public TipoDocumentoHandler getDmTipoDocumentoHandler() {
        return TipoDocumentoHandler.EXCLUSAO;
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

        // Runs only for an existing recebimento whose situation is no longer NORMAL. Otherwise
        // nothing is changed.
        if (recebimentoMaterial == null || NormalCancelado.NORMAL == recebimentoMaterial.getDmSituacao()) {
            return;
        }

        // Como houve o estorno, buscamos papagaio a papagaio e removemos este gerador.
        for (RecebimentoMaterialItem item : recebimentoMaterial.getItens()) {
            // Items never linked to a gerador have nothing to undo.
            if (item.getGeradorRecebimentoMaterialItem() == null) {
                continue;
            }

            // The lote is read before the gerador link is cleared and saved. It is still needed by
            // the desefetivar calls below.
            Lote lote = item.getLote();
            // Removendo a associação antes de efetivamente encerrar.
            item.setGeradorRecebimentoMaterialItem(null);
            dao.save(item);

            // Desativar recebimento
            if (recebimentoTamboresService.desefetivarRecebimentoFromLote(lote)) {
                continue;
            }

            if (recebimentoBobinaService.desefetivarRecebimentoFromLote(lote)) {
                continue;
            }
        }

    }
}
