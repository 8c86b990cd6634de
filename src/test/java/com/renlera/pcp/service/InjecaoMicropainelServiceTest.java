/*
 * Each injection is built from the shop-floor text, given a density, date and time, and stored
 * through InjecaoMicropainelService.save, which also validates it. getDensidadeMedia is then asked
 * about an injection with the same text and a count of latest records.
 */
package com.renlera.pcp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renlera.exceptions.RenleraException;
import com.renlera.pcp.domain.InjecaoMicropainel;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Micro-panel injections as the shop floor sends them: stored through the service, then the mean
 * density of the latest injections of the same kind.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class InjecaoMicropainelServiceTest {

	/**
	 * The injection text shared by the four records of one kind.
	 */
	private static final String INJECAO = "2000X1000X50XSXNXNX25";

	@Resource
	private InjecaoMicropainelService injecaoMicropainelService;

	@Test
	public void densidadeMediaDasTresUltimasInjecoesDoMesmoTipo() {
		LocalDate hoje = new LocalDate(2026, 12, 17);
		salvar(INJECAO, 30d, hoje.minusDays(1), new LocalTime(23, 0));
		salvar(INJECAO, 32d, hoje, new LocalTime(8, 0));
		salvar(INJECAO, 34d, hoje, new LocalTime(9, 0));
		salvar(INJECAO, 40d, hoje, new LocalTime(10, 0));
		// Another temperature is another kind of injection.
		salvar("2000X1000X50XSXNXNX30", 90d, hoje, new LocalTime(11, 0));

		// The latest three of this kind are 40, 34 and 32, so (40 + 34 + 32) / 3 = 35.33. The 30
		// from the day before is the fourth latest and is left out, and the 90 belongs to another
		// kind.
		assertEquals(35.33d, injecaoMicropainelService.getDensidadeMedia(new InjecaoMicropainel(INJECAO), 3), 0.001d);
		// When no injection of this kind is stored, the result is null, not zero.
		assertNull(injecaoMicropainelService.getDensidadeMedia(new InjecaoMicropainel("1X1X1XNXNXNX1"), 3));
	}

	@Test
	public void injecaoSemDensidadeNaoEhSalva() {
		InjecaoMicropainel injecao = new InjecaoMicropainel(INJECAO);
		// Date and time are set, so the missing density is the only error expected.
		injecao.setData(new LocalDate());
		injecao.setHora(new LocalTime());
		try {
			injecaoMicropainelService.save(injecao);
			fail();
		} catch (RenleraException e) {
			assertEquals(1, e.getErrors().size());
			assertTrue(e.getMessage(), e.getMessage().contains("Densidade"));
		}
		// The save was refused, so no id was assigned.
		assertNull(injecao.getIdInjecaoMicropainel());
	}

	private void salvar(String texto, Double densidade, LocalDate data, LocalTime hora) {
		InjecaoMicropainel injecao = new InjecaoMicropainel(texto);
		injecao.setDensidade(densidade);
		injecao.setData(data);
		injecao.setHora(hora);
		injecaoMicropainelService.save(injecao);
	}
}
