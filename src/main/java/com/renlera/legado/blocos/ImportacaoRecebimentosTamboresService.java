/*
 * Turns each spreadsheet row into a material receipt with a single item, saves it, and writes the
 * lot id the item ends up with back into the row. processar builds the DTO, finds the supplier by
 * its code, fills the header and the item, and picks the entry operation from the observations
 * text. It then hands the receipt to RecebimentoMaterialService.save. The company, stock location
 * and both operations are loaded on first use and kept in fields of this Spring bean, so every
 * later row reuses the same instances instead of querying again.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.estoque.service.RecebimentoMaterialService;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.service.ClienteFornecedorService;
import com.renlera.integracao.legado.IntegracaoLegadoConstants;
import com.renlera.util.ProcessadorExcelTemplate;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Service;

@Service
public class ImportacaoRecebimentosTamboresService extends ProcessadorExcelTemplate
{
    @Resource
    private ClienteFornecedorService clienteFornecedorService;

    @Resource
    private DAO dao;

    @Resource
    private RecebimentoMaterialService recebimentoMaterialService;


    /**
     * Each field stays null until its getter runs once, then holds the loaded entity for the life
     * of the bean.
     */
    private Empresa empresa;
    private OperacaoEstoque operacaoEntradaPorCompra;
    private OperacaoEstoque operacaoEntradaInterna;
    private LocalizacaoEstoque localizacaoEstoque;

    @Override
    public void processar(ExcelWrapper excel, Row row)
    {
	ImportacaoRecebimentosTamboresDTO dto = new ImportacaoRecebimentosTamboresDTO(excel, row);

	// Supplier is looked up by the code from column 12, not by primary key.
	ClienteFornecedor fornecedor = this.clienteFornecedorService.getByCdClienteFornecedor(dto.codFornecedor);
	RecebimentoMaterial recebimentoMaterial = new RecebimentoMaterial();
	recebimentoMaterial.setFornecedor(fornecedor);
	recebimentoMaterial.setDmSituacao(NormalCancelado.NORMAL);
	recebimentoMaterial.setDtRecebimento(dto.data);
	recebimentoMaterial.setHrRecebimento(dto.hora);
	recebimentoMaterial.setEmpresa(this.getEmpresa());
	// The audit user is fixed for every imported receipt, whoever runs the import.
	recebimentoMaterial.setNmUsuarioAlteracao("sysadmin");
	recebimentoMaterial.setNrNotaFiscal(dto.nf);

	RecebimentoMaterialItem item = new RecebimentoMaterialItem();
	// The item is attached before it is filled. Since it is the only item of the receipt, its
	// sequence is 1.
	recebimentoMaterial.addItem(item);
	item.setDtFabricacao(dto.dtFabricacao);
	// The same spreadsheet quantity goes into both quantity A and quantity B.
	item.setQuantidadeA(dto.quant);
	item.setQuantidadeB(dto.quant);
	item.setSeq(1);

	// The item gets no lot here, only this filter carrying the supplier's lot text from column 10.
	// The lot id written at the end is read from the item only after save.
	LoteFilter loteFilter = new LoteFilter();
	loteFilter.setTxLoteFornecedor(dto.loteFornecedor);
	item.setLoteFilter(loteFilter);

	// The match is exact and case-sensitive. "Entrada" selects operation 29, while "entrada",
	// blank or null text selects operation 31. Calling equals on the literal lets a null
	// observation fall to the else branch instead of throwing.
	if("Entrada".equals(dto.observacoes)) {
	    item.setOperacaoEstoqueEntrada(this.getOperacaoEntradaPorCompra());
	} else {
	    item.setOperacaoEstoqueEntrada(this.getOperacaoEntradaInterna());
	}

	item.setLocalizacaoEstoqueEntrada(this.getLocalizacaoEstoque());

	// Product is loaded by primary key from column 6.
	Produto produto = this.dao.get(Produto.class, dto.idProduto);
	item.setProduto(produto);

	this.recebimentoMaterialService.save(recebimentoMaterial);

	// Grava o id do lote gerado na coluna 14 da planilha
	excel.setValue(row, 14, item.getLote().getIdLote());
    }

    /**
     * Loads the company once by the integration constant and caches it. The other three getters
     * follow the same pattern with fixed ids.
     */
    private Empresa getEmpresa() {
	if(this.empresa == null) {
	    this.empresa = this.dao.get(Empresa.class, IntegracaoLegadoConstants.ID_EMPRESA_BULLTRADE);
	}
	return this.empresa;
    }

    private LocalizacaoEstoque getLocalizacaoEstoque() {
	if(this.localizacaoEstoque == null) {
	    this.localizacaoEstoque = this.dao.get(LocalizacaoEstoque.class, 6);
	}
	return this.localizacaoEstoque;
    }

    /**
     * Public getter, but it shares the same cache that processar uses.
     */
    public OperacaoEstoque getOperacaoEntradaPorCompra() {
	if(this.operacaoEntradaPorCompra == null) {
	    this.operacaoEntradaPorCompra = this.dao.get(OperacaoEstoque.class, 29);
	}
	return this.operacaoEntradaPorCompra;
    }

    public OperacaoEstoque getOperacaoEntradaInterna() {
	if(this.operacaoEntradaInterna == null) {
	    this.operacaoEntradaInterna = this.dao.get(OperacaoEstoque.class, 31);
	}
	return this.operacaoEntradaInterna;
    }
}
