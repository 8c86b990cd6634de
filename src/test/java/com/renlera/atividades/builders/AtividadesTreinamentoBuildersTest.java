/*
 * Checks the training, external-document and e-mail activity builders against rows saved within
 * one rolled-back transaction. Here atividades takes the user to query for, so a test can show
 * that the same rows give an activity to one user and none to another. Helpers save a minimal
 * training, evaluation, scheduling or e-mail, and assertAtividade from the quality test checks the
 * single activity returned.
 */
package com.renlera.atividades.builders;

import static com.renlera.atividades.builders.AtividadesQualidadeBuildersTest.assertAtividade;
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
import com.renlera.enums.SituacaoDocumentoExterno;
import com.renlera.enums.TipoControleVencimento;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.enums.TipoTreinamento;
import com.renlera.enums.TipoVerificacaoVencimento;
import com.renlera.geral.domain.Area;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Email;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.domain.Setor;
import com.renlera.qualidade.domain.DocumentoExterno;
import com.renlera.rh.domain.AgendamentoTreinamento;
import com.renlera.rh.domain.AvaliacaoTreinamento;
import com.renlera.rh.domain.Treinamento;
import com.renlera.sistema.domain.ConfiguracaoResponsabilidadeUsuario;
import com.renlera.sistema.domain.Usuario;

