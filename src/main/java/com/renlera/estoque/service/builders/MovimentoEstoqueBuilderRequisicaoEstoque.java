package com.renlera.estoque.service.builders;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import com.renlera.enums.EntradaSaida;
import com.renlera.enums.TipoDocumento;
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.sistema.domain.Documento;

/**
 * Movimentos do documento de requisição de estoque: a saída do lote (SAIDA), a entrada (ENTRADA)
 * ou as duas (TRANSFERENCIA, com a entrada referenciada à saída), cada uma com a sua localização e
 * operação. Uma quantidade de regularização diferente de zero gera ainda um movimento com a operação
 * de regularização, na localização de saída (na de entrada, se não houver saída): entrada quando
 * positiva, saída da quantidade em módulo quando negativa.
 */
@Component
public class MovimentoEstoqueBuilderRequisicaoEstoque extends AbstractMovimentoEstoqueBuilderDocumentoEstoque {

	@Override
	public boolean canBuildFrom(Documento documento) {
		return documento != null && TipoDocumento.REQUISICAO_ESTOQUE == documento.getDmTipoDocumento();
	}

	@Override
	public List<MovimentoEstoque> buildMovimentos(Documento documento) {
		List<MovimentoEstoque> result = new ArrayList<MovimentoEstoque>();
		RequisicaoEstoque requisicao = dao.get(RequisicaoEstoque.class, new Integer(documento.getIdSource()));
		if (requisicao == null) {
			return result;
		}

		MovimentoEstoque saida = null;
		if (TipoOperacaoEstoque.ENTRADA != requisicao.getDmTipoOperacaoEstoque()) {
			saida = createMovimento(documento, requisicao, EntradaSaida.SAIDA, requisicao.getLocalizacaoEstoqueSaida(), requisicao.getOperacaoEstoqueSaida(),
					requisicao.getQuantidadeA(), requisicao.getQuantidadeB());
			result.add(saida);
		}
		if (TipoOperacaoEstoque.SAIDA != requisicao.getDmTipoOperacaoEstoque()) {
			MovimentoEstoque entrada = createMovimento(documento, requisicao, EntradaSaida.ENTRADA, requisicao.getLocalizacaoEstoqueEntrada(), requisicao.getOperacaoEstoqueEntrada(),
					requisicao.getQuantidadeA(), requisicao.getQuantidadeB());
			result.add(entrada);
			if (saida != null) {
				saida.addMovimentoReferenciadoASaida(entrada);
			}
		}

		double regularizacaoA = requisicao.getQuantidadeRegularizacaoA() != null ? requisicao.getQuantidadeRegularizacaoA() : 0d;
		double regularizacaoB = requisicao.getQuantidadeRegularizacaoB() != null ? requisicao.getQuantidadeRegularizacaoB() : 0d;
		if (regularizacaoA != 0d || regularizacaoB != 0d) {
			LocalizacaoEstoque localizacao = requisicao.getLocalizacaoEstoqueSaida() != null ? requisicao.getLocalizacaoEstoqueSaida() : requisicao.getLocalizacaoEstoqueEntrada();
			if (regularizacaoA > 0d || regularizacaoB > 0d) {
				result.add(createMovimento(documento, requisicao, EntradaSaida.ENTRADA, localizacao, requisicao.getOperacaoEstoqueEntradaRegularizacao(), regularizacaoA, regularizacaoB));
			} else {
				result.add(createMovimento(documento, requisicao, EntradaSaida.SAIDA, localizacao, requisicao.getOperacaoEstoqueSaidaRegularizacao(), -regularizacaoA, -regularizacaoB));
			}
		}
		return result;
	}

	private MovimentoEstoque createMovimento(Documento documento, RequisicaoEstoque requisicao, EntradaSaida dmSentido, LocalizacaoEstoque localizacao, OperacaoEstoque operacao,
			Double quantidadeA, Double quantidadeB) {
		return createMovimento(documento, requisicao.getEmpresa(), requisicao.getDtRequisicaoEstoque(), dmSentido, requisicao.getProduto(), requisicao.getLote(), localizacao, operacao,
				quantidadeA, quantidadeB);
	}
}
