/*
 * Holds one descasque of a PlanejamentoProducaoBloco: three integer dimensions with a derived
 * volumeM3, a list of PlanejamentoProducaoLaminaBloco children, the laminação status, and a
 * deposit position built from fileira and posicao. Most setters fire PropertyChangeSupport events
 * for bound listeners, and setting any dimension recomputes volumeM3 at once. Data derived from
 * the laminas is computed on demand: refreshVolumeLaminasM3 sums child volumes, and
 * refreshLogisticaLaminas must run before the four categorized lamina getters return anything but
 * null. XStream writes the dimensions as attributes plus observacoes and laminas, and omits every
 * other field. Equality and hashing rest solely on idPlanejamentoProducaoDescasqueBloco.
 */
package com.renlera.pcp.domain;

import com.renlera.components.Copiavel;
import com.renlera.components.Sequenciavel;
import com.renlera.enums.SimNao;
import com.renlera.util.Calculadora;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDateTime;

@XStreamAlias("descasque")
public class PlanejamentoProducaoDescasqueBloco
        implements Serializable, Sequenciavel, Copiavel<PlanejamentoProducaoDescasqueBloco> {

    @XStreamOmitField
    private Integer idPlanejamentoProducaoDescasqueBloco;

    @XStreamOmitField
    private PlanejamentoProducaoBloco bloco;

    @XStreamOmitField
    private Integer sequencia;

    @XStreamAsAttribute
    private Integer comprimento;

    @XStreamAsAttribute

    private Integer largura;

    @XStreamAsAttribute

    private Integer altura;

    @XStreamOmitField
    private Double volumeM3;

    @XStreamOmitField
    private Double volumeLaminasM3;

    private String observacoes;

    @XStreamOmitField
    private LocalDateTime dtHrLaminacao;

    @XStreamOmitField
    private SimNao dmLaminacaoEfetivada;

    /**
     * Null until setLaminas or addLamina assigns it; the methods that iterate it (both refresh
     * methods, possuiRecorteEfetivado, hasAllLaminasChecked, getLaminasSemRecorte) and
     * aplicarCopia on the source require it to be non-null.
     */
    private List<PlanejamentoProducaoLaminaBloco> laminas;

    @XStreamOmitField
    private Date dtAlteracao;

    @XStreamOmitField
    private String nmUsuarioAlteracao;

    @XStreamOmitField
    private int seqComponent;

    @XStreamOmitField
    private String numeroDescasque;

    @XStreamOmitField
    private String dimensoes;

    /**
     * These four lists are filled only by refreshLogisticaLaminas and stay null before its first
     * call; later changes to laminas are not reflected until it runs again.
     */
    @XStreamOmitField
    private List<PlanejamentoProducaoLaminaBloco> laminasSemRecorteNormais;

    @XStreamOmitField
    private List<PlanejamentoProducaoLaminaBloco> laminasSemRecorteFrisadas;

    @XStreamOmitField
    private List<PlanejamentoProducaoLaminaBloco> laminasComRecorteNormais;

    @XStreamOmitField
    private List<PlanejamentoProducaoLaminaBloco> laminasComRecorteFrisadas;

    @XStreamOmitField
    private String responsaveisLaminacao;

    @XStreamOmitField
    private String fileira;

    @XStreamOmitField
    private Integer posicao;

    /**
     * Derived from fileira and posicao by updatePosicaoDeposito; a direct setPosicaoDeposito value
     * lasts only until either part is set again.
     */
    @XStreamOmitField
    private String posicaoDeposito;

    /**
     * Created on first use by getChangeSupport rather than at declaration, so every access must go
     * through that method; a deserialized or new instance starts with it null.
     */
    @XStreamOmitField
    protected PropertyChangeSupport changeSupport;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    private PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public Integer getIdPlanejamentoProducaoDescasqueBloco() {
        return idPlanejamentoProducaoDescasqueBloco;
    }

    public void setIdPlanejamentoProducaoDescasqueBloco(
            Integer idPlanejamentoProducaoDescasqueBloco) {
        // The previous value is captured before assignment so the event carries old and new;
        // PropertyChangeSupport skips the event when both are equal and non-null.
        Object oldValue = this.idPlanejamentoProducaoDescasqueBloco;
        this.idPlanejamentoProducaoDescasqueBloco = idPlanejamentoProducaoDescasqueBloco;
        getChangeSupport()
                .firePropertyChange("idPlanejamentoProducaoDescasqueBloco", oldValue,
                        idPlanejamentoProducaoDescasqueBloco);
    }

    public PlanejamentoProducaoBloco getBloco() {
        return bloco;
    }

    public void setBloco(PlanejamentoProducaoBloco bloco) {
        Object oldValue = this.bloco;
        this.bloco = bloco;
        getChangeSupport().firePropertyChange("bloco", oldValue, bloco);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        getChangeSupport().firePropertyChange("sequencia", oldValue, sequencia);
    }

    public Integer getComprimento() {
        return comprimento;
    }

    public void setComprimento(Integer comprimento) {
        Object oldValue = this.comprimento;
        this.comprimento = comprimento;
        getChangeSupport().firePropertyChange("comprimento", oldValue, comprimento);
        // Recomputing right after the event keeps volumeM3 consistent with the three dimensions;
        // setVolumeM3 fires its own event, so listeners get a second notification for volumeM3.
        refreshVolumeM3();
    }

    public Integer getLargura() {
        return largura;
    }

    public void setLargura(Integer largura) {
        Object oldValue = this.largura;
        this.largura = largura;
        getChangeSupport().firePropertyChange("largura", oldValue, largura);
        refreshVolumeM3();
    }

    public Integer getAltura() {
        return altura;
    }

    public void setAltura(Integer altura) {
        Object oldValue = this.altura;
        this.altura = altura;
        getChangeSupport().firePropertyChange("altura", oldValue, altura);
        refreshVolumeM3();
    }

    public Double getVolumeM3() {
        return volumeM3;
    }

    public void setVolumeM3(Double volumeM3) {
        Object oldValue = this.volumeM3;
        this.volumeM3 = volumeM3;
        getChangeSupport().firePropertyChange("volumeM3", oldValue, volumeM3);
    }

    public void refreshVolumeM3() {
        // Any null dimension makes doubleValue throw NullPointerException, and any failure inside
        // Calculadora lands in the same catch, so volumeM3 falls back to 0 instead of the
        // exception propagating to the setter that called this.
        try {
            Double volume = Calculadora
                    .calcularVolume(this.getComprimento().doubleValue(), this.getLargura().doubleValue(),
                            this.getAltura().doubleValue(), 10);
            volume = Calculadora.dividir(volume, 1000000000, 3);
            this.setVolumeM3(volume);
        } catch (Exception e) {
            this.setVolumeM3(0D);
        }
    }

    public Double getVolumeLaminasM3() {
        return volumeLaminasM3;
    }

    public void setVolumeLaminasM3(Double volumeLaminasM3) {
        Object oldValue = this.volumeLaminasM3;
        this.volumeLaminasM3 = volumeLaminasM3;
        getChangeSupport().firePropertyChange("volumeLaminasM3", oldValue, volumeLaminasM3);
    }

    public void refreshVolumeLaminasM3() {
        // Each lamina is refreshed first so the sum uses its current dimensions rather than a
        // stale volume; an empty list yields 0.
        Double result = 0D;
        for (PlanejamentoProducaoLaminaBloco lamina : this.getLaminas()) {
            lamina.refreshVolumeM3();
            result = Calculadora.somar(result, lamina.getVolumeM3(), 3);
        }
        this.setVolumeLaminasM3(result);
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        Object oldValue = this.observacoes;
        this.observacoes = observacoes;
        getChangeSupport().firePropertyChange("observacoes", oldValue, observacoes);
    }

    public LocalDateTime getDtHrLaminacao() {
        return dtHrLaminacao;
    }

    public void setDtHrLaminacao(LocalDateTime dtHrLaminacao) {
        Object oldValue = this.dtHrLaminacao;
        this.dtHrLaminacao = dtHrLaminacao;
        getChangeSupport().firePropertyChange("dtHrLaminacao", oldValue, dtHrLaminacao);
    }

    public SimNao getDmLaminacaoEfetivada() {
        return dmLaminacaoEfetivada;
    }

    public void setDmLaminacaoEfetivada(SimNao dmLaminacaoEfetivada) {
        Object oldValue = this.dmLaminacaoEfetivada;
        this.dmLaminacaoEfetivada = dmLaminacaoEfetivada;
        getChangeSupport().firePropertyChange("dmLaminacaoEfetivada", oldValue, dmLaminacaoEfetivada);
    }

    public List<PlanejamentoProducaoLaminaBloco> getLaminas() {
        return laminas;
    }

    public void setLaminas(List<PlanejamentoProducaoLaminaBloco> laminas) {
        Object oldValue = this.laminas;
        this.laminas = laminas;
        getChangeSupport().firePropertyChange("laminas", oldValue, laminas);
    }

    /**
     * The list is created through setLaminas, which fires a laminas event from null, and the
     * back-reference is then set so the lamina points to this descasque.
     */
    public void addLamina(PlanejamentoProducaoLaminaBloco lamina) {
        if (this.getLaminas() == null) {
            this.setLaminas(new ArrayList<>());
        }
        this.getLaminas().add(lamina);
        lamina.setDescasque(this);
    }

    public void removeLamina(PlanejamentoProducaoLaminaBloco lamina) {
        this.getLaminas().remove(lamina);
    }

    public Date getDtAlteracao() {
        return dtAlteracao;
    }

    public void setDtAlteracao(Date dtAlteracao) {
        // Unlike most setters, this one and setNmUsuarioAlteracao fire no property change event.
        this.dtAlteracao = dtAlteracao;
    }

    public String getNmUsuarioAlteracao() {
        return nmUsuarioAlteracao;
    }

    public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
        this.nmUsuarioAlteracao = nmUsuarioAlteracao;
    }

    @Override
    public int hashCode() {
        // Only the id contributes, so any instance with a null id hashes to 31 (31 * 1 + 0);
        // changing the id while the object is a HashSet element or HashMap key leaves it in the
        // bucket of its old hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getIdPlanejamentoProducaoDescasqueBloco() == null)
                ? 0 : getIdPlanejamentoProducaoDescasqueBloco().hashCode());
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
        if (!(o instanceof PlanejamentoProducaoDescasqueBloco)) {
            return false;
        }
        PlanejamentoProducaoDescasqueBloco castedObj = (PlanejamentoProducaoDescasqueBloco) o;
        // Two instances without an id are never equal, even with identical fields; only the
        // identity check above makes an instance with a null id equal to itself.
        if ((this.getIdPlanejamentoProducaoDescasqueBloco() == null)
                || (castedObj.getIdPlanejamentoProducaoDescasqueBloco() == null)) {
            return false;
        } else {
            return (this.getIdPlanejamentoProducaoDescasqueBloco()
                    .equals(castedObj.getIdPlanejamentoProducaoDescasqueBloco()));
        }
    }

    public int getSeqComponent() {
        return seqComponent;
    }

    public void setSeqComponent(int seqComponent) {
        this.seqComponent = seqComponent;
    }

    public String getNumeroDescasque() {
        return numeroDescasque;
    }

    public void setNumeroDescasque(String numeroDescasque) {
        this.numeroDescasque = numeroDescasque;
    }

    public String getDimensoes() {
        return dimensoes;
    }

    public void setDimensoes(String dimensoes) {
        this.dimensoes = dimensoes;
    }

    @Override
    public void aplicarCopia(PlanejamentoProducaoDescasqueBloco origem) {
        // The bloco reference is shared with origem, not copied; id, sequencia, numeroDescasque,
        // fileira, posicao and posicaoDeposito are left as they were on this object.
        this.setBloco(origem.getBloco());
        // Each dimension setter triggers refreshVolumeM3, so volumeM3 may briefly mix copied and
        // old values but is final after setAltura.
        this.setComprimento(origem.getComprimento());
        this.setLargura(origem.getLargura());
        this.setAltura(origem.getAltura());
        this.setObservacoes(origem.getObservacoes());
        // The copy always starts as not laminated, whatever the state of origem.
        this.setDtHrLaminacao(null);
        this.setDmLaminacaoEfetivada(SimNao.NAO);
        // Laminas are cloned one by one through their own aplicarCopia and attached with
        // addLamina, so each clone's back-reference points to this object and not to origem.
        this.setLaminas(new ArrayList<>());
        for (PlanejamentoProducaoLaminaBloco lamina : origem.getLaminas()) {
            PlanejamentoProducaoLaminaBloco novaLamina = new PlanejamentoProducaoLaminaBloco();
            novaLamina.aplicarCopia(lamina);
            this.addLamina(novaLamina);
        }
    }

    public boolean possuiRecorteEfetivado() {
        // Returns on the first placa whose recorte is effected; with no laminas, or laminas
        // without placas, the result is false.
        for (PlanejamentoProducaoLaminaBloco lamina : this.getLaminas()) {
            for (PlanejamentoProducaoPlacaBloco placa : lamina.getPlacas()) {
                if (placa.isRecorteEfetivado()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLaminacaoEfetivada() {
        // A null flag counts as not effected.
        return SimNao.SIM == getDmLaminacaoEfetivada();
    }

    public void refreshLogisticaLaminas() {

        List<PlanejamentoProducaoLaminaBloco> semRecorteNormais = new ArrayList<>();
        List<PlanejamentoProducaoLaminaBloco> semRecorteFrisadas = new ArrayList<>();
        List<PlanejamentoProducaoLaminaBloco> recorteNormais = new ArrayList<>();
        List<PlanejamentoProducaoLaminaBloco> recorteFrisadas = new ArrayList<>();

        // For example, a lamina with recorte and frisamento goes to recorteFrisadas and keeps its
        // checked state, while one with neither goes to semRecorteNormais and is marked checked.
        for (PlanejamentoProducaoLaminaBloco lamina : this.getLaminas()) {
            if (lamina.possuiRecorte()) {
                if (lamina.possuiFrisamento()) {
                    recorteFrisadas.add(lamina);
                } else {
                    recorteNormais.add(lamina);
                }
            } else {
                // Laminas without recorte are marked checked as a side effect, which
                // hasAllLaminasChecked then sees; after this call only laminas with recorte can
                // still be unchecked.
                lamina.setChecked(true);
                if (lamina.possuiFrisamento()) {
                    semRecorteFrisadas.add(lamina);
                } else {
                    semRecorteNormais.add(lamina);
                }
            }
        }

        // Fresh lists replace the old ones on each call, so references obtained earlier from the
        // getters keep the previous partition.
        this.laminasSemRecorteNormais = semRecorteNormais;
        this.laminasSemRecorteFrisadas = semRecorteFrisadas;
        this.laminasComRecorteNormais = recorteNormais;
        this.laminasComRecorteFrisadas = recorteFrisadas;
    }

    public List<PlanejamentoProducaoLaminaBloco> getLaminasSemRecorteNormais() {
        return laminasSemRecorteNormais;
    }

    public List<PlanejamentoProducaoLaminaBloco> getLaminasSemRecorteFrisadas() {
        return laminasSemRecorteFrisadas;
    }

    public List<PlanejamentoProducaoLaminaBloco> getLaminasComRecorteNormais() {
        return laminasComRecorteNormais;
    }

    public List<PlanejamentoProducaoLaminaBloco> getLaminasComRecorteFrisadas() {
        return laminasComRecorteFrisadas;
    }

    public boolean hasAllLaminasChecked() {
        // An empty list returns true.
        for (PlanejamentoProducaoLaminaBloco lamina : this.getLaminas()) {
            if (!lamina.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public List<PlanejamentoProducaoLaminaBloco> getLaminasSemRecorte() {
        List<PlanejamentoProducaoLaminaBloco> result = new ArrayList<>();
        // A new list is built on each call without touching checked flags, unlike
        // refreshLogisticaLaminas; it holds the same laminas as the two semRecorte lists together.
        for (PlanejamentoProducaoLaminaBloco lamina : this.getLaminas()) {
            if (!lamina.possuiRecorte()) {
                result.add(lamina);
            }
        }
        return result;
    }

    public String getResponsaveisLaminacao() {
        return responsaveisLaminacao;
    }

    public void setResponsaveisLaminacao(String responsaveisLaminacao) {
        Object oldValue = this.responsaveisLaminacao;
        this.responsaveisLaminacao = responsaveisLaminacao;
        getChangeSupport().firePropertyChange("responsaveisLaminacao", oldValue, responsaveisLaminacao);
    }

    public String getFileira() {
        return fileira;
    }

    public void setFileira(String fileira) {
        // Neither this setter nor setPosicao fires an event; both rebuild posicaoDeposito, so
        // setting fileira while posicao is still null leaves posicaoDeposito null until posicao
        // arrives.
        this.fileira = fileira;
        updatePosicaoDeposito();
    }

    public Integer getPosicao() {
        return posicao;
    }

    public void setPosicao(Integer posicao) {
        this.posicao = posicao;
        updatePosicaoDeposito();
    }

    public String getPosicaoDeposito() {
        return posicaoDeposito;
    }

    public void setPosicaoDeposito(String posicaoDeposito) {
        this.posicaoDeposito = posicaoDeposito;
    }

    /**
     * Rebuilds only when both parts are present, for example "A" and 3 give "A-03", and 123 gives
     * "A-123". If fileira is blank or posicao is null, posicaoDeposito is cleared.
     */
    private void updatePosicaoDeposito() {
        if (StringUtils.isNotBlank(getFileira()) && getPosicao() != null) {
            setPosicaoDeposito(String.format("%s-%02d", getFileira(), getPosicao()));
        } else {
            setPosicaoDeposito(null);
        }
    }
}
