/*
 * Turns one imported ProdutoDTO into a Produto. It updates the stored product with the same code
 * or creates a new active one. A field is overwritten only when the row holds a usable value.
 * Referenced units, group/subgroup and product type are resolved by code, and each failed lookup
 * adds a message to a local result. When any lookup fails, the messages are copied to the caller's
 * result and null is returned instead of the bean, so nothing from that row is saved.
 */
package com.renlera.integracao.produtos;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoProduto;
import com.renlera.enums.UnidadeAB;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.estoque.service.GrupoProdutoService;
import com.renlera.estoque.service.ProdutoService;
import com.renlera.estoque.service.UnidadeMedidaService;
import com.renlera.i18n.DefaultMessages;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
class ProdutoBuilder implements BeanFromDTOBuilder<ProdutoDTO, Produto> {

	@Resource
	protected DAO dao;

	@Resource
	protected ProdutoService produtoService;

	@Resource
	protected UnidadeMedidaService unidadeMedidaService;

	@Resource
	protected GrupoProdutoService grupoProdutoService;

	@Override
	public List<Produto> build(ProdutoDTO dto, AbstractParametroIntegracao parametroIntegracao, RenleraValidationResult validationResult) {

		// Errors for this row go to a separate result so that hasErrors below reflects only this
		// row, not earlier rows already in the caller's result.
		RenleraValidationResult internalValidationResult = new RenleraValidationResult();

		// cdProduto must be non-null here, otherwise toString throws NullPointerException.
		Produto produto = produtoService.getByCdProduto(dto.getCdProduto().toString());

		if (produto == null) {
			produto = new Produto();
			produto.setCdProduto(dto.getCdProduto().toString());
			produto.setDmSituacao(AtivoInativo.ATIVO);
		} else {
			// Because the stored entity is detached, the field changes below are not written back
			// unless the bean is saved later.
			dao.evict(produto); // desliga o objeto da sessao
		}

		// Blank cells never erase stored data: an update keeps the existing name and fiscal
		// description when the spreadsheet leaves them empty.
		if (StringUtils.isNotBlank(dto.getNmProduto())) {
			produto.setNmProduto(dto.getNmProduto());
		}
		if (StringUtils.isNotBlank(dto.getDescricaoNotaFiscal())) {
			produto.setDescricaoFiscal(dto.getDescricaoNotaFiscal());
		}

		// Dimensions and density are applied only when positive; for example 0 or -2.5 in the
		// comprimento column leaves the stored length untouched. Espessura is stored in the altura
		// field.
		if ((dto.getComprimento() != null) && (dto.getComprimento().doubleValue() > 0)) {
			produto.setComprimento(dto.getComprimento());
		}
		if ((dto.getLargura() != null) && (dto.getLargura().doubleValue() > 0)) {
			produto.setLargura(dto.getLargura());
		}
		if ((dto.getEspessura() != null) && (dto.getEspessura().doubleValue() > 0)) {
			produto.setAltura(dto.getEspessura());
		}
		if ((dto.getDensidade() != null) && (dto.getDensidade().doubleValue() > 0)) {
			produto.setDensidade(dto.getDensidade());
		}

		// An unknown unit code records an error and sets null, but the null never reaches the
		// database because the whole row is rejected below.
		if (StringUtils.isNotBlank(dto.getCdUnidadeMedidaDimensoes())) {
			produto.setUnidadeMedidaDimensoes(getUnidadeMedida(produto.getCdProduto(), dto.getCdUnidadeMedidaDimensoes(), internalValidationResult));
		}
		if (StringUtils.isNotBlank(dto.getCdUnidadeMedidaPesoDensidade())) {
			produto.setUnidadeMedidaPesoDensidade(getUnidadeMedida(produto.getCdProduto(), dto.getCdUnidadeMedidaPesoDensidade(), internalValidationResult));
		}

		if (StringUtils.isNotBlank(dto.getCdUnidadeMedidaA())) {
			produto.setUnidadeMedidaA(getUnidadeMedida(produto.getCdProduto(), dto.getCdUnidadeMedidaA(), internalValidationResult));
		}
		if (StringUtils.isNotBlank(dto.getCdUnidadeMedidaB())) {
			produto.setUnidadeMedidaB(getUnidadeMedida(produto.getCdProduto(), dto.getCdUnidadeMedidaB(), internalValidationResult));
		}

		// Group and subgroup are applied only as a pair and only when both are positive; group 3
		// with subgroup 0 is skipped silently, with no error.
		if (((dto.getCdGrupoProduto() != null) && (dto.getCdSubGrupoProduto() != null)) && ((dto.getCdGrupoProduto() > 0) && (dto.getCdSubGrupoProduto() > 0))) {
			SubGrupoProduto subGrupoProduto = getSubGrupoProduto(produto.getCdProduto(), dto.getCdGrupoProduto().toString(), dto.getCdSubGrupoProduto(), internalValidationResult);
			produto.setSubGrupoProduto(subGrupoProduto);
		}

		if (StringUtils.isNotBlank(dto.getTxControlaEstoque())) {
			// Comparison is case-insensitive: "s" or "S" gives SIM, and any other non-blank text,
			// such as "N" or "x", gives NAO.
			produto.setDmControlaEstoque("S".equals(dto.getTxControlaEstoque().toUpperCase()) ? SimNao.SIM : SimNao.NAO);
		}
		if (StringUtils.isNotBlank(dto.getTxControlaLote())) {
			produto.setDmControlaLote("S".equals(dto.getTxControlaLote().toUpperCase()) ? SimNao.SIM : SimNao.NAO);
			// A lot-description setting that is already stored is kept; NAO is filled in only when
			// lot control is on and the setting is still null.
			if (produto.controlaLote() && (produto.getDmDescricaoLoteObrigatoria() == null)) {
				produto.setDmDescricaoLoteObrigatoria(SimNao.NAO);
			}
		}

		if (StringUtils.isNotBlank(dto.getTxTipoProduto())) {
			TipoProduto tipoProduto = TipoProduto.getFromValue(dto.getTxTipoProduto());
			// An unrecognised type records an error and sets null; the row is then discarded, so
			// the null is never saved.
			if (tipoProduto == null) {
				addNotFoundError(produto.getCdProduto(), DefaultMessages.get("TIPO_PRODUTO"), dto.getTxTipoProduto(), internalValidationResult);
			}
			produto.setDmTipoProduto(tipoProduto);
		}

		// This must run after units A and B are set above, because it compares against them. The
		// unit may therefore match a unit from this row or one already stored. A valid unit that
		// matches neither A nor B leaves dmUnidadeMedidaIntegracao unchanged and raises no error.
		if (StringUtils.isNotBlank(dto.getCdUnidadeMedidaIntegracao())) {
			UnidadeMedida unidadeMedida = getUnidadeMedida(produto.getCdProduto(), dto.getCdUnidadeMedidaIntegracao(), internalValidationResult);
			if (unidadeMedida != null) {
				if (unidadeMedida.equals(produto.getUnidadeMedidaA())) {
					produto.setDmUnidadeMedidaIntegracao(UnidadeAB.A);
				} else if (unidadeMedida.equals(produto.getUnidadeMedidaB())) {
					produto.setDmUnidadeMedidaIntegracao(UnidadeAB.B);
				}
			}
		}

		// The parameters must configure a product-import user; a missing user throws
		// NullPointerException here.
		final String nmUsuarioAlteracao = ((ParametroIntegracao) parametroIntegracao).getUsuarioImportacaoProdutos().getNmUsuario();
		produto.setNmUsuarioAlteracao(nmUsuarioAlteracao);

		// All lookup failures of the row are reported together. Returning null, not an empty list,
		// is how the caller learns the row was rejected.
		if (internalValidationResult.hasErrors()) {
			validationResult.addErrors(internalValidationResult.getErrors());
			return null;
		}

		// Arrays.asList gives a fixed-size list holding exactly one product.
		return Arrays.asList(produto);
	}

