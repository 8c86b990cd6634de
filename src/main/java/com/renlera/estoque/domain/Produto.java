/*
 * Carries a product's registration data as a bound bean: each setter saves the old value, stores
 * the new one and fires a PropertyChangeEvent named after the field through the instance's own
 * PropertyChangeSupport. Beyond the accessors, the class settles three things other code can rely
 * on: controlaLote turns the lot flag into a boolean, compareTo orders products by cdProduto, and
 * equals with hashCode identify them by idProduto. Ordering and identity use different fields, so
 * a sorted collection and a hash-based one can disagree about which products are duplicates.
 */
package com.renlera.estoque.domain;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoProduto;
import com.renlera.enums.UnidadeAB;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Stock product. Quantities of a product are kept in two units, A and B (unidadeMedidaA and
 * unidadeMedidaB); dimensions and density have units of their own. Natural order is by cdProduto,
 * the ERP code.
 */
@SuppressWarnings("serial")
public class Produto implements Serializable, Comparable<Produto> {

	/**
	 * Sole input of equals and hashCode; while null the instance equals only itself and hashes to
	 * 31 like every other product without an id.
	 */
	private Integer idProduto;
	/**
	 * Sole key of compareTo and first part of toString; it may be null, in which case the product
	 * sorts before every coded one.
	 */
	private String cdProduto;
	private String cdProdutoAbreviado;
	private String nmProduto;
	private String descricaoFiscal;
	private Double comprimento;
	private Double largura;
	private Double altura;
	private Double densidade;
	private UnidadeMedida unidadeMedidaA;
	private UnidadeMedida unidadeMedidaB;
	private UnidadeMedida unidadeMedidaDimensoes;
	private UnidadeMedida unidadeMedidaPesoDensidade;
	private SubGrupoProduto subGrupoProduto;
	private AtivoInativo dmSituacao;
	private TipoProduto dmTipoProduto;
	private SimNao dmControlaEstoque;
	/**
	 * Read by controlaLote; only SimNao.SIM counts, so null or any other value means the product
	 * is treated as not controlling lots.
	 */
	private SimNao dmControlaLote;
	private SimNao dmDescricaoLoteObrigatoria;
	private SimNao dmControlarFormulacoesPorLoteFornecedor;
	private UnidadeAB dmUnidadeMedidaIntegracao;
	private String nmUsuarioAlteracao;

