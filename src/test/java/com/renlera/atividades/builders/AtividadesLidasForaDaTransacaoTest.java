/*
 * Commits a user, one responsibility and the rows for four activity kinds in a single
 * TransactionTemplate, then calls each builder with no transaction open. The title and formatted
 * text of every activity are compared with expected strings that include fields of related rows,
 * such as client code, operation name and programming code. The list is then serialized to bytes,
 * read back and compared again. Every saved object goes through inserir, which records it so the
 * @After method can delete all of them in a new transaction.
 */
package com.renlera.atividades.builders;

import static org.junit.Assert.assertEquals;

import com.renlera.atividades.domain.AtividadeUsuario;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.comercial.domain.SolicitacaoAmostra;
import com.renlera.config.database.DAO;
import com.renlera.enums.AbertoEncerrado;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.pcp.domain.DespachoProgramacao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.PendenciaOperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.qualidade.domain.AcaoRACP;
import com.renlera.qualidade.domain.RACP;
import com.renlera.sistema.domain.ConfiguracaoResponsabilidadeUsuario;
import com.renlera.sistema.domain.Usuario;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The activities as the client reads them: their title and text after getAtividades has returned,
 * with no transaction around the call, and from a serialized copy of the list. The rows are
 * committed and removed at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class AtividadesLidasForaDaTransacaoTest {

	@Resource
	private DAO dao;
	@Resource
	private SessionFactory sessionFactory;
	@Resource
	private PlatformTransactionManager transactionManager;
	@Resource
	private AtividadeUsuarioExecutarAcaoRACPBuilder executarAcaoRACPBuilder;
	@Resource
	private AtividadeUsuarioProduzirAmostraBuilder produzirAmostraBuilder;
	@Resource
	private AtividadeUsuarioEfetivarDespachoProgramacaoBuilder efetivarDespachoBuilder;
	@Resource
	private AtividadeUsuarioResolverPendenciaOperacaoProgramacaoBuilder resolverPendenciaOperacaoBuilder;

	/**
	 * Kept in insertion order. The cleanup walks it backwards, so rows that refer to others, such
	 * as the action, the pending issue and the dispatch, are deleted before the rows they point
	 * to.
	 */
	private final List<Object> inseridos = new ArrayList<>();

	@After
	public void removerDados() {
		// The delete runs in its own transaction because the test class itself is not
		// transactional. Without it the committed rows would stay in the database.
		new TransactionTemplate(transactionManager).execute(status -> {
			Session session = sessionFactory.getCurrentSession();
			for (int i = inseridos.size() - 1; i >= 0; i--) {
				// merge loads a managed copy of the detached object into the current session, and
				// that copy is the one deleted.
				session.delete(session.merge(inseridos.get(i)));
			}
			return null;
		});
	}

	@Test
	public void textosDasAtividadesLidosDepoisDaChamada() throws Exception {
		// Only the user is set on this filter, without a company. It is filled inside the
		// transaction once the user has been saved.
		AtividadeUsuarioFilter filter = new AtividadeUsuarioFilter();
		// Everything saved in this block is committed when execute returns, so the builders below
		// read it through their own sessions. The dispatch is returned so its id can be compared
		// later.
		DespachoProgramacao despacho = new TransactionTemplate(transactionManager).execute(status -> {
			Usuario usuario = inserir(new Usuario());
			filter.setUsuario(usuario);
			ConfiguracaoResponsabilidadeUsuario configuracao = new ConfiguracaoResponsabilidadeUsuario();
			configuracao.setUsuario(usuario);
			// Only the dispatch responsibility is configured. The other three kinds are tied to
			// this user through the responsible fields set below.
			configuracao.setDmTipoResponsabilidade(TipoResponsabilidadeUsuarioEnum.EFETIVAR_DESPACHO_PROGRAMACAO);
			inserir(configuracao);

			RACP racp = new RACP();
			racp.setNrRACP(903);
			AcaoRACP acao = new AcaoRACP();
			acao.setRacp(inserir(racp));
			acao.setSqAcao(1);
			acao.setDescricaoAcao("Trocar a vedação");
			acao.setPrazoExecucao(new LocalDate(2031, 3, 14));
			acao.setResponsavelExecucao(usuario);
			inserir(acao);

			ClienteFornecedor cliente = new ClienteFornecedor();
			cliente.setCdClienteFornecedor(4712);
			cliente.setNmFantasia("ESPUMAS NORTE");
			SolicitacaoAmostra solicitacao = new SolicitacaoAmostra();
			solicitacao.setClienteFornecedor(inserir(cliente));
			solicitacao.setDtAnalise(new LocalDate(2026, 3, 11));
			solicitacao.setDmProduzirAmostra(SimNao.SIM);
			solicitacao.setResponsavelProducao(usuario);
			inserir(solicitacao);

			Programacao programacao = new Programacao();
			programacao.setCdProgramacao("PRG-FORA-TX");
			programacao.setDmSituacao(AtivoInativo.ATIVO);
			programacao.setDmAprovacaoTecnica(SimNao.SIM);
			programacao.setDmAprovacaoFinanceira(SimNao.SIM);
			programacao.setDmAprovacaoFiscal(SimNao.SIM);
			OperacaoProducao laminacao = new OperacaoProducao();
			laminacao.setNmOperacao("LAMINACAO");
			OperacaoProgramacao operacao = new OperacaoProgramacao();
			operacao.setOperacaoProducao(inserir(laminacao));
			programacao.add(operacao);
			inserir(programacao);
			PendenciaOperacaoProgramacao pendencia = new PendenciaOperacaoProgramacao();
			pendencia.setOperacaoProgramacao(operacao);
			pendencia.setResponsavelSolucao(usuario);
			pendencia.setDescricao("Falta material");
			pendencia.setDmSituacao(AbertoEncerrado.ABERTO);
			inserir(pendencia);

			DespachoProgramacao novo = new DespachoProgramacao();
			novo.setProgramacao(programacao);
			novo.setDmSituacao(PrevistoAgendadoEfetivado.AGENDADO);
			// The dispatch is scheduled for today, so the expected text holds whatever id it
			// receives on save.
			novo.setDtPrevista(new LocalDate());
			novo.setHrPrevista(new LocalTime(8, 30));
			return inserir(novo);
		});

		List<AtividadeUsuario> atividades = new ArrayList<>();
		atividades.addAll(executarAcaoRACPBuilder.getAtividades(filter));
		atividades.addAll(produzirAmostraBuilder.getAtividades(filter));
		// The dispatch builder can return other scheduled dispatches in the database, so only this
		// one is kept. Ids are compared because the instances come from different sessions.
		atividades.addAll(efetivarDespachoBuilder.getAtividades(filter).stream()
				.filter(atividade -> despacho.getIdDespachoProgramacao().equals(atividade.getDespachoProgramacao().getIdDespachoProgramacao()))
				.collect(Collectors.toList()));
		atividades.addAll(resolverPendenciaOperacaoBuilder.getAtividades(filter));

		// The expected order follows the order of the addAll calls above, one activity per
		// builder.
		List<String> esperados = List.of(
				"Executar a ação 1 do RACP 903 | Executar a ação Trocar a vedação do RACP 903",
				"Produzir amostra | Produzir a amostra do cliente 4712 - ESPUMAS NORTE",
				"Efetivação de despacho de programação | Efetivar o despacho " + despacho.getIdDespachoProgramacao() + " da programação PRG-FORA-TX",
				"Verificar pendência em operação de programação | A operação LAMINACAO da programação PRG-FORA-TX possui a pendência Falta material");
		assertEquals(esperados, textos(atividades));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Java serialization throws NotSerializableException if any activity, or any object it
		// holds, is not serializable. readObject returns new copies, whose text must still match
		// the expected strings.
		new ObjectOutputStream(bytes).writeObject(atividades);
		@SuppressWarnings("unchecked")
		List<AtividadeUsuario> copia = (List<AtividadeUsuario>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(esperados, textos(copia));
	}

	private static List<String> textos(List<AtividadeUsuario> atividades) {
		// Joins the title and the formatted text with " | " so one string covers both values of
		// each activity.
		return atividades.stream().map(atividade -> atividade.getTitle() + " | " + atividade.toFormattedString()).collect(Collectors.toList());
	}

	/**
	 * Must be called inside the TransactionTemplate. It saves the object, records it for cleanup,
	 * and returns the same object so it can be used in the setter calls.
	 */
	private <T> T inserir(T objeto) {
		dao.save(objeto);
		inseridos.add(objeto);
		return objeto;
	}
}
