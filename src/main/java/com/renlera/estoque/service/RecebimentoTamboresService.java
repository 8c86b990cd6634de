package com.renlera.estoque.service;

import com.renlera.config.database.DAO;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.dao.RecebimentoTamborDAO;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.estoque.domain.RecebimentoTamborLote;
import com.renlera.estoque.service.validation.RecebimentoTamborDeleteInspecaoValidationStack;
import com.renlera.estoque.service.validation.RecebimentoTamborDeleteValidationStack;
import com.renlera.estoque.service.validation.RecebimentoTamborSaveInspecaoValidationStack;
import com.renlera.estoque.service.validation.RecebimentoTamborSaveValidationStack;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.ProcessadorDocumento;
import com.renlera.validation.RenleraValidationHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for drum receipts: saving with lot trimming, deletion, recording and undoing the
 * inspection, and moving a receipt between INSPECIONADO and EFETIVADO from one of its lots.
 */
@Service
public class RecebimentoTamboresService {
	/**
	 * Repositório com Acesso a Dados (banco)
	 */
	@Resource
	protected RecebimentoTamborDAO recebimentoTamborDAO;
	
	@Resource
	private RenleraValidationHandler handler;
	@Resource
	protected RecebimentoTamborLoteBuilder recebimentoTamborLoteBuilder;
	@Resource
	protected ProcessadorDocumento processadorDocumento;
	@Resource
	protected DAO dao;
	
	/**
	 * These stacks are not injected. While a field is null, each getter builds a new stack bound
	 * to the receipt passed in. Once a field is assigned, that stack is reused and the receipt
	 * argument is ignored.
	 */
	protected RecebimentoTamborSaveValidationStack recebimentoTamborSaveValidationStack;
	protected RecebimentoTamborDeleteValidationStack recebimentoTamborDeleteValidationStack;
	protected RecebimentoTamborSaveInspecaoValidationStack recebimentoTamborSaveInspecaoValidationStack;
	protected RecebimentoTamborDeleteInspecaoValidationStack recebimentoTamborDeleteInspecaoValidationStack;
	
	/******************************************************
	 * 
	 * SAVE
	 * 
	 */
	
	@Transactional
	public RecebimentoTambor save(RecebimentoTambor recebimentoTambor) {

        // 1 - VALIDA O RECEBIMENTO DE TAMBORES
		this.getRecebimentoTamborSaveValidationStack(recebimentoTambor).validate();
		
		// 2 - REMOVE RECEBIMENTOS DE TAMBORES LOTES EXCLUIDOS
		List<RecebimentoTamborLote> recebimentoTamborLotesExcluidos = this.removeRecebimentosTamboresLotesExcluidos(recebimentoTambor);
		
		// 3 - GERA LOTES DOS NOVOS RECEBIMENTOS SE NECESSARIO
		this.recebimentoTamborLoteBuilder.buildNovosRecebimentosTamboresLotes(recebimentoTambor);
		
		// 4 - SALVA RECEBIMENTO DE TAMBORES
		this.recebimentoTamborDAO.save(recebimentoTambor);	
		
		// 5 - DELETA RECEBIMENTOS DE TAMBORES LOTES EXCLUIDOS
		this.recebimentoTamborDAO.deleteLotesRelacionados(recebimentoTamborLotesExcluidos);
		
	    return recebimentoTambor;
	}
	
	/**
	 * Drops lots from the end of the list until the count equals getQuantidadeTambores(). For
	 * example, 5 lots with 3 drums removes the 5th, then the 4th. This runs before new lots are
	 * generated, and the removed lots are deleted only after the receipt is saved, in the same
	 * transaction.
	 */
	private List<RecebimentoTamborLote> removeRecebimentosTamboresLotesExcluidos(RecebimentoTambor recebimentoTambor) {
		List<RecebimentoTamborLote> recebimentoTamborLotesExcluidos = new ArrayList<RecebimentoTamborLote>();
		
		// Verifica se existem Lotes
		if (!recebimentoTambor.hasLotes()) {
			// With no lots the list stays empty, so step 5 in save deletes nothing.
			return recebimentoTamborLotesExcluidos;
		}
	
		// Percorre tantas vezes quanto a quantidade de lotes desnecessarios que existem
		while (recebimentoTambor.getLotes().size() > recebimentoTambor.getQuantidadeTambores()) {
			// Pega o ultimo Lote
			RecebimentoTamborLote lote = recebimentoTambor.getLotes().get(recebimentoTambor.getLotes().size() - 1);			
			// Remove do Recebimento Tambor
			recebimentoTambor.removeLote(lote);
			// Adiciona a lista de Recebimento de Tambores Lotes Excluidos
			recebimentoTamborLotesExcluidos.add(lote);
		}		
		// The list holds the removed lots in removal order, last lot first.
		return recebimentoTamborLotesExcluidos;
	}
	
