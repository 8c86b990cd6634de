/*
 * Plugs contact import into the Excel import template by supplying the template's pieces. These
 * are the import directory taken from the integration parameters, sheet index 0, a row-to-DTO
 * builder, the injected DTO-to-entity builder, and saving through the contact service.
 */
package com.renlera.integracao.contatos;

import com.renlera.geral.domain.Contato;
import com.renlera.geral.service.ContatoService;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.integracao.templates.DTOFromExcelBuilder;
import com.renlera.integracao.templates.IntegracaoEntradaExcelTemplate;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroIntegracao;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Classe responsável por importar Contatos vindos de um template Excel.
 */

@Component
public class IntegracaoEntradaContatos
		extends IntegracaoEntradaExcelTemplate<ContatoDTO, Contato> {

	@Resource
	protected ContatoBuilder contatoBuilder;

	@Resource
	protected ContatoService contatoService;

	/**
	 * Casts to ParametroIntegracao, so any other parameter subclass throws ClassCastException.
	 */
	public String getUrlDiretorioImportacao(
			AbstractParametroIntegracao parametroIntegracao) {

		return ((ParametroIntegracao) parametroIntegracao)
				.getUrlDiretorioImportacaoContatos();
	}

	public int getSheetIndex() {
		return 0;
	}

	/**
	 * Returns a new builder on each call; the builder keeps no state between rows.
	 */
	public DTOFromExcelBuilder<ContatoDTO> getDTOFromExcelBuilder() {
		return new ContatoDTOBuilder();
	}

	public BeanFromDTOBuilder<ContatoDTO, Contato> getBeanFromDTOBuilder() {
		return this.contatoBuilder;
	}

	/**
	 * Each entity returned by ContatoBuilder is persisted one at a time through ContatoService.
	 */
	@Override
	public void save(Contato bean) {
		this.contatoService.save(bean);
	}

}
