package com.renlera.sistema.service.documento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.sistema.domain.Documento;

/**
 * Gera e exclui os documentos das origens (recebimentos, blocos, lâminas, ...). O documento é
 * montado pelo DocumentoBuilder que aceita a origem e gravado; em seguida rodam, em ordem, os
 * handlers registrados para o tipo do documento. Roda na transação de quem chama.
 */
@Service
@Transactional
public class ProcessadorDocumento {

	@Resource
	private DAO dao;

	/**
	 * Builders e handlers são buscados no contexto no uso (e não injetados): vários handlers
	 * dependem de serviços que usam este processador.
	 */
	@Resource
	private ApplicationContext applicationContext;

	/**
	 * Grava um novo documento (ATIVO) para a origem e executa os handlers de GERACAO do seu tipo.
	 * A sessão é descarregada antes dos handlers, que podem reler a origem do banco (e descartar
	 * da sessão o que ainda não foi gravado, como os saldos recalculados de um bloco). Retorna o
	 * documento gravado, ou null se nenhum builder aceita a origem.
	 */
	public Documento processarGeracao(Object source) {
		Documento documento = buildDocumento(source);
		if (documento == null) {
			return null;
		}
		dao.save(documento);
		dao.flush();

		for (AbstractDocumentoHandler handler : getHandlers(documento, TipoDocumentoHandler.GERACAO)) {
			handler.handle(documento);
		}
		return documento;
	}

	/**
	 * Executa os handlers de EXCLUSAO para os documentos ATIVOS da origem e os inativa (o documento
	 * continua referenciado, por exemplo, pelo Lote.documentoOrigem). Sem documento, nada é feito.
	 */
	public void processarExclusao(Object source) {
		Documento chave = buildDocumento(source);
		if (chave == null) {
			return;
		}

		for (Documento documento : getDocumentosAtivos(chave)) {
			for (AbstractDocumentoHandler handler : getHandlers(documento, TipoDocumentoHandler.EXCLUSAO)) {
				handler.handle(documento);
			}
			documento.setDmSituacao(AtivoInativo.INATIVO);
			dao.save(documento);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Documento buildDocumento(Object source) {
		for (DocumentoBuilder builder : applicationContext.getBeansOfType(DocumentoBuilder.class).values()) {
			if (builder.canBuildFrom(source)) {
				return builder.buildDocumento(source);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<Documento> getDocumentosAtivos(Documento chave) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select docu from Documento docu ");
		hql.append(" where docu.dmTipoDocumento = ? ");
		hql.append(" and docu.idSource = ? ");
		hql.append(" and docu.dmSituacao = ? ");
		hql.append(" order by docu.idDocumento ");
		return dao.query(hql.toString(), new Object[] { chave.getDmTipoDocumento(), chave.getIdSource(), AtivoInativo.ATIVO });
	}

	private List<AbstractDocumentoHandler> getHandlers(Documento documento, TipoDocumentoHandler dmTipoDocumentoHandler) {
		List<AbstractDocumentoHandler> result = new ArrayList<AbstractDocumentoHandler>();
		for (AbstractDocumentoHandler handler : applicationContext.getBeansOfType(AbstractDocumentoHandler.class).values()) {
			if (handler.getTipoDocumento() == documento.getDmTipoDocumento() && handler.getDmTipoDocumentoHandler() == dmTipoDocumentoHandler) {
				result.add(handler);
			}
		}
		Collections.sort(result, new Comparator<AbstractDocumentoHandler>() {
			@Override
			public int compare(AbstractDocumentoHandler o1, AbstractDocumentoHandler o2) {
				return o1.getOrder().compareTo(o2.getOrder());
			}
		});
		return result;
	}
}
