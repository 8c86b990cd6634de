/*
 * Rejects a descasque planning whose laminas have a density outside the bounds of the bloco's
 * formula. validate stops when the shared result already has errors or the bloco has no formula.
 * Otherwise it loads the bloco's release types from LiberacaoBlocoService and stores them on the
 * bloco. The minimum check and then the maximum check each scan every lamina, unless a matching
 * release exempts the bloco, and add one error per offending lamina.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.producao.blocos.service.LiberacaoBlocoService;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import java.text.DecimalFormat;
import java.util.Set;

import javax.annotation.Resource;

public class LaminacaoBlocoDensidadesValidation implements RenleraValidation {

	@Resource
	private LiberacaoBlocoService liberacaoBlocoService;
	
	private PlanejamentoProducaoDescasqueBloco planejamento;
	
	/**
	 * Only keeps the planning; its bloco and laminas are read when validate runs, not here.
	 */
	public LaminacaoBlocoDensidadesValidation(PlanejamentoProducaoDescasqueBloco planejamento) {
		this.planejamento = planejamento;
	}

	@Override
	public void validate(RenleraValidationResult result) {

		if ( result.hasErrors() ){
			return;
		}
		
		Bloco bloco = planejamento.getBloco().getBloco();
		
		//verifica se tem formula associada
		if ( bloco.getFormula() == null ){
			return;
		}
		
		// The release types are set on the bloco before either check calls possuiLiberacao.
		Set<TipoLiberacaoBloco> liberacoes = this.liberacaoBlocoService.getTiposLiberacoes(bloco);
		bloco.setLiberacoes(liberacoes);

		validarDensidadesInferioresAMinima(result);
		
		validarDensidadesSuperioresAMaxima(result);
		
	}

	/**
	 * The comparison is strict, so a density equal to the maximum passes. With a maximum of 0.500
	 * and a lamina at 0.520, the message gets the arguments 0.520 and 0.500 and is tied to that
	 * lamina's tfPesoLaminasKG component.
	 */
	private void validarDensidadesSuperioresAMaxima(RenleraValidationResult result) {

		Bloco bloco = planejamento.getBloco().getBloco();

		if ( bloco.possuiLiberacao(TipoLiberacaoBloco.DENSIDADE_LAMINAS_SUPERIOR_A_MAXIMA) ){
			return;
		}
		
		Double densidadeMaxima = bloco.getFormula().getDensidadeProdutoFinalMaxima();
		// Prints three decimals with grouping in the default locale's symbols, so 1234.5 prints as
		// 1,234.500 where the comma groups.
		DecimalFormat format = new DecimalFormat("#,##0.000");
		
		for ( PlanejamentoProducaoLaminaBloco lamina : planejamento.getLaminas() ){
			// Laminas with no density are skipped, not reported.
			if ( lamina.getDensidadeLaminas() == null ){
				continue;
			}
			
			if ( lamina.getDensidadeLaminas() > densidadeMaxima ){
				RenleraValidationMessage error = new RenleraValidationMessage("DENSIDADE_X_SUPERIOR_AO_LIMITE_DE_Y",
						new RenleraComponentId("tfPesoLaminasKG", lamina.getSeqComponent()), true,
						new String[]{format.format(lamina.getDensidadeLaminas()), format.format(densidadeMaxima)} );
				result.addError(error);
			}
			
		}
	}

	/**
	 * Mirrors the maximum check: each lamina strictly below the formula minimum adds an error, and
	 * a DENSIDADE_LAMINAS_INFERIOR_A_MINIMA release skips the whole scan.
	 */
	private void validarDensidadesInferioresAMinima(
			RenleraValidationResult result) {
		
		Bloco bloco = planejamento.getBloco().getBloco();

		if ( bloco.possuiLiberacao(TipoLiberacaoBloco.DENSIDADE_LAMINAS_INFERIOR_A_MINIMA) ){
			return;
		}
		
		Double densidadeMinima = bloco.getFormula().getDensidadeProdutoFinalMinima();
		DecimalFormat format = new DecimalFormat("#,##0.000");
		
		for ( PlanejamentoProducaoLaminaBloco lamina : planejamento.getLaminas() ){
			if ( lamina.getDensidadeLaminas() == null ){
				continue;
			}
			
			if ( lamina.getDensidadeLaminas() < densidadeMinima ){
				RenleraValidationMessage error = new RenleraValidationMessage("DENSIDADE_X_INFERIOR_AO_LIMITE_DE_Y",
						new RenleraComponentId("tfPesoLaminasKG", lamina.getSeqComponent()), true,
						new String[]{format.format(lamina.getDensidadeLaminas()), format.format(densidadeMinima)} );
				result.addError(error);
			}
			
		}
	}

}
