/*
 * Holds one planned item of a production plan: quantity and three dimensions, derived cubic-metre
 * volumes, weight and density, cutting status, and a list of PlanejamentoProducaoPlacaBloco
 * children that point back to it. Most setters fire PropertyChangeListener events through a lazily
 * created PropertyChangeSupport. Setting the quantity or any dimension calls refreshVolumeM3,
 * which recomputes volumeM3 and then rebuilds volumeRecortesM3 from each child's refreshed volume.
 * Density is not refreshed automatically, so refreshDensidade must be called after the volume and
 * weight are set. aplicarCopia builds a fresh copy with its own child copies and the cutting
 * status reset.
 */
package com.renlera.pcp.domain;

import com.renlera.components.Copiavel;
import com.renlera.components.Sequenciavel;
import com.renlera.enums.SimNao;
import com.renlera.i18n.DefaultMessages;
import com.renlera.util.Calculadora;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * XStream writes this object under the element name "lamina". Only quantidade, the three
 * dimensions and frisar become attributes, observacoes and placas become child elements, and every
 * other field is left out.
 */
@XStreamAlias("lamina")
public class PlanejamentoProducaoLaminaBloco implements Serializable, Sequenciavel, Copiavel<PlanejamentoProducaoLaminaBloco> {

	@XStreamOmitField
	private java.lang.Integer idPlanejamentoProducaoLaminaBloco;
	@XStreamOmitField
	private PlanejamentoProducaoDescasqueBloco descasque;
	@XStreamOmitField
	private com.renlera.estoque.domain.Lote loteLaminaSemRecorte;
	@XStreamOmitField
	private java.lang.Integer sequencia;
	@XStreamAsAttribute
	private java.lang.Integer quantidade;
	@XStreamAsAttribute
	private java.lang.Integer comprimento;
	@XStreamAsAttribute
	private java.lang.Integer largura;
	@XStreamAsAttribute
	private java.lang.Integer espessura;
	@XStreamOmitField
	private java.lang.Double volumeM3;
	@XStreamOmitField
	private java.lang.Double volumeRecortesM3;
	@XStreamOmitField
	private java.lang.Double pesoLaminasKG;
	@XStreamOmitField
	private java.lang.Double densidadeLaminas;
	@XStreamOmitField
	private java.lang.Boolean frisarLaminas;
	@XStreamOmitField
	private org.joda.time.LocalDateTime dtHrRecorte;
	@XStreamOmitField
	private com.renlera.enums.SimNao dmRecorteEfetivado;
	@XStreamOmitField
	private java.lang.Double volumeBlocoCorrespondente;
	/**
	 * observacoes and placas carry no XStream annotation, so XStream's default writes them as
	 * nested elements.
	 */
	private java.lang.String observacoes;
	private java.util.List<PlanejamentoProducaoPlacaBloco> placas;
	@XStreamOmitField
	private java.util.Date dtAlteracao;
	@XStreamOmitField
	private java.lang.String nmUsuarioAlteracao;
	@XStreamAsAttribute
	private java.lang.String frisar;
	@XStreamOmitField
	private int seqComponent;
	@XStreamOmitField
	private boolean checked;
	@XStreamOmitField
	private java.lang.Double percentualBlocoCorrespondente;
	@XStreamOmitField
	private java.lang.String responsaveisRecorte;

	/**
	 * Kept out of the XML, so an instance read back by XStream starts with this field null until
	 * getChangeSupport creates it.
	 */
	@XStreamOmitField
	protected PropertyChangeSupport changeSupport;

	/**
	 * Adds a PropertyChangeListener for all properties.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	/**
	 * Removes a PropertyChangeListener registered for all properties.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Returns the PropertyChangeSupport instance for this object and creates it if it does not already exist.
	 * 
	 * @return PropertyChangeSupport
	 */
	private PropertyChangeSupport getChangeSupport() {
		// Created on first use so that listener registration and every firing setter work even
		// while the field is still null.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public java.lang.Integer getIdPlanejamentoProducaoLaminaBloco() {
		return this.idPlanejamentoProducaoLaminaBloco;
	}

