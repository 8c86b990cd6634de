/*
 * Carries one row of the block listing report. The DAO fills the fields whose names match its
 * select aliases; pesoLaminas and the four loss fields are not among them, so they stay null until
 * set by other code. refreshPerdaNaExpansao and refreshPerdaNaLaminacao derive the loss fields
 * from weights already stored, and must be called again after those weights change, since the
 * getters only return stored values. The remaining derived getters, posicaoDeposito, volumeM3Round
 * and loteFormatted, compute their value on each call.
 */
package com.renlera.pcp.report.domain;

import com.renlera.enums.SituacaoBloco;
import com.renlera.util.Calculadora;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDateTime;

public class ListagemBlocosReportView implements Serializable {
    private Integer idBloco;
    private Integer numeroBloqueira;
    private Integer numeroBloco;
    private String fileira;
    private Integer posicao;
    private String cdProdutoAbreviado;
    private Double comprimento;
    private Double largura;
    private Double altura;
    private Double volumeM3;
    private Double temperaturaAmbiente;
    private Double temperaturaIso;
    private Double temperaturaPoliol;
    private Double pesoMateriasPrimasKg;
    private Double pesoKg;
    /**
     * Not selected by the report query; refreshPerdaNaLaminacao needs it set to a positive value
     * before it produces losses.
     */
    private Double pesoLaminas;
    private Double densidadeTeorica;
    private Double densidadeReal;
    private LocalDateTime dtHrProducao;
    private LocalDateTime dtHrAberturaBloqueira;
    private LocalDateTime dtHrPesagem;
    private LocalDateTime dtHrLiberacaoDescasque;
    private LocalDateTime dtHrDescasque;
    private SituacaoBloco dmSituacao;
    /**
     * Written only by the refresh methods or through these setters; null whenever the weights the
     * refresh needs are missing or not positive.
     */
    private Double perdaExpansaoKg;
    private Double perdaExpansaoPe;
    private Double perdaLaminacaoKg;
    private Double perdaLaminacaoPe;
    /**
     * Public fields, unlike the rest; letraAno has no accessor and is read directly by
     * getLoteFormatted.
     */
    public Integer nrLote;
    public String letraAno;

    public Integer getIdBloco() {
        return idBloco;
    }

    public void setIdBloco(Integer idBloco) {
        this.idBloco = idBloco;
    }

    public Integer getNumeroBloqueira() {
        return numeroBloqueira;
    }

    public void setNumeroBloqueira(Integer numeroBloqueira) {
        this.numeroBloqueira = numeroBloqueira;
    }

    public Integer getNumeroBloco() {
        return numeroBloco;
    }

    public void setNumeroBloco(Integer numeroBloco) {
        this.numeroBloco = numeroBloco;
    }

    public String getFileira() {
        return fileira;
    }

    public void setFileira(String fileira) {
        this.fileira = fileira;
    }

    public Integer getPosicao() {
        return posicao;
    }

    public void setPosicao(Integer posicao) {
        this.posicao = posicao;
    }

    /**
     * Joins row and position with a dash and pads the position to two digits: fileira A with
     * posicao 7 gives A-07, and with 123 gives A-123. Returns null when the row is blank or the
     * position is missing.
     */
    public String getPosicaoDeposito() {
        if(StringUtils.isNotBlank(getFileira()) && getPosicao() != null) {
            return String.format("%s-%02d", getFileira(), getPosicao());
        }

        return null;
    }

    public String getCdProdutoAbreviado() {
        return cdProdutoAbreviado;
    }

    public void setCdProdutoAbreviado(String cdProdutoAbreviado) {
        this.cdProdutoAbreviado = cdProdutoAbreviado;
    }

    public Double getComprimento() {
        return comprimento;
    }

    public void setComprimento(Double comprimento) {
        this.comprimento = comprimento;
    }

    public Double getLargura() {
        return largura;
    }

    public void setLargura(Double largura) {
        this.largura = largura;
    }

