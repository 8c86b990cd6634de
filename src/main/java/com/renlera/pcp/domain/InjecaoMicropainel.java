/*
 * Holds one record of integer dimensions, temperature, density, date, time and three SimNao flags,
 * and reports changes of most properties to PropertyChangeListeners. The string constructor fills
 * the record through the same setters, so listeners and the derived area are updated as if each
 * value were entered by hand. Setting comprimento or largura recomputes area through calcularArea,
 * which then fires its own area event. equals and hashCode depend only on idInjecaoMicropainel.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SimNao;
import com.renlera.util.Calculadora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Scanner;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class InjecaoMicropainel implements Serializable {

	private Integer idInjecaoMicropainel;
	private Integer comprimento;
	private Integer largura;
	private Integer espessura;
	private Integer temperatura;
	private Double densidade;
	private LocalDate data;
	private LocalTime hora;
	private SimNao dmJanela;
	private SimNao dmPrensaFria;
	private SimNao dmPrimeiraPeca;
	private Double area;
	
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	/**
	 * Shared by every firing setter. PropertyChangeSupport sends nothing when the old and new
	 * values are equal or both null, so setting the current value notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	
	public InjecaoMicropainel() {
	}
	
	/**
	 * Reads tokens separated by the letter X in this order: comprimento, largura, espessura, three
	 * flags through SimNao.getFromValue, temperatura, then an optional densidade. If any of the
	 * first seven tokens is missing or not numeric, the Scanner throws and no object is built.
	 * densidade is read only when the next token parses as a double in the default locale;
	 * otherwise it stays null.
	 */
	public InjecaoMicropainel(String injecaoMicropainelAsString) {
		this();
		try(Scanner scanner = new Scanner(injecaoMicropainelAsString)) {
			scanner.useDelimiter("X");
			// largura is still null at this point, so the calcularArea run by this setter fails
			// inside its try and leaves area null. The next line computes the real value.
			setComprimento(scanner.nextInt());
			setLargura(scanner.nextInt());
			setEspessura(scanner.nextInt());
			setDmJanela(SimNao.getFromValue(scanner.next()));
			setDmPrensaFria(SimNao.getFromValue(scanner.next()));
			setDmPrimeiraPeca(SimNao.getFromValue(scanner.next()));
			setTemperatura(scanner.nextInt());
			if (scanner.hasNextDouble()) {
				setDensidade(scanner.nextDouble());
			}

		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInjecaoMicropainel() {
		return idInjecaoMicropainel;
	}

	public void setIdInjecaoMicropainel(Integer idInjecaoMicropainel) {
		this.idInjecaoMicropainel = idInjecaoMicropainel;
	}

	public Integer getComprimento() {
		return comprimento;
	}

	public void setComprimento(Integer comprimento) {
		// The old value is captured before assignment so the event carries both values. Area is
		// recomputed after the event, so listeners see comprimento change before area does.
		Integer oldValue = this.comprimento;
		this.comprimento = comprimento;
		changeSupport.firePropertyChange("comprimento", oldValue, comprimento);
		calcularArea();
	}

	public Integer getLargura() {
		return largura;
	}

	public void setLargura(Integer largura) {
		Integer oldValue = this.largura;
		this.largura = largura;
		changeSupport.firePropertyChange("largura", oldValue, largura);
		calcularArea();
	}

	public Integer getEspessura() {
		return espessura;
	}

	public void setEspessura(Integer espessura) {
		Integer oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public Integer getTemperatura() {
		return temperatura;
	}

	public void setTemperatura(Integer temperatura) {
		Integer oldValue = this.temperatura;
		this.temperatura = temperatura;
		changeSupport.firePropertyChange("temperatura", oldValue, temperatura);
	}

	public Double getDensidade() {
		return densidade;
	}

	public void setDensidade(Double densidade) {
		Double oldValue = this.densidade;
		this.densidade = densidade;
		changeSupport.firePropertyChange("densidade", oldValue, densidade);
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		LocalDate oldValue = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", oldValue, data);
	}

	public LocalTime getHora() {
		return hora;
	}

	public void setHora(LocalTime hora) {
		LocalTime oldValue = this.hora;
		this.hora = hora;
		changeSupport.firePropertyChange("hora", oldValue, hora);
	}

	public SimNao getDmJanela() {
		return dmJanela;
	}

	public void setDmJanela(SimNao dmJanela) {
		SimNao oldValue = this.dmJanela;
		this.dmJanela = dmJanela;
		changeSupport.firePropertyChange("dmJanela", oldValue, dmJanela);
	}

	public SimNao getDmPrensaFria() {
		return dmPrensaFria;
	}

	public void setDmPrensaFria(SimNao dmPrensaFria) {
		SimNao oldValue = this.dmPrensaFria;
		this.dmPrensaFria = dmPrensaFria;
		changeSupport.firePropertyChange("dmPrensaFria", oldValue, dmPrensaFria);
	}

	public SimNao getDmPrimeiraPeca() {
		return dmPrimeiraPeca;
	}

	public void setDmPrimeiraPeca(SimNao dmPrimeiraPeca) {
		SimNao oldValue = this.dmPrimeiraPeca;
		this.dmPrimeiraPeca = dmPrimeiraPeca;
		changeSupport.firePropertyChange("dmPrimeiraPeca", oldValue, dmPrimeiraPeca);
	}

	public Double getArea() {
		return area;
	}

	/**
	 * A value set directly is replaced the next time comprimento or largura changes.
	 */
	public void setArea(Double area) {
		Double oldValue = this.area;
		this.area = area;
		changeSupport.firePropertyChange("area", oldValue, area);
	}

	/**
	 * Passes comprimento and largura to Calculadora.calcularArea with 10 as the third argument,
	 * then passes that result to Calculadora.dividir with 1E06 and 4. Any exception clears area to
	 * null instead of propagating, including the NullPointerException from a null dimension. A
	 * record with a missing dimension therefore just has no area.
	 */
	public void calcularArea() {
		try {
			Double area = Calculadora.calcularArea(getComprimento().doubleValue(), getLargura().doubleValue(), 10);
			area = Calculadora.dividir(area, 1E06, 4);

			setArea(area);
		} catch (Exception e) {
			setArea(null);
		}
	}

	public Date getDtAlteracao() {
		return dtAlteracao;
	}

	/**
	 * The audit fields change silently, with no event.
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

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	@Override
    public int hashCode() {
    	// The hash comes from the id alone, to match equals. Every record without an id hashes to
    	// 31 (31 * 1 + 0), and changing the id of a record already in a hash-based collection
    	// changes its bucket.
    	final int prime = 31;
    	int result = 1;
    	result = prime * result + ((getIdInjecaoMicropainel() == null) ? 0 : getIdInjecaoMicropainel().hashCode());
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
    	
    	if (!(o instanceof InjecaoMicropainel)) {
    		return false;
    	}
    
    	InjecaoMicropainel castedObj = (InjecaoMicropainel) o;
    	// A record with no id equals only itself, through the reference check above. Two unsaved
    	// instances with identical data therefore stay distinct in sets and maps.
    	if ((this.getIdInjecaoMicropainel() == null) || (castedObj.getIdInjecaoMicropainel() == null)) {
    		return false;
    	}
    	
    	return this.getIdInjecaoMicropainel().equals(castedObj.getIdInjecaoMicropainel());
    }
	
}
