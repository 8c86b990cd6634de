package com.renlera.parametros.dao;

import com.renlera.config.database.DAO;
import com.renlera.geral.domain.Empresa;

import javax.annotation.Resource;

/**
 * Persistence of the parameters of a company. The parameters of an Empresa are stored with the
 * company's id as their own id, so get loads them by that id; a loaded parameter goes through
 * initialize, where a subclass loads the references its callers read.
 */
public abstract class ParametroDAOTemplate<T> {

	@Resource
	protected DAO dao;

	protected abstract Class<T> getParametroClass();

	protected abstract void initialize(T parametro);

	/**
	 * Gives null when the company has no parameter row.
	 */
	public T get(Empresa empresa) {
		T parametro = dao.get(getParametroClass(), empresa.getIdEmpresa());
		if (parametro != null) {
			initialize(parametro);
		}
		return parametro;
	}

	public void save(T parametro) {
		dao.save(parametro);
	}

}
