/*
 * Works out where a block is stored in the yard. getPosicaoDeposito keeps a position already
 * stored on the block; otherwise it opens the company's spreadsheet, writes the block's dimensions
 * into it, reads back the preferred rows (fileiras), the capacity of each row and the extra search
 * mode, closes the file and hands the resulting ordered row list to
 * CalculadoraPosicaoDepositoBloco. The row list starts with the preferred rows and may be widened
 * forward, or forward and then round from the top, depending on the mode. refreshPosicaoDeposito
 * clears a stocked block's position, recalculates it inside one transaction and notes the move in
 * the block's observations. PesagemBlocoService calls getPosicaoDeposito when a weighing is saved.
 */
package com.renlera.producao.blocos.service;

import com.renlera.components.wrappers.ExcelFileWrapper;
import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoBloco;
import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.i18n.DefaultMessages;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.dao.BlocoDAO;
import com.renlera.producao.blocos.domain.CalculadoraPosicaoDepositoBloco;
import com.renlera.producao.blocos.domain.PosicaoDepositoBloco;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PosicaoDepositoBlocoService {

    @Resource
    private ParametroIntegracaoService parametroIntegracaoService;

    @Resource
    private BlocoDAO blocoDAO;

    @Resource
    private DAO dao;

    /**
     * A null block gives null. A block with both fileira and posicao keeps them unchanged.
     * Otherwise the position comes from the spreadsheet. Any RenleraException, including a
     * file load failure, becomes a position holding just the message.
     */
    public PosicaoDepositoBloco getPosicaoDeposito(Bloco bloco) {
        try {
            if (bloco == null) {
                return null;
            }

            if (bloco.getFileira() != null && bloco.getPosicao() != null) {
                return new PosicaoDepositoBloco(bloco.getFileira(), bloco.getPosicao());
            }

            Logger.getLogger(getClass()).info(String.format("Localizar a posicao para o bloco Nr: %d", bloco.getNumeroBloco()));
            return getCalculadoraPosicaoDepositoBloco(bloco).getPosicaoDepositoBloco();
        } catch (RenleraException renleraException) {
            return new PosicaoDepositoBloco(renleraException.getMessage());
        }
    }

    /**
     * The workbook is used only to gather three inputs; the finally closes it whether reading
     * succeeds or throws, and the calculator receives only the extracted row string and map, never
     * the open file.
     */
    private CalculadoraPosicaoDepositoBloco getCalculadoraPosicaoDepositoBloco(Bloco bloco) {
        // Opened before the try, so when loading fails there is no wrapper to close and the
        // RenleraException from getExcel goes straight up.
        ExcelFileWrapper excelFileWrapper = getExcel(bloco);
        String fileiras;
        LinkedHashMap<String, FileiraExcel> posicoesPorFileira;
        try {
            ExcelWrapper excel = excelFileWrapper.getWrapper();

            // Must run first among the reads: it writes the block's values into the sheet before
            // reading the formula result.
            String fileirasPreferenciais = PosicaoDepositoExcelUtils.getFileirasPreferenciais(bloco, excel);

            posicoesPorFileira = PosicaoDepositoExcelUtils.getPosicoesPorFileira(excel);

            String modoPesquisaAdicional = PosicaoDepositoExcelUtils.getModoPesquisaAdicional(excel);
            fileiras = this.getFileirasBuscaPosicao(bloco.getNumeroBloco(), modoPesquisaAdicional, fileirasPreferenciais, posicoesPorFileira);
        } finally {
            excelFileWrapper.close();
        }

        return new CalculadoraPosicaoDepositoBloco(bloco.getNumeroBloco(), blocoDAO, fileiras, posicoesPorFileira);
    }

    /**
     * The file sits beside the contacts import file, e.g. /dados/int/contatos.csv gives
     * /dados/int/calculadora_posicao_blocos.xlsx. Any failure, whether a missing bateria,
     * programacao, parameter or unreadable file, is rethrown as RenleraException.
     */
    private ExcelFileWrapper getExcel(Bloco bloco) {
        try {
            Empresa empresa = bloco.getBateria().getProgramacao().getEmpresa();
            ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(empresa);
            File diretorioIntegracao = new File(parametroIntegracao.getUrlDiretorioImportacaoContatos()).getParentFile();
            String enderecoArquivoCalculadora = diretorioIntegracao.getAbsolutePath() + "/calculadora_posicao_blocos.xlsx";
            File arquivoCalculadora = new File(enderecoArquivoCalculadora);

            ExcelFileWrapper excelFileWrapper = new ExcelFileWrapper(arquivoCalculadora);
            excelFileWrapper.open("r");

            Logger.getLogger(getClass()).info(String.format("Bloco %d, arquivo: %s aberto com sucesso", bloco.getNumeroBloco(), enderecoArquivoCalculadora));
            return excelFileWrapper;
        } catch (Exception e) {
            // The stack trace goes to standard error; callers only see the wrapped message.
            e.printStackTrace();
            throw new RenleraException("Erro ao carregar o arquivo excel para calcular a posicao dos blocos\n" + e.getMessage());
        }
    }

    /**
     * Modes other than F or U, including blank, keep just the preferred rows as read from the
     * sheet. U extends from the last preferred row to the end of the sheet's row list; F does the
     * same and then wraps round from the first listed row up to the first preferred row. Rows
     * whose FileiraExcel reports isIgnorarNaBuscaAdicional are skipped in the extension unless
     * they are themselves preferred.
     */
    String getFileirasBuscaPosicao(Integer nrBloco, String modo, String fileirasPreferenciais, LinkedHashMap<String, FileiraExcel> posicoesPorFileira) {
        Logger.getLogger(getClass()).info(String.format("Bloco %d, modo de busca adicional: '%s'", nrBloco, modo));
        if (StringUtils.isBlank(modo)
            || !Arrays.asList("F", "U").contains(modo)) {
            Logger.getLogger(getClass()).info(String.format("Bloco %d, busca de fileiras adicionais cancelada", nrBloco));
            return fileirasPreferenciais;
        }

        // The map is a LinkedHashMap filled in sheet order, so these indexes follow the order of
        // the rows on the sheet.
        List<String> fileiras = new ArrayList<String>(posicoesPorFileira.keySet());
        Logger.getLogger(getClass()).info(String.format("Bloco %d, todas as fileiras existentes no arquivo: '%s'", nrBloco, fileiras.toString()));

        List<String> fileirasIgnoradasNaBuscaAdicional = new ArrayList<String>();
        for (String fileira : posicoesPorFileira.keySet()) {
            FileiraExcel fileiraExcel = posicoesPorFileira.get(fileira);
            if (fileiraExcel.isIgnorarNaBuscaAdicional()) {
                fileirasIgnoradasNaBuscaAdicional.add(fileira);
            }
        }
        Logger.getLogger(getClass()).info(String.format("Bloco %d, fileiras ignoradas na busca adicional: '%s'", nrBloco, fileirasIgnoradasNaBuscaAdicional.toString()));

        if (StringUtils.isBlank(fileirasPreferenciais)) {
            // A blank preference, which is also what the sheet's SEM_POSICAO result turns into,
            // makes the first row on the sheet the starting point.
            fileirasPreferenciais = fileiras.get(0);
            Logger.getLogger(getClass()).info(String.format("Bloco %d, formula nao resultou em nenhuma fileira, entao a fileira '%s' sera utilizada como fileira inicial", nrBloco, fileirasPreferenciais));
        }

        // E.g. "A,C" gives ["A","C"]; a single row gives a one-element array whose only entry is
        // both the start and, in mode F, the end of the search.
        String[] fileirasPreferenciaisArray = fileirasPreferenciais.split(",");
        return getFileirasBuscaPosicao(nrBloco, modo, fileirasPreferenciaisArray, fileiras, fileirasIgnoradasNaBuscaAdicional);
    }

    /**
     * Builds the comma-separated row list. Trace with sheet rows A,B,C,D,E, none flagged,
     * preference "C": mode U gives "C,D,E"; mode F appends A and B, giving "C,D,E,A,B"; if B were
     * flagged it would give "C,D,E,A".
     */
    private String getFileirasBuscaPosicao(
        Integer nrBloco,
        String modo,
        String[] fileirasPreferenciaisArray,
        List<String> fileiras,
        List<String> fileirasIgnoradasNaBuscaAdicional
    ) {
        StringBuilder result = new StringBuilder();
        // All preferred rows but the last are copied first, in the given order and without the
        // flag check.
        for (int i=0; i<fileirasPreferenciaisArray.length-1; i++) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(fileirasPreferenciaisArray[i]);
        }

        // The last preferred row is where the forward search begins; when it is not a sheet row,
        // only the earlier preferred rows are returned, so a single unknown preference yields an
        // empty string.
        String fileiraInicialSearch = fileirasPreferenciaisArray[fileirasPreferenciaisArray.length-1];
        Logger.getLogger(getClass()).info(String.format("Bloco %d, buscar proximas fileiras a partir da fileira: '%s'", nrBloco, fileiraInicialSearch));
        if (!fileiras.contains(fileiraInicialSearch)) {
            Logger.getLogger(getClass()).info(String.format("Bloco %d, fileira '%s' nao encontrada entre as fileiras existentes. Nao e possivel buscar as proximas fileiras", nrBloco, fileiraInicialSearch));
            return result.toString();
        }
        int indiceInicial = fileiras.indexOf(fileiraInicialSearch);
        Logger.getLogger(getClass()).info(String.format("Bloco %d, indice da fileira inicial '%s': '%d'", nrBloco, fileiraInicialSearch, indiceInicial));

        List<String> fileirasPreferenciais = Arrays.asList(fileirasPreferenciaisArray);
        // Starts at the start row itself, so it is appended here; a row passes when it is not
        // flagged or is one of the preferred rows.
        for (int i=indiceInicial; i<fileiras.size(); i++) {
            String fileira = fileiras.get(i);
            if (!fileirasIgnoradasNaBuscaAdicional.contains(fileira)
                || fileirasPreferenciais.contains(fileira)) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(fileira);
            }
        }
        Logger.getLogger(getClass()).info(String.format("Bloco %d, fileiras apos upper search: '%s'", nrBloco, result));

        if ("F".equals(modo)) {
            // The first preferred row bounds the wrap-around, and the loop below stops just before
            // its index, since that row was already covered.
            String fileiraFinalSearch = fileirasPreferenciaisArray[0];
            Logger.getLogger(getClass()).info(String.format("Bloco %d, buscar proximas fileiras ate a fileira: '%s'", nrBloco, fileiraFinalSearch));
            if (!fileiras.contains(fileiraFinalSearch)) {
                Logger.getLogger(getClass()).info(String.format("Bloco %d, fileira '%s' nao encontrada entre as fileiras existentes. Nao e possivel buscar as proximais fileiras", nrBloco, fileiraFinalSearch));
                return result.toString();
            }
            int indiceFinal = fileiras.indexOf(fileiraFinalSearch);
            Logger.getLogger(getClass()).info(String.format("Bloco %d, indice da fileira final '%s': '%d'", nrBloco, fileiraFinalSearch, indiceFinal));

            for (int i=0; i<indiceFinal; i++) {
                String fileira = fileiras.get(i);
                if (!fileirasIgnoradasNaBuscaAdicional.contains(fileira)
                    || fileirasPreferenciais.contains(fileira)) {
                    if (result.length() > 0) {
                        result.append(",");
                    }
                    result.append(fileira);
                }
            }
            Logger.getLogger(getClass()).info(String.format("Bloco %d, fileiras apos full search: '%s'", nrBloco, result));
        }

        return result.toString();
    }

    @Transactional
    public String refreshPosicaoDeposito(Bloco bloco) {
        // A block with no id returns null without touching the database.
        if (bloco == null
            || bloco.getIdBloco() == null) {
            return null;
        }

        // Works on the managed entity, so the field changes below are written by the flushes and
        // by the commit.
        bloco = dao.load(Bloco.class, bloco.getIdBloco());

        // Only blocks in ESTOQUE may be repositioned; any other situation throws before anything
        // changes.
        if (SituacaoBloco.ESTOQUE != bloco.getDmSituacao()) {
            throw RenleraException.getI18nInstance("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", true,
                bloco.getNumeroBloco().toString(),
                SituacaoBloco.ESTOQUE.toString()
            );
        }

        // E.g. fileira "B" with posicao 7 gives "B-07"; a blank fileira gives the localized VAZIO
        // text.
        String posicaoAntiga = StringUtils.isBlank(bloco.getFileira()) ? DefaultMessages.get("VAZIO") : String.format("%s-%02d", bloco.getFileira(), bloco.getPosicao());
        // Clearing both fields makes getPosicaoDeposito skip its shortcut for stored positions and
        // recalculate; the flush writes the cleared values so any query in this transaction sees
        // the block without a position.
        bloco.setFileira(null);
        bloco.setPosicao(null);
        dao.flush();

        final PosicaoDepositoBloco posicaoDeposito = getPosicaoDeposito(bloco);
        // A failed calculation gives only a message: it is thrown, so the transaction rolls back
        // and the block keeps its old position.
        if (posicaoDeposito.getFileira() == null) {
            throw new RenleraException(posicaoDeposito.getMensagem());
        }
        bloco.setFileira(posicaoDeposito.getFileira());
        bloco.setPosicao(posicaoDeposito.getPosicao());

        String posicaoNova = StringUtils.isBlank(bloco.getFileira()) ? DefaultMessages.get("VAZIO") : String.format("%s-%02d", bloco.getFileira(), bloco.getPosicao());

        String logEvento = DefaultMessages.get("BLOCO_MOVIDO_DA_POSICAO_X_PARA_Y_EM_Z", true, posicaoAntiga, posicaoNova, DateTimeFormat.shortDateTime().print(new LocalDateTime()));

        // The formatted old and new positions are compared; when they match, observacoes stays
        // untouched and a no-change message is returned instead of the move log.
        if (!posicaoAntiga.equals(posicaoNova)) {
            StringBuilder observacoes = new StringBuilder();
            // Existing notes are kept, and the move log goes on a new line after them.
            if (bloco.getObservacoes() != null) {
                observacoes.append(bloco.getObservacoes()).append("\n");
            }
            observacoes.append(logEvento);
            bloco.setObservacoes(observacoes.toString());
        } else {
            logEvento = DefaultMessages.get("POSICAO_DEPOSITO_DO_BLOCO_NAO_MUDOU");
        }

        // Writes the new position and notes before the message is returned.
        dao.flush();

        return logEvento.toString();
    }

}
