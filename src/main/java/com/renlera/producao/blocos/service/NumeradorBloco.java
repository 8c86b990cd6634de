/*
 * Gives a block without a number the next one, one above the highest number returned by
 * BlocoService; blocks that already have a number keep it.
 */
package com.renlera.producao.blocos.service;

import com.renlera.pcp.domain.Bloco;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class NumeradorBloco {
	@Resource
	protected BlocoService blocoService;

	public void numerar(Bloco bloco) {
		if (bloco.getNumeroBloco() != null) {
			return;
		}
		Integer ultimoNumeroBloco = blocoService.getUltimoNumeroBloco();
		bloco.setNumeroBloco(ultimoNumeroBloco + 1);
	}
}
