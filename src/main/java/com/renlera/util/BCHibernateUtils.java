package com.renlera.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.collection.spi.PersistentCollection;

public final class BCHibernateUtils {

	private BCHibernateUtils() {
	}

	/**
	 * The elements of a Hibernate collection's snapshot (its state when loaded or last flushed)
	 * that are no longer in the collection, compared by equals. A collection that is not a
	 * Hibernate one, or that has no snapshot, gives an empty list.
	 *
	 * @deprecated relies on the snapshot Hibernate keeps inside its collections.
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public static <T> List<T> getDeletedItens(Collection<T> colecao) {
		List<T> result = new ArrayList<>();
		if (!(colecao instanceof PersistentCollection)) {
			return result;
		}
		Serializable snapshot = ((PersistentCollection) colecao).getStoredSnapshot();
		if (snapshot == null) {
			return result;
		}
		// Lists and bags keep a list; sets keep a map of element to element.
		Collection<T> anteriores = snapshot instanceof Map ? ((Map<?, T>) snapshot).values() : (Collection<T>) snapshot;
		for (T anterior : anteriores) {
			if (!colecao.contains(anterior)) {
				result.add(anterior);
			}
		}
		return result;
	}
}