	public void setIdPlanejamentoProducaoLaminaBloco(final java.lang.Integer idPlanejamentoProducaoLaminaBloco) {
		final Object oldValue = this.idPlanejamentoProducaoLaminaBloco;
		this.idPlanejamentoProducaoLaminaBloco = idPlanejamentoProducaoLaminaBloco;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so repeating the same id notifies no one.
		getChangeSupport().firePropertyChange("idPlanejamentoProducaoLaminaBloco", oldValue, idPlanejamentoProducaoLaminaBloco);
	}

	public PlanejamentoProducaoDescasqueBloco getDescasque() {
		return this.descasque;
	}

	public void setDescasque(final PlanejamentoProducaoDescasqueBloco descasque) {
		final Object oldValue = this.descasque;
		this.descasque = descasque;
		getChangeSupport().firePropertyChange("descasque", oldValue, descasque);
	}

	public com.renlera.estoque.domain.Lote getLoteLaminaSemRecorte() {
		return this.loteLaminaSemRecorte;
	}

	/**
	 * Unlike most setters, this one fires no event; the same holds for volumeBlocoCorrespondente,
	 * dtAlteracao, nmUsuarioAlteracao, seqComponent, checked and percentualBlocoCorrespondente.
	 */
	public void setLoteLaminaSemRecorte(final com.renlera.estoque.domain.Lote loteLaminaSemRecorte) {
		this.loteLaminaSemRecorte = loteLaminaSemRecorte;
	}

	public java.lang.Integer getSequencia() {
		return this.sequencia;
	}

	public void setSequencia(final java.lang.Integer sequencia) {
		final Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		getChangeSupport().firePropertyChange("sequencia", oldValue, sequencia);
	}

	public java.lang.Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(final java.lang.Integer quantidade) {
		final Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		getChangeSupport().firePropertyChange("quantidade", oldValue, quantidade);
		// The volume is recomputed after the "quantidade" event, so listeners on that event still
		// read the old volumeM3. They then receive separate "volumeM3" and "volumeRecortesM3"
		// events.
		refreshVolumeM3();
	}

	public java.lang.Integer getComprimento() {
		return comprimento;
	}

	/**
	 * As with the quantity, a null or not-yet-set value makes the refresh fall into its catch
	 * block and store a volume of 0.
	 */
	public void setComprimento(final java.lang.Integer comprimento) {
		final Object oldValue = this.comprimento;
		this.comprimento = comprimento;
		getChangeSupport().firePropertyChange("comprimento", oldValue, comprimento);
		refreshVolumeM3();
	}

	public java.lang.Integer getLargura() {
		return largura;
	}

	public void setLargura(final java.lang.Integer largura) {
		final Object oldValue = this.largura;
		this.largura = largura;
		getChangeSupport().firePropertyChange("largura", oldValue, largura);
		refreshVolumeM3();
	}

	public java.lang.Integer getEspessura() {
		return espessura;
	}

	public void setEspessura(final java.lang.Integer espessura) {
		final Object oldValue = this.espessura;
		this.espessura = espessura;
		getChangeSupport().firePropertyChange("espessura", oldValue, espessura);
		refreshVolumeM3();
	}

	public java.lang.Double getVolumeM3() {
		return this.volumeM3;
	}

	public void setVolumeM3(final java.lang.Double volumeM3) {
		final Object oldValue = this.volumeM3;
		this.volumeM3 = volumeM3;
		getChangeSupport().firePropertyChange("volumeM3", oldValue, volumeM3);
	}

	public java.lang.Double getVolumeRecortesM3() {
		return this.volumeRecortesM3;
	}

	public void setVolumeRecortesM3(final java.lang.Double volumeRecortesM3) {
		final Object oldValue = this.volumeRecortesM3;
		this.volumeRecortesM3 = volumeRecortesM3;
		getChangeSupport().firePropertyChange("volumeRecortesM3", oldValue, volumeRecortesM3);
	}

