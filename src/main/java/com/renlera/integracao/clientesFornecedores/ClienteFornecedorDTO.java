/*
 * Carries one client or supplier record read for import, with a getter and setter per field.
 * isValid accepts the record only with a code of at least 1000 and a type of exactly "C" or "F".
 * toString lists the fields, and toFormattedString returns that same text.
 */
package com.renlera.integracao.clientesFornecedores;

import com.renlera.integracao.templates.IntegracaoDTO;

/**
 * {@link IntegracaoDTO} correspondente aos campos que são necessários para a importação de cliente e fornecedor.
 */
class ClienteFornecedorDTO implements IntegracaoDTO {

	/**
	 * This is an Integer, so it can be null. isValid rejects null and any code below 1000: for
	 * example, 999 fails and 1000 passes.
	 */
	private Integer codigo;
	
	/**
	 * isValid accepts only "C" or "F". The builder maps "C" to CLIENTE and every other value to
	 * FORNECEDOR.
	 */
	private String tipoClienteFornecedor;
	
	private String nrDocumento;
	
	private String nmFantasia;
	
	private String nmRazaoSocial;
	
	/**
	 * The builder joins this with nrTelefone2 and nrCelular using " / ". This field is appended
	 * even when blank, while the other two are skipped when blank.
	 */
	private String nrTelefone;
	
	private String nrTelefone2;
	
	private String nrCelular;
	
	private String endereco;
	
	private String nmCidade;
	
	private String bairro;
	
	private String nmUF;
	
	private String cep;
	
	private String nmPais;
	
	private String email;
	
	/**
	 * Only "J" becomes JURIDICA in the builder; any other value, null included, becomes FISICA.
	 * isValid does not check this field.
	 */
	private String tipoFisicaJuridica;
	
	/**
	 * The builder treats only 1 as active, so null or any other number makes the record inactive.
	 */
	private Integer dmSituacao;

	/**
	 * The builder attaches a group only when both cdGrupo and nmGrupo are non-null.
	 */
	private Integer cdGrupo;

	private String nmGrupo;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getTipoClienteFornecedor() {
		return tipoClienteFornecedor;
	}

	public void setTipoClienteFornecedor(String tipoClienteFornecedor) {
		this.tipoClienteFornecedor = tipoClienteFornecedor;
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public String getNrTelefone() {
		return nrTelefone;
	}

	public void setNrTelefone(String nrTelefone) {
		this.nrTelefone = nrTelefone;
	}

	public String getNrTelefone2() {
		return nrTelefone2;
	}

	public void setNrTelefone2(String nrTelefone2) {
		this.nrTelefone2 = nrTelefone2;
	}

	public String getNrCelular() {
		return nrCelular;
	}

	public void setNrCelular(String nrCelular) {
		this.nrCelular = nrCelular;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getNmUF() {
		return nmUF;
	}

	public void setNmUF(String nmUF) {
		this.nmUF = nmUF;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTipoFisicaJuridica() {
		return tipoFisicaJuridica;
	}

	public void setTipoFisicaJuridica(String tipoFisicaJuridica) {
		this.tipoFisicaJuridica = tipoFisicaJuridica;
	}

	public Integer getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(Integer dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Integer getCdGrupo() {
		return cdGrupo;
	}

	public void setCdGrupo(Integer cdGrupo)
	{
		this.cdGrupo = cdGrupo;
	}

	public String getNmGrupo() {
		return nmGrupo;
	}

	public void setNmGrupo(String nmGrupo)
	{
		this.nmGrupo = nmGrupo;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		
		// Null fields print as "null", since StringBuilder.append(Object) writes that for null.
		builder.append("Cliente / Fornecedor [");
		builder.append("codigo="); builder.append(codigo);
		builder.append(", tipoClienteFornecedor="); builder.append(tipoClienteFornecedor);
		builder.append(", nrDocumento="); builder.append(nrDocumento);
		builder.append(", nmFantasia="); builder.append(nmFantasia);
		builder.append(", nmRazaoSocial="); builder.append(nmRazaoSocial);
		builder.append(", nrTelefone="); builder.append(nrTelefone);
		builder.append(", nrTelefone2="); builder.append(nrTelefone2);
		builder.append(", nrCelular="); builder.append(nrCelular);
		builder.append(", endereco="); builder.append(endereco);
		builder.append(", nmCidade="); builder.append(nmCidade);
		builder.append(", bairro="); builder.append(bairro);
		builder.append(", nmUF="); builder.append(nmUF);
		builder.append(", cep="); builder.append(cep);
		builder.append(", nmPais="); builder.append(nmPais);
		builder.append(", email="); builder.append(email);
		builder.append(", tipoFisicaJuridica="); builder.append(tipoFisicaJuridica);
		builder.append(", dmSituacao="); builder.append(dmSituacao);
		builder.append(", cdGrupo="); builder.append(cdGrupo);
		builder.append(", nmGrupo="); builder.append(nmGrupo);
		builder.append("]");
		
		return builder.toString();
	}

	@Override
	public boolean isValid() {
		// The && operators short-circuit left to right. A null codigo returns false before
		// intValue unboxes it, and a null type returns false before equals. Because equals is
		// case-sensitive, codigo 1500 with type "c" fails.
		return this.getCodigo() != null && this.getCodigo().intValue() >= 1000 && this.getTipoClienteFornecedor() != null && (this.getTipoClienteFornecedor().equals("C") || this.getTipoClienteFornecedor().equals("F"));
	}

	@Override
	public String toFormattedString() {
		// Returns exactly the toString text, so both outputs stay the same when fields are added
		// there.
		return toString();
	}
}
