/*
 * Groups a production programação's header data with its operation steps and foreseen
 * consumptions, as a JavaBean whose setters notify PropertyChangeListeners (all but the one for
 * nmUsuarioAlteracao). Steps and consumptions added through the add methods get the list created
 * on first use and a back-reference to this programação. Steps also get a missing sequence number
 * from the list size. Lookups scan the lists in order and return the first match or null, and
 * hasOperacoesAbertas reports whether any step still lacks a closing date. Equality and hashing
 * use only the id.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoProgramacao;
import com.renlera.estoque.domain.Produto;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.domain.LocalFabricacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalDate;

/**
 * Production programação: the operations to carry out (in sequence order) and the material
 * consumption it foresees. Identity is the id, so programações work as map keys across sessions.
 */
public class Programacao implements Serializable {

	private Integer idProgramacao;
	private String cdProgramacao;
	private String txDescricao;
	private String txIdentificador;
	private AtivoInativo dmSituacao;
	private Empresa empresa;
	private ClienteFornecedor cliente;
	private ClienteFornecedor clienteFaturamento;
	private SetorProducao setorProducao;
	private LocalFabricacao localFabricacao;
	private LocalDate dtAbertura;
	private SimNao dmAprovacaoFinanceira;
	private SimNao dmAprovacaoFiscal;
	private SimNao dmAprovacaoTecnica;
	private SimNao dmNecessitaDespacho;
	private TipoProgramacao dmTipoProgramacao;
	private Double valorTotal;
	/**
	 * Kept in insertion order by add. The getter returns the list itself, so elements added
	 * through it skip the back-reference and sequence assignment that add performs.
	 */
	private List<OperacaoProgramacao> operacoes;
	/**
	 * Like operacoes, the getter exposes the stored list. Because add only appends, two
	 * consumptions for the same product and dimensions can coexist, and getConsumoPrevisto then
	 * returns the first.
	 */
	private List<ConsumoPrevistoProgramacao> consumosPrevistos;
	// Read by the activities' queries only (prog.despachos, prog.artefatosQualidade).
	private List<DespachoProgramacao> despachos;
	private List<ProgramacaoArtefatoQualidade> artefatosQualidade;
	private String nmUsuarioAlteracao;

