/*
 * Plugs the client and supplier import into IntegracaoEntradaExcelTemplate. It reads sheet 0 with
 * ClienteFornecedorDTOBuilder, turns DTOs into ClienteFornecedor beans with the injected
 * ClienteFornecedorBuilder, takes the import directory from the integration parameters, and saves
 * each bean through ClienteFornecedorService.
 */
package com.renlera.integracao.clientesFornecedores;

import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.service.ClienteFornecedorService;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.integracao.templates.DTOFromExcelBuilder;
import com.renlera.integracao.templates.IntegracaoEntradaExcelTemplate;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroIntegracao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class IntegracaoEntradaClientesFornecedores extends IntegracaoEntradaExcelTemplate<ClienteFornecedorDTO, ClienteFornecedor> {

    @Resource
    protected ClienteFornecedorBuilder clienteFornecedorBuilder;

    @Resource
    protected ClienteFornecedorService clienteFornecedorService;

    protected ClienteFornecedorDTOBuilder clienteFornecedorDTOBuilder;

    @Override
    public int getSheetIndex() {
        return 0;
    }

    @Override
    public DTOFromExcelBuilder<ClienteFornecedorDTO> getDTOFromExcelBuilder() {
        return clienteFornecedorDTOBuilder != null ? clienteFornecedorDTOBuilder : new ClienteFornecedorDTOBuilder();
    }

    @Override
    public BeanFromDTOBuilder<ClienteFornecedorDTO, ClienteFornecedor> getBeanFromDTOBuilder() {
        return clienteFornecedorBuilder;
    }

    @Override
    public String getUrlDiretorioImportacao(AbstractParametroIntegracao parametroIntegracao) {
        // The cast requires the parameter object to be a ParametroIntegracao; any other subtype
        // raises ClassCastException here.
        return ((ParametroIntegracao) parametroIntegracao).getUrlDiretorioImportacaoClientesFornecedores();
    }

    @Override
    public void save(ClienteFornecedor bean) {
        clienteFornecedorService.save(bean);
    }

}
