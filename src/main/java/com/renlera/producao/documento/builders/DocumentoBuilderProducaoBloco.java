/*
 * Specializes the block document builder for block production. It accepts only blocks in the
 * BLOQUEIRA situation, stamps PRODUCAO_DE_BLOCOS and dates the document with the block's
 * production date-time.
 */
package com.renlera.producao.documento.builders;

import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoDocumento;
import com.renlera.pcp.domain.Bloco;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Component;

/**
 * Construtor do documento de produção de blocos.
 * @see DocumentoBuilder
 */
@Component
public class DocumentoBuilderProducaoBloco extends AbstractDocumentoBuilderBloco {

    @Override
    protected SituacaoBloco getDmSituacaoBloco() {
        return SituacaoBloco.BLOQUEIRA;
    }

    @Override
    protected TipoDocumento getDmTipoDocumento() {
        return TipoDocumento.PRODUCAO_DE_BLOCOS;
    }

    @Override
    protected LocalDateTime getDtHrMovimento(Bloco bloco) {
        return bloco.getDtHrProducao();
    }

}