/**
 * The training activities (through the training services), the external documents to revalidate
 * and the undelivered e-mails, each through its builder bean: one activity for the user the rows
 * name, none once the condition no longer holds. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class AtividadesTreinamentoBuildersTest {

	/**
	 * Today at 17:18, fixed when the class loads; it is the expected deadline for every activity
	 * here except the document one.
	 */
	private static final LocalDateTime PRAZO_HOJE = new LocalDate().toLocalDateTime(new LocalTime(17, 18));

	@Resource
	private DAO dao;
	@Resource
	private AtividadeUsuarioRealizarAvaliacaoTreinamentoBuilder realizarAvaliacaoTreinamentoBuilder;
	@Resource
	private AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentesBuilder verificarAvaliacoesTreinamentoPendentesBuilder;
	@Resource
	private AtividadeUsuarioVerificarTreinamentosPraticosPendentesBuilder verificarTreinamentosPraticosPendentesBuilder;
	@Resource
	private AtividadeUsuarioVerificarTreinamentosTeoricosPendentesBuilder verificarTreinamentosTeoricosPendentesBuilder;
	@Resource
	private AtividadeUsuarioRevalidarDocumentosExternosBuilder revalidarDocumentosExternosBuilder;
	@Resource
	private AtividadeUsuarioVerificarEmailBuilder verificarEmailBuilder;

	/**
	 * usuario is created before each test as the user most rows point at; novoUsuario supplies the
	 * other users a test needs, for the other role or for someone who should see nothing.
	 */
	private Usuario usuario;
	private Empresa empresa;

	@Before
	public void criarUsuario() {
		usuario = novoUsuario();
		empresa = new Empresa();
		dao.save(empresa);
	}

	@Test
	public void realizarAvaliacaoDoTreinamentoAteSerAvaliado() {
		// The training's responsible is a different user, so usuario gets the activity only as
		// evaluator. It disappears once the evaluation date is set.
		AvaliacaoTreinamento avaliacao = novaAvaliacao(novoTreinamento(TipoTreinamento.PRATICO, novoUsuario()), usuario);
		assertAtividade(atividades(realizarAvaliacaoTreinamentoBuilder, usuario), "Avaliação de treinamento",
				"Realizar a avaliação do treinamento Operação da bloqueira", PRAZO_HOJE);
		avaliacao.setDtAvaliacao(new LocalDate());
		assertTrue(atividades(realizarAvaliacaoTreinamentoBuilder, usuario).isEmpty());
	}

	@Test
	public void verificarAvaliacoesPendentesDosTreinamentosDoResponsavel() {
		Usuario avaliador = novoUsuario();
		// Here usuario is the training's responsible and someone else evaluates: the responsible
		// gets the pending-evaluations activity and the evaluator gets none from this builder.
		AvaliacaoTreinamento avaliacao = novaAvaliacao(novoTreinamento(TipoTreinamento.TEORICO, usuario), avaliador);
		assertAtividade(atividades(verificarAvaliacoesTreinamentoPendentesBuilder, usuario), "Avaliações de treinamento pendentes",
				"Verificar as avaliações de treinamento pendentes", PRAZO_HOJE);
		assertTrue(atividades(verificarAvaliacoesTreinamentoPendentesBuilder, avaliador).isEmpty());
		avaliacao.setDtAvaliacao(new LocalDate());
		assertTrue(atividades(verificarAvaliacoesTreinamentoPendentesBuilder, usuario).isEmpty());
	}

	@Test
	public void verificarTreinamentosPraticosAgendadosNaoRealizados() {
		// A practical training scheduled with no realisation date counts as pending for its
		// responsible, while the theoretical builder ignores it.
		novoAgendamento(novoTreinamento(TipoTreinamento.PRATICO, usuario));
		assertAtividade(atividades(verificarTreinamentosPraticosPendentesBuilder, usuario), "Treinamentos práticos pendentes",
				"Verificar os treinamentos práticos pendentes", PRAZO_HOJE);
		assertTrue(atividades(verificarTreinamentosTeoricosPendentesBuilder, usuario).isEmpty());
	}

	@Test
	public void verificarTreinamentosTeoricosAgendadosNaoRealizados() {
		AgendamentoTreinamento agendamento = novoAgendamento(novoTreinamento(TipoTreinamento.TEORICO, usuario));
		assertAtividade(atividades(verificarTreinamentosTeoricosPendentesBuilder, usuario), "Treinamentos teóricos pendentes",
				"Verificar os treinamentos teóricos pendentes", PRAZO_HOJE);
		// Setting the realisation date clears the theoretical pending activity.
		agendamento.setDtRealizacao(new LocalDate());
		assertTrue(atividades(verificarTreinamentosTeoricosPendentesBuilder, usuario).isEmpty());
	}

	@Test
	public void revalidarDocumentosExternosQueVencemEmAteSeteDiasParaOResponsavel() {
		// Only a user configured with this responsibility should get the activity; the last check
		// queries a fresh user without it and expects none.
		ConfiguracaoResponsabilidadeUsuario responsabilidade = new ConfiguracaoResponsabilidadeUsuario();
		responsabilidade.setUsuario(usuario);
		responsabilidade.setDmTipoResponsabilidade(TipoResponsabilidadeUsuarioEnum.REVALIDAR_DOCUMENTOS_EXTERNOS);
		dao.save(responsabilidade);
		// The area carries the filtered company, and the documents reach it through their
		// archiving sector.
		Area area = new Area();
		area.setEmpresa(empresa);
		dao.save(area);
		Setor setor = new Setor();
		setor.setArea(area);
		dao.save(setor);
		ClienteFornecedor cliente = new ClienteFornecedor();
		cliente.setCdClienteFornecedor(4711);
		cliente.setNmFantasia("ESPUMAS SUL");
		dao.save(cliente);
		LocalDate hoje = new LocalDate();
		// Three effective documents with expiry control for one supplier: due in seven days, two
		// days overdue, due in eight. The expected count of 2 shows the eight-day one falls
		// outside the window while the overdue one is included. The deadline is the earliest due
		// date, two days ago at 17:18.
		for (LocalDate dtVencimento : new LocalDate[] { hoje.plusDays(7), hoje.minusDays(2), hoje.plusDays(8) }) {
			DocumentoExterno documento = new DocumentoExterno();
			documento.setClienteFornecedor(cliente);
			documento.setSetorResponsavelArquivamento(setor);
			documento.setDmSituacao(SituacaoDocumentoExterno.EFETIVO);
			documento.setDmControlaVencimento(TipoControleVencimento.COM_CONTROLE);
			documento.setDmTipoVerificacaoAposVencimento(TipoVerificacaoVencimento.VERIFICAR_IMEDIATAMENTE);
			documento.setDtVencimento(dtVencimento);
			dao.save(documento);
		}
		assertAtividade(atividades(revalidarDocumentosExternosBuilder, usuario), "Verificação de documentos externos",
				"Existem 2 documentos externos do cliente 4711 - ESPUMAS SUL para revalidar",
				hoje.minusDays(2).toLocalDateTime(new LocalTime(17, 18)));
		assertTrue(atividades(revalidarDocumentosExternosBuilder, novoUsuario()).isEmpty());
	}

	@Test
	public void verificarEmailsNaoEntreguesDoResponsavel() {
		// Only the failed e-mail may yield an activity; if the delivered one added a second,
		// assertAtividade's size check would fail. The expected text embeds the failed e-mail's
		// id.
		Email naoEntregue = novoEmail(SimNao.NAO);
		novoEmail(SimNao.SIM);
		assertAtividade(atividades(verificarEmailBuilder, usuario), "Erro ao enviar e-mail",
				"O seu e-mail " + naoEntregue.getIdEmail() + " não pôde ser entregue", PRAZO_HOJE);
	}

	/**
	 * Each call saves a separate bare user with no responsibilities.
	 */
	private Usuario novoUsuario() {
		Usuario novo = new Usuario();
		dao.save(novo);
		return novo;
	}

	/**
	 * Every training gets the same name, which appears in the evaluation text; the type decides
	 * which pending-training builder sees it.
	 */
	private Treinamento novoTreinamento(TipoTreinamento tipo, Usuario responsavel) {
		Treinamento treinamento = new Treinamento();
		treinamento.setNmTreinamento("Operação da bloqueira");
		treinamento.setDmTipoTreinamento(tipo);
		treinamento.setResponsavel(responsavel);
		dao.save(treinamento);
		return treinamento;
	}

	/**
	 * An evaluation with no date is pending for its evaluator.
	 */
	private AvaliacaoTreinamento novaAvaliacao(Treinamento treinamento, Usuario avaliador) {
		AvaliacaoTreinamento avaliacao = new AvaliacaoTreinamento();
		avaliacao.setTreinamento(treinamento);
		avaliacao.setAvaliador(avaliador);
		dao.save(avaliacao);
		return avaliacao;
	}

	/**
	 * A scheduling with no realisation date is what the pending-training builders treat as not yet
	 * done.
	 */
	private AgendamentoTreinamento novoAgendamento(Treinamento treinamento) {
		AgendamentoTreinamento agendamento = new AgendamentoTreinamento();
		agendamento.setTreinamento(treinamento);
		dao.save(agendamento);
		return agendamento;
	}

	/**
	 * The responsible is always usuario; dmSucesso alone separates a delivered e-mail from a
	 * failed one.
	 */
	private Email novoEmail(SimNao dmSucesso) {
		Email email = new Email();
		email.setResponsavel(usuario);
		email.setDmSucesso(dmSucesso);
		dao.save(email);
		return email;
	}

	/**
	 * Flushes first so setter changes made after save are visible to the builder's lookup. The
	 * caller picks the user, while the company is always the one from criarUsuario.
	 */
	private <T extends AtividadeUsuario> List<T> atividades(DefaultAtividadeUsuarioBuilder<T> builder, Usuario doUsuario) {
		dao.flush();
		AtividadeUsuarioFilter filter = new AtividadeUsuarioFilter();
		filter.setUsuario(doUsuario);
		filter.setEmpresa(empresa);
		return builder.getAtividades(filter);
	}
}
