/*
 * Turns one item DTO into the requisition item to save. It first looks for an existing item with
 * the requisition's id and item number, preferring one whose order matches the DTO's formatted
 * order and then one with no order. If neither exists, it creates an item and appends it to the
 * requisition. It then copies the order and delivery date, resolves supplier and product by code,
 * converts quantities between the product's two units and sets the situation. Problems go into the
 * shared validationResult instead of being thrown, and each later step is skipped once errors are
 * present.
 */
package com.renlera.integracao.compras;

import com.renlera.compras.dao.RequisicaoCompraMaterialDAO;
import com.renlera.compras.domain.ItemRequisicaoCompraMaterial;
import com.renlera.compras.domain.RequisicaoCompraMaterial;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.UnidadeAB;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaDTO;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaService;
import com.renlera.estoque.dao.ProdutoDAO;
import com.renlera.estoque.domain.Produto;
import com.renlera.geral.dao.ClienteFornecedorDAO;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.validation.RenleraValidationResult;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ItemRequisicaoCompraMaterialBuilder implements BeanFromDTOBuilder<ItemRequisicaoCompraMaterialDTO, ItemRequisicaoCompraMaterial> {

    @Resource
    protected RequisicaoCompraMaterialDAO requisicaoCompraMaterialDAO;

    @Resource
    protected ProdutoDAO produtoDAO;

    @Resource
    protected ClienteFornecedorDAO clienteFornecedorDAO;

    @Resource
    protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    @Override
    public List<ItemRequisicaoCompraMaterial> build(ItemRequisicaoCompraMaterialDTO dto, AbstractParametroIntegracao parametroIntegracao, RenleraValidationResult validationResult) {
    	Logger logger = Logger.getLogger(this.getClass());
    	logger.info(String.format("Atualizando Requisicao=%d, Item=%d, OC=%s", dto.getIdRequisicao(), dto.getNrItem(), dto.getNrOrdemCompraFormatted()));
    	
        List<ItemRequisicaoCompraMaterial> itens = requisicaoCompraMaterialDAO.getItens(dto.getIdRequisicao(), dto.getNrItem());
        // Matching is two-step. A DTO with order 123 and order item 2 first looks for an item
        // holding "123-2". Only if none exists is an item with an empty order reused, and that
        // item then receives "123-2" below.
        ItemRequisicaoCompraMaterial item = getItemComOC(itens, dto.getNrOrdemCompraFormatted());
        if (item != null) {
        	logger.info(String.format("Atualizar item de mesmo numero e OC. Id=%d", item.getIdItemRequisicaoCompraMaterial()));
        } else {
        	item = getItemSemOC(itens);
        	if (item != null) 
            	logger.info(String.format("Atualizar item de mesmo numero, sem OC. Id=%d", item.getIdItemRequisicaoCompraMaterial()));
        }
        
        if (item == null) {
        	logger.info("Nao encontrado item, criar novo.");
        	RequisicaoCompraMaterial requisicao = requisicaoCompraMaterialDAO.get(dto.getIdRequisicao());
        	if (requisicao == null) {
        		logger.info("Requisicao nao encontrada. Item ignorado.");
        		// A missing requisition returns null, not an empty list, and adds no validation
        		// error, so the row is dropped silently; callers must accept a null result.
        		return null;
        	}
        	item = new ItemRequisicaoCompraMaterial();
        	// sqItem is computed before requisicao.add, so a requisition with 3 items gives the
        	// new item 4. Adding first would count the item itself and give 5.
        	item.setSqItem(requisicao.getItens().size() + 1);
        	item.setNrItem(dto.getNrItem());
        	item.setMaquina(getSugestaoMaquinaParaNovoItem(requisicao, item.getNrItem()));
        	item.setDmSituacao(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO);
        	// The user comes from the integration parameters, so the cast requires a
        	// ParametroIntegracao, and that parameter must have a maintenance user set.
        	item.setNmUsuarioAlteracao(((ParametroIntegracao) parametroIntegracao).getUsuarioManutencaoItemRequisicaoMaterial().getNmUsuario());
        	requisicao.add(item);
        }
        
        // The order and delivery date are written even if supplier or product lookup fails later,
        // so an item with errors still carries these new values.
        item.setNrOrdemCompra(dto.getNrOrdemCompraFormatted());
        item.setDtEntrega(dto.getDtEntrega());

        atualizarFornecedor(dto, item, validationResult);
        atualizarProduto(dto, item, validationResult);
        // Conversion reads item.getProduto(), so it runs only when validationResult holds no
        // errors, including errors added before this call.
        if (!validationResult.hasErrors()) {
        	atualizarQuantidades(dto, item, validationResult);
        	if (!validationResult.hasErrors())
        		item.setDmSituacao(dto.getDmSituacao());
        }
        return Arrays.asList(item);
    }

    private ItemRequisicaoCompraMaterial getItemComOC(List<ItemRequisicaoCompraMaterial> itens, String ordemCompraFormatted) {
		for (ItemRequisicaoCompraMaterial item : itens) {
			// The formatted order is built with String.format and is never null, so calling equals
			// on it also works for items whose order is null.
			if (ordemCompraFormatted.equals(item.getNrOrdemCompra()))
				return item;
		}
		return null;
	}
    
    
    private ItemRequisicaoCompraMaterial getItemSemOC(List<ItemRequisicaoCompraMaterial> itens) {
		for (ItemRequisicaoCompraMaterial item : itens) {
			// StringUtils.isEmpty treats both null and "" as having no order; the first such item
			// in list order is returned.
			if (StringUtils.isEmpty(item.getNrOrdemCompra()))
				return item;
		}
		return null;
	}
    
    /**
     * Uses the machine of the first item with the same item number. If there is none, it uses the
     * machine of the requisition's first item, or null when the requisition has no items.
     */
    private Maquina getSugestaoMaquinaParaNovoItem(RequisicaoCompraMaterial requisicao, Integer nrItem) {
    	for (ItemRequisicaoCompraMaterial item : requisicao.getItens()) {
    		if (item.getNrItem().equals(nrItem))
    			return item.getMaquina();
    	}
    	if (requisicao.getItens().isEmpty())
    		return null;
    	return requisicao.getItens().get(0).getMaquina();
    }

	private void atualizarFornecedor(ItemRequisicaoCompraMaterialDTO dto, ItemRequisicaoCompraMaterial item, RenleraValidationResult validationResult) {
    	ClienteFornecedor fornecedor = clienteFornecedorDAO.getByCdClienteFornecedor(dto.getCdFornecedor(), false);
        if (fornecedor == null) {
            // Error texts end in <br/>, so messages added to validationResult display as separate
            // lines when shown as HTML.
            String error = String.format("Erro ao decodificar item requisicao compra material %d-%d. Fornecedor %d nao encontrado.<br/>", dto.getIdRequisicao(), dto.getNrItem(), dto.getCdFornecedor());
            validationResult.addError(error);
        } else {
            item.setFornecedor(fornecedor);
            item.setTxFornecedor(fornecedor.getNmRazaoSocial());
        }
	}

	private void atualizarProduto(ItemRequisicaoCompraMaterialDTO dto, ItemRequisicaoCompraMaterial item, RenleraValidationResult validationResult) {
		// The integer code is looked up as a string; a null cdProduto throws here, and this method
		// does not catch it.
		Produto produto = produtoDAO.getByCdProduto(dto.getCdProduto().toString());
        if (produto == null) {
            String error = String.format("Erro ao decodificar item requisicao compra material %d-%d. Produto %d nao encontrado.<br/>", dto.getIdRequisicao(), dto.getNrItem(), dto.getCdProduto());
            validationResult.addError(error);
        } else {
        	item.setProduto(produto);
        	item.setTxProduto(produto.getNmProduto());
            // The product's units are copied onto the item so they match the units used by the
            // conversion that follows.
            item.setUnidadeMedidaA(produto.getUnidadeMedidaA());
            item.setUnidadeMedidaB(produto.getUnidadeMedidaB());
        }
	}

	private void atualizarQuantidades(ItemRequisicaoCompraMaterialDTO dto, ItemRequisicaoCompraMaterial item, RenleraValidationResult validationResult) {
        try {
            Produto produto = item.getProduto();
            // The DTO quantities may still be null here: the DTO replaces null with zero only
            // inside getDmSituacao, which build calls after this method. A null that reaches the
            // converter ends up in the catch below.
            Double quantidadeA = dto.getQuantidade();
            Double quantidadeB = dto.getQuantidade();
            Double quantidadeRecebidaA = dto.getQuantidadeEntregue();
            Double quantidadeRecebidaB = dto.getQuantidadeEntregue();

            // The DTO gives each quantity in the product's integration unit and the other unit is
            // derived from it. For example, with unit A, a quantity of 10 stays as quantidadeA and
            // quantidadeB is converted from it. Any value other than A, null included, takes the B
            // branch.
            if (UnidadeAB.A == produto.getDmUnidadeMedidaIntegracao()) {
                ConversorUnidadeMedidaDTO conversorDTO = new ConversorUnidadeMedidaDTO(produto);
                conversorDTO.setUnidadeEntrada(produto.getUnidadeMedidaA());
                conversorDTO.setUnidadeSaida(produto.getUnidadeMedidaB());
                conversorDTO.setQuantidade(quantidadeA);
                quantidadeB = conversorUnidadeMedidaService.converterQuantidade(conversorDTO, false);

                conversorDTO = new ConversorUnidadeMedidaDTO(produto);
                conversorDTO.setUnidadeEntrada(produto.getUnidadeMedidaA());
                conversorDTO.setUnidadeSaida(produto.getUnidadeMedidaB());
                conversorDTO.setQuantidade(quantidadeRecebidaA);
                quantidadeRecebidaB = conversorUnidadeMedidaService.converterQuantidade(conversorDTO, false);
            } else {
                ConversorUnidadeMedidaDTO conversorDTO = new ConversorUnidadeMedidaDTO(produto);
                conversorDTO.setUnidadeEntrada(produto.getUnidadeMedidaB());
                conversorDTO.setUnidadeSaida(produto.getUnidadeMedidaA());
                conversorDTO.setQuantidade(quantidadeB);
                quantidadeA = conversorUnidadeMedidaService.converterQuantidade(conversorDTO, false);

                conversorDTO = new ConversorUnidadeMedidaDTO(produto);
                conversorDTO.setUnidadeEntrada(produto.getUnidadeMedidaB());
                conversorDTO.setUnidadeSaida(produto.getUnidadeMedidaA());
                conversorDTO.setQuantidade(quantidadeRecebidaB);
                quantidadeRecebidaA = conversorUnidadeMedidaService.converterQuantidade(conversorDTO, false);
            }
            // All four setters run only after every conversion has succeeded, so a failure leaves
            // the item's earlier quantities untouched.
            item.setQuantidadeA(quantidadeA);
            item.setQuantidadeB(quantidadeB);
            item.setQuantidadeRecebidaA(quantidadeRecebidaA);
            item.setQuantidadeRecebidaB(quantidadeRecebidaB);
        } catch (Exception e) {
            // Any conversion exception becomes a validation error whose text includes the
            // exception message; nothing is rethrown.
            String error = String.format("Erro ao decodificar item requisicao compra material %d-%d. Erro na conversao de unidades: %s<br/>", dto.getIdRequisicao(), dto.getNrItem(), e.getMessage());
            validationResult.addError(error);
        }
    }

}
