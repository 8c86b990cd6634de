package com.renlera.producao;

import java.util.ArrayList;

import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SituacaoBloco;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

/**
 * The rows the block and plate production tests insert: a company with its production
 * parameters, operations, programações, batteries, a product, a formula and blocks. Blocks measure
 * 2000 x 1000 x 1000 mm (2 m3); the formula accepts real densities from 20 to 30.
 */
public class DadosProducaoTeste {

	private final DAO dao;
	private final SessionFactory sessionFactory;

	public DadosProducaoTeste(DAO dao, SessionFactory sessionFactory) {
		this.dao = dao;
		this.sessionFactory = sessionFactory;
	}

	public ParametroProducaoCustom parametro() {
		Empresa empresa = new Empresa();
		dao.save(empresa);
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		parametro.setOperacoesMantidasPelaProducaoDeBlocos(new ArrayList<OperacaoProducao>());
		parametro.setSubGruposProdutosPoliol(new ArrayList<SubGrupoProduto>());
		dao.save(parametro);
		return parametro;
	}

	/** An operation with a new id, or with the fixed id the code looks up (e.g. 18). */
	public OperacaoProducao operacao(Integer id) {
		if (id == null) {
			OperacaoProducao operacao = new OperacaoProducao();
			dao.save(operacao);
			return operacao;
		}
		sessionFactory.getCurrentSession().createNativeQuery("insert into OperacaoProducao (idOperacao) values (:id) on conflict do nothing").setParameter("id", id).executeUpdate();
		return dao.get(OperacaoProducao.class, id);
	}

	/** Active, opened long ago so it comes first among the active programações. */
	public Programacao programacao(Empresa empresa, OperacaoProducao... operacoes) {
		Programacao programacao = new Programacao();
		programacao.setEmpresa(empresa);
		programacao.setCdProgramacao("T9C-" + System.nanoTime());
		programacao.setDmSituacao(AtivoInativo.ATIVO);
		programacao.setDtAbertura(new LocalDate(2000, 1, 1));
		programacao.setOperacoes(new ArrayList<OperacaoProgramacao>());
		for (OperacaoProducao operacaoProducao : operacoes) {
			OperacaoProgramacao operacao = new OperacaoProgramacao();
			operacao.setOperacaoProducao(operacaoProducao);
			operacao.setQuantidadePrincipal(0d);
			programacao.add(operacao);
		}
		dao.save(programacao);
		return programacao;
	}

	public Bateria bateria(Programacao programacao, LocalDate dtBateria, int numeroBateria) {
		Bateria bateria = new Bateria();
		bateria.setProgramacao(programacao);
		bateria.setDtBateria(dtBateria);
		bateria.setNumeroBateria(numeroBateria);
		dao.save(bateria);
		return bateria;
	}

	public Produto produto(String cdProduto) {
		Produto produto = new Produto();
		produto.setCdProduto(cdProduto);
		produto.setCdProdutoAbreviado(cdProduto);
		produto.setNmProduto("PRODUTO " + cdProduto);
		produto.setDensidade(25d);
		dao.save(produto);
		return produto;
	}

	/** The unit with that code, added when the database has none. */
	public UnidadeMedida unidade(String cdUnidadeMedida, int quantidadeCasasDecimais) {
		UnidadeMedida unidade = (UnidadeMedida) dao.uniqueResult(" select unme from UnidadeMedida unme where unme.cdUnidadeMedida = ? ", new Object[] { cdUnidadeMedida });
		if (unidade == null) {
			unidade = new UnidadeMedida();
			unidade.setCdUnidadeMedida(cdUnidadeMedida);
			unidade.setQuantidadeCasasDecimais(quantidadeCasasDecimais);
			dao.save(unidade);
		}
		return unidade;
	}

	/** Curing 60 minutes in the bloqueira and 120 in stock. */
	public Formula formula() {
		Formula formula = new Formula();
		formula.setNmFormula("FORMULA T9C");
		formula.setTempoCuraProcessoMinutos(60);
		formula.setTempoCuraEstoqueMinutos(120);
		formula.setTemperaturaComponentesMinima(10d);
		formula.setTemperaturaComponentesMaxima(40d);
		formula.setDensidadeRealMinima(20d);
		formula.setDensidadeRealMaxima(30d);
		formula.setDensidadeProdutoFinalMinima(20d);
		formula.setDensidadeProdutoFinalMaxima(30d);
		formula.setComponentes(new ArrayList<FormulaComponente>());
		dao.save(formula);
		return formula;
	}

	/** A block with the next number, produced at dtHrProducao. */
	public Bloco bloco(Bateria bateria, int numeroBloqueira, Produto produto, Formula formula, SituacaoBloco situacao, LocalDateTime dtHrProducao) {
		Integer ultimoNumero = (Integer) dao.uniqueResult(" select coalesce(max(bloc.numeroBloco), 0) from Bloco bloc ", new Object[] {});
		Bloco bloco = new Bloco();
		bloco.setBateria(bateria);
		bloco.setNumeroBloco(ultimoNumero + 1);
		bloco.setNumeroBloqueira(numeroBloqueira);
		bloco.setProduto(produto);
		bloco.setFormula(formula);
		bloco.setComprimento(2000d);
		bloco.setLargura(1000d);
		bloco.setAltura(1000d);
		bloco.setVolumeM3(2d);
		bloco.setTempoMistura(60);
		bloco.setTemperaturaAmbiente(25d);
		bloco.setTemperaturaIso(25d);
		bloco.setTemperaturaPoliol(25d);
		bloco.setDmSituacao(situacao);
		bloco.setDtHrProducao(dtHrProducao);
		bloco.setMateriasPrimas(new ArrayList<BlocoProdutoMateriaPrima>());
		dao.save(bloco);
		return bloco;
	}

	/**
	 * A line of raw material consumed by the block from one lot, as the production leaves it: the
	 * lot's balance before the block and the scale's reading after it.
	 */
	public BlocoLoteMateriaPrima consumo(Bloco bloco, Lote lote, Double saldoInicial, Double acumulado) {
		BlocoProdutoMateriaPrima materiaPrima = new BlocoProdutoMateriaPrima();
		materiaPrima.setProduto(lote.getProduto());
		bloco.addMateriaPrima(materiaPrima);
		BlocoLoteMateriaPrima consumo = new BlocoLoteMateriaPrima();
		materiaPrima.addLote(consumo);
		consumo.setLote(lote);
		consumo.setSaldoInicial(saldoInicial);
		consumo.setAcumulado(acumulado);
		return consumo;
	}

	/** A stock movement of the lot at the location. */
	public void movimento(Lote lote, LocalizacaoEstoque localizacao, EntradaSaida sentido, NormalCancelado situacao, Double quantidadeA) {
		MovimentoEstoque movimento = new MovimentoEstoque();
		movimento.setLote(lote);
		movimento.setProduto(lote.getProduto());
		movimento.setLocalizacaoEstoque(localizacao);
		movimento.setDmSentido(sentido);
		movimento.setDmSituacao(situacao);
		movimento.setQuantidadeA(quantidadeA);
		movimento.setQuantidadeB(quantidadeA);
		dao.save(movimento);
	}

	/** Writes what was inserted and empties the session, so the services read it as a later request would. */
	public void gravar() {
		dao.flush();
		dao.clearSession();
	}
}
