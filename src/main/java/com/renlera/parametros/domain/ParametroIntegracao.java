/*
 * Holds the integration settings. For each of five import or maintenance jobs it keeps a directory
 * URL string and the Usuario tied to that job, plus an IP string for a remote executor. Each
 * setter saves the previous value, assigns the new one and then fires a property change through
 * the inherited changeSupport. The event name is a string equal to the field name, so listeners
 * receive the old and new value of every change.
 */
package com.renlera.parametros.domain;

import com.renlera.sistema.domain.Usuario;

public class ParametroIntegracao extends AbstractParametroIntegracao {

    /**
     * Fields come in pairs by job, a directory URL and a user; ParametroIntegracaoDAO initializes
     * only the Usuario half of each pair.
     */
    private String urlDiretorioImportacaoClientesFornecedores;
    private Usuario usuarioImportacaoClientesFornecedores;
    
    private String urlDiretorioImportacaoContatos;
    private Usuario usuarioImportacaoContatos;
    
    private String urlDiretorioImportacaoProdutos;
    private Usuario usuarioImportacaoProdutos;
    
    private String urlDiretorioManutencaoItemRequisicaoMaterial;
    private Usuario usuarioManutencaoItemRequisicaoMaterial;
    
    private String urlDiretorioImportacaoPontoFuncionarios;
    private Usuario usuarioImportacaoPontoFuncionarios;
    
    /**
     * This is stored as a free-form string; nothing in this class checks its format.
     */
    private String ipExecutorRemotoSiger;

    
    public String getUrlDiretorioImportacaoClientesFornecedores() {
        return urlDiretorioImportacaoClientesFornecedores;
    }

    /**
     * This setter sets the pattern the others follow: read the old value, assign, fire. Firing
     * after the assignment means a listener that calls the getter already sees the new value.
     */
    public void setUrlDiretorioImportacaoClientesFornecedores(
	    String urlDiretorioImportacaoClientesFornecedores) {
	// Declared as Object because it is only passed on as the old value of the event.
	Object oldValue = this.urlDiretorioImportacaoClientesFornecedores;
        this.urlDiretorioImportacaoClientesFornecedores = urlDiretorioImportacaoClientesFornecedores;
        // The literal must stay equal to the field name. If the field is renamed without changing
        // this string, listeners registered for the new name receive nothing.
        changeSupport.firePropertyChange("urlDiretorioImportacaoClientesFornecedores", oldValue, urlDiretorioImportacaoClientesFornecedores);
    }

    public Usuario getUsuarioImportacaoClientesFornecedores() {
        return usuarioImportacaoClientesFornecedores;
    }

    public void setUsuarioImportacaoClientesFornecedores(
	    Usuario usuarioImportacaoClientesFornecedores) {
	// The old user must be captured before the assignment; read afterwards, the new user would be
	// sent as both the old and the new value.
	Object oldValue = this.usuarioImportacaoClientesFornecedores;
        this.usuarioImportacaoClientesFornecedores = usuarioImportacaoClientesFornecedores;
        changeSupport.firePropertyChange("usuarioImportacaoClientesFornecedores", oldValue, usuarioImportacaoClientesFornecedores);
    }

    public String getUrlDiretorioImportacaoContatos() {
        return urlDiretorioImportacaoContatos;
    }

    public void setUrlDiretorioImportacaoContatos(
	    String urlDiretorioImportacaoContatos) {
	// As above, a null argument is accepted and stored; no check precedes the assignment.
	Object oldValue = this.urlDiretorioImportacaoContatos;
        this.urlDiretorioImportacaoContatos = urlDiretorioImportacaoContatos;
        changeSupport.firePropertyChange("urlDiretorioImportacaoContatos", oldValue, urlDiretorioImportacaoContatos);
    }

    public Usuario getUsuarioImportacaoContatos() {
        return usuarioImportacaoContatos;
    }

    public void setUsuarioImportacaoContatos(Usuario usuarioImportacaoContatos) {
	Object oldValue = this.usuarioImportacaoContatos;
        this.usuarioImportacaoContatos = usuarioImportacaoContatos;
        changeSupport.firePropertyChange("usuarioImportacaoContatos", oldValue, usuarioImportacaoContatos);
    }

    public String getUrlDiretorioImportacaoProdutos() {
        return urlDiretorioImportacaoProdutos;
    }

