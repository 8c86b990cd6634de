/*
 * Hibernate UserType that maps the three joda-time local types to JDBC, one shared constant per
 * type. The sqlType given at construction sets the reported column type and picks the branch
 * nullSafeGet reads with. Equality, copying and caching come from AbstractImmutableUserType.
 */
package com.renlera.config.database;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Stores the joda-time LocalDate, LocalTime and LocalDateTime values in date, time and timestamp
 * columns.
 */
public class JodaType extends AbstractImmutableUserType {

	public static final JodaType LOCAL_DATE = new JodaType(LocalDate.class, Types.DATE);
	public static final JodaType LOCAL_TIME = new JodaType(LocalTime.class, Types.TIME);
	public static final JodaType LOCAL_DATE_TIME = new JodaType(LocalDateTime.class, Types.TIMESTAMP);

	private final Class<?> jodaClass;
	private final int sqlType;

	/**
	 * Private, so the three constants are the only instances.
	 */
	private JodaType(Class<?> jodaClass, int sqlType) {
		this.jodaClass = jodaClass;
		this.sqlType = sqlType;
	}

	@Override
	public int[] sqlTypes() {
		return new int[] { sqlType };
	}

	@Override
	public Class<?> returnedClass() {
		return jodaClass;
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner) throws SQLException {
		switch (sqlType) {
		case Types.DATE:
			Date date = rs.getDate(names[0]);
			return date == null ? null : LocalDate.fromDateFields(date);
		case Types.TIME:
			Time time = rs.getTime(names[0]);
			return time == null ? null : LocalTime.fromDateFields(time);
		// Anything other than DATE or TIME is read as a timestamp; only LOCAL_DATE_TIME reaches
		// this branch.
		default:
			Timestamp timestamp = rs.getTimestamp(names[0]);
			return timestamp == null ? null : LocalDateTime.fromDateFields(timestamp);
		}
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session) throws SQLException {
		if (value == null) {
			st.setNull(index, sqlType);
		} else if (value instanceof LocalDate) {
			st.setDate(index, new Date(((LocalDate) value).toDate().getTime()));
		} else if (value instanceof LocalTime) {
			// A LocalTime has no date, so toDateTimeToday attaches today's date in the default
			// time zone to obtain the epoch millis for the Time.
			st.setTime(index, new Time(((LocalTime) value).toDateTimeToday().getMillis()));
		} else {
			st.setTimestamp(index, new Timestamp(((LocalDateTime) value).toDate().getTime()));
		}
	}
}
