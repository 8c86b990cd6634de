/*
 * A user activity reporting that a programming's total value differs from the total of its
 * dispatches. Callers fill the id, code and both totals through setters. toFormattedString reads
 * the code and both totals, and the id is not used by the methods here. The deadline is today at
 * 17:18:00, recomputed on each call.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import java.text.DecimalFormat;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarDivergenciaValorProgramacao extends AtividadeUsuario {

	private Integer idProgramacao;
	private String cdProgramacao;
	private Double valorTotalProgramacao;
	private Double valorTotalDespachos;

	public AtividadeUsuarioVerificarDivergenciaValorProgramacao() {
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 00));
	}

	@Override
	public String toFormattedString() {
		// The pattern gives grouping and exactly two decimals, with separators from the default
		// locale: 1234.5 prints as 1,234.50 in an English locale and 1.234,50 in a Brazilian
		// Portuguese one.
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
		
		// Both totals must be set before this call, since DecimalFormat rejects a null value; the
		// code is passed as the first argument, followed by the two formatted totals.
		return DefaultMessages.get("PROGRAMACAO_X_POSSUI_VALOR_TOTAL_DE_Y_E_VALOR_TOTAL_DOS_DESPACHOS_DE_Z", true,
				new String[]{getCdProgramacao(),
				decimalFormat.format(getValorTotalProgramacao()),
				decimalFormat.format(getValorTotalDespachos())});
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("VERIFICAR_DIVERGENCIA_DE_VALORES_EM_PROGRAMACAO");
	}

	public Integer getIdProgramacao() {
		return idProgramacao;
	}

	public void setIdProgramacao(Integer idProgramacao) {
		this.idProgramacao = idProgramacao;
	}

	public String getCdProgramacao() {
		return cdProgramacao;
	}

	public void setCdProgramacao(String cdProgramacao) {
		this.cdProgramacao = cdProgramacao;
	}

	public Double getValorTotalProgramacao() {
		return valorTotalProgramacao;
	}

	public void setValorTotalProgramacao(Double valorTotalProgramacao) {
		this.valorTotalProgramacao = valorTotalProgramacao;
	}

	public Double getValorTotalDespachos() {
		return valorTotalDespachos;
	}

	public void setValorTotalDespachos(Double valorTotalDespachos) {
		this.valorTotalDespachos = valorTotalDespachos;
	}

}
