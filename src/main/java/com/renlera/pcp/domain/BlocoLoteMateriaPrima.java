/*
 * Tracks one stock lot's use within a block's raw-material product: its initial balance, a
 * cumulative amount, the consumption derived from it and the resulting final balance. Setters
 * chain recalculations: setSaldoInicial and setAcumulado call refreshConsumo, whose setConsumo
 * calls refreshSaldoFinal, as does setDmLoteZerado, so changing any of those four values ends with
 * saldoFinal recomputed. Consumption depends on the previous entry in the owning
 * BlocoProdutoMateriaPrima's lotes list, so the back-reference and the list order must be in place
 * before those setters run. Two methods build MovimentoEstoque objects from the balance and
 * consumption: one for a shortfall (entrada) and one for a lot marked zeroed (saida).
 */
package com.renlera.pcp.domain;

import com.renlera.components.Sequenciavel;
import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.util.Calculadora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class BlocoLoteMateriaPrima implements Serializable, Sequenciavel {

	/**
	 * Identity for equals and hashCode; it stays null until assigned, and while it is null the
	 * entry equals only itself.
	 */
	private Integer idBlocoLoteMateriaPrima;
	private BlocoProdutoMateriaPrima blocoProdutoMateriaPrima;
	private Lote lote;
	private Double saldoInicial, saldoFinal, acumulado, consumo;
	private Boolean dmLoteZerado;
	private LoteFilter loteFilter;
	private String fornecedor, loteFornecedor, notaFiscal, dtRecebimento;
	private PropertyChangeSupport changeSupport;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public BlocoLoteMateriaPrima() {
		changeSupport = new PropertyChangeSupport(this);
		// Each entry gets its own LoteFilter with both the DmExibirSomenteLotesComMovimentacao and
		// DmExibirSomenteLotesComSaldo flags preset to SimNao.SIM.
		loteFilter = new LoteFilter();
		loteFilter.setDmExibirSomenteLotesComMovimentacao(SimNao.SIM);
		loteFilter.setDmExibirSomenteLotesComSaldo(SimNao.SIM);
	}

	public Integer getIdBlocoLoteMateriaPrima() {
		return idBlocoLoteMateriaPrima;
	}

	public void setIdBlocoLoteMateriaPrima(Integer idBlocoLoteMateriaPrima) {
		Object oldValue = this.idBlocoLoteMateriaPrima;
		this.idBlocoLoteMateriaPrima = idBlocoLoteMateriaPrima;
		changeSupport.firePropertyChange("idBlocoLoteMateriaPrima", oldValue, idBlocoLoteMateriaPrima);
	}

	public BlocoProdutoMateriaPrima getBlocoProdutoMateriaPrima() {
		return blocoProdutoMateriaPrima;
	}

	public void setBlocoProdutoMateriaPrima(BlocoProdutoMateriaPrima blocoProdutoMateriaPrima) {
		Object oldValue = this.blocoProdutoMateriaPrima;
		this.blocoProdutoMateriaPrima = blocoProdutoMateriaPrima;
		changeSupport.firePropertyChange("blocoProdutoMateriaPrima", oldValue, blocoProdutoMateriaPrima);
	}

	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		Object oldValue = this.lote;
		this.lote = lote;
		changeSupport.firePropertyChange("lote", oldValue, lote);
	}

	public Double getSaldoInicial() {
		return saldoInicial;
	}

	public void setSaldoInicial(Double saldoInicial) {
		Object oldValue = this.saldoInicial;
		this.saldoInicial = saldoInicial;
		changeSupport.firePropertyChange("saldoInicial", oldValue, saldoInicial);
		// This also reaches refreshSaldoFinal through setConsumo, and it needs
		// blocoProdutoMateriaPrima and its lotes list to be set, since refreshConsumo dereferences
		// both.
		refreshConsumo();
	}

	public Double getSaldoFinal() {
		return saldoFinal;
	}

	public void setSaldoFinal(Double saldoFinal) {
		Object oldValue = this.saldoFinal;
		this.saldoFinal = saldoFinal;
		changeSupport.firePropertyChange("saldoFinal", oldValue, saldoFinal);
	}

	public Double getAcumulado() {
		return acumulado;
	}

	public void setAcumulado(Double acumulado) {
		Object oldValue = this.acumulado;
		this.acumulado = acumulado;
		changeSupport.firePropertyChange("acumulado", oldValue, acumulado);
		// Only this entry is recalculated; the next entry's consumo, which subtracts this
		// acumulado, keeps its old value until its own refresh or until refreshSaldosLotes runs.
		refreshConsumo();
	}

	public Double getConsumo() {
		return consumo;
	}

	public void setConsumo(Double consumo) {
		Object oldValue = this.consumo;
		this.consumo = consumo;
		changeSupport.firePropertyChange("consumo", oldValue, consumo);
		// setConsumo never calls refreshConsumo, so the chain ends here without looping.
		refreshSaldoFinal();
	}

	public Boolean getDmLoteZerado() {
		return dmLoteZerado;
	}

	public void setDmLoteZerado(Boolean dmLoteZerado) {
		Object oldValue = this.dmLoteZerado;
		this.dmLoteZerado = dmLoteZerado;
		changeSupport.firePropertyChange("dmLoteZerado", oldValue, dmLoteZerado);
		refreshSaldoFinal();
	}

	public LoteFilter getLoteFilter() {
		return loteFilter;
	}

	public void setLoteFilter(LoteFilter loteFilter) {
		Object oldValue = this.loteFilter;
		this.loteFilter = loteFilter;
		changeSupport.firePropertyChange("loteFilter", oldValue, loteFilter);
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public String getLoteFornecedor() {
		return loteFornecedor;
	}

	public void setLoteFornecedor(String loteFornecedor) {
		Object oldValue = this.loteFornecedor;
		this.loteFornecedor = loteFornecedor;
		changeSupport.firePropertyChange("loteFornecedor", oldValue, loteFornecedor);
	}

	public String getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(String notaFiscal) {
		Object oldValue = this.notaFiscal;
		this.notaFiscal = notaFiscal;
		changeSupport.firePropertyChange("notaFiscal", oldValue, notaFiscal);
	}

	public String getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(String dtRecebimento) {
		Object oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends only on the id, so an entry's hash changes when its id is first
		// assigned.
		result = prime * result + ((getIdBlocoLoteMateriaPrima() == null) ? 0 : getIdBlocoLoteMateriaPrima().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof BlocoLoteMateriaPrima)) {
			return false;
		}
		BlocoLoteMateriaPrima castedObj = (BlocoLoteMateriaPrima) o;
		// Two distinct unsaved entries are never equal, even with identical data.
		if (getIdBlocoLoteMateriaPrima() == null || castedObj.getIdBlocoLoteMateriaPrima() == null) {
			return false;
		}
		return getIdBlocoLoteMateriaPrima().equals(castedObj.getIdBlocoLoteMateriaPrima());
	}

	private int seqComponent;

	@Override
	public int getSeqComponent() {
		return seqComponent;
	}

	@Override
	public void setSeqComponent(int seqComponent) {
		this.seqComponent = seqComponent;
	}

	// O consumo de cada lote e a diferenca entre o seu acumulado e o acumulado do lote anterior
	public void refreshConsumo() {
		// indexOf goes through equals, so an unsaved entry is found only by identity; an entry
		// that is absent from the list gets -1 and takes the else branch.
		int indexOf = getBlocoProdutoMateriaPrima().getLotes().indexOf(this);
		if (indexOf > 0) {
			BlocoLoteMateriaPrima blocoLoteMateriaPrimaAnterior = getBlocoProdutoMateriaPrima().getLotes()
					.get(indexOf - 1);
			Double acumuladoAnterior = blocoLoteMateriaPrimaAnterior.getAcumulado();
			// Example: a previous acumulado of 5 and this acumulado of 12 give consumo 7.
			Double consumo = Calculadora.subtrair(getAcumulado(), acumuladoAnterior, 2);
			setConsumo(consumo);
		} else {
			// The first entry has no predecessor, so its whole cumulative amount is its
			// consumption.
			setConsumo(getAcumulado());
		}
	}

	private void refreshSaldoFinal() {
		// A lot marked zeroed ends with saldoFinal 0 regardless of its balance and consumption.
		if (Boolean.TRUE == getDmLoteZerado()) {
			setSaldoFinal(0d);
		} else {
			Double saldo = Calculadora.subtrair(getSaldoInicial(), getConsumo(), 2);
			// Clamped at zero: saldoInicial 10 and consumo 12 give -2, which is stored as 0.
			if (saldo < 0)
				saldo = 0d;
			setSaldoFinal(saldo);
		}
	}

	public MovimentoEstoque getQuantidadeRegularizacaoEntrada() {
		Produto produto = getBlocoProdutoMateriaPrima().getProduto();
		UnidadeMedida unidade = produto.getUnidadeMedidaA();
		// Passes the decimal places of the product's unit A where the balance methods pass 2.
		Double regularizacao = Calculadora.subtrair(getSaldoInicial(), getConsumo(),
				unidade.getQuantidadeCasasDecimais());
		// Handles a shortfall only: saldoInicial 10 and consumo 12.5 give -2.5, returned as a
		// movement of 2.5 in both quantities; a zero or surplus result yields null.
		if (regularizacao >= 0)
			return null;
		MovimentoEstoque result = new MovimentoEstoque();
		result.setQuantidadeA(-regularizacao);
		result.setQuantidadeB(-regularizacao);
		return result;
	}

	public MovimentoEstoque getQuantidadeRegularizacaoSaida() {
		// Applies only to lots marked zeroed; all other lots return null.
		if (!getDmLoteZerado())
			return null;

		MovimentoEstoque movimentoSaida = new MovimentoEstoque();
		movimentoSaida.setQuantidadeA(getConsumo());
		movimentoSaida.setQuantidadeB(getConsumo());

		MovimentoEstoque result = new MovimentoEstoque();
		result.setQuantidadeA(getSaldoInicial());
		result.setQuantidadeB(getSaldoInicial());

		// The result holds saldoInicial as adjusted by subtrairQuantidades with the consumption
		// movement.
		result.subtrairQuantidades(movimentoSaida);

		// The result is null unless at least one quantity stays positive after that adjustment.
		if (result.getQuantidadeA() <= 0d && result.getQuantidadeB() <= 0d)
			return null;

		return result;
	}

}
