package com.renlera.util;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Date helpers on joda-time local types. Differences are taken on the local fields, so a
 * daylight-saving change does not alter them.
 */
public final class BCDateUtils {

	private static final String FORMATO_DATA = "dd/MM/yyyy";
	private static final String FORMATO_DATA_HORA = "dd/MM/yyyy HH:mm";

	private BCDateUtils() {
	}

	/** The calendar date of the Date in the default time zone. */
	public static LocalDate convertToLocalDate(Date date) {
		return LocalDate.fromDateFields(date);
	}

	/**
	 * Hours as whole seconds, always positive: 1.5 and -1.5 both give 5400. The legacy login
	 * import takes the sign from tempoHoras itself and subtracts this value to end the period at
	 * midnight.
	 */
	public static Integer getTempoEmSegundos(Double horas) {
		return (int) Math.round(Math.abs(horas) * 3600);
	}

	/** Whole seconds from inicio to fim, negative when fim is earlier. */
	public static Long getDiferencaEmSegundos(LocalDateTime inicio, LocalDateTime fim) {
		return getDuracao(inicio, fim).getStandardSeconds();
	}

	/** Whole minutes from inicio to fim, negative when fim is earlier. */
	public static Long getDiferencaEmMinutos(LocalDateTime inicio, LocalDateTime fim) {
		return getDuracao(inicio, fim).getStandardMinutes();
	}

	/** The last day of the date's month, e.g. 2024-02-10 gives 2024-02-29. */
	public static LocalDate getUltimoDiaMes(LocalDate dt) {
		return dt.dayOfMonth().withMaximumValue();
	}

	/** Parses the text with a joda pattern such as "dd/MM/yyyy". */
	public static LocalDate parseLocalDate(String texto, String pattern) {
		return DateTimeFormat.forPattern(pattern).parseLocalDate(texto);
	}

	/** "dd/MM/yyyy"; null gives null. */
	public static String printFormatted(LocalDate dt) {
		if (dt == null) {
			return null;
		}
		return DateTimeFormat.forPattern(FORMATO_DATA).print(dt);
	}

	/** "dd/MM/yyyy HH:mm"; null gives null. */
	public static String printFormatted(LocalDateTime dtHr) {
		if (dtHr == null) {
			return null;
		}
		return DateTimeFormat.forPattern(FORMATO_DATA_HORA).print(dtHr);
	}

	/** The time with a joda pattern, e.g. " (HH:mm:ss)" gives " (00:30:00)"; null gives null. */
	public static String printFormatted(LocalTime hr, String pattern) {
		if (hr == null) {
			return null;
		}
		return DateTimeFormat.forPattern(pattern).print(hr);
	}

	private static Duration getDuracao(LocalDateTime inicio, LocalDateTime fim) {
		return new Duration(inicio.toDateTime(DateTimeZone.UTC), fim.toDateTime(DateTimeZone.UTC));
	}
}
