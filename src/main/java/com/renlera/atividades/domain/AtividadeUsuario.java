package com.renlera.atividades.domain;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * A pending activity of a user, listed by its DefaultAtividadeUsuarioBuilder and shown by the rich
 * client: a title, a text, a deadline (null when the activity has none) and the client's view that
 * opens it.
 */
public abstract class AtividadeUsuario implements Serializable {

	public AtividadeUsuario() {
	}

	/**
	 * The class name of the client's view for this activity; null when it has none of its own.
	 */
	public String getViewId() {
		return null;
	}

	public abstract LocalDateTime getPrazoAtividade();

	public abstract String toFormattedString();

	public abstract String getTitle();
}