	public java.lang.Double getPesoLaminasKG() {
		return this.pesoLaminasKG;
	}

	public void setPesoLaminasKG(final java.lang.Double pesoLaminasKG) {
		final Object oldValue = this.pesoLaminasKG;
		this.pesoLaminasKG = pesoLaminasKG;
		getChangeSupport().firePropertyChange("pesoLaminasKG", oldValue, pesoLaminasKG);
	}

	public java.lang.Double getDensidadeLaminas() {
		return this.densidadeLaminas;
	}

	public void setDensidadeLaminas(final java.lang.Double densidadeLaminas) {
		final Object oldValue = this.densidadeLaminas;
		this.densidadeLaminas = densidadeLaminas;
		getChangeSupport().firePropertyChange("densidadeLaminas", oldValue, densidadeLaminas);
	}

	public java.lang.Boolean getFrisarLaminas() {
		return this.frisarLaminas;
	}

	public void setFrisarLaminas(final java.lang.Boolean frisarLaminas) {
		final Object oldValue = this.frisarLaminas;
		this.frisarLaminas = frisarLaminas;
		getChangeSupport().firePropertyChange("frisarLaminas", oldValue, frisarLaminas);
	}

	public org.joda.time.LocalDateTime getDtHrRecorte() {
		return this.dtHrRecorte;
	}

	public void setDtHrRecorte(final org.joda.time.LocalDateTime dtHrRecorte) {
		final Object oldValue = this.dtHrRecorte;
		this.dtHrRecorte = dtHrRecorte;
		getChangeSupport().firePropertyChange("dtHrRecorte", oldValue, dtHrRecorte);
	}

	public com.renlera.enums.SimNao getDmRecorteEfetivado() {
		return this.dmRecorteEfetivado;
	}

	public void setDmRecorteEfetivado(final com.renlera.enums.SimNao dmRecorteEfetivado) {
		final Object oldValue = this.dmRecorteEfetivado;
		this.dmRecorteEfetivado = dmRecorteEfetivado;
		getChangeSupport().firePropertyChange("dmRecorteEfetivado", oldValue, dmRecorteEfetivado);
	}

	public boolean isRecorteEfetivado() {
		// A null status counts as not done, the same as NAO.
		return SimNao.SIM == getDmRecorteEfetivado();
	}

	public java.lang.Double getVolumeBlocoCorrespondente() {
		return this.volumeBlocoCorrespondente;
	}

	public void setVolumeBlocoCorrespondente(final java.lang.Double volumeBlocoCorrespondente) {
		this.volumeBlocoCorrespondente = volumeBlocoCorrespondente;
	}

	public java.lang.String getObservacoes() {
		return this.observacoes;
	}

	public void setObservacoes(final java.lang.String observacoes) {
		final Object oldValue = this.observacoes;
		this.observacoes = observacoes;
		getChangeSupport().firePropertyChange("observacoes", oldValue, observacoes);
	}

	public java.util.List<PlanejamentoProducaoPlacaBloco> getPlacas() {
		return this.placas;
	}

	public void setPlacas(final java.util.List<PlanejamentoProducaoPlacaBloco> placas) {
		final Object oldValue = this.placas;
		this.placas = placas;
		getChangeSupport().firePropertyChange("placas", oldValue, placas);
	}

	/**
	 * The list is created through setPlacas, so the first add fires a "placas" event; later adds
	 * fire none. The back-reference is set after the add, so a null placa goes into the list
	 * before setLamina throws. No volume is recalculated here.
	 */
	public void addPlaca(final PlanejamentoProducaoPlacaBloco placa) {
		if (this.getPlacas() == null) {
			this.setPlacas(new java.util.ArrayList<PlanejamentoProducaoPlacaBloco>());
		}
		this.getPlacas().add(placa);
		placa.setLamina(this);
	}

	public void removePlaca(final PlanejamentoProducaoPlacaBloco placa) {
		// Throws NullPointerException if no list exists yet. The removed placa keeps its
		// back-reference to this object.
		this.getPlacas().remove(placa);
	}