	/**
	 * Not transient, so the listener list goes through Java serialization with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Programacao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdProgramacao() {
		return idProgramacao;
	}

	public void setIdProgramacao(Integer idProgramacao) {
		Object oldValue = this.idProgramacao;
		this.idProgramacao = idProgramacao;
		changeSupport.firePropertyChange("idProgramacao", oldValue, idProgramacao);
	}

	public String getCdProgramacao() {
		return cdProgramacao;
	}

	public void setCdProgramacao(String cdProgramacao) {
		Object oldValue = this.cdProgramacao;
		this.cdProgramacao = cdProgramacao;
		changeSupport.firePropertyChange("cdProgramacao", oldValue, cdProgramacao);
	}

	public String getTxDescricao() {
		return txDescricao;
	}

	public void setTxDescricao(String txDescricao) {
		Object oldValue = this.txDescricao;
		this.txDescricao = txDescricao;
		changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
	}

	public String getTxIdentificador() {
		return txIdentificador;
	}

	public void setTxIdentificador(String txIdentificador) {
		Object oldValue = this.txIdentificador;
		this.txIdentificador = txIdentificador;
		changeSupport.firePropertyChange("txIdentificador", oldValue, txIdentificador);
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public ClienteFornecedor getCliente() {
		return cliente;
	}

	public void setCliente(ClienteFornecedor cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public ClienteFornecedor getClienteFaturamento() {
		return clienteFaturamento;
	}

	public void setClienteFaturamento(ClienteFornecedor clienteFaturamento) {
		Object oldValue = this.clienteFaturamento;
		this.clienteFaturamento = clienteFaturamento;
		changeSupport.firePropertyChange("clienteFaturamento", oldValue, clienteFaturamento);
	}

	public SetorProducao getSetorProducao() {
		return setorProducao;
	}

	public void setSetorProducao(SetorProducao setorProducao) {
		Object oldValue = this.setorProducao;
		this.setorProducao = setorProducao;
		changeSupport.firePropertyChange("setorProducao", oldValue, setorProducao);
	}

	public LocalFabricacao getLocalFabricacao() {
		return localFabricacao;
	}

	public void setLocalFabricacao(LocalFabricacao localFabricacao) {
		Object oldValue = this.localFabricacao;
		this.localFabricacao = localFabricacao;
		changeSupport.firePropertyChange("localFabricacao", oldValue, localFabricacao);
	}

	public LocalDate getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(LocalDate dtAbertura) {
		Object oldValue = this.dtAbertura;
		this.dtAbertura = dtAbertura;
		changeSupport.firePropertyChange("dtAbertura", oldValue, dtAbertura);
	}

	public SimNao getDmAprovacaoFinanceira() {
		return dmAprovacaoFinanceira;
	}

	public void setDmAprovacaoFinanceira(SimNao dmAprovacaoFinanceira) {
		Object oldValue = this.dmAprovacaoFinanceira;
		this.dmAprovacaoFinanceira = dmAprovacaoFinanceira;
		changeSupport.firePropertyChange("dmAprovacaoFinanceira", oldValue, dmAprovacaoFinanceira);
	}

	public SimNao getDmAprovacaoFiscal() {
		return dmAprovacaoFiscal;
	}

	public void setDmAprovacaoFiscal(SimNao dmAprovacaoFiscal) {
		Object oldValue = this.dmAprovacaoFiscal;
		this.dmAprovacaoFiscal = dmAprovacaoFiscal;
		changeSupport.firePropertyChange("dmAprovacaoFiscal", oldValue, dmAprovacaoFiscal);
	}

	public SimNao getDmAprovacaoTecnica() {
		return dmAprovacaoTecnica;
	}

	public void setDmAprovacaoTecnica(SimNao dmAprovacaoTecnica) {
		Object oldValue = this.dmAprovacaoTecnica;
		this.dmAprovacaoTecnica = dmAprovacaoTecnica;
		changeSupport.firePropertyChange("dmAprovacaoTecnica", oldValue, dmAprovacaoTecnica);
	}

	public SimNao getDmNecessitaDespacho() {
		return dmNecessitaDespacho;
	}

	public void setDmNecessitaDespacho(SimNao dmNecessitaDespacho) {
		Object oldValue = this.dmNecessitaDespacho;
		this.dmNecessitaDespacho = dmNecessitaDespacho;
		changeSupport.firePropertyChange("dmNecessitaDespacho", oldValue, dmNecessitaDespacho);
	}

	public TipoProgramacao getDmTipoProgramacao() {
		return dmTipoProgramacao;
	}

	public void setDmTipoProgramacao(TipoProgramacao dmTipoProgramacao) {
		Object oldValue = this.dmTipoProgramacao;
		this.dmTipoProgramacao = dmTipoProgramacao;
		changeSupport.firePropertyChange("dmTipoProgramacao", oldValue, dmTipoProgramacao);
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		Object oldValue = this.valorTotal;
		this.valorTotal = valorTotal;
		changeSupport.firePropertyChange("valorTotal", oldValue, valorTotal);
	}

	public List<OperacaoProgramacao> getOperacoes() {
		return operacoes;
	}

	public void setOperacoes(List<OperacaoProgramacao> operacoes) {
		Object oldValue = this.operacoes;
		this.operacoes = operacoes;
		// Events here come only from replacing the list; adding to or removing from the current
		// list fires nothing.
		changeSupport.firePropertyChange("operacoes", oldValue, operacoes);
	}

	public List<ConsumoPrevistoProgramacao> getConsumosPrevistos() {
		return consumosPrevistos;
	}

	public void setConsumosPrevistos(List<ConsumoPrevistoProgramacao> consumosPrevistos) {
		Object oldValue = this.consumosPrevistos;
		this.consumosPrevistos = consumosPrevistos;
		changeSupport.firePropertyChange("consumosPrevistos", oldValue, consumosPrevistos);
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		// No change event is fired for this property.
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

	/**
	 * The list is created on first use. The operation gets its back-reference and, when it has no
	 * sequence yet, its position in the list (1 for the first).
	 */
	public void add(OperacaoProgramacao operacao) {
		if (getOperacoes() == null) {
			// Going through the setter means listeners get one operacoes event, from null to the
			// new empty list, on the first add only.
			setOperacoes(new ArrayList<OperacaoProgramacao>());
		}
		getOperacoes().add(operacao);
		// The back-reference is set after the append, and the step's own setter fires its
		// programacao event.
		operacao.setProgramacao(this);
		if (operacao.getSeqOperacaoProgramacao() == null) {
			// Example: with two steps already in the list, a new step without a sequence gets 3.
			// The number is the list size, not one past the highest sequence, so steps numbered 1
			// and 10 followed by an unnumbered one give it 3.
			operacao.setSeqOperacaoProgramacao(getOperacoes().size());
		}
	}