	/**
	 * Looks a unit up by code; on a miss it adds a not-found error and returns null, so callers
	 * need no extra check to record the failure.
	 */
	private UnidadeMedida getUnidadeMedida(String cdProduto, String cdUnidadeMedida, RenleraValidationResult validationResult) {
		UnidadeMedida unidadeMedida = unidadeMedidaService.get(cdUnidadeMedida);
		if (unidadeMedida == null) {
			addNotFoundError(cdProduto, DefaultMessages.get("UNIDADE_MEDIDA"), cdUnidadeMedida, validationResult);
		}
		return unidadeMedida;
	}

	/**
	 * The group code is passed as text and the subgroup as Integer; the error label and code join
	 * both parts with " / ", for example "3 / 7".
	 */
	private SubGrupoProduto getSubGrupoProduto(String cdProduto, String cdGrupoProduto, Integer cdSubGrupoProduto, RenleraValidationResult validationResult) {
		SubGrupoProduto subGrupoProduto = grupoProdutoService.getSubGrupo(cdGrupoProduto, cdSubGrupoProduto);
		if (subGrupoProduto == null) {
			addNotFoundError(cdProduto, DefaultMessages.get("GRUPO_PRODUTO") + " / " + DefaultMessages.get("SUB_GRUPO_PRODUTO"), cdGrupoProduto + " / " + cdSubGrupoProduto, validationResult);
		}
		return subGrupoProduto;
	}

	/**
	 * The message arguments are, in order, the product code, the label of what was missing, and
	 * the code that was not found.
	 */
	private void addNotFoundError(String cdProduto, String notFoundLabel, String notFoundCode, RenleraValidationResult validationResult) {
		validationResult.addError( 
				new RenleraValidationMessage("NAO_FOI_POSSIVEL_IMPORTAR_PRODUTO_CODIGO_X_POIS_NAO_ENCONTRADO_Y_COM_CODIGO_Z", 
						true, 
						new String[] {cdProduto, notFoundLabel, notFoundCode }));
	}

}
