/*
 * Chooses a deposit position for one block. It walks a comma-separated list of row codes in order
 * and asks the DAO which positions in each row are taken. It returns the lowest free position in
 * the first row that is under its capacity, with capacities read from the map keyed by row code.
 * If no listed row has room, it falls back to row "?" with no upper limit and attaches a no-space
 * message to the result.
 */
package com.renlera.producao.blocos.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.producao.blocos.dao.BlocoDAO;
import com.renlera.producao.blocos.service.FileiraExcel;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class CalculadoraPosicaoDepositoBloco {

	private final Integer nrBloco;
	private final BlocoDAO blocoDAO;
	private final Map<String, FileiraExcel> posicoesPorFileira;
	private final String fileiras;

	public CalculadoraPosicaoDepositoBloco(Integer nrBloco, BlocoDAO blocoDAO, String fileiras, Map<String, FileiraExcel> posicoesPorFileira) {
		this.nrBloco = nrBloco;
		this.blocoDAO = blocoDAO;
		this.fileiras = fileiras;
		this.posicoesPorFileira = posicoesPorFileira;
	}

	public PosicaoDepositoBloco getPosicaoDepositoBloco() {
		if (StringUtils.isNotBlank(fileiras)) {
			// Entries are not trimmed, so each one must match a key of posicoesPorFileira exactly.
			String[] fileiras = this.fileiras.split(",");
			for (String fileira : fileiras) {
				Logger.getLogger(getClass()).info(String.format("Bloco %d, buscando posicao na fileira %s", this.nrBloco, fileira));

				Integer maximo = this.posicoesPorFileira.get(fileira).getTotalPosicoes();

				PosicaoDepositoBloco posicaoDepositoBloco = getPosicaoDepositoBloco(fileira, maximo);

				if (posicaoDepositoBloco != null) {
					return posicaoDepositoBloco;
				}
			}
		}

		// Reached when fileiras is blank or every listed row is full; the search limit here is
		// Integer.MAX_VALUE instead of a map capacity.
		PosicaoDepositoBloco posicaoDepositoBloco = getPosicaoDepositoBloco("?", Integer.MAX_VALUE);
		posicaoDepositoBloco.setMensagem(DefaultMessages.get("NAO_HA_ESPACO_DISPONIVEL_PARA_ALOCAR_O_BLOCO"));

		return posicaoDepositoBloco;
	}

	private PosicaoDepositoBloco getPosicaoDepositoBloco(String fileira, Integer maximo) {
		List<Integer> posicoesOcupadas = this.blocoDAO.getPosicoesDepositoOcupadas(fileira);

		// This compares list size, not distinct values. With a maximum of 3, taken [1, 3] passes
		// and the loop yields 2. Taken [1, 2, 3] returns null, so the caller moves on to the next
		// row. A duplicate entry counts twice toward the size.
		if (posicoesOcupadas.size() >= maximo) {
			Logger.getLogger(getClass()).info(String.format("Bloco %d, fileira %s possui %d blocos alocados, estrapolando o maximo de %d", this.nrBloco, fileira, posicoesOcupadas.size(), maximo));

			return null;
		}

		// Positions are numbered from 1, and the first gap wins, so freed low positions are reused
		// before higher ones.
		for (int posicao = 1; posicao <= maximo; posicao++) {
			if (!posicoesOcupadas.contains(posicao)) {
				Logger.getLogger(getClass()).info(String.format("Bloco %d, fileira %s possui a posicao %d livre", this.nrBloco, fileira, posicao));

				return new PosicaoDepositoBloco(fileira, posicao);
			}
		}

		return null;
	}

}
