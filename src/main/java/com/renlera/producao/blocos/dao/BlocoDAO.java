/*
 * Reads Bloco records for block production through HQL strings built in a StringBuilder, with a
 * params list that receives each bound value in the same order as its "?" placeholder. All queries
 * go through the inherited dao helper. Several single-block lookups pass their result through
 * initialize, which loads the block's lote, bateria, programação, empresa, produto, fórmula
 * components and matérias-primas with their lots. The list queries return blocks without that
 * loading. The filtered query instead projects selected columns into BlocoDTO rows.
 */
package com.renlera.producao.blocos.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;
import com.renlera.estoque.domain.Lote;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoDTO;
import com.renlera.pcp.domain.BlocoFilter;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.pcp.service.AtualizadorReformaBloqueira;
import com.renlera.util.BCHQLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Repository;

/**
 * Spring repository that supplies Bloco-specific queries on top of the generic CRUD template.
 */
@Repository
public class BlocoDAO extends RenleraCRUDDAOTemplate<Bloco>{
	
	/**
	 * Tells the generic template which entity class its inherited CRUD operations work on.
	 */
	protected Class<Bloco> getBeanClazz() {
		return Bloco.class;
	}
	
	/**
	 * Loads the association graph of one block so callers can read it without further lazy loads;
	 * a null block is ignored.
	 */
	@Override
	protected void initialize(Bloco bloco) {
		if(bloco == null){
			return;
		}
		
		// The lote is optional here, so its letraAno is only loaded when a lote exists.
		if(bloco.getLote() != null){
			dao.initialize(bloco.getLote());
			dao.initialize(bloco.getLote().getLetraAno());
		}
		
		// Bateria and its programação are not null-checked, so every block reaching this point
		// must have both, or the chained getters throw.
		dao.initialize(bloco.getPed());
		dao.initialize(bloco.getBateria());
		dao.initialize(bloco.getBateria().getProgramacao());
		dao.initialize(bloco.getBateria().getProgramacao().getEmpresa());
		dao.initialize(bloco.getProduto());
		
		dao.initialize(bloco.getFormula());
		
		// The fórmula may be absent; its componentes and each component's balança are loaded only
		// when it exists.
		if(bloco.getFormula() != null){
			for(FormulaComponente fc : bloco.getFormula().getComponentes()){
				dao.initialize(fc);
				dao.initialize(fc.getBalanca());
			}
		}
		
		dao.initialize(bloco.getConsumoPrevistoProgramacao());
		if(bloco.getConsumoPrevistoProgramacao() != null){
			dao.initialize(bloco.getConsumoPrevistoProgramacao().getProgramacao());
		}
		
		// Each matéria-prima and each of its lots is walked, and every lot must have a lote with a
		// produto, since those chains are not guarded.
		dao.initialize(bloco.getMateriasPrimas());
		for(BlocoProdutoMateriaPrima bpmp : bloco.getMateriasPrimas()){
			dao.initialize(bpmp);
			dao.initialize(bpmp.getProduto());
			dao.initialize(bpmp.getUnidadeNecessidade());
			dao.initialize(bpmp.getLotes());
			
			for(BlocoLoteMateriaPrima blmp : bpmp.getLotes()){
				dao.initialize(blmp);
				dao.initialize(blmp.getLote());
				dao.initialize(blmp.getLote().getLetraAno());
				dao.initialize(blmp.getLote().getProduto());
				dao.initialize(blmp.getLote().getProduto().getUnidadeMedidaA());
				dao.initialize(blmp.getLote().getProduto().getUnidadeMedidaB());
			}
		}
		
	}
	
	
	/**
	 * Returns the dimensions of the most recent block produced on the given bloqueira up to the
	 * end of dtBateria, formatted by AtualizadorReformaBloqueira, or null when no earlier block
	 * exists.
	 */
	public String getUltimaDimensaoProduzida(LocalDate dtBateria, Integer numeroBloqueira){		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select bloco.comprimento ");
		hql.append(", bloco.largura ");
		hql.append(", bloco.altura ");
		hql.append(" from Bloco bloco ");
		
		hql.append(" where bloco.numeroBloqueira = ? ");
		params.add(numeroBloqueira);
		
		hql.append(" and bloco.dtHrProducao < ? ");
		// The cutoff is dtBateria at 23:59:59.999 with a strict "<", so blocks from that whole day
		// and from every earlier day qualify.
		params.add(dtBateria.toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		
		hql.append(" order by bloco.dtHrProducao desc ");
		
		// Rows come back newest first, so only the first row is read.
		List<Object[]> result = dao.query(null, hql.toString(), 1, params.toArray());
		
		if (result.size() > 0) {
			Object[] objects = result.get(0);
			return AtualizadorReformaBloqueira.formatDimensoes((Double) objects[0], (Double) objects[1], (Double) objects[2]);
		}
		
		return null;
	}

	
	
	/**
	 * @param numeroBloqueira
	 * @return bloco na referida posição da bloqueira
	 */
	public Bloco getBlocoNaBloqueira(Integer numeroBloqueira){
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select bloco from Bloco bloco  ");
		hql.append(" where bloco.dmSituacao = ? ");
		params.add(SituacaoBloco.BLOQUEIRA);
		
		hql.append(" and bloco.numeroBloqueira = ? ");
		params.add(numeroBloqueira);
		
		// Expects at most one block in BLOQUEIRA situation per bloqueira position.
		Bloco result = (Bloco) dao.uniqueResult(hql.toString(), params.toArray());
		
		// initialize tolerates a null result, so an empty position returns null without error.
		initialize(result);
		
		return result;
	}
	
	/**
	 * @param bateria
	 * @param numeroBloqueira
	 * @return bloco produzido na bateria especificada na bloqueira especificada
	 */
	public Bloco getBlocoProduzido(Bateria bateria, Integer numeroBloqueira){
		// Unlike the list queries, bateria is not null-checked here and must be non-null.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select bloco from Bloco bloco  ");
		hql.append(" where bloco.bateria.id = ? ");
		params.add(bateria.getIdBateria());
		
		hql.append(" and bloco.numeroBloqueira = ? ");
		params.add(numeroBloqueira);
		
		Bloco result = (Bloco) dao.uniqueResult(hql.toString(), params.toArray());
		
		initialize(result);
		
		return result;
	}
	
	
	public Integer getUltimoNumeroBloco(){
		StringBuilder hql = new StringBuilder();
		hql.append("select max(bloco.numeroBloco) from Bloco bloco  ");
		
		// max() yields null when there are no blocks, which is mapped to 0.
		Number result = (Number) dao.uniqueResult(hql.toString(), new Object[0]);
		
		return result == null ? 0 : result.intValue();
	}
	
	
	
	public List<Bloco> queryBlocosProduzidos(Bateria bateria){
		// A missing bateria or an unsaved one (no id) gives an empty immutable list without
		// querying.
		if(bateria == null || bateria.getIdBateria() == null){
			return Collections.emptyList();
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select bloco from Bloco bloco  ");
		hql.append(" where bloco.bateria.id = ? ");
		params.add(bateria.getIdBateria());
		
		// The blocks are returned without calling initialize.
		List<Bloco> results = dao.query(hql.toString(), params.toArray());
		return results;
	}
	
	public List<Bloco> queryBlocosNasBloqueiras(){
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select bloco from Bloco bloco  ");
		// The fetch join loads produto with each block and also drops blocks without a produto.
		hql.append(" inner join fetch bloco.produto prod  ");
		hql.append(" where bloco.dmSituacao = ? ");
		params.add(SituacaoBloco.BLOQUEIRA);
		
		// Results follow position order along the bloqueiras.
		hql.append(" order by bloco.numeroBloqueira ");
		
		List<Bloco> results = dao.query(hql.toString(), params.toArray());
		return results;
	}
	
	/**
	 * verificar se algum bloco foi produzido na bateria
	 * @param bateria
	 */
	public boolean existeProducao(Bateria bateria){
		// A bateria without an id cannot have produced blocks, so false is returned without
		// querying.
		if(bateria == null || bateria.getIdBateria() == null){
			return false;
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select count(bloco) from Bloco bloco  ");
		hql.append(" where bloco.bateria.id = ? ");
		params.add(bateria.getIdBateria());
		
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		// count() always returns a number, so no null check is needed.
		return result.intValue() > 0;
	}
	
	public List<Integer> queryNumerosBloqueirasProduzidas(Bateria bateria){
		if(bateria == null || bateria.getIdBateria() == null){
			return Collections.emptyList();
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select bloco.numeroBloqueira from Bloco bloco  ");
		hql.append(" where bloco.bateria.id = ? ");
		params.add(bateria.getIdBateria());
		
		List<Integer> results = dao.query(hql.toString(), params.toArray());
		
		return results;
	}
	
	/**
	 * The block found by number is evicted and then fetched again by id through dao.get, so the
	 * instance returned is the one dao.get loads rather than the query's instance.
	 */
	public Bloco getBlocoPorNumero (Integer numeroBloco){
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append(" select bloco from Bloco bloco ");
		hql.append(" where bloco.numeroBloco = ? ");
		params.add(numeroBloco);
		
		Bloco bloco = (Bloco) dao.uniqueResult(hql.toString(), params.toArray());
		if(bloco != null){
			dao.evict(bloco);
			return dao.get(Bloco.class, bloco.getIdBloco());
		}
		return null;
	}
	
	/**
	 * Sums the consumo of every lot across all matérias-primas of the block. A missing block or id
	 * gives null, while a saved block with no lots gives 0.0.
	 */
	public Double getPesoTotalMateriasPrimas(Bloco bloco){
		if(bloco == null || bloco.getIdBloco() == null){
			return null;
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append(" select sum(blma.consumo) ");
		hql.append(" from BlocoLoteMateriaPrima blma ");
		hql.append(" inner join blma.blocoProdutoMateriaPrima bpmp ");
		hql.append(" inner join bpmp.bloco bloc ");
		hql.append(" where bloc.id = ? ");
		params.add(bloco.getIdBloco());
		
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result == null? 0d : result.doubleValue();
	}
	
	
	
	
	/**
	 * consulta de blocos conforme o filtro
	 * @param filter
	 */
	public List<BlocoDTO> query(BlocoFilter filter){
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append(" select ");
		hql.append(" bloco.id as idBloco ");
		hql.append(",bloco.numeroBloco as numeroBloco ");
		hql.append(",bloco.numeroBloqueira as numeroBloqueira ");
		hql.append(",bloco.comprimento as comprimento ");
		hql.append(",bloco.largura as largura ");
		hql.append(",bloco.altura as altura ");
		hql.append(",bloco.densidadeReal as densidadeReal ");
		hql.append(",bloco.observacoes as observacoes ");
		hql.append(",bloco.dtHrProducao as dtHrProducao ");
		hql.append(",bloco.fileira as fileira ");
		hql.append(",bloco.posicao as posicao ");
		// Only the value 'N' passes through; any other value becomes null, so the DTO carries the
		// flag only for blocks excluded from stock.
		hql.append(",(case when bloco.dmContabilizarNoEstoque = 'N' then bloco.dmContabilizarNoEstoque else null end) as dmContabilizarNoEstoque ");
		hql.append(",prod.cdProduto as cdProduto ");
		hql.append(",prod.cdProdutoAbreviado as cdProdutoAbreviado ");
		hql.append(",prod.nmProduto as nmProduto ");
		hql.append(",prod.densidade as densidadeProduto ");
		hql.append(",form.id as idFormula ");
		hql.append(",form.nmFormula as nmFormula ");
		hql.append(",prog.cdProgramacao as cdProgramacaoPlacas ");
		hql.append(" from Bloco bloco ");
		
		hql.append(" inner join bloco.bateria bate ");
		hql.append(" inner join bloco.produto prod ");
		// Left joins keep blocks that have no fórmula or no programação, leaving those DTO columns
		// null.
		hql.append(" left join bloco.formula form ");
		hql.append(" left join bloco.consumoPrevistoProgramacao cppg ");		
		hql.append(" left join cppg.programacao prog ");
		
		// "1=1" lets every optional filter below start with " and " regardless of which filters
		// are set.
		hql.append(" where 1=1 ");
		
		// Each filter appends its placeholder and its parameter together, which keeps the
		// positional "?" markers aligned with params.
		if(filter.getDtBateriaInicial() != null){
			hql.append(" and bate.dtBateria >= ? ");
			params.add(filter.getDtBateriaInicial());
		}
		
		if(filter.getDtBateriaFinal() != null){
			hql.append(" and bate.dtBateria <= ? ");
			params.add(filter.getDtBateriaFinal());
		}		
		
		if(filter.getNumeroBateriaInicial() != null){
			hql.append(" and bate.numeroBateria >= ? ");
			params.add(filter.getNumeroBateriaInicial());
		}
		
		if(filter.getNumeroBateriaFinal() != null){
			hql.append(" and bate.numeroBateria <= ? ");
			params.add(filter.getNumeroBateriaFinal());
		}
		
		if(filter.getNumeroBloqueiraInicial() != null){
			hql.append(" and bloco.numeroBloqueira >= ? ");
			params.add(filter.getNumeroBloqueiraInicial());
		}
		
		if(filter.getNumeroBloqueiraFinal() != null){
			hql.append(" and bloco.numeroBloqueira <= ? ");
			params.add(filter.getNumeroBloqueiraFinal());
		}
		
		if(filter.getNumeroBlocoInicial() != null){
			hql.append(" and bloco.numeroBloco >= ? ");
			params.add(filter.getNumeroBlocoInicial());
		}
		
		if(filter.getNumeroBlocoFinal() != null){
			hql.append(" and bloco.numeroBloco <= ? ");
			params.add(filter.getNumeroBlocoFinal());
		}
		
		if(filter.getFormula() != null){
			hql.append(" and form.id = ? ");
			params.add(filter.getFormula().getIdFormula());
		}
		
		if(filter.getDmSituacao() != null){
			hql.append(" and bloco.dmSituacao = ? ");
			params.add(filter.getDmSituacao());
		}
		
		// The IN clause is written into the HQL by BCHQLUtils rather than bound, so params is not
		// extended here.
		if(CollectionUtils.isNotEmpty(filter.getDmSituacoes())){
			List<String> values = new ArrayList<>();
			for(SituacaoBloco situacao : filter.getDmSituacoes()){
				values.add(situacao.getValue());
			}
			hql.append(" and ").append(BCHQLUtils.createInCommand("bloco.dmSituacao", filter.getDmSituacoes()));
		}
		
		// SIM keeps only weighed blocks (pesoKg set), and any other value keeps only blocks
		// without a weight.
		if(filter.getDmPossuiPesagem() != null){
			if(SimNao.SIM == filter.getDmPossuiPesagem()){
				hql.append(" and bloco.pesoKg is not null ");
			}else{
				hql.append(" and bloco.pesoKg is null ");
			}
		}
		
		
		if(filter.getProgramacaoPlacas() != null){
			// Filtering on cppg turns the left join into a required match, so blocks without a
			// programação are excluded once this filter is set.
			hql.append(" and cppg.programacao.id = ? ");
			params.add(filter.getProgramacaoPlacas().getIdProgramacao());
		}
		
		
		// Case-insensitive substring match: "trinca" becomes "%TRINCA%" and is compared against
		// the upper-cased observações.
		if(StringUtils.isNotBlank(filter.getObservacoes())){
			hql.append(" and upper(bloco.observacoes) like ? ");
			params.add("%" + filter.getObservacoes().toUpperCase() + "%");
		}
		
		hql.append(" order by bloco.numeroBloco ");
		
		List<BlocoDTO> result = dao.query(BlocoDTO.class, hql.toString(), params.toArray());
		
		return result;
	}
	
	/**
	 * Defaults to loading the full association graph.
	 */
	public Bloco getByNumero(Integer numero){
		return getByNumero(numero, true);
	}
	
	/**
	 * A null number returns null without querying; initialize=false returns the block without
	 * loading its associations.
	 */
	public Bloco getByNumero(Integer numero, boolean initialize){
		if(numero == null){ return null;}
		
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select b from Bloco b where b.numeroBloco = ? ");
		
		Bloco bloco = (Bloco) dao.uniqueResult(hql.toString(), new Object[]{numero});
		if(bloco != null && initialize){
			initialize(bloco);
		}
		
		return bloco;
	}
	
	
	/**
	 * The bateria's date and number together with the bloqueira position identify a single block;
	 * the block is initialized only when found.
	 */
	public Bloco get(LocalDate dtBateria, Integer numeroBateria, Integer numeroBloqueira){
		
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select bloc from Bloco bloc ");
		hql.append(" inner join bloc.bateria bate ");
		hql.append(" where bate.dtBateria = ? ");
		params.add(dtBateria);
		
		hql.append(" and bate.numeroBateria = ? ");
		params.add(numeroBateria);		
		
		hql.append(" and bloc.numeroBloqueira = ? ");
		params.add(numeroBloqueira);
		
		Bloco bloco = (Bloco) dao.uniqueResult(hql.toString(), params.toArray());
		if(bloco != null){
			initialize(bloco);
		}
		
		return bloco;
	}
	
	/**
	 * lote must be non-null because its id is read before querying; a missing block yields null
	 * through initialize's null check.
	 */
	public Bloco getByLote(Lote lote){
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select bloc from Bloco bloc ");
		hql.append(" where bloc.lote.id = ? ");
		
		Bloco bloco = (Bloco) dao.uniqueResult(hql.toString(), new Object[]{lote.getIdLote()});
		
		initialize(bloco);
		
		return bloco;
	}
	
	/**
	 * Returns the posição values recorded on blocks in the given fileira of the depósito.
	 */
	public List<Integer> getPosicoesDepositoOcupadas(String fileira){

		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select bloc.posicao from Bloco bloc ");
		hql.append(" where bloc.fileira = ? ");
		params.add(fileira);
		
		List<Integer> result = dao.query(hql.toString(), params.toArray());
		
		return result;
	}

}
