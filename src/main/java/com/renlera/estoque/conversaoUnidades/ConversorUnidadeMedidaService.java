package com.renlera.estoque.conversaoUnidades;

import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.exceptions.RenleraException;
import com.renlera.util.Calculadora;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Converts quantities between units of measure. A unit is known by its code: the code says what
 * it measures (pieces, length, area, volume or weight) and its size in the base unit of that
 * measure (piece, metre, square metre, cubic metre, kilogram). Units of the same measure convert
 * by their sizes alone; across measures the conversion walks the chain piece -> length (times
 * comprimento) -> area (times largura) -> volume (times altura) -> weight (times densidade), with
 * the dimensions and density of the DTO.
 */
@Service
public class ConversorUnidadeMedidaService {

	private static final int CASAS_DECIMAIS_CALCULO = 20;

	/**
	 * What a unit measures, in the order of the chain that links them.
	 */
	private enum Grandeza {
		UNIDADE, COMPRIMENTO, AREA, VOLUME, PESO
	}

	private static final Map<String, Grandeza> GRANDEZAS = new HashMap<String, Grandeza>();
	private static final Map<String, BigDecimal> FATORES = new HashMap<String, BigDecimal>();

	static {
		registrar(Grandeza.UNIDADE, "1", "UN", "UND", "UNID", "PC", "PCS");
		registrar(Grandeza.COMPRIMENTO, "0.001", "MM");
		registrar(Grandeza.COMPRIMENTO, "0.01", "CM");
		registrar(Grandeza.COMPRIMENTO, "1", "M", "MT");
		registrar(Grandeza.COMPRIMENTO, "1000", "KM");
		registrar(Grandeza.AREA, "0.000001", "MM2");
		registrar(Grandeza.AREA, "0.0001", "CM2");
		registrar(Grandeza.AREA, "1", "M2");
		registrar(Grandeza.VOLUME, "0.000001", "CM3", "ML");
		registrar(Grandeza.VOLUME, "0.001", "DM3", "L", "LT");
		registrar(Grandeza.VOLUME, "1", "M3");
		registrar(Grandeza.PESO, "0.000001", "MG");
		registrar(Grandeza.PESO, "0.001", "G", "GR");
		registrar(Grandeza.PESO, "1", "KG");
		registrar(Grandeza.PESO, "1000", "T", "TON");
	}

	private static void registrar(Grandeza grandeza, String fator, String... codigos) {
		for (String codigo : codigos) {
			GRANDEZAS.put(codigo, grandeza);
			FATORES.put(codigo, new BigDecimal(fator));
		}
	}

	/**
	 * The quantity of the DTO, from unidadeEntrada to unidadeSaida, rounded to the decimals of
	 * unidadeSaida. A null quantity gives null. The same unit gives the quantity back. Dimensions
	 * without a unit are in metres, and a density without a weight unit is in kilograms (per
	 * cubic metre).
	 *
	 * @param lancarExcecao when the quantity cannot be converted (a unit missing or unknown, or a
	 *        dimension or the density needed missing or not positive): true throws a
	 *        RenleraException, false returns null
	 */
	public Double converterQuantidade(ConversorUnidadeMedidaDTO dados, boolean lancarExcecao) {
		if (dados.getQuantidade() == null) {
			return null;
		}

		BigDecimal quantidade = converter(dados);
		if (quantidade == null) {
			if (lancarExcecao) {
				throw RenleraException.getI18nInstance("NAO_FOI_POSSIVEL_CONVERTER_X_DE_Y_PARA_Z", true, String.valueOf(dados.getQuantidade()),
						getCodigo(dados.getUnidadeEntrada()), getCodigo(dados.getUnidadeSaida()));
			}
			return null;
		}

		Integer casasDecimais = dados.getUnidadeSaida().getQuantidadeCasasDecimais();
		if (casasDecimais == null) {
			return quantidade.doubleValue();
		}
		return Calculadora.arredondar(quantidade, casasDecimais.intValue());
	}

