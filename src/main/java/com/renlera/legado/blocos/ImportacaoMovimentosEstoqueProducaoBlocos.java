/*
 * Imports raw-material consumption rows from a spreadsheet and attaches them to blocks. Through
 * the ProcessadorExcelTemplate hooks, beforeProcessamento resets the grouping map, processar
 * groups each row by block id, and afterProcessamento passes each group to the component. Blocks
 * whose lote already has stock movements are skipped. The map is instance state, so these three
 * hooks must run in that order for one file at a time.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.config.database.DAO;
import com.renlera.util.ProcessadorExcelTemplate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Service;

@Service
public class ImportacaoMovimentosEstoqueProducaoBlocos extends ProcessadorExcelTemplate {

	@Resource
	private ImportacaoMovimentosEstoqueProducaoBlocosComponent importacaoMovimentosEstoqueProducaoBlocosComponent;
	
	@Resource
	private DAO dao;

	/**
	 * LinkedHashMap keeps blocks in the order they first appear in the sheet.
	 */
	private Map<Integer, List<ImportacaoMovimentosEstoqueProducaoBlocosDTO>> dtosPorIdBloco;

	@Override
	public void beforeProcessamento(final String url) {
		dtosPorIdBloco = new LinkedHashMap<Integer, List<ImportacaoMovimentosEstoqueProducaoBlocosDTO>>();
	}

	@Override
	public void processar(final ExcelWrapper excel, final Row row) {
		final ImportacaoMovimentosEstoqueProducaoBlocosDTO dto = new ImportacaoMovimentosEstoqueProducaoBlocosDTO(excel, row);
		// The block id is the negated production code; for example, codProducao -1234 maps to
		// block 1234.
		final int idBloco = -dto.codProducao;

		List<ImportacaoMovimentosEstoqueProducaoBlocosDTO> dtos = dtosPorIdBloco.get(idBloco);
		if (dtos == null) {
			dtos = new ArrayList<ImportacaoMovimentosEstoqueProducaoBlocosDTO>();
			dtosPorIdBloco.put(idBloco, dtos);
		}

		dtos.add(dto);
	}

	@Override
	public void afterProcessamento() {
 
		// The keys are copied to a list so the loop index can drive the every-50 flush.
		List<Integer> idsBlocos = new ArrayList<Integer>(dtosPorIdBloco.keySet());
 

			for (int i = 0; i < idsBlocos.size(); i++) {
				final Integer idBloco = idsBlocos.get(i);
				// Skips blocks already holding movements, so running the import again does not add
				// them twice. The flush check sits inside this branch, so it fires only when a
				// block at a multiple-of-50 index is actually processed.
				if (!hasMovimentos(idBloco)) {
					importacaoMovimentosEstoqueProducaoBlocosComponent.gerarMovimentacao(idBloco, dtosPorIdBloco.get(idBloco));
					if (i % 50 == 0) {
						System.out.println(i);
						dao.flush();
						dao.clearSession();
					}
				}
				
			}
 
	}

	/**
	 * Counts the block only if some MovimentoEstoque uses its lote. A missing block, or one with
	 * no lote, gives 0 and so false.
	 */
	private boolean hasMovimentos(final Integer idBloco) {
		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<Object>();
		hql.append("select count(bloco.id) from Bloco bloco ");
		hql.append(" where bloco.id = ? ");
		params.add(idBloco);
		hql.append(" and exists ( ");
		hql.append("   select 1 from MovimentoEstoque moes  ");
		hql.append("   where moes.lote.id = bloco.lote.id  ");
		hql.append(" ) ");

		final Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null && result.intValue() > 0;
	}

}
