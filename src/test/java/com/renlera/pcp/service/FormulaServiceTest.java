/*
 * The test saves a formula with two components, each on its own scale, and then clears the
 * session. It hands the builder a block holding only a Formula that carries the id, so
 * updateMateriasPrimas must load the formula and its components from the database. The expected
 * need comes from three values together: the block's volume, the formula's base volume and the
 * poliol scale's step. The empresa's production parameter supplies the poliol subgroups, and the
 * raw-material location belongs to the same empresa.
 */
package com.renlera.pcp.service;

import static org.junit.Assert.assertEquals;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.GrupoProduto;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.geral.domain.Empresa;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.producao.blocos.service.BlocoProduzirBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The rules of a formula's components in the raw-material needs of a block to produce
 * (BlocoProduzirBuilder.updateMateriasPrimas, the formula loaded with its components through
 * FormulaService), beside the scaled need ProducaoBlocoServiceTest checks: the need is weighed in
 * the scale's steps, a component whose scale reads nothing is left out, a polyol is listed.
 * Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class FormulaServiceTest {

	@Resource
	private BlocoProduzirBuilder blocoProduzirBuilder;

	@Resource
	private DAO dao;

	@Test
	public void componentesDaFormulaPelasSuasBalancas() {
		Empresa empresa = new Empresa();
		dao.save(empresa);
		LocalizacaoEstoque materiasPrimas = new LocalizacaoEstoque();
		materiasPrimas.setEmpresa(empresa);
		// This stock location is passed to updateMateriasPrimas, reloaded after the session is
		// cleared.
		dao.save(materiasPrimas);
		GrupoProduto grupo = new GrupoProduto();
		grupo.setCdGrupoProduto("T9F");
		dao.save(grupo);
		SubGrupoProduto subGrupoPoliol = new SubGrupoProduto();
		subGrupoPoliol.setGrupoProduto(grupo);
		subGrupoPoliol.setCdSubGrupoProduto(1);
		dao.save(subGrupoPoliol);
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		// This list is left empty. The poliol subgroup is the only poliol subgroup, so only the
		// poliol is expected among polioisNovos.
		parametro.setOperacoesMantidasPelaProducaoDeBlocos(new ArrayList<OperacaoProducao>());
		parametro.setSubGruposProdutosPoliol(new ArrayList<>(Arrays.asList(subGrupoPoliol)));
		dao.save(parametro);

		UnidadeMedida quilo = new UnidadeMedida();
		quilo.setCdUnidadeMedida("KG");
		quilo.setQuantidadeCasasDecimais(2);
		dao.save(quilo);
		Produto poliol = new Produto();
		poliol.setCdProduto("POLIOL TESTE");
		poliol.setSubGrupoProduto(subGrupoPoliol);
		dao.save(poliol);
		Produto aditivo = new Produto();
		aditivo.setCdProduto("ADITIVO TESTE");
		dao.save(aditivo);

		// 51.3 kg of poliol per 10 m³, weighed on a scale of 0.5 kg steps; the additive's scale
		// reads nothing.
		Formula formula = new Formula();
		formula.setVolume(10d);
		formula.setUnidadeBase(quilo);
		formula.setTempoMistura(90);
		formula.setComponentes(new ArrayList<FormulaComponente>());
		// balanca(quilo) gives the poliol's scale a reading unit, and balanca(null) leaves the
		// additive's scale without one.
		componente(formula, poliol, 51.3d, balanca(quilo));
		componente(formula, aditivo, 2d, balanca(null));
		dao.save(formula);
		dao.flush();
		dao.clearSession();

		Bloco bloco = new Bloco();
		Formula daBloqueira = new Formula();
		// A new Formula holding only the id, so the components and mixing time expected below must
		// come from the stored formula.
		daBloqueira.setIdFormula(formula.getIdFormula());
		bloco.setFormula(daBloqueira);
		// Two m³ against the formula's 10 m³ scales each base quantity by 2 / 10 = 0.2.
		bloco.setVolumeM3(2d);
		blocoProduzirBuilder.updateMateriasPrimas(bloco, dao.get(LocalizacaoEstoque.class, materiasPrimas.getIdLocalizacaoEstoque()));

		// The mixing time is copied from the stored formula.
		assertEquals(Integer.valueOf(90), bloco.getTempoMistura());
		// Only the poliol is listed; the additive, whose scale has no reading unit, is left out.
		assertEquals(1, bloco.getMateriasPrimas().size());
		BlocoProdutoMateriaPrima materiaPrima = bloco.getMateriasPrimas().get(0);
		assertEquals(poliol.getIdProduto(), materiaPrima.getProduto().getIdProduto());
		// 51.3 x 2 / 10 = 10.26 kg, weighed as 10.5.
		assertEquals(Double.valueOf(10.5d), materiaPrima.getNecessidade());
		assertEquals(Arrays.asList(poliol), bloco.getPolioisNovos());
	}

	/**
	 * Every scale here steps by 0.5 with one decimal place; only the reading unit differs between
	 * them.
	 */
	private Maquina balanca(UnidadeMedida unidadeMedidaLeitura) {
		Maquina balanca = new Maquina();
		balanca.setUnidadeMedidaLeitura(unidadeMedidaLeitura);
		balanca.setIncrementoDecimal(0.5d);
		balanca.setPrecisaoDecimal(1);
		dao.save(balanca);
		return balanca;
	}

	/**
	 * The component is only added to the formula's list, so the test relies on saving the formula
	 * to store it.
	 */
	private void componente(Formula formula, Produto produto, Double quantidadeBase, Maquina balanca) {
		FormulaComponente componente = new FormulaComponente();
		componente.setFormula(formula);
		componente.setProduto(produto);
		componente.setQuantidadeBase(quantidadeBase);
		componente.setBalanca(balanca);
		formula.getComponentes().add(componente);
	}
}