	/**
	 * Null when the conversion is not possible.
	 */
	private BigDecimal converter(ConversorUnidadeMedidaDTO dados) {
		String codigoEntrada = getCodigo(dados.getUnidadeEntrada());
		String codigoSaida = getCodigo(dados.getUnidadeSaida());
		if (codigoEntrada == null || codigoSaida == null) {
			return null;
		}
		if (dados.getUnidadeEntrada().equals(dados.getUnidadeSaida()) || codigoEntrada.equals(codigoSaida)) {
			return toBigDecimal(dados.getQuantidade());
		}

		Grandeza grandezaEntrada = GRANDEZAS.get(codigoEntrada);
		Grandeza grandezaSaida = GRANDEZAS.get(codigoSaida);
		if (grandezaEntrada == null || grandezaSaida == null) {
			return null;
		}

		// In the base unit of the input measure, walked along the chain to the output measure.
		BigDecimal valor = toBigDecimal(Calculadora.multiplicar(dados.getQuantidade(), FATORES.get(codigoEntrada), CASAS_DECIMAIS_CALCULO));
		for (int i = grandezaEntrada.ordinal(); i < grandezaSaida.ordinal(); i++) {
			BigDecimal fator = getFatorParaProxima(Grandeza.values()[i], dados);
			if (fator == null) {
				return null;
			}
			valor = toBigDecimal(Calculadora.multiplicar(valor, fator, CASAS_DECIMAIS_CALCULO));
		}
		for (int i = grandezaEntrada.ordinal(); i > grandezaSaida.ordinal(); i--) {
			BigDecimal fator = getFatorParaProxima(Grandeza.values()[i - 1], dados);
			if (fator == null) {
				return null;
			}
			valor = toBigDecimal(Calculadora.dividir(valor, fator, CASAS_DECIMAIS_CALCULO));
		}
		return toBigDecimal(Calculadora.dividir(valor, FATORES.get(codigoSaida), CASAS_DECIMAIS_CALCULO));
	}

	/**
	 * How many base units of the next measure of the chain one base unit of this measure makes:
	 * the length of a piece, the width, the thickness (altura) in metres, or the density in
	 * kilograms per cubic metre. Null when it is missing or not positive.
	 */
	private BigDecimal getFatorParaProxima(Grandeza grandeza, ConversorUnidadeMedidaDTO dados) {
		switch (grandeza) {
		case UNIDADE:
			return getValorBase(dados.getComprimento(), dados.getUnidadeDimensoes(), Grandeza.COMPRIMENTO);
		case COMPRIMENTO:
			return getValorBase(dados.getLargura(), dados.getUnidadeDimensoes(), Grandeza.COMPRIMENTO);
		case AREA:
			return getValorBase(dados.getAltura(), dados.getUnidadeDimensoes(), Grandeza.COMPRIMENTO);
		case VOLUME:
			return getValorBase(dados.getDensidade(), dados.getUnidadePesoDensidade(), Grandeza.PESO);
		default:
			return null;
		}
	}

	/**
	 * The value in the base unit of the measure; without a unit it is already in the base unit.
	 */
	private BigDecimal getValorBase(Double valor, UnidadeMedida unidade, Grandeza grandeza) {
		if (valor == null || valor.doubleValue() <= 0) {
			return null;
		}
		if (unidade == null) {
			return toBigDecimal(valor);
		}
		String codigo = getCodigo(unidade);
		if (codigo == null || grandeza != GRANDEZAS.get(codigo)) {
			return null;
		}
		return toBigDecimal(Calculadora.multiplicar(valor, FATORES.get(codigo), CASAS_DECIMAIS_CALCULO));
	}

	/**
	 * The unit code trimmed and in upper case; null without a unit or code.
	 */
	private static String getCodigo(UnidadeMedida unidade) {
		if (unidade == null || unidade.getCdUnidadeMedida() == null) {
			return null;
		}
		return unidade.getCdUnidadeMedida().trim().toUpperCase();
	}

	private static BigDecimal toBigDecimal(Double valor) {
		return new BigDecimal(valor.toString());
	}
}
