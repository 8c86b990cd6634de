package com.renlera.qualidade.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Non-conformity report (PNC) over some lots. While it is open (dtEncerramento null) the blocks of
 * those lots do not count as free stock.
 */
public class PNC implements Serializable {

	private Integer idPNC;
	private Integer nrPNC;
	private LocalDate dtEncerramento;
	private List<PNCLote> lotes = new ArrayList<PNCLote>();

	public PNC() {
	}

	public Integer getIdPNC() {
		return this.idPNC;
	}

	public void setIdPNC(Integer idPNC) {
		this.idPNC = idPNC;
	}

	public Integer getNrPNC() {
		return this.nrPNC;
	}

	public void setNrPNC(Integer nrPNC) {
		this.nrPNC = nrPNC;
	}

	public LocalDate getDtEncerramento() {
		return this.dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	public List<PNCLote> getLotes() {
		return this.lotes;
	}

	public void setLotes(List<PNCLote> lotes) {
		this.lotes = lotes;
	}
}
