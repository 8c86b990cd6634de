/*
 * Points company 1's contacts import directory at a temporary folder, runs executar once before
 * the drawings folder exists and expects a message back, then creates that folder with a PDF and a
 * DWG, runs again and expects null. Drawings are then looked up with laminas built in memory: the
 * lamina whose sizes match the PDF name gets that file's absolute path, and the one whose sizes
 * match only the DWG name gets null.
 */
package com.renlera.schedule.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.producao.placas.service.RecortePlacasService;

import java.io.File;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The cutting-drawings task, run by its bean as the scheduler runs it: the PDF files of the folder
 * beside the contacts import directory of company 1 become the drawings of the cuts. Rolled back at
 * the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class AtualizadorDesenhosRecortePlacasJobTest {

	/**
	 * JUnit deletes the folder and everything in it after the test.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Resource
	private AtualizadorDesenhosRecortePlacasJob atualizadorDesenhosRecortePlacasJob;

	@Resource
	private RecortePlacasService recortePlacasService;

	@Resource
	private SessionFactory sessionFactory;

	@Test
	public void desenhosPdfDaPastaFicamDisponiveisParaOsRecortes() throws Exception {
		sql("insert into Empresa (idEmpresa) values (1) on conflict do nothing");
		// Deleting first lets the insert below set this test's directory whatever row 1 held
		// before.
		sql("delete from ParametroIntegracao where idParametroIntegracao = 1");
		sessionFactory.getCurrentSession()
				.createNativeQuery("insert into ParametroIntegracao (idParametroIntegracao, empresa, urlDiretorioImportacaoContatos) values (1, 1, :contatos)")
				.setParameter("contatos", pasta.newFolder("contatos").getPath()).executeUpdate();

		String semPasta = atualizadorDesenhosRecortePlacasJob.executar();
		// The returned text reports the missing folder and is passed as the assertion message, so
		// a failure shows it.
		assertTrue(semPasta, semPasta.contains("nao encontrado"));

		// A lamina's drawing is named block_lamina_plates.
		File desenhos = pasta.newFolder("desenhos_recorte_placas");
		// Upper-case X and extension; the lookup at the end still finds this file.
		File desenho = new File(desenhos, "3000X2000_2000X1000X50_4X500X500.PDF");
		desenho.createNewFile();
		// Not a PDF, so it yields no drawing even though its sizes match lamina(2, 1000).
		new File(desenhos, "3000x2000_2000x1000x50_2x1000x500.dwg").createNewFile();

		// null means the run ended with nothing to report.
		assertNull(atualizadorDesenhosRecortePlacasJob.executar());

		assertEquals(desenho.getAbsolutePath(), recortePlacasService.getDesenhoRecorte(lamina(4, 500)));
		assertNull(recortePlacasService.getDesenhoRecorte(lamina(2, 1000)));
	}

	/**
	 * A lamina 2000x1000x50 of a block 3000x2000, cut into plates of the given length and 500 wide.
	 */
	private static PlanejamentoProducaoLaminaBloco lamina(int placas, int comprimentoPlaca) {
		// Never saved: the lookup has only these dimensions to work from, block 3000 x 2000 and
		// lamina 2000 x 1000 x 50.
		PlanejamentoProducaoBloco bloco = new PlanejamentoProducaoBloco();
		bloco.setComprimento(3000);
		bloco.setLargura(2000);
		PlanejamentoProducaoDescasqueBloco descasque = new PlanejamentoProducaoDescasqueBloco();
		descasque.setBloco(bloco);
		PlanejamentoProducaoLaminaBloco lamina = new PlanejamentoProducaoLaminaBloco();
		lamina.setDescasque(descasque);
		lamina.setComprimento(2000);
		lamina.setLargura(1000);
		lamina.setEspessura(50);
		PlanejamentoProducaoPlacaBloco placa = new PlanejamentoProducaoPlacaBloco();
		placa.setUnidadesPorLamina(placas);
		placa.setComprimento(comprimentoPlaca);
		placa.setLargura(500);
		lamina.addPlaca(placa);
		return lamina;
	}

	private void sql(String sql) {
		// Runs a native write in the test's transaction, so it is rolled back with everything
		// else.
		sessionFactory.getCurrentSession().createNativeQuery(sql).executeUpdate();
	}
}
