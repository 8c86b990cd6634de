/*
 * Holds production settings for blocks and slabs on top of ParametroProducao. Every setter stores
 * its value and then fires a change event, with the field's name, the old value and the new value,
 * through the inherited changeSupport. Most members are plain properties. Three helpers derive
 * values: one parses the comma-separated numbersBloqueiras string into integers, one tests a
 * product's subgroup against the configured poliol subgroups, and two pick a stock location for a
 * schedule. Those two choose the site-2 location only when the schedule's site matches
 * localFabricacao2 and not localFabricacao1, and otherwise the site-1 location.
 */
package com.renlera.parametros.domain;

import com.renlera.estoque.domain.GrupoProduto;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.geral.domain.LocalFabricacao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.SetorProducao;

import java.util.ArrayList;
import java.util.List;

/**
 * The subclass adds only fields and helpers. The one shared state it uses from the superclass is
 * changeSupport, which must be non-null before any setter runs, since every setter calls it
 * without a check.
 */
public class ParametroProducaoCustom extends ParametroProducao {

    /* Produção Blocos */
    
    private GrupoProduto grupoProdutoBlocos;
    
    /**
     * One string of comma-separated integers. getNumerosBloqueirasAsIntArray parses it again on
     * each call, so nothing is cached and a new value applies at the next read.
     */
    private String numerosBloqueiras;
    
    /**
     * Boxed Integer, so it is null until set. No setter here checks its range or sign.
     */
    private Integer quantidadePadraoBateriasDiarias;
    
    /**
     * A plain reference with no helper reading it. Unlike the numbered block and slab locations,
     * it is not chosen per site.
     */
    private LocalizacaoEstoque localizacaoEstoqueMateriaPrimaProducaoBlocos;
    
    /**
     * The site-1 group (localFabricacao1, localizacaoEstoqueBlocos1, localizacaoEstoquePlacas1) is
     * the fallback for any schedule not matched to site 2. isLocalFabricacao2 calls equals on
     * localFabricacao1, so it must be set before either location lookup runs.
     */
    private LocalFabricacao localFabricacao1;
    
    private LocalizacaoEstoque localizacaoEstoqueBlocos1;
    
    private LocalizacaoEstoque localizacaoEstoquePlacas1;
    
    /**
     * The site-2 group is used only when a schedule's site equals localFabricacao2 and differs
     * from localFabricacao1. If localFabricacao2 is null, localizacaoEstoqueBlocos2 and
     * localizacaoEstoquePlacas2 are never returned.
     */
    private LocalFabricacao localFabricacao2;
    
    private LocalizacaoEstoque localizacaoEstoqueBlocos2;
    
    private LocalizacaoEstoque localizacaoEstoquePlacas2;
    
    /**
     * Each OperacaoEstoque field is a reference with only a getter and a setter. Nothing in this
     * class reads them, so which movement uses which operation is decided by the code that calls
     * the getters.
     */
    private OperacaoEstoque operacaoEstoqueSaidaMateriaPrimaBlocos;
    
    private OperacaoEstoque operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos;
    
    private OperacaoEstoque operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos;
    
    private OperacaoEstoque operacaoEstoqueSaidaTransformacaoBlocosEmPlacas;
    
    private OperacaoEstoque operacaoEstoqueSaidaTransformacaoLaminasEmPlacas;
    
    private OperacaoEstoque operacaoEstoqueEntradaTransformacaoBlocosEmPlacas;
    
    private OperacaoEstoque operacaoEstoqueEntradaTransformacaoLaminasEmPlacas;
    
    private OperacaoEstoque operacaoEstoqueEntradaProducaoBlocos;
    
    /**
     * The setter stores the caller's list by reference. Adding to or removing from the returned
     * list changes this state without firing any event. No code here derives this list from
     * cdsOperacoesMantidasPelaProducaoDeBlocos or the reverse, so keeping the two consistent is
     * the callers' job.
     */
    private List<OperacaoProducao> operacoesMantidasPelaProducaoDeBlocos;
    
    private String cdsOperacoesMantidasPelaProducaoDeBlocos;
    
    private String localMedicaoTemperaturaBlocos;
    
    /**
     * Held as one unparsed string. No method here splits or validates it.
     */
    private String checkListBateriaBlocosAsString;

    /**
     * The gain and loss limits are boxed Doubles with no range or sign check in their setters.
     * They are null until set, so any caller that unboxes them must handle null first.
     */
    private Double percentualAdmissivelGanhoMateriaPrimaBlocos;
    
