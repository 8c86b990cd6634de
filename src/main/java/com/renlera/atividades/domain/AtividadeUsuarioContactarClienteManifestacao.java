package com.renlera.atividades.domain;

import com.renlera.comercial.domain.ManifestacaoCliente;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to contact a client about a manifestation. The deadline counts from the latest stage
 * reached, and the texts name the client.
 */
public class AtividadeUsuarioContactarClienteManifestacao extends AtividadeUsuario {

    private ManifestacaoCliente manifestacaoCliente;

    public LocalDateTime getPrazoAtividade() {
        // The treatment date is preferred, and the analysis date is used only when the treatment
        // date is null. If both are null, the next line throws NullPointerException.
        LocalDate dt = manifestacaoCliente.getDtTratativa() != null ? manifestacaoCliente.getDtTratativa() : manifestacaoCliente.getDtAnalise();
        // Seven days are added at 17:18. A treatment on 3 August gives 10 August 17:18, and with
        // no treatment an analysis on 1 August gives 8 August 17:18.
        return dt.plusDays(7).toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    public String toFormattedString() {
        return DefaultMessages.get("CONTACTAR_CLIENTE_X_REFERENTE_MANIFESTACAO", true, new String[]{this.manifestacaoCliente.getCliente().toString()});
    }

    public String getTitle() {
        return DefaultMessages.get("CONTACTAR_CLIENTE_REFERENTE_MANIFESTACAO");
    }

    public ManifestacaoCliente getManifestacaoCliente() {
        return manifestacaoCliente;
    }

    public void setManifestacaoCliente(ManifestacaoCliente manifestacaoCliente) {
        this.manifestacaoCliente = manifestacaoCliente;
    }

}
