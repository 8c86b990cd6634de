/*
 * Holds one production schedule for a company and date range: the baterias grouped by date and the
 * NecessidadeProgramacaoProducaoBloco they are planned against. add files each Bateria under its
 * date and points it back here, which is how a ProgramacaoBloqueira reaches fireBloqueiraChanged.
 * The two fire methods relay bloqueira and bateria changes to listeners registered on this object
 * as bloqueira and bateria property events.
 */
package com.renlera.pcp.domain;

import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class ProgramacaoProducaoBloco implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    private NecessidadeProgramacaoProducaoBloco necessidade;
    /**
     * Keyed by bateria date in the order each date was first added; each list keeps add order.
     */
    private LinkedHashMap<LocalDate, List<Bateria>> baterias;

    public ProgramacaoProducaoBloco() {
        // Starts with an empty necessidade and map so add and getNecessidade work without further
        // setup.
        necessidade = new NecessidadeProgramacaoProducaoBloco();
        baterias = new LinkedHashMap<LocalDate, List<Bateria>>();
    }

    /**
     * Field initializers run before the constructor body, so this is ready despite its position.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public NecessidadeProgramacaoProducaoBloco getNecessidade() {
        return necessidade;
    }

    public void setNecessidade(NecessidadeProgramacaoProducaoBloco necessidade) {
        Object oldValue = this.necessidade;
        this.necessidade = necessidade;
        this.changeSupport.firePropertyChange("necessidade", oldValue, necessidade);
    }

    public LinkedHashMap<LocalDate, List<Bateria>> getBaterias() {
        return baterias;
    }

    public void setBaterias(LinkedHashMap<LocalDate, List<Bateria>> baterias) {
        Object oldValue = this.baterias;
        this.baterias = baterias;
        this.changeSupport.firePropertyChange("baterias", oldValue, baterias);
    }

    public void add(Bateria bateria) {
        // The first bateria of a date creates that date's list.
        if(getBaterias().get(bateria.getDtBateria())==null) {
            getBaterias().put(bateria.getDtBateria(), new ArrayList<>());
        }
        getBaterias().get(bateria.getDtBateria()).add(bateria);
        // Back-reference that lets the bateria's bloqueiras notify this schedule.
        bateria.setProgramacaoProducaoBloco(this);
    }

    public boolean isUltimaBateriaDaData(Bateria bateria) {
        // The date must already have a list, as add creates; the answer uses Bateria.equals
        // against the last entry.
        List<Bateria> baterias = getBaterias().get(bateria.getDtBateria());
        return baterias.get(baterias.size() - 1).equals(bateria);
    }

    public List<Integer> getNumerosBloqueiras() {
        Set<Integer> numeros = new HashSet<Integer>();

        for (LocalDate dt : getBaterias().keySet()) {
            // Numbers come from the first bateria under the first date in insertion order; the set
            // drops repeats and the result is sorted ascending, so 3, 1, 3 gives [1, 3]. With no
            // dates the result is an empty unmodifiable list.
            List<ProgramacaoBloqueira> bloqueiras = getBaterias().get(dt).get(0).getBloqueiras();
            for (ProgramacaoBloqueira bloqueira : bloqueiras) {
                numeros.add(bloqueira.getNumeroBloqueira());
            }
            List<Integer> result = new ArrayList<Integer>(numeros);
            Collections.sort(result);
            return result;
        }

        return Collections.emptyList();
    }

    public List<Bateria> getBateriasAsList() {
        // A new list each call, in date insertion order and then add order within a date.
        List<Bateria> result = new ArrayList<Bateria>();
        for(List<Bateria> baterias : getBaterias().values()) {
            result.addAll(baterias);
        }
        return result;
    }

    public void fireBloqueiraChanged(ProgramacaoBloqueira producaoBlocoBloqueira) {
        // Old value is null, so the event fires even when the same bloqueira object is passed
        // again.
        this.changeSupport.firePropertyChange("bloqueira", null, producaoBlocoBloqueira);
    }

    public void fireBateriaChanged(Bateria bateria) {
        this.changeSupport.firePropertyChange("bateria", null, bateria);
    }
}
