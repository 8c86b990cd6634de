/*
 * Creates a stock receipt for each block that has no lote, so that the block takes the lote the
 * receipt produces. Block ids are queried once. Each block is then loaded, turned into a
 * RecebimentoMaterial with a single item, and saved through RecebimentoMaterialService, after
 * which the item's lote is written back to the block. Supplier, company, stock operation and
 * location are fetched by fixed ids and cached in fields.
 */
package com.renlera.legado.blocos;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.estoque.service.RecebimentoMaterialService;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.integracao.legado.IntegracaoLegadoConstants;
import com.renlera.pcp.domain.Bloco;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class GeradorMovimentoEntradaBlocoSemMateriaPrimaService {

	@Resource
	private DAO dao;

	@Resource
	private RecebimentoMaterialService recebimentoMaterialService;


	public void gerar() {
		// Only ids are fetched; each block is loaded fresh inside the loop because clearing the
		// session detaches objects loaded earlier.
		final List<Integer> idsBlocos = dao.query(" select bloco.id from Bloco bloco where bloco.lote.id is null ");
		for (int i = 0; i < idsBlocos.size(); i++) {
			final Integer id = idsBlocos.get(i);
			final Bloco bloco = dao.get(Bloco.class, id);
			gerarEntrada(bloco);
			// Fires at i = 0, 50, 100 and so on, printing progress such as "bloco 50 de 120"
			// before flushing and clearing.
			if (i % 50 == 0) {
				System.out.println(String.format("bloco %d de %d", i, idsBlocos.size()));
				dao.flush();
				dao.clearSession();
			}
		}
	}

	/**
	 * The receipt is dated at the block's production date and time, with the fixed invoice text
	 * "ENTRADA". Its one item carries the block volume in m3 as quantity A and 1.0 as quantity B,
	 * uses seq 1 and an empty LoteFilter, and takes the block's product.
	 */
	private void gerarEntrada(final Bloco bloco) {
		final RecebimentoMaterial recebimentoMaterial = new RecebimentoMaterial();
		recebimentoMaterial.setFornecedor(getFornecedor());
		recebimentoMaterial.setDmSituacao(NormalCancelado.NORMAL);
		recebimentoMaterial.setDtRecebimento(bloco.getDtHrProducao().toLocalDate());
		recebimentoMaterial.setHrRecebimento(bloco.getDtHrProducao().toLocalTime());
		recebimentoMaterial.setEmpresa(getEmpresa());
		recebimentoMaterial.setNrNotaFiscal("ENTRADA");

		final RecebimentoMaterialItem item = new RecebimentoMaterialItem();
		recebimentoMaterial.addItem(item);
		item.setDtFabricacao(bloco.getDtHrProducao().toLocalDate());
		item.setQuantidadeA(bloco.getVolumeM3());
		item.setQuantidadeB(1.0d);
		item.setSeq(1);
		final LoteFilter loteFilter = new LoteFilter();
		item.setLoteFilter(loteFilter);

		item.setOperacaoEstoqueEntrada(getOperacaoEntrada());
		item.setLocalizacaoEstoqueEntrada(getLocalizacaoEstoque());
		item.setProduto(bloco.getProduto());

		recebimentoMaterialService.save(recebimentoMaterial);

		// Read only after the save, since nothing above assigns a lote to the item.
		final Lote lote = item.getLote();
		bloco.setLote(lote);
		dao.save(bloco);
	}

	/**
	 * Each reference record below is fetched by a fixed id on first use and cached in its field.
	 */
	private ClienteFornecedor fornecedor;

	public ClienteFornecedor getFornecedor() {
		if (fornecedor == null) {
			fornecedor = dao.get(ClienteFornecedor.class, 18);
		}
		return fornecedor;
	}

	private Empresa empresa;

	public Empresa getEmpresa() {
		if (empresa == null) {
			empresa = dao.get(Empresa.class, IntegracaoLegadoConstants.ID_EMPRESA_BULLTRADE);
		}
		return empresa;
	}

	private OperacaoEstoque operacaoEntrada;

	public OperacaoEstoque getOperacaoEntrada() {
		if (operacaoEntrada == null) {
			operacaoEntrada = dao.get(OperacaoEstoque.class, 31);
		}
		return operacaoEntrada;
	}

	private LocalizacaoEstoque localizacaoEstoque;

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		if (localizacaoEstoque == null)
			localizacaoEstoque = dao.get(LocalizacaoEstoque.class, 6);
		return localizacaoEstoque;
	}

}
