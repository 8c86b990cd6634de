/*
 * Looks up the Empresa's integration parameters and, when they give an executor host, asks a new
 * RemoteExecutorServerService to run the file on that host.
 */
package com.renlera.integracao.remote.service;

import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;
import com.renlera.remoteExecutor.RemoteExecutionException;
import com.renlera.remoteExecutor.RemoteExecutorServerService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("sigerRemoteExecutorImpl")
public class SigerRemoteExecutorImpl implements SigerRemoteExecutor {

	@Resource
	private ParametroIntegracaoService parametroIntegracaoService;

	@Override
	public void execute(Empresa empresa, String fileName) throws RemoteExecutionException {
		ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(empresa);
		String ipExecutorRemotoSiger = parametroIntegracao != null ? parametroIntegracao.getIpExecutorRemotoSiger() : null;

		// Missing parameters, or a null, empty or whitespace host, make this method return
		// quietly, so callers cannot tell a skipped run from a finished one.
		if (parametroIntegracao == null || StringUtils.isBlank(ipExecutorRemotoSiger)) {
			return;
		}

		RemoteExecutorServerService remoteExecutor = new RemoteExecutorServerService();
		// A new server service is created for each call, and the fixed "I" argument is passed as
		// given along with the file name.
		remoteExecutor.execute(ipExecutorRemotoSiger, "I", fileName);
	}
}