    private Double percentualAdmissivelPerdaMateriaPrimaBlocos;
      
    /* Produção Placas */
    
    private SetorProducao setorPlacas;
    
    /**
     * Three separate OperacaoProducao references. This class does not check that they differ from
     * each other or relate to setorPlacas.
     */
    private OperacaoProducao operacaoDescasque;
    
    private OperacaoProducao operacaoLaminacao;
    
    private OperacaoProducao operacaoRecorte;
    
    private GrupoProduto grupoProdutoMateriaPrima;
    
    /**
     * isPoliol tests membership in this list, so the list must be non-null before isPoliol is
     * called. Membership is decided by the elements' equals. The cdsSubGruposProdutosPoliol string
     * beside it is a separate property that is never synced with it.
     */
    private List<SubGrupoProduto> subGruposProdutosPoliol;
    
    private String cdsSubGruposProdutosPoliol;
    
    /* Getters e Setters */

    public GrupoProduto getGrupoProdutoBlocos() {
        return grupoProdutoBlocos;
    }

    /**
     * Every setter follows the same order: read the old value, assign, then fire with the field
     * name as the property name, so the event carries both values. Listeners match on that
     * literal, so renaming a field without also changing the string stops their updates.
     */
    public void setGrupoProdutoBlocos(GrupoProduto grupoProdutoBlocos) {
        Object oldValue = this.grupoProdutoBlocos;
        this.grupoProdutoBlocos = grupoProdutoBlocos;
        changeSupport.firePropertyChange("grupoProdutoBlocos", oldValue, grupoProdutoBlocos);
    }

    public String getNumerosBloqueiras() {
        return numerosBloqueiras;
    }

    public void setNumerosBloqueiras(String numerosBloqueiras) {
        Object oldValue = this.numerosBloqueiras;
        this.numerosBloqueiras = numerosBloqueiras;
        changeSupport.firePropertyChange("numerosBloqueiras", oldValue, numerosBloqueiras);
    }
    
    /**
     * Returns the parsed numbers in input order, keeping duplicates. For example, "3,5,x,5" gives
     * [3, 5, 5], and "" gives an empty list because its single empty piece fails to parse. A null
     * numerosBloqueiras throws NullPointerException at split, which sits outside the try.
     */
    public List<Integer> getNumerosBloqueirasAsIntArray() {
        List<Integer> result = new ArrayList<>();
        
        // split drops trailing empty pieces, so "1,2," yields only "1" and "2". Spaces are kept,
        // so "1, 2" yields "1" and " 2".
        String[] strings = this.getNumerosBloqueiras().split(",");
        
        // Entradas que não são números são ignoradas
        for (String string : strings) {
            try {
                // new Integer(String) does not trim. A piece such as " 2" throws
                // NumberFormatException and is dropped like non-numeric text. A value beyond int
                // range, such as "3000000000", is dropped the same way.
                result.add(new Integer(string));
            } catch (Exception e) {}
        }
        
        return result;
    }

    public Integer getQuantidadePadraoBateriasDiarias() {
        return quantidadePadraoBateriasDiarias;
    }

