/*
 * Checks each quality and PED activity builder against rows saved inside one transaction. An
 * activity must appear while its row is pending and disappear once a setter changes the state the
 * builder looks at. Every test builds its rows through the novo/nova helpers, which fill the
 * fields that show up in the expected title and text and name the shared usuario as every
 * responsible. A test then calls atividades, which flushes and asks the builder for that usuario
 * and empresa, changes one field, and asks again. assertAtividade holds the common check of
 * exactly one activity and is reused by the training builders test.
 */
package com.renlera.atividades.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import com.renlera.atividades.domain.AtividadeUsuario;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;
import com.renlera.geral.domain.Empresa;
import com.renlera.ped.domain.AtividadePED;
import com.renlera.ped.domain.PED;
import com.renlera.qualidade.domain.AcaoRACP;
import com.renlera.qualidade.domain.AcaoRAS;
import com.renlera.qualidade.domain.Auditoria;
import com.renlera.qualidade.domain.PNC;
import com.renlera.qualidade.domain.RACP;
import com.renlera.qualidade.domain.RAS;
import com.renlera.sistema.domain.Usuario;

/**
 * The quality (RACP, RAS, audit, PNC) and PED activities, each through its builder bean, for the
 * user the rows name: the pending row gives one activity; the row that no longer meets the
 * builder's condition gives none. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class AtividadesQualidadeBuildersTest {

	/**
	 * Deadline shared by the RACP, the RAS, their actions and the PED activities; the builders for
	 * these are expected to report it at 17:18, as PRAZO_DT_LIMITE.
	 */
	private static final LocalDate DT_LIMITE = new LocalDate(2031, 3, 14);
	private static final LocalDateTime PRAZO_DT_LIMITE = DT_LIMITE.toLocalDateTime(new LocalTime(17, 18));
	/**
	 * Expected deadline for activities whose rows carry no deadline of their own, such as the
	 * audit and PNC ones: today at 17:18, taken when the class loads.
	 */
	private static final LocalDateTime PRAZO_HOJE = new LocalDate().toLocalDateTime(new LocalTime(17, 18));

	@Resource
	private DAO dao;
	@Resource
	private AtividadeUsuarioExecutarAcaoRACPBuilder executarAcaoRACPBuilder;
	@Resource
	private AtividadeUsuarioAvaliarAcaoRACPBuilder avaliarAcaoRACPBuilder;
	@Resource
	private AtividadeUsuarioTratarRACPBuilder tratarRACPBuilder;
	@Resource
	private AtividadeUsuarioEncerrarRACPBuilder encerrarRACPBuilder;
	@Resource
	private AtividadeUsuarioExecutarAcaoRASBuilder executarAcaoRASBuilder;
	@Resource
	private AtividadeUsuarioAvaliarAcaoRASBuilder avaliarAcaoRASBuilder;
	@Resource
	private AtividadeUsuarioTratarRASBuilder tratarRASBuilder;
	@Resource
	private AtividadeUsuarioEncerrarRASBuilder encerrarRASBuilder;
	@Resource
	private AtividadeUsuarioEncerrarAuditoriaBuilder encerrarAuditoriaBuilder;
	@Resource
	private AtividadeUsuarioRealizarDisposicaoPNCBuilder realizarDisposicaoPNCBuilder;
	@Resource
	private AtividadeUsuarioRealizarReinspecaoPNCBuilder realizarReinspecaoPNCBuilder;
	@Resource
	private AtividadeUsuarioEncerrarPNCBuilder encerrarPNCBuilder;
	@Resource
	private AtividadeUsuarioExecutarAtividadePEDBuilder executarAtividadePEDBuilder;
	@Resource
	private AtividadeUsuarioAvaliarAtividadePEDBuilder avaliarAtividadePEDBuilder;
	@Resource
	private AtividadeUsuarioEncerrarPEDBuilder encerrarPEDBuilder;

	/**
	 * Both are created fresh before each test; usuario is the responsible on every saved row and
	 * also the user in each query filter, so one pending row yields exactly one activity.
	 */
	private Usuario usuario;
	private Empresa empresa;

	@Before
	public void criarUsuario() {
		usuario = new Usuario();
		dao.save(usuario);
		empresa = new Empresa();
		dao.save(empresa);
	}

	@Test
	public void executarAcaoRACPAteTerDataDeExecucao() {
		// The action has no execution date yet, so the execute builder lists it with its sequence
		// 1 in the title and its description in the text.
		AcaoRACP acao = novaAcaoRACP(novoRACP());
		assertAtividade(atividades(executarAcaoRACPBuilder), "Executar a ação 1 do RACP 901",
				"Executar a ação Trocar a vedação do RACP 901", PRAZO_DT_LIMITE);
		// Changing the entity through its setter is enough, because atividades flushes it before
		// the next query.
		acao.setDtExecucao(new LocalDate());
		assertTrue(atividades(executarAcaoRACPBuilder).isEmpty());
	}

	@Test
	public void avaliarAcaoRACPSoDepoisDeExecutada() {
		AcaoRACP acao = novaAcaoRACP(novoRACP());
		// An action not yet executed gives no evaluation activity; only the execution date makes
		// one appear.
		assertTrue(atividades(avaliarAcaoRACPBuilder).isEmpty());
		acao.setDtExecucao(new LocalDate());
		assertAtividade(atividades(avaliarAcaoRACPBuilder), "Avaliar a ação 1 do RACP 901",
				"Avaliar a ação Trocar a vedação do RACP 901", PRAZO_DT_LIMITE);
	}

	@Test
	public void tratarRACPAteTerInvestigacaoEAcao() {
		RACP racp = novoRACP();
		// A new RACP with neither investigation nor actions is pending treatment.
		assertAtividade(atividades(tratarRACPBuilder), "Realizar a tratativa do RACP 901",
				"O RACP 901 está com tratativa pendente", PRAZO_DT_LIMITE);
		racp.setCdsInvestigacoesCausa("1,2");
		racp.setDescricaoInvestigacao("Vedação gasta");
		// Filling the cause codes and the investigation text still leaves it pending; the
		// treatment stops being listed only once an action exists as well.
		assertEquals(1, atividades(tratarRACPBuilder).size());
		novaAcaoRACP(racp);
		assertTrue(atividades(tratarRACPBuilder).isEmpty());
	}

	@Test
	public void encerrarRACPQuandoTodasAsAcoesForamAvaliadas() {
		RACP racp = novoRACP();
		racp.setCdsInvestigacoesCausa("1");
		racp.setDescricaoInvestigacao("Vedação gasta");
		// An investigation plus a single action that already has an evaluation date makes the RACP
		// ready to close.
		novaAcaoRACP(racp).setDtAvaliacao(new LocalDate());
		assertAtividade(atividades(encerrarRACPBuilder), "Realizar o encerramento do RACP 901",
				"O RACP 901 aguarda encerramento", PRAZO_DT_LIMITE);
		// A second action with no evaluation date is enough to take the closing activity away.
		novaAcaoRACP(racp);
		assertTrue(atividades(encerrarRACPBuilder).isEmpty());
	}

	@Test
	public void executarAcaoRASAteTerDataDeExecucao() {
		// novoRAS(null) creates a RAS not tied to any audit.
		AcaoRAS acao = novaAcaoRAS(novoRAS(null));
		assertAtividade(atividades(executarAcaoRASBuilder), "Executar a ação 1 do RAS 902",
				"Executar a ação Calibrar a balança do RAS 902", PRAZO_DT_LIMITE);
		acao.setDtExecucao(new LocalDate());
		assertTrue(atividades(executarAcaoRASBuilder).isEmpty());
	}

	@Test
	public void avaliarAcaoRASSoDepoisDeExecutada() {
		AcaoRAS acao = novaAcaoRAS(novoRAS(null));
		assertTrue(atividades(avaliarAcaoRASBuilder).isEmpty());
		acao.setDtExecucao(new LocalDate());
		assertAtividade(atividades(avaliarAcaoRASBuilder), "Avaliar a ação 1 do RAS 902",
				"Avaliar a ação Calibrar a balança do RAS 902", PRAZO_DT_LIMITE);
	}

	@Test
	public void tratarRASAteTerInvestigacaoEAcao() {
		RAS ras = novoRAS(null);
		// Unlike the RACP case, the investigation is filled in before the first check, so this
		// test shows only that adding an action clears the pending treatment.
		ras.setCdsInvestigacoesCausa("3");
		ras.setDescricaoInvestigacao("Balança sem calibração");
		assertAtividade(atividades(tratarRASBuilder), "Realizar a tratativa do RAS 902",
				"O RAS 902 está com tratativa pendente", PRAZO_DT_LIMITE);
		novaAcaoRAS(ras);
		assertTrue(atividades(tratarRASBuilder).isEmpty());
	}

	@Test
	public void encerrarRASQuandoTodasAsAcoesForamAvaliadas() {
		RAS ras = novoRAS(null);
		ras.setCdsInvestigacoesCausa("3");
		ras.setDescricaoInvestigacao("Balança sem calibração");
		novaAcaoRAS(ras).setDtAvaliacao(new LocalDate());
		assertAtividade(atividades(encerrarRASBuilder), "Realizar o encerramento do RAS 902",
				"O RAS 902 aguarda encerramento", PRAZO_DT_LIMITE);
		novaAcaoRAS(ras);
		assertTrue(atividades(encerrarRASBuilder).isEmpty());
	}

	@Test
	public void encerrarAuditoriaQuandoTodosOsRASForamEncerrados() {
		// The lead auditor is the query user. With no RAS at all the builder gives no closing
		// activity, so the audit needs at least one RAS and every RAS closed.
		Auditoria auditoria = new Auditoria();
		auditoria.setCdAuditoria("AUD-7");
		auditoria.setAuditorLider(usuario);
		dao.save(auditoria);
		assertTrue(atividades(encerrarAuditoriaBuilder).isEmpty());
		// One RAS with a closing date makes the audit ready; the expected deadline is today at
		// 17:18, not the RAS deadline.
		novoRAS(auditoria).setDtEncerramento(new LocalDate());
		assertAtividade(atividades(encerrarAuditoriaBuilder), "Realizar o encerramento da auditoria AUD-7",
				"A auditoria AUD-7 aguarda encerramento", PRAZO_HOJE);
		// A second RAS with no closing date removes the activity again.
		novoRAS(auditoria);
		assertTrue(atividades(encerrarAuditoriaBuilder).isEmpty());
	}

	@Test
	public void realizarDisposicaoPNCAteTerDataDeDisposicao() {
		// novoPNC sets only the number, so each PNC test assigns just the role under test to
		// usuario and the query sees only that role's activity.
		PNC pnc = novoPNC();
		pnc.setResponsavelDisposicao(usuario);
		assertAtividade(atividades(realizarDisposicaoPNCBuilder), "Realizar a disposição do PNC 77",
				"Realizar a disposição do PNC 77", PRAZO_HOJE);
		pnc.setDtDisposicao(new LocalDate());
		assertTrue(atividades(realizarDisposicaoPNCBuilder).isEmpty());
	}

	@Test
	public void realizarReinspecaoPNCSoDepoisDaDisposicao() {
		PNC pnc = novoPNC();
		pnc.setResponsavelReinspecao(usuario);
		// Reinspection is not listed before disposition; setting the disposition date alone makes
		// it due.
		assertTrue(atividades(realizarReinspecaoPNCBuilder).isEmpty());
		pnc.setDtDisposicao(new LocalDate());
		assertAtividade(atividades(realizarReinspecaoPNCBuilder), "Realizar a reinspeção do PNC 77",
				"Realizar a reinspeção do PNC 77", PRAZO_HOJE);
	}

	@Test
	public void encerrarPNCDispostoSemReinspecaoPendente() {
		PNC pnc = novoPNC();
		pnc.setResponsavelEncerramento(usuario);
		pnc.setDtDisposicao(new LocalDate());
		// Closing needs a disposition with no reinspection requested; switching the flag to SIM
		// removes the activity even though the disposition date stays set.
		pnc.setDmRealizarReinspecao(SimNao.NAO);
		assertAtividade(atividades(encerrarPNCBuilder), "Realizar o encerramento do PNC 77",
				"Realizar o encerramento do PNC 77", PRAZO_HOJE);
		pnc.setDmRealizarReinspecao(SimNao.SIM);
		assertTrue(atividades(encerrarPNCBuilder).isEmpty());
	}

	@Test
	public void executarAtividadePEDAteTerDataDeExecucao() {
		AtividadePED atividade = novaAtividadePED(novoPED());
		assertAtividade(atividades(executarAtividadePEDBuilder), "Executar a atividade 2 do PED PED-3",
				"Executar a atividade de PED Moldar a amostra", PRAZO_DT_LIMITE);
		atividade.setDtExecucao(new LocalDate());
		assertTrue(atividades(executarAtividadePEDBuilder).isEmpty());
	}

	@Test
	public void avaliarAtividadePEDSoDepoisDeExecutada() {
		AtividadePED atividade = novaAtividadePED(novoPED());
		assertTrue(atividades(avaliarAtividadePEDBuilder).isEmpty());
		atividade.setDtExecucao(new LocalDate());
		assertAtividade(atividades(avaliarAtividadePEDBuilder), "Avaliar a atividade 2 do PED PED-3",
				"Avaliar a atividade de PED Moldar a amostra", PRAZO_DT_LIMITE);
	}

	@Test
	public void encerrarPEDQuandoTodasAsAtividadesForamAvaliadas() {
		PED ped = novoPED();
		novaAtividadePED(ped).setDtAvaliacao(new LocalDate());
		// The closing deadline comes from the PED's delivery deadline set in novoPED, not from the
		// activity's DT_LIMITE, and the text uses the PED title.
		assertAtividade(atividades(encerrarPEDBuilder), "Encerrar o PED PED-3", "Encerrar o PED Espuma de baixa densidade",
				new LocalDate(2031, 6, 30).toLocalDateTime(new LocalTime(17, 18)));
		novaAtividadePED(ped);
		assertTrue(atividades(encerrarPEDBuilder).isEmpty());
	}

	/**
	 * Saves RACP 901 with DT_LIMITE and usuario responsible for treatment and closing; these
	 * values surface in the expected titles and deadlines.
	 */
	private RACP novoRACP() {
		RACP racp = new RACP();
		racp.setNrRACP(901);
		racp.setDtLimite(DT_LIMITE);
		racp.setResponsavelTratativa(usuario);
		racp.setResponsavelEncerramento(usuario);
		dao.save(racp);
		return racp;
	}

	/**
	 * Each call adds another action with the same sequence 1 to the given RACP, with usuario as
	 * both executor and evaluator.
	 */
	private AcaoRACP novaAcaoRACP(RACP racp) {
		AcaoRACP acao = new AcaoRACP();
		acao.setRacp(racp);
		acao.setSqAcao(1);
		acao.setDescricaoAcao("Trocar a vedação");
		acao.setPrazoExecucao(DT_LIMITE);
		acao.setResponsavelExecucao(usuario);
		acao.setResponsavelAvaliacao(usuario);
		dao.save(acao);
		return acao;
	}

	/**
	 * Same shape as novoRACP for RAS 902; a null audit gives a standalone RAS.
	 */
	private RAS novoRAS(Auditoria auditoria) {
		RAS ras = new RAS();
		ras.setNrRAS(902);
		ras.setAuditoria(auditoria);
		ras.setDtLimite(DT_LIMITE);
		ras.setResponsavelTratativa(usuario);
		ras.setResponsavelEncerramento(usuario);
		dao.save(ras);
		return ras;
	}

	private AcaoRAS novaAcaoRAS(RAS ras) {
		AcaoRAS acao = new AcaoRAS();
		acao.setRas(ras);
		acao.setSqAcao(1);
		acao.setDescricaoAcao("Calibrar a balança");
		acao.setPrazoExecucao(DT_LIMITE);
		acao.setResponsavelExecucao(usuario);
		acao.setResponsavelAvaliacao(usuario);
		dao.save(acao);
		return acao;
	}

	/**
	 * Saves PNC 77 with no responsibles or dates, so each test sets the one role and state it
	 * checks.
	 */
	private PNC novoPNC() {
		PNC pnc = new PNC();
		pnc.setNrPNC(77);
		dao.save(pnc);
		return pnc;
	}

	/**
	 * The delivery deadline saved here becomes the expected closing deadline, and usuario is the
	 * closing responsible.
	 */
	private PED novoPED() {
		PED ped = new PED();
		ped.setCdPED("PED-3");
		ped.setTitulo("Espuma de baixa densidade");
		ped.setPrazoEntrega(new LocalDate(2031, 6, 30));
		ped.setResponsavelEncerramento(usuario);
		dao.save(ped);
		return ped;
	}

	private AtividadePED novaAtividadePED(PED ped) {
		AtividadePED atividade = new AtividadePED();
		atividade.setPed(ped);
		atividade.setCdAtividadePED(2);
		atividade.setDescricao("Moldar a amostra");
		atividade.setDtLimite(DT_LIMITE);
		atividade.setResponsavelExecucao(usuario);
		atividade.setResponsavelAvaliacao(usuario);
		dao.save(atividade);
		return atividade;
	}

	/**
	 * Flushes before querying so setter changes made after save are written before the builder
	 * reads them; without this a second query could still see the earlier state. The filter always
	 * uses the shared usuario and empresa.
	 */
	private <T extends AtividadeUsuario> List<T> atividades(DefaultAtividadeUsuarioBuilder<T> builder) {
		dao.flush();
		AtividadeUsuarioFilter filter = new AtividadeUsuarioFilter();
		filter.setUsuario(usuario);
		filter.setEmpresa(empresa);
		return builder.getAtividades(filter);
	}

	/**
	 * Static so the training builders test can reuse it. It requires exactly one activity, so an
	 * extra matching row fails on size before the title, formatted text and deadline are compared.
	 */
	static void assertAtividade(List<? extends AtividadeUsuario> atividades, String titulo, String texto, LocalDateTime prazo) {
		assertEquals(1, atividades.size());
		assertEquals(titulo, atividades.get(0).getTitle());
		assertEquals(texto, atividades.get(0).toFormattedString());
		assertEquals(prazo, atividades.get(0).getPrazoAtividade());
	}
}
