/*
 * Record of one remote execution setup: the owning Empresa, a title and description, the file name
 * to run, and who last ran it and when, plus audit fields for the last change. Most setters report
 * their change to registered PropertyChangeListeners through a shared PropertyChangeSupport, so
 * bound views can follow edits; the two audit setters do not. Identity for equals and hashCode
 * rests only on idIntegracaoRemotaSiger.
 */
package com.renlera.integracao.remote.model;

import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class IntegracaoRemotaSiger implements Serializable {

	private Integer idIntegracaoRemotaSiger;
	private Empresa empresa;
	private String titulo;
	private String descricao;
    private String nomeArquivo;
    private String nmUsuarioUltimaExecucao;
    /**
     * Set by the service just before each remote run, together with nmUsuarioUltimaExecucao.
     */
    private LocalDateTime dtHrUltimaExecucao;

    /**
     * Audit fields: their setters change the value silently, with no property event.
     */
    private Date dtAlteracao;
    private String nmUsuarioAlteracao;
    
    /**
     * Created per instance with this bean as the event source; each bound setter below fires
     * through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }
	
	public Integer getIdIntegracaoRemotaSiger() {
		return idIntegracaoRemotaSiger;
	}

	public void setIdIntegracaoRemotaSiger(Integer idIntegracaoRemotaSiger) {
		// The old value is captured before assignment so listeners receive both values;
		// PropertyChangeSupport sends no event when old and new are equal and non-null.
		Object oldValue = this.idIntegracaoRemotaSiger;
    	this.idIntegracaoRemotaSiger = idIntegracaoRemotaSiger;
        changeSupport.firePropertyChange("idIntegracaoRemotaSiger", oldValue, idIntegracaoRemotaSiger);
		
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
    	this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);		
	}
	
	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		Object oldValue = this.titulo;
    	this.titulo = titulo;
        changeSupport.firePropertyChange("titulo", oldValue, titulo);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
    	this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		Object oldValue = this.nomeArquivo;
    	this.nomeArquivo = nomeArquivo;
        changeSupport.firePropertyChange("nomeArquivo", oldValue, nomeArquivo);
	}

	public String getNmUsuarioUltimaExecucao() {
		return nmUsuarioUltimaExecucao;
	}

	public void setNmUsuarioUltimaExecucao(String nmUsuarioUltimaExecucao) {
		Object oldValue = this.nmUsuarioUltimaExecucao;
    	this.nmUsuarioUltimaExecucao = nmUsuarioUltimaExecucao;
        changeSupport.firePropertyChange("nmUsuarioUltimaExecucao", oldValue, nmUsuarioUltimaExecucao);
	}

	public LocalDateTime getDtHrUltimaExecucao() {
		return dtHrUltimaExecucao;
	}

	public void setDtHrUltimaExecucao(LocalDateTime dtHrUltimaExecucao) {
		Object oldValue = this.dtHrUltimaExecucao;
    	this.dtHrUltimaExecucao = dtHrUltimaExecucao;
        changeSupport.firePropertyChange("dtHrUltimaExecucao", oldValue, dtHrUltimaExecucao);
	}

	
	public Date getDtAlteracao() {
		return dtAlteracao;
	}

	public void setDtAlteracao(Date dtAlteracao) {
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
        // The hash depends only on the id. A null id gives 31 (31*1+0), and id 5 gives 31*1+5 =
        // 36.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getIdIntegracaoRemotaSiger() == null) ? 0 : getIdIntegracaoRemotaSiger().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof IntegracaoRemotaSiger))
            return false;
        IntegracaoRemotaSiger castedObj = (IntegracaoRemotaSiger) o;
        // Two beans with a null id are never equal unless they are the same reference, so unsaved
        // instances stay distinct; otherwise ids are compared with Integer.equals.
        if ((this.getIdIntegracaoRemotaSiger() == null) || (castedObj.getIdIntegracaoRemotaSiger() == null)) {
            return false;
        } else {
            return (this.getIdIntegracaoRemotaSiger().equals(castedObj.getIdIntegracaoRemotaSiger()));
        }
    }
}