	/**
	 * One per instance. PropertyChangeSupport is Serializable but writes only listeners that are
	 * themselves Serializable, so other listeners are dropped when a product is serialized.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Produto() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Integer idProduto) {
		Object oldValue = this.idProduto;
		// Changing the id changes hashCode, so an instance whose id is set while it sits in a
		// HashSet or as a HashMap key can no longer be found there by lookup.
		this.idProduto = idProduto;
		changeSupport.firePropertyChange("idProduto", oldValue, idProduto);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		// Changing the code moves the product in the natural order; a TreeSet or TreeMap holding
		// it keeps its old position.
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getCdProdutoAbreviado() {
		return cdProdutoAbreviado;
	}

	public void setCdProdutoAbreviado(String cdProdutoAbreviado) {
		Object oldValue = this.cdProdutoAbreviado;
		this.cdProdutoAbreviado = cdProdutoAbreviado;
		changeSupport.firePropertyChange("cdProdutoAbreviado", oldValue, cdProdutoAbreviado);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getDescricaoFiscal() {
		return descricaoFiscal;
	}

	public void setDescricaoFiscal(String descricaoFiscal) {
		Object oldValue = this.descricaoFiscal;
		this.descricaoFiscal = descricaoFiscal;
		changeSupport.firePropertyChange("descricaoFiscal", oldValue, descricaoFiscal);
	}

	public Double getComprimento() {
		return comprimento;
	}

	public void setComprimento(Double comprimento) {
		Object oldValue = this.comprimento;
		this.comprimento = comprimento;
		changeSupport.firePropertyChange("comprimento", oldValue, comprimento);
	}

	public Double getLargura() {
		return largura;
	}

	public void setLargura(Double largura) {
		Object oldValue = this.largura;
		this.largura = largura;
		changeSupport.firePropertyChange("largura", oldValue, largura);
	}

	public Double getAltura() {
		return altura;
	}

	public void setAltura(Double altura) {
		Object oldValue = this.altura;
		this.altura = altura;
		changeSupport.firePropertyChange("altura", oldValue, altura);
	}

	public Double getDensidade() {
		return densidade;
	}

	public void setDensidade(Double densidade) {
		Object oldValue = this.densidade;
		this.densidade = densidade;
		changeSupport.firePropertyChange("densidade", oldValue, densidade);
	}

	public UnidadeMedida getUnidadeMedidaA() {
		return unidadeMedidaA;
	}

	public void setUnidadeMedidaA(UnidadeMedida unidadeMedidaA) {
		Object oldValue = this.unidadeMedidaA;
		this.unidadeMedidaA = unidadeMedidaA;
		changeSupport.firePropertyChange("unidadeMedidaA", oldValue, unidadeMedidaA);
	}

	public UnidadeMedida getUnidadeMedidaB() {
		return unidadeMedidaB;
	}

	public void setUnidadeMedidaB(UnidadeMedida unidadeMedidaB) {
		Object oldValue = this.unidadeMedidaB;
		this.unidadeMedidaB = unidadeMedidaB;
		changeSupport.firePropertyChange("unidadeMedidaB", oldValue, unidadeMedidaB);
	}

	public UnidadeMedida getUnidadeMedidaDimensoes() {
		return unidadeMedidaDimensoes;
	}

	public void setUnidadeMedidaDimensoes(UnidadeMedida unidadeMedidaDimensoes) {
		Object oldValue = this.unidadeMedidaDimensoes;
		this.unidadeMedidaDimensoes = unidadeMedidaDimensoes;
		changeSupport.firePropertyChange("unidadeMedidaDimensoes", oldValue, unidadeMedidaDimensoes);
	}

	public UnidadeMedida getUnidadeMedidaPesoDensidade() {
		return unidadeMedidaPesoDensidade;
	}

	public void setUnidadeMedidaPesoDensidade(UnidadeMedida unidadeMedidaPesoDensidade) {
		Object oldValue = this.unidadeMedidaPesoDensidade;
		this.unidadeMedidaPesoDensidade = unidadeMedidaPesoDensidade;
		changeSupport.firePropertyChange("unidadeMedidaPesoDensidade", oldValue, unidadeMedidaPesoDensidade);
	}

	public SubGrupoProduto getSubGrupoProduto() {
		return subGrupoProduto;
	}

	public void setSubGrupoProduto(SubGrupoProduto subGrupoProduto) {
		Object oldValue = this.subGrupoProduto;
		this.subGrupoProduto = subGrupoProduto;
		changeSupport.firePropertyChange("subGrupoProduto", oldValue, subGrupoProduto);
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public TipoProduto getDmTipoProduto() {
		return dmTipoProduto;
	}

	public void setDmTipoProduto(TipoProduto dmTipoProduto) {
		Object oldValue = this.dmTipoProduto;
		this.dmTipoProduto = dmTipoProduto;
		changeSupport.firePropertyChange("dmTipoProduto", oldValue, dmTipoProduto);
	}

	public SimNao getDmControlaEstoque() {
		return dmControlaEstoque;
	}

	public void setDmControlaEstoque(SimNao dmControlaEstoque) {
		Object oldValue = this.dmControlaEstoque;
		this.dmControlaEstoque = dmControlaEstoque;
		changeSupport.firePropertyChange("dmControlaEstoque", oldValue, dmControlaEstoque);
	}

	public SimNao getDmControlaLote() {
		return dmControlaLote;
	}

	public void setDmControlaLote(SimNao dmControlaLote) {
		Object oldValue = this.dmControlaLote;
		this.dmControlaLote = dmControlaLote;
		changeSupport.firePropertyChange("dmControlaLote", oldValue, dmControlaLote);
	}

	public SimNao getDmDescricaoLoteObrigatoria() {
		return dmDescricaoLoteObrigatoria;
	}

	public void setDmDescricaoLoteObrigatoria(SimNao dmDescricaoLoteObrigatoria) {
		Object oldValue = this.dmDescricaoLoteObrigatoria;
		this.dmDescricaoLoteObrigatoria = dmDescricaoLoteObrigatoria;
		changeSupport.firePropertyChange("dmDescricaoLoteObrigatoria", oldValue, dmDescricaoLoteObrigatoria);
	}

	/**
	 * Whether each new supplier lot of this raw material needs a formula of its own.
	 */
	public SimNao getDmControlarFormulacoesPorLoteFornecedor() {
		return dmControlarFormulacoesPorLoteFornecedor;
	}

