package com.renlera.estoque.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.TransformacaoMaterial;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

/**
 * Transformações de material (origens que saem, destinos que entram). Grava a transformação (com
 * origens e destinos) e gera o seu documento.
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
		processadorDocumento.processarGeracao(transformacaoMaterial);
		return transformacaoMaterial;
	}
}
