/*
 * Reconciles invoices listed in the Siger items against dispatches effected here for the chosen
 * company and date range, giving one result per invoice number marked as success or failure. The
 * input is validated first. Then each side is turned into a map keyed by invoice number, and the
 * two maps are compared by key. The sorted results are stored back on the same conferencia object.
 * Dispatches whose invoice number equals the ignored number are kept apart, so they can stand in
 * for Siger invoices that have no dispatch.
 */
package com.renlera.pcp.service;

import com.renlera.enums.SimNao;
import com.renlera.pcp.domain.ConferenciaDespachoFaturamento;
import com.renlera.pcp.domain.ConferenciaDespachoFaturamentoItem;
import com.renlera.pcp.domain.ConferenciaDespachoFaturamentoResult;
import com.renlera.pcp.domain.DespachoProgramacao;
import com.renlera.pcp.service.validation.ConferenciaDespachoFaturamentoValidationStack;
import com.renlera.validation.RenleraValidationHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ConferenciaDespachoFaturamentoService {

	@Resource
	protected DespachoProgramacaoService despachoProgramacaoService;

	@Resource
	private RenleraValidationHandler validationHandler;

	/**
	 * When this field is set, it is used in place of the stack that would otherwise be built for
	 * each call.
	 */
	protected ConferenciaDespachoFaturamentoValidationStack conferenciaDespachoFaturamentoValidationStack;

	public ConferenciaDespachoFaturamento conferir(ConferenciaDespachoFaturamento conferencia) {
		// Validation runs before any map is built or any dispatch is queried.
		getConferenciaValidationStack(conferencia).validate();

		Map<String, ConferenciaDespachoFaturamentoResult> resultadosSiger = getResultadosSiger(conferencia);

		List<ConferenciaDespachoFaturamentoResult> ignoradosRenlera = new ArrayList<>();
		Map<String, ConferenciaDespachoFaturamentoResult> resultadosRenlera = getResultadosRenlera(conferencia, ignoradosRenlera);

		List<ConferenciaDespachoFaturamentoResult> resultados = comparar(resultadosSiger, resultadosRenlera, ignoradosRenlera);
		Collections.sort(resultados);
		conferencia.setResultados(resultados);
		return conferencia;
	}

	private Map<String, ConferenciaDespachoFaturamentoResult> getResultadosSiger(ConferenciaDespachoFaturamento conferencia) {
		Map<String, ConferenciaDespachoFaturamentoResult> resultadosSiger = new HashMap<>();
		for (ConferenciaDespachoFaturamentoItem item : conferencia.getItensSiger()) {
			ConferenciaDespachoFaturamentoResult result = ConferenciaDespachoFaturamentoResult.getSigerInstance(item, conferencia.getNrNotaFiscalIgnorada());
			// If two Siger items share an invoice number, the later one overwrites the earlier one
			// in the map.
			resultadosSiger.put(result.getNrNotaFiscal(), result);
		}
		return resultadosSiger;
	}

	private Map<String, ConferenciaDespachoFaturamentoResult> getResultadosRenlera(ConferenciaDespachoFaturamento conferencia,
			List<ConferenciaDespachoFaturamentoResult> ignoradosRenlera) {
		List<DespachoProgramacao> despachos = despachoProgramacaoService.getDespachosEfetivados(conferencia.getEmpresa(), conferencia.getDtInicial(),
				conferencia.getDtFinal());

		Map<String, ConferenciaDespachoFaturamentoResult> resultadosPorId = new HashMap<>();
		for (DespachoProgramacao despacho : despachos) {
			ConferenciaDespachoFaturamentoResult novoResultado = ConferenciaDespachoFaturamentoResult.getRenleraInstance(despacho, conferencia.getNrNotaFiscalIgnorada());
			// Dispatches carrying the ignored invoice number are not grouped under that number;
			// each one is held separately for matching by date and client in comparar.
			if (novoResultado.getNrNotaFiscal().equals(conferencia.getNrNotaFiscalIgnorada())) {
				ignoradosRenlera.add(novoResultado);
				continue;
			}

			String id = novoResultado.getNrNotaFiscal();
			ConferenciaDespachoFaturamentoResult resultado = resultadosPorId.get(id);
			if (resultado == null) {
				resultadosPorId.put(id, novoResultado);
			} else {
				// Several dispatches with the same invoice number are folded into the first result
				// created for that number.
				resultado.agruparResultadoRenlera(novoResultado);
			}
		}
		return resultadosPorId;
	}

	private List<ConferenciaDespachoFaturamentoResult> comparar(Map<String, ConferenciaDespachoFaturamentoResult> resultadosSiger,
			Map<String, ConferenciaDespachoFaturamentoResult> resultadosRenlera, List<ConferenciaDespachoFaturamentoResult> ignoradosRenlera) {
		List<ConferenciaDespachoFaturamentoResult> resultados = new ArrayList<>();
		// Taking the union of both key sets makes invoices that appear on only one side produce a
		// result too.
		Set<String> ids = new HashSet<>();
		ids.addAll(resultadosSiger.keySet());
		ids.addAll(resultadosRenlera.keySet());

		for (String id : ids) {
			ConferenciaDespachoFaturamentoResult siger = resultadosSiger.get(id);
			ConferenciaDespachoFaturamentoResult renlera = resultadosRenlera.get(id);

			// Because the id comes from the union, siger is non-null here. A Siger-only invoice
			// counts as a success only if one of the ignored dispatches matches it.
			if (renlera == null) {
				renlera = getResultadoRenleraEquivalente(siger, ignoradosRenlera);
				if (renlera != null) {
					siger.merge(renlera);
					siger.setDmSucesso(SimNao.SIM);
				} else {
					siger.setDmSucesso(SimNao.NAO);
				}
				resultados.add(siger);
			} else if (siger != null) {
				siger.merge(renlera);
				siger.refreshDmSucesso();
				resultados.add(siger);
			} else {
				renlera.setDmSucesso(SimNao.NAO);
				resultados.add(renlera);
			}
		}
		
		// Only ignored dispatches that no Siger invoice claimed are left here, and each one is
		// reported as a success.
		for (ConferenciaDespachoFaturamentoResult renlera : ignoradosRenlera) {
			renlera.setDmSucesso(SimNao.SIM);
			resultados.add(renlera);
		}
		
		return resultados;
	}

	private ConferenciaDespachoFaturamentoResult getResultadoRenleraEquivalente(ConferenciaDespachoFaturamentoResult siger, List<ConferenciaDespachoFaturamentoResult> ignoradosRenlera) {
		ConferenciaDespachoFaturamentoResult result = null;
		for (ConferenciaDespachoFaturamentoResult renlera : ignoradosRenlera) {
			// The first dispatch with the same movement date and client wins. Removing it
			// afterwards stops it from also matching a later Siger invoice.
			if (renlera.getDtMovimentoRenlera().equals(siger.getDtMovimentoSiger())
					&& renlera.getCdClienteRenlera().equals(siger.getCdClienteSiger())) {
				result = renlera;
				break;
			}
		}
		
		if (result != null) {
			ignoradosRenlera.remove(result);
		}
		return result;
	}

	/**
	 * Without a preset stack, a new one bound to this conferencia is built on every call.
	 */
	private ConferenciaDespachoFaturamentoValidationStack getConferenciaValidationStack(ConferenciaDespachoFaturamento conferencia) {
		if (conferenciaDespachoFaturamentoValidationStack != null) {
			return conferenciaDespachoFaturamentoValidationStack;
		}
		return new ConferenciaDespachoFaturamentoValidationStack(conferencia, validationHandler);
	}

}
