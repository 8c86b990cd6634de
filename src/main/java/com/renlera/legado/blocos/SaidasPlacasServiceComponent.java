/*
 * Turns the exit rows of one plate code into stock exits spread over the product's lots.
 * gerarMovimentacao resolves the product and calls movimentar for each row. movimentar keeps
 * asking getPrimeiroLoteComSaldo for the first lot with a positive unit-A balance. It passes each
 * slice to SaidasPlacasServiceExecutor until the row's quantity A is used up. Failures are written
 * to the SaidasPlacasService error file instead of being thrown.
 */
package com.renlera.legado.blocos;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.sistema.service.RenleraServices;
import com.renlera.util.Calculadora;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SaidasPlacasServiceComponent {

    @Resource
    private DAO dao;
    @Resource
    private SaidasPlacasServiceExecutor saidasPlacasServiceExecutor;

    private SaidasPlacasService saidasPlacasService;
    private LocalizacaoEstoque localizacaoEstoque;

    @Transactional
    public void gerarMovimentacao(final Integer cdProduto, final List<SaidasPlacasDTO> dtos) {

        final Produto produto = getProduto(cdProduto);

        if (produto == null) {
            logError(String.format("Produto %d nao cadastrado", cdProduto));
            return;
        }

        for (final SaidasPlacasDTO dto : dtos) {
            this.movimentar(dto, produto);
        }
    }

    private void movimentar(final SaidasPlacasDTO dto, final Produto produto) {

        // totalA and totalB are what remains of this row; only totalA controls the loop, and
        // totalB follows whatever is subtracted.
        Double totalA = dto.quantidadeA;
        Double totalB = dto.quantidadeB;

        int i = 0;

        // consome o saldo dos lotes, do primeiro ao ultimo, ate zerar a quantidade A
        while (totalA > 0d) {

            // The query is rerun on every pass. Moving on to the next lot therefore depends on the
            // exit just written by the executor being counted in the balance.
            final MovimentoEstoque saldo = getPrimeiroLoteComSaldo(produto, dto.data);

            // Running out of lots leaves the rest of the row unmoved; exits already made for it
            // are not undone here, and the caller goes on with the next row.
            if (saldo == null) {
                logError("Nao ha saldo para movimentar: " + dto.toString());
                return;
            }

            // By default the whole remainder is taken from this lot. Example: remaining A 3 and
            // lot A 4 give an exit of 3, and the loop ends with 0.
            Double quantidadeA = totalA;
            Double quantidadeB = totalB;

            // If the lot holds no more than the remainder in unit A, the whole lot balance is
            // taken in both units and the loop moves on. Example: remaining A 10, lot A 4 gives an
            // exit of 4 and leaves 6.
            if (saldo.getQuantidadeA() <= quantidadeA) {
                quantidadeA = saldo.getQuantidadeA();
                quantidadeB = saldo.getQuantidadeB();
            }

            try {
                saidasPlacasServiceExecutor.executar(dto, saldo.getLote(), quantidadeA, quantidadeB);

                totalA = Calculadora.subtrair(totalA, quantidadeA, 3);
                totalB = Calculadora.subtrair(totalB, quantidadeB, 3);

            } catch (final Throwable e) {
                logError("Erro ao salvar a requisicao: " + dto.toString() + " (" + e.getLocalizedMessage() + ")");
                return;
            }

            // i counts the exits of this row only, so the flush and session clear run after every
            // 50th exit of a single row.
            i++;

            if (i % 50 == 0) {
                System.out.println("req." + i);
                dao.flush();
                dao.clearSession();
            }
        }

    }

    /**
     * The balance of each lot sums the movements in situation N for the product at the fixed
     * location up to dt. Entries ('E') count as positive and every other direction as negative.
     * Example: entries of 10 and an exit of 4 give 6. Lots with a positive A balance are ordered
     * by letraAno id, then lot number, and only the first is returned, with the sums mapped to
     * quantidadeA and quantidadeB.
     */
    private MovimentoEstoque getPrimeiroLoteComSaldo(final Produto produto, final LocalDate dt) {

        final List<Object> params = new ArrayList<Object>();

        final StringBuilder hql = new StringBuilder();
        hql.append(" select ");
        hql.append("  lote as lote ");
        hql.append(" ,sum(case when moes.dmSentido = 'E' then moes.quantidadeA else -moes.quantidadeA end) as quantidadeA ");
        hql.append(" ,sum(case when moes.dmSentido = 'E' then moes.quantidadeB else -moes.quantidadeB end) as quantidadeB ");
        hql.append(" from MovimentoEstoque moes ");
        hql.append(" inner join moes.lote lote ");
        hql.append(" where moes.dmSituacao = 'N' ");

        hql.append(" and moes.produto.id = ? ");
        params.add(produto.getIdProduto());

        hql.append(" and moes.localizacaoEstoque.id = ? ");
        params.add(getLocalizacaoEstoque().getIdLocalizacaoEstoque());

        hql.append(" and moes.dtMovimento <= ? ");
        params.add(dt);

        hql.append(" group by ").append(dao.createGroupByForBean(Lote.class, "lote"));
        hql.append(" having sum (case when moes.dmSentido = 'E' then moes.quantidadeA else -moes.quantidadeA end) > 0 ");
        hql.append(" order by lote.letraAno.id, lote.nrLote ");

        final List<MovimentoEstoque> saldos = dao.query(MovimentoEstoque.class, hql.toString(), 1, params.toArray());

        if (CollectionUtils.isEmpty(saldos)) {
            return null;
        }

        return saldos.get(0);
    }

    private Produto getProduto(final Integer cdProduto) {
        // The code is compared as text, so the Integer goes through toString; uniqueResult expects
        // at most one product per code.
        return (Produto) dao.uniqueResult("select prod from Produto prod where prod.cdProduto = ?", new Object[]{cdProduto.toString()});
    }

    private void logError(final String error){
        this.getSaidasPlacasService().logError(error);
    }
    
    private LocalizacaoEstoque getLocalizacaoEstoque(){
        if(localizacaoEstoque == null){
            localizacaoEstoque = dao.get(LocalizacaoEstoque.class, 6);
        }
        return localizacaoEstoque;
    }

    /**
     * Looked up by name from RenleraServices on the first call and cached.
     */
    public SaidasPlacasService getSaidasPlacasService() {
        if(saidasPlacasService == null){
            saidasPlacasService = (SaidasPlacasService) RenleraServices.getService("saidasPlacasService");
        }
        return saidasPlacasService;
    }
}
