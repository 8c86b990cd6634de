/*
 * Configures the Excel import template for updating purchase requisition items. It reads sheet 0
 * with a DTO builder seeded with an initial requisition id from a general parameter, turns DTOs
 * into items with ItemRequisicaoCompraMaterialBuilder, and saves each item directly through the
 * generic DAO. After injection it registers the comparator listener with the template.
 */
package com.renlera.integracao.compras;

import com.renlera.compras.domain.ItemRequisicaoCompraMaterial;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoParametroGeral;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.integracao.templates.DTOFromExcelBuilder;
import com.renlera.integracao.templates.IntegracaoEntradaExcelTemplate;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroGeral;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroGeralService;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class IntegracaoManutencaoItemRequisicaoCompraMaterial extends IntegracaoEntradaExcelTemplate<ItemRequisicaoCompraMaterialDTO, ItemRequisicaoCompraMaterial> {

    @Resource
    protected ItemRequisicaoCompraMaterialBuilder itemRequisicaoCompraMaterialBuilder;

    
    @Resource
    protected DAO dao;
    
    
    @Resource
    protected ComparadorIntegracaoManutencaoRequisicaoCompraMaterial comparadorIntegracaoManutencaoRequisicaoCompraMaterial;
    
    
    @PostConstruct
    public void setUp() {
    	addListener(comparadorIntegracaoManutencaoRequisicaoCompraMaterial);
    }
    
    
    
    @Resource
    private ParametroGeralService parametroGeralService;

    @Override
    public String getUrlDiretorioImportacao(AbstractParametroIntegracao parametroIntegracao) {
        return ((ParametroIntegracao) parametroIntegracao).getUrlDiretorioManutencaoItemRequisicaoMaterial();
    }

    @Override
    public int getSheetIndex() {
        return 0;
    }

    @Override
    public DTOFromExcelBuilder<ItemRequisicaoCompraMaterialDTO> getDTOFromExcelBuilder() {
        // A new builder is made on every call, so each run picks up the parameter's current value
        // instead of a value cached at startup.
        Integer idRequisicaoInicial = getIdRequisicaoInicial();
        return new ItemRequisicaoCompraMaterialDTOBuilder(idRequisicaoInicial);
    }

    private Integer getIdRequisicaoInicial() {
        try {
            ParametroGeral parametroGeral = parametroGeralService.getParametroGeral(TipoParametroGeral.COMPRAS, "INTEGRACAO_REQUISICAO_COMPRA_MATERIAIS_ID_INICIAL");
            // The parameter value is parsed as a decimal integer, for example "500" gives 500. A
            // missing parameter, a null value or text such as "abc" throws, and catching Throwable
            // sends all of these to the default of 1.
            return new Integer(parametroGeral.getVlParametroGeral());
        } catch (Throwable e) {}
        return 1;
    }

    @Override
    public BeanFromDTOBuilder<ItemRequisicaoCompraMaterialDTO, ItemRequisicaoCompraMaterial> getBeanFromDTOBuilder() {
        return itemRequisicaoCompraMaterialBuilder;
    }

	@Override
	public void save(ItemRequisicaoCompraMaterial bean) {
		// Items are saved through the generic DAO with no service layer, so only what the DAO's
		// save does applies.
		dao.save(bean);
	}

	

}
