package com.renlera.pcp.service;

import com.renlera.pcp.domain.Programacao;

import org.apache.commons.lang3.StringUtils;

/**
 * Gives a programação its code. The code is the programação's localizador (txIdentificador), so a
 * look-up of the code by the localizador finds it again; a programação without one takes its
 * description ("BATERIA 1", "PROD DE BLOCOS 2024/05").
 */
public class NomeadorDeProgramacoes {

	public void nomear(Programacao programacao) {
		programacao.setCdProgramacao(StringUtils.defaultIfBlank(programacao.getTxIdentificador(), programacao.getTxDescricao()));
	}
}
