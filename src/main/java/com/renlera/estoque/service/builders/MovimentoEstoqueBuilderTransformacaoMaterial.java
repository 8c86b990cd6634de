/*
 * Turns a material-transformation document into stock movements, loading the transformation by the
 * document's idSource. Each origin becomes a SAIDA from its own lot. Each destination first gets a
 * freshly created and saved lot of its product, with the document as its origin, and then an
 * ENTRADA into that lot. Every exit references every entry, which is the link
 * LoteRastreabilidadeService.getOrigens follows to trace a new lot back to the origin lots.
 */
package com.renlera.estoque.service.builders;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

import com.renlera.enums.EntradaSaida;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.TransformacaoMaterial;
import com.renlera.estoque.domain.TransformacaoMaterialDestino;
import com.renlera.estoque.domain.TransformacaoMaterialOrigem;
import com.renlera.estoque.service.LoteParameters;
import com.renlera.estoque.service.LoteService;
import com.renlera.sistema.domain.Documento;

/**
 * Movimentos do documento de transformação de materiais: a saída de cada origem (do seu lote, na
 * sua localização e operação de saída) e a entrada de cada destino num lote novo do seu produto,
 * originado pelo documento. Cada entrada é referenciada às saídas.
 */
@Component
public class MovimentoEstoqueBuilderTransformacaoMaterial extends AbstractMovimentoEstoqueBuilderDocumentoEstoque {

	@Resource
	protected LoteService loteService;

	@Override
	public boolean canBuildFrom(Documento documento) {
		return documento != null && TipoDocumento.TRANSFORMACAO_DE_MATERIAIS == documento.getDmTipoDocumento();
	}

	@Override
	public List<MovimentoEstoque> buildMovimentos(Documento documento) {
		List<MovimentoEstoque> result = new ArrayList<MovimentoEstoque>();
		TransformacaoMaterial transformacao = dao.get(TransformacaoMaterial.class, new Integer(documento.getIdSource()));
		if (transformacao == null) {
			return result;
		}

		// The exits are collected before any entry exists so that each entry can be attached to
		// all of them as it is built.
		List<MovimentoEstoque> saidas = new ArrayList<MovimentoEstoque>();
		if (transformacao.getOrigens() != null) {
			for (TransformacaoMaterialOrigem origem : transformacao.getOrigens()) {
				saidas.add(createMovimento(documento, transformacao.getEmpresa(), transformacao.getDtTransformacaoMaterial(), EntradaSaida.SAIDA, origem.getProduto(), origem.getLote(),
						origem.getLocalizacaoEstoqueSaida(), origem.getOperacaoEstoqueSaida(), origem.getQuantidadeA(), origem.getQuantidadeB()));
			}
		}
		// The result lists all exits first, then the entries in destination order; for example, 2
		// origins and 3 destinations give 5 movements, and each of the 2 exits references all 3
		// entries.
		result.addAll(saidas);

		if (transformacao.getDestinos() != null) {
			for (TransformacaoMaterialDestino destino : transformacao.getDestinos()) {
				LoteParameters parameters = new LoteParameters();
				parameters.setProduto(destino.getProduto());
				parameters.setDocumentoOrigem(documento);
				parameters.setDtCriacao(documento.getDtHrDocumento());
				// A new lot is created and saved on every call, one per destination. Its creation
				// date is the document's date-time, so its year letter and number follow that
				// date; if the date is null, createNewLote uses the current moment.
				Lote lote = loteService.createNewLote(parameters);

				MovimentoEstoque entrada = createMovimento(documento, transformacao.getEmpresa(), transformacao.getDtTransformacaoMaterial(), EntradaSaida.ENTRADA, destino.getProduto(), lote,
						destino.getLocalizacaoEstoqueEntrada(), destino.getOperacaoEstoqueEntrada(), destino.getQuantidadeA(), destino.getQuantidadeB());
				for (MovimentoEstoque saida : saidas) {
					saida.addMovimentoReferenciadoASaida(entrada);
				}
				result.add(entrada);
			}
		}
		return result;
	}
}
