package com.renlera.estoque.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.TransformacaoMaterial;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

/**
 * Transformações de material (origens que saem, destinos que entram). Grava a transformação (com
 * origens e destinos), exclui o seu documento e, salvo para uma transformação CANCELADA, gera-o
 * de novo.
 */
@Service
@Transactional
public class TransformacaoMaterialService {

	@Resource
	private DAO dao;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	public TransformacaoMaterial save(TransformacaoMaterial transformacaoMaterial) {
		dao.save(transformacaoMaterial);
		processadorDocumento.processarExclusao(transformacaoMaterial);
		if (NormalCancelado.CANCELADO != transformacaoMaterial.getDmSituacao()) {
			processadorDocumento.processarGeracao(transformacaoMaterial);
		}
		return transformacaoMaterial;
	}
}
