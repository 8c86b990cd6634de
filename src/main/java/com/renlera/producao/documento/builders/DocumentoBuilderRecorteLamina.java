package com.renlera.producao.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Component;

/**
 * Construtor do documento de produção de placas no recorte da lâmina do bloco.
 * @see DocumentoBuilder
 */
@Component
public class DocumentoBuilderRecorteLamina implements DocumentoBuilder<PlanejamentoProducaoLaminaBloco> {

    /**
     * Counterpart to DocumentoBuilderLaminacaoBloco: accepts only plans that have a cut.
     */
    public boolean canBuildFrom(Object obj) {
        return (
                obj instanceof PlanejamentoProducaoLaminaBloco && ((PlanejamentoProducaoLaminaBloco)obj).possuiRecorte()
        );
    }

    /**
     * Responsável por gerar uma tupla com as informações do tipo de documento trabalhado.
     */
    @Override
    public Documento buildDocumento(PlanejamentoProducaoLaminaBloco planejamentoProducao) {
        final Documento documento = new Documento();
        documento.setDmSituacao(AtivoInativo.ATIVO);
        documento.setDmTipoDocumento(TipoDocumento.PRODUCAO_DE_PLACAS_NO_RECORTE);
        // Stamped with the build time, not a time taken from the plan.
        documento.setDtHrDocumento(new LocalDateTime());
        // CanceladorSaidaBloco parses this back with new Integer, so it must be a decimal int.
        documento.setIdSource(planejamentoProducao.getIdPlanejamentoProducaoLaminaBloco().toString());
        return documento;
    }
}
