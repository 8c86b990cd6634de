/*
 * Integration tests for the production and dispatch activity builders. Helpers save programações,
 * dispatches, quality artefacts, operations, production need movements, stock exits, pendencies
 * and clients through the DAO. Each test then calls one builder and checks the result, often after
 * daProgramacao narrows it to the test's own programações. By default, programacao() returns a row
 * that meets every condition. Tests then change one field on that object, such as an approval, the
 * situação or the dispatch need, to make the case that is expected to be left out. filtro(kind)
 * saves a new user with a responsibility configuration, and the shared assertAtividade checks each
 * activity's title, text and deadline.
 */
package com.renlera.atividades.builders;

import static com.renlera.atividades.builders.AtividadesComprasBuildersTest.assertAtividade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renlera.atividades.domain.AtividadeUsuario;
import com.renlera.atividades.domain.AtividadeUsuarioAprovarProgramacaoFinanceiramente;
import com.renlera.atividades.domain.AtividadeUsuarioAprovarProgramacaoFiscalmente;
import com.renlera.atividades.domain.AtividadeUsuarioAprovarProgramacaoTecnicamente;
import com.renlera.atividades.domain.AtividadeUsuarioComunicarPrevisaoEntrega;
import com.renlera.atividades.domain.AtividadeUsuarioEfetivarDespachoProgramacao;
import com.renlera.atividades.domain.AtividadeUsuarioEntradaProducao;
import com.renlera.atividades.domain.AtividadeUsuarioEnviarFotoCargaDespacho;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioProgramarDespachoProgramacao;
import com.renlera.atividades.domain.AtividadeUsuarioResolverPendenciaBloco;
import com.renlera.atividades.domain.AtividadeUsuarioResolverPendenciaOperacaoProgramacao;
import com.renlera.atividades.domain.AtividadeUsuarioSaidaProducao;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarDivergenciaValorProgramacao;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarQuantidadesDespachoProgramacao;
import com.renlera.config.database.DAO;
import com.renlera.enums.AbertoEncerrado;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoEmail;
import com.renlera.enums.TipoProgramacao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Email;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.ContatoPlanejamentoLogistico;
import com.renlera.pcp.domain.DespachoProgramacao;
import com.renlera.pcp.domain.MovimentoNecessidadeProducao;
import com.renlera.pcp.domain.NecessidadeProducao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.PendenciaOperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoArtefatoQualidade;
import com.renlera.producao.blocos.domain.PendenciaBloco;
import com.renlera.sistema.domain.ConfiguracaoResponsabilidadeUsuario;
import com.renlera.sistema.domain.Usuario;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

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
 * The production and dispatch activities, each through its builder bean for the user responsible
 * for it, with programações that meet the kind's conditions and programações that don't; and the
 * two rules of the base builder: a user not responsible gets nothing, except for the kind that
 * also runs for the user's clients. The data is rolled back with the test's transaction.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class AtividadesProducaoDespachoBuildersTest {

	/**
	 * The deadline time that most kinds of activity are expected to use.
	 */
	private static final LocalTime HORA_PADRAO = new LocalTime(17, 18, 0);
	/**
	 * The deadline time expected for the production entry and exit activities.
	 */
	private static final LocalTime FIM_DO_DIA = new LocalTime(23, 59, 59);

	@Resource
	private DAO dao;
	@Resource
	private AtividadeUsuarioAprovarProgramacaoFinanceiramenteBuilder atividadeUsuarioAprovarProgramacaoFinanceiramenteBuilder;
	@Resource
	private AtividadeUsuarioAprovarProgramacaoFiscalmenteBuilder atividadeUsuarioAprovarProgramacaoFiscalmenteBuilder;
	@Resource
	private AtividadeUsuarioAprovarProgramacaoTecnicamenteBuilder atividadeUsuarioAprovarProgramacaoTecnicamenteBuilder;
	@Resource
	private AtividadeUsuarioComunicarPrevisaoEntregaBuilder atividadeUsuarioComunicarPrevisaoEntregaBuilder;
	@Resource
	private AtividadeUsuarioEfetivarDespachoProgramacaoBuilder atividadeUsuarioEfetivarDespachoProgramacaoBuilder;
	@Resource
	private AtividadeUsuarioEntradaProducaoBuilder atividadeUsuarioEntradaProducaoBuilder;
	@Resource
	private AtividadeUsuarioEnviarFotoCargaDespachoBuilder atividadeUsuarioEnviarFotoCargaDespachoBuilder;
	@Resource
	private AtividadeUsuarioProgramarDespachoProgramacaoBuilder atividadeUsuarioProgramarDespachoProgramacaoBuilder;
	@Resource
	private AtividadeUsuarioResolverPendenciaBlocoBuilder atividadeUsuarioResolverPendenciaBlocoBuilder;
	@Resource
	private AtividadeUsuarioResolverPendenciaOperacaoProgramacaoBuilder atividadeUsuarioResolverPendenciaOperacaoProgramacaoBuilder;
	@Resource
	private AtividadeUsuarioSaidaProducaoBuilder atividadeUsuarioSaidaProducaoBuilder;
	@Resource
	private AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentadaBuilder atividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentadaBuilder;
	@Resource
	private AtividadeUsuarioVerificarDivergenciaValorProgramacaoBuilder atividadeUsuarioVerificarDivergenciaValorProgramacaoBuilder;
	@Resource
	private AtividadeUsuarioVerificarQuantidadesDespachoProgramacaoBuilder atividadeUsuarioVerificarQuantidadesDespachoProgramacaoBuilder;

	private Empresa empresa;
	/**
	 * Read again before each test rather than once per class, and used for every date the helpers
	 * and assertions compute.
	 */
	private LocalDate hoje;

	@Before
	public void criarEmpresa() {
		empresa = new Empresa();
		dao.save(empresa);
		hoje = new LocalDate();
	}

	@Test
	public void usuarioSemResponsabilidadeNaoRecebeAtividades() {
		Programacao pendente = programacao("PRG-TEC");
		pendente.setDmAprovacaoTecnica(SimNao.NAO);

		// A plain user with no configuration is expected to get nothing, even though the pending
		// programação is in the company.
		assertTrue(atividadeUsuarioAprovarProgramacaoTecnicamenteBuilder.getAtividades(filtro(usuario())).isEmpty());
		// The same query through filtro(kind) creates a second user who is responsible for the
		// kind, and that user is expected to see the programação.
		assertEquals(1, daProgramacao(atividadeUsuarioAprovarProgramacaoTecnicamenteBuilder.getAtividades(
				filtro(TipoResponsabilidadeUsuarioEnum.APROVAR_PROGRAMACAO_TECNICAMENTE)),
				AtividadeUsuarioAprovarProgramacaoTecnicamente::getProgramacao, pendente).size());
	}

	@Test
	public void usuarioComClientesRecebePrevisaoDeEntregaSoDosSeusClientes() {
		ClienteFornecedor doUsuario = cliente();
		ClienteFornecedor outro = cliente();
		despacho(programacao("PRG-CLI", doUsuario), PrevistoAgendadoEfetivado.PREVISTO, hoje.plusDays(3));
		despacho(programacao("PRG-OUT", outro), PrevistoAgendadoEfetivado.PREVISTO, hoje.plusDays(1));
		AtividadeUsuarioFilter filter = filtro(usuario());

		// The user has no responsibility and the filter holds no client ids yet, so the first
		// query is expected to be empty.
		assertTrue(atividadeUsuarioComunicarPrevisaoEntregaBuilder.getAtividades(filter).isEmpty());

		// Only the first client is put under the user, so the earlier dispatch of the other
		// client, due tomorrow, is expected to be left out.
		filter.setIdsClientesSobResponsabilidadeDoUsuario(Arrays.asList(doUsuario.getIdClienteFornecedor()));
		List<AtividadeUsuarioComunicarPrevisaoEntrega> atividades = atividadeUsuarioComunicarPrevisaoEntregaBuilder.getAtividades(filter);
		assertEquals(1, atividades.size());
		// The deadline is the user's client's dispatch date, three days ahead, at 17:18.
		assertEquals(hoje.plusDays(3).toLocalDateTime(HORA_PADRAO), atividades.get(0).getPrazoAtividade());
	}

	@Test
	public void comunicarPrevisaoEntregaDaMenorPrevisaoSemContatoConfirmado() {
		Usuario usuario = usuario();
		ClienteFornecedor semResponsaveis = cliente();
		ClienteFornecedor doUsuario = cliente(usuario);
		ClienteFornecedor deOutroUsuario = cliente(usuario());
		// Four dispatches. PRG-3 belongs to a client of another user, and PRG-4 has a successful
		// contact, so the earliest remaining dispatch is PRG-2's, two days ahead, which sets the
		// deadline.
		despacho(programacao("PRG-1", semResponsaveis), PrevistoAgendadoEfetivado.PREVISTO, hoje.plusDays(3));
		despacho(programacao("PRG-2", doUsuario), PrevistoAgendadoEfetivado.PREVISTO, hoje.plusDays(2));
		despacho(programacao("PRG-3", deOutroUsuario), PrevistoAgendadoEfetivado.PREVISTO, hoje.plusDays(1));
		DespachoProgramacao confirmado = despacho(programacao("PRG-4", semResponsaveis), PrevistoAgendadoEfetivado.PREVISTO, hoje);
		ContatoPlanejamentoLogistico contato = new ContatoPlanejamentoLogistico();
		contato.setDespachoProgramacao(confirmado);
		// The contact repeats the dispatch's planned date and time and is marked successful; the
		// test expects this to take PRG-4, due today, out of the count.
		contato.setDtEntrega(confirmado.getDtPrevista());
		contato.setHrEntrega(confirmado.getHrPrevista());
		contato.setDmSucesso(SimNao.SIM);
		dao.save(contato);

		List<AtividadeUsuarioComunicarPrevisaoEntrega> atividades = atividadeUsuarioComunicarPrevisaoEntregaBuilder
				.getAtividades(filtro(usuario, TipoResponsabilidadeUsuarioEnum.COMUNICAR_PREVISAO_DESPACHO));

		assertEquals(1, atividades.size());
		assertAtividade(atividades.get(0), "Comunicar previsão de despacho", "Comunicar prazos de despachos de programação",
				hoje.plusDays(2).toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void aprovarProgramacaoFinanceiramente() {
		Programacao pendente = programacao("PRG-FIN");
		pendente.setDmAprovacaoFinanceira(SimNao.NAO);
		// A programação that needs no dispatch is expected to be left out, although it too lacks
		// financial approval.
		Programacao semDespacho = programacao("PRG-SD");
		semDespacho.setDmAprovacaoFinanceira(SimNao.NAO);
		semDespacho.setDmNecessitaDespacho(SimNao.NAO);

		List<AtividadeUsuarioAprovarProgramacaoFinanceiramente> atividades = daProgramacao(
				atividadeUsuarioAprovarProgramacaoFinanceiramenteBuilder.getAtividades(
						filtro(TipoResponsabilidadeUsuarioEnum.APROVAR_PROGRAMACAO_FINANCEIRAMENTE)),
				AtividadeUsuarioAprovarProgramacaoFinanceiramente::getProgramacao, pendente, semDespacho);

		assertEquals(1, atividades.size());
		// hoje.minusDays(1) is the opening date that programacao() gives every row.
		assertAtividade(atividades.get(0), "Aprovação financeira da programação PRG-FIN", "Aprovar financeiramente a programação PRG-FIN",
				hoje.minusDays(1).toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void aprovarProgramacaoFiscalmenteAteAVesperaDoPrimeiroDespacho() {
		Programacao pendente = programacao("PRG-FIS");
		pendente.setDmAprovacaoFiscal(SimNao.NAO);
		// Two planned dispatches, five and two days ahead; the earlier one sets the deadline.
		despacho(pendente, PrevistoAgendadoEfetivado.PREVISTO, hoje.plusDays(5));
		despacho(pendente, PrevistoAgendadoEfetivado.PREVISTO, hoje.plusDays(2));
		// With no dispatches at all, this programação is expected to be left out.
		Programacao semDespachos = programacao("PRG-SD");
		semDespachos.setDmAprovacaoFiscal(SimNao.NAO);

		List<AtividadeUsuarioAprovarProgramacaoFiscalmente> atividades = daProgramacao(
				atividadeUsuarioAprovarProgramacaoFiscalmenteBuilder.getAtividades(
						filtro(TipoResponsabilidadeUsuarioEnum.APROVAR_PROGRAMACAO_FISCALMENTE)),
				AtividadeUsuarioAprovarProgramacaoFiscalmente::getProgramacao, pendente, semDespachos);

		assertEquals(1, atividades.size());
		// The day before the earliest dispatch: two days ahead minus one gives tomorrow at 17:18.
		assertAtividade(atividades.get(0), "Aprovação fiscal da programação PRG-FIS", "Aprovar fiscalmente a programação PRG-FIS",
				hoje.plusDays(1).toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void aprovarProgramacaoTecnicamente() {
		Programacao pendente = programacao("PRG-TEC");
		pendente.setDmAprovacaoTecnica(SimNao.NAO);
		Programacao inativa = programacao("PRG-INA");
		inativa.setDmAprovacaoTecnica(SimNao.NAO);
		// An inactive programação is expected to be left out even though it lacks technical
		// approval.
		inativa.setDmSituacao(AtivoInativo.INATIVO);

		List<AtividadeUsuarioAprovarProgramacaoTecnicamente> atividades = daProgramacao(
				atividadeUsuarioAprovarProgramacaoTecnicamenteBuilder.getAtividades(
						filtro(TipoResponsabilidadeUsuarioEnum.APROVAR_PROGRAMACAO_TECNICAMENTE)),
				AtividadeUsuarioAprovarProgramacaoTecnicamente::getProgramacao, pendente, inativa);

		assertEquals(1, atividades.size());
		assertAtividade(atividades.get(0), "Aprovação técnica da programação PRG-TEC", "Aprovar tecnicamente a programação PRG-TEC",
				hoje.minusDays(1).toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void efetivarDespachoAgendadoAteHoje() {
		Programacao programacao = programacao("PRG-EFE");
		DespachoProgramacao deHoje = despacho(programacao, PrevistoAgendadoEfetivado.AGENDADO, hoje);
		// A scheduled dispatch for tomorrow is expected to be left out, so only today's is
		// returned.
		despacho(programacao, PrevistoAgendadoEfetivado.AGENDADO, hoje.plusDays(1));

		List<AtividadeUsuarioEfetivarDespachoProgramacao> atividades = daProgramacao(
				atividadeUsuarioEfetivarDespachoProgramacaoBuilder.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.EFETIVAR_DESPACHO_PROGRAMACAO)),
				atividade -> atividade.getDespachoProgramacao().getProgramacao(), programacao);

		assertEquals(1, atividades.size());
		assertSame(deHoje, atividades.get(0).getDespachoProgramacao());
		assertAtividade(atividades.get(0), "Efetivação de despacho de programação",
				"Efetivar o despacho " + deHoje.getIdDespachoProgramacao() + " da programação PRG-EFE", hoje.toLocalDateTime(new LocalTime(8, 30)));
	}

	@Test
	public void enviarFotoCargaDeDespachoEfetivadoSemEmail() {
		Programacao programacao = programacao("PRG-FOT");
		// No planned date is needed here; the real date, yesterday, is what the deadline is
		// expected to follow.
		DespachoProgramacao semFoto = despacho(programacao, PrevistoAgendadoEfetivado.EFETIVADO, null);
		semFoto.setDtReal(hoje.minusDays(1));
		DespachoProgramacao comFoto = despacho(programacao, PrevistoAgendadoEfetivado.EFETIVADO, null);
		Email email = new Email();
		// An email of the dispatch type whose origin id is this dispatch's id is what is expected
		// to count as the photo having been sent.
		email.setIdOrigem(comFoto.getIdDespachoProgramacao());
		email.setDmTipoEmail(TipoEmail.DESPACHO_PROGRAMACAO);
		dao.save(email);

		List<AtividadeUsuarioEnviarFotoCargaDespacho> atividades = daProgramacao(
				atividadeUsuarioEnviarFotoCargaDespachoBuilder.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.ENVIAR_FOTO_CARREGAMENTO)),
				atividade -> atividade.getDespachoProgramacao().getProgramacao(), programacao);

		assertEquals(1, atividades.size());
		assertSame(semFoto, atividades.get(0).getDespachoProgramacao());
		assertAtividade(atividades.get(0), "Enviar foto do carregamento", "Enviar a foto do carregamento do despacho da programação PRG-FOT",
				hoje.minusDays(1).toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void entradaProducaoDeProgramacaoLiberadaComRegistroNaoEntregue() {
		Programacao semDespacho = programacao("PRG-ENT");
		// It needs no dispatch and lacks technical approval, and it is still the one expected
		// back.
		semDespacho.setDmNecessitaDespacho(SimNao.NAO);
		semDespacho.setDmAprovacaoTecnica(SimNao.NAO);
		// A null entry time marks the artefact as not yet in production.
		artefato(semDespacho, null);
		// This one needs dispatch and lacks technical approval, so it is expected to be left out.
		Programacao naoAprovada = programacao("PRG-NAP");
		naoAprovada.setDmAprovacaoTecnica(SimNao.NAO);
		artefato(naoAprovada, null);

		List<AtividadeUsuarioEntradaProducao> atividades = atividadeUsuarioEntradaProducaoBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.REALIZAR_ENTRADA_EM_PRODUCAO));

		assertEquals(1, atividades.size());
		assertEquals(semDespacho, atividades.get(0).getProgramacao());
		assertAtividade(atividades.get(0), "Entrada em produção", "A programação PRG-ENT possui registros aguardando entrada em produção",
				hoje.toLocalDateTime(FIM_DO_DIA));
	}

	@Test
	public void saidaProducaoDeProgramacaoSemOperacoesAbertasComRegistroNaProducao() {
		Programacao encerrada = programacao("PRG-SAI");
		// The only operation is closed today, and the artefact entered production at 07:00.
		operacao(encerrada, hoje);
		artefato(encerrada, hoje.toLocalDateTime(new LocalTime(7, 0)));
		Programacao emProducao = programacao("PRG-ABE");
		// An open operation is expected to keep this programação out, even with an artefact in
		// production.
		operacao(emProducao, null);
		artefato(emProducao, hoje.toLocalDateTime(new LocalTime(7, 0)));

		List<AtividadeUsuarioSaidaProducao> atividades = atividadeUsuarioSaidaProducaoBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.RECEBER_RETORNO_REGISTROS_PRODUCAO));

		assertEquals(1, atividades.size());
		assertEquals(encerrada, atividades.get(0).getProgramacao());
		assertAtividade(atividades.get(0), "Saída da produção", "A programação PRG-SAI possui registros aguardando retorno da produção",
				hoje.toLocalDateTime(FIM_DO_DIA));
	}

	@Test
	public void programarDespachoDeProgramacaoComSaldoADespachar() {
		Programacao comSaldo = programacao("PRG-PRO");
		// Entry 10 and exit 4 leave a balance of 6 to dispatch, so this one is listed; the next
		// has 5 in and 5 out, a balance of 0, and is not.
		movimentosNecessidade(comSaldo, 10d, 4d);
		movimentosNecessidade(programacao("PRG-ZER"), 5d, 5d);

		List<AtividadeUsuarioProgramarDespachoProgramacao> atividades = atividadeUsuarioProgramarDespachoProgramacaoBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.PROGRAMAR_DESPACHO_PROGRAMACAO));

		assertEquals(1, atividades.size());
		assertEquals(comSaldo, atividades.get(0).getProgramacao());
		assertAtividade(atividades.get(0), "Programar despacho de programação", "Realizar a programação de despacho para a programação PRG-PRO",
				hoje.toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void verificarQuantidadesDespachoDeProgramacaoDespachadaAlemDoSaldo() {
		Programacao negativa = programacao("PRG-NEG");
		// Exit 12 against entry 10 gives a balance of -2, the case expected to be flagged; the
		// next has 10 in and 4 out and is not.
		movimentosNecessidade(negativa, 10d, 12d);
		movimentosNecessidade(programacao("PRG-POS"), 10d, 4d);

		List<AtividadeUsuarioVerificarQuantidadesDespachoProgramacao> atividades = atividadeUsuarioVerificarQuantidadesDespachoProgramacaoBuilder
				.getAtividades(filtro(TipoResponsabilidadeUsuarioEnum.VERIFICAR_DIVERGENCIA_DESPACHOS));

		assertEquals(1, atividades.size());
		assertEquals(negativa, atividades.get(0).getProgramacao());
		assertAtividade(atividades.get(0), "Divergência de quantidades em despacho de programação",
				"Verificar a divergência de quantidades nos despachos da programação PRG-NEG", hoje.toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void verificarDivergenciaQuantidadeDespachadaEMovimentadaNoEstoque() {
		Programacao divergente = programacao("PRG-DIV");
		movimentosNecessidade(divergente, 10d, 10d);
		// The need shows 10 dispatched, but the stock exit moved only 8, which is the expected
		// divergence.
		saidaEstoque(divergente, 8d);
		Programacao conferida = programacao("PRG-OK");
		movimentosNecessidade(conferida, 5d, 5d);
		// Five dispatched and five moved match, so no divergence is expected here.
		saidaEstoque(conferida, 5d);
		// The block production's programação needs no dispatch: its stock exits are no divergence.
		Programacao semDespacho = programacao("PRG-BLOCOS");
		semDespacho.setDmNecessitaDespacho(SimNao.NAO);
		// A stock exit with no production need behind it.
		saidaEstoque(semDespacho, 180d);

		List<AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada> atividades = atividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentadaBuilder
				.getAtividades(filtro(
						TipoResponsabilidadeUsuarioEnum.VERIFICAR_DIVERGENCIAS_ENTRE_QUANTIDADES_DESPACHADAS_E_QUANTIDADES_MOVIMENTADAS_EM_PROGRAMACOES));

		assertEquals(1, atividades.size());
		// All divergences come inside one activity; only PRG-DIV is expected in it, with 10
		// dispatched and 8 moved.
		assertEquals(1, atividades.get(0).getDivergencias().size());
		assertEquals(divergente, atividades.get(0).getDivergencias().get(0).getProgramacao());
		assertEquals(10d, atividades.get(0).getDivergencias().get(0).getQuantidadeDespachada(), 0d);
		assertEquals(8d, atividades.get(0).getDivergencias().get(0).getQuantidadeMovimentada(), 0d);
		assertAtividade(atividades.get(0), "Divergência entre a quantidade despachada e a quantidade movimentada no estoque",
				"Verificar divergências entre quantidades despachadas e quantidades movimentadas em programações", hoje.toLocalDateTime(HORA_PADRAO));

		// Without divergences there is no activity.
		empresa = new Empresa();
		dao.save(empresa);
		// filtro reads the empresa field, so this filter points at the new company, which has no
		// programações.
		assertTrue(atividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentadaBuilder.getAtividades(filtro(
				TipoResponsabilidadeUsuarioEnum.VERIFICAR_DIVERGENCIAS_ENTRE_QUANTIDADES_DESPACHADAS_E_QUANTIDADES_MOVIMENTADAS_EM_PROGRAMACOES)).isEmpty());
	}

	@Test
	public void verificarDivergenciaValorDeProgramacaoComDespachosConcluidos() {
		Programacao divergente = programacao("PRG-VAL");
		divergente.setValorTotal(1000d);
		// Both dispatches are effective, so 600 + 300 = 900 is compared with the 1000 total.
		despacho(divergente, PrevistoAgendadoEfetivado.EFETIVADO, hoje).setValorTotal(600d);
		despacho(divergente, PrevistoAgendadoEfetivado.EFETIVADO, hoje).setValorTotal(300d);
		Programacao emAndamento = programacao("PRG-AND");
		emAndamento.setValorTotal(500d);
		despacho(emAndamento, PrevistoAgendadoEfetivado.EFETIVADO, hoje).setValorTotal(200d);
		// A dispatch still only planned is expected to keep this programação out, even though 200
		// + 100 falls short of 500.
		despacho(emAndamento, PrevistoAgendadoEfetivado.PREVISTO, hoje).setValorTotal(100d);

		List<AtividadeUsuarioVerificarDivergenciaValorProgramacao> atividades = daProgramacao(
				atividadeUsuarioVerificarDivergenciaValorProgramacaoBuilder.getAtividades(
						filtro(TipoResponsabilidadeUsuarioEnum.VERIFICAR_DIVERGENCIA_DE_VALORES_DE_PROGRAMACAO)),
				atividade -> dao.get(Programacao.class, atividade.getIdProgramacao()), divergente, emAndamento);

		assertEquals(1, atividades.size());
		// The pattern uses the default locale's separators, so the expected text matches the
		// builder only in the same JVM locale, e.g. 900 shown as "900.00" or "900,00".
		DecimalFormat formato = new DecimalFormat("#,##0.00");
		assertAtividade(atividades.get(0), "Verificar divergência de valores em programação", "A programação PRG-VAL possui valor total de "
				+ formato.format(1000d) + " e valor total dos despachos de " + formato.format(900d), hoje.toLocalDateTime(HORA_PADRAO));
	}

	@Test
	public void resolverPendenciaBlocoDoUsuarioVencidaAteHoje() {
		Usuario usuario = usuario();
		// Due today at 10:00 and owned by the user, so it is the one expected back. The next is
		// due tomorrow, and the third belongs to another user.
		PendenciaBloco deHoje = pendenciaBloco(usuario, hoje.toLocalDateTime(new LocalTime(10, 0)));
		pendenciaBloco(usuario, hoje.plusDays(1).toLocalDateTime(new LocalTime(8, 0)));
		pendenciaBloco(usuario(), hoje.toLocalDateTime(new LocalTime(9, 0)));

		List<AtividadeUsuarioResolverPendenciaBloco> atividades = atividadeUsuarioResolverPendenciaBlocoBuilder.getAtividades(filtro(usuario));

		assertEquals(1, atividades.size());
		assertSame(deHoje, atividades.get(0).getPendencia());
		// Every block from pendenciaBloco is numbered 4711. The text is the pendency's
		// description, and the deadline is its limit.
		assertAtividade(atividades.get(0), "Resolver a pendência para o bloco 4711", "Bloco com trinca", hoje.toLocalDateTime(new LocalTime(10, 0)));
	}

	@Test
	public void resolverPendenciaOperacaoProgramacaoAbertaDoUsuario() {
		Usuario usuario = usuario();
		OperacaoProducao laminacao = new OperacaoProducao();
		laminacao.setCdOperacao("LM-T");
		laminacao.setNmOperacao("LAMINACAO");
		dao.save(laminacao);
		OperacaoProgramacao operacao = operacao(programacao("PRG-PEN"), null);
		// The production operation is set after the operation was saved; its name is what the
		// expected text shows.
		operacao.setOperacaoProducao(laminacao);
		pendenciaOperacao(operacao, usuario, AbertoEncerrado.ABERTO);
		// A closed pendency of the same user on the same operation is expected to be left out.
		pendenciaOperacao(operacao, usuario, AbertoEncerrado.ENCERRADO);

		List<AtividadeUsuarioResolverPendenciaOperacaoProgramacao> atividades = atividadeUsuarioResolverPendenciaOperacaoProgramacaoBuilder
				.getAtividades(filtro(usuario));

		assertEquals(1, atividades.size());
		assertEquals(AbertoEncerrado.ABERTO, atividades.get(0).getPendencia().getDmSituacao());
		assertAtividade(atividades.get(0), "Verificar pendência em operação de programação",
				"A operação LAMINACAO da programação PRG-PEN possui a pendência Falta material", hoje.toLocalDateTime(HORA_PADRAO));
	}

	/**
	 * The activities whose programação is one of the test's: the queries of some kinds are not
	 * limited to a company, so rows of other tests may show up too.
	 */
	@SafeVarargs
	private final <T> List<T> daProgramacao(List<T> atividades, Function<T, Programacao> programacao, Programacao... doTeste) {
		// Matching uses the list's contains, so an activity is kept when its programação is equal
		// to one of the given ones.
		List<Programacao> programacoes = Arrays.asList(doTeste);
		return atividades.stream().filter(atividade -> programacoes.contains(programacao.apply(atividade))).collect(Collectors.toList());
	}

	/**
	 * An active programação of the test's company, opened yesterday, that needs dispatch and has
	 * all three approvals.
	 */
	private Programacao programacao(String cdProgramacao) {
		return programacao(cdProgramacao, null);
	}

	/**
	 * The client may be null, as in the one-argument overload.
	 */
	private Programacao programacao(String cdProgramacao, ClienteFornecedor cliente) {
		Programacao programacao = new Programacao();
		programacao.setCdProgramacao(cdProgramacao);
		programacao.setEmpresa(empresa);
		programacao.setCliente(cliente);
		programacao.setDmSituacao(AtivoInativo.ATIVO);
		programacao.setDmTipoProgramacao(TipoProgramacao.NORMAL);
		// The opening date, yesterday, is the deadline date the financial and technical approval
		// tests expect.
		programacao.setDtAbertura(hoje.minusDays(1));
		programacao.setDmNecessitaDespacho(SimNao.SIM);
		programacao.setDmAprovacaoFinanceira(SimNao.SIM);
		programacao.setDmAprovacaoFiscal(SimNao.SIM);
		programacao.setDmAprovacaoTecnica(SimNao.SIM);
		dao.save(programacao);
		return programacao;
	}

	/**
	 * The planned date may be null; the time is always 08:30.
	 */
	private DespachoProgramacao despacho(Programacao programacao, PrevistoAgendadoEfetivado situacao, LocalDate dtPrevista) {
		DespachoProgramacao despacho = new DespachoProgramacao();
		despacho.setProgramacao(programacao);
		despacho.setDmSituacao(situacao);
		despacho.setDtPrevista(dtPrevista);
		despacho.setHrPrevista(new LocalTime(8, 30));
		dao.save(despacho);
		return despacho;
	}

	/**
	 * A null entry time means the artefact has not entered production; a non-null one means it
	 * has.
	 */
	private void artefato(Programacao programacao, LocalDateTime dtHrEntrada) {
		ProgramacaoArtefatoQualidade artefato = new ProgramacaoArtefatoQualidade();
		artefato.setProgramacao(programacao);
		artefato.setDtHrEntrada(dtHrEntrada);
		dao.save(artefato);
	}

	/**
	 * The operation is tied to its programação through add before it is saved; a null closing date
	 * leaves it open.
	 */
	private OperacaoProgramacao operacao(Programacao programacao, LocalDate dtEncerramento) {
		OperacaoProgramacao operacao = new OperacaoProgramacao();
		programacao.add(operacao);
		operacao.setDtEncerramento(dtEncerramento);
		dao.save(operacao);
		return operacao;
	}

	/**
	 * An entry and an exit of the programação's production need, in unit A and B alike.
	 */
	private void movimentosNecessidade(Programacao programacao, Double entrada, Double saida) {
		NecessidadeProducao necessidade = new NecessidadeProducao();
		necessidade.setProgramacao(programacao);
		dao.save(necessidade);
		// One movement per direction. ENTRADA gets the entry quantity and every other direction
		// gets the exit quantity.
		for (EntradaSaida sentido : EntradaSaida.values()) {
			MovimentoNecessidadeProducao movimento = new MovimentoNecessidadeProducao();
			movimento.setNecessidadeProducao(necessidade);
			movimento.setDmSentido(sentido);
			movimento.setQuantidadeA(sentido == EntradaSaida.ENTRADA ? entrada : saida);
			// Unit B copies unit A, so the two units never differ.
			movimento.setQuantidadeB(movimento.getQuantidadeA());
			dao.save(movimento);
		}
	}

	/**
	 * A normal, uncancelled exit dated today, with quantity in unit A only.
	 */
	private void saidaEstoque(Programacao programacao, Double quantidade) {
		MovimentoEstoque saida = new MovimentoEstoque();
		saida.setEmpresa(empresa);
		saida.setProgramacao(programacao);
		saida.setDmSentido(EntradaSaida.SAIDA);
		saida.setDmSituacao(NormalCancelado.NORMAL);
		saida.setDtMovimento(hoje);
		saida.setQuantidadeA(quantidade);
		dao.save(saida);
	}

	private PendenciaBloco pendenciaBloco(Usuario responsavel, LocalDateTime dtHrLimite) {
		Bloco bloco = new Bloco();
		// The same number for every block, so the expected title does not depend on which pendency
		// is returned.
		bloco.setNumeroBloco(4711);
		dao.save(bloco);
		PendenciaBloco pendencia = new PendenciaBloco();
		pendencia.setBloco(bloco);
		pendencia.setResponsavel(responsavel);
		pendencia.setDescricao("Bloco com trinca");
		pendencia.setDtHrLimite(dtHrLimite);
		pendencia.setDmSituacao(AbertoEncerrado.ABERTO);
		dao.save(pendencia);
		return pendencia;
	}

	private void pendenciaOperacao(OperacaoProgramacao operacao, Usuario responsavel, AbertoEncerrado situacao) {
		PendenciaOperacaoProgramacao pendencia = new PendenciaOperacaoProgramacao();
		pendencia.setOperacaoProgramacao(operacao);
		pendencia.setResponsavelSolucao(responsavel);
		pendencia.setDescricao("Falta material");
		pendencia.setDmSituacao(situacao);
		dao.save(pendencia);
	}

	/**
	 * Called with no users, the client has no responsible users.
	 */
	private ClienteFornecedor cliente(Usuario... responsaveis) {
		ClienteFornecedor cliente = new ClienteFornecedor();
		cliente.getResponsaveis().addAll(Arrays.asList(responsaveis));
		dao.save(cliente);
		return cliente;
	}

	/**
	 * Each call saves a new user; all share the name, so users differ only by their row.
	 */
	private Usuario usuario() {
		Usuario usuario = new Usuario();
		usuario.setNmUsuario("USUARIO");
		dao.save(usuario);
		return usuario;
	}

	/**
	 * A new user on every call, so two calls in one test never share a user or its configurations.
	 */
	private AtividadeUsuarioFilter filtro(TipoResponsabilidadeUsuarioEnum responsabilidade) {
		return filtro(usuario(), responsabilidade);
	}

	/**
	 * A filter for the test's company and the user, now configured as responsible for the kind.
	 */
	private AtividadeUsuarioFilter filtro(Usuario usuario, TipoResponsabilidadeUsuarioEnum responsabilidade) {
		// The configuration is saved before the filter is built, so the builder's query can see
		// it.
		ConfiguracaoResponsabilidadeUsuario configuracao = new ConfiguracaoResponsabilidadeUsuario();
		configuracao.setUsuario(usuario);
		configuracao.setDmTipoResponsabilidade(responsabilidade);
		dao.save(configuracao);
		return filtro(usuario);
	}

	/**
	 * Client ids are left unset here, unlike tests that set them on the returned filter.
	 */
	private AtividadeUsuarioFilter filtro(Usuario usuario) {
		AtividadeUsuarioFilter filter = new AtividadeUsuarioFilter();
		filter.setUsuario(usuario);
		filter.setEmpresa(empresa);
		return filter;
	}
}
