package com.renlera.atividades.domain;

import com.renlera.comercial.domain.ManifestacaoCliente;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to analyse one client manifestation, with a deadline derived from the manifestation
 * date and localized texts naming the client.
 */
public class AtividadeUsuarioAnalisarManifestacaoCliente extends AtividadeUsuario {

    private ManifestacaoCliente manifestacaoCliente;

    public LocalDateTime getPrazoAtividade() {
        // The deadline is seven days after the manifestation date, at 17:18. A manifestation dated
        // 10 May is due 17 May 17:18. This throws NullPointerException if the manifestation or its
        // date is unset.
        return this.manifestacaoCliente.getDtManifestacao().plusDays(7).toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    public String toFormattedString() {
        // The client's text is the single placeholder argument.
        return DefaultMessages.get("REALIZAR_ANALISE_DA_MANIFESTACAO_DO_CLIENTE_X", true, new String[]{this.manifestacaoCliente.getCliente().toString()});
    }

    public String getTitle() {
        return DefaultMessages.get("ANALISE_DE_MANIFESTACAO_DE_CLIENTES");
    }

    public ManifestacaoCliente getManifestacaoCliente() {
        return manifestacaoCliente;
    }

    public void setManifestacaoCliente(ManifestacaoCliente manifestacaoCliente) {
        this.manifestacaoCliente = manifestacaoCliente;
    }

}