    public void setQuantidadePadraoBateriasDiarias(Integer quantidadePadraoBateriasDiarias) {
        Object oldValue = this.quantidadePadraoBateriasDiarias;
        this.quantidadePadraoBateriasDiarias = quantidadePadraoBateriasDiarias;
        changeSupport.firePropertyChange("quantidadePadraoBateriasDiarias", oldValue, quantidadePadraoBateriasDiarias);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueMateriaPrimaProducaoBlocos() {
        return localizacaoEstoqueMateriaPrimaProducaoBlocos;
    }

    public void setLocalizacaoEstoqueMateriaPrimaProducaoBlocos(LocalizacaoEstoque localizacaoEstoqueMateriaPrimaProducaoBlocos) {
        Object oldValue = this.localizacaoEstoqueMateriaPrimaProducaoBlocos;
        this.localizacaoEstoqueMateriaPrimaProducaoBlocos = localizacaoEstoqueMateriaPrimaProducaoBlocos;
        changeSupport.firePropertyChange("localizacaoEstoqueMateriaPrimaProducaoBlocos", oldValue, localizacaoEstoqueMateriaPrimaProducaoBlocos);
    }

    public LocalFabricacao getLocalFabricacao1() {
        return localFabricacao1;
    }

    public void setLocalFabricacao1(LocalFabricacao localFabricacao1) {
        Object oldValue = this.localFabricacao1;
        this.localFabricacao1 = localFabricacao1;
        changeSupport.firePropertyChange("localFabricacao1", oldValue, localFabricacao1);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueBlocos1() {
        return localizacaoEstoqueBlocos1;
    }

    public void setLocalizacaoEstoqueBlocos1(LocalizacaoEstoque localizacaoEstoqueBlocos1) {
        Object oldValue = this.localizacaoEstoqueBlocos1;
        this.localizacaoEstoqueBlocos1 = localizacaoEstoqueBlocos1;
        changeSupport.firePropertyChange("localizacaoEstoqueBlocos1", oldValue, localizacaoEstoqueBlocos1);
    }

    public LocalizacaoEstoque getLocalizacaoEstoquePlacas1() {
        return localizacaoEstoquePlacas1;
    }

    public void setLocalizacaoEstoquePlacas1(LocalizacaoEstoque localizacaoEstoquePlacas1) {
        Object oldValue = this.localizacaoEstoquePlacas1;
        this.localizacaoEstoquePlacas1 = localizacaoEstoquePlacas1;
        changeSupport.firePropertyChange("localizacaoEstoquePlacas1", oldValue, localizacaoEstoquePlacas1);
    }

    public LocalFabricacao getLocalFabricacao2() {
        return localFabricacao2;
    }

    public void setLocalFabricacao2(LocalFabricacao localFabricacao2) {
        Object oldValue = this.localFabricacao2;
        this.localFabricacao2 = localFabricacao2;
        changeSupport.firePropertyChange("localFabricacao2", oldValue, localFabricacao2);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueBlocos2() {
        return localizacaoEstoqueBlocos2;
    }

    public void setLocalizacaoEstoqueBlocos2(LocalizacaoEstoque localizacaoEstoqueBlocos2) {
        Object oldValue = this.localizacaoEstoqueBlocos2;
        this.localizacaoEstoqueBlocos2 = localizacaoEstoqueBlocos2;
        changeSupport.firePropertyChange("localizacaoEstoqueBlocos2", oldValue, localizacaoEstoqueBlocos2);
    }

    public LocalizacaoEstoque getLocalizacaoEstoquePlacas2() {
        return localizacaoEstoquePlacas2;
    }

    public void setLocalizacaoEstoquePlacas2(LocalizacaoEstoque localizacaoEstoquePlacas2) {
        Object oldValue = this.localizacaoEstoquePlacas2;
        this.localizacaoEstoquePlacas2 = localizacaoEstoquePlacas2;
        changeSupport.firePropertyChange("localizacaoEstoquePlacas2", oldValue, localizacaoEstoquePlacas2);
    }

    public OperacaoEstoque getOperacaoEstoqueSaidaMateriaPrimaBlocos() {
        return operacaoEstoqueSaidaMateriaPrimaBlocos;
    }

    public void setOperacaoEstoqueSaidaMateriaPrimaBlocos(OperacaoEstoque operacaoEstoqueSaidaMateriaPrimaBlocos) {
        Object oldValue = this.operacaoEstoqueSaidaMateriaPrimaBlocos;
        this.operacaoEstoqueSaidaMateriaPrimaBlocos = operacaoEstoqueSaidaMateriaPrimaBlocos;
        changeSupport.firePropertyChange("operacaoEstoqueSaidaMateriaPrimaBlocos", oldValue, operacaoEstoqueSaidaMateriaPrimaBlocos);
    }

    public OperacaoEstoque getOperacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos() {
        return operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos;
    }

    public void setOperacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos(OperacaoEstoque operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos) {
        Object oldValue = this.operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos;
        this.operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos = operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos;
        changeSupport.firePropertyChange("operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos", oldValue, operacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos);
    }

    public OperacaoEstoque getOperacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos() {
        return operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos;
    }

    public void setOperacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos(OperacaoEstoque operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos) {
        Object oldValue = this.operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos;
        this.operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos = operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos;
        changeSupport.firePropertyChange("operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos", oldValue, operacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos);
    }

    public OperacaoEstoque getOperacaoEstoqueEntradaProducaoBlocos() {
        return operacaoEstoqueEntradaProducaoBlocos;
    }

    public void setOperacaoEstoqueEntradaProducaoBlocos(OperacaoEstoque operacaoEstoqueEntradaProducaoBlocos) {
        Object oldValue = this.operacaoEstoqueEntradaProducaoBlocos;
        this.operacaoEstoqueEntradaProducaoBlocos = operacaoEstoqueEntradaProducaoBlocos;
        changeSupport.firePropertyChange("operacaoEstoqueEntradaProducaoBlocos", oldValue, operacaoEstoqueEntradaProducaoBlocos);
    }

    public OperacaoEstoque getOperacaoEstoqueSaidaTransformacaoBlocosEmPlacas() {
        return operacaoEstoqueSaidaTransformacaoBlocosEmPlacas;
    }

    public void setOperacaoEstoqueSaidaTransformacaoBlocosEmPlacas(OperacaoEstoque operacaoEstoqueSaidaTransformacaoBlocosEmPlacas) {
        Object oldValue = this.operacaoEstoqueSaidaTransformacaoBlocosEmPlacas;
        this.operacaoEstoqueSaidaTransformacaoBlocosEmPlacas = operacaoEstoqueSaidaTransformacaoBlocosEmPlacas;
        changeSupport.firePropertyChange("operacaoEstoqueSaidaTransformacaoBlocosEmPlacas", oldValue, operacaoEstoqueSaidaTransformacaoBlocosEmPlacas);
    }

    public OperacaoEstoque getOperacaoEstoqueSaidaTransformacaoLaminasEmPlacas() {
        return operacaoEstoqueSaidaTransformacaoLaminasEmPlacas;
    }

    public void setOperacaoEstoqueSaidaTransformacaoLaminasEmPlacas(OperacaoEstoque operacaoEstoqueSaidaTransformacaoLaminasEmPlacas) {
        Object oldValue = this.operacaoEstoqueSaidaTransformacaoLaminasEmPlacas;
        this.operacaoEstoqueSaidaTransformacaoLaminasEmPlacas = operacaoEstoqueSaidaTransformacaoLaminasEmPlacas;
        changeSupport.firePropertyChange("operacaoEstoqueSaidaTransformacaoLaminasEmPlacas", oldValue, operacaoEstoqueSaidaTransformacaoLaminasEmPlacas);
    }

    public OperacaoEstoque getOperacaoEstoqueEntradaTransformacaoBlocosEmPlacas() {
        return operacaoEstoqueEntradaTransformacaoBlocosEmPlacas;
    }

    public void setOperacaoEstoqueEntradaTransformacaoBlocosEmPlacas(OperacaoEstoque operacaoEstoqueEntradaTransformacaoBlocosEmPlacas) {
        Object oldValue = this.operacaoEstoqueEntradaTransformacaoBlocosEmPlacas;
        this.operacaoEstoqueEntradaTransformacaoBlocosEmPlacas = operacaoEstoqueEntradaTransformacaoBlocosEmPlacas;
        changeSupport.firePropertyChange("operacaoEstoqueEntradaTransformacaoBlocosEmPlacas", oldValue, operacaoEstoqueEntradaTransformacaoBlocosEmPlacas);
    }

    public OperacaoEstoque getOperacaoEstoqueEntradaTransformacaoLaminasEmPlacas() {
        return operacaoEstoqueEntradaTransformacaoLaminasEmPlacas;
    }

    public void setOperacaoEstoqueEntradaTransformacaoLaminasEmPlacas(OperacaoEstoque operacaoEstoqueEntradaTransformacaoLaminasEmPlacas) {
        Object oldValue = this.operacaoEstoqueEntradaTransformacaoLaminasEmPlacas;
        this.operacaoEstoqueEntradaTransformacaoLaminasEmPlacas = operacaoEstoqueEntradaTransformacaoLaminasEmPlacas;
        changeSupport.firePropertyChange("operacaoEstoqueEntradaTransformacaoLaminasEmPlacas", oldValue, operacaoEstoqueEntradaTransformacaoLaminasEmPlacas);
    }

    public List<OperacaoProducao> getOperacoesMantidasPelaProducaoDeBlocos() {
        return operacoesMantidasPelaProducaoDeBlocos;
    }

    /**
     * Replacing the whole list fires an event. Mutating the old list in place before or after does
     * not.
     */
    public void setOperacoesMantidasPelaProducaoDeBlocos(List<OperacaoProducao> operacoesMantidasPelaProducaoDeBlocos) {
        Object oldValue = this.operacoesMantidasPelaProducaoDeBlocos;
        this.operacoesMantidasPelaProducaoDeBlocos = operacoesMantidasPelaProducaoDeBlocos;
        changeSupport.firePropertyChange("operacoesMantidasPelaProducaoDeBlocos", oldValue, operacoesMantidasPelaProducaoDeBlocos);
    }

    public String getLocalMedicaoTemperaturaBlocos() {
        return localMedicaoTemperaturaBlocos;
    }

    public void setLocalMedicaoTemperaturaBlocos(String localMedicaoTemperaturaBlocos) {
        Object oldValue = this.localMedicaoTemperaturaBlocos;
        this.localMedicaoTemperaturaBlocos = localMedicaoTemperaturaBlocos;
        changeSupport.firePropertyChange("localMedicaoTemperaturaBlocos", oldValue, localMedicaoTemperaturaBlocos);
    }

    public Double getPercentualAdmissivelGanhoMateriaPrimaBlocos() {
        return percentualAdmissivelGanhoMateriaPrimaBlocos;
    }

    public void setPercentualAdmissivelGanhoMateriaPrimaBlocos(Double percentualAdmissivelGanhoMateriaPrimaBlocos) {
        Object oldValue = this.percentualAdmissivelGanhoMateriaPrimaBlocos;
        this.percentualAdmissivelGanhoMateriaPrimaBlocos = percentualAdmissivelGanhoMateriaPrimaBlocos;
        changeSupport.firePropertyChange("percentualAdmissivelGanhoMateriaPrimaBlocos", oldValue, percentualAdmissivelGanhoMateriaPrimaBlocos);
    }

    public Double getPercentualAdmissivelPerdaMateriaPrimaBlocos() {
        return percentualAdmissivelPerdaMateriaPrimaBlocos;
    }

    public void setPercentualAdmissivelPerdaMateriaPrimaBlocos(Double percentualAdmissivelPerdaMateriaPrimaBlocos) {
        Object oldValue = this.percentualAdmissivelPerdaMateriaPrimaBlocos;
        this.percentualAdmissivelPerdaMateriaPrimaBlocos = percentualAdmissivelPerdaMateriaPrimaBlocos;
        changeSupport.firePropertyChange("percentualAdmissivelPerdaMateriaPrimaBlocos", oldValue, percentualAdmissivelPerdaMateriaPrimaBlocos);
    }

    public String getCdsOperacoesMantidasPelaProducaoDeBlocos() {
        return cdsOperacoesMantidasPelaProducaoDeBlocos;
    }

    public void setCdsOperacoesMantidasPelaProducaoDeBlocos(String cdsOperacoesMantidasPelaProducaoDeBlocos) {
        Object oldValue = this.cdsOperacoesMantidasPelaProducaoDeBlocos;
        this.cdsOperacoesMantidasPelaProducaoDeBlocos = cdsOperacoesMantidasPelaProducaoDeBlocos;
        changeSupport.firePropertyChange("cdsOperacoesMantidasPelaProducaoDeBlocos", oldValue, cdsOperacoesMantidasPelaProducaoDeBlocos);
    }

    public String getCheckListBateriaBlocosAsString() {
        return checkListBateriaBlocosAsString;
    }

    public void setCheckListBateriaBlocosAsString(String checkListBateriaBlocosAsString) {
        Object oldValue = this.checkListBateriaBlocosAsString;
        this.checkListBateriaBlocosAsString = checkListBateriaBlocosAsString;
        changeSupport.firePropertyChange("checkListBateriaBlocosAsString", oldValue, checkListBateriaBlocosAsString);
    }

    public SetorProducao getSetorPlacas() {
        return setorPlacas;
    }

    /**
     * The sector is stored with no link to the three slab operations below. Setting it does not
     * change them.
     */
    public void setSetorPlacas(SetorProducao setorPlacas) {
        Object oldValue = this.setorPlacas;
        this.setorPlacas = setorPlacas;
        changeSupport.firePropertyChange("setorPlacas", oldValue, setorPlacas);
    }

    public OperacaoProducao getOperacaoDescasque() {
        return operacaoDescasque;
    }

    public void setOperacaoDescasque(OperacaoProducao operacaoDescasque) {
        Object oldValue = this.operacaoDescasque;
        this.operacaoDescasque = operacaoDescasque;
        changeSupport.firePropertyChange("operacaoDescasque", oldValue, operacaoDescasque);
    }

    public OperacaoProducao getOperacaoLaminacao() {
        return operacaoLaminacao;
    }

    public void setOperacaoLaminacao(OperacaoProducao operacaoLaminacao) {
        Object oldValue = this.operacaoLaminacao;
        this.operacaoLaminacao = operacaoLaminacao;
        changeSupport.firePropertyChange("operacaoLaminacao", oldValue, operacaoLaminacao);
    }

    public OperacaoProducao getOperacaoRecorte() {
        return operacaoRecorte;
    }

    public void setOperacaoRecorte(OperacaoProducao operacaoRecorte) {
        Object oldValue = this.operacaoRecorte;
        this.operacaoRecorte = operacaoRecorte;
        changeSupport.firePropertyChange("operacaoRecorte", oldValue, operacaoRecorte);
    }

    public GrupoProduto getGrupoProdutoMateriaPrima() {
        return grupoProdutoMateriaPrima;
    }

    public void setGrupoProdutoMateriaPrima(GrupoProduto grupoProdutoMateriaPrima) {
        Object oldValue = this.grupoProdutoMateriaPrima;
        this.grupoProdutoMateriaPrima = grupoProdutoMateriaPrima;
        changeSupport.firePropertyChange("grupoProdutoMateriaPrima", oldValue, grupoProdutoMateriaPrima);
    }

    public List<SubGrupoProduto> getSubGruposProdutosPoliol() {
        return subGruposProdutosPoliol;
    }

    /**
     * isPoliol reads this field through the getter at call time, so a replacement list applies
     * from the next isPoliol call. Passing null here makes the next isPoliol call throw
     * NullPointerException.
     */
    public void setSubGruposProdutosPoliol(List<SubGrupoProduto> subGruposProdutosPoliol) {
        Object oldValue = this.subGruposProdutosPoliol;
        this.subGruposProdutosPoliol = subGruposProdutosPoliol;
        changeSupport.firePropertyChange("subGruposProdutosPoliol", oldValue, subGruposProdutosPoliol);
    }

    public String getCdsSubGruposProdutosPoliol() {
        return cdsSubGruposProdutosPoliol;
    }

    public void setCdsSubGruposProdutosPoliol(String cdsSubGruposProdutosPoliol) {
        Object oldValue = this.cdsSubGruposProdutosPoliol;
        this.cdsSubGruposProdutosPoliol = cdsSubGruposProdutosPoliol;
        changeSupport.firePropertyChange("cdsSubGruposProdutosPoliol", oldValue, cdsSubGruposProdutosPoliol);
    }
    
    /* Métodos Auxiliares */
    
    public boolean isPoliol(Produto produto) {
        // produto must be non-null. A product whose subgroup is null counts as poliol only if the
        // list holds a null element, under the List.contains contract.
        SubGrupoProduto subGrupoProduto = produto.getSubGrupoProduto();
        return getSubGruposProdutosPoliol().contains(subGrupoProduto);
    }
    
    public LocalizacaoEstoque getLocalizacaoEstoqueBlocos(Programacao programacao) {
        // For example, with localFabricacao1 = A and localFabricacao2 = B, a schedule at B gets
        // localizacaoEstoqueBlocos2. A schedule at A, at an unlisted site C, or with no site gets
        // localizacaoEstoqueBlocos1. If A and B are equal, site 1 wins.
        return isLocalFabricacao2(programacao) ? localizacaoEstoqueBlocos2 : localizacaoEstoqueBlocos1;
    }

    /**
     * The slab stock location for the schedule's manufacturing site, chosen as in
     * getLocalizacaoEstoqueBlocos.
     */
    public LocalizacaoEstoque getLocalizacaoEstoquePlacas(Programacao programacao) {
        // Uses the same isLocalFabricacao2 test as the blocks lookup. While the site fields stay
        // unchanged, the blocks location and the slabs location for one schedule come from the
        // same site's pair.
        return isLocalFabricacao2(programacao) ? localizacaoEstoquePlacas2 : localizacaoEstoquePlacas1;
    }

    /**
     * True only when the schedule's site is site 2 and not site 1. Site 1 is the default: a
     * schedule with no site or an unknown one gets its locations (caso não tenha sido selecionado
     * nenhum local de fabricação ou ele seja desconhecido).
     */
    private boolean isLocalFabricacao2(Programacao programacao) {
        // equals is called on localFabricacao1, so it must not be null here. programacao must not
        // be null either. A schedule whose site is null is not site 2 either, since equals(null) is
        // false under the Object.equals contract.
        return !this.getLocalFabricacao1().equals(programacao.getLocalFabricacao())
            && this.getLocalFabricacao2() != null && this.getLocalFabricacao2().equals(programacao.getLocalFabricacao());
    }
    
}
