/*
 * Holds a minimum stock quantity for blocks of given integer length, width and height, together
 * with the products it applies to. Setters for the main fields publish PropertyChangeEvents
 * through changeSupport, while the audit fields and produtosAsString are plain. add keeps a
 * two-way link by setting each product's back-reference to this record. equals and hashCode rest
 * on the id alone.
 */
package com.renlera.pcp.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class QuantidadeMinimaBlocoEstoque implements Serializable {

    private Integer idQuantidadeMinimaBlocoEstoque;
    private Integer comprimento;
    private Integer largura;
    private Integer altura;
    private Integer quantidade;
    /**
     * Null until the first add or setProdutos; may hold the same product more than once, since add
     * does not check for repeats.
     */
    private List<ProdutoQuantidadeMinimaBlocoEstoque> produtos;
    private Date dtAlteracao;
    private String nmUsuarioAlteracao;

    /**
     * Kept on its own and not derived from produtos here; setting it fires no event.
     */
    private String produtosAsString;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdQuantidadeMinimaBlocoEstoque() {
        return idQuantidadeMinimaBlocoEstoque;
    }

    public void setIdQuantidadeMinimaBlocoEstoque(Integer idQuantidadeMinimaBlocoEstoque) {
        Object oldValue = this.idQuantidadeMinimaBlocoEstoque;
        this.idQuantidadeMinimaBlocoEstoque = idQuantidadeMinimaBlocoEstoque;
        this.changeSupport.firePropertyChange("idQuantidadeMinimaBlocoEstoque", oldValue, idQuantidadeMinimaBlocoEstoque);
    }

    public Integer getComprimento() {
        return comprimento;
    }

    public void setComprimento(Integer comprimento) {
        Object oldValue = this.comprimento;
        this.comprimento = comprimento;
        this.changeSupport.firePropertyChange("comprimento", oldValue, comprimento);
    }

    public Integer getLargura() {
        return largura;
    }

    public void setLargura(Integer largura) {
        Object oldValue = this.largura;
        this.largura = largura;
        this.changeSupport.firePropertyChange("largura", oldValue, largura);
    }

    public Integer getAltura() {
        return altura;
    }

    public void setAltura(Integer altura) {
        Object oldValue = this.altura;
        this.altura = altura;
        this.changeSupport.firePropertyChange("altura", oldValue, altura);
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public List<ProdutoQuantidadeMinimaBlocoEstoque> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<ProdutoQuantidadeMinimaBlocoEstoque> produtos) {
        Object oldValue = this.produtos;
        this.produtos = produtos;
        this.changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }

    public void add(ProdutoQuantidadeMinimaBlocoEstoque produto) {
        // Null products are ignored.
        if(produto==null) {
            return;
        }
        
        // The list is created through setProdutos, so listeners get one produtos event with old
        // value null; later additions to the same list fire none.
        if(getProdutos()==null) {
            setProdutos(new ArrayList<ProdutoQuantidadeMinimaBlocoEstoque>());
        }
        getProdutos().add(produto);
        // Back-reference so the product points at the rule that holds it.
        produto.setQuantidadeMinimaBlocoEstoque(this);
    }

    public void remove(ProdutoQuantidadeMinimaBlocoEstoque produto) {
        // Needs a list already created by add or setProdutos; removes the first product equal to
        // the argument and leaves that product's back-reference pointing here.
        getProdutos().remove(produto);
    }

    public boolean hasProdutos() {
        // False for both a null and an empty list.
        return CollectionUtils.isNotEmpty(getProdutos());
    }

    public Date getDtAlteracao() {
        return dtAlteracao;
    }

    /**
     * Audit fields fire no event.
     */
    public void setDtAlteracao(Date dtAlteracao) {
        this.dtAlteracao = dtAlteracao;
    }

    public String getNmUsuarioAlteracao() {
        return nmUsuarioAlteracao;
    }

    public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
        this.nmUsuarioAlteracao = nmUsuarioAlteracao;
    }

    public String getProdutosAsString() {
        return produtosAsString;
    }

    public void setProdutosAsString(String produtosAsString) {
        this.produtosAsString = produtosAsString;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash from the id only: a null id gives 31, id 7 gives 38.
        result = prime * result + ((getIdQuantidadeMinimaBlocoEstoque() == null) ? 0 : getIdQuantidadeMinimaBlocoEstoque().hashCode());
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
        if (!(o instanceof QuantidadeMinimaBlocoEstoque)) {
            return false;
        }
        QuantidadeMinimaBlocoEstoque castedObj = (QuantidadeMinimaBlocoEstoque) o;
        // Records without an id equal only themselves.
        if ((this.getIdQuantidadeMinimaBlocoEstoque() == null || castedObj.getIdQuantidadeMinimaBlocoEstoque() == null)) {
            return false;
        } else {
            return getIdQuantidadeMinimaBlocoEstoque().equals(castedObj.getIdQuantidadeMinimaBlocoEstoque());
        }
    }
}
