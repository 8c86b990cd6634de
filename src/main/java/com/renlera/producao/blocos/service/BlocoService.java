/*
 * Service for production blocks: lookups delegated to BlocoDAO, a block to produce built on
 * demand, and save-time derived values. Before saving, save fills the raw-material weight, the
 * theoretical density (from that weight) and the real density, then validates and persists.
 * updatePrevisaoAbertura derives the bloqueira's expected opening time from production time plus
 * the formula's process cure minutes. That forecast feeds the block listings and the cure check
 * for a bloqueira.
 */
package com.renlera.producao.blocos.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoDTO;
import com.renlera.pcp.domain.BlocoFilter;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.service.FormulaService;
import com.renlera.producao.blocos.dao.BlocoDAO;
import com.renlera.producao.blocos.service.validation.BlocoSaveValidationStack;
import com.renlera.util.BCDateUtils;
import com.renlera.util.Calculadora;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BlocoService extends RenleraCRUDServiceTemplate<Bloco>{
    
    @Resource
    private BlocoDAO blocoDAO;//DAO
    @Resource
    private BlocoProduzirBuilder blocoProduzirBuilder;//Builder
    @Resource
    private FormulaService formulaService;//Service
    @Resource
    private LiberacaoBlocoService liberacaoBlocoService;//Service

    @Override
    protected RenleraCRUDDAO<Bloco> getCRUDDAO() {
        return blocoDAO;
    }
    
    public Bloco getBlocoNaBloqueira(Integer numeroBloqueira){
    	Bloco bloco = blocoDAO.getBlocoNaBloqueira(numeroBloqueira);
    	updatePrevisaoAbertura(bloco);
    	return bloco;
    }
    
    //Calcula o tempo previsto para abertura da Bloqueira (data)
    public void updatePrevisaoAbertura(Bloco bloco){
    	try {
	    	if(bloco == null){
	    		return;
	    	}
	    	
    		Integer tempoCuraProcessoMinutos = bloco.getFormula().getTempoCuraProcessoMinutos();
	    	LocalDateTime dtHrPrevisaoAberturaBloqueira = bloco.getDtHrProducao().plusMinutes(tempoCuraProcessoMinutos);
	    	bloco.setDtHrPrevisaoAberturaBloqueira(dtHrPrevisaoAberturaBloqueira);
	    	
	    	Long diferencaEmSegundos = BCDateUtils.getDiferencaEmSegundos(new LocalDateTime(), bloco.getDtHrPrevisaoAberturaBloqueira());
	    	StringBuilder tempoPrevistoAbertura = new StringBuilder();
	    	tempoPrevistoAbertura.append(BCDateUtils.printFormatted(bloco.getDtHrPrevisaoAberturaBloqueira()));
	    	if(diferencaEmSegundos > 0){
		    	LocalTime tempoParaAbertura = new LocalTime(0,0,0,0).plusSeconds(diferencaEmSegundos.intValue());
		    	tempoPrevistoAbertura.append(BCDateUtils.printFormatted(tempoParaAbertura, " (HH:mm:ss)"));
	    	}
	    	bloco.setTempoPrevistoParaAberturaBloqueira(tempoPrevistoAbertura.toString());
    	} catch(Exception e) {
    		bloco.setTempoPrevistoParaAberturaBloqueira("");
    	}
    }
    
    public Bloco getBlocoProduzido(Bateria bateria, Integer numeroBloqueira){
        return blocoDAO.getBlocoProduzido(bateria, numeroBloqueira);
    }
    
    public List<Bloco> getBlocosProduzidos(Bateria bateria){
        return blocoDAO.queryBlocosProduzidos(bateria);
    }
    
    //Procura os blocos que estao na bloqueira
    public List<Bloco> getBlocosNasBloqueiras(){
    	List<Bloco> result = blocoDAO.queryBlocosNasBloqueiras();
    	//Atualizando tempo previsto para abertura da bloqueira
    	for(Bloco bloco : result){
    		updatePrevisaoAbertura(bloco);
    	}
    	return result;
    }
    
    public boolean existeProducao(Bateria bateria){
        return blocoDAO.existeProducao(bateria);
    }

    public List<Integer> getNumerosBloqueirasProduzidas(Bateria bateria){
        return blocoDAO.queryNumerosBloqueirasProduzidas(bateria);
    }
    
    public List<BlocoDTO> getList(BlocoFilter filter){
    	List<BlocoDTO> result = blocoDAO.query(filter);
    	
    	for(BlocoDTO dto : result){
    		// The stock cure date is production time plus the formula's stock cure minutes;
    		// without a formula a fixed constant timestamp is used.
    		Formula formula = formulaService.get(dto.getIdFormula());
    		if(formula != null){
	    		LocalDateTime dtHrCuraEstoque = dto.getDtHrProducao().plusMinutes(formula.getTempoCuraEstoqueMinutos());
	    		dto.setDtHrCuraEstoque(dtHrCuraEstoque);
    		} else {
    			dto.setDtHrCuraEstoque(new LocalDateTime(2016, 1, 1, 0, 0, 0));
    		}
    	}
    	
    	return result;
    }
    
    public Bloco getBlocoProduzir(Bateria bateria, Integer numeroBloqueira, 
    		LocalizacaoEstoque localizacaoEstoqueMateriasPrimas){
        
        // A block already produced for this battery and bloqueira takes precedence; only otherwise
        // is a new one built from the programming, which may still be null.
        Bloco bloco = getBlocoProduzido(bateria, numeroBloqueira);
        if(bloco != null){
            return bloco;
        }
        return blocoProduzirBuilder.createBlocoProduzir(bateria, numeroBloqueira, localizacaoEstoqueMateriasPrimas);
    }
    
    public Bloco getByNumero(Integer numero){
    	return blocoDAO.getByNumero(numero);
    }
    
    //Salva ou atualiza o Bloco
    @Override
    @Transactional
    public Bloco save(Bloco bloco){
    	// Order matters: the theoretical density uses the raw-material weight set just before, and
    	// validation runs after all derived values are filled, before persisting.
    	updatePesoMateriasPrimasKg(bloco);
    	updateDensidadeTeorica(bloco);
    	updateDensidadeReal(bloco);
    	new BlocoSaveValidationStack(bloco, handler).validate();
    	blocoDAO.save(bloco);
    	return bloco;
    }
    
    public void updatePesoMateriasPrimasKg(Bloco bloco){
    	// Blocks with a non-positive id are skipped, while a block with a null id is still
    	// calculated; any failure stores null instead of aborting the save.
    	if(bloco.getIdBloco() != null && bloco.getIdBloco() <= 0){
    		return;
    	}
    	try {
    		Double pesoMateriasPrimasKg = getPesoTotalMateriasPrimas(bloco);
	    	bloco.setPesoMateriasPrimasKg(pesoMateriasPrimasKg);
    	} catch(Exception e){
    		bloco.setPesoMateriasPrimasKg(null);
    	}
    }
    
    public void updateDensidadeTeorica(Bloco bloco){
    	if(bloco.getIdBloco() != null && bloco.getIdBloco() <= 0){
    		return;
    	}
    	try {
    		// Theoretical density uses the block volume and the summed raw-material weight, with 6
    		// decimals; it is null if either input makes the calculation fail.
    		Double densidade = Calculadora.calcularDensidade(bloco.getVolumeM3(), bloco.getPesoMateriasPrimasKg(), 6);
	    	bloco.setDensidadeTeorica(densidade);
    	} catch(Exception e){
    		bloco.setDensidadeTeorica(null);
    	}
    }
    
    public void updateDensidadeReal(Bloco bloco){
    	try {
    		// Real density uses the measured block weight instead and has no id guard, so it is
    		// recalculated for every block.
    		Double densidade = Calculadora.calcularDensidade(bloco.getVolumeM3(), bloco.getPesoKg(), 6);
	    	bloco.setDensidadeReal(densidade);
    	} catch(Exception e){
    		bloco.setDensidadeReal(null);
    	}
    }
    
    public Double getPesoTotalMateriasPrimas(Bloco bloco){
    	return blocoDAO.getPesoTotalMateriasPrimas(bloco);
    }
    
    public Bloco getBlocoPorNumero(Integer numeroBloco){
    	return blocoDAO.getBlocoPorNumero(numeroBloco);
    }
    
    //Retorna a ultima dimensao produzida para a bloqueira informada
    public String getUltimaDimensaoProduzida(LocalDate dtBateria, Integer numeroBloqueira){
    	return blocoDAO.getUltimaDimensaoProduzida(dtBateria, numeroBloqueira);
    }

	public Integer getUltimoNumeroBloco() {
		return blocoDAO.getUltimoNumeroBloco();
	}

	//Verifica se o Bloco possui cura em bloqueira, se liberado, nao verifica se possui cura pendente
	public boolean blocoPossuiCuraEmBloqueira(Bateria bateria, Integer numeroBloqueira) {
		Bloco bloco = blocoDAO.getBlocoNaBloqueira(numeroBloqueira);
		
		if(bloco == null){
			return true;
		}
		
		if(bloco.getBateria().equals(bateria)){
			return true;
		}
		
		Set<TipoLiberacaoBloco> liberacoes = liberacaoBlocoService.getTiposLiberacoes(bloco);
		// Releases are loaded onto the block so possuiLiberacao can check for the cure-time
		// release.
		bloco.setLiberacoes(liberacoes);
		if(bloco.possuiLiberacao(TipoLiberacaoBloco.TEMPO_CURA_BLOQUEIRA)){
			return true;
		}
		
    	// The forecast is recalculated here because the block read from the DAO does not carry an
    	// opening time yet.
    	updatePrevisaoAbertura(bloco);
		
    	if(new LocalDateTime().isBefore(bloco.getDtHrPrevisaoAberturaBloqueira())) {
    		return false;
    	} else {
    		return true;
    	}
	}

	public Bloco getByLote(Lote lote) {
		return blocoDAO.getByLote(lote);
	}
}
