package com.renlera.producao.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Component;

/**
 * Construtor do documento de produção de placas na laminação do bloco.
 * @see DocumentoBuilder
 */
@Component
public class DocumentoBuilderLaminacaoBloco implements DocumentoBuilder<PlanejamentoProducaoLaminaBloco> {

    /**
     * Accepts only plans without a cut; DocumentoBuilderRecorteLamina takes the rest, so exactly
     * one of the two matches each plan.
     */
    public boolean canBuildFrom(Object obj) {
        return (
                obj instanceof PlanejamentoProducaoLaminaBloco && !((PlanejamentoProducaoLaminaBloco)obj).possuiRecorte()
        );
    }

    /**
     * Responsável por gerar uma tupla com as informações do tipo de documento trabalhado.
     */
    @Override
    public Documento buildDocumento(PlanejamentoProducaoLaminaBloco planejamentoProducao) {
        final Documento documento = new Documento();
        documento.setDmSituacao(AtivoInativo.ATIVO);
        documento.setDmTipoDocumento(TipoDocumento.PRODUCAO_DE_PLACAS_NA_LAMINACAO);
        // Stamped with the build time, not a time taken from the plan.
        documento.setDtHrDocumento(new LocalDateTime());
        // CanceladorSaidaBloco parses this id back to load the plan.
        documento.setIdSource(planejamentoProducao.getIdPlanejamentoProducaoLaminaBloco().toString());
        return documento;
    }
}
