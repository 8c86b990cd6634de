/*
 * Fills a ProgramacaoBloqueira's previous and current dimension strings before it is saved. The
 * previous value comes from the latest earlier programmed dimension. Failing that, it comes from
 * produced blocks, and if that also fails it is "-". The current value is comprimento, largura and
 * altura printed as whole numbers joined by "x".
 */
package com.renlera.pcp.service;

import com.renlera.pcp.dao.ProgramacaoBloqueiraDAO;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.producao.blocos.service.BlocoService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;

@Component
public class AtualizadorReformaBloqueira {

    @Resource
    private ProgramacaoBloqueiraDAO programacaoBloqueiraDAO;
    @Resource
    private BlocoService blocoService;

    public void update(ProgramacaoBloqueira bloqueira) {
        final LocalDate dtBateria = bloqueira.getBateria().getDtBateria();
        final Integer numeroBateria = bloqueira.getBateria().getNumeroBateria();
        final Integer numeroBloqueira = bloqueira.getNumeroBloqueira();
        final String dimensoesAntes = getUltimaDimensaoBloqueira(dtBateria, numeroBateria, numeroBloqueira);
        final String dimensoes = formatDimensoes(bloqueira.getComprimento(), bloqueira.getLargura(), bloqueira.getAltura());
        bloqueira.setDimensoesBloqueiraAntes(dimensoesAntes);
        bloqueira.setDimensoesBloqueira(dimensoes);
    }

    public String getUltimaDimensaoBloqueira(LocalDate dtBateria, Integer numeroBateria, Integer numeroBloqueira) {
        String dimensoesAntes = programacaoBloqueiraDAO.getUltimaDimensaoProgramadaAnterior(dtBateria, numeroBateria, numeroBloqueira);
        // The fallback to produced blocks searches by date and bloqueira number only; the bateria
        // number is not passed.
        if(dimensoesAntes==null) {
            dimensoesAntes = blocoService.getUltimaDimensaoProduzida(dtBateria, numeroBloqueira);
        }
        if(dimensoesAntes==null) dimensoesAntes = "-";
        return dimensoesAntes;
    }

    public static String formatDimensoes(Double comprimento, Double largura, Double altura) {
        // %.0f rounds each value, so 250.4, 120.6 and 80.0 give "250x121x80".
        String dimensoes = String.format("%.0fx%.0fx%.0f", comprimento, largura, altura);
        return dimensoes;
    }

}
