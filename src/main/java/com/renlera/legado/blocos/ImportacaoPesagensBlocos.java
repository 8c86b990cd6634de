/*
 * For each spreadsheet row, saves a PesagemBloco for the block and copies the weight and weighing
 * time onto the block. It then has BlocoService recompute raw-material weights and the theoretical
 * and real densities before saving the block. Rows are handled one at a time, so a repeated row
 * adds another weighing and overwrites the block's weight.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.config.database.DAO;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.domain.PesagemBloco;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.util.ProcessadorExcelTemplate;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Service;

@Service
public class ImportacaoPesagensBlocos extends ProcessadorExcelTemplate {

	@Resource
	private DAO dao;
	
	@Resource
	private BlocoService blocoService;

	@Override
	public void processar(final ExcelWrapper excel, final Row row) {
		final ImportacaoPesagensBlocosDTO dto = new ImportacaoPesagensBlocosDTO(excel, row);
		
		final Bloco bloco = dao.get(Bloco.class, dto.idBloco);
		
		final PesagemBloco pesagem = new PesagemBloco();
		
		pesagem.setBloco(bloco);
		pesagem.setPesoKg(dto.peso);
		pesagem.setDtHrPesagem(dto.dtPesagem.toLocalDateTime(dto.hrPesagem));
		dao.save(pesagem);
		
		// Weight and time are set on the block before the BlocoService updates, so those updates
		// see the new weighing.
		bloco.setPesoKg(dto.peso);
		bloco.setDtHrPesagem(pesagem.getDtHrPesagem());
		blocoService.updatePesoMateriasPrimasKg(bloco);
		
		blocoService.updateDensidadeTeorica(bloco);
		blocoService.updateDensidadeReal(bloco);
		dao.save(bloco);
	}

}
