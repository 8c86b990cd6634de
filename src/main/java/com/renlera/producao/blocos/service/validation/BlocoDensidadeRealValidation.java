/*
 * Checks a block's measured real density against the maximum and minimum of its formula. Either
 * bound is skipped when the block holds the matching release. Nothing is checked when the density
 * or the formula is missing. The service field comes only from @Resource injection, because the
 * constructor sets just the block.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.service.LiberacaoBlocoService;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import java.text.DecimalFormat;
import java.util.Set;

import javax.annotation.Resource;

public class BlocoDensidadeRealValidation implements RenleraValidation {

	@Resource
	protected LiberacaoBlocoService liberacaoBlocoService;
	
	private Bloco bloco;
	
	public BlocoDensidadeRealValidation(Bloco bloco) {
		this.bloco = bloco;
	}
	
	@Override
	public void validate(RenleraValidationResult result) {
		
		if(bloco.getDensidadeReal() == null){
			return;
		}
		
		if(bloco.getFormula() == null){
			return;
		}
		
		// Overwrites the block's releases before both checks, which read them through
		// possuiLiberacao, so the block keeps them after validate.
		Set<TipoLiberacaoBloco> liberacoes = liberacaoBlocoService.getTiposLiberacoes(bloco);
		bloco.setLiberacoes(liberacoes);
		
		validarDensidadeMaxima(result);
		
		validarDensidadeMinima(result);
	}

	private void validarDensidadeMaxima(RenleraValidationResult result) {
		if(bloco.possuiLiberacao(TipoLiberacaoBloco.DENSIDADE_REAL_SUPERIOR_A_MAXIMA)){
			return;
		}
		
		Double limite = bloco.getFormula().getDensidadeRealMaxima();
		// The comparison is strict, so a density equal to the maximum passes. DecimalFormat shows
		// three decimals, so 28.5 appears as 28.500 with the locale's separators.
		if(bloco.getDensidadeReal() > limite){
			DecimalFormat format = new DecimalFormat("####,###.000");
			
			RenleraValidationMessage error = new RenleraValidationMessage("DENSIDADE_REAL_DO_BLOCO_X_FICOU_EM_Y_E_NAO_PODE_SER_SUPERIOR_A_Z", 
					true, 
					new String[] {bloco.getNumeroBloco().toString(), format.format(bloco.getDensidadeReal()), format.format(limite)});
			result.addError(error);
		}
	}

	private void validarDensidadeMinima(RenleraValidationResult result) {
		if(bloco.possuiLiberacao(TipoLiberacaoBloco.DENSIDADE_REAL_INFERIOR_A_MINIMA)){
			return;
		}
		
		Double limite = bloco.getFormula().getDensidadeRealMinima();
		// The comparison is strict, so a density equal to the minimum passes.
		if(bloco.getDensidadeReal() < limite){
			DecimalFormat format = new DecimalFormat("####,###.000");
			
			RenleraValidationMessage error = new RenleraValidationMessage("DENSIDADE_REAL_DO_BLOCO_X_FICOU_EM_Y_E_NAO_PODE_SER_INFERIOR_A_Z", 
					true, 
					new String[] {bloco.getNumeroBloco().toString(), format.format(bloco.getDensidadeReal()), format.format(limite)});
			result.addError(error);
		}
	}

}