	/**
	 * A preset stack takes priority over the receipt given here.
	 */
	private RecebimentoTamborSaveValidationStack getRecebimentoTamborSaveValidationStack(RecebimentoTambor recebimentoTambor) {
		if (this.recebimentoTamborSaveValidationStack != null) {
			return this.recebimentoTamborSaveValidationStack;
		}
		return new RecebimentoTamborSaveValidationStack(recebimentoTambor, this.handler);
	}
	
	/******************************************************
	 * 
	 * GET BY EXAMPLE
	 * 
	 */
	
	public List<RecebimentoTambor> getByExample(RecebimentoTambor example){
		return recebimentoTamborDAO.queryByExample(example);
	}
	
	/******************************************************
	 * 
	 * GET BY PK
	 * 
	 */
	
	public RecebimentoTambor get(Integer idRecebimentoTambor) {
		return this.recebimentoTamborDAO.get(idRecebimentoTambor);
	}
	
	/******************************************************
	 * 
	 * DELETE
	 * 
	 */
	
	@Transactional
	public void delete(RecebimentoTambor recebimentoTambor) {
		
		// Validation runs on the caller's instance. The delete then acts on the copy re-read from
		// the database, so unsaved changes on the caller's object are not what gets deleted.
		this.getRecebimentoTamborDeleteValidationStack(recebimentoTambor).validate();
		
		// Re-Faz a busca do Recebimento Tambor. Isso vai forcar uma chamada ao BD
		recebimentoTambor = this.recebimentoTamborDAO.get(recebimentoTambor.getIdRecebimentoTambor());
		
		// Chama a funcao de deletar
		this.recebimentoTamborDAO.delete(recebimentoTambor);
	}
	
	private RecebimentoTamborDeleteValidationStack getRecebimentoTamborDeleteValidationStack(RecebimentoTambor recebimentoTambor) {
		if (this.recebimentoTamborDeleteValidationStack != null) {
			return this.recebimentoTamborDeleteValidationStack;
		}
		return new RecebimentoTamborDeleteValidationStack(recebimentoTambor, this.handler);
	}

	/******************************************************
	 * 
	 * FEATURES PRINCIPAIS
	 * 
	 */
	
	@Transactional
	public RecebimentoTambor saveInspecao(RecebimentoTambor recebimentoTambor) {

		// VALIDADORES
		this.getRecebimentoTamborSaveInspecaoValidationStack(recebimentoTambor).validate();
		
		// ATUALIZA A SITUACAO DO RECEBIMENTO - INSPECIONADO
		recebimentoTambor.setDmSituacao(SituacaoRecebimentoMaterial.INSPECIONADO);
		
		// SALVA O RECEBIMENTO DE TAMBORES
		this.recebimentoTamborDAO.save(recebimentoTambor);	
		
		// PROCESSA A GERACAO DO DOCUMENTO
		Documento documento = this.processadorDocumento.processarGeracao(recebimentoTambor);
		
		// ATUALIZA O DOCUMENTO DE ORIGEM DE TODOS OS LOTES
		for (RecebimentoTamborLote recebimentoTamborLote : recebimentoTambor.getLotes()) {
			// SETA O DOCUMENTO DE ORIGEM NOS RESPECTIVOS LOTES PARA GERAR O HISTORICO
			recebimentoTamborLote.getLote().setDocumentoOrigem(documento);
			
			// SALVA O LOTE
			this.dao.save(recebimentoTamborLote.getLote());
		}
		
	    // At this point the receipt was saved before its document was generated, and every Lote
	    // carries that document as its origin.
	    return recebimentoTambor;
	}
	
