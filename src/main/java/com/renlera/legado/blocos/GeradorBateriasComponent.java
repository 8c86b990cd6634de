/*
 * Finds or creates the Bateria named by a block's bateriaKey, then points the block at it with an
 * HQL update. A new Bateria needs a Programacao, which is looked up first by a locator text, then
 * by opening date plus "BATERIA n" description, and only when both miss is it created as an
 * inactive NORMAL programacao with one zero-quantity operation. Client, company, sector and the
 * three production operations are loaded on first use and kept in fields for later calls.
 */
package com.renlera.legado.blocos;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoProgramacao;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.integracao.legado.IntegracaoLegadoConstants;
import com.renlera.legado.service.LegadoDeSetorParaOperacaoProducaoService;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.SetorProducao;
import com.renlera.pcp.service.BateriaService;
import com.renlera.pcp.service.NomeadorDeProgramacoes;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class GeradorBateriasComponent {

	@Resource
	private DAO dao;
	
	@Resource
	private BateriaService bateriaService;


	/**
	 * REQUIRES_NEW gives each block its own transaction, so the work for one block commits or
	 * rolls back apart from the caller's transaction.
	 */
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public void gerar(final Bloco bloco) {

		// The key must hold a yyyy-MM-dd date in its first 10 characters, one separator character,
		// then the battery number. For example, a date followed by "-12" gives number 12. A
		// shorter key or a non-numeric suffix throws here.
		final LocalDate dtBateria = DateTimeFormat.forPattern("yyyy-MM-dd")
				.parseLocalDate(bloco.getBateriaKey().substring(0, 10));

		final Integer numeroBateria = new Integer(bloco.getBateriaKey().substring(11));

		
		// A null result means no battery exists yet for this date and number.
		Bateria bateria = bateriaService.get(dtBateria, numeroBateria);
		
		if(bateria == null) {
			bateria = createBateria(dtBateria, numeroBateria);			
		}
		
		updateBateriaNoBloco(bloco, bateria);

	}

	private void updateBateriaNoBloco(final Bloco bloco, final Bateria bateria) {
		
		// Flushes pending inserts, such as a Bateria just saved by createBateria, so the row the
		// bulk update refers to is already in the database. HQL bulk updates go straight to the
		// database, not through the session.
		dao.flush();
		
		String hql = null;
        // Only the database row changes; the Bloco object passed in keeps its previous bateria
        // value.
        hql = "update Bloco set bateria.id = ? where id = ? ";
        dao.update(hql, bateria.getIdBateria(), bloco.getIdBloco());
	}

	/**
	 * Resolves the programacao in order: by locator, then by date and description, then by
	 * creating one. The Bateria is saved only after it has a programacao.
	 */
	private Bateria createBateria(final LocalDate dtBateria, final Integer numeroBateria) {
		final Bateria bateria = new Bateria();
		bateria.setDtBateria(dtBateria);
		bateria.setNumeroBateria(numeroBateria);
		Programacao programacao = getProgramacaoPeloLocalizador(bateria);

		if (programacao == null) {
			programacao = getProgramacaoPelaDataEDescricao(bateria);
		}

		if (programacao == null) {
			programacao = createProgramacao(bateria);
		}
		bateria.setProgramacao(programacao);
		

		dao.save(bateria);

		return bateria;
	}

	private Programacao getProgramacaoPeloLocalizador(final Bateria bateria) {
		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<Object>();

		hql.append(" select prog from Programacao prog ");
		hql.append(" where prog.cdProgramacao = ? ");
		params.add(gerarLocalizadorProgramacao(bateria));

		return (Programacao) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Uses the same date and "BATERIA n" description that createProgramacao writes, so a
	 * programacao made earlier by this class is found here.
	 */
	private Programacao getProgramacaoPelaDataEDescricao(final Bateria bateria) {
		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<Object>();

		hql.append(" select prog from Programacao prog ");
		hql.append(" where prog.dtAbertura = ? ");
		params.add(bateria.getDtBateria());

		hql.append(" and prog.txDescricao = ? ");
		params.add("BATERIA " + bateria.getNumeroBateria());

		return (Programacao) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Builds the locator text. For example, battery 3 gives "PRODUCAO DE BLOCOS EM " plus the date
	 * as dd/MM/yyyy plus " - BATERIA: 3". This text is also stored as txIdentificador on new
	 * programacoes.
	 */
	public String gerarLocalizadorProgramacao(final Bateria bateria) {
		final StringBuilder result = new StringBuilder();
		result.append("PRODUCAO DE BLOCOS EM ").append(DateTimeFormat.forPattern("dd/MM/yyyy").print(bateria.getDtBateria())).append(" - BATERIA: ")
				.append(bateria.getNumeroBateria());
		return result.toString();
	}

	/**
	 * The new programacao uses the same cached record as client and billing client. It is named by
	 * NomeadorDeProgramacoes after its fields are set, and it gets one unblocked operation with
	 * zero main and secondary quantities before it is saved.
	 */
	private Programacao createProgramacao(final Bateria bateria) {
		final Programacao programacao = new Programacao();
		programacao.setDmTipoProgramacao(TipoProgramacao.NORMAL);
		programacao.setDmSituacao(AtivoInativo.INATIVO);
		programacao.setDmNecessitaDespacho(SimNao.NAO);
		programacao.setDtAbertura(bateria.getDtBateria());
		programacao.setCliente(getCliente());
		programacao.setClienteFaturamento(getCliente());
		programacao.setEmpresa(getEmpresa());
		programacao.setSetorProducao(getSetor());
		programacao.setTxIdentificador(gerarLocalizadorProgramacao(bateria));
		programacao.setTxDescricao("BATERIA " + bateria.getNumeroBateria());

		new NomeadorDeProgramacoes().nomear(programacao);

		// Gera a operação da programação
		final OperacaoProgramacao operacao = new OperacaoProgramacao();
		operacao.setOperacaoProducao(getOperacao(bateria));

		operacao.setQuantidadePrincipal(0d);
		operacao.setQuantidadeSecundaria(0d);
		operacao.setDmBloqueadaPrincipal(SimNao.NAO);
		operacao.setDmBloqueadaSecundaria(SimNao.NAO);
		programacao.add(operacao);

		dao.save(programacao);
		System.out.println(programacao.getCdProgramacao());
		return programacao;
	}

	/**
	 * Loaded on first use and reused for every later block handled by this component instance.
	 */
	private ClienteFornecedor cliente;

	public ClienteFornecedor getCliente() {
		if (cliente == null) {
			cliente = dao.get(ClienteFornecedor.class, IntegracaoLegadoConstants.ID_CLIENTE_BULLTRADE);
		}
		return cliente;
	}

	private Empresa empresa;

	public Empresa getEmpresa() {
		if (empresa == null) {
			empresa = dao.get(Empresa.class, IntegracaoLegadoConstants.ID_EMPRESA_BULLTRADE);
		}
		return empresa;
	}

	/**
	 * Battery number 1 maps to the battery-1 operation and 2 to the battery-2 operation. Any other
	 * number, such as 0 or 3, shares the other-batteries operation.
	 */
	private OperacaoProducao getOperacao(final Bateria bateria) {
		if (bateria.getNumeroBateria().equals(1)) {
			return getOperacaoBateria1();
		} else if (bateria.getNumeroBateria().equals(2)) {
			return getOperacaoBateria2();
		} else {
			return getOperacaoOutrasBaterias();
		}
	}

	/**
	 * Each cached operation is fetched by its constant id once and then reused.
	 */
	private OperacaoProducao operacaoBateria1;

	public OperacaoProducao getOperacaoBateria1() {
		if (operacaoBateria1 == null) {
			operacaoBateria1 = dao.get(OperacaoProducao.class, LegadoDeSetorParaOperacaoProducaoService.ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_1);
		}
		return operacaoBateria1;
	}

	private OperacaoProducao operacaoBateria2;

	public OperacaoProducao getOperacaoBateria2() {
		if (operacaoBateria2 == null) {
			operacaoBateria2 = dao.get(OperacaoProducao.class, LegadoDeSetorParaOperacaoProducaoService.ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_2);
		}
		return operacaoBateria2;
	}

	private OperacaoProducao operacaoOutrasBaterias;

	public OperacaoProducao getOperacaoOutrasBaterias() {
		if (operacaoOutrasBaterias == null) {
			operacaoOutrasBaterias = dao.get(OperacaoProducao.class, LegadoDeSetorParaOperacaoProducaoService.ID_OPERACAO_PRODUCAO_DE_BLOCOS_OUTRAS_BATERIAS);
		}
		return operacaoOutrasBaterias;
	}

	private SetorProducao setor;

	public SetorProducao getSetor() {
		if (setor == null) {
			setor = dao.get(SetorProducao.class, IntegracaoLegadoConstants.ID_SETOR_BLOCOS);
		}
		return setor;
	}

}
