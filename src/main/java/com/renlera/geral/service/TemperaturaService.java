package com.renlera.geral.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.geral.dao.TemperaturaDAO;
import com.renlera.geral.domain.Temperatura;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;

@Service
public class TemperaturaService extends RenleraCRUDServiceTemplate<Temperatura> {

	@Resource
	protected TemperaturaDAO temperaturaDAO;

	@Override
	protected RenleraCRUDDAO<Temperatura> getCRUDDAO() {
		return temperaturaDAO;
	}

	/**
	 * The latest reading of that place taken at or before dtHrReferencia, or null when there is none.
	 */
	public Temperatura getUltimaTemperatura(String localMedicao, LocalDateTime dtHrReferencia) {
		return temperaturaDAO.getUltimaTemperatura(localMedicao, dtHrReferencia);
	}
}
