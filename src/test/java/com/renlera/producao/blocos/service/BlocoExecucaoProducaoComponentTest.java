/*
 * Checks that saving a block's production through the component books exactly one entry movement
 * for the block, whose quantities come from the block's volume and a count of one. The test builds
 * the minimal rows the component reads: a company, a stock location, an entry operation and the
 * production parameter that ties them together. The block reaches that company only through its
 * bateria and programação. The block is stored, the session is flushed and cleared, and
 * saveProducao is then called twice, each time on a copy freshly loaded by id. Movements are then
 * looked up by the lot of the second result, and documents by type and block number.
 */
package com.renlera.producao.blocos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.Programacao;
import com.renlera.sistema.domain.Documento;

/**
 * Saving the production of a block documents it (PRODUCAO_DE_BLOCOS) and books the block's entry
 * into the blocks location, with a new lote originated by the document; saving it again replaces
 * the document and its movements instead of adding new ones. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class BlocoExecucaoProducaoComponentTest {

	@Resource
	private BlocoExecucaoProducaoComponent blocoExecucaoProducaoComponent;

	@Resource
	private DAO dao;

	@Test
	public void producaoDoBlocoDaEntradaDoBlocoNoEstoqueUmaVezPorDocumento() {
		// One location serves both as the blocks location and as the raw material location. The
		// entry is expected there, carrying the operation saved here.
		Empresa empresa = new Empresa();
		dao.save(empresa);
		LocalizacaoEstoque localizacaoBlocos = new LocalizacaoEstoque();
		localizacaoBlocos.setEmpresa(empresa);
		dao.save(localizacaoBlocos);
		OperacaoEstoque operacaoEntrada = new OperacaoEstoque();
		dao.save(operacaoEntrada);
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		parametro.setLocalizacaoEstoqueBlocos1(localizacaoBlocos);
		parametro.setLocalizacaoEstoqueMateriaPrimaProducaoBlocos(localizacaoBlocos);
		parametro.setOperacaoEstoqueEntradaProducaoBlocos(operacaoEntrada);
		dao.save(parametro);

		Bloco bloco = novoBloco(empresa);
		dao.save(bloco);
		// Flushing and clearing makes each saveProducao call get a block loaded from the database,
		// not the instance built by the test.
		dao.flush();
		dao.clearSession();

		// The first save's result is discarded. The second save, on a newly loaded copy of the
		// same block, is the one whose lot and document are checked.
		blocoExecucaoProducaoComponent.saveProducao(dao.get(Bloco.class, bloco.getIdBloco()));
		Bloco salvo = blocoExecucaoProducaoComponent.saveProducao(dao.get(Bloco.class, bloco.getIdBloco()));
		dao.flush();

		// Although production was saved twice, only one movement may point to the lot of the
		// second save.
		List<MovimentoEstoque> movimentos = dao.query(MovimentoEstoque.class, " select moes from MovimentoEstoque moes where moes.lote.id = ? ", new Object[] { salvo.getLote().getIdLote() });
		assertEquals(1, movimentos.size());
		MovimentoEstoque entrada = movimentos.get(0);
		assertEquals(EntradaSaida.ENTRADA, entrada.getDmSentido());
		assertEquals(NormalCancelado.NORMAL, entrada.getDmSituacao());
		assertEquals(localizacaoBlocos.getIdLocalizacaoEstoque(), entrada.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		assertEquals(operacaoEntrada.getIdOperacaoEstoque(), entrada.getOperacaoEstoque().getIdOperacaoEstoque());
		// QuantidadeA is the block's volume: 2 × 1.25 × 1 = 2.5, as set by novoBloco. QuantidadeB
		// counts one block.
		assertEquals(Double.valueOf(2.5d), entrada.getQuantidadeA());
		assertEquals(Double.valueOf(1d), entrada.getQuantidadeB());
		// The movement date is the date part of the block's production date and time.
		assertEquals(bloco.getDtHrProducao().toLocalDate(), entrada.getDtMovimento());

		Documento documento = entrada.getDocumento();
		assertEquals(TipoDocumento.PRODUCAO_DE_BLOCOS, documento.getDmTipoDocumento());
		// The document's idSource holds the block number as text, which is how the documents for
		// this block are found below.
		assertEquals(salvo.getNumeroBloco().toString(), documento.getIdSource());
		assertEquals(AtivoInativo.ATIVO, documento.getDmSituacao());
		assertNotNull(salvo.getLote().getDocumentoOrigem());

		// Two documents exist for the block, ordered by id. The earlier one is expected to be
		// INATIVO, so the second save keeps the first document and inactivates it rather than
		// deleting it.
		List<Documento> documentos = dao.query(Documento.class, " select docu from Documento docu where docu.dmTipoDocumento = ? and docu.idSource = ? order by docu.idDocumento ", new Object[] { TipoDocumento.PRODUCAO_DE_BLOCOS, documento.getIdSource() });
		assertEquals(2, documentos.size());
		assertEquals(AtivoInativo.INATIVO, documentos.get(0).getDmSituacao());
	}

	/**
	 * Builds an unsaved block, saving only the rows it references. The formula carries only the
	 * temperature bounds, and the block's temperatures of 25 lie within them.
	 */
	private Bloco novoBloco(Empresa empresa) {
		Programacao programacao = new Programacao();
		programacao.setEmpresa(empresa);
		dao.save(programacao);
		Bateria bateria = new Bateria();
		bateria.setProgramacao(programacao);
		bateria.setNumeroBateria(1);
		dao.save(bateria);
		Formula formula = new Formula();
		formula.setTemperaturaComponentesMinima(10d);
		formula.setTemperaturaComponentesMaxima(40d);
		dao.save(formula);
		Produto produto = new Produto();
		produto.setCdProduto("TESTE-BLOCO");
		dao.save(produto);

		// The next block number avoids clashing with blocks already in the database. With an empty
		// table, coalesce gives 0, so the block gets number 1.
		Integer ultimoNumero = (Integer) dao.uniqueResult(" select coalesce(max(bloc.numeroBloco), 0) from Bloco bloc ", new Object[] {});
		Bloco bloco = new Bloco();
		bloco.setBateria(bateria);
		bloco.setNumeroBloco(ultimoNumero + 1);
		bloco.setNumeroBloqueira(1);
		bloco.setProduto(produto);
		bloco.setFormula(formula);
		// The dimensions agree with the volume set just below: 2 × 1.25 × 1 = 2.5.
		bloco.setComprimento(2d);
		bloco.setLargura(1.25d);
		bloco.setAltura(1d);
		bloco.setVolumeM3(2.5d);
		bloco.setTempoMistura(60);
		bloco.setTemperaturaAmbiente(25d);
		bloco.setTemperaturaIso(25d);
		bloco.setTemperaturaPoliol(25d);
		bloco.setDmSituacao(SituacaoBloco.BLOQUEIRA);
		bloco.setDtHrProducao(new LocalDateTime(2024, 3, 5, 10, 0));
		bloco.setMateriasPrimas(new ArrayList<BlocoProdutoMateriaPrima>());
		return bloco;
	}
}
