/*
 * Moves each RecebimentoBobina through its life cycle inside transactions. save validates the
 * receipt, resolves or creates its lote, persists it and refreshes the lote description.
 * saveInspecao marks the receipt INSPECIONADO, generates a Documento and records it as the lote's
 * origin; deleteInspecao returns it to RECEBIDO and has the document processor handle the
 * exclusion. efetivarRecebimentoFromLote and desefetivarRecebimentoFromLote switch a receipt found
 * by lote between INSPECIONADO and EFETIVADO.
 */
package com.renlera.estoque.service;

import com.renlera.config.database.DAO;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.dao.RecebimentoBobinaDAO;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.estoque.service.validation.RecebimentoBobinaDeleteInspecaoValidationStack;
import com.renlera.estoque.service.validation.RecebimentoBobinaDeleteValidationStack;
import com.renlera.estoque.service.validation.RecebimentoBobinaSaveInspecaoValidationStack;
import com.renlera.estoque.service.validation.RecebimentoBobinaSaveValidationStack;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.ProcessadorDocumento;
import com.renlera.validation.RenleraValidationHandler;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RecebimentoBobinaService {

	@Resource protected RecebimentoBobinaDAO recebimentoBobinaDAO;
	@Resource private RenleraValidationHandler handler;
	@Resource protected RecebimentoBobinaLoteBuilder recebimentoBobinaLoteBuilder;
	@Resource protected ProcessadorDocumento processadorDocumento;
	@Resource protected DAO dao;
	@Resource protected LoteService loteService;
	
	/**
	 * When one of these four stack fields is null, each call builds a new stack around the receipt
	 * passed in. When it is set, that single instance is used for every call, whatever receipt is
	 * passed.
	 */
	protected RecebimentoBobinaSaveValidationStack saveValidationStack;
	protected RecebimentoBobinaDeleteValidationStack deleteValidationStack;
	protected RecebimentoBobinaSaveInspecaoValidationStack saveInspecaoValidationStack;
	protected RecebimentoBobinaDeleteInspecaoValidationStack deleteInspecaoValidationStack;

	@Transactional
	public RecebimentoBobina save(RecebimentoBobina recebimentoBobina) {
		getSaveValidationStack(recebimentoBobina).validate();
		
		// The lote is resolved before the DAO save so that the receipt is stored pointing to a
		// persisted Lote; the description update runs only afterwards.
		recebimentoBobinaLoteBuilder.updateLotes(recebimentoBobina);
		
		recebimentoBobinaDAO.save(recebimentoBobina);
		
		updateDescricaoLotes(recebimentoBobina);
		return recebimentoBobina;
	}

	private RecebimentoBobinaSaveValidationStack getSaveValidationStack(RecebimentoBobina recebimentoBobina) {
		if (saveValidationStack != null) {
			return saveValidationStack;
		}
		return new RecebimentoBobinaSaveValidationStack(recebimentoBobina, handler);
	}
	
	public List<RecebimentoBobina> getByExample(RecebimentoBobina example) {
		return recebimentoBobinaDAO.queryByExample(example);
	}

	public RecebimentoBobina get(Integer idRecebimentoBobina) {
		return recebimentoBobinaDAO.get(idRecebimentoBobina);
	}

	/**
	 * Passes the receipt's lote and its loteFilter to LoteService.updateDescricao, then swaps in
	 * the returned Lote so the receipt the caller holds reflects the update.
	 */
	private void updateDescricaoLotes(RecebimentoBobina recebimentoBobina) {
		Lote lote = loteService.updateDescricao(recebimentoBobina.getLote(), recebimentoBobina.getLoteFilter());
		recebimentoBobina.setLote(lote);
	}

	@Transactional
	public void delete(RecebimentoBobina recebimentoBobina) {
		// Validation works on the instance passed in, not on a reloaded copy as deleteInspecao
		// does.
		getDeleteValidationStack(recebimentoBobina).validate();
		
		recebimentoBobinaDAO.delete(recebimentoBobina);
		
	}

	private RecebimentoBobinaDeleteValidationStack getDeleteValidationStack(RecebimentoBobina recebimentoBobina) {
		if (deleteValidationStack != null) {
			return deleteValidationStack;
		}
		return new RecebimentoBobinaDeleteValidationStack(recebimentoBobina, handler);
	}

	@Transactional
	public RecebimentoBobina saveInspecao(RecebimentoBobina recebimentoBobina) {
		getSaveInspecaoValidationStack(recebimentoBobina).validate();
		// The status is set before the save and before document generation, so the receipt given
		// to processarGeracao already carries INSPECIONADO.
		recebimentoBobina.setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial.INSPECIONADO);
		recebimentoBobinaDAO.save(recebimentoBobina);
		
		Documento documento = processadorDocumento.processarGeracao(recebimentoBobina);
		// getLote must be non-null here; the generated Documento is stored on the lote, which is
		// then saved through the generic DAO.
		recebimentoBobina.getLote().setDocumentoOrigem(documento);
		dao.save(recebimentoBobina.getLote());		
		
		updateDescricaoLotes(recebimentoBobina);		
		
		return recebimentoBobina;
	}

	private RecebimentoBobinaSaveInspecaoValidationStack getSaveInspecaoValidationStack(RecebimentoBobina recebimentoBobina) {
		if (saveInspecaoValidationStack != null) {
			return saveInspecaoValidationStack;
		}
		return new RecebimentoBobinaSaveInspecaoValidationStack(handler, recebimentoBobina);
	}

	@Transactional
	public void deleteInspecao(RecebimentoBobina recebimentoBobina) {
		// Reloads the receipt by id, so validation and the reset below work on the stored state
		// rather than on the fields of the caller's copy.
		recebimentoBobina = dao.get(RecebimentoBobina.class, recebimentoBobina.getIdRecebimentoBobina());
		getDeleteInspecaoValidationStack(recebimentoBobina).validate();
		// Undoes the inspection: the status goes back to RECEBIDO, the inspection status to
		// AGUARDANDO and the observations are cleared. The receipt is saved before the document
		// processor handles the exclusion.
		recebimentoBobina.setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial.RECEBIDO);
		recebimentoBobina.setDmSituacaoInspecao(AguardandoAprovadoReprovadoRestrito.AGUARDANDO);
		recebimentoBobina.setTxObservacoes(null);
		recebimentoBobinaDAO.save(recebimentoBobina);
		processadorDocumento.processarExclusao(recebimentoBobina);
	}

	private RecebimentoBobinaDeleteInspecaoValidationStack getDeleteInspecaoValidationStack(RecebimentoBobina recebimentoBobina) {
		if (deleteInspecaoValidationStack != null) {
			return deleteInspecaoValidationStack;
		}
		return new RecebimentoBobinaDeleteInspecaoValidationStack(handler, recebimentoBobina);
	}

	public boolean efetivarRecebimentoFromLote(Lote lote) {
		// Only a receipt for this lote that is in INSPECIONADO is found. If there is none, the
		// method returns false and nothing changes; on success it returns true after moving the
		// receipt to EFETIVADO.
		RecebimentoBobina recebimentoBobina = recebimentoBobinaDAO.getRecebimentoFromLote(lote, SituacaoRecebimentoMaterial.INSPECIONADO);
		if (recebimentoBobina == null) {
			return false;
		}
		recebimentoBobina.setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial.EFETIVADO);
		recebimentoBobinaDAO.save(recebimentoBobina);
		return true;
	}

	public boolean desefetivarRecebimentoFromLote(Lote lote) {
		// Reverse of efetivarRecebimentoFromLote: only an EFETIVADO receipt for the lote is found,
		// and it goes back to INSPECIONADO.
		RecebimentoBobina recebimentoBobina = recebimentoBobinaDAO.getRecebimentoFromLote(lote, SituacaoRecebimentoMaterial.EFETIVADO);
		if (recebimentoBobina == null) {
			return false;
		}
		recebimentoBobina.setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial.INSPECIONADO);
		recebimentoBobinaDAO.save(recebimentoBobina);
		return true;
	}
	
	
}
