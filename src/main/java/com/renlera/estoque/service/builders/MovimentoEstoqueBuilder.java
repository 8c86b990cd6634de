package com.renlera.estoque.service.builders;

import java.util.List;

import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.sistema.domain.Documento;

/**
 * Monta os movimentos de estoque de um documento. As implementações são beans Spring; o handler de
 * geração de movimentos usa as que aceitam o documento.
 */
public interface MovimentoEstoqueBuilder {

	boolean canBuildFrom(Documento documento);

	List<MovimentoEstoque> buildMovimentos(Documento documento);
}
