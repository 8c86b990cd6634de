package com.renlera.estoque.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

/**
 * Requisições de estoque (entradas e saídas avulsas de um lote). Grava a requisição, exclui o seu
 * documento e, salvo para uma requisição CANCELADA, gera-o de novo.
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
		processadorDocumento.processarExclusao(requisicaoEstoque);
		if (NormalCancelado.CANCELADO != requisicaoEstoque.getDmSituacao()) {
			processadorDocumento.processarGeracao(requisicaoEstoque);
		}
		return requisicaoEstoque;
	}
}
