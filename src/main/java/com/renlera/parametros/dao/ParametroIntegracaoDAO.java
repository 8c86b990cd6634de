/*
 * Repository for the integration parameters. It supplies ParametroIntegracao as the parameter
 * type, and its initialize passes each of the object's five user references to dao.initialize.
 */
package com.renlera.parametros.dao;

import com.renlera.parametros.domain.ParametroIntegracao;

import org.springframework.stereotype.Repository;

@Repository
public class ParametroIntegracaoDAO extends
	ParametroDAOTemplate<ParametroIntegracao> {

    protected Class<ParametroIntegracao> getParametroClass() {
	return ParametroIntegracao.class;
    }

    @Override
    protected void initialize(ParametroIntegracao parametroIntegracao) {
	// There is one call per Usuario field of ParametroIntegracao, so a new user field there needs
	// its own call here.
	dao.initialize(parametroIntegracao
		.getUsuarioImportacaoClientesFornecedores());
	dao.initialize(parametroIntegracao.getUsuarioImportacaoContatos());
	dao.initialize(parametroIntegracao.getUsuarioImportacaoProdutos());
	dao.initialize(parametroIntegracao
		.getUsuarioManutencaoItemRequisicaoMaterial());
	dao.initialize(parametroIntegracao
		.getUsuarioImportacaoPontoFuncionarios());
    }

}