	/**
	 * The list is created on first use and the consumo gets its back-reference.
	 */
	public void add(ConsumoPrevistoProgramacao consumo) {
		if (getConsumosPrevistos() == null) {
			setConsumosPrevistos(new ArrayList<ConsumoPrevistoProgramacao>());
		}
		getConsumosPrevistos().add(consumo);
		// Only the back-reference is set; the consumption gets no sequence or position.
		consumo.setProgramacao(this);
	}

	/**
	 * The operation at that position of the list, in sequence order. An index out of range throws.
	 */
	public OperacaoProgramacao getOperacao(int index) {
		// The index is the list position, starting at 0, not seqOperacaoProgramacao. A programação
		// whose list was never created throws NullPointerException.
		return getOperacoes().get(index);
	}

	/**
	 * The first operation of this programação for that production operation, or null.
	 */
	public OperacaoProgramacao getOperacao(OperacaoProducao operacaoProducao) {
		if (getOperacoes() == null) {
			return null;
		}
		for (OperacaoProgramacao operacao : getOperacoes()) {
			// Matching uses OperacaoProducao.equals, so it is by id: an argument without an id
			// matches only the very same instance, and a null argument matches nothing.
			if (operacao.getOperacaoProducao() != null && operacao.getOperacaoProducao().equals(operacaoProducao)) {
				return operacao;
			}
		}
		return null;
	}

	/**
	 * The consumo of that product with exactly these dimensions, or null.
	 */
	public ConsumoPrevistoProgramacao getConsumoPrevisto(Produto produto, Double comprimento, Double largura, Double altura) {
		if (getConsumosPrevistos() == null) {
			return null;
		}
		for (ConsumoPrevistoProgramacao consumo : getConsumosPrevistos()) {
			// Objects.equals treats two nulls as equal, so a null dimension matches only a null
			// stored dimension. Double.equals compares exact values, so an argument of 2.0 matches
			// a stored 2.0 but not 2.0000001, and 0.0 does not match -0.0.
			if (Objects.equals(produto, consumo.getProduto())
					&& Objects.equals(comprimento, consumo.getComprimento())
					&& Objects.equals(largura, consumo.getLargura())
					&& Objects.equals(altura, consumo.getAltura())) {
				return consumo;
			}
		}
		return null;
	}

	/**
	 * True while at least one operation has no dtEncerramento.
	 */
	public boolean hasOperacoesAbertas() {
		// A null list and an empty list both give false, so a programação without steps counts as
		// having none open.
		if (getOperacoes() == null) {
			return false;
		}
		for (OperacaoProgramacao operacao : getOperacoes()) {
			if (operacao.getDtEncerramento() == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The code, as the messages show the programação.
	 */
	@Override
	public String toString() {
		// Returns null when no code has been set.
		return getCdProgramacao();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A programação without id hashes to 31; id 100 gives 131. Setting the id after the object
		// is in a hash set or map leaves it under the old hash.
		result = prime * result + ((getIdProgramacao() == null) ? 0 : getIdProgramacao().hashCode());
		return result;
	}

	/**
	 * Compares by id through the getters, so Hibernate proxies compare right. Two instances without
	 * an id are equal only when they are the same object.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// A null argument fails instanceof and returns false; subclasses pass the test.
		if (!(o instanceof Programacao)) {
			return false;
		}
		Programacao castedObj = (Programacao) o;
		if ((getIdProgramacao() == null) || (castedObj.getIdProgramacao() == null)) {
			return false;
		}
		return getIdProgramacao().equals(castedObj.getIdProgramacao());
	}

}
