package com.renlera.integracao.templates;

import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.validation.RenleraValidationResult;

import java.util.List;

/**
 * Builds (finds and fills, or creates) the beans one DTO stands for.
 */
public interface BeanFromDTOBuilder<D extends IntegracaoDTO, B> {

	/**
	 * @param validationResult the result of this row: the builder adds here what kept it from
	 *        importing the row
	 * @return the beans to save, or null when there is nothing to save
	 */
	List<B> build(D dto, AbstractParametroIntegracao parametroIntegracao, RenleraValidationResult validationResult);

}
