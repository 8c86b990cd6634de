package com.renlera.producao.blocos.service;

import static org.junit.Assert.assertEquals;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.geral.domain.Empresa;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoBloqueira;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The production screen of a bloqueira with programming: the block to produce comes with one
 * raw-material line per weighed component of its formula, its need scaled to the block's volume,
 * and a lot line with no balance yet. Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ProducaoBlocoServiceTest {

	@Resource
	private ProducaoBlocoService producaoBlocoService;

	@Resource
	private BlocoProduzirBuilder blocoProduzirBuilder;

	@Resource
	private DAO dao;

	@Test
	public void telaDeProducaoTrazAsNecessidadesDasMateriasPrimas() {
		Empresa empresa = new Empresa();
		dao.save(empresa);
		LocalizacaoEstoque localizacao = new LocalizacaoEstoque();
		localizacao.setEmpresa(empresa);
		dao.save(localizacao);
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		dao.save(parametro);

		UnidadeMedida kg = new UnidadeMedida();
		kg.setCdUnidadeMedida("KG");
		kg.setQuantidadeCasasDecimais(3);
		dao.save(kg);
		Maquina balanca = new Maquina();
		balanca.setUnidadeMedidaLeitura(kg);
		balanca.setIncrementoDecimal(0.1d);
		balanca.setPrecisaoDecimal(1);
		dao.save(balanca);
		Produto poliol = new Produto();
		poliol.setCdProduto("POLIOL TESTE");
		poliol.setUnidadeMedidaA(kg);
		dao.save(poliol);
		// 50 kg for 10 m3 of block.
		Formula formula = new Formula();
		formula.setVolume(10d);
		formula.setUnidadeBase(kg);
		dao.save(formula);
		FormulaComponente componente = new FormulaComponente();
		componente.setFormula(formula);
		componente.setProduto(poliol);
		componente.setBalanca(balanca);
		componente.setQuantidadeBase(50d);
		dao.save(componente);

		Programacao programacao = new Programacao();
		dao.save(programacao);
		Bateria bateria = new Bateria();
		bateria.setProgramacao(programacao);
		bateria.setDtBateria(new LocalDate(2024, 3, 5));
		bateria.setNumeroBateria(1);
		dao.save(bateria);
		// A 2 m3 block: 2000 x 1000 x 1000 mm.
		ProgramacaoBloqueira programacaoBloqueira = new ProgramacaoBloqueira();
		programacaoBloqueira.setBateria(bateria);
		programacaoBloqueira.setNumeroBloqueira(97);
		programacaoBloqueira.setFormula(formula);
		programacaoBloqueira.setProduto(poliol);
		programacaoBloqueira.setComprimento(2000d);
		programacaoBloqueira.setLargura(1000d);
		programacaoBloqueira.setAltura(1000d);
		programacaoBloqueira.setDimensoesBloqueira("2000x1000");
		programacaoBloqueira.setDimensoesBloqueiraAntes("2000x1000");
		dao.save(programacaoBloqueira);
		dao.flush();
		dao.clearSession();

		Bloco bloco = producaoBlocoService.getProducaoBloco(bateria, 97, localizacao).getBlocoProduzir();

		assertEquals(1, bloco.getMateriasPrimas().size());
		BlocoProdutoMateriaPrima materiaPrima = bloco.getMateriasPrimas().get(0);
		assertEquals(Double.valueOf(10d), materiaPrima.getNecessidade());
		assertEquals(Double.valueOf(0d), materiaPrima.getLotes().get(0).getSaldoFinal());

		bloco.setVolumeM3(1d);
		blocoProduzirBuilder.updateMateriasPrimas(bloco, localizacao);
		assertEquals(1, bloco.getMateriasPrimas().size());
		assertEquals(Double.valueOf(5d), bloco.getMateriasPrimas().get(0).getNecessidade());
	}
}
