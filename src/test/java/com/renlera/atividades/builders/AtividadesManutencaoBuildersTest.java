/*
 * Integration tests for the maintenance activity builders. Each test saves orders, operations,
 * closings, purchase requisitions, time records or machines through the DAO, then calls one
 * builder's getAtividades with a filter for a user and the test's company. It checks the title,
 * the formatted text and the deadline of the single activity it expects. The first user becomes
 * responsible through responsavel, or is named on a closing. The second user never is, so a query
 * for it shows whether activities leak to someone else. Expected deadlines are built from the same
 * HOJE and HORA that the helpers write into the rows.
 */
package com.renlera.atividades.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlera.atividades.domain.AtividadeUsuario;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioImprimirChecklistMaquinas;
import com.renlera.compras.domain.ItemRequisicaoCompraMaterial;
import com.renlera.compras.domain.RequisicaoCompraMaterial;
import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.SituacaoMaquina;
import com.renlera.enums.SituacaoOrdemManutencao;
import com.renlera.enums.TipoResponsabilidadeManutencao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.geral.domain.Arquivo;
import com.renlera.geral.domain.Empresa;
import com.renlera.manutencao.domain.ApontamentoManutencao;
import com.renlera.manutencao.domain.EncerramentoOrdemManutencao;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.manutencao.domain.OperacaoOrdemManutencao;
import com.renlera.manutencao.domain.OrdemManutencao;
import com.renlera.manutencao.domain.PontoVerificacaoMaquina;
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
 * The maintenance activities, each listed through its builder bean for a user of the test's own, on
 * orders and machines the test inserts. The builders run in the test's transaction, which is
 * rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class AtividadesManutencaoBuildersTest {

	/**
	 * Fixed once when the class loads, so every test and helper in a run computes its dates from
	 * the same day.
	 */
	private static final LocalDate HOJE = new LocalDate();
	/**
	 * Every order made by novaOrdem gets this as its limit time, so deadlines drawn from an
	 * order's limit end at 10:30, e.g. HOJE.plusDays(2) at 10:30.
	 */
	private static final LocalTime HORA = new LocalTime(10, 30);

	@Resource
	private DAO dao;
	@Resource
	private AtividadeUsuarioDefinirOperacoesOrdemManutencaoBuilder definirOperacoesBuilder;
	@Resource
	private AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducaoBuilder distribuirOperacoesBuilder;
	@Resource
	private AtividadeUsuarioEncerrarOrdemManutencaoBuilder encerrarOrdemBuilder;
	@Resource
	private AtividadeUsuarioVerificarOrdemManutencaoAtrasadaBuilder ordemAtrasadaBuilder;
	@Resource
	private AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativoBuilder feedbackNegativoBuilder;
	@Resource
	private AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencaoBuilder proverFeedbackBuilder;
	@Resource
	private AtividadeUsuarioImprimirChecklistMaquinasBuilder imprimirChecklistBuilder;
	@Resource
	private AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducaoBuilder imprimirRegistroBuilder;
	@Resource
	private AtividadeUsuarioVerificarMaquinasInativasTemporariamenteBuilder maquinasInativasBuilder;

	/**
	 * Replaced before each test, so each test's rows belong to a company no other test uses.
	 */
	private Empresa empresa;
	private Usuario usuario;
	/**
	 * Never passed to responsavel or set on a closing, so every query made with it is expected to
	 * come back empty.
	 */
	private Usuario outroUsuario;

	/**
	 * Runs before every test, so the two users and the company are new rows each time.
	 */
	@Before
	public void criarEmpresaEUsuarios() {
		empresa = new Empresa();
		dao.save(empresa);
		usuario = novoUsuario("manutencao");
		outroUsuario = novoUsuario("outro");
	}

	@Test
	public void ordemSemOperacaoComTempoPrevistoPedeDefinirOperacoes() {
		responsavel(TipoResponsabilidadeUsuarioEnum.ENCERRAR_ORDENS_DE_MANUTENCAO);
		OrdemManutencao semOperacoes = novaOrdem(HOJE.plusDays(2));
		// The order whose only operation has zero planned time is the one expected back; the order
		// below, with a two-hour operation, is expected to be left out.
		novaOperacao(semOperacoes, 0d, null);
		novaOperacao(novaOrdem(HOJE.plusDays(2)), 2d, null);

		AtividadeUsuario atividade = unica(definirOperacoesBuilder.getAtividades(filtro(usuario)));
		assertEquals("Definir operações em ordem de manutenção", atividade.getTitle());
		assertEquals("A ordem de manutenção " + semOperacoes.getIdOrdemManutencao() + " não possui operações previstas", atividade.toFormattedString());
		// The deadline is the order's own limit, two days ahead at HORA.
		assertEquals(HOJE.plusDays(2).toLocalDateTime(HORA), atividade.getPrazoAtividade());
		assertTrue(definirOperacoesBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	@Test
	public void ordemComOperacaoDaProducaoEmAbertoPedeDistribuicao() {
		responsavel(TipoResponsabilidadeUsuarioEnum.DISTRIBUIR_OPERACOES_DA_MANUTENCAO_PARA_PRODUCAO);
		OrdemManutencao emAberto = novaOrdem(HOJE);
		novaOperacao(emAberto, 1.5d, null);
		// This order's only operation carries a closing, and the test expects it not to be listed.
		novaOperacao(novaOrdem(HOJE), 1.5d, novoEncerramento());

		AtividadeUsuario atividade = unica(distribuirOperacoesBuilder.getAtividades(filtro(usuario)));
		assertEquals("Executar operação de manutenção pela produção", atividade.getTitle());
		assertEquals("A ordem de manutenção " + emAberto.getIdOrdemManutencao() + " possui operações para a produção em aberto", atividade.toFormattedString());
		// The deadline is the order's limit date, today, at HORA.
		assertEquals(HOJE.toLocalDateTime(HORA), atividade.getPrazoAtividade());
	}

	@Test
	public void ordemComTodosOsTrabalhosRealizadosPedeEncerramento() {
		responsavel(TipoResponsabilidadeUsuarioEnum.ENCERRAR_ORDENS_DE_MANUTENCAO);
		// Three orders that differ only in their purchase item state or in an extra time record;
		// only the one whose item was received is expected to be listed.
		OrdemManutencao pronta = ordemComOperacaoEncerrada(SituacaoItemRequisicaoCompraMaterial.RECEBIDO);
		// An item still awaiting receipt is expected to keep its order out of the result.
		ordemComOperacaoEncerrada(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO);
		// This record has no exit time, and the test expects it to keep its order out even though
		// that order's item is cancelled rather than pending.
		ApontamentoManutencao apontamentoAberto = new ApontamentoManutencao();
		apontamentoAberto.setOrdemManutencao(ordemComOperacaoEncerrada(SituacaoItemRequisicaoCompraMaterial.CANCELADO));
		dao.save(apontamentoAberto);

		AtividadeUsuario atividade = unica(encerrarOrdemBuilder.getAtividades(filtro(usuario)));
		assertEquals("Encerrar ordem de manutenção", atividade.getTitle());
		assertEquals("Todos os trabalhos da ordem de manutenção " + pronta.getIdOrdemManutencao() + " foram realizados", atividade.toFormattedString());
		// ordemComOperacaoEncerrada sets the limit to tomorrow, so the deadline is tomorrow at
		// 10:30.
		assertEquals(HOJE.plusDays(1).toLocalDateTime(HORA), atividade.getPrazoAtividade());
	}

	@Test
	public void ordemAbertaComDataLimiteVencidaEstaAtrasada() {
		responsavel(TipoResponsabilidadeUsuarioEnum.VERIFICAR_ORDENS_DE_MANUTENCAO_ATRASADAS);
		OrdemManutencao atrasada = novaOrdem(HOJE.minusDays(1));
		// A limit in the future is expected not to count as late.
		novaOrdem(HOJE.plusDays(1));

		AtividadeUsuario atividade = unica(ordemAtrasadaBuilder.getAtividades(filtro(usuario)));
		assertEquals("Ordem de manutenção atrasada", atividade.getTitle());
		// The text shows the limit as day/month/year followed by the limit time, e.g. yesterday's
		// date and 10:30.
		assertEquals("A ordem de manutenção " + atrasada.getIdOrdemManutencao() + ", com data limite de "
				+ HOJE.minusDays(1).toString("dd/MM/yyyy") + " 10:30, está atrasada", atividade.toFormattedString());
		assertEquals(HOJE.minusDays(1).toLocalDateTime(HORA), atividade.getPrazoAtividade());
	}

	@Test
	public void feedbackNegativoChegaAQuemEncerrouAOrdem() {
		// No responsavel call here: the closing from novoEncerramento names the first user as its
		// responsible, and the test expects that alone to route the negative feedback to that
		// user.
		OrdemManutencao ordem = novaOrdem(HOJE);
		EncerramentoOrdemManutencao encerramento = novoEncerramento();
		encerramento.setDmFeedbackPositivo(SimNao.NAO);
		encerramento.setDtFeedback(HOJE);
		encerramento.setHrFeedback(HORA);
		encerramento.setFeedback("Vazamento continua");
		// The closing is attached after the order was saved; the assertions expect the builder to
		// see it in the same transaction.
		ordem.setEncerramento(encerramento);

		AtividadeUsuario atividade = unica(feedbackNegativoBuilder.getAtividades(filtro(usuario)));
		assertEquals("Feedback negativo de ordem de manutenção", atividade.getTitle());
		assertEquals("A ordem de manutenção " + ordem.getIdOrdemManutencao() + " recebeu um feedback negativo", atividade.toFormattedString());
		// The deadline is the feedback's date and time, today at 10:30.
		assertEquals(HOJE.toLocalDateTime(HORA), atividade.getPrazoAtividade());
		assertTrue(feedbackNegativoBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	@Test
	public void ordemEncerradaSemFeedbackPedeFeedbackAoResponsavel() {
		OrdemManutencao ordem = novaOrdem(HOJE);
		EncerramentoOrdemManutencao encerramento = novoEncerramento();
		// The user asked for feedback is set here; the check for the second user below expects
		// only this user to get the activity.
		encerramento.setResponsavelFeedback(usuario);
		// The flag is set but no feedback date is stored, and the test still expects the activity.
		encerramento.setDmFeedbackPositivo(SimNao.SIM);
		ordem.setEncerramento(encerramento);

		AtividadeUsuario atividade = unica(proverFeedbackBuilder.getAtividades(filtro(usuario)));
		assertEquals("Ordem de manutenção solicitada concluída", atividade.getTitle());
		assertEquals("Prover feedback sobre a execução da OM " + ordem.getIdOrdemManutencao(), atividade.toFormattedString());
		// The closing was yesterday at 08:00, and one day is added to it, giving today at 08:00.
		assertEquals(HOJE.minusDays(1).toLocalDateTime(new LocalTime(8, 0)).plusDays(1), atividade.getPrazoAtividade());
		assertTrue(proverFeedbackBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	/**
	 * Both print reminders exist only from eight days before the end of the month on; the test
	 * checks what the builders decide for today's date.
	 */
	@Test
	public void impressoesDeFimDeMesSoNosUltimosDiasDoMes() {
		responsavel(TipoResponsabilidadeUsuarioEnum.IMPRIMIR_CHECKLISTS_MAQUINAS);
		responsavel(TipoResponsabilidadeUsuarioEnum.IMPRIMIR_REGISTRO_MANUTENCAO_PREVENTIVA_PRODUCAO);
		Maquina maquina = novaMaquina(SituacaoMaquina.ATIVA, null);
		// Points carry their print months as a string such as "#5#". Only the active point marked
		// with this month is expected to count, which gives the text "1 checklists".
		novoPonto(maquina, AtivoInativo.ATIVO, "#" + HOJE.getMonthOfYear() + "#");
		novoPonto(maquina, AtivoInativo.INATIVO, "#" + HOJE.getMonthOfYear() + "#");
		novoPonto(maquina, AtivoInativo.ATIVO, "#" + HOJE.plusMonths(1).getMonthOfYear() + "#");

		List<AtividadeUsuarioImprimirChecklistMaquinas> checklists = imprimirChecklistBuilder.getAtividades(filtro(usuario));
		List<? extends AtividadeUsuario> registros = imprimirRegistroBuilder.getAtividades(filtro(usuario));
		LocalDate fimMes = HOJE.dayOfMonth().withMaximumValue();
		// Mirrors the window the builders are expected to use. In a 30-day month fimMes is the
		// 30th and fimMes.minusDays(8) is the 22nd, so on the 21st both lists must be empty and
		// from the 22nd on each holds one activity.
		if (HOJE.isBefore(fimMes.minusDays(8))) {
			assertTrue(checklists.isEmpty());
			assertTrue(registros.isEmpty());
		} else {
			AtividadeUsuario checklist = unica(checklists);
			assertEquals("Realizar impressão de checklists", checklist.getTitle());
			assertEquals("Imprimir 1 checklists de manutenção preventiva", checklist.toFormattedString());
			// Both print deadlines fall on the month's last day at 17:18.
			assertEquals(fimMes.toLocalDateTime(new LocalTime(17, 18)), checklist.getPrazoAtividade());
			AtividadeUsuario registro = unica(registros);
			assertEquals("Impressão da manutenção preventiva", registro.getTitle());
			assertEquals("Imprimir o registro de manutenção preventiva da produção", registro.toFormattedString());
			assertEquals(fimMes.toLocalDateTime(new LocalTime(17, 18)), registro.getPrazoAtividade());
		}
		// Only the checklist builder is queried for the second user.
		assertTrue(imprimirChecklistBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	@Test
	public void maquinaInativaVerificadaHaMaisDe23DiasPedeVerificacao() {
		responsavel(TipoResponsabilidadeUsuarioEnum.VERIFICAR_MAQUINAS_INATIVADAS_TEMPORARIAMENTE);
		// A machine verified ten days ago is expected to produce nothing yet.
		novaMaquina(SituacaoMaquina.INATIVA_TEMPORARIAMENTE, HOJE.minusDays(10));
		assertTrue(maquinasInativasBuilder.getAtividades(filtro(usuario)).isEmpty());

		novaMaquina(SituacaoMaquina.INATIVA_TEMPORARIAMENTE, HOJE.minusDays(25));
		// An active machine is expected to be ignored whatever its last verification date, so only
		// the machine verified 25 days ago leads to the one activity.
		novaMaquina(SituacaoMaquina.ATIVA, HOJE.minusDays(40));
		AtividadeUsuario atividade = unica(maquinasInativasBuilder.getAtividades(filtro(usuario)));
		assertEquals("Verificação da situação das máquinas", atividade.getTitle());
		assertEquals("Verificar se as máquinas permanecem inativas temporariamente", atividade.toFormattedString());
		assertEquals(HOJE.plusDays(5).toLocalDateTime(new LocalTime(17, 18)), atividade.getPrazoAtividade());
	}

	/**
	 * An order limited to tomorrow, with one closed three-hour operation, one open zero-hour
	 * operation, one purchase item in the given state and one time record whose exit is an hour
	 * past.
	 */
	private OrdemManutencao ordemComOperacaoEncerrada(SituacaoItemRequisicaoCompraMaterial situacaoItem) {
		OrdemManutencao ordem = novaOrdem(HOJE.plusDays(1));
		novaOperacao(ordem, 3d, novoEncerramento());
		// The order built with a received item is expected to be closable, so this open zero-hour
		// operation is not expected to block it.
		novaOperacao(ordem, 0d, null);
		RequisicaoCompraMaterial requisicao = new RequisicaoCompraMaterial();
		requisicao.setOrdemManutencao(ordem);
		ItemRequisicaoCompraMaterial item = new ItemRequisicaoCompraMaterial();
		item.setDmSituacao(situacaoItem);
		requisicao.add(item);
		dao.save(requisicao);
		ApontamentoManutencao apontamento = new ApontamentoManutencao();
		apontamento.setOrdemManutencao(ordem);
		// The exit time, an hour before now, marks this record as finished.
		apontamento.setDtHrSaida(new LocalDateTime().minusHours(1));
		dao.save(apontamento);
		return ordem;
	}

	/**
	 * Every order starts open, with its limit at the given date and HORA.
	 */
	private OrdemManutencao novaOrdem(LocalDate dtLimite) {
		OrdemManutencao ordem = new OrdemManutencao();
		ordem.setDmSituacao(SituacaoOrdemManutencao.ABERTA);
		ordem.setDtLimite(dtLimite);
		ordem.setHrLimite(HORA);
		dao.save(ordem);
		return ordem;
	}

	/**
	 * The operation is always a production responsibility. A null closing leaves it open, and a
	 * non-null one marks it done.
	 */
	private void novaOperacao(OrdemManutencao ordem, Double tempoPrevisto, EncerramentoOrdemManutencao encerramento) {
		OperacaoOrdemManutencao operacao = new OperacaoOrdemManutencao();
		operacao.setOrdemManutencao(ordem);
		operacao.setTempoPrevisto(tempoPrevisto);
		operacao.setDmTipoResponsabilidade(TipoResponsabilidadeManutencao.PRODUCAO);
		operacao.setEncerramento(encerramento);
		dao.save(operacao);
	}

	/** Closed yesterday at 08:00 by the test's user. */
	private EncerramentoOrdemManutencao novoEncerramento() {
		EncerramentoOrdemManutencao encerramento = new EncerramentoOrdemManutencao();
		encerramento.setResponsavel(usuario);
		encerramento.setDtEncerramento(HOJE.minusDays(1));
		encerramento.setHrEncerramento(new LocalTime(8, 0));
		// Saved on its own so that callers can attach the same closing to an operation or to an
		// order.
		dao.save(encerramento);
		return encerramento;
	}

	private Maquina novaMaquina(SituacaoMaquina situacao, LocalDate dtUltimaVerificacaoSituacao) {
		Maquina maquina = new Maquina();
		maquina.setDmSituacao(situacao);
		maquina.setDtUltimaVerificacaoSituacao(dtUltimaVerificacaoSituacao);
		dao.save(maquina);
		return maquina;
	}

	/**
	 * A checkpoint needs a saved checklist file. The point itself is not saved directly: it enters
	 * through the machine's collection and the machine's save.
	 */
	private void novoPonto(Maquina maquina, AtivoInativo situacao, String meses) {
		Arquivo checklist = new Arquivo();
		dao.save(checklist);
		PontoVerificacaoMaquina ponto = new PontoVerificacaoMaquina();
		ponto.setDmSituacao(situacao);
		ponto.setMesesImpressaoChecklist(meses);
		ponto.setChecklist(checklist);
		maquina.getPontosVerificacao().add(ponto);
		dao.save(maquina);
	}

	private Usuario novoUsuario(String nmUsuario) {
		Usuario novo = new Usuario();
		novo.setNmUsuario(nmUsuario);
		dao.save(novo);
		return novo;
	}

	/**
	 * Always configures the first user; the second user never gets a responsibility.
	 */
	private void responsavel(TipoResponsabilidadeUsuarioEnum tipo) {
		ConfiguracaoResponsabilidadeUsuario configuracao = new ConfiguracaoResponsabilidadeUsuario();
		configuracao.setUsuario(usuario);
		configuracao.setDmTipoResponsabilidade(tipo);
		dao.save(configuracao);
	}

	/**
	 * The filter is for the test's company. Its list of client ids is empty rather than null.
	 */
	private AtividadeUsuarioFilter filtro(Usuario quem) {
		AtividadeUsuarioFilter filtro = new AtividadeUsuarioFilter();
		filtro.setUsuario(quem);
		filtro.setEmpresa(empresa);
		filtro.setIdsClientesSobResponsabilidadeDoUsuario(new ArrayList<Integer>());
		return filtro;
	}

	/**
	 * Fails the test unless exactly one activity came back, before get(0) is reached.
	 */
	private static AtividadeUsuario unica(List<? extends AtividadeUsuario> atividades) {
		assertEquals(1, atividades.size());
		return atividades.get(0);
	}
}