    public void setUrlDiretorioImportacaoProdutos(
	    String urlDiretorioImportacaoProdutos) {
	// Same read, assign and fire order as every other setter in the class.
	Object oldValue = this.urlDiretorioImportacaoProdutos;
        this.urlDiretorioImportacaoProdutos = urlDiretorioImportacaoProdutos;
        changeSupport.firePropertyChange("urlDiretorioImportacaoProdutos", oldValue, urlDiretorioImportacaoProdutos);
    }

    public Usuario getUsuarioImportacaoProdutos() {
        return usuarioImportacaoProdutos;
    }

    public void setUsuarioImportacaoProdutos(Usuario usuarioImportacaoProdutos) {
	Object oldValue = this.usuarioImportacaoProdutos;
        this.usuarioImportacaoProdutos = usuarioImportacaoProdutos;
        changeSupport.firePropertyChange("usuarioImportacaoProdutos", oldValue, usuarioImportacaoProdutos);
    }

    public String getUrlDiretorioManutencaoItemRequisicaoMaterial() {
        return urlDiretorioManutencaoItemRequisicaoMaterial;
    }

    public void setUrlDiretorioManutencaoItemRequisicaoMaterial(
	    String urlDiretorioManutencaoItemRequisicaoMaterial) {
	// The event carries the exact object passed in, not a copy made by this class.
	Object oldValue = this.urlDiretorioManutencaoItemRequisicaoMaterial;
        this.urlDiretorioManutencaoItemRequisicaoMaterial = urlDiretorioManutencaoItemRequisicaoMaterial;
        changeSupport.firePropertyChange("urlDiretorioManutencaoItemRequisicaoMaterial", oldValue, urlDiretorioManutencaoItemRequisicaoMaterial);
    }

    public Usuario getUsuarioManutencaoItemRequisicaoMaterial() {
        return usuarioManutencaoItemRequisicaoMaterial;
    }

    public void setUsuarioManutencaoItemRequisicaoMaterial(
	    Usuario usuarioManutencaoItemRequisicaoMaterial) {
	// Only the reference is compared and swapped here; the Usuario object itself is not changed.
	Object oldValue = this.usuarioManutencaoItemRequisicaoMaterial;
        this.usuarioManutencaoItemRequisicaoMaterial = usuarioManutencaoItemRequisicaoMaterial;
        changeSupport.firePropertyChange("usuarioManutencaoItemRequisicaoMaterial", oldValue, usuarioManutencaoItemRequisicaoMaterial);
    }

    public String getUrlDiretorioImportacaoPontoFuncionarios() {
        return urlDiretorioImportacaoPontoFuncionarios;
    }

    public void setUrlDiretorioImportacaoPontoFuncionarios(
	    String urlDiretorioImportacaoPontoFuncionarios) {
	// The previous URL is kept only long enough to hand it to the event.
	Object oldValue = this.urlDiretorioImportacaoPontoFuncionarios;
        this.urlDiretorioImportacaoPontoFuncionarios = urlDiretorioImportacaoPontoFuncionarios;
        changeSupport.firePropertyChange("urlDiretorioImportacaoPontoFuncionarios", oldValue, urlDiretorioImportacaoPontoFuncionarios);
    }

    public Usuario getUsuarioImportacaoPontoFuncionarios() {
        return usuarioImportacaoPontoFuncionarios;
    }

    public void setUsuarioImportacaoPontoFuncionarios(
	    Usuario usuarioImportacaoPontoFuncionarios) {
	// This is the last user field; it matches the last call in ParametroIntegracaoDAO.initialize.
	Object oldValue = this.usuarioImportacaoPontoFuncionarios;
        this.usuarioImportacaoPontoFuncionarios = usuarioImportacaoPontoFuncionarios;
        changeSupport.firePropertyChange("usuarioImportacaoPontoFuncionarios", oldValue, usuarioImportacaoPontoFuncionarios);
    }

    public String getIpExecutorRemotoSiger() {
        return ipExecutorRemotoSiger;
    }

    public void setIpExecutorRemotoSiger(String ipExecutorRemotoSiger) {
	// This is the eleventh setter. Like the others, it fires under a name equal to its field's
	// name, here ipExecutorRemotoSiger.
	Object oldValue = this.ipExecutorRemotoSiger;
        this.ipExecutorRemotoSiger = ipExecutorRemotoSiger;
        changeSupport.firePropertyChange("ipExecutorRemotoSiger", oldValue, ipExecutorRemotoSiger);
    }

}
