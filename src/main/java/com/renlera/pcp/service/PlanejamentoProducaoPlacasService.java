/*
 * Handles plates production plans on top of the generic planning service. A full save runs in one
 * transaction in this order: validate, renumber the descasques, laminas and placas by list
 * position, spread block volumes over the laminas, persist through the parent service, then
 * rebuild the planned consumption of the programacao. get returns a blank plan with an empty block
 * list instead of null. The remaining methods delegate single pieces to the DAO or rebuild a plan
 * from XML.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.estoque.domain.Lote;
import com.renlera.pcp.dao.PlanejamentoProducaoPlacasDAO;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.pcp.service.validation.PlanejamentoProducaoPlacasSaveValidationStack;
import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.ArrayList;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PlanejamentoProducaoPlacasService extends PlanejamentoProducaoService<PlanejamentoProducaoPlacas> {

	@Resource
	protected PlanejamentoProducaoPlacasDAO planejamentoProducaoPlacasDAO;

	@Resource
	protected CalculadoraVolumeBlocoCorrespondente calculadoraVolumeBlocoCorrespondente;

	@Resource
	protected PlanejamentoProducaoPlacasConsumoPrevistoBuilder planejamentoProducaoPlacasConsumoPrevistoBuilder;

	@Override
	protected RenleraCRUDDAO<PlanejamentoProducaoPlacas> getCRUDDAO() {
		return planejamentoProducaoPlacasDAO;
	}

	@Override
	public PlanejamentoProducaoPlacas get(Serializable id) {
		PlanejamentoProducaoPlacas planejamento = super.get(id);
		// An unknown id yields an unsaved blank plan, so callers can iterate its blocks without a
		// null check.
		if (planejamento == null) {
			planejamento = new PlanejamentoProducaoPlacas();
			planejamento.setBlocos(new ArrayList<PlanejamentoProducaoBloco>());
		}
		return planejamento;
	}

	@Override
	@Transactional
	public PlanejamentoProducaoPlacas save(PlanejamentoProducaoPlacas planejamento) {

		new PlanejamentoProducaoPlacasSaveValidationStack(planejamento, handler).validate();
		// Renumbering happens before persistence so stored sequences follow list order starting at
		// 1; three laminas become 1, 2 and 3 whatever numbers they carried before.
		renumerarSequencias(planejamento);
		// Volumes are computed before super.save so they are part of what gets persisted.
		calculadoraVolumeBlocoCorrespondente.updateVolumesCorrespondentes(planejamento);
		super.save(planejamento);
		// This runs after the plan is saved, still inside the same transaction.
		planejamentoProducaoPlacasConsumoPrevistoBuilder.updateConsumoPrevisto(planejamento);
		return planejamento;
	}

	private void renumerarSequencias(PlanejamentoProducaoPlacas planejamento) {
		for (PlanejamentoProducaoBloco bloco : planejamento.getBlocos()) {
			for (int i = 0; i < bloco.getDescasques().size(); i++) {
				PlanejamentoProducaoDescasqueBloco descasque = bloco.getDescasques().get(i);
				descasque.setSequencia(i + 1);
				for (int j = 0; j < descasque.getLaminas().size(); j++) {
					PlanejamentoProducaoLaminaBloco lamina = descasque.getLaminas().get(j);
					lamina.setSequencia(j + 1);
					for (int k = 0; k < lamina.getPlacas().size(); k++) {
						PlanejamentoProducaoPlacaBloco placa = lamina.getPlacas().get(k);
						// The cut flag is refreshed for each placa before the plan is persisted.
						placa.refreshDmPossuiRecorte();
						placa.setSequencia(k + 1);
					}
				}
			}
		}
	}

	public PlanejamentoProducaoBloco getPlanejamentoProducaoBloco(Bloco bloco) {
		return planejamentoProducaoPlacasDAO.getPlanejamentoProducaoBloco(bloco);
	}

	/**
	 * This and the overloads below save one piece directly through the DAO, without the
	 * validation, renumbering or volume calculation of the full-plan save.
	 */
	public void save(PlanejamentoProducaoBloco planejamento) {
		planejamentoProducaoPlacasDAO.save(planejamento);
	}

	public void save(PlanejamentoProducaoDescasqueBloco planejamentoDescasque) {
		planejamentoProducaoPlacasDAO.save(planejamentoDescasque);
	}

	public void save(PlanejamentoProducaoPlacaBloco planejamento) {
		planejamentoProducaoPlacasDAO.save(planejamento);
	}

	public void save(PlanejamentoProducaoLaminaBloco laminacao) {
		planejamentoProducaoPlacasDAO.save(laminacao);
	}

	public boolean isPlanejamentoEmProducao(Integer idProgramacao) {
		// A null id answers false without querying.
		if (idProgramacao == null) {
			return false;
		}
		return planejamentoProducaoPlacasDAO.isPlanejamentoEmProducao(idProgramacao);
	}

	public PlanejamentoProducaoPlacas getPlanejamentoFromXml(String xml) {
		// The XStream instance comes from the domain class. The cast throws ClassCastException if
		// the XML's root maps to another type.
		XStream xStream = PlanejamentoProducaoPlacas.getXStream();
		return (PlanejamentoProducaoPlacas) xStream.fromXML(xml);
	}

	public void updateLoteLaminaSemRecorte(PlanejamentoProducaoLaminaBloco lamina, Lote lote) {
		planejamentoProducaoPlacasDAO.updateLoteLaminaSemRecorte(lamina, lote);
	}

}
