/*
 * Prepares a custom production parameter for use. It first runs the production DAO's initialize on
 * the same object, then passes each referenced group, location, sector and stock or production
 * operation to dao.initialize. Two lists are sorted in place, and their codes are joined into
 * comma-separated strings that are stored back on the parameter. The object is handed to dao.evict
 * only after all of these changes.
 */
package com.renlera.parametros.dao;

import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.OperacaoProducao;

import java.util.Collections;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * ParametroProducaoCustomDAO classe que representa funcionalidades de
 * persistencia de parametros
 */
@Repository
public class ParametroProducaoCustomDAO extends ParametroDAOTemplate<ParametroProducaoCustom> {
    
    /**
     * Used only at the start of initialize, so the production DAO's own steps run on this object
     * before the custom steps below.
     */
    @Resource
    private ParametroProducaoDAO parametroProducaoDAO;
    

    @Override
	protected void initialize(ParametroProducaoCustom parametroProducaoCustom) {
	parametroProducaoDAO.initialize(parametroProducaoCustom);    
	// From here on, each getter's result goes to dao.initialize on its own; the order of these
	// calls has no effect on the values they return.
	dao.initialize(parametroProducaoCustom.getGrupoProdutoBlocos());
        dao.initialize(parametroProducaoCustom.getGrupoProdutoMateriaPrima());
        dao.initialize(parametroProducaoCustom.getLocalizacaoEstoqueMateriaPrimaProducaoBlocos());
	dao.initialize(parametroProducaoCustom.getLocalFabricacao1());
	dao.initialize(parametroProducaoCustom.getLocalizacaoEstoqueBlocos1());
	dao.initialize(parametroProducaoCustom.getLocalizacaoEstoquePlacas1());
	
	dao.initialize(parametroProducaoCustom.getLocalFabricacao2());
        dao.initialize(parametroProducaoCustom.getLocalizacaoEstoqueBlocos2());
        dao.initialize(parametroProducaoCustom.getLocalizacaoEstoquePlacas2());
        
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueSaidaMateriaPrimaBlocos());
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos());
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos());
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueEntradaProducaoBlocos());
	dao.initialize(parametroProducaoCustom.getSetorPlacas());
        dao.initialize(parametroProducaoCustom.getOperacaoDescasque());
        dao.initialize(parametroProducaoCustom.getOperacaoLaminacao());
        dao.initialize(parametroProducaoCustom.getOperacaoRecorte());
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueSaidaTransformacaoBlocosEmPlacas());
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueEntradaTransformacaoBlocosEmPlacas());
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueSaidaTransformacaoLaminasEmPlacas());
        dao.initialize(parametroProducaoCustom.getOperacaoEstoqueEntradaTransformacaoLaminasEmPlacas());
        
        // Collections.sort reorders the entity's own list in place, so the string follows the
        // elements' natural order. For sorted codes 4, 9 and 12 the result is "4,9,12", and an
        // empty list yields an empty string. A null list would make the sort throw.
        StringBuilder cdsOperacoes = new StringBuilder();
        Collections.sort(parametroProducaoCustom.getOperacoesMantidasPelaProducaoDeBlocos());
        for (OperacaoProducao operacaoProducao : parametroProducaoCustom.getOperacoesMantidasPelaProducaoDeBlocos()) {
            dao.initialize(operacaoProducao);
            // The comma is written only when something is already in the builder, so the string
            // never starts or ends with a separator.
            if(cdsOperacoes.length() > 0) {
        	cdsOperacoes.append(",");
            }
            cdsOperacoes.append(operacaoProducao.getCdOperacao());
        }
        
        // Overwrites any earlier value with the string rebuilt from the current list, so the
        // stored codes always match the sorted list.
        parametroProducaoCustom.setCdsOperacoesMantidasPelaProducaoDeBlocos(cdsOperacoes.toString());
        
        // The same join as above, but for the polyol subgroups and using each subgroup's formatted
        // code instead of a raw code.
        StringBuilder cdsSubGruposPoliol = new StringBuilder();
        Collections.sort(parametroProducaoCustom.getSubGruposProdutosPoliol());
        for (SubGrupoProduto subGrupoProduto : parametroProducaoCustom.getSubGruposProdutosPoliol()) {
            dao.initialize(subGrupoProduto);
            if(cdsSubGruposPoliol.length() > 0) {
        	cdsSubGruposPoliol.append(",");
            }
            cdsSubGruposPoliol.append(subGrupoProduto.getCdSubGrupoProdutoFormatted());
        }
        
        parametroProducaoCustom.setCdsSubGruposProdutosPoliol(cdsSubGruposPoliol.toString());
        
        // This stays last so that the sort, every initialize call and both string setters have
        // already been applied when the object reaches dao.evict.
        dao.evict(parametroProducaoCustom);
    }
    
    

    protected Class<ParametroProducaoCustom> getParametroClass() {
	return ParametroProducaoCustom.class;
    }

}
