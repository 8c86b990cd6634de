/*
 * Builds a block ready for production from the battery's programming for one bloqueira and fills
 * its raw-material needs from the formula. createBlocoProduzir copies the programmed formula, PED
 * and notes into a new Bloco, then hands it to updateMateriasPrimas. That method reloads the
 * formula, derives each component's need for the block's volume in the scale's reading unit, and
 * proposes the last internal lot used when it still has stock at the given location. It also
 * gathers the components that the company's production parameters mark as polyols.
 */
package com.renlera.producao.blocos.service;

import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaDTO;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaService;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.estoque.service.SaldoEstoqueService;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.parametros.dao.ParametroProducaoCustomDAO;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.pcp.service.FormulaService;
import com.renlera.pcp.service.ProgramacaoBloqueiraService;
import com.renlera.producao.blocos.dao.ProducaoBlocoDAO;
import com.renlera.util.Calculadora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Classe responsável pela montagem de um Bloco para ser produzido. Aqui de uma
 * forma centralizada, todas os objetos referentes ao bloco devem ser buscados,
 * inclusive as necessidades das matérias-primas.
 */
@Component
public class BlocoProduzirBuilder {

    @Resource
    private FormulaService formulaService;//Service
    @Resource
    private SaldoEstoqueService saldoEstoqueService;//Service
    @Resource
    private ProgramacaoBloqueiraService programacaoBloqueiraService;//Service
    @Resource
    private ProducaoBlocoDAO producaoBlocoDAO;//DAO
    @Resource
    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;//Service
    @Resource
    private ParametroProducaoCustomDAO parametroProducaoCustomDAO;//DAO

    /**
     * Returns null when the battery has no programming for this bloqueira number, so callers must
     * handle a missing block.
     */
    protected Bloco createBlocoProduzir(Bateria bateria, Integer numeroBloqueira,
    		LocalizacaoEstoque localizacaoEstoqueMateriasPrimas) {
        
        ProgramacaoBloqueira programacaoBloqueira = programacaoBloqueiraService.getProgramacaoBloqueira(bateria, numeroBloqueira);
        if(programacaoBloqueira == null){
            return null;//sem bloco programado!
        }
        
        Bloco bloco = new Bloco(programacaoBloqueira);
        bloco.setFormula(programacaoBloqueira.getFormula());
        bloco.setPed(programacaoBloqueira.getPed());
        bloco.setObservacoes(programacaoBloqueira.getObservacoes());
        
        updateMateriasPrimas(bloco, localizacaoEstoqueMateriasPrimas);
        
        return bloco;
    }

