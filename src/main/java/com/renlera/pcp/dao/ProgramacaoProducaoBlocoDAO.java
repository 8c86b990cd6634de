/*
 * Runs the read queries behind block production planning: stock of available blocks, needs from
 * active programações, bloqueira numbers, baterias per day and blocks already bound to a need
 * item. It uses the injected DAO directly instead of the CRUD template. The grouped queries return
 * Bloco objects as carriers, with each alias naming the field it fills. flush writes pending
 * changes before clearing the session.
 */
package com.renlera.pcp.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoParametroGeral;
import com.renlera.estoque.domain.Produto;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.NecessidadeProgramacaoProducaoBlocoItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Repository;

@Repository
public class ProgramacaoProducaoBlocoDAO {

	@Resource
	private DAO dao;
	
	/**
	 * Counts stock blocks per produto and dimensions. A block is counted only when it has no
	 * consumoPrevistoProgramacao, its dmSituacao is B or E, no PNC without a dtEncerramento holds
	 * its lote, and dmContabilizarNoEstoque is null or S.
	 */
	public List<Bloco> queryEstoqueBlocos() {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select ");
		hql.append(" prod as produto ");
		hql.append(",bloc.comprimento as comprimento ");
		hql.append(",bloc.largura as largura ");
		hql.append(",bloc.altura as altura ");
		hql.append(",count(bloc.id) as quantidade ");
		hql.append(" from Bloco bloc ");
		hql.append(" inner join bloc.produto prod ");
		hql.append(" where bloc.consumoPrevistoProgramacao.id is null ");
		hql.append(" and bloc.dmSituacao in ('B', 'E') ");
		hql.append(" and not exists ( ");
		hql.append(" 	select 1 from PNC pnc ");
		hql.append(" 	inner join pnc.lotes pncl ");
		hql.append(" 	where pncl.lote.id = bloc.lote.id ");
		hql.append(" 	and pnc.dtEncerramento is null  "); // Verificar apenas as PNCs pendentes de encerramento
		hql.append(" ) ");
		hql.append(" and (bloc.dmContabilizarNoEstoque is null or bloc.dmContabilizarNoEstoque = 'S') ");
		hql.append("  group by prod");
		hql.append(" ,bloc.comprimento, bloc.largura, bloc.altura ");
		
		return dao.query(Bloco.class, hql.toString(), params.toArray());
	}
	
