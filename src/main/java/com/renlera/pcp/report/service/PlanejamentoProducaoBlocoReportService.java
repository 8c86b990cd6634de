/*
 * Turns the flat rows from the planning DAO into one tree per block. Each block view holds
 * descasque views keyed by descasque id, each descasque holds lamina views keyed by lamina id, and
 * each lamina holds placa views keyed by placa id. Every row walks down all four levels, reusing
 * nodes whose ids were already seen and creating the missing ones from that row's data. The block
 * list is then sorted by programacao id, then by sequencia.
 */
package com.renlera.pcp.report.service;

import com.renlera.pcp.report.dao.PlanejamentoProducaoBlocoReportDAO;
import com.renlera.pcp.report.domain.PlanejamentoBlocoRepView;
import com.renlera.pcp.report.domain.PlanejamentoDescasqueRepView;
import com.renlera.pcp.report.domain.PlanejamentoLaminaRepView;
import com.renlera.pcp.report.domain.PlanejamentoPlacaRepView;
import com.renlera.pcp.report.domain.PlanejamentoProducaoReportDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PlanejamentoProducaoBlocoReportService {

    @Resource
    private PlanejamentoProducaoBlocoReportDAO planejamentoProducaoBlocoReportDAO;

    public List<PlanejamentoBlocoRepView> getReportList(PlanejamentoProducaoBlocoReportFilter filter) {
        List<PlanejamentoProducaoReportDTO> planejamentosDTOs = planejamentoProducaoBlocoReportDAO.pesquisaPlanejamentosProducoesBlocos(filter);
        // An empty query result returns a fresh empty list without building or sorting anything.
        if(planejamentosDTOs.isEmpty()) return new ArrayList<>();

        List<PlanejamentoBlocoRepView> result = montaReportList(planejamentosDTOs);

        ordenaResultado(result);
        return result;
    }

    private void ordenaResultado(List<PlanejamentoBlocoRepView> result) {
        Collections.sort(result, new Comparator<PlanejamentoBlocoRepView>(){

            @Override
            public int compare(PlanejamentoBlocoRepView o1, PlanejamentoBlocoRepView o2) {
                // Null views sort after non-null ones, so [null, A] becomes [A, null].
                if(o1==null && o2!=null) return 1;
                if(o1!=null && o2==null) return -1;
                if(o1==null && o2==null) return 0;

                // Ties on programacao fall back to sequencia, so (programacao 5, sequencia 2)
                // precedes (5, 3), and both precede (6, 1).
                int compare = o1.getIdProgramacao().compareTo(o2.getIdProgramacao());
                if(compare!=0) return compare;

                return o1.getSequencia().compareTo(o2.getSequencia());
            }
        });
    }

    private List<PlanejamentoBlocoRepView> montaReportList(List<PlanejamentoProducaoReportDTO> planejamentosDTOs) {
        // Keyed by block id; HashMap values come out in no fixed order, which is why getReportList
        // sorts the list afterwards.
        Map<Integer, PlanejamentoBlocoRepView> mapReportList = new HashMap<>();
        for(PlanejamentoProducaoReportDTO planejamentoDTO : planejamentosDTOs){
            Integer key = planejamentoDTO.getIdBloco();
            PlanejamentoBlocoRepView planejamentoBlocoRepView = mapReportList.get(key);
            // Only the first row seen for a block builds its view, so block-level fields come from
            // that row; later rows with the same id just add children.
            if(planejamentoBlocoRepView==null){
                planejamentoBlocoRepView = new PlanejamentoBlocoRepView(planejamentoDTO);
            }

            adicionaDescasque(planejamentoBlocoRepView, planejamentoDTO);

            // Re-putting an existing view changes nothing; for a new view this is what registers
            // it.
            mapReportList.put(key, planejamentoBlocoRepView);
        }

        return new ArrayList<>(mapReportList.values());
    }

    private void adicionaDescasque(PlanejamentoBlocoRepView planejamentoBlocoRepView, PlanejamentoProducaoReportDTO planejamentoDTO) {
        Map<Integer, PlanejamentoDescasqueRepView> mapDescasques = planejamentoBlocoRepView.getPlanejamentosDescasques();
        // Keyed by descasque id, so rows sharing a descasque under this block land in one node,
        // whose fields come from the first such row.
        Integer key = planejamentoDTO.getIdDescasque();
        PlanejamentoDescasqueRepView descasqueView = mapDescasques.get(key);
        if(descasqueView==null) {
            descasqueView = new PlanejamentoDescasqueRepView(planejamentoDTO);
        }
        adicionaLamina(descasqueView, planejamentoDTO);
        mapDescasques.put(key, descasqueView);
    }

    private void adicionaLamina(PlanejamentoDescasqueRepView descasqueView, PlanejamentoProducaoReportDTO planejamentoDTO) {
        Map<Integer, PlanejamentoLaminaRepView> mapLaminas = descasqueView.getPlanejamentosLaminas();
        // Same first-row-wins rule, one level down: rows sharing a lamina id under this descasque
        // share one lamina node.
        Integer key = planejamentoDTO.getIdLamina();
        PlanejamentoLaminaRepView laminaView = mapLaminas.get(key);
        if(laminaView==null) {
            laminaView = new PlanejamentoLaminaRepView(planejamentoDTO);
        }

        adicionaPlaca(laminaView, planejamentoDTO);
        mapLaminas.put(key, laminaView);
    }

    private void adicionaPlaca(PlanejamentoLaminaRepView laminaView, PlanejamentoProducaoReportDTO planejamentoDTO) {
        Map<Integer, PlanejamentoPlacaRepView> mapPlacas = laminaView.getPlanejamentosPlacas();
        // Leaf level: a row whose placa id is already present adds nothing, so duplicate rows
        // collapse into one placa node.
        Integer key = planejamentoDTO.getIdPlaca();
        PlanejamentoPlacaRepView placaView = mapPlacas.get(key);
        if(placaView==null){
            placaView = new PlanejamentoPlacaRepView(planejamentoDTO);
        }
        mapPlacas.put(key, placaView);
    }

}
