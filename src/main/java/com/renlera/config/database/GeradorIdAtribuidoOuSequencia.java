package com.renlera.config.database;

import java.io.Serializable;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.enhanced.SequenceStyleGenerator;

/**
 * Keeps an id the code has already set (the legacy imports keep the legacy id) and otherwise takes
 * the next value of the sequence.
 */
public class GeradorIdAtribuidoOuSequencia extends SequenceStyleGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) {
		Serializable id = session.getEntityPersister(null, object).getIdentifier(object, session);
		return id != null ? id : super.generate(session, object);
	}
}
