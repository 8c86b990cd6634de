/*
 * Contract for running a named file remotely for an Empresa, failing with
 * RemoteExecutionException.
 */
package com.renlera.integracao.remote.service;

import com.renlera.geral.domain.Empresa;
import com.renlera.remoteExecutor.RemoteExecutionException;

public interface SigerRemoteExecutor {

	public void execute(Empresa empresa, String fileName) throws RemoteExecutionException ;
}
