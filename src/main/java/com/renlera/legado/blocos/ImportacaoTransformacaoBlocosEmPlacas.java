/*
 * Aggregates the spreadsheet rows in memory and generates the transformations only after the whole
 * sheet has been read. beforeProcessamento must run first, since it creates the grouping map and
 * opens the error log. processar groups rows by block number and then by plate id, merging
 * repeated plates with somar. afterProcessamento generates one transformation per block through
 * the component, skipping blocks that already have transformation movements, and closes the log in
 * a finally block.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoDocumento;
import com.renlera.util.ProcessadorExcelTemplate;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Service;

@Service
public class ImportacaoTransformacaoBlocosEmPlacas extends ProcessadorExcelTemplate
{
    @Resource
    private ImportacaoTransformacaoBlocosEmPlacasComponent importacaoTransformacaoBlocosEmPlacasComponent;

    @Resource
    private DAO dao;


    /**
     * The outer LinkedHashMap keeps blocks in first-seen order. The inner HashMap does not
     * preserve plate order.
     */
    private Map<Integer, Map<Integer, ImportacaoTransformacaoBlocosEmPlacasDTO>> dtosPorNrBloco;
    private PrintWriter writer;

    @Override
    public void beforeProcessamento(String urlArquivo)
    {
	// A fresh map per file keeps rows from a previous import out of this one.
	this.dtosPorNrBloco = new LinkedHashMap<>();
	// The error log sits beside the sheet and is appended to: "lote.xlsx" gives
	// "lote-erros.txt". If the file cannot be opened, the import stops here.
	this.writer = abrirArquivoErros(urlArquivo);
    }

    @Override
    public void processar(ExcelWrapper excel, Row row)
    {
	ImportacaoTransformacaoBlocosEmPlacasDTO dto = new ImportacaoTransformacaoBlocosEmPlacasDTO(excel, row);

	Integer nBloco = dto.nBloco;
	Map<Integer, ImportacaoTransformacaoBlocosEmPlacasDTO> dtosPorIdPlaca = this.dtosPorNrBloco.get(nBloco);
	if(dtosPorIdPlaca == null) {
	    dtosPorIdPlaca = new HashMap<>();
	    this.dtosPorNrBloco.put(nBloco, dtosPorIdPlaca);
	}

	Integer idPlaca = dto.idPlaca;
	ImportacaoTransformacaoBlocosEmPlacasDTO dtoExistente = dtosPorIdPlaca.get(idPlaca);
	// For a repeated plate id, the first DTO is kept and the later row's values are added into it
	// through somar. The later DTO is then discarded.
	if(dtoExistente == null) {
	    dtosPorIdPlaca.put(idPlaca, dto);
	} else {
	    dtoExistente.somar(dto);
	}
    }

    @Override
    public void afterProcessamento()
    {
	try {
        List<Integer> nBlocos = new ArrayList<>(this.dtosPorNrBloco.keySet());
        for(int i = 0; i < nBlocos.size(); i++) {
            Integer nBloco = nBlocos.get(i);
            // A block already transformed is skipped without being regenerated, so running the
            // same sheet again does not duplicate its transformations.
            if(!this.hasMovimentos(nBloco)) {
                this.importacaoTransformacaoBlocosEmPlacasComponent.gerarTransformacao(nBloco, this.dtosPorNrBloco.get(nBloco));
                // Descarrega e limpa a sessão periodicamente
                if(i % 50 == 0) {
                    System.out.println(i);
                    this.dao.flush();
                    this.dao.clearSession();
                }
            }
        }

	} finally {
	if(this.writer != null) {
	    this.writer.flush();
	    this.writer.close();
	}
	}
    }

    /**
     * Counts blocks with this number whose lot has any stock movement in a material-transformation
     * document. A null or zero count means no movements.
     */
    private boolean hasMovimentos(Integer numeroBloco) {
	StringBuilder hql = new StringBuilder();
	List<Object> params = new ArrayList<>();
	hql.append("select count(bloco.id) from Bloco bloco ");
	hql.append(" where bloco.numeroBloco = ? ");
	params.add(numeroBloco);

	hql.append(" and exists ( ");
	hql.append("   select 1 from MovimentoEstoque moes  ");
	hql.append("   inner join moes.documento docu  ");
	hql.append("   where moes.lote.id = bloco.lote.id  ");
	hql.append("   and docu.dmTipoDocumento = ?  ");
	params.add(TipoDocumento.TRANSFORMACAO_DE_MATERIAIS);
	hql.append(" ) ");

	Number result = (Number) this.dao.uniqueResult(hql.toString(), params.toArray());
	return result != null && result.intValue() > 0;
    }

    /**
     * Each message goes to standard output and to the log, flushed per line so earlier messages
     * survive a later failure. It works only between beforeProcessamento and the writer's close in
     * afterProcessamento.
     */
    public void printError(String error) {
	System.out.println(error);
	this.writer.println(error);
	this.writer.flush();
    }
}