    /**
     * Rebuilds the raw-material list from scratch, so it can be called again after the formula or
     * volume changes without duplicating entries.
     */
    public Bloco updateMateriasPrimas(Bloco bloco, LocalizacaoEstoque localizacaoEstoqueMateriasPrimas){
    	if(bloco.getMateriasPrimas() != null){
    		bloco.getMateriasPrimas().clear();
    	}
    	
    	Formula formula = bloco.getFormula();
    	// Without a formula the block is returned with its raw-material list emptied and nothing
    	// else changed.
    	if(formula == null){
    		return bloco;
    	}
    	
    	// Reloads the formula by id so that its components, volume and base unit are available for
    	// the calculations below.
    	formula = formulaService.get(formula.getIdFormula(), true);
    	bloco.setFormula(formula);
    	bloco.setTempoMistura(formula.getTempoMistura());
    	
    	// Production parameters are read per company of the raw-material stock location; they
    	// decide below which products count as polyols.
    	ParametroProducaoCustom parametroProducaoCustom = parametroProducaoCustomDAO.get(localizacaoEstoqueMateriasPrimas.getEmpresa());
    	List<Produto> poliois = new ArrayList<Produto>();
        for(FormulaComponente componente : formula.getComponentes()){
            Maquina balanca = componente.getBalanca();
            UnidadeMedida unidadeNecessidade = balanca.getUnidadeMedidaLeitura();
            // Components whose scale has no reading unit get no raw-material entry and are left
            // out of the polyol list.
            if(balanca.getUnidadeMedidaLeitura() == null){
                continue;//sem necessidades!
            }
            
            BlocoProdutoMateriaPrima blocoProdutoMateriaPrima = new BlocoProdutoMateriaPrima();
            blocoProdutoMateriaPrima.setProduto(componente.getProduto());
            blocoProdutoMateriaPrima.setTxLoteFornecedor(componente.getLoteFornecedor());
            blocoProdutoMateriaPrima.setUnidadeNecessidade(unidadeNecessidade);
            
            //Montando Lotes Alternativos
            BlocoLoteMateriaPrima blocoLoteMP = new BlocoLoteMateriaPrima();
            // Each material starts with one alternative lot entry, filtered by the component's
            // product and not marked as a zeroed lot.
            blocoLoteMP.setDmLoteZerado(false);
            blocoLoteMP.getLoteFilter().setProduto(componente.getProduto());
            blocoProdutoMateriaPrima.addLote(blocoLoteMP);
            //Definindo Lote Principal
            Lote lote = producaoBlocoDAO.getUltimoLoteInternoUtilizado(componente);//suporta NULL
            // The last internal lot is only proposed when its balance in unit A at this location
            // is positive; otherwise the entry keeps no lot and no initial balance.
            if(lote != null){
	            MovimentoEstoque saldoEstoque = saldoEstoqueService.getSaldoEstoque(lote, localizacaoEstoqueMateriasPrimas);
	            Double saldoInicial = saldoEstoque.getQuantidadeA();
	            if(saldoInicial > 0){
	            	blocoLoteMP.setLote(lote);
                    ConversorUnidadeMedidaDTO dto = new ConversorUnidadeMedidaDTO(componente.getProduto());
                    dto.setUnidadeEntrada(componente.getProduto().getUnidadeMedidaA());
                    dto.setQuantidade(saldoInicial);
                    dto.setUnidadeSaida(unidadeNecessidade);
	            	// The balance is converted from the product's unit A into the scale's reading
	            	// unit so that it compares directly with the need.
	            	saldoInicial = conversorUnidadeMedidaService.converterQuantidade(dto, true);
                    blocoLoteMP.setSaldoInicial(saldoInicial);
	            }
            }
            // The need scales the formula quantity to the block volume: for example base 50, block
            // 2 m3 and formula volume 1 give 50 x 2 / 1 = 100 in the base unit. The product keeps
            // 20 decimals, and the quotient is rounded to the base unit's decimals.
            Double necessidadeBase = Calculadora.multiplicar(componente.getQuantidadeBase(), bloco.getVolumeM3(), 20);
            necessidadeBase = Calculadora.dividir(necessidadeBase, formula.getVolume(), formula.getUnidadeBase().getQuantidadeCasasDecimais());
            ConversorUnidadeMedidaDTO dto = new ConversorUnidadeMedidaDTO(componente.getProduto());
            dto.setUnidadeEntrada(formula.getUnidadeBase());
            dto.setQuantidade(necessidadeBase);
            dto.setUnidadeSaida(unidadeNecessidade);
            Double necessidade = conversorUnidadeMedidaService.converterQuantidade(dto, true);
            // Rounds the converted need to what the scale can read, using its increment and
            // precision.
            necessidade = Calculadora.arredondar(necessidade, balanca.getIncrementoDecimal(), balanca.getPrecisaoDecimal().intValue());
            blocoProdutoMateriaPrima.setNecessidade(necessidade);
            
            bloco.addMateriaPrima(blocoProdutoMateriaPrima);
            if(parametroProducaoCustom.isPoliol(componente.getProduto())){
            	poliois.add(componente.getProduto());
            }
        }
        // Sorting relies on Produto's natural ordering, so the polyol list comes out in a stable
        // order.
        Collections.sort(poliois);
        bloco.setPolioisNovos(poliois);
        
        return bloco;
    }
}
