package com.renlera.atividades.domain;

import com.renlera.estoque.domain.SolicitacaoMaterial;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to analyse one material request, giving its client view id, a same-day deadline and
 * texts that identify the request by its id.
 */
public class AtividadeUsuarioAnaliseSolicitacaoMaterial extends AtividadeUsuario {

    private SolicitacaoMaterial solicitacaoMaterial;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAnaliseSolicitacaoMaterialView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The deadline is the request date at 17:18, with no extra days. A null date or request
        // throws NullPointerException.
        return this.solicitacaoMaterial.getDtSolicitacao().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        // The request id is the only placeholder, so a request whose id is still null makes
        // toString throw.
        return DefaultMessages.get("ANALISAR_SOLICITACAO_MATERIAL_X", true, new String[]{getSolicitacaoMaterial().getIdSolicitacaoMaterial().toString()});
    }

    public String getTitle() {
        return DefaultMessages.get("ANALISE_SOLICITACAO_DE_MATERIAIS");
    }

    public void setSolicitacaoMaterial(SolicitacaoMaterial solicitacaoMaterial) {
        this.solicitacaoMaterial = solicitacaoMaterial;
    }

    public SolicitacaoMaterial getSolicitacaoMaterial() {
        return solicitacaoMaterial;
    }

}
