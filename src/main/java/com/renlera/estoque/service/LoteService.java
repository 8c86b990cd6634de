package com.renlera.estoque.service;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.LetraAno;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.Produto;
import com.renlera.pcp.domain.Programacao;
import com.renlera.sistema.domain.Documento;

/**
 * Lotes de estoque. Um lote novo é numerado em sequência dentro da letra do ano da sua criação
 * (LetraAno).
 */
@Service
@Transactional
public class LoteService {

	@Resource
	private DAO dao;

	public Lote get(Long idLote) {
		return dao.get(Lote.class, idLote);
	}

	public void save(Lote lote) {
		dao.save(lote);
	}

	public void delete(List<Lote> lotes) {
		if (lotes == null) {
			return;
		}
		for (Lote lote : lotes) {
			dao.delete(lote);
		}
	}

	/**
	 * Cria e grava um lote com os parâmetros. A data de criação, quando não informada, é o momento
	 * atual; o lote recebe a letra do ano dessa data e o próximo número dentro dela.
	 */
	public Lote createNewLote(LoteParameters parameters) {
		LocalDateTime dtCriacao = parameters.getDtCriacao() != null ? parameters.getDtCriacao() : new LocalDateTime();

		Lote lote = new Lote();
		lote.setProduto(parameters.getProduto());
		lote.setProgramacao(parameters.getProgramacao());
		lote.setDocumentoOrigem(parameters.getDocumentoOrigem());
		lote.setDtCriacao(dtCriacao);
		lote.setDtFabricacao(parameters.getDtFabricacao());
		lote.setDtValidade(parameters.getDtValidade());
		lote.setTxLoteFornecedor(parameters.getTxLoteFornecedor());

		LetraAno letraAno = getLetraAno(dtCriacao.getYear());
		lote.setLetraAno(letraAno);
		lote.setNrLote(getProximoNrLote(letraAno));

		dao.save(lote);
		return lote;
	}

	/**
	 * Copia a descrição do filtro (lote do fornecedor, comprimento, largura e observações) para o
	 * lote e o grava.
	 */
	public Lote updateDescricao(Lote lote, LoteFilter loteFilter) {
		if (lote == null || loteFilter == null) {
			return lote;
		}
		lote.setTxLoteFornecedor(loteFilter.getTxLoteFornecedor());
		lote.setComprimento(loteFilter.getComprimento());
		lote.setLargura(loteFilter.getLargura());
		lote.setObservacoes(loteFilter.getObservacoes());
		dao.save(lote);
		return lote;
	}

	/**
	 * O lote do produto na programação (o primeiro criado), ou null.
	 */
	public Lote getLote(Produto produto, Programacao programacao) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select lote from Lote lote ");
		hql.append(" where lote.produto.id = ? ");
		hql.append(" and lote.programacao.id = ? ");
		hql.append(" order by lote.idLote ");
		List<Lote> lotes = dao.query(Lote.class, hql.toString(), 1, new Object[] { produto.getIdProduto(), programacao.getIdProgramacao() });
		return lotes.isEmpty() ? null : lotes.get(0);
	}

	/**
	 * Um lote por produto e programação: retorna o existente ou cria um com o documento de origem.
	 */
	public Lote getOrCreateLote(Produto produto, Programacao programacao, Documento documentoOrigem) {
		Lote lote = getLote(produto, programacao);
		if (lote != null) {
			return lote;
		}
		LoteParameters parameters = new LoteParameters();
		parameters.setProduto(produto);
		parameters.setProgramacao(programacao);
		parameters.setDocumentoOrigem(documentoOrigem);
		return createNewLote(parameters);
	}

	private LetraAno getLetraAno(int ano) {
		List<LetraAno> letras = dao.query(LetraAno.class, " select lean from LetraAno lean where lean.ano = ? order by lean.idLetraAno ", 1, new Object[] { ano });
		return letras.isEmpty() ? null : letras.get(0);
	}

	private Integer getProximoNrLote(LetraAno letraAno) {
		Object maior;
		if (letraAno == null) {
			maior = dao.uniqueResult(" select max(lote.nrLote) from Lote lote where lote.letraAno is null ", new Object[] {});
		} else {
			maior = dao.uniqueResult(" select max(lote.nrLote) from Lote lote where lote.letraAno.id = ? ", new Object[] { letraAno.getIdLetraAno() });
		}
		return maior == null ? 1 : ((Number) maior).intValue() + 1;
	}
}
