/*
 * Turns each spreadsheet row into one stock requisition, either an entry or an exit depending on
 * the sign of the quantity. It ties the requisition to the lot named by the row, saves it through
 * RequisicaoEstoqueService, and writes the new requisition id into column 11. The company,
 * location and both operations are loaded lazily and cached in fields, so all rows of an import
 * share them. Only the lot and its product are looked up per row.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.estoque.service.RequisicaoEstoqueService;
import com.renlera.geral.domain.Empresa;
import com.renlera.integracao.legado.IntegracaoLegadoConstants;
import com.renlera.util.ProcessadorExcelTemplate;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Service;

@Service
public class ImportacaoRequisicoesTamboresService extends ProcessadorExcelTemplate
{
    @Resource
    private DAO dao;

    @Resource
    private RequisicaoEstoqueService requisicaoEstoqueService;


    /**
     * Null until first use, then reused for every following row.
     */
    private Empresa empresa;
    private LocalizacaoEstoque localizacaoEstoque;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueSaida;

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
     * Operation 31 is also the id the receipt import uses for non-purchase entries.
     */
    public OperacaoEstoque getOperacaoEstoqueEntrada() {
	if(this.operacaoEstoqueEntrada == null) {
	    this.operacaoEstoqueEntrada = this.dao.get(OperacaoEstoque.class, 31);
	}
	return this.operacaoEstoqueEntrada;
    }

    /**
     * Exit operation, id 34, used only for non-positive quantities.
     */
    public OperacaoEstoque getOperacaoEstoqueSaida() {
	if(this.operacaoEstoqueSaida == null) {
	    this.operacaoEstoqueSaida = this.dao.get(OperacaoEstoque.class, 34);
	}
	return this.operacaoEstoqueSaida;
    }

    @Override
    public void processar(ExcelWrapper excel, Row row) {
	ImportacaoRequisicoesTamboresDTO dto = new ImportacaoRequisicoesTamboresDTO(excel, row);

	RequisicaoEstoque requisicaoEstoque = new RequisicaoEstoque();
	requisicaoEstoque.setDmSituacao(NormalCancelado.NORMAL);
	requisicaoEstoque.setDtRequisicaoEstoque(dto.getData());
	requisicaoEstoque.setEmpresa(this.getEmpresa());
	requisicaoEstoque.setHrRequisicaoEstoque(dto.getHora());
	requisicaoEstoque.setObservacoes(dto.getObservacoes());
	// Regularization quantities are always zero for imported requisitions.
	requisicaoEstoque.setQuantidadeRegularizacaoA(0d);
	requisicaoEstoque.setQuantidadeRegularizacaoB(0d);
	// Quantidade positiva gera entrada; caso contrário, saída com a quantidade em módulo
	if(dto.getQuant() > 0) {
	    requisicaoEstoque.setDmTipoOperacaoEstoque(TipoOperacaoEstoque.ENTRADA);
	    requisicaoEstoque.setOperacaoEstoqueEntrada(this.getOperacaoEstoqueEntrada());
	    requisicaoEstoque.setLocalizacaoEstoqueEntrada(this.getLocalizacaoEstoque());
	    requisicaoEstoque.setQuantidadeA(dto.getQuant());
	    requisicaoEstoque.setQuantidadeB(dto.getQuant());
	} else {
	    requisicaoEstoque.setDmTipoOperacaoEstoque(TipoOperacaoEstoque.SAIDA);
	    requisicaoEstoque.setOperacaoEstoqueSaida(this.getOperacaoEstoqueSaida());
	    requisicaoEstoque.setLocalizacaoEstoqueSaida(this.getLocalizacaoEstoque());
	    requisicaoEstoque.setQuantidadeA(-dto.getQuant());
	    requisicaoEstoque.setQuantidadeB(-dto.getQuant());
	}

	// An empty filter is set, and the lot itself is assigned directly below.
	LoteFilter loteFilter = new LoteFilter();
	requisicaoEstoque.setLoteFilter(loteFilter);

	// The product comes from the lot, not from the idProduto column, so the two can never disagree
	// on the saved requisition.
	Lote lote = this.dao.get(Lote.class, dto.getIdLote());
	requisicaoEstoque.setProduto(lote.getProduto());
	requisicaoEstoque.setLote(lote);

	this.requisicaoEstoqueService.save(requisicaoEstoque);

	// The id is read only after save, once it has been assigned.
	excel.setValue(row, 11, requisicaoEstoque.getIdRequisicaoEstoque());
    }
}
