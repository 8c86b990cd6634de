/*
 * Seeds a receipt, its items, documents and stock movements with native SQL, calls refatorar, and
 * reads the operation column of each row back. Entry operation 4 must become 29 on items and on
 * movements of receipt documents, while operation 31, a missing operation and a document of
 * another type come out unchanged.
 */
package com.renlera.rotinas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renlera.enums.TipoDocumento;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The migration of the stock operations of the material receipts, run on its bean: the old entry
 * operations of the items and of the movements of their receipt documents become the new ones.
 * Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class RotinaRefatoracaoOperacaoRecebimentoMateriaisTest {

	@Resource
	private RotinaRefatoracaoOperacaoRecebimentoMateriais rotinaRefatoracaoOperacaoRecebimentoMateriais;

	@Resource
	private SessionFactory sessionFactory;

	@Test
	public void operacaoAntigaDosItensEDosMovimentosDoRecebimentoViraANova() {
		// setval runs only while the sequence is below 1000; otherwise the select returns no row
		// and the sequence is left as it is. list() executes it, as it is a select.
		nativa("select setval('hibernate_sequence', 1000) from hibernate_sequence where last_value < 1000").list();
		// The three operation ids the routine works with; on conflict keeps rows already there.
		nativa("insert into OperacaoEstoque (idOperacaoEstoque) values (4), (29), (31) on conflict do nothing").executeUpdate();
		// returning hands back the generated id, which id() reads as the single result.
		Number recebimento = id("insert into RecebimentoMaterial (idRecebimentoMaterial) values (nextval('hibernate_sequence')) returning idRecebimentoMaterial");
		Number item = id("insert into RecebimentoMaterialItem (idRecebimentoMaterialItem, recebimentoMaterial, seq, operacaoEstoqueEntrada) values (nextval('hibernate_sequence'), ?1, 1, 4) returning idRecebimentoMaterialItem",
				recebimento);
		// An item with no entry operation is left as it is.
		Number semOperacao = id("insert into RecebimentoMaterialItem (idRecebimentoMaterialItem, recebimentoMaterial, seq) values (nextval('hibernate_sequence'), ?1, 2) returning idRecebimentoMaterialItem",
				recebimento);
		// The document points at the receipt through idSource, stored as text, and through its
		// type.
		Number documento = documento(TipoDocumento.RECEBIMENTO_MATERIAL, recebimento);
		Number movimento = movimento(documento, 4);
		Number outraOperacao = movimento(documento, 31);
		// The same source id in a document of another type is another source.
		Number outroTipo = movimento(documento(TipoDocumento.REQUISICAO_ESTOQUE, recebimento), 4);

		rotinaRefatoracaoOperacaoRecebimentoMateriais.refatorar();
		// Flushing writes the routine's pending changes before the native selects below read the
		// columns.
		sessionFactory.getCurrentSession().flush();

		assertEquals(29, operacao("RecebimentoMaterialItem", "operacaoEstoqueEntrada", item));
		assertNull(operacao("RecebimentoMaterialItem", "operacaoEstoqueEntrada", semOperacao));
		assertEquals(29, operacao("MovimentoEstoque", "operacaoEstoque", movimento));
		assertEquals(31, operacao("MovimentoEstoque", "operacaoEstoque", outraOperacao));
		assertEquals(4, operacao("MovimentoEstoque", "operacaoEstoque", outroTipo));
	}

	private Number documento(TipoDocumento tipo, Number recebimento) {
		// A document of the given type in situation 'A', pointing at the receipt.
		return id("insert into Documento (idDocumento, dmTipoDocumento, idSource, dmSituacao) values (nextval('hibernate_sequence'), ?1, ?2, 'A') returning idDocumento",
				tipo.getValue(), recebimento.toString());
	}

	private Number movimento(Number documento, int operacao) {
		// An entry ('E') movement in situation 'N', quantity 1 in both units, on the given
		// operation.
		return id("insert into MovimentoEstoque (idMovimentoEstoque, documento, operacaoEstoque, dmSentido, dmSituacao, quantidadeA, quantidadeB) values (nextval('hibernate_sequence'), ?1, ?2, 'E', 'N', 1, 1) returning idMovimentoEstoque",
				documento, operacao);
	}

	private Object operacao(String tabela, String coluna, Number id) {
		// The key column is named id plus the table name; table and column come only from the
		// fixed strings in this test.
		return nativa("select " + coluna + " from " + tabela + " where id" + tabela + " = ?1", id).uniqueResult();
	}

	private Number id(String sql, Object... parametros) {
		return (Number) nativa(sql, parametros).uniqueResult();
	}

	private NativeQuery<?> nativa(String sql, Object... parametros) {
		NativeQuery<?> query = sessionFactory.getCurrentSession().createNativeQuery(sql);
		for (int i = 0; i < parametros.length; i++) {
			// Binds the arguments as ordinal parameters ?1, ?2 and onwards, in the order given.
			query.setParameter(i + 1, parametros[i]);
		}
		return query;
	}
}
