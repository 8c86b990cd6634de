/*
 * Activity entry summarising one customer's external documents to revalidate. The creator sets the
 * customer, a count and menorDataVencimento through the setters. The deadline comes from the date,
 * and the text combines count and customer. Each field must be set before its reader runs, or a
 * NullPointerException follows.
 */
package com.renlera.atividades.domain;

import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioRevalidarDocumentosExternos extends AtividadeUsuario {

	private ClienteFornecedor clienteFornecedor;
	private Number quantidadeItens;
	private LocalDate menorDataVencimento;
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioRevalidarDocumentosExternosView";
	}

	/**
	 * Uses the stored date at 17:18:00. A menorDataVencimento of the 20th makes the task due on
	 * the 20th at 17:18:00.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return menorDataVencimento.toLocalDateTime(new LocalTime(17, 18, 0));
	}

	/**
	 * The count is passed first and the customer second. Swapping them changes which value fills
	 * each slot.
	 */
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("EXISTEM_X_DOCUMENTOS_EXTERNOS_DO_CLIENTE_X_PARA_REVALIDAR", true, getQuantidadeItens().toString(), getClienteFornecedor().toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("VERIFICACAO_DE_DOCUMENTOS_EXTERNOS");
	}

	public Number getQuantidadeItens() {
		return quantidadeItens;
	}

	public void setQuantidadeItens(Number quantidadeItens) {
		this.quantidadeItens = quantidadeItens;
	}

	public LocalDate getMenorDataVencimento() {
		return menorDataVencimento;
	}

	public void setMenorDataVencimento(LocalDate menorDataVencimento) {
		this.menorDataVencimento = menorDataVencimento;
	}

	public ClienteFornecedor getClienteFornecedor() {
		return clienteFornecedor;
	}

	public void setClienteFornecedor(ClienteFornecedor clienteFornecedor) {
		this.clienteFornecedor = clienteFornecedor;
	}

}