	private RecebimentoTamborSaveInspecaoValidationStack getRecebimentoTamborSaveInspecaoValidationStack(RecebimentoTambor recebimentoTambor) {
		if (this.recebimentoTamborSaveInspecaoValidationStack != null) {
			return this.recebimentoTamborSaveInspecaoValidationStack;
		}
		return new RecebimentoTamborSaveInspecaoValidationStack(this.handler, recebimentoTambor);
	}
	
	/**
	 * This is the reverse of saveInspecao. The receipt is reloaded before validation, so the stack
	 * checks the stored state rather than the caller's object. The situation goes back to
	 * RECEBIDO, and every receipt lot goes back to AGUARDANDO with its observations cleared. The
	 * receipt is saved before the document is excluded.
	 */
	@Transactional
	public void deleteInspecao(RecebimentoTambor recebimentoTambor) {
		
		// Busca o Recebimento novamente em banco para forcar o Lazy Loading de todos os atributos
		recebimentoTambor = this.dao.get(RecebimentoTambor.class, recebimentoTambor.getIdRecebimentoTambor());
		
		// VALIDADORES
		this.getRecebimentoTamborDeleteInspecaoValidationStack(recebimentoTambor).validate();
		
		// ATUALIZA A SITUACAO DO RECEBIMENTO - RECEBIDO
		recebimentoTambor.setDmSituacao(SituacaoRecebimentoMaterial.RECEBIDO);
		
		// ATUALIZA A SITUACAO DE TODOS LOS LOTES -> AGUARDANDO E REMOVE AS OBSERVACOES
		for (RecebimentoTamborLote lote : recebimentoTambor.getLotes()) {
			// This resets the RecebimentoTamborLote link, not the Lote itself; the Lote's
			// documento de origem set by saveInspecao is not touched here.
			lote.setDmSituacao(AguardandoAprovadoReprovadoRestrito.AGUARDANDO);
			lote.setTxObservacoes(null);
		}
		
		// SALVA O RECEBIMENTO DE TAMBORES
		this.recebimentoTamborDAO.save(recebimentoTambor);
		
		// PROCESSA A EXCLUSAO DO DOCUMENTO
		this.processadorDocumento.processarExclusao(recebimentoTambor);
	}
	
	private RecebimentoTamborDeleteInspecaoValidationStack getRecebimentoTamborDeleteInspecaoValidationStack(RecebimentoTambor recebimentoTambor) {
		if (this.recebimentoTamborDeleteInspecaoValidationStack != null) {
			return this.recebimentoTamborDeleteInspecaoValidationStack;
		}
		return new RecebimentoTamborDeleteInspecaoValidationStack(this.handler, recebimentoTambor);
	}

	/******************************************************
	 * 
	 * FUNCOES LOTE
	 * 
	 */
	
	public boolean efetivarRecebimentoFromLote(Lote lote) {
		// Only a receipt in INSPECIONADO is found and moved to EFETIVADO. A false return means the
		// lot has no inspected receipt and nothing was saved.
		RecebimentoTambor recebimentoTambor = this.recebimentoTamborDAO.getRecebimentoFromLote(lote, SituacaoRecebimentoMaterial.INSPECIONADO);
		
		// Se o RecebimentoTambor for nulo, nao existe recebimento inspecionado para o Lote
		if (recebimentoTambor == null) {
			return false;
		}
		
		// Atualiza O Status do Recebimento
		recebimentoTambor.setDmSituacao(SituacaoRecebimentoMaterial.EFETIVADO);
		
		// Salva o recebimento com os lotes
		this.recebimentoTamborDAO.save(recebimentoTambor);
		
		return true;
	}
	
	public boolean desefetivarRecebimentoFromLote(Lote lote) {
		// This is the reverse of efetivarRecebimentoFromLote: only a receipt in EFETIVADO is found
		// and moved back to INSPECIONADO. A false return means nothing was changed.
		RecebimentoTambor recebimentoTambor = this.recebimentoTamborDAO.getRecebimentoFromLote(lote, SituacaoRecebimentoMaterial.EFETIVADO);
		
		// Se o RecebimentoTambor for nulo, nao existe recebimento efetivado para o Lote
		if (recebimentoTambor == null) {
			return false;
		}
		
		// Atualiza o Status do Recebimento
		recebimentoTambor.setDmSituacao(SituacaoRecebimentoMaterial.INSPECIONADO);
		
		// Salva o recebimento com os lotes
		this.recebimentoTamborDAO.save(recebimentoTambor);
		
		return true;
	}
}
