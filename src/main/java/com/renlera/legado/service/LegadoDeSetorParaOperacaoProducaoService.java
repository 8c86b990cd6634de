/*
 * Picks the OperacaoProducao a legacy record belongs to from its sector code. Codes 35, 41 and 42
 * go to subclass hooks that can choose among several operations; any other code is looked up in
 * the DAO mapping. The time bounds and operation ids are public constants for those hooks.
 */
package com.renlera.legado.service;

import com.renlera.exceptions.RenleraException;
import com.renlera.legado.dao.ImportadorLegadoDAO;
import com.renlera.legado.domain.IntegravelSistemaLegado;
import com.renlera.pcp.domain.OperacaoProducao;

import javax.annotation.Resource;

import org.joda.time.LocalTime;

public abstract class LegadoDeSetorParaOperacaoProducaoService <T extends IntegravelSistemaLegado> {
	
	/**
	 * The first window runs from 04:59:59.999, one millisecond before 05:00, to 13:00. The second
	 * runs from 12:59:59.999 to 20:00:00.001, so the two windows overlap around 13:00.
	 */
	public static final LocalTime LIMITE_INFERIOR_BATERIA_1 = new LocalTime(4, 59, 59, 999);
	public static final LocalTime LIMITE_SUPERIOR_BATERIA_1 = new LocalTime(13, 0, 0, 0);
	public static final LocalTime LIMITE_INFERIOR_BATERIA_2 = new LocalTime(12, 59, 59, 999);
	public static final LocalTime LIMITE_SUPERIOR_BATERIA_2 = new LocalTime(20, 0, 0, 1);

	public static final int CODIGO_SETOR_LEGADO_PRODUCAO_DE_BLOCOS = 35;
	public static final int ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_1 = 14;
	public static final int ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_2 = 15;
	public static final int ID_OPERACAO_PRODUCAO_DE_BLOCOS_OUTRAS_BATERIAS = 16;
	
	public static final int CODIGO_SETOR_LEGADO_CORTE_DE_CHAPAS_PAINEIS_ADESIVADOS = 41;
	public static final int ID_OPERACAO_PRODUCAO_CORTE_DE_CHAPAS = 28;
	public static final int ID_OPERACAO_PRODUCAO_CORTE_DE_CHAPAS_GUILHOTINA_3000 = 115;

	public static final int CODIGO_SETOR_LEGADO_PERFILAMENTO_DE_CHAPAS_PAINEIS_ADESIVADOS = 42;
	public static final int ID_OPERACAO_PRODUCAO_PERFILAMENTO_DE_CHAPAS = 35;
	public static final int ID_OPERACAO_PRODUCAO_PERFILAMENTO_DE_CHAPAS_SEM_MACHO_FEMEA = 116;

	@Resource
	protected ImportadorLegadoDAO importadorLegadoDAO;
	

	public OperacaoProducao getOperacaoProducao(T t) {
		// Setting the message before throwing makes the importer store it, since it writes the
		// root cause only when the error text is blank.
		if (t.getCodSetor() == null) {
			t.setErroIntegracao("Nao e possivel localizar a operacao de producao sem informar o codigo do setor");
			throw new RenleraException();
		}
		if (t.getCodSetor().equals(CODIGO_SETOR_LEGADO_PRODUCAO_DE_BLOCOS))
			return getOperacaoProducaoBlocos(t);
		if (t.getCodSetor().equals(CODIGO_SETOR_LEGADO_CORTE_DE_CHAPAS_PAINEIS_ADESIVADOS))
			return getOperacaoProducaoCorteDeChapas(t);
		if (t.getCodSetor().equals(CODIGO_SETOR_LEGADO_PERFILAMENTO_DE_CHAPAS_PAINEIS_ADESIVADOS))
			return getOperacaoProducaoPerfilamentoDeChapas(t);
		
		// Any other sector falls back to the stored mapping keyed by the legacy sector code.
		return importadorLegadoDAO.deSetorParaOperacaoProducao(t.getCodSetor());
	}
	
	protected abstract OperacaoProducao getOperacaoProducaoBlocos(T t);

	protected abstract OperacaoProducao getOperacaoProducaoCorteDeChapas(T t);

	protected abstract OperacaoProducao getOperacaoProducaoPerfilamentoDeChapas(T t);
}