	/**
	 * @return Utilizando bloco como dummy object
	 */
	public List<Bloco> queryNecessidadesFromProgramacoes(Empresa empresa) {
		// Sums the needs per produto, programação and dimensions over active programações, for
		// products of the grupo configured as blocks for the empresa, ordered by programação id.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select ");
		hql.append(" prod as produto ");
		hql.append(",prog as programacao ");
		hql.append(",cppg.comprimento as comprimento ");
		hql.append(",cppg.largura as largura ");
		hql.append(",cppg.altura as altura ");
		// Adds quantidadeA when unit A's code equals the ParametroGeral value, or else quantidadeB
		// when unit B's code does. When neither matches, the case yields null and adds nothing.
		hql.append(",sum(  ");
		hql.append("		case when unma.cdUnidadeMedida = page.vlParametroGeral then cppg.quantidadeA  ");
		hql.append("		when unmb.cdUnidadeMedida = page.vlParametroGeral then cppg.quantidadeB  ");
		hql.append("		end  ");
		hql.append(") as quantidade ");
		hql.append(" from ConsumoPrevistoProgramacao cppg ");
		hql.append(" inner join cppg.produto as prod ");
		hql.append(" inner join cppg.programacao as prog ");
		hql.append(" inner join prod.subGrupoProduto sgpr ");
		hql.append(" inner join prod.unidadeMedidaA unma ");
		hql.append(" inner join prod.unidadeMedidaB unmb ");
		// ParametroProducao and ParametroGeral are joined only through the where clause. The
		// empresa's row picks the blocks grupo, and the INDUSTRIAL parameter named
		// CD_UNIDADE_UNIDADE supplies the unit code.
		hql.append(", ParametroProducao papr ");
		hql.append(", ParametroGeral page ");
		hql.append(" where prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		
		hql.append(" and papr.empresa.id = ? ");
		params.add(empresa.getIdEmpresa());
		
		hql.append(" and sgpr.grupoProduto.id = papr.grupoProdutoBlocos.id ");
		
		hql.append(" and page.dmTipoParametroGeral = ? ");
		params.add(TipoParametroGeral.INDUSTRIAL);
		
		hql.append(" and page.nmParametroGeral = ? ");
		params.add("CD_UNIDADE_UNIDADE");
		
		hql.append("  group by prod");
		hql.append(" ,prog");
		hql.append(" ,cppg.comprimento, cppg.largura, cppg.altura ");
		
		// Drops groups whose sum is not positive. For example, a produto whose units both differ
		// from the parameter gives a null sum and is left out.
		hql.append(" having sum( case when unma.cdUnidadeMedida = page.vlParametroGeral then cppg.quantidadeA  ");
		hql.append("		when unmb.cdUnidadeMedida = page.vlParametroGeral then cppg.quantidadeB  ");
		hql.append("		end) > 0 ");
		
		hql.append(" order by prog.id ");
		
		return dao.query(Bloco.class, hql.toString(), params.toArray());
	}

	/**
	 * Returns the distinct bloqueira numbers found in any ProgramacaoBloqueira, across all
	 * baterias.
	 */
	public List<Integer> queryNumerosBloqueirasComProgramacao() {
		StringBuilder hql = new StringBuilder();
		
		hql.append("select distinct(prbl.numeroBloqueira) from ProgramacaoBloqueira prbl ");
		
		return dao.query(hql.toString());
	}

	/**
	 * Returns the number of baterias on the date, or 0 when the count comes back null.
	 */
	public int getQuantidadeBaterias(LocalDate dt) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select count(bate.id) from Bateria bate ");
		hql.append(" where bate.dtBateria = ? ");
		params.add(dt);
		
		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		
		return result != null ? result.intValue() : 0;
	}
	
	/**
	 * Returns the date part of the latest dtHrProducao over all blocks, or today when no block has
	 * one.
	 */
	public LocalDate getDtInicialProgramacaoProducaoBlocos(Empresa empresa) {
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select max(bloco.dtHrProducao) from Bloco bloco ");
		
		LocalDateTime result = (LocalDateTime)dao.uniqueResult(hql.toString(), new Object[0]);
		if (result != null) {
			return result.toLocalDate();
		}
		
		return new LocalDate();
	}

	/**
	 * Flushes before clearing so that pending changes are written before the session is cleared.
	 */
	public void flush() {
		dao.flush();
		dao.clearSession();
	}

	/**
	 * Returns 0 unless the item has exactly one produto, since only one produto id can be matched.
	 * Otherwise it counts the blocks bound to a consumoPrevistoProgramacao with the same
	 * programação, produto and the exact comprimento, largura and altura.
	 */
	public Integer getQuantidadeBlocosLiberados(NecessidadeProgramacaoProducaoBlocoItem item) {
		if (item.getProdutos().size() != 1) return 0;
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select count(cppg.id) from Bloco bloc ");
		hql.append(" inner join bloc.consumoPrevistoProgramacao cppg ");
		
		hql.append(" where cppg.programacao.id = ? ");
		params.add(item.getIdProgramacao());
		
		hql.append(" and cppg.produto.id = ? ");
		params.add((item.getProdutos().get(0)).getIdProduto());
		
		hql.append(" and cppg.comprimento = ? ");
		params.add(item.getComprimento());
		
		hql.append(" and cppg.largura = ? ");
		params.add(item.getLargura());
		
		hql.append(" and cppg.altura = ? ");
		params.add(item.getAltura());
		
		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		
		return result == null ? 0 : result.intValue();
	}
}
