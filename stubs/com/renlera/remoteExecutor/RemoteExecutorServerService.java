/*
 * Stand-in for the remote executor server. The real one asks an executor agent on another machine
 * to run a file; it is a server that commands other machines, so this build carries a plain
 * replacement: it resolves the host it is given and checks that the host answers, throwing
 * RemoteExecutionException when it can't. It runs nothing.
 */
package com.renlera.remoteExecutor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class RemoteExecutorServerService {

	/** How long, in milliseconds, the host has to answer. */
	private static final int TIMEOUT_MS = 2000;

	/**
	 * Checks that the executor host resolves and answers; nothing is run.
	 * @param host name or address of the executor host (a setting in the database)
	 * @param tipoExecucao kind of execution asked of the executor
	 * @param fileName file the executor would run
	 */
	public void execute(String host, String tipoExecucao, String fileName) throws RemoteExecutionException {
		InetAddress endereco;
		try {
			endereco = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			throw new RemoteExecutionException("Host " + host + " not found", e);
		}
		boolean alcancavel;
		try {
			alcancavel = endereco.isReachable(TIMEOUT_MS);
		} catch (IOException e) {
			throw new RemoteExecutionException("Host " + host + " unreachable", e);
		}
		if (!alcancavel) {
			throw new RemoteExecutionException("Host " + host + " unreachable");
		}
	}
}
