/*
 * Immutable holder for one fileira setting: its total number of positions and whether it is
 * skipped in the additional search.
 */
package com.renlera.producao.blocos.service;

public class FileiraExcel {
	private final Integer totalPosicoes;
	private final boolean ignorarNaBuscaAdicional;

	public FileiraExcel(Integer totalPosicoes, boolean ignorarNaBuscaAdicional) {
		this.totalPosicoes = totalPosicoes;
		this.ignorarNaBuscaAdicional = ignorarNaBuscaAdicional;
	}

	public Integer getTotalPosicoes() {
		return totalPosicoes;
	}

	public boolean isIgnorarNaBuscaAdicional() {
		return ignorarNaBuscaAdicional;
	}
}
