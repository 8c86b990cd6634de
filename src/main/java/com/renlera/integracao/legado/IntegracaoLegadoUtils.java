/*
 * Helpers for values exchanged with older systems: date parsing for several text formats, and
 * mapping of a performance value to a color constant. The one-argument parseDate picks the format
 * from the separators it finds and hands off to the two-argument form. Both return null instead of
 * throwing on bad input.
 */
package com.renlera.integracao.legado;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Scanner;

public class IntegracaoLegadoUtils {

	/**
	 * Converte uma string de data no formato dd/mm/yyyy, dd-mm-yyyy ou yyyymmdd; retorna null se nao for possivel
	 */
	public static Date parseDate(String data) {

		try {

			// "/" is checked before "-"; a null string throws here and the catch turns it into
			// null.
			if (data.indexOf("/") >= 0) {

				return parseDate(data, "/");

			}
			else if (data.indexOf("-") >= 0) {

				return parseDate(data, "-");

			}
			else {

				return parseDate(data, null);

			}

		} catch (Exception e) {

			return null;

		}

	}

	/**
	 * Converte uma string de data com dia, mes e ano separados pelo delimitador informado,
	 * ou no formato yyyymmdd quando o delimitador for nulo; retorna null se nao for possivel
	 */
	public static Date parseDate(String date, String delimiter) {

		// Starts at the current instant; only the delimited branch clears the time of day.
		Calendar data = new GregorianCalendar();

		if (delimiter != null) {

			try (Scanner scanner = new Scanner(date);) {

                scanner.useDelimiter(delimiter);

                // A non-numeric part or a missing part makes nextInt throw, which gives null.
                Integer dia = scanner.nextInt();
                Integer mes = scanner.nextInt();
                Integer ano = scanner.nextInt();

				// Two-digit years are placed in 2000-2099: "05/03/24" gives 5 March 2024.
				if (ano < 100) {

					ano += 2000;

				}

				data.set(Calendar.DAY_OF_MONTH, dia);
				// Calendar months count from zero, so month 3 is stored as 2.
				data.set(Calendar.MONTH, mes - 1);
				data.set(Calendar.YEAR, ano);

				data.set(Calendar.SECOND, 0);
				data.set(Calendar.MINUTE, 0);
				data.set(Calendar.HOUR_OF_DAY, 0);
				data.set(Calendar.MILLISECOND, 0);

				// The calendar is lenient by default, so "31/02/2023" rolls over to 3 March 2023
				// instead of failing.
				return data.getTime();

			} catch (Exception e) {

				return null;
			}

		}
		else {

			// Compact form "20240315" gives 15 March 2024, keeping the current time of day; any
			// other length gives null.
			if (date.length() == 8) {

				try {

					data.set(Calendar.YEAR, new Integer(date.substring(0, 4)));
					data.set(Calendar.MONTH, new Integer(date.substring(4, 6)) - 1);
					data.set(Calendar.DAY_OF_MONTH, new Integer(date.substring(6, 8)));

					return data.getTime();

				} catch (Exception e) {

					e.printStackTrace();

					return null;

				}

			}
			else {

				return null;

			}

		}

	}

	/**
	 * Define a cor conforme o desempenho
	 */
	public static String getColorByDesempenho(Double desempenho) {

		// Null, zero and negative values all get the white constant before any band is checked.
		if (desempenho == null || desempenho <= 0) {

			return IntegracaoLegadoConstants.BRANCO_DELPHI;

		}
		else {

			// Bands, from highest to lowest: above MAXIMO+20, above MAXIMO, above MEDIO, above
			// MEDIO-20, and anything else; each bound is exclusive.
			int limite = 20;

			int menorMinimo = IntegracaoLegadoConstants.MEDIO - limite;
			int maiorMaximo = IntegracaoLegadoConstants.MAXIMO + limite;

			if (desempenho > maiorMaximo) {

				return IntegracaoLegadoConstants.VERDE_DELPHI;

			}
			else if (desempenho > IntegracaoLegadoConstants.MAXIMO) {

				return IntegracaoLegadoConstants.VERDEAMARELO_DELPHI;

			}
			else if (desempenho > IntegracaoLegadoConstants.MEDIO) {

				return IntegracaoLegadoConstants.AMARELO_DELPHI;

			}
			else if (desempenho > menorMinimo) {

				return IntegracaoLegadoConstants.AMARELOVERMELHO_DELPHI;

			}
			else {

				return IntegracaoLegadoConstants.VERMELHO_DELPHI;

			}

		}

	}

}
