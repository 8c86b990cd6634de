package com.renlera.estoque.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

/**
 * Requisições de estoque (entradas e saídas avulsas de um lote). Grava a requisição e gera o seu
 * documento.
 */
@Service
@Transactional
public class RequisicaoEstoqueService {

	@Resource
	private DAO dao;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	public RequisicaoEstoque save(RequisicaoEstoque requisicaoEstoque) {
		dao.save(requisicaoEstoque);
		processadorDocumento.processarGeracao(requisicaoEstoque);
		return requisicaoEstoque;
	}
}
