package com.renlera.config.database;

import com.renlera.enums.RenleraEnum;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.engine.spi.SharedSessionContractImplementor;

/**
 * Stores an enum that implements RenleraEnum by its code (getValue()) in a varchar column.
 */
public class RenleraEnumType extends AbstractImmutableUserType {

	private final Class<?> enumClass;

	public RenleraEnumType(Class<?> enumClass) {
		this.enumClass = enumClass;
	}

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.VARCHAR };
	}

	@Override
	public Class<?> returnedClass() {
		return enumClass;
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner) throws SQLException {
		String value = rs.getString(names[0]);
		if (value == null) {
			return null;
		}
		for (Object constante : enumClass.getEnumConstants()) {
			if (value.equals(((RenleraEnum) constante).getValue())) {
				return constante;
			}
		}
		throw new IllegalStateException("Codigo '" + value + "' desconhecido para " + enumClass.getSimpleName());
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session) throws SQLException {
		if (value == null) {
			st.setNull(index, Types.VARCHAR);
		} else {
			// A code may also be bound as plain text, as the HQL of the rotinas does.
			st.setString(index, value instanceof RenleraEnum ? ((RenleraEnum) value).getValue() : value.toString());
		}
	}
}
