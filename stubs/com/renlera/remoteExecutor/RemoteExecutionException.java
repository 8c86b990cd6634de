/*
 * Stand-in for the remote executor server (see RemoteExecutorServerService): the real program is
 * not available, so this build carries a plain replacement of its exception.
 */
package com.renlera.remoteExecutor;

/**
 * Raised when a remote execution cannot be done (the executor host cannot be resolved or does not
 * answer).
 */
public class RemoteExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public RemoteExecutionException(String message) {
		super(message);
	}

	public RemoteExecutionException(String message, Throwable cause) {
		super(message, cause);
	}
}
