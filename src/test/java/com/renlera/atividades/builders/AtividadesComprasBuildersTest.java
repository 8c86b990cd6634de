/*
 * Checks the purchasing activity builders against rows saved inside a transaction that Spring
 * rolls back after each test. Before each test a new company is saved and today's date is fixed.
 * The helper methods create requisitions, material requests, receipt schedules, contacts and lots
 * for that company. filtro saves a new user holding one responsibility and returns a filter for
 * that user and company. Each test gets activities from one builder, keeps only those for its own
 * rows where other data could also match, and checks their count, the linked entity, and the
 * title, text and deadline through assertAtividade.
 */
package com.renlera.atividades.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renlera.atividades.domain.AtividadeUsuario;
import com.renlera.atividades.domain.AtividadeUsuarioAgendarRecebimentoCompra;
import com.renlera.atividades.domain.AtividadeUsuarioAnaliseSolicitacaoMaterial;
import com.renlera.atividades.domain.AtividadeUsuarioAprovacaoRequisicaoCompraMaterial;
import com.renlera.atividades.domain.AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra;
import com.renlera.atividades.domain.AtividadeUsuarioContactarRecebimentoCompra;
import com.renlera.atividades.domain.AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioGeracaoOrdemCompraParaRequisicao;
import com.renlera.compras.domain.AgendamentoRecebimentoCompra;
import com.renlera.compras.domain.AgendamentoRecebimentoCompraItem;
import com.renlera.compras.domain.ItemRequisicaoCompraMaterial;
import com.renlera.compras.domain.RequisicaoCompraMaterial;
import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.estoque.domain.AnaliseSolicitacaoMaterial;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.estoque.domain.SolicitacaoMaterial;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.ContatoPlanejamentoLogistico;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.sistema.domain.ConfiguracaoResponsabilidadeUsuario;
import com.renlera.sistema.domain.Usuario;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The purchasing activities, each through its builder bean for a user configured as the one
 * responsible, with rows that meet the kind's conditions and rows that don't. The data is rolled
 * back with the test's transaction.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class AtividadesComprasBuildersTest {

	/**
	 * Deadline time the tests expect when an activity's deadline comes from a day alone. It
	 * differs from the 10:00 and 08:00 hours set by the helpers, so a deadline built from those
	 * hours would fail the assertions.
	 */
	private static final LocalTime HORA_PADRAO = new LocalTime(17, 18, 0);

	@Resource
	private DAO dao;
	@Resource
	private AtividadeUsuarioAgendarRecebimentoCompraBuilder atividadeUsuarioAgendarRecebimentoCompraBuilder;
	@Resource
	private AtividadeUsuarioAnaliseSolicitacaoMaterialBuilder atividadeUsuarioAnaliseSolicitacaoMaterialBuilder;
	@Resource
	private AtividadeUsuarioAprovacaoRequisicaoCompraMaterialBuilder atividadeUsuarioAprovacaoRequisicaoCompraMaterialBuilder;
	@Resource
	private AtividadeUsuarioAvaliarAgendamentoRequisicaoCompraBuilder atividadeUsuarioAvaliarAgendamentoRequisicaoCompraBuilder;
	@Resource
	private AtividadeUsuarioContactarRecebimentoCompraBuilder atividadeUsuarioContactarRecebimentoCompraBuilder;
	@Resource
	private AtividadeUsuarioGeracaoOrdemCompraParaRequisicaoBuilder atividadeUsuarioGeracaoOrdemCompraParaRequisicaoBuilder;
	@Resource
	private AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedorBuilder atividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedorBuilder;

	/**
	 * Reset before every test and read by the helpers and by filtro. Two tests replace it with an
	 * empty company halfway through to check that the builder then returns nothing.
	 */
	private Empresa empresa;
	private LocalDate hoje;

	@Before
	public void criarEmpresa() {
		// A fresh company per test lets the count-based tests expect exactly 2: the filter is
		// scoped to this company, which holds only the requisitions saved here.
		empresa = new Empresa();
		dao.save(empresa);
		// Taken once per test, so every date saved and every expected deadline refer to the same
		// day.
		hoje = new LocalDate();
	}

	@Test
	public void agendarRecebimentoCompraListaRequisicaoComItemAgendavelSemAgendamento() {
		// Both requisitions wait for receipt and are flagged for scheduling. Only agendada gets a
		// schedule item pointing at its single item, so only pendente should produce an activity.
		RequisicaoCompraMaterial pendente = requisicao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO, SimNao.SIM);
		RequisicaoCompraMaterial agendada = requisicao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO, SimNao.SIM);
		AgendamentoRecebimentoCompraItem agendamento = new AgendamentoRecebimentoCompraItem();
		agendamento.setItemRequisicaoCompraMaterial(agendada.getItens().get(0));
		dao.save(agendamento);

		List<AtividadeUsuarioAgendarRecebimentoCompra> atividades = new ArrayList<>();
		// The builder may also return activities for rows outside this test, so only the two
		// requisitions made here are kept. The reference comparison expects the builder to return
		// the very instances saved in this transaction, which assertSame below also requires.
		for (AtividadeUsuarioAgendarRecebimentoCompra atividade : atividadeUsuarioAgendarRecebimentoCompraBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.AGENDAR_RECEBIMENTO_COMPRA))) {
			if (atividade.getRequisicaoCompraMaterial() == pendente || atividade.getRequisicaoCompraMaterial() == agendada) {
				atividades.add(atividade);
			}
		}

		assertEquals(1, atividades.size());
		assertSame(pendente, atividades.get(0).getRequisicaoCompraMaterial());
		assertAtividade(atividades.get(0), "Agendar recebimento de compra",
				"Agendar o recebimento da compra da requisição " + pendente.getIdRequisicaoCompraMaterial(), hoje.toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void avaliarAgendamentoListaRequisicaoComItemAindaSemDecisao() {
		// A null scheduling flag means no decision has been made yet, while NAO is a decision. So
		// semDecisao should be listed and decidida should not.
		RequisicaoCompraMaterial semDecisao = requisicao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO, null);
		RequisicaoCompraMaterial decidida = requisicao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO, SimNao.NAO);

		List<AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra> atividades = new ArrayList<>();
		for (AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra atividade : atividadeUsuarioAvaliarAgendamentoRequisicaoCompraBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.AVALIAR_AGENDAMENTO_DE_RECEBIMENTO_COMPRA))) {
			if (atividade.getRequisicaoCompraMaterial() == semDecisao || atividade.getRequisicaoCompraMaterial() == decidida) {
				atividades.add(atividade);
			}
		}

		assertEquals(1, atividades.size());
		assertSame(semDecisao, atividades.get(0).getRequisicaoCompraMaterial());
		assertAtividade(atividades.get(0), "Avaliar agendamento de recebimento de compra",
				"Verificar se o agendamento de recebimento da compra da requisição " + semDecisao.getIdRequisicaoCompraMaterial()
						+ " é necessário", hoje.toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void aprovacaoRequisicaoCompraResumeItensEmAprovacaoComMenorPrazo() {
		// The limit date is set after the save, and the flush below writes that change before the
		// builder queries. This item ends up with limit date today+3 at the helper's 10:00.
		requisicao(SituacaoItemRequisicaoCompraMaterial.EM_APROVACAO, null).getItens().get(0).setDtLimite(hoje.plusDays(3));
		// The more urgent item is due at today+2 09:00. The expected single activity takes its
		// deadline from this earliest limit, not from the other item's today+3 10:00.
		ItemRequisicaoCompraMaterial maisUrgente = requisicao(SituacaoItemRequisicaoCompraMaterial.EM_APROVACAO, null).getItens().get(0);
		maisUrgente.setDtLimite(hoje.plusDays(2));
		maisUrgente.setHrLimite(new LocalTime(9, 0));
		// An item waiting for issue is not in approval, so the expected count stays at 2 rather
		// than 3.
		requisicao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_EMISSAO, null);
		dao.flush();

		List<AtividadeUsuarioAprovacaoRequisicaoCompraMaterial> atividades = atividadeUsuarioAprovacaoRequisicaoCompraMaterialBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.APROVAR_COMPRAS_MATERIAIS));

		// A single summary activity counts all items in approval for the company, instead of one
		// activity per requisition.
		assertEquals(1, atividades.size());
		assertAtividade(atividades.get(0), "Aprovação de compra de material",
				"Existem 2 requisições de compra de materiais pendentes de aprovação", hoje.plusDays(2).toLocalDateTime(new LocalTime(9, 0)));

		// No item waiting for approval in the company: no activity (rather than one counting 0).
		empresa = new Empresa();
		// filtro reads the empresa field, so the next call targets this empty company.
		dao.save(empresa);
		assertTrue(atividadeUsuarioAprovacaoRequisicaoCompraMaterialBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.APROVAR_COMPRAS_MATERIAIS)).isEmpty());
	}

	@Test
	public void geracaoOrdemCompraContaItensAguardandoEmissao() {
		// Two items wait for purchase order issue and one is still in approval, so the expected
		// count is 2.
		requisicao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_EMISSAO, null);
		requisicao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_EMISSAO, null);
		requisicao(SituacaoItemRequisicaoCompraMaterial.EM_APROVACAO, null);

		List<AtividadeUsuarioGeracaoOrdemCompraParaRequisicao> atividades = atividadeUsuarioGeracaoOrdemCompraParaRequisicaoBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.EMITIR_ORDEM_COMPRA_REQUISICOES));

		assertEquals(1, atividades.size());
		// The deadline is today at 23:59:59 in every case, because these items have no limit date
		// set.
		assertAtividade(atividades.get(0), "Realizar emissão de OC para requisições",
				"Existem 2 requisições de compra de materiais sem ordem de compra", hoje.toLocalDateTime(new LocalTime(23, 59, 59)));

		// A count of 0 gives no activity.
		empresa = new Empresa();
		// Another empty company, so the filter matches no items and no activity is expected.
		dao.save(empresa);
		assertTrue(atividadeUsuarioGeracaoOrdemCompraParaRequisicaoBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.EMITIR_ORDEM_COMPRA_REQUISICOES)).isEmpty());
	}

	@Test
	public void analiseSolicitacaoMaterialListaSolicitacaoSemAnalise() {
		SolicitacaoMaterial pendente = solicitacao();
		SolicitacaoMaterial analisada = solicitacao();
		AnaliseSolicitacaoMaterial analise = new AnaliseSolicitacaoMaterial();
		// The analysis is linked to the request by id only, not by reference. Saving it is enough
		// to take analisada out of the expected result.
		analise.setIdSolicitacaoMaterial(analisada.getIdSolicitacaoMaterial());
		dao.save(analise);

		List<AtividadeUsuarioAnaliseSolicitacaoMaterial> atividades = atividadeUsuarioAnaliseSolicitacaoMaterialBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.ANALISAR_SOLICITACAO_MATERIAIS));

		assertEquals(1, atividades.size());
		assertSame(pendente, atividades.get(0).getSolicitacaoMaterial());
		assertAtividade(atividades.get(0), "Análise de solicitação de materiais",
				"Analisar a solicitação de material " + pendente.getIdSolicitacaoMaterial(), hoje.minusDays(1).toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void contactarRecebimentoCompraListaAgendamentoSemContatoConfirmadoDaPrevisaoAtual() {
		// All three schedules are forecast for today+4 at 08:00. confirmado has a successful
		// contact for that same day, so only semContato and remarcado are expected.
		AgendamentoRecebimentoCompra semContato = agendamento();
		AgendamentoRecebimentoCompra confirmado = agendamento();
		contato(confirmado, confirmado.getDtPrevista(), SimNao.SIM);
		// Confirmed for an earlier forecast, then the forecast moved: pending again.
		AgendamentoRecebimentoCompra remarcado = agendamento();
		contato(remarcado, remarcado.getDtPrevista().minusDays(1), SimNao.SIM);

		List<AtividadeUsuarioContactarRecebimentoCompra> atividades = atividadeUsuarioContactarRecebimentoCompraBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.COMUNICAR_RECEBIMENTO_COMPRA));

		// No filtering is done by identity here, so the count of 2 relies on the company holding
		// only these schedules. The test does not fix the order of the two activities, so it picks
		// the one for semContato.
		assertEquals(2, atividades.size());
		AtividadeUsuarioContactarRecebimentoCompra atividade = atividades.get(0).getAgendamento() == semContato ? atividades.get(0)
				: atividades.get(1);
		assertSame(semContato, atividade.getAgendamento());
		assertAtividade(atividade, "Comunicar previsão de recebimento de compra",
				"Comunicar os prazos para o recebimento da compra " + semContato.getId(), hoje.plusDays(4).toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void criarFormulacaoListaLoteDeFornecedorComSaldoESemFormula() {
		Produto produto = new Produto();
		produto.setNmProduto("POLIOL TESTE");
		// Only products flagged to control formulations by supplier lot are expected to produce
		// this kind of activity.
		produto.setDmControlarFormulacoesPorLoteFornecedor(SimNao.SIM);
		dao.save(produto);
		// Every lot gets a positive stock entry through lote. LF-100 stays without a formula,
		// LF-200 is named by a formula component below, and LF-300 gets no receipt.
		Lote loteSemFormula = lote(produto, "LF-100", 100d);
		lote(produto, "LF-200", 100d);
		FormulaComponente componente = new FormulaComponente();
		Formula formula = new Formula();
		dao.save(formula);
		componente.setFormula(formula);
		componente.setProduto(produto);
		// The component refers to the lot by its supplier lot text, and that alone is expected to
		// drop LF-200 from the result.
		componente.setLoteFornecedor("LF-200");
		dao.save(componente);
		Lote loteSemRecebimento = lote(produto, "LF-300", 50d);

		ClienteFornecedor fornecedor = new ClienteFornecedor();
		fornecedor.setNmRazaoSocial("QUIMICA FORNECEDORA LTDA");
		dao.save(fornecedor);
		RecebimentoMaterial recebimento = new RecebimentoMaterial();
		recebimento.setFornecedor(fornecedor);
		// A NORMAL receipt dated two days ago links LF-100 to the supplier. This receipt supplies
		// both the supplier name in the text and the deadline.
		recebimento.setDmSituacao(NormalCancelado.NORMAL);
		recebimento.setDtRecebimento(hoje.minusDays(2));
		dao.save(recebimento);
		RecebimentoMaterialItem item = new RecebimentoMaterialItem();
		item.setRecebimentoMaterial(recebimento);
		item.setProduto(produto);
		item.setLote(loteSemFormula);
		dao.save(item);
		// The flush writes every pending insert before the builder runs its queries.
		dao.flush();

		List<AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor> atividades = new ArrayList<>();
		for (AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor atividade : atividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedorBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.CRIAR_FORMULACAO_PARA_NOVOS_LOTES_DE_MP_DE_FORNECEDOR))) {
			// Lots of other products in the database may also qualify, so only activities for this
			// product are kept, compared by id.
			if (produto.getIdProduto().equals(atividade.getIdProduto())) {
				atividades.add(atividade);
			}
		}

		assertEquals(2, atividades.size());
		AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor recebido = atividades.get(0);
		AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor naoRecebido = atividades.get(1);
		// The two activities may come in either order, so they are swapped when the first one is
		// not LF-100.
		if (!"LF-100".equals(recebido.getLoteFornecedor())) {
			recebido = atividades.get(1);
			naoRecebido = atividades.get(0);
		}
		assertAtividade(recebido, "Criar formulação para novo lote de MP",
				"Criar formulação para o lote LF-100 de POLIOL TESTE do fornecedor QUIMICA FORNECEDORA LTDA",
				hoje.minusDays(2).toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		// A lot without a normal receipt is listed without supplier and receipt date: no deadline.
		assertEquals(loteSemRecebimento.getTxLoteFornecedor(), naoRecebido.getLoteFornecedor());
		assertNull(naoRecebido.getPrazoAtividade());
	}

	/**
	 * Saves a lot for the product and a NORMAL entry movement dated today with the given quantity,
	 * which gives the lot a positive stock balance.
	 */
	private Lote lote(Produto produto, String loteFornecedor, Double quantidade) {
		Lote lote = new Lote();
		lote.setProduto(produto);
		lote.setTxLoteFornecedor(loteFornecedor);
		dao.save(lote);
		MovimentoEstoque entrada = new MovimentoEstoque();
		entrada.setLote(lote);
		entrada.setProduto(produto);
		entrada.setDmSituacao(NormalCancelado.NORMAL);
		entrada.setDmSentido(EntradaSaida.ENTRADA);
		entrada.setDtMovimento(hoje);
		entrada.setQuantidadeA(quantidade);
		dao.save(entrada);
		return lote;
	}

	/**
	 * Builds a requisition with one item in the given status and with the given scheduling flag.
	 * The item's limit hour is 10:00 and it has no limit date unless the caller sets one. Only the
	 * requisition is passed to dao.save, after the item has been attached with add.
	 */
	private RequisicaoCompraMaterial requisicao(SituacaoItemRequisicaoCompraMaterial situacao, SimNao possuiAgendamento) {
		RequisicaoCompraMaterial requisicao = new RequisicaoCompraMaterial();
		requisicao.setEmpresa(empresa);
		ItemRequisicaoCompraMaterial item = new ItemRequisicaoCompraMaterial();
		item.setDmSituacao(situacao);
		item.setDmPossuiAgendamento(possuiAgendamento);
		item.setHrLimite(new LocalTime(10, 0));
		requisicao.add(item);
		dao.save(requisicao);
		return requisicao;
	}

	private SolicitacaoMaterial solicitacao() {
		SolicitacaoMaterial solicitacao = new SolicitacaoMaterial();
		solicitacao.setEmpresa(empresa);
		// Yesterday's request date is what the analysis test expects as the deadline day.
		solicitacao.setDtSolicitacao(hoje.minusDays(1));
		dao.save(solicitacao);
		return solicitacao;
	}

	private AgendamentoRecebimentoCompra agendamento() {
		AgendamentoRecebimentoCompra agendamento = new AgendamentoRecebimentoCompra();
		agendamento.setEmpresa(empresa);
		// Every schedule is PREVISTO for today+4 at 08:00. Contacts then compare their delivery
		// day against this forecast.
		agendamento.setDmSituacao(PrevistoAgendadoEfetivado.PREVISTO);
		agendamento.setDtPrevista(hoje.plusDays(4));
		agendamento.setHrPrevista(new LocalTime(8, 0));
		dao.save(agendamento);
		return agendamento;
	}

	/**
	 * Saves a contact with the given delivery day and success flag, and the schedule's own hour.
	 * The tests vary only the day, to move a confirmation off the current forecast.
	 */
	private void contato(AgendamentoRecebimentoCompra agendamento, LocalDate dtEntrega, SimNao sucesso) {
		ContatoPlanejamentoLogistico contato = new ContatoPlanejamentoLogistico();
		contato.setAgendamento(agendamento);
		contato.setDtEntrega(dtEntrega);
		contato.setHrEntrega(agendamento.getHrPrevista());
		contato.setDmSucesso(sucesso);
		dao.save(contato);
	}

	/**
	 * A filter for the test's company and a new user who holds the given responsibility.
	 */
	private AtividadeUsuarioFilter filtro(TipoResponsabilidadeUsuarioEnum responsabilidade) {
		// Every call saves another user and another responsibility row. A test that calls filtro
		// twice therefore uses two different users.
		Usuario usuario = new Usuario();
		usuario.setNmUsuario("RESPONSAVEL");
		dao.save(usuario);
		ConfiguracaoResponsabilidadeUsuario configuracao = new ConfiguracaoResponsabilidadeUsuario();
		configuracao.setUsuario(usuario);
		configuracao.setDmTipoResponsabilidade(responsabilidade);
		dao.save(configuracao);
		AtividadeUsuarioFilter filter = new AtividadeUsuarioFilter();
		filter.setUsuario(usuario);
		filter.setEmpresa(empresa);
		return filter;
	}

	/**
	 * Compares the title, the formatted text and the deadline, that is, the three values shown for
	 * an activity. The deadline uses LocalDateTime equality, down to the millisecond.
	 */
	static void assertAtividade(AtividadeUsuario atividade, String titulo, String texto, LocalDateTime prazo) {
		assertEquals(titulo, atividade.getTitle());
		assertEquals(texto, atividade.toFormattedString());
		assertEquals(prazo, atividade.getPrazoAtividade());
	}
}
