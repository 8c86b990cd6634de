/*
 * Bean for a machine's verification point: an active or inactive flag, the months its checklist is
 * printed, and the checklist file as an Arquivo.
 */
package com.renlera.manutencao.domain;

import com.renlera.enums.AtivoInativo;
import com.renlera.geral.domain.Arquivo;

import java.io.Serializable;

/**
 * Verification point of a machine for preventive maintenance: its checklist, printed in the months
 * listed in mesesImpressaoChecklist between '#' marks (e.g. "#1#7#" for January and July).
 */
public class PontoVerificacaoMaquina implements Serializable {

	private Integer idPontoVerificacaoMaquina;
	private AtivoInativo dmSituacao;
	/**
	 * Each month is wrapped in '#' marks so that a substring search stays exact: "#1#" is found in
	 * "#1#7#" but not in "#11#12#". Nothing here checks the format.
	 */
	private String mesesImpressaoChecklist;
	/**
	 * The checklist document, held as a reference to an Arquivo.
	 */
	private Arquivo checklist;

	public PontoVerificacaoMaquina() {
	}

	public Integer getIdPontoVerificacaoMaquina() {
		return this.idPontoVerificacaoMaquina;
	}

	public void setIdPontoVerificacaoMaquina(Integer idPontoVerificacaoMaquina) {
		this.idPontoVerificacaoMaquina = idPontoVerificacaoMaquina;
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getMesesImpressaoChecklist() {
		return this.mesesImpressaoChecklist;
	}

	public void setMesesImpressaoChecklist(String mesesImpressaoChecklist) {
		this.mesesImpressaoChecklist = mesesImpressaoChecklist;
	}

	public Arquivo getChecklist() {
		return this.checklist;
	}

	public void setChecklist(Arquivo checklist) {
		this.checklist = checklist;
	}
}
