/*
 * Models one bloqueira entry of a Bateria: its product, dimensions, formula and the demand item it
 * counts toward. Most setters publish a PropertyChangeEvent through changeSupport. setFormula,
 * setObservacoes and updateConformeDescricao also notify the owning ProgramacaoProducaoBloco
 * through fireBloqueiraChanged. The descricao text drives the rest: setDescricao parses it into a
 * product code and three dimensions, then moves this bloqueira's one counted unit from its old
 * NecessidadeProgramacaoProducaoBlocoItem to the item now chosen by priority. Once a Bloco is
 * produced, setBlocoProduzido copies its data and rebuilds descricao, and later descricao edits
 * are ignored. Equality is by id; ordering is by numeroBloqueira.
 */
package com.renlera.pcp.domain;

import com.renlera.components.Sequenciavel;
import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.Produto;
import com.renlera.exceptions.RenleraException;
import com.renlera.ped.domain.PED;
import com.renlera.util.Calculadora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class ProgramacaoBloqueira implements Serializable, Comparable<ProgramacaoBloqueira>, Sequenciavel {

    private Integer idProgramacaoBloqueira;
    private Integer numeroBloqueira;

    private Produto produto;
    private Double comprimento;
    private Double largura;
    private Double altura;

    private Bateria bateria;
    private String dimensoesBloqueiraAntes;
    private String dimensoesBloqueira;
    private Formula formula;
    private PED ped;
    /**
     * NAO stops this bloqueira from adding to its demand item's programado count; any other value,
     * null included, lets it count.
     */
    private SimNao dmContabilizarNoEstoque;
    private String observacoes;
    private Date dtAlteracao;
    private String nmUsuarioAlteracao;

    /**
     * Upper-cased first word of descricao, filled by refreshProdutoEDimensoes; produto is not
     * looked up from it here.
     */
    private String cdProdutoAbreviado;

    /**
     * Text of the form code, space, then LxWxH, e.g. ABC 2000x1000x500; written by setDescricao or
     * rebuilt by refreshDescricao.
     */
    private String descricao;
    /**
     * Demand item this bloqueira counts toward; null when no item matched, which makes isValid
     * false.
     */
    private NecessidadeProgramacaoProducaoBlocoItem necessidadeItem;

    private Integer idx;
    private int seqComponent;
    private Bloco blocoProduzido;
    /**
     * True while this bloqueira has added 1 to necessidadeItem's programado count, so
     * updateConformeDescricao takes back exactly that unit and never one it did not add.
     */
    private boolean contabilizado;

    /**
     * Each firing setter reaches listeners only when old and new values differ or either is null,
     * as PropertyChangeSupport skips equal non-null pairs.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ProgramacaoBloqueira(Integer numeroBloqueira) {
        this();
        this.numeroBloqueira = numeroBloqueira;
    }

    public ProgramacaoBloqueira() {
    }

    public Integer getIdProgramacaoBloqueira() {
        return idProgramacaoBloqueira;
    }

    public void setIdProgramacaoBloqueira(Integer idProgramacaoBloqueira) {
        Object oldValue = this.idProgramacaoBloqueira;
        this.idProgramacaoBloqueira = idProgramacaoBloqueira;
        this.changeSupport.firePropertyChange("idProgramacaoBloqueira", oldValue, idProgramacaoBloqueira);
    }

    public Integer getNumeroBloqueira() {
        return numeroBloqueira;
    }

    public void setNumeroBloqueira(Integer numeroBloqueira) {
        Object oldValue = this.numeroBloqueira;
        this.numeroBloqueira = numeroBloqueira;
        this.changeSupport.firePropertyChange("numeroBloqueira", oldValue, numeroBloqueira);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getComprimento() {
        return comprimento;
    }

    public void setComprimento(Double comprimento) {
        Object oldValue = this.comprimento;
        this.comprimento = comprimento;
        this.changeSupport.firePropertyChange("comprimento", oldValue, comprimento);
    }

    public Double getLargura() {
        return largura;
    }

    public void setLargura(Double largura) {
        Object oldValue = this.largura;
        this.largura = largura;
        this.changeSupport.firePropertyChange("largura", oldValue, largura);
    }

    public Double getAltura() {
        return altura;
    }

    public void setAltura(Double altura) {
        Object oldValue = this.altura;
        this.altura = altura;
        this.changeSupport.firePropertyChange("altura", oldValue, altura);
    }

    public Bateria getBateria() {
        return bateria;
    }

    public void setBateria(Bateria bateria) {
        Object oldValue = this.bateria;
        this.bateria = bateria;
        this.changeSupport.firePropertyChange("bateria", oldValue, bateria);
    }

    public String getDimensoesBloqueiraAntes() {
        return dimensoesBloqueiraAntes;
    }

    public void setDimensoesBloqueiraAntes(String dimensoesBloqueiraAntes) {
        Object oldValue = this.dimensoesBloqueiraAntes;
        this.dimensoesBloqueiraAntes = dimensoesBloqueiraAntes;
        this.changeSupport.firePropertyChange("dimensoesBloqueiraAntes", oldValue, dimensoesBloqueiraAntes);
    }

    public Formula getFormula() {
        return formula;
    }

    public void setFormula(Formula formula) {
        Object oldValue = this.formula;
        this.formula = formula;
        this.changeSupport.firePropertyChange("formula", oldValue, formula);

        // Besides its own event, a formula change is relayed to the owning programacao; skipped
        // while there is no Bateria or the Bateria has no programacao.
        Bateria bateria = getBateria();
        if (bateria == null || bateria.getProgramacaoProducaoBloco() == null) {
            return;
        }

        bateria.getProgramacaoProducaoBloco().fireBloqueiraChanged(this);
    }

    public PED getPed() {
        return ped;
    }

    public void setPed(PED ped) {
        Object oldValue = this.ped;
        this.ped = ped;
        this.changeSupport.firePropertyChange("ped", oldValue, ped);
    }

    public SimNao getDmContabilizarNoEstoque() {
        return dmContabilizarNoEstoque;
    }

    public void setDmContabilizarNoEstoque(SimNao dmContabilizarNoEstoque) {
        Object oldValue = this.dmContabilizarNoEstoque;
        this.dmContabilizarNoEstoque = dmContabilizarNoEstoque;
        this.changeSupport.firePropertyChange("dmContabilizarNoEstoque", oldValue, dmContabilizarNoEstoque);
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        Object oldValue = this.observacoes;
        this.observacoes = observacoes;
        this.changeSupport.firePropertyChange("observacoes", oldValue, observacoes);

        // Same relay as in setFormula, with the same guard.
        Bateria bateria = getBateria();
        if (bateria == null || bateria.getProgramacaoProducaoBloco() == null) {
            return;
        }

        bateria.getProgramacaoProducaoBloco().fireBloqueiraChanged(this);
    }

    public String getDimensoesBloqueira() {
        return dimensoesBloqueira;
    }

    public void setDimensoesBloqueira(String dimensoesBloqueira) {
        Object oldValue = this.dimensoesBloqueira;
        this.dimensoesBloqueira = dimensoesBloqueira;
        this.changeSupport.firePropertyChange("dimensoesBloqueira", oldValue, dimensoesBloqueira);
    }

    public Date getDtAlteracao() {
        return dtAlteracao;
    }

    /**
     * Audit fields are plain and fire no event.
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

    public String getCdProdutoAbreviado() {
        return cdProdutoAbreviado;
    }

    public void setCdProdutoAbreviado(String cdProdutoAbreviado) {
        Object oldValue = this.cdProdutoAbreviado;
        this.cdProdutoAbreviado = cdProdutoAbreviado;
        this.changeSupport.firePropertyChange("cdProdutoAbreviado", oldValue, cdProdutoAbreviado);
    }

    public void refreshDescricao() {
        // Writes descricao directly, with no event and no demand re-allocation; uses the produto's
        // own code, and each dimension is rounded to a whole number, so ABC with 2000.4, 1000 and
        // 500 gives ABC 2000x1000x500. Needs a non-null produto.
        String descricao = String.format("%s %.0fx%.0fx%.0f", getProduto().getCdProdutoAbreviado(),
            getComprimento(), getLargura(), getAltura());
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        // Once a Bloco has been produced, setBlocoProduzido fixes the description, so edits here
        // are dropped without an event.
        if (getBlocoProduzido() != null) {
            return;
        }

        Object oldValue = this.descricao;
        this.descricao = descricao;
        this.changeSupport.firePropertyChange("descricao", oldValue, descricao);

        // Parsing and re-allocation run after the event, so listeners see the new text before the
        // dimensions and demand link change.
        updateConformeDescricao();
    }

    /**
     * Re-derives code and dimensions from descricao, then moves this bloqueira's single counted
     * unit to the demand item that now matches it and notifies the programacao.
     */
    public void updateConformeDescricao() {
        try {
            refreshProdutoEDimensoes();

            ProgramacaoProducaoBloco programacao = getBateria().getProgramacaoProducaoBloco();
            NecessidadeProgramacaoProducaoBlocoItem necessidadeItemOld = getNecessidadeItem();

            // The unit is taken back before the new item is looked up, so re-matching the same
            // item nets to zero: programado 3 drops to 2 and returns to 3.
            if (necessidadeItemOld != null) {
                if (isContabilizado()) {
                    setContabilizado(false);
                    necessidadeItemOld.minusProgramado(1);
                }
            }

            // The necessidade picks the item by its priority rule for this bloqueira's freshly
            // parsed values; null means nothing matched.
            NecessidadeProgramacaoProducaoBlocoItem necessidadeItemNew = programacao.getNecessidade().getItemPorPrioridade(this);
            if (necessidadeItemNew != null) {
                // Counts unless the flag is exactly NAO.
                if (SimNao.NAO != getDmContabilizarNoEstoque()) {
                    setContabilizado(true);
                    necessidadeItemNew.addProgramado(1);
                }
            }

            // Stored even when null, so a description that matches nothing unlinks the bloqueira.
            setNecessidadeItem(necessidadeItemNew);

            programacao.fireBloqueiraChanged(this);
        } catch(RenleraException e) {
            throw e;
        } catch(Exception e) {
            //nop
        }
    }

    /**
     * Parses descricao into cdProdutoAbreviado and the three dimensions; each part that can't be
     * read becomes null instead of raising an error.
     */
    private void refreshProdutoEDimensoes() {
        try {
            // Blank text clears the code and all three dimensions through the outer catch.
            if (StringUtils.isBlank(getDescricao())) {
                throw new Exception();
            }

            // Splits on single spaces: ABC 2000x1000X500 gives code ABC and, after lower-casing,
            // 2000, 1000 and 500; any words after the second are ignored.
            String[] strings = getDescricao().split(" ");
            setCdProdutoAbreviado(strings[0].toUpperCase());

            try {
                // A missing second word clears all three dimensions; 2000x1000 leaves only altura
                // null, and 2000xabcx500 leaves only largura null.
                String [] dimensoes = strings[1].toLowerCase().split("x");

                try {
                    setComprimento(new Double(dimensoes[0]));
                } catch (Exception e){
                    setComprimento(null);
                }

                try {
                    setLargura(new Double(dimensoes[1]));
                } catch (Exception e){
                    setLargura(null);
                }

                try {
                    setAltura(new Double(dimensoes[2]));
                } catch (Exception e){
                    setAltura(null);
                }
            } catch (Exception e){
                setComprimento(null);
                setLargura(null);
                setAltura(null);
            }
        } catch(Exception e) {
            setCdProdutoAbreviado(null);
            setComprimento(null);
            setLargura(null);
            setAltura(null);
        }
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        Object oldValue = this.idx;
        this.idx = idx;
        this.changeSupport.firePropertyChange("idx", oldValue, idx);
    }

    public NecessidadeProgramacaoProducaoBlocoItem getNecessidadeItem() {
        return necessidadeItem;
    }

    public void setNecessidadeItem(NecessidadeProgramacaoProducaoBlocoItem necessidadeItem) {
        Object oldValue = this.necessidadeItem;
        this.necessidadeItem = necessidadeItem;
        this.changeSupport.firePropertyChange("necessidadeItem", oldValue, necessidadeItem);
    }

        /**
         * Uses only the id, so it agrees with equals; a null id gives 31 and id 5 gives 31 + 5 =
         * 36.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((getIdProgramacaoBloqueira() == null) ? 0 : getIdProgramacaoBloqueira().hashCode());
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
            if (!(o instanceof ProgramacaoBloqueira)) {
                return false;
            }
            ProgramacaoBloqueira castedObj = (ProgramacaoBloqueira) o;
            // Instances with no id equal only themselves, even when every other field matches.
            if ((this.getIdProgramacaoBloqueira() == null || castedObj.getIdProgramacaoBloqueira() == null)) {
                return false;
            } else {
                return getIdProgramacaoBloqueira().equals(castedObj.getIdProgramacaoBloqueira());
            }
        }

        /**
         * True only once updateConformeDescricao has linked a demand item.
         */
        public boolean isValid() {
            return getNecessidadeItem() != null;
        }

        @Override
        public int compareTo(ProgramacaoBloqueira o) {
            // Orders by numeroBloqueira alone; both numbers must be non-null.
            int result = getNumeroBloqueira().compareTo(o.getNumeroBloqueira());
            return result;
        }

        public int getSeqComponent() {
            return seqComponent;
        }

        public void setSeqComponent(int seqComponent) {
            this.seqComponent = seqComponent;
        }

        public Bloco getBlocoProduzido() {
            return blocoProduzido;
        }

        public void setBlocoProduzido(Bloco blocoProduzido) {
            Object oldValue = this.blocoProduzido;
            this.blocoProduzido = blocoProduzido;
            this.changeSupport.firePropertyChange("blocoProduzido", oldValue, blocoProduzido);

            // Expects a non-null bloco: its produto and dimensions overwrite this bloqueira's,
            // then descricao is rebuilt without re-running demand allocation.
            setProduto(blocoProduzido.getProduto());
            setComprimento(blocoProduzido.getComprimento());
            setLargura(blocoProduzido.getLargura());
            setAltura(blocoProduzido.getAltura());
            refreshDescricao();
        }

        public Double getVolumeM3() {
            // Calculadora builds the volume from the three dimensions at scale 20, which is then
            // divided by 1,000,000,000 to 6 decimals; if the volume is their product, 2000, 1000
            // and 500 give 1.0.
            Double volume = Calculadora.calcularVolume(getComprimento(), getLargura(), getAltura(), 20);
            volume = Calculadora.dividir(volume, 1000000000, 6);
            return volume;
        }

        /**
         * Copies the editable fields from origem through the setters, so each change fires its
         * event and setFormula and setObservacoes each notify the programacao; id, numero,
         * descricao, Bateria, demand link, count flag and produced bloco stay as they are.
         */
        public void update(ProgramacaoBloqueira origem) {
            setCdProdutoAbreviado(origem.getCdProdutoAbreviado());
            setProduto(origem.getProduto());
            setComprimento(origem.getComprimento());
            setLargura(origem.getLargura());
            setAltura(origem.getAltura());
            setDimensoesBloqueiraAntes(origem.getDimensoesBloqueiraAntes());
            setDimensoesBloqueira(origem.getDimensoesBloqueira());
            setFormula(origem.getFormula());
            setPed(origem.getPed());
            setObservacoes(origem.getObservacoes());
            setDmContabilizarNoEstoque(origem.getDmContabilizarNoEstoque());
        }

        public boolean isContabilizado() {
            return contabilizado;
        }

        /**
         * Plain flag with no event; updateConformeDescricao keeps it in step with the programado
         * count.
         */
        public void setContabilizado(boolean contabilizado) {
            this.contabilizado = contabilizado;
        }
}
