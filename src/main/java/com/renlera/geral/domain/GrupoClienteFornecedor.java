/*
 * Serializable bean for a customer/supplier group with its system id, ERP code and description;
 * ClienteFornecedor refers to it through its grupo field.
 */
package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * Group of customers/suppliers, identified by the code the ERP gives it.
 */
public class GrupoClienteFornecedor implements Serializable {

	private Integer idGrupoClienteFornecedor;
	/**
	 * getOrCreate looks a group up by this code and stores nmGrupo as the description only when it
	 * creates the group, so a group the ERP renames keeps its old description.
	 */
	private Integer cdGrupoClienteFornecedor;
	private String descricao;

	public GrupoClienteFornecedor() {
	}

	public Integer getIdGrupoClienteFornecedor() {
		return this.idGrupoClienteFornecedor;
	}

	public void setIdGrupoClienteFornecedor(Integer idGrupoClienteFornecedor) {
		this.idGrupoClienteFornecedor = idGrupoClienteFornecedor;
	}

	public Integer getCdGrupoClienteFornecedor() {
		return this.cdGrupoClienteFornecedor;
	}

	public void setCdGrupoClienteFornecedor(Integer cdGrupoClienteFornecedor) {
		this.cdGrupoClienteFornecedor = cdGrupoClienteFornecedor;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
