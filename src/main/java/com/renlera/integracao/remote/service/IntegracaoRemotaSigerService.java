/*
 * CRUD service for IntegracaoRemotaSiger that gives the shared template its DAO and save
 * validations, and adds a transactional executar operation. executar stamps the run time and user
 * on the bean, asks SigerRemoteExecutor to run the bean's file for its Empresa, and saves the bean
 * only when that call returns. A RemoteExecutionException becomes an internationalized
 * RenleraException naming the executor host from ParametroIntegracao.
 */
package com.renlera.integracao.remote.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.exceptions.RenleraException;
import com.renlera.integracao.remote.dao.IntegracaoRemotaSigerDAO;
import com.renlera.integracao.remote.model.IntegracaoRemotaSiger;
import com.renlera.integracao.remote.service.validation.IntegracaoRemotaSigerSaveValidationStack;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;
import com.renlera.remoteExecutor.RemoteExecutionException;
import com.renlera.validation.RenleraValidationStack;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IntegracaoRemotaSigerService extends RenleraCRUDServiceTemplate<IntegracaoRemotaSiger> {

	@Resource
	protected IntegracaoRemotaSigerDAO integracaoRemotaSigerDAO;
	
	@Resource
	protected SigerRemoteExecutor sigerRemoteExecutor;
	
    @Resource
    private ParametroIntegracaoService parametroIntegracaoService;
	
    @Override
    protected RenleraCRUDDAO<IntegracaoRemotaSiger> getCRUDDAO() {
        return integracaoRemotaSigerDAO;
    }
    
    @Override
    protected RenleraValidationStack getBeforeSaveValidationStack(IntegracaoRemotaSiger integracao) {
        // A new stack is built for each save so the validations see this very bean; handler comes
        // from the template.
        return new IntegracaoRemotaSigerSaveValidationStack(integracao, handler);
    }
    
    @Transactional
    public void executar(IntegracaoRemotaSiger integracao, String nmUsuario) {
    	
    	// The stamps are set before the call so they are part of the save, but they stay on the
    	// caller's bean even when execution fails.
    	integracao.setDtHrUltimaExecucao(new LocalDateTime());
    	integracao.setNmUsuarioUltimaExecucao(nmUsuario);
    	
    	try {
			sigerRemoteExecutor.execute(integracao.getEmpresa(), integracao.getNomeArquivo());
			save(integracao);
		} catch (RemoteExecutionException e) {
			e.printStackTrace();
			
			// The host address is read again from the company's integration parameters only to
			// fill the message argument.
			ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(integracao.getEmpresa());
			String ipExecutorRemotoSiger = parametroIntegracao.getIpExecutorRemotoSiger();
			
			throw RenleraException.getI18nInstance("ERRO_AO_REALIZAR_EXECUCAO_REMOTA_HOST_X_INACESSIVEL", true, new String[] { ipExecutorRemotoSiger });
		}
    }
}
