/*
 * Builds an active Documento from a Bloco and leaves three choices to subclasses: the block
 * situation it accepts, the document type it stamps and the timestamp it uses. canBuildFrom
 * filters by situation first, so buildDocumento only sees blocks in the subclass's situation.
 */
package com.renlera.producao.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoDocumento;
import com.renlera.pcp.domain.Bloco;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.joda.time.LocalDateTime;

public abstract class AbstractDocumentoBuilderBloco implements DocumentoBuilder<Bloco> {

    public boolean canBuildFrom(Object obj) {
        if (!(obj instanceof Bloco)) {
            return false;
        }
        
        // The enum values are compared by identity, so each subclass only claims blocks whose
        // situation equals its own.
        return getDmSituacaoBloco() == ((Bloco)obj).getDmSituacao();
    }

    protected abstract SituacaoBloco getDmSituacaoBloco();

    /**
     * Responsável por gerar tupla com o tipo de documento trabalhado pelo builder.
     * @see com.renlera.sistema.service.documento.DocumentoBuilder#buildDocumento(java.lang.Object)
     */
    @Override
    public Documento buildDocumento(Bloco bloco) {
        final Documento documento = new Documento();
        documento.setDmSituacao(AtivoInativo.ATIVO);
        documento.setDmTipoDocumento(getDmTipoDocumento());
        documento.setDtHrDocumento(getDtHrMovimento(bloco));
        // The block number becomes the document's source id as text, so getNumeroBloco must not
        // return null here.
        documento.setIdSource(bloco.getNumeroBloco().toString());
        return documento;
    }

    protected abstract LocalDateTime getDtHrMovimento(Bloco object);

    protected abstract TipoDocumento getDmTipoDocumento();
}