    public Double getAltura() {
        return altura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public Double getVolumeM3() {
        return volumeM3;
    }

    /**
     * Passes the raw volume and 3 to Calculadora.arredondar; getVolumeM3 stays unrounded.
     */
    public Double getVolumeM3Round() {
        return Calculadora.arredondar(volumeM3, 3);
    }

    public void setVolumeM3(Double volumeM3) {
        this.volumeM3 = volumeM3;
    }

    public Double getTemperaturaAmbiente() {
        return temperaturaAmbiente;
    }

    public void setTemperaturaAmbiente(Double temperaturaAmbiente) {
        this.temperaturaAmbiente = temperaturaAmbiente;
    }

    public Double getTemperaturaIso() {
        return temperaturaIso;
    }

    public void setTemperaturaIso(Double temperaturaIso) {
        this.temperaturaIso = temperaturaIso;
    }

    public Double getTemperaturaPoliol() {
        return temperaturaPoliol;
    }

    public void setTemperaturaPoliol(Double temperaturaPoliol) {
        this.temperaturaPoliol = temperaturaPoliol;
    }

    public Double getPesoMateriasPrimasKg() {
        return pesoMateriasPrimasKg;
    }

    public void setPesoMateriasPrimasKg(Double pesoMateriasPrimasKg) {
        this.pesoMateriasPrimasKg = pesoMateriasPrimasKg;
    }

    public Double getPesoKg() {
        return pesoKg;
    }

    public void setPesoKg(Double pesoKg) {
        this.pesoKg = pesoKg;
    }

    public Double getPesoLaminas() {
        return pesoLaminas;
    }

    public void setPesoLaminas(Double pesoLaminas) {
        this.pesoLaminas = pesoLaminas;
    }

    public Double getDensidadeTeorica() {
        return densidadeTeorica;
    }

    public void setDensidadeTeorica(Double densidadeTeorica) {
        this.densidadeTeorica = densidadeTeorica;
    }

    public Double getDensidadeReal() {
        return densidadeReal;
    }

    public void setDensidadeReal(Double densidadeReal) {
        this.densidadeReal = densidadeReal;
    }

    public LocalDateTime getDtHrProducao() {
        return dtHrProducao;
    }

    public void setDtHrProducao(LocalDateTime dtHrProducao) {
        this.dtHrProducao = dtHrProducao;
    }

    public LocalDateTime getDtHrAberturaBloqueira() {
        return dtHrAberturaBloqueira;
    }

    public void setDtHrAberturaBloqueira(LocalDateTime dtHrAberturaBloqueira) {
        this.dtHrAberturaBloqueira = dtHrAberturaBloqueira;
    }

    public LocalDateTime getDtHrPesagem() {
        return dtHrPesagem;
    }

    public void setDtHrPesagem(LocalDateTime dtHrPesagem) {
        this.dtHrPesagem = dtHrPesagem;
    }

    public LocalDateTime getDtHrLiberacaoDescasque() {
        return dtHrLiberacaoDescasque;
    }

    public void setDtHrLiberacaoDescasque(LocalDateTime dtHrLiberacaoDescasque) {
        this.dtHrLiberacaoDescasque = dtHrLiberacaoDescasque;
    }

    public LocalDateTime getDtHrDescasque() {
        return dtHrDescasque;
    }

    public void setDtHrDescasque(LocalDateTime dtHrDescasque) {
        this.dtHrDescasque = dtHrDescasque;
    }

    public SituacaoBloco getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(SituacaoBloco dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Double getPerdaExpansaoKg() {
        return perdaExpansaoKg;
    }

    public void setPerdaExpansaoKg(Double perdaExpansaoKg) {
        this.perdaExpansaoKg = perdaExpansaoKg;
    }

    public Double getPerdaExpansaoPe() {
        return perdaExpansaoPe;
    }

    public void setPerdaExpansaoPe(Double perdaExpansaoPe) {
        this.perdaExpansaoPe = perdaExpansaoPe;
    }

    public Double getPerdaLaminacaoKg() {
        return perdaLaminacaoKg;
    }

    public void setPerdaLaminacaoKg(Double perdaLaminacaoKg) {
        this.perdaLaminacaoKg = perdaLaminacaoKg;
    }

    public Double getPerdaLaminacaoPe() {
        return perdaLaminacaoPe;
    }

    public void setPerdaLaminacaoPe(Double perdaLaminacaoPe) {
        this.perdaLaminacaoPe = perdaLaminacaoPe;
    }

    public Integer getNrLote() {
        return nrLote;
    }

    public void setNrLote(Integer nrLote) {
        this.nrLote = nrLote;
    }

    /**
     * Needs both weights present and above zero; otherwise both expansion-loss fields are cleared
     * to null, which also keeps the division below from using zero.
     */
    public void refreshPerdaNaExpansao() {
        if (getPesoMateriasPrimasKg() == null || getPesoMateriasPrimasKg() <= 0 || getPesoKg() == null || getPesoKg() <= 0) {
            setPerdaExpansaoKg(null);
            setPerdaExpansaoPe(null);
        } else {
            // The kilogram loss is the raw-material weight minus the block weight, and it feeds
            // the percentage. With 100 kg of raw material and a 95 kg block the loss is 5, and 5
            // divided by 100, times 100, gives 5. Nothing prevents a negative result when the
            // block weighs more than its raw materials.
            Double perdaKg = Calculadora.subtrair(getPesoMateriasPrimasKg(), getPesoKg(), 3);
            setPerdaExpansaoKg(perdaKg);
            Double perdaPe = Calculadora.dividir(perdaKg, getPesoMateriasPrimasKg(), 10);
            perdaPe = Calculadora.multiplicar(perdaPe, 100.0, 3);
            setPerdaExpansaoPe(perdaPe);
        }
    }

    /**
     * Same pattern one stage later, with the block weight as the base and pesoLaminas as the
     * remainder. A 95 kg block yielding 90 kg of laminas gives a loss of 5, and 5 divided by 95,
     * times 100, is about 5.263. Either weight missing or not positive clears both fields.
     */
    public void refreshPerdaNaLaminacao() {
        if (getPesoKg() == null || getPesoKg() <= 0 || getPesoLaminas() == null || getPesoLaminas() <= 0) {
            setPerdaLaminacaoKg(null);
            setPerdaLaminacaoPe(null);
        } else {
            Double perdaKg = Calculadora.subtrair(getPesoKg(), getPesoLaminas(), 3);
            setPerdaLaminacaoKg(perdaKg);
            Double perdaPe = Calculadora.dividir(perdaKg,getPesoKg(), 10);
            perdaPe = Calculadora.multiplicar(perdaPe, 100.0, 3);
            setPerdaLaminacaoPe(perdaPe);
        }
    }

    /**
     * Returns the lot number and year letter separated by a space, such as 12 B. When either is
     * missing it returns an empty string rather than null.
     */
    public String getLoteFormatted(){
        if(nrLote != null && letraAno != null){
            return nrLote +" "+ letraAno;
        }
        return "";
    }
}
