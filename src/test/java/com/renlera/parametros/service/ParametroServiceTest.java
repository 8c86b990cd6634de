/*
 * Tests the integration and production parameter services of a company inside one rolled-back
 * transaction per test. Each test works on a fresh company from inserirEmpresa, saves parameters
 * through a service or the DAO, then flushes and clears the session so the service's get reads
 * from the database instead of the session's cached objects. The production tests check that codes
 * given as text are resolved against stored operations and subgroups, that unknown or non-numeric
 * entries are dropped, and that the stored strings come back ordered.
 */
package com.renlera.parametros.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.GrupoProduto;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.sistema.domain.Usuario;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The parameters of a company: integration (directories and users of the imports) and production
 * (operations kept by the block production and polyol subgroups, given by their codes, and the
 * bloqueira numbers). Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ParametroServiceTest {

	@Resource
	private ParametroIntegracaoService parametroIntegracaoService;

	@Resource
	private ParametroProducaoCustomService parametroProducaoCustomService;

	@Resource
	private DAO dao;

	private Empresa empresa;

	/**
	 * A new company for each test; its id, generated by save, keys the parameters.
	 */
	@Before
	public void inserirEmpresa() {
		empresa = new Empresa();
		dao.save(empresa);
	}

	@Test
	public void parametrosDeIntegracaoDaEmpresa() {
		Usuario usuario = new Usuario();
		usuario.setNmUsuario("importador");
		dao.save(usuario);
		ParametroIntegracao parametro = new ParametroIntegracao();
		parametro.setEmpresa(empresa);
		parametro.setUrlDiretorioImportacaoProdutos("/tmp/produtos");
		parametro.setUsuarioImportacaoProdutos(usuario);
		parametroIntegracaoService.save(parametro);
		dao.flush();
		// Flush then clear, so get loads the stored row instead of the object just saved.
		dao.clearSession();

		ParametroIntegracao salvo = parametroIntegracaoService.get(empresa);
		dao.clearSession();
		// The parameter row takes the company's id as its own, one parameter per company.
		assertEquals(empresa.getIdEmpresa(), salvo.getIdParametroIntegracao());
		assertEquals("/tmp/produtos", salvo.getUrlDiretorioImportacaoProdutos());
		assertEquals("importador", salvo.getUsuarioImportacaoProdutos().getNmUsuario());
	}

	@Test
	public void parametroDeIntegracaoSemEmpresaNaoEhSalvo() {
		ParametroIntegracao parametro = new ParametroIntegracao();
		try {
			parametroIntegracaoService.save(parametro);
			fail();
		} catch (RenleraException e) {
			// The rejection points to the company lookup component as its first error.
			assertEquals("lkpEmpresa.tfIdentificador", e.getErrors().get(0).getComponentId().getComponentName());
		}
		// No id was assigned, so nothing was stored.
		assertNull(parametro.getIdParametroIntegracao());
	}

	@Test
	public void parametrosDeProducaoGuardamOperacoesESubgruposPelosCodigos() {
		// Stored in the order T9B2, T9B1, which shows that the result below is ordered by code,
		// not by insertion.
		operacao("T9B2");
		operacao("T9B1");
		GrupoProduto grupo = new GrupoProduto();
		grupo.setCdGrupoProduto("T9G");
		dao.save(grupo);
		SubGrupoProduto poliol = subGrupo(grupo, 3);
		subGrupo(grupo, 7);
		SubGrupoProduto outro = subGrupo(grupo, 8);
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		parametro.setOperacoesMantidasPelaProducaoDeBlocos(new ArrayList<OperacaoProducao>());
		// "T9BX" names no stored operation and must be dropped; the list starts empty so the codes
		// alone decide its content.
		parametro.setCdsOperacoesMantidasPelaProducaoDeBlocos("T9B2,T9BX,T9B1");
		parametro.setSubGruposProdutosPoliol(new ArrayList<SubGrupoProduto>());
		// A subgroup code is the group code, "-" and the subgroup number; the space after the
		// comma is tolerated, and subgroup 8 is left out.
		parametro.setCdsSubGruposProdutosPoliol("T9G-7, T9G-3");
		parametroProducaoCustomService.save(parametro);
		dao.flush();
		dao.clearSession();

		ParametroProducaoCustom salvo = parametroProducaoCustomService.get(empresa);
		assertEquals("T9B1,T9B2", salvo.getCdsOperacoesMantidasPelaProducaoDeBlocos());
		assertEquals("T9G-3,T9G-7", salvo.getCdsSubGruposProdutosPoliol());
		// isPoliol matches the product's subgroup against the stored list; the products are built
		// in memory only.
		assertTrue(salvo.isPoliol(produto(poliol)));
		assertFalse(salvo.isPoliol(produto(outro)));
	}

	@Test
	public void numerosDasBloqueirasSaoOsNumericosInformados() {
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		// Stored through the DAO with no bloqueiras, so only updateNumerosBloqueiras sets them.
		dao.save(parametro);
		dao.flush();
		dao.clearSession();

		// "x" and the empty entry are dropped, leaving "1,2,14" and the list [1, 2, 14].
		parametroProducaoCustomService.updateNumerosBloqueiras(empresa, "1,2,x,,14");
		dao.flush();
		dao.clearSession();

		ParametroProducaoCustom salvo = parametroProducaoCustomService.get(empresa);
		assertEquals("1,2,14", salvo.getNumerosBloqueiras());
		assertEquals(Arrays.asList(1, 2, 14), salvo.getNumerosBloqueirasAsIntArray());
	}

	private void operacao(String cdOperacao) {
		OperacaoProducao operacao = new OperacaoProducao();
		operacao.setCdOperacao(cdOperacao);
		dao.save(operacao);
	}

	private SubGrupoProduto subGrupo(GrupoProduto grupo, int cdSubGrupoProduto) {
		SubGrupoProduto subGrupo = new SubGrupoProduto();
		subGrupo.setGrupoProduto(grupo);
		subGrupo.setCdSubGrupoProduto(cdSubGrupoProduto);
		dao.save(subGrupo);
		return subGrupo;
	}

	/**
	 * Never saved; only the subgroup matters to isPoliol.
	 */
	private Produto produto(SubGrupoProduto subGrupo) {
		Produto produto = new Produto();
		produto.setSubGrupoProduto(subGrupo);
		return produto;
	}
}
