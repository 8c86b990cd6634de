/*
 * Reads a spreadsheet of plate exits and turns it into stock movements. beforeProcessamento has to
 * run first, since it opens the error file and creates the map. processar then groups each row by
 * plate code, and afterProcessamento hands each group to SaidasPlacasServiceComponent and closes
 * the error file. The component reports problems back through logError.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.util.ProcessadorExcelTemplate;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SaidasPlacasService extends ProcessadorExcelTemplate {

    @Resource
    private SaidasPlacasServiceComponent saidasPlacasServiceComponent;

    private PrintWriter writer;
    private Map<Integer, List<SaidasPlacasDTO>> dtosPorCodPlaca;

    @Override
    public void beforeProcessamento(final String urlArquivo) {
        writer = abrirArquivoErros(urlArquivo);
        // A LinkedHashMap keeps the plate codes in the order they first appear in the sheet, so
        // movements are generated in sheet order.
        dtosPorCodPlaca = new LinkedHashMap<Integer, List<SaidasPlacasDTO>>();
    }

    @Override
    @Transactional
    public void processar(final ExcelWrapper excel, final Row row) {

        final SaidasPlacasDTO dto = new SaidasPlacasDTO(excel, row);

        List<SaidasPlacasDTO> dtos = dtosPorCodPlaca.get(dto.codPlaca);
        if (dtos == null) {
            dtos = new ArrayList<SaidasPlacasDTO>();
            dtosPorCodPlaca.put(dto.codPlaca, dtos);
        }

        dtos.add(dto);
    }

    @Override
    @Transactional
    public void afterProcessamento() {
        try {

            // The keys are copied to a list so an index can drive the progress print, which fires
            // at 0, 10, 20 and so on.
            final List<Integer> codPlacas = new ArrayList<Integer>(dtosPorCodPlaca.keySet());

            for (int i = 0; i < codPlacas.size(); i++) {
                final Integer codPlaca = codPlacas.get(i);
                saidasPlacasServiceComponent.gerarMovimentacao(codPlaca, dtosPorCodPlaca.get(codPlaca));
                if (i % 10 == 0) {
                    System.out.println(i);
                }
            }
        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        }
    }

    /**
     * Each message is flushed at once, so it reaches the file even if processing stops afterwards.
     */
    public void logError(final String error) {
        writer.println(error);
        writer.flush();
    }

}
