package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.ProgramacaoDAO;
import com.renlera.pcp.dao.QuantidadeProduzidaOperacaoProgramacaoDAO;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Quantities produced on the operations of the programações. save keeps an id already set (the
 * legacy import keeps the legacy id).
 */
@Service
public class QuantidadeProduzidaOperacaoProgramacaoService extends RenleraCRUDServiceTemplate<QuantidadeProduzidaOperacaoProgramacao> {

	@Resource
	protected QuantidadeProduzidaOperacaoProgramacaoDAO quantidadeProduzidaOperacaoProgramacaoDAO;

	@Resource
	protected ProgramacaoDAO programacaoDAO;

	@Override
	protected RenleraCRUDDAO<QuantidadeProduzidaOperacaoProgramacao> getCRUDDAO() {
		return quantidadeProduzidaOperacaoProgramacaoDAO;
	}

	/**
	 * Most callers set only the programação and the production operation: the operation of the
	 * programação is then taken from them before the quantity is stored.
	 */
	@Override
	public QuantidadeProduzidaOperacaoProgramacao save(QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida) {
		if (quantidadeProduzida.getOperacaoProgramacao() == null) {
			OperacaoProgramacao operacaoProgramacao = programacaoDAO.getOperacaoProgramacao(quantidadeProduzida.getProgramacao(), quantidadeProduzida.getOperacao());
			quantidadeProduzida.setOperacaoProgramacao(operacaoProgramacao);
		}
		return super.save(quantidadeProduzida);
	}

	/**
	 * The quantities recorded on the operation with exactly that observação (the key the
	 * production flows write, e.g. the block number), so a cancellation can delete them.
	 */
	public List<QuantidadeProduzidaOperacaoProgramacao> getQuantidadesProduzidas(OperacaoProgramacao operacaoProgramacao, String observacoes) {
		return quantidadeProduzidaOperacaoProgramacaoDAO.queryQuantidadesProduzidas(operacaoProgramacao, observacoes);
	}

}
