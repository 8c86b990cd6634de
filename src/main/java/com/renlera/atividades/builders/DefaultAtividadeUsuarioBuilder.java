package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuario;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Lists one kind of pending activity of a user. The rich client calls getAtividades on the builder
 * bean of each kind.
 */
public abstract class DefaultAtividadeUsuarioBuilder<T extends AtividadeUsuario> {

	/**
	 * The user's pending activities of this kind: all of them when the user is the one responsible
	 * for the kind; else, for the kinds that also run for users with clients, those of the user's
	 * clients; else none. Runs in one read-only transaction; the client reads the activities after
	 * it has ended, so what they read is loaded by the query or by the mappings.
	 */
	@Transactional(readOnly = true)
	public List<T> getAtividades(AtividadeUsuarioFilter filter) {
		if (isResponsavelDefault(filter)) {
			return getAtividadesPendentes(filter, true);
		}
		if (executarCasoUsuarioPossuaClientes()
				&& CollectionUtils.isNotEmpty(filter.getIdsClientesSobResponsabilidadeDoUsuario())) {
			return getAtividadesPendentes(filter, false);
		}
		return new ArrayList<T>();
	}

	/**
	 * Whether the filter's user is the one responsible for this kind of activity.
	 */
	protected abstract boolean isResponsavelDefault(AtividadeUsuarioFilter filter);

	/**
	 * @param usuarioDefault true when the user is the one responsible; false when the activities
	 *        are restricted to the clients under the user's responsibility
	 */
	protected abstract List<T> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault);

	/**
	 * Whether the kind also runs, restricted to their clients, for users who are not the ones
	 * responsible but have clients under their responsibility.
	 */
	protected abstract boolean executarCasoUsuarioPossuaClientes();
}