	public void setDmControlarFormulacoesPorLoteFornecedor(SimNao dmControlarFormulacoesPorLoteFornecedor) {
		Object oldValue = this.dmControlarFormulacoesPorLoteFornecedor;
		this.dmControlarFormulacoesPorLoteFornecedor = dmControlarFormulacoesPorLoteFornecedor;
		changeSupport.firePropertyChange("dmControlarFormulacoesPorLoteFornecedor", oldValue, dmControlarFormulacoesPorLoteFornecedor);
	}

	public UnidadeAB getDmUnidadeMedidaIntegracao() {
		return dmUnidadeMedidaIntegracao;
	}

	public void setDmUnidadeMedidaIntegracao(UnidadeAB dmUnidadeMedidaIntegracao) {
		Object oldValue = this.dmUnidadeMedidaIntegracao;
		this.dmUnidadeMedidaIntegracao = dmUnidadeMedidaIntegracao;
		changeSupport.firePropertyChange("dmUnidadeMedidaIntegracao", oldValue, dmUnidadeMedidaIntegracao);
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		Object oldValue = this.nmUsuarioAlteracao;
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
		changeSupport.firePropertyChange("nmUsuarioAlteracao", oldValue, nmUsuarioAlteracao);
	}

	public boolean controlaLote() {
		// == on the enum gives false for null instead of throwing, and true only for SIM.
		return SimNao.SIM == getDmControlaLote();
	}

	@Override
	public int compareTo(Produto outro) {
		// ObjectUtils.compare sorts a null code before any non-null one and treats two nulls as
		// equal; codes compare as strings, so "A10" comes before "A9" because '1' is less than
		// '9'. Products with equal codes but different ids compare as 0, so a TreeSet keeps just
		// one of them. A null outro throws NullPointerException.
		return ObjectUtils.compare(getCdProduto(), outro.getCdProduto());
	}

	/**
	 * "code - name", as shown in messages.
	 */
	@Override
	public String toString() {
		// Concatenation writes missing parts as the text null: code "1020" with no name gives
		// "1020 - null".
		return getCdProduto() + " - " + getNmProduto();
	}

	/**
	 * By id, read through the getters so that Hibernate proxies compare and hash like the loaded
	 * objects. Without an id, an instance equals only itself.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Integer's hash is its value, so id 7 gives 31 * 1 + 7 = 38, and a null id gives 31 * 1 +
		// 0 = 31.
		result = prime * result + ((getIdProduto() == null) ? 0 : getIdProduto().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		// The identity check comes first and is the only way an instance without an id can be
		// equal to anything.
		if (this == obj) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false, and it accepts subclasses
		// of Produto.
		if (!(obj instanceof Produto)) {
			return false;
		}
		Produto castedObj = (Produto) obj;
		// Both ids must be present; if either is null the two count as different even when every
		// other field matches.
		if (getIdProduto() != null && castedObj.getIdProduto() != null) {
			return getIdProduto().equals(castedObj.getIdProduto());
		}
		return false;
	}
}
