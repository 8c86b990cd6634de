/*
 * Rebuilds the planned consumption lines on a plan's programacao from its blocks. First,
 * quantities A and B are zeroed on the lines whose product is among the plan's planned products.
 * Then each block either adds to the line with the same product and dimensions or creates a new
 * line. The zeroing has to come first, or a line would keep totals left over from an earlier run.
 */
package com.renlera.pcp.service;

import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.service.UnidadeMedidaService;
import com.renlera.pcp.domain.ConsumoPrevistoProgramacao;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.pcp.domain.Programacao;
import com.renlera.util.Calculadora;

import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PlanejamentoProducaoPlacasConsumoPrevistoBuilder {

	@Resource
	protected UnidadeMedidaService unidadeMedidaService;

	public void updateConsumoPrevisto(PlanejamentoProducaoPlacas planejamento) {
		zerarConsumosPrevistos(planejamento);
		adicionarConsumosPrevistos(planejamento);
	}

	private void zerarConsumosPrevistos(PlanejamentoProducaoPlacas planejamento) {
		Set<Produto> produtosPrevistos = planejamento.getProdutosPrevistos();
		for (ConsumoPrevistoProgramacao consumo : planejamento.getProgramacao().getConsumosPrevistos()) {
			// Lines for products outside the planned set keep their quantities.
			if (produtosPrevistos.contains(consumo.getProduto())) {
				consumo.setQuantidadeA(0d);
				consumo.setQuantidadeB(0d);
			}
		}
	}

	private void adicionarConsumosPrevistos(PlanejamentoProducaoPlacas planejamento) {
		Programacao programacao = planejamento.getProgramacao();
		for (PlanejamentoProducaoBloco bloco : planejamento.getBlocos()) {
			// The volume is refreshed before it is read for both the lookup path and the creation
			// path.
			bloco.refreshVolumeM3();
			ConsumoPrevistoProgramacao consumoPrevisto = programacao.getConsumoPrevisto(bloco.getProduto(), bloco.getComprimento().doubleValue(),
					bloco.getLargura().doubleValue(), bloco.getAltura().doubleValue());
			if (consumoPrevisto == null) {
				consumoPrevisto = createConsumoPrevisto(bloco);
				programacao.add(consumoPrevisto);
			} else {
				// This passes the block volume and 1.0, the same values a new line starts with in
				// createConsumoPrevisto.
				consumoPrevisto.addQuantidades(bloco.getVolumeM3(), 1.0);
			}
		}
	}

	private ConsumoPrevistoProgramacao createConsumoPrevisto(PlanejamentoProducaoBloco bloco) {
		ConsumoPrevistoProgramacao consumo = new ConsumoPrevistoProgramacao();
		consumo.setProduto(bloco.getProduto());
		consumo.setComprimento(bloco.getComprimento().doubleValue());
		consumo.setLargura(bloco.getLargura().doubleValue());
		consumo.setAltura(bloco.getAltura().doubleValue());
		// Quantity A is rounded to the decimal places of the product's unit A; with 2 places,
		// 1.2345 becomes 1.23.
		consumo.setQuantidadeA(Calculadora.arredondar(bloco.getVolumeM3(), bloco.getProduto().getUnidadeMedidaA().getQuantidadeCasasDecimais().intValue()));
		consumo.setQuantidadeB(1d);
		// Dimensions are recorded with the unit fetched by the code MM.
		consumo.setUnidadeMedidaDimensoes(unidadeMedidaService.get("MM"));
		return consumo;
	}

}
