package com.renlera.pcp.service;

import com.renlera.pcp.dao.ApontamentoProducaoDAO;
import com.renlera.pcp.dao.QuantidadeProduzidaOperacaoProgramacaoDAO;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.util.BCDateUtils;
import com.renlera.util.Calculadora;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Component;

/**
 * Performance of the apontamentos of an operation of a programação. The productivity of a set of
 * apontamentos is the principal quantity produced per hour of apontamento (an open apontamento
 * counts up to the instant of reference). The model holds no standard time per unit, so the
 * expected productivity is the one of the same production operation over all programações: 100
 * means the operation runs as usual, 150 half again as fast.
 */
@Component
public class CalculadoraDesempenhoApontamentoProducao {

	private static final int SEGUNDOS_HORA = 3600;

	@Resource
	private ApontamentoProducaoDAO apontamentoProducaoDAO;

	@Resource
	private QuantidadeProduzidaOperacaoProgramacaoDAO quantidadeProduzidaOperacaoProgramacaoDAO;

	/**
	 * The performance in percent, 2 decimals; 0 when it cannot be measured (no apontamento time on
	 * the operation, or nothing produced on the production operation yet). Null when no operation
	 * is given.
	 *
	 * @param dtHrReferencia the instant up to which the open apontamentos count; null for now
	 */
	public DesempenhoApontamentoProducao calcular(OperacaoProgramacao operacaoProgramacao, LocalDateTime dtHrReferencia) {
		if (operacaoProgramacao == null) {
			return null;
		}
		if (dtHrReferencia == null) {
			dtHrReferencia = new LocalDateTime();
		}

		Programacao programacao = operacaoProgramacao.getProgramacao();
		OperacaoProducao operacao = operacaoProgramacao.getOperacaoProducao();

		Double quantidadeProduzida = quantidadeProduzidaOperacaoProgramacaoDAO.getQuantidadePrincipalProduzida(programacao, operacao);
		Double produtividade = getProdutividade(quantidadeProduzida, getSegundosApontados(programacao, operacao, dtHrReferencia));

		Double quantidadeReferencia = quantidadeProduzidaOperacaoProgramacaoDAO.getQuantidadePrincipalProduzida(null, operacao);
		Double produtividadeReferencia = getProdutividade(quantidadeReferencia, getSegundosApontados(null, operacao, dtHrReferencia));

		Double desempenho = 0d;
		if (produtividade != null && produtividadeReferencia != null && produtividadeReferencia > 0) {
			desempenho = Calculadora.dividir(Calculadora.multiplicar(produtividade, 100, 6), produtividadeReferencia, 2);
		}
		return new DesempenhoApontamentoProducao(desempenho, quantidadeProduzida, produtividadeReferencia);
	}

	/**
	 * Quantity per hour, 6 decimals; null without apontamento time.
	 */
	private Double getProdutividade(Double quantidade, long segundos) {
		if (segundos <= 0) {
			return null;
		}
		return Calculadora.dividir(Calculadora.multiplicar(quantidade, SEGUNDOS_HORA, 6), segundos, 6);
	}

	/**
	 * Seconds of apontamento on the production operation (of the programação, when given). An open
	 * apontamento runs up to the instant of reference; one that starts after it counts nothing.
	 */
	private long getSegundosApontados(Programacao programacao, OperacaoProducao operacao, LocalDateTime dtHrReferencia) {
		long segundos = 0;
		List<Object[]> periodos = apontamentoProducaoDAO.queryPeriodos(programacao, operacao);
		for (Object[] periodo : periodos) {
			LocalDateTime dtHrEntrada = (LocalDateTime) periodo[0];
			LocalDateTime dtHrSaida = periodo[1] != null ? (LocalDateTime) periodo[1] : dtHrReferencia;
			if (dtHrEntrada == null) {
				continue;
			}
			long duracao = BCDateUtils.getDiferencaEmSegundos(dtHrEntrada, dtHrSaida);
			if (duracao > 0) {
				segundos += duracao;
			}
		}
		return segundos;
	}

}
