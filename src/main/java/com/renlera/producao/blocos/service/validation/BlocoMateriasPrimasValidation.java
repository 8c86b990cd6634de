/*
 * Checks each raw material of a block against limits. Consumption must stay within the formula's
 * plus and minus tolerance of the programmed need. For each lot, loss and gain adjustment
 * movements must stay within a percentage of the lot's largest entry movement. Each check is
 * skipped when the block holds the matching release type, read from the block's current releases,
 * which BlocoDensidadeRealValidation.validate sets. Both services come only from @Resource
 * injection.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.service.MovimentoEstoqueService;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.util.Calculadora;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import java.text.DecimalFormat;

import javax.annotation.Resource;

public class BlocoMateriasPrimasValidation implements RenleraValidation {

	private Bloco bloco;

	@Resource
	protected ParametroProducaoCustomService parametroProducaoCustomService;
	
	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;
	
    public BlocoMateriasPrimasValidation(Bloco bloco) {
        this.bloco = bloco;
    }
    
	@Override
	public void validate(RenleraValidationResult result) {

		// The production parameters are read once for each validate call, from the empresa of the
		// battery's programming, so the battery and its programming must be set.
		ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(bloco.getBateria().getProgramacao().getEmpresa());
		
		// The four checks run independently, so one material can produce several errors.
		for(BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : bloco.getMateriasPrimas()){
			
			validarConsumoSuperiorAoLimite(result, blocoProdutoMateriaPrima);
			
			validarConsumoInferiorAoLimite(result, blocoProdutoMateriaPrima, parametroProducao);
			
			validarPerda(result, blocoProdutoMateriaPrima, parametroProducao);
			
			validarGanho(result, blocoProdutoMateriaPrima, parametroProducao);
		}
	}
	
	/**
	 * Maximum = need + need × toleranciaMais. The product is rounded to 6 places and the sum to 2.
	 * With a need of 100.0 and a tolerance of 0.05 the maximum is 105.00, so 105.01 fails and
	 * 105.00 passes.
	 */
	private void validarConsumoSuperiorAoLimite(RenleraValidationResult result, BlocoProdutoMateriaPrima blocoProdutoMateriaPrima) {
		
		if(bloco.possuiLiberacao(TipoLiberacaoBloco.QUANTIDADE_MATERIA_PRIMA_SUPERIOR_AO_LIMITE)){
			return;
		}
		
		// Requires the formula to have a component for the material's product.
		FormulaComponente formulaComponente = bloco.getFormula().getComponente(blocoProdutoMateriaPrima.getProduto());
		
		Double consumo = blocoProdutoMateriaPrima.getConsumo();
		Double programado = blocoProdutoMateriaPrima.getNecessidade();
		
		Double limiteMaximo = Calculadora.multiplicar(programado, formulaComponente.getToleranciaMais(), 6);
		limiteMaximo = Calculadora.somar(limiteMaximo, programado, 2);
		
		if(consumo > limiteMaximo){
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

			RenleraValidationMessage error = new RenleraValidationMessage("CONSUMO_DE_X_DO_PRODUTO_Y_EXCEDE_O_LIMITE_DE_Z", 
					true, 
					new String[] {decimalFormat.format(consumo), formulaComponente.getProduto().toString(), decimalFormat.format(limiteMaximo)});
			result.addError(error);
		}
	}

	/**
	 * Minimum = need − need × toleranciaMenos, rounded to 2 places. With a need of 100.0 and a
	 * tolerance of 0.03 the minimum is 97.00, so 96.99 fails.
	 */
	private void validarConsumoInferiorAoLimite(RenleraValidationResult result, BlocoProdutoMateriaPrima blocoProdutoMateriaPrima, ParametroProducaoCustom parametroProducao) {
		
		if(bloco.possuiLiberacao(TipoLiberacaoBloco.QUANTIDADE_MATERIA_PRIMA_INFERIOR_AO_LIMITE)){
			return;
		}
		
		FormulaComponente formulaComponente = bloco.getFormula().getComponente(blocoProdutoMateriaPrima.getProduto());
		
		Double consumo = blocoProdutoMateriaPrima.getConsumo();
		Double programado = blocoProdutoMateriaPrima.getNecessidade();
		
		Double limiteMinimo = Calculadora.multiplicar(programado, formulaComponente.getToleranciaMenos(), 6);
		limiteMinimo = Calculadora.subtrair(programado, limiteMinimo, 2);
		
		if(consumo < limiteMinimo){
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

			RenleraValidationMessage error = new RenleraValidationMessage("CONSUMO_DE_X_DO_PRODUTO_Y_INFERIOR_AO_LIMITE_DE_Z", 
					true, 
					new String[] {decimalFormat.format(consumo), formulaComponente.getProduto().toString(), decimalFormat.format(limiteMinimo)});
			result.addError(error);
		}
	}


	/**
	 * Runs the per-lot loss check on each lot of this material, so getLotes must not be null.
	 */
	private void validarPerda(RenleraValidationResult result, BlocoProdutoMateriaPrima blocoProdutoMateriaPrima, ParametroProducaoCustom parametroProducao) {
		
		if(bloco.possuiLiberacao(TipoLiberacaoBloco.PERDA_EM_MATERIA_PRIMA_SUPERIOR_AO_LIMITE)){
			return;
		}
		
		for(BlocoLoteMateriaPrima blocoLoteMateriaPrima : blocoProdutoMateriaPrima.getLotes()){
			validarPerda(result, blocoLoteMateriaPrima, parametroProducao);
		}
	}

	/**
	 * Limit = largest entry quantity of the lot × admissible loss percentage / 100. With a
	 * percentage of 2 and a largest entry of 500 the limit is 10.00, so an adjustment exit of 10.5
	 * fails. A lot without an adjustment exit is not checked.
	 */
	private void validarPerda(RenleraValidationResult result, BlocoLoteMateriaPrima blocoLoteMateriaPrima, ParametroProducaoCustom parametroProducao) {

		// Validação de perda em matéria prima, a parter do percentual admissível de perda em matéria prima nos blocos.
		
		MovimentoEstoque regularizacaoSaida = blocoLoteMateriaPrima.getQuantidadeRegularizacaoSaida();
		
		if(regularizacaoSaida == null){
			return;
		}
		
		// Dividing by 100 to 6 places treats the parameter as a percentage, so 2 becomes 0.02.
		Double percentual = Calculadora.dividir(parametroProducao.getPercentualAdmissivelPerdaMateriaPrimaBlocos(), 100d, 6);
		
		MovimentoEstoque maiorMovimentoEntrada = movimentoEstoqueService.getMaiorMovimentoEntrada(blocoLoteMateriaPrima.getLote());
		
		Double limite = Calculadora.multiplicar(maiorMovimentoEntrada.getQuantidadeA(), percentual, 2);
		
		// The comparison is strict, so a loss equal to the limit passes.
		if(regularizacaoSaida.getQuantidadeA() > limite){
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

			RenleraValidationMessage error = new RenleraValidationMessage("PERDA_DE_X_PARA_LOTE_Y_NAO_PODE_SER_SUPERIOR_A_Z", 
					true, 
					new String[] {decimalFormat.format(regularizacaoSaida.getQuantidadeA()), blocoLoteMateriaPrima.getLote().toString(), decimalFormat.format(limite)});
			result.addError(error);
		}
	}

	/**
	 * Mirrors the loss check for each lot, using the gain release type.
	 */
	private void validarGanho(RenleraValidationResult result, BlocoProdutoMateriaPrima blocoProdutoMateriaPrima,
			ParametroProducaoCustom parametroProducao) {
		
		if(bloco.possuiLiberacao(TipoLiberacaoBloco.GANHO_EM_MATERIA_PRIMA_SUPERIOR_AO_LIMITE)){
			return;
		}
		
		for(BlocoLoteMateriaPrima blocoLoteMateriaPrima : blocoProdutoMateriaPrima.getLotes()){
			validarGanho(result, blocoLoteMateriaPrima, parametroProducao);
		}
		
	}

	/**
	 * Uses the adjustment entry and the admissible gain percentage, with the same largest entry
	 * movement as the base. With a percentage of 1.5 and a largest entry of 400 the limit is 6.00,
	 * so an entry of 6.01 fails.
	 */
	private void validarGanho(RenleraValidationResult result, BlocoLoteMateriaPrima blocoLoteMateriaPrima, ParametroProducaoCustom parametroProducao) {

		// Validação de Ganho em matéria prima, a parter do percentual admissível de ganho em matéria prima nos blocos.
		
		MovimentoEstoque regularizacaoEntrada = blocoLoteMateriaPrima.getQuantidadeRegularizacaoEntrada();
		
		if(regularizacaoEntrada == null){
			return;
		}
		
		Double percentual = Calculadora.dividir(parametroProducao.getPercentualAdmissivelGanhoMateriaPrimaBlocos(), 100d, 6);

		MovimentoEstoque maiorMovimentoEntrada = movimentoEstoqueService.getMaiorMovimentoEntrada(blocoLoteMateriaPrima.getLote());
		
		Double limite = Calculadora.multiplicar(maiorMovimentoEntrada.getQuantidadeA(), percentual, 2);

		if(regularizacaoEntrada.getQuantidadeA() > limite){
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

			RenleraValidationMessage error = new RenleraValidationMessage("GANHO_DE_X_PARA_LOTE_Y_NAO_PODE_SER_SUPERIOR_A_Z", 
					true, 
					new String[] {decimalFormat.format(regularizacaoEntrada.getQuantidadeA()), blocoLoteMateriaPrima.getLote().toString(), decimalFormat.format(limite)});
			result.addError(error);
		}
	}

}
