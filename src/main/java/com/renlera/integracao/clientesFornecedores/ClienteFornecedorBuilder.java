/*
 * Maps one imported ClienteFornecedorDTO onto a ClienteFornecedor. build looks the record up by
 * its code and creates one when none is found. It then overwrites the fields from the DTO and
 * returns the entity as a single-element list. getNumeroTelefone merges the three phone fields,
 * and the integration parameter supplies the user name recorded as the last modifier.
 */
package com.renlera.integracao.clientesFornecedores;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.PessoaFisicaJuridica;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoClienteFornecedor;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.GrupoClienteFornecedor;
import com.renlera.geral.service.ClienteFornecedorService;
import com.renlera.geral.service.GrupoClienteFornecedorService;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.validation.RenleraValidationResult;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Responsável por construir uma instância de {@link ClienteFornecedor} a partir de um {@link ClienteFornecedorDTO}.
 * <p>
 * Todos os campos do {@link ClienteFornecedor} são atualizados mesmo que o {@link ClienteFornecedorDTO} possua um valor nulo.
 * Se o <code>NM_FANTASIA</code> estiver vazio ficará igual a <code>NM_RAZAO_SOCIAL</code>.
 */
@Service
class ClienteFornecedorBuilder implements BeanFromDTOBuilder<ClienteFornecedorDTO, ClienteFornecedor> {

	@Resource
	protected ClienteFornecedorService clienteFornecedorService;

	@Resource protected GrupoClienteFornecedorService grupoClienteFornecedorService;

	@Override
	public List<ClienteFornecedor> build(final ClienteFornecedorDTO clienteFornecedorDTO,
                                         final AbstractParametroIntegracao parametroIntegracao,
                                         final RenleraValidationResult validationResult) {
		
		// A null result is treated as absent: a new entity is created with the DTO code.
		ClienteFornecedor clienteFornecedor = clienteFornecedorService.getByCdClienteFornecedor(clienteFornecedorDTO.getCodigo(), true);
		
		if (clienteFornecedor == null){
			clienteFornecedor = new ClienteFornecedor();
			clienteFornecedor.setCdClienteFornecedor(clienteFornecedorDTO.getCodigo());
			// DmRecebeFotoCarga is set only on creation, so an existing record keeps its current
			// value.
			clienteFornecedor.setDmRecebeFotoCarga(SimNao.SIM);
		}

		
		// Only an exact "C" gives CLIENTE; any other value, including null or "c", gives
		// FORNECEDOR. Likewise only "J" below gives JURIDICA, and anything else gives FISICA.
		clienteFornecedor.setDmTipoClienteFornecedor("C".equals(clienteFornecedorDTO.getTipoClienteFornecedor()) ? TipoClienteFornecedor.CLIENTE : TipoClienteFornecedor.FORNECEDOR);
		clienteFornecedor.setDmFisicaJuridica("J".equals(clienteFornecedorDTO.getTipoFisicaJuridica()) ? PessoaFisicaJuridica.JURIDICA : PessoaFisicaJuridica.FISICA);
		// Only the integer 1 gives ATIVO; null, 0 or any other number gives INATIVO. Calling
		// equals on the constant keeps a null DTO value from throwing.
		clienteFornecedor.setDmSituacao(new Integer(1).equals(clienteFornecedorDTO.getDmSituacao()) ? AtivoInativo.ATIVO : AtivoInativo.INATIVO);
		clienteFornecedor.setNmFantasia(clienteFornecedorDTO.getNmFantasia());
		clienteFornecedor.setNmRazaoSocial(clienteFornecedorDTO.getNmRazaoSocial());
		
		// This must run after both names are set. A fantasia name of "  " is replaced by the razao
		// social, which may itself be null.
		if (StringUtils.isBlank(clienteFornecedor.getNmFantasia())){
			clienteFornecedor.setNmFantasia(clienteFornecedor.getNmRazaoSocial());
		}
		clienteFornecedor.setNrDocumento(clienteFornecedorDTO.getNrDocumento());
		clienteFornecedor.setTelefone(getNumeroTelefone(clienteFornecedorDTO));
		clienteFornecedor.setEndereco(clienteFornecedorDTO.getEndereco());
		clienteFornecedor.setBairro(clienteFornecedorDTO.getBairro());
		clienteFornecedor.setCidade(clienteFornecedorDTO.getNmCidade());
		clienteFornecedor.setUnidadeFederativa(clienteFornecedorDTO.getNmUF());
		clienteFornecedor.setCep(clienteFornecedorDTO.getCep());
		clienteFornecedor.setPais(clienteFornecedorDTO.getNmPais());
		// The cast requires the parameter to be a ParametroIntegracao; any other subclass throws
		// ClassCastException.
		final String nmUsuarioAlteracao = ((ParametroIntegracao)parametroIntegracao).getUsuarioImportacaoClientesFornecedores().getNmUsuario();
		clienteFornecedor.setNmUsuarioAlteracao(nmUsuarioAlteracao);
		// The group is set only when both code and name are non-null. Otherwise an existing record
		// keeps its old group.
		if (clienteFornecedorDTO.getCdGrupo() != null && clienteFornecedorDTO.getNmGrupo() != null)
		{
			GrupoClienteFornecedor grupo = grupoClienteFornecedorService.getOrCreate(clienteFornecedorDTO.getCdGrupo(), clienteFornecedorDTO.getNmGrupo());
			// The description is overwritten with the DTO name even when an existing group is
			// returned.
			grupo.setDescricao(clienteFornecedorDTO.getNmGrupo());
			clienteFornecedor.setGrupo(grupo);
		}
		return Arrays.asList(clienteFornecedor);
	}

	/**
	 * Joins the non-blank phones with " / ". Example: "111", "", "999" gives "111 / 999", and "",
	 * "222", "333" gives "222 / 333".
	 */
	private String getNumeroTelefone(ClienteFornecedorDTO clienteFornecedorDTO){
		StringBuilder result = new StringBuilder();
		
		// defaultString only turns null into "", so a whitespace-only first phone is kept and
		// counts as content. For example, "  " and "222" give "   / 222".
		result.append(StringUtils.defaultString(clienteFornecedorDTO.getNrTelefone()));
		
		if (StringUtils.isNotBlank(clienteFornecedorDTO.getNrTelefone2())){
			result.append(result.length() > 0 ? " / " : "");
			result.append(clienteFornecedorDTO.getNrTelefone2());
		}
		
		if (StringUtils.isNotBlank(clienteFornecedorDTO.getNrCelular())){
			result.append(result.length() > 0 ? " / " : "");
			result.append(clienteFornecedorDTO.getNrCelular());
		}
		
		if (clienteFornecedorDTO.getCodigo().equals(11910)) {
			System.out.println("");
		}
		
		return result.toString();
	}
}
