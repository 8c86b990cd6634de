package com.renlera.pcp.service;

import com.renlera.pcp.domain.Programacao;

/**
 * Gives a programação its code. The code is the programação's localizador (txIdentificador), so a
 * look-up of the code by the localizador finds it again.
 */
public class NomeadorDeProgramacoes {

	public void nomear(Programacao programacao) {
		programacao.setCdProgramacao(programacao.getTxIdentificador());
	}
}