	public java.util.Date getDtAlteracao() {
		return this.dtAlteracao;
	}

	public void setDtAlteracao(final java.util.Date dtAlteracao) {
		this.dtAlteracao = dtAlteracao;
	}

	public java.lang.String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(final java.lang.String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

	public java.lang.String getFrisar() {
		return this.frisar;
	}

	public void setFrisar(final java.lang.String frisar) {
		final Object oldValue = this.frisar;
		this.frisar = frisar;
		getChangeSupport().firePropertyChange("frisar", oldValue, frisar);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id is hashed, so every instance without an id hashes to 31 (31 * 1 + 0). This
		// stays consistent with equals.
		result = prime * result + ((getIdPlanejamentoProducaoLaminaBloco() == null) ? 0 : getIdPlanejamentoProducaoLaminaBloco().hashCode());

		return result;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof PlanejamentoProducaoLaminaBloco)) {
			return false;
		}
		final PlanejamentoProducaoLaminaBloco castedObj = (PlanejamentoProducaoLaminaBloco) o;
		// Two distinct instances are never equal while either id is null. Unsaved objects
		// therefore compare by identity only, and an id assigned after an object is put into a
		// hash set changes its hash.
		if ((this.getIdPlanejamentoProducaoLaminaBloco() == null) || (castedObj.getIdPlanejamentoProducaoLaminaBloco() == null)) {
			return false;
		} else {
			return this.getIdPlanejamentoProducaoLaminaBloco().equals(castedObj.getIdPlanejamentoProducaoLaminaBloco());
		}
	}

	public int getSeqComponent() {
		return seqComponent;
	}

	public void setSeqComponent(int seqComponent) {
		this.seqComponent = seqComponent;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public java.lang.Double getPercentualBlocoCorrespondente() {
		return percentualBlocoCorrespondente;
	}

	public void setPercentualBlocoCorrespondente(java.lang.Double percentualBlocoCorrespondente) {
		this.percentualBlocoCorrespondente = percentualBlocoCorrespondente;
	}

	@Override
	public void aplicarCopia(PlanejamentoProducaoLaminaBloco origem) {
		this.setDescasque(origem.getDescasque());
		this.setQuantidade(origem.getQuantidade());
		this.setComprimento(origem.getComprimento());
		this.setLargura(origem.getLargura());
		this.setEspessura(origem.getEspessura());
		this.setFrisarLaminas(origem.getFrisarLaminas());
		this.setObservacoes(origem.getObservacoes());
		// The copy always starts uncut: no cut time and status NAO, whatever the source's state.
		this.setDtHrRecorte(null);
		this.setDmRecorteEfetivado(SimNao.NAO);
		// A new list is set instead of clearing the current one, so the old list stays untouched
		// for anyone still holding it.
		this.setPlacas(new ArrayList<>());
		for (PlanejamentoProducaoPlacaBloco placa : origem.getPlacas()) {
			PlanejamentoProducaoPlacaBloco novaPlaca = new PlanejamentoProducaoPlacaBloco();
			// Each child is copied field by field into a new object, and addPlaca then points it
			// at this copy rather than at origem.
			novaPlaca.aplicarCopia(placa);
			this.addPlaca(novaPlaca);
		}
	}

	public void refreshVolumeM3() {
		try {
			// For a value of 6,000,000 from calcularVolume, dividing by 1,000,000,000 gives 0.006,
			// and a quantity of 50 gives 0.3 at three decimals. The division yields cubic metres
			// when the dimensions are in millimetres.
			Double volume = Calculadora.calcularVolume(getComprimento().doubleValue(), getLargura().doubleValue(), getEspessura().doubleValue(), 10);
			volume = Calculadora.dividir(volume, 1000000000, 10);
			volume = Calculadora.multiplicar(volume, getQuantidade(), 3);
			setVolumeM3(volume);
			// Runs only after a successful volume calculation. When a dimension or the quantity is
			// null, the NullPointerException lands in the catch block, volumeM3 becomes 0 and
			// volumeRecortesM3 keeps its old value.
			refreshVolumeRecortesM3();
		} catch (Exception e) {
			setVolumeM3(0D);
		}
	}

	public void refreshVolumeRecortesM3() {
		try {
			Double result = 0D;
			// Each child recomputes its own volume before it is summed, so the total never uses a
			// stale child value. A null list, or any child that throws, resets the whole sum to 0
			// instead of a partial total.
			for (PlanejamentoProducaoPlacaBloco placa : getPlacas()) {
				placa.refreshVolumeM3();
				Double volume = placa.getVolumeM3();
				result = Calculadora.somar(volume, result, 3);
			}
			setVolumeRecortesM3(result);
		} catch (Exception e) {
			setVolumeRecortesM3(0D);
		}
	}

	public Programacao getProgramacao() {
		// Follows descasque through bloco twice and then through the consumption link. A null at
		// any step throws, and nothing here catches it.
		return getDescasque().getBloco().getBloco().getConsumoPrevistoProgramacao().getProgramacao();
	}

	public void refreshDensidade() {
		try {
			// Needs both volumeM3 and pesoLaminasKG to be set first. Any failure, including null
			// input, is swallowed and leaves the previous density unchanged.
			Double densidade = Calculadora.calcularDensidade(this.getVolumeM3(), this.getPesoLaminasKG(), 3);
			this.setDensidadeLaminas(densidade);
		} catch (Throwable e) {
		}
	}

	public String toHtml() {
		// The grouping separator comes from the default locale, so 1500 may print as "1,500" or
		// "1.500". A null quantity or dimension makes DecimalFormat.format throw
		// IllegalArgumentException.
		DecimalFormat format = new DecimalFormat("#,##0");
		String result = DefaultMessages.get("HTML_LAMINA", true, new String[] { format.format(getQuantidade()), format.format(getComprimento()), format.format(getLargura()), format.format(getEspessura()) });
		return result;
	}

	public boolean possuiRecorte() {
		// Returns true at the first child that reports a cut. An empty list gives false, and a
		// null list throws.
		for (PlanejamentoProducaoPlacaBloco placa : getPlacas()) {
			if (placa.possuiRecorte()) {
				return true;
			}
		}
		return false;
	}

	public boolean possuiFrisamento() {
		// A null flag counts as false. The separate frisar string is not consulted.
		return Boolean.TRUE.equals(getFrisarLaminas());
	}

	public java.lang.String getResponsaveisRecorte() {
		return responsaveisRecorte;
	}

	public void setResponsaveisRecorte(java.lang.String responsaveisRecorte) {
		final Object oldValue = this.responsaveisRecorte;
		this.responsaveisRecorte = responsaveisRecorte;
		getChangeSupport().firePropertyChange("responsaveisRecorte", oldValue, responsaveisRecorte);
	}

	public String getDesenho() {
		StringBuilder desenho = new StringBuilder();
		PlanejamentoProducaoBloco bloco = getDescasque().getBloco();
		// The result joins the block size, this item's size and each child's entry. For a
		// 2600x1300 block, a 2500x1200x2 item and children (4, 600, 500) and (2, 1200, 1000), it
		// gives "2600x1300_2500x1200x2_4x600x500&2x1200x1000".
		desenho.append(String.format("%dx%d", bloco.getComprimento(), bloco.getLargura()));
		desenho.append(String.format("_%dx%dx%d", getComprimento(), getLargura(), getEspessura()));
		StringBuilder desenhoPlacas = new StringBuilder();
		for (PlanejamentoProducaoPlacaBloco placa : getPlacas()) {
			// The first child is introduced with "_" and later ones with "&". An empty list adds
			// no child section, and a null Integer prints as "null".
			desenhoPlacas.append(desenhoPlacas.length() > 0 ? "&" : "_");
			desenhoPlacas.append(String.format("%dx%dx%d", placa.getUnidadesPorLamina(), placa.getComprimento(), placa.getLargura()));
		}
		desenho.append(desenhoPlacas);
		return desenho.toString();
	}
}
