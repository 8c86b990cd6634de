/*
 * Spreads each block's volume over its laminas in proportion to each lamina's own volume, and
 * stores a percentage and a corresponding volume on every lamina. The public method walks the
 * plan's blocks. For each block it sums the lamina volumes first, then gives every lamina a share
 * equal to its volume divided by that total, and a volume equal to the share times the block
 * volume, both at 3 decimals. Any rounding remainder is added to the largest lamina.
 */
package com.renlera.pcp.service;

import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.util.Calculadora;

import org.springframework.stereotype.Component;

@Component
public class CalculadoraVolumeBlocoCorrespondente {
	
	public void updateVolumesCorrespondentes(PlanejamentoProducaoPlacas planejamento) {
		for (PlanejamentoProducaoBloco bloco : planejamento.getBlocos()) {
			updateVolumesCorrespondentes(bloco);
		}
	}

	private void updateVolumesCorrespondentes(PlanejamentoProducaoBloco bloco) {
		Double volumeTotalLaminas = getVolumeTotalLaminas(bloco);
		PlanejamentoProducaoLaminaBloco maiorLamina = null;
		Double volumeTotal = 0d;
		for (PlanejamentoProducaoDescasqueBloco descasque : bloco.getDescasques()) {
			for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
				// The strict comparison keeps the earliest lamina when several share the largest
				// volume, so that lamina receives the remainder.
				if (maiorLamina == null || maiorLamina.getVolumeM3() < lamina.getVolumeM3()) {
					maiorLamina = lamina;
				}
				// Example: three laminas of 1 m³ each give a total of 3, so every share is 0.333;
				// with a block of 1.0 m³ each volume is 0.333 and the running sum ends at 0.999.
				Double percentual = Calculadora.dividir(lamina.getVolumeM3(), volumeTotalLaminas , 3);
				Double volume = Calculadora.multiplicar(percentual, bloco.getVolumeM3(), 3);
				lamina.setPercentualBlocoCorrespondente(percentual);
				lamina.setVolumeBlocoCorrespondente(volume);
				volumeTotal = Calculadora.somar(volumeTotal, volume, 3);
			}
		}
		// the rounding difference goes to the largest lamina
		if (maiorLamina != null && !volumeTotal.equals(bloco.getVolumeM3())) {
			Double diferenca = Calculadora.subtrair(bloco.getVolumeM3(), volumeTotal, 3);
			Double volume = Calculadora.somar(maiorLamina.getVolumeBlocoCorrespondente(), diferenca, 3);
			maiorLamina.setVolumeBlocoCorrespondente(volume);
		}
	}

	private Double getVolumeTotalLaminas(PlanejamentoProducaoBloco bloco) {
		Double volumeTotalLaminas = 0d;
		for (PlanejamentoProducaoDescasqueBloco descasque : bloco.getDescasques()) {
			for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
				// The total is summed at 10 decimals so the divisor used for every share is not
				// rounded early.
				volumeTotalLaminas = Calculadora.somar(volumeTotalLaminas, lamina.getVolumeM3(), 10);
			}
		}
		return volumeTotalLaminas;
	}

}
