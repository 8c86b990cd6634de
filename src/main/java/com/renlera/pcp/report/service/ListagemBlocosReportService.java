/*
 * Builds the block listing report by rejecting a filter with no criteria, loading rows through the
 * report DAO, then recomputing loss figures on each row in place. Every row has its expansion loss
 * refreshed. Only rows in the LAMINADO situation that have a production plan also receive the
 * plan's pesoTotalLaminas and a refreshed lamination loss.
 */
package com.renlera.pcp.report.service;

import com.renlera.enums.SituacaoBloco;
import com.renlera.exceptions.RenleraException;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.report.dao.ListagemBlocosReportDAO;
import com.renlera.pcp.report.domain.ListagemBlocosReportFilter;
import com.renlera.pcp.report.domain.ListagemBlocosReportView;
import com.renlera.pcp.service.PlanejamentoProducaoPlacasService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ListagemBlocosReportService {

    @Resource
    protected ListagemBlocosReportDAO listagemBlocosReportDAO;
    @Resource
    protected PlanejamentoProducaoPlacasService planejamentoProducaoPlacasService;

    public List<ListagemBlocosReportView> getReportData(ListagemBlocosReportFilter filter){
        // Fails before any query when hasFilters reports no criteria, so the DAO is only reached
        // with at least one criterion set.
        if(!filter.hasFilters()) throw RenleraException.getI18nInstance("INFORME_UM_FILTRO");
        List<ListagemBlocosReportView> result = listagemBlocosReportDAO.queryReportData(filter);
        // Rows are changed in place, and the same list instance is returned.
        updatePerdas(result);
        return result;
    }

    private void updatePerdas(List<ListagemBlocosReportView> result) {
        for(ListagemBlocosReportView view : result){
            view.refreshPerdaNaExpansao();

            // Only laminated blocks go on to the plan lookup; every other situation stops after
            // the expansion-loss refresh.
            if(SituacaoBloco.LAMINADO != view.getDmSituacao()) continue;

            // A Bloco carrying only the id is built as the argument for the plan lookup.
            Bloco bloco = new Bloco();
            bloco.setIdBloco(view.getIdBloco());
            PlanejamentoProducaoBloco planejamento = planejamentoProducaoPlacasService.getPlanejamentoProducaoBloco(bloco);
            // A laminated block without a plan keeps whatever pesoLaminas and lamination loss the
            // query gave it.
            if(planejamento == null) continue;
            Double pesoLaminas = planejamento.getPesoTotalLaminas();

            view.setPesoLaminas(pesoLaminas);
            view.refreshPerdaNaLaminacao();
        }
    }

}
