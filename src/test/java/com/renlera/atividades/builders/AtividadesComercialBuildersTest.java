/*
 * Each test starts from criarDados, which saves a company, two users and one customer. It then
 * builds manifestations or sample requests at a chosen stage and asks one builder for the
 * activities of usuario and of outroUsuario. Several tests set dates on entities after saving them
 * and expect the next getAtividades call to reflect the new stage. Every expected deadline is DIA
 * plus a whole number of days, mostly at PRAZO. The empty result for outroUsuario checks that an
 * activity goes only to the user assigned or responsible.
 */
package com.renlera.atividades.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlera.atividades.domain.AtividadeUsuario;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.comercial.domain.ManifestacaoCliente;
import com.renlera.comercial.domain.SolicitacaoAmostra;
import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.sistema.domain.ConfiguracaoResponsabilidadeUsuario;
import com.renlera.sistema.domain.Usuario;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The commercial activities (customer manifestations and sample requests), each listed through its
 * builder bean for a user of the test's own, on rows the test inserts. The builders run in the
 * test's transaction, which is rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class AtividadesComercialBuildersTest {

	/**
	 * Date of every manifestation and request; each expected deadline counts whole days from it.
	 */
	private static final LocalDate DIA = new LocalDate(2026, 3, 10);
	/**
	 * Time of day on most expected deadlines; the production deadline instead ends at
	 * 23:59:59.999.
	 */
	private static final LocalTime PRAZO = new LocalTime(17, 18);

	@Resource
	private DAO dao;
	@Resource
	private AtividadeUsuarioAnalisarManifestacaoClienteBuilder analisarManifestacaoBuilder;
	@Resource
	private AtividadeUsuarioTratarManifestacaoClienteBuilder tratarManifestacaoBuilder;
	@Resource
	private AtividadeUsuarioContactarClienteManifestacaoBuilder contactarClienteBuilder;
	@Resource
	private AtividadeUsuarioAnalisarSolicitacaoAmostraBuilder analisarSolicitacaoBuilder;
	@Resource
	private AtividadeUsuarioProduzirAmostraBuilder produzirAmostraBuilder;
	@Resource
	private AtividadeUsuarioEnviarAmostraBuilder enviarAmostraBuilder;
	@Resource
	private AtividadeUsuarioVerificarRecebimentoAmostraBuilder verificarRecebimentoBuilder;
	@Resource
	private AtividadeUsuarioRetornoClienteAmostraBuilder retornoClienteBuilder;

	private Empresa empresa;
	private Usuario usuario;
	/**
	 * Second user, who either holds the other record of a test or must receive nothing.
	 */
	private Usuario outroUsuario;
	private ClienteFornecedor cliente;

	/**
	 * Runs before each test; the company is saved with no data and serves only to fill the filter.
	 */
	@Before
	public void criarDados() {
		empresa = new Empresa();
		dao.save(empresa);
		usuario = novoUsuario("comercial");
		outroUsuario = novoUsuario("outro");
		cliente = new ClienteFornecedor();
		// The code and fantasy name appear in every expected text as "4711 - ESPUMAS SUL".
		cliente.setCdClienteFornecedor(4711);
		cliente.setNmFantasia("ESPUMAS SUL");
		dao.save(cliente);
	}

	@Test
	public void manifestacaoSemResponsavelPelaAnalisePedeAnalise() {
		// Only usuario becomes responsible for analysing manifestations, so outroUsuario gets no
		// analysis activity.
		responsavel(TipoResponsabilidadeUsuarioEnum.ANALISAR_MANIFESTACAO_CLIENTES);
		// No analyst and no treatment decision yet: this is the one awaiting analysis.
		novaManifestacao(null, null, null);
		// Already given an analyst and a decision; since exactly one activity is expected, this
		// one must not be listed.
		novaManifestacao(outroUsuario, SimNao.NAO, null);

		AtividadeUsuario atividade = unica(analisarManifestacaoBuilder.getAtividades(filtro(usuario)));
		assertEquals("Análise de manifestação de clientes", atividade.getTitle());
		assertEquals("Realizar a análise da manifestação do cliente 4711 - ESPUMAS SUL", atividade.toFormattedString());
		// Analysis is due 7 days after the manifestation.
		assertEquals(DIA.plusDays(7).toLocalDateTime(PRAZO), atividade.getPrazoAtividade());
		assertTrue(analisarManifestacaoBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	@Test
	public void manifestacaoAnalisadaPedeTratativaAoResponsavel() {
		// Treatment decided yes, analysed on DIA+1, with usuario responsible for the treatment.
		ManifestacaoCliente manifestacao = novaManifestacao(outroUsuario, SimNao.SIM, null);
		manifestacao.setDtAnalise(DIA.plusDays(1));
		manifestacao.setResponsavelTratativa(usuario);

		AtividadeUsuario atividade = unica(tratarManifestacaoBuilder.getAtividades(filtro(usuario)));
		assertEquals("Tratativa de manifestação de clientes", atividade.getTitle());
		assertEquals("Realizar a tratativa da manifestação do cliente 4711 - ESPUMAS SUL", atividade.toFormattedString());
		// DIA+8 is the analysis date, DIA+1, plus 7 days.
		assertEquals(DIA.plusDays(8).toLocalDateTime(PRAZO), atividade.getPrazoAtividade());
		assertTrue(tratarManifestacaoBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	/**
	 * The customer is contacted once the analysis needs no treatment, or once the treatment is done;
	 * the deadline counts from the treatment when there is one.
	 */
	@Test
	public void clienteEContactadoSemTratativaOuAposATratativa() {
		// No treatment needed, so contacting the customer is due right after the analysis.
		ManifestacaoCliente semTratativa = novaManifestacao(outroUsuario, SimNao.NAO, usuario);
		semTratativa.setDtAnalise(DIA.plusDays(1));
		// Treatment needed but not done yet, so no contact is pending; hence only one activity.
		ManifestacaoCliente comTratativa = novaManifestacao(outroUsuario, SimNao.SIM, usuario);
		comTratativa.setDtAnalise(DIA.plusDays(1));

		AtividadeUsuario atividade = unica(contactarClienteBuilder.getAtividades(filtro(usuario)));
		assertEquals("Contactar cliente referente à manifestação", atividade.getTitle());
		assertEquals("Contactar o cliente 4711 - ESPUMAS SUL referente à manifestação", atividade.toFormattedString());
		// DIA+1 analysis plus 7 days gives DIA+8.
		assertEquals(DIA.plusDays(8).toLocalDateTime(PRAZO), atividade.getPrazoAtividade());

		// Recording the customer return closes the first manifestation; finishing the treatment on
		// DIA+3 opens the contact for the second, due DIA+3 plus 7, i.e. DIA+10.
		semTratativa.setDtRetornoCliente(DIA.plusDays(2));
		comTratativa.setDtTratativa(DIA.plusDays(3));
		atividade = unica(contactarClienteBuilder.getAtividades(filtro(usuario)));
		assertEquals(DIA.plusDays(10).toLocalDateTime(PRAZO), atividade.getPrazoAtividade());
		assertTrue(contactarClienteBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	@Test
	public void solicitacaoNaoAnalisadaPedeAnalise() {
		// Makes usuario responsible for analysing sample requests.
		responsavel(TipoResponsabilidadeUsuarioEnum.ANALISAR_SOLICITACAO_AMOSTRA);
		novaSolicitacao();
		// Already analysed, so it is not pending; only the first request is.
		novaSolicitacao().setDtAnalise(DIA);

		AtividadeUsuario atividade = unica(analisarSolicitacaoBuilder.getAtividades(filtro(usuario)));
		assertEquals("Analisar solicitações de amostras", atividade.getTitle());
		assertEquals("Analisar a solicitação de amostra do cliente 4711 - ESPUMAS SUL", atividade.toFormattedString());
		// Analysis is due on the request day itself, at PRAZO.
		assertEquals(DIA.toLocalDateTime(PRAZO), atividade.getPrazoAtividade());
		assertTrue(analisarSolicitacaoBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	/**
	 * A sample to produce is produced before it is sent; one that needs no production goes straight
	 * to sending.
	 */
	@Test
	public void amostraAnalisadaEProduzidaQuandoPedidoEDepoisEnviada() {
		// This sample needs production: usuario produces it and then sends it.
		SolicitacaoAmostra aProduzir = amostraAnalisada(SimNao.SIM);
		aProduzir.setResponsavelProducao(usuario);
		aProduzir.setResponsavelEnvio(usuario);
		// Needs no production, so it goes straight to sending, assigned to outroUsuario.
		amostraAnalisada(SimNao.NAO).setResponsavelEnvio(outroUsuario);

		AtividadeUsuario producao = unica(produzirAmostraBuilder.getAtividades(filtro(usuario)));
		assertEquals("Produzir amostra", producao.getTitle());
		assertEquals("Produzir a amostra do cliente 4711 - ESPUMAS SUL", producao.toFormattedString());
		// Production is due at the end of DIA+2, one day after the analysis on DIA+1.
		assertEquals(DIA.plusDays(2).toLocalDateTime(new LocalTime(23, 59, 59, 999)), producao.getPrazoAtividade());
		// No send activity for usuario while the production is pending.
		assertTrue(enviarAmostraBuilder.getAtividades(filtro(usuario)).isEmpty());

		AtividadeUsuario envio = unica(enviarAmostraBuilder.getAtividades(filtro(outroUsuario)));
		assertEquals("Enviar amostra e/ou portfólio", envio.getTitle());
		assertEquals("Enviar amostra e/ou portfólio para o cliente 4711 - ESPUMAS SUL", envio.toFormattedString());
		// Sending is due on the analysis day, DIA+1, at PRAZO.
		assertEquals(DIA.plusDays(1).toLocalDateTime(PRAZO), envio.getPrazoAtividade());

		// Recording the production removes the production activity and opens the send activity for
		// usuario.
		aProduzir.setDtProducao(DIA.plusDays(2));
		assertTrue(produzirAmostraBuilder.getAtividades(filtro(usuario)).isEmpty());
		unica(enviarAmostraBuilder.getAtividades(filtro(usuario)));
	}

	@Test
	public void amostraEnviadaPedeVerificacaoDoRecebimentoEDepoisRetornoDoCliente() {
		// No production needed; sent on DIA+2, with usuario responsible for both later steps.
		SolicitacaoAmostra solicitacao = amostraAnalisada(SimNao.NAO);
		solicitacao.setDtEnvio(DIA.plusDays(2));
		solicitacao.setResponsavelVerificacaoRecebimento(usuario);
		solicitacao.setResponsavelRetornoCliente(usuario);

		AtividadeUsuario verificacao = unica(verificarRecebimentoBuilder.getAtividades(filtro(usuario)));
		assertEquals("Verificar recebimento de amostra", verificacao.getTitle());
		assertEquals("Verificar o recebimento da amostra do cliente 4711 - ESPUMAS SUL", verificacao.toFormattedString());
		// Verification is due 3 days after sending: DIA+2 plus 3 gives DIA+5.
		assertEquals(DIA.plusDays(5).toLocalDateTime(PRAZO), verificacao.getPrazoAtividade());
		// No return activity exists until the receipt is verified.
		assertTrue(retornoClienteBuilder.getAtividades(filtro(usuario)).isEmpty());
		assertTrue(verificarRecebimentoBuilder.getAtividades(filtro(outroUsuario)).isEmpty());

		// Recording the verification on DIA+4 closes that step and opens the return.
		solicitacao.setDtVerificacaoRecebimento(DIA.plusDays(4));
		assertTrue(verificarRecebimentoBuilder.getAtividades(filtro(usuario)).isEmpty());
		AtividadeUsuario retorno = unica(retornoClienteBuilder.getAtividades(filtro(usuario)));
		assertEquals("Verificar retorno referente à amostra enviada", retorno.getTitle());
		assertEquals("Verificar o retorno referente à amostra do cliente 4711 - ESPUMAS SUL", retorno.toFormattedString());
		// The return is due DIA+4 plus 7 days, i.e. DIA+11.
		assertEquals(DIA.plusDays(11).toLocalDateTime(PRAZO), retorno.getPrazoAtividade());
		assertTrue(retornoClienteBuilder.getAtividades(filtro(outroUsuario)).isEmpty());
	}

	/** A manifestation of DIA, analysed by responsavelAnalise when given. */
	private ManifestacaoCliente novaManifestacao(Usuario responsavelAnalise, SimNao dmRealizarTratativa, Usuario responsavelRetorno) {
		ManifestacaoCliente manifestacao = new ManifestacaoCliente();
		manifestacao.setCliente(cliente);
		manifestacao.setDtManifestacao(DIA);
		manifestacao.setResponsavelAnalise(responsavelAnalise);
		manifestacao.setDmRealizarTratativa(dmRealizarTratativa);
		manifestacao.setResponsavelRetorno(responsavelRetorno);
		// Saved at once; the tests then set dates on the returned object and expect the builders
		// to see them.
		dao.save(manifestacao);
		return manifestacao;
	}

	/**
	 * A request from the shared customer on DIA, not analysed yet.
	 */
	private SolicitacaoAmostra novaSolicitacao() {
		SolicitacaoAmostra solicitacao = new SolicitacaoAmostra();
		solicitacao.setClienteFornecedor(cliente);
		solicitacao.setDtSolicitacao(DIA);
		dao.save(solicitacao);
		return solicitacao;
	}

	/** Requested on DIA, analysed the day after. */
	private SolicitacaoAmostra amostraAnalisada(SimNao dmProduzirAmostra) {
		// Analysis on DIA+1 is the base of the production and sending deadlines.
		SolicitacaoAmostra solicitacao = novaSolicitacao();
		solicitacao.setDtAnalise(DIA.plusDays(1));
		solicitacao.setDmProduzirAmostra(dmProduzirAmostra);
		return solicitacao;
	}

	private Usuario novoUsuario(String nmUsuario) {
		Usuario novo = new Usuario();
		novo.setNmUsuario(nmUsuario);
		dao.save(novo);
		return novo;
	}

	/**
	 * Always assigns usuario, never outroUsuario, which is what the empty results for outroUsuario
	 * rely on.
	 */
	private void responsavel(TipoResponsabilidadeUsuarioEnum tipo) {
		ConfiguracaoResponsabilidadeUsuario configuracao = new ConfiguracaoResponsabilidadeUsuario();
		configuracao.setUsuario(usuario);
		configuracao.setDmTipoResponsabilidade(tipo);
		dao.save(configuracao);
	}

	/**
	 * Filter for one user in the fixture company, with an empty list of customer ids under that
	 * user's responsibility.
	 */
	private AtividadeUsuarioFilter filtro(Usuario quem) {
		AtividadeUsuarioFilter filtro = new AtividadeUsuarioFilter();
		filtro.setUsuario(quem);
		filtro.setEmpresa(empresa);
		filtro.setIdsClientesSobResponsabilidadeDoUsuario(new ArrayList<Integer>());
		return filtro;
	}

	/**
	 * Fails unless there is exactly one activity, then returns it.
	 */
	private static AtividadeUsuario unica(List<? extends AtividadeUsuario> atividades) {
		assertEquals(1, atividades.size());
		return atividades.get(0);
	}
}
