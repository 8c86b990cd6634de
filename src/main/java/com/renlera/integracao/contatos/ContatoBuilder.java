/*
 * Turns one contact DTO into a contact entity ready to save. It looks up an existing contact by
 * client/supplier code plus sequence, or else creates one attached to that client/supplier, and
 * then copies the DTO's fields onto it. When a new contact's client/supplier is not registered, an
 * error message is added to the validation result and null is returned instead of a list. The user
 * recorded as last modifier comes from the integration parameters.
 */
package com.renlera.integracao.contatos;

import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Contato;
import com.renlera.geral.service.ClienteFornecedorService;
import com.renlera.geral.service.ContatoService;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.validation.RenleraValidationResult;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
class ContatoBuilder implements
		BeanFromDTOBuilder<ContatoDTO, Contato> {

	@Resource
	protected ContatoService contatoService;

	@Resource
	protected ClienteFornecedorService clienteFornecedorService;

	@Override
	public List<Contato> build(ContatoDTO dto,
							   AbstractParametroIntegracao parametroIntegracao,
							   RenleraValidationResult validationResult) {
		// procura por um Contato com base no cod. Cliente/Fornecedor + Seq. Contato
		Integer cdClienteFornecedor = dto.getCdClienteFornecedor();
		Integer seq = dto.getSeq();
		// An existing contact keeps its client/supplier and sequence; only the fields set further
		// down are overwritten.
		Contato contato =
				this.contatoService
						.getByCdClienteFornecedorAndSequence(cdClienteFornecedor, seq);

		// se nao encontrar nenhum, criar um Contato novo, mas, antes,
		// verificar se o Cliente/Fornecedor existe
		if (contato == null) {
			contato = new Contato();

			ClienteFornecedor clienteFornecedor =
					this.clienteFornecedorService
							.getByCdClienteFornecedor(cdClienteFornecedor, false);

			// The client/supplier lookup happens only for new contacts, since an existing contact
			// already references one.
			if (clienteFornecedor == null) {
				String message =
						String.format("Nao foi possivel importar o contato " +
										"seq %d / do cliente/fornecedor codigo %s " +
										"pois o cliente/fornecedor " +
										"nao esta cadastrado.\n<br/>",
								seq,
								cdClienteFornecedor);

				validationResult.addError(message);

				// Returns null rather than an empty list, so nothing is produced for this DTO; the
				// message added to validationResult is the only trace of the skip.
				return null;
			}

			// Key fields are set only on creation, so the pair of client/supplier and sequence
			// used for the lookup stays the same on later imports.
			contato.setClienteFornecedor(clienteFornecedor);
			contato.setSeqContato(seq);
		}

		// atualizar todos os dados do contato
		contato.setNmContato(dto.getNome());
		contato.setTxCargo(dto.getCargo());
		contato.setTelefone(dto.getTelefone());
		contato.setRamal(dto.getRamal());
		contato.setCelular(dto.getCelular());
		contato.setEmail(dto.getEmail());
		contato.setFax(dto.getFax());
		// The cast requires the parameters to be a ParametroIntegracao, or a ClassCastException is
		// thrown, and its contact-import user must be set for getNmUsuario to be reached.
		contato.setNmUsuarioAlteracao(((ParametroIntegracao) parametroIntegracao).getUsuarioImportacaoContatos().getNmUsuario());
		contato.setDmSituacao(dto.getDmSituacao());

		// A single-element list whenever a contact is produced.
		return Arrays.asList(contato);
	}
}
