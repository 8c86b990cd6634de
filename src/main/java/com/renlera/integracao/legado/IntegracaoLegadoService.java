/*
 * Serves calls from the legacy system. It serializes employees, open work records and programacoes
 * into delimited strings, opens and closes work records, records produced quantities and adjusts
 * planned ones, and stores temperature and micropanel injection readings. The production methods
 * first run IntegracaoLegadoDTOLoader.load and then read the resolved OperacaoProgramacao from the
 * DTO. Records written here carry the change user name "legado".
 */
package com.renlera.integracao.legado;

import com.renlera.apontamento.domain.Apontamento;
import com.renlera.apontamento.domain.ApontamentoFuncionarioDTO;
import com.renlera.apontamento.service.ApontamentoFacade;
import com.renlera.apontamento.service.ApontamentoService;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.OperacaoAritmetica;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoProgramacao;
import com.renlera.geral.domain.Temperatura;
import com.renlera.geral.service.TemperaturaService;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.InjecaoMicropainel;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.service.ApontamentoProducaoService;
import com.renlera.pcp.service.CalculadoraDesempenhoApontamentoProducao;
import com.renlera.pcp.service.DesempenhoApontamentoProducao;
import com.renlera.pcp.service.InjecaoMicropainelService;
import com.renlera.pcp.service.ProgramacaoService;
import com.renlera.pcp.service.QuantidadeProduzidaOperacaoProgramacaoService;
import com.renlera.rh.domain.Funcionario;
import com.renlera.rh.service.FuncionarioService;
import com.renlera.sistema.domain.Usuario;
import com.renlera.util.BCBeanUtils;

import java.util.List;
import java.util.Scanner;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IntegracaoLegadoService {
	
	@Resource
	private FuncionarioService funcionarioService;
	
	@Resource
	private ApontamentoService apontamentoService;

	@Resource
	private ApontamentoFacade apontamentoFacade;
	
	@Resource
	private IntegracaoLegadoDAO integracaoLegadoDAO;
	
	@Resource
	private TemperaturaService temperaturaService;
	
	@Resource
	private QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;
	
	@Resource
	private CalculadoraDesempenhoApontamentoProducao calculadoraDesempenhoApontamentoProducao;
	
	@Resource
	private ApontamentoProducaoService apontamentoProducaoService;

	@Resource
	private IntegracaoLegadoDTOLoader integracaoLegadoDTOLoader;
	
	@Resource
	private ProgramacaoService programacaoService;
	
	@Resource
	private InjecaoMicropainelService injecaoMicropainelService;

	/**
	 * Builds one NOME:senhaLegado;idFuncionario|nivel> entry per active employee with a user, with
	 * the user name upper-cased. For example, user "ana" with id 7 gives "ANA:", the legacy
	 * password, ";7|", the level and ">". No employees gives an empty string.
	 */
	public String getFuncionariosApontaveisString(){
		StringBuilder result = new StringBuilder();
		List<Funcionario> funcionarios = funcionarioService.getFuncionariosAtivosComUsuario();
		for (Funcionario funcionario : funcionarios) {
			Usuario usuario = funcionario.getUsuario();
			result.append(usuario.getNmUsuario().toUpperCase()).append(":")
				.append(usuario.getSenhaSistemaLegado()).append(";")
				.append(funcionario.getIdFuncionario()).append("|")
				.append(usuario.getNivelUsuarioSistemaLegado()).append(">");
		}
		return result.toString();
	}
	
	@Transactional
	public void iniciarNovoApontamento(IntegracaoLegadoDTO dto) {
		ApontamentoProducao apontamentoAbertura = new ApontamentoProducao();
		
		integracaoLegadoDTOLoader.load(dto);
		OperacaoProgramacao operacaoProgramacao = dto.getOperacaoProgramacao();
		
		apontamentoAbertura.setOperacao(operacaoProgramacao.getOperacaoProducao());
		apontamentoAbertura.setProgramacao(operacaoProgramacao.getProgramacao());
		
		Funcionario funcionario = integracaoLegadoDAO.loadFuncionario(dto.getCodPessoa());
		Apontamento apontamentoEncerramento = getApontamentoEmAberto(funcionario);

		initialize(apontamentoEncerramento);
		
		// When the open record already targets the same OperacaoProgramacao, nothing is saved, so
		// repeated calls leave it running. A null open record fails instanceof and goes on to the
		// save.
		if (apontamentoEncerramento instanceof ApontamentoProducao) {
			ApontamentoProducao apontamentoProducao = (ApontamentoProducao) apontamentoEncerramento;
			if (apontamentoProducao.getOperacaoProgramacao().equals(operacaoProgramacao)) {
				return;
			}
		}
		
		ApontamentoFuncionarioDTO apontamentoFuncionarioDTO = new ApontamentoFuncionarioDTO();
		apontamentoFuncionarioDTO.setNmUsuarioAlteracao("legado");
		apontamentoFuncionarioDTO.setFuncionario(funcionario);
		apontamentoFuncionarioDTO.setApontamentoEncerramento(apontamentoEncerramento);
		apontamentoFuncionarioDTO.setApontamentoAbertura(apontamentoAbertura);
		
		apontamentoFacade.save(apontamentoFuncionarioDTO);
	}
	
	private void initialize(Apontamento apontamento) {
		apontamentoFacade.initialize(apontamento);
	}

	/**
	 * Looks up the open record by id alone, through a Funcionario carrying only idFuncionario.
	 */
	protected Apontamento getApontamentoEmAberto(Integer idFuncionario) {
		Funcionario funcionario = new Funcionario();
		funcionario.setIdFuncionario(idFuncionario);
		
		return getApontamentoEmAberto(funcionario);
	}
	
	private Apontamento getApontamentoEmAberto(Funcionario funcionario) {
		return apontamentoService.getApontamentoAberto(funcionario);
	}
	
	/**
	 * Produces id:nomeUsuario;senha| entries. The leading space keeps the result non-empty, so no
	 * open records gives " ".
	 */
	public String getFuncionariosComApontamentoEmAbertoString(IntegracaoLegadoDTO dto) {
		StringBuilder result = new StringBuilder();
		result.append(" ");
		List<ApontamentoProducao> apontamentos = integracaoLegadoDAO.queryApontamentosEmAberto(dto);
		for (Apontamento apontamento : apontamentos) {
			
			result.append(apontamento.getIdApontamento()).append(":")
				  .append(apontamento.getFuncionario().getUsuario().getNmUsuario()).append(";")
				  .append("senha") // valor fixo no lugar da senha
				  .append("|");
			
		}
		return result.toString();
	}
	
	@Transactional
	public void encerrarApontamento(Long idApontamento){
		Apontamento apontamento = integracaoLegadoDAO.getApontamento(idApontamento);
		
		initialize(apontamento);
		
		ApontamentoFuncionarioDTO dto = new ApontamentoFuncionarioDTO();
		dto.setFuncionario(apontamento.getFuncionario());
		dto.setNmUsuarioAlteracao("legado");
		dto.setApontamentoEncerramento(apontamento);
		apontamentoFacade.save(dto);
	}
	
	public Integer getUltimaTemperaturaMedida(String localMedicao){
		
		// The latest reading up to now is taken. When there is none, -150 is returned instead of
		// null; otherwise intValue drops the fraction, so 21.8 gives 21.
		Temperatura temperatura = temperaturaService.getUltimaTemperatura(localMedicao, new LocalDateTime());
		
		if (temperatura == null){
			return -150;
		}
		
		return temperatura.getValorMedicao().intValue();
	}
	
	@Transactional
	public void inserirQuantidadeProduzidaOperacaoProgramacao(IntegracaoLegadoDTO dto){
		
		integracaoLegadoDTOLoader.load(dto);
		OperacaoProducao operacaoProducao = dto.getOperacaoProgramacao().getOperacaoProducao();
		
		QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida = new QuantidadeProduzidaOperacaoProgramacao();
		quantidadeProduzida.setDtHrProducao(new LocalDateTime());
		quantidadeProduzida.setFuncionario(integracaoLegadoDAO.loadFuncionario(dto.getCodPessoa()));
		quantidadeProduzida.setOperacao(operacaoProducao);
		quantidadeProduzida.setProgramacao(dto.getOperacaoProgramacao().getProgramacao());
		quantidadeProduzida.setQuantidadePrincipal(dto.getQuantidadePrimaria());
		quantidadeProduzida.setObservacoes(dto.getObservacoes());
		quantidadeProduzida.setNmUsuarioAlteracao("legado");
		// The secondary quantity is copied only when the operation has a secondary work unit;
		// otherwise it stays unset.
		if (operacaoProducao.getUnidadeTrabalhoSecundaria() != null){
			quantidadeProduzida.setQuantidadeSecundaria(dto.getQuantidadeSecundaria());
		}
		
		quantidadeProduzidaOperacaoProgramacaoService.save(quantidadeProduzida);
		
		// For block production, the same primary quantity is also added to the planned quantity of
		// four adjunct sectors.
		if (dto.isProducaoBlocos()){
			int[] setoresAdjuntos = new int[]{IntegracaoLegadoConstants.COD_SETOR_LIMPEZA_SACOS_BLOCOS, IntegracaoLegadoConstants.COD_SETOR_PESAGEM_EMPILHAMENTO_BLOCOS, IntegracaoLegadoConstants.COD_SETOR_PREPARACAO_LIMPEZA_BLOCOS, IntegracaoLegadoConstants.COD_SETOR_PREPARACAO_PAPEL_BLOCOS};
			for (int codSetor : setoresAdjuntos) {
				// Each sector gets its own clone set to SOMAR. Clearing bateria makes the loader
				// resolve by sector rather than by bateria.
				IntegracaoLegadoDTO dtoSetorAdjunto = (IntegracaoLegadoDTO)BCBeanUtils.clone(dto);
				dtoSetorAdjunto.setDmOperacaoAlteracaoQuantidade(OperacaoAritmetica.SOMAR);
				dtoSetorAdjunto.setCodSetor(codSetor);
				dtoSetorAdjunto.setBateria(null);
				dtoSetorAdjunto.setCodProgramacao(null);
				alterarQuantidadeProduzir(dtoSetorAdjunto);
			}
		}
	}
	
	/**
	 * Returns null without loading when no sector code is given.
	 */
	public DesempenhoApontamentoProducao getDesempenho(IntegracaoLegadoDTO dto) {
		
		if (dto.getCodSetor() == null){
			return null;
		}
		
		integracaoLegadoDTOLoader.load(dto);
		
		DesempenhoApontamentoProducao desempenhoOperacao = calculadoraDesempenhoApontamentoProducao.calcular(dto.getOperacaoProgramacao(), null);
		return desempenhoOperacao;
	}
	
	public OperacaoProgramacao getPrevisaoOperacaoProgramacao(IntegracaoLegadoDTO dto){
		
		if (dto.getCodSetor() == null){
			return null;
		}
		
		integracaoLegadoDTOLoader.load(dto);
		
		OperacaoProgramacao operacaoProgramacao = dto.getOperacaoProgramacao();
		DesempenhoApontamentoProducao desempenhoOperacao = calculadoraDesempenhoApontamentoProducao.calcular(operacaoProgramacao, null);
		// Both the performance and the count of open records are set on tempos before refresh runs
		// with the current time.
		operacaoProgramacao.getTempos().setDesempenhoOperacao(desempenhoOperacao);
		
		int quantidadeApontamentosAbertos = apontamentoProducaoService.getQuantidadeApontamentosAbertos(operacaoProgramacao);
		operacaoProgramacao.getTempos().setQuantidadeApontamentosAbertosNaOperacao(quantidadeApontamentosAbertos);
		operacaoProgramacao.getTempos().refresh(new LocalDateTime());
		
		return operacaoProgramacao;
	}

	@Transactional
	public void alterarQuantidadeProduzir(IntegracaoLegadoDTO dto) {
		integracaoLegadoDTOLoader.load(dto);
		OperacaoProgramacao operacaoProgramacao = dto.getOperacaoProgramacao();
		
		// For block production with nothing resolved, a new programacao is created with one
		// operation at quantity 0, so the first change starts from zero.
		if (dto.isProducaoBlocos() && operacaoProgramacao == null){
			operacaoProgramacao = gerarNovaProgramacaoProducaoBlocos(dto);
		}
		
		// Only SOMAR adds; any other value, null included, subtracts.
		if (OperacaoAritmetica.SOMAR == dto.getDmOperacaoAlteracaoQuantidade()){
			operacaoProgramacao.somarQuantidadePrincipal(dto.getQuantidadePrimaria());
		} else {
			operacaoProgramacao.subtrairQuantidadePrincipal(dto.getQuantidadePrimaria());
		}
		operacaoProgramacao.setNmUsuarioAlteracao("legado");
		programacaoService.save(operacaoProgramacao);
	}

	/**
	 * Builds an active, fully approved NORMAL programacao for the blocks sector holding one
	 * unblocked operation for the DTO's bateria. Saving the programacao saves the operation added
	 * to it.
	 */
	private OperacaoProgramacao gerarNovaProgramacaoProducaoBlocos(IntegracaoLegadoDTO dto) {
		Programacao programacao = new Programacao();
		programacao.setEmpresa(integracaoLegadoDAO.loadEmpresaBulltrade());
		programacao.setCliente(integracaoLegadoDAO.loadClienteBulltrade());
		programacao.setClienteFaturamento(integracaoLegadoDAO.loadClienteBulltrade());
		programacao.setSetorProducao(integracaoLegadoDAO.loadSetorBlocos());
		programacao.setDtAbertura(dto.getData());
		programacao.setDmSituacao(AtivoInativo.ATIVO);
		programacao.setDmAprovacaoFinanceira(SimNao.SIM);
		programacao.setDmAprovacaoFiscal(SimNao.SIM);
		programacao.setDmAprovacaoTecnica(SimNao.SIM);
		programacao.setDmNecessitaDespacho(SimNao.NAO);
		programacao.setDmTipoProgramacao(TipoProgramacao.NORMAL);
		programacao.setNmUsuarioAlteracao("legado");
		
		// Batteries up to 2 keep their number and higher ones share "+": bateria 1 gives "BATERIA
		// 1" and 5 gives "BATERIA +". bateria must be non-null, since <= unboxes it.
		String txDescricao = "BATERIA " + (dto.getBateria() <= 2 ? dto.getBateria() : "+");
		programacao.setTxDescricao(txDescricao);
		
		OperacaoProgramacao operacaoProgramacao = new OperacaoProgramacao();
		operacaoProgramacao.setOperacaoProducao(integracaoLegadoDAO.loadOperacaoProducaoBlocosBateria(dto.getBateria()));
		operacaoProgramacao.setDmBloqueadaPrincipal(SimNao.NAO);
		operacaoProgramacao.setDmBloqueadaSecundaria(SimNao.NAO);
		operacaoProgramacao.setQuantidadePrincipal(0.0);
		operacaoProgramacao.setQuantidadeSecundaria(0.0);
		operacaoProgramacao.setNmUsuarioAlteracao("legado");
		
		programacao.add(operacaoProgramacao);
		programacaoService.save(programacao);
		return operacaoProgramacao;
	}
	
	/**
	 * Lists idProgramacao:cdProgramacao| entries, or "<NENHUM REGISTRO>" when the query returns
	 * none.
	 */
	public String getProgramacoesFromSetorLegadoString(Integer codSetor) {
		List<Programacao> programacoes = integracaoLegadoDAO.queryProgramacoesFromSetorLegado(codSetor);
		StringBuilder result = new StringBuilder();
		for (Programacao programacao : programacoes) {
			result.append(programacao.getIdProgramacao()).append(":")
				.append(programacao.getCdProgramacao()).append("|");
		}
		
		if (result.length() == 0){
			result.append("<NENHUM REGISTRO>");
		}
		return result.toString();
	}
	
	public String getProgramacoesFromAreaLegadoString(String codArea) {
		// COD_AREA_INJECAO_TELHAS maps to sector 4 and COD_AREA_PLACAS to
		// COD_SETOR_DESCASQUE_BLOCOS. Any other code, null included, gives "<ERRO>".
		if (IntegracaoLegadoConstants.COD_AREA_INJECAO_TELHAS.equals(codArea)){
			return getProgramacoesFromSetorLegadoString(4);
		} 
		if (IntegracaoLegadoConstants.COD_AREA_PLACAS.equals(codArea)){
			return getProgramacoesFromSetorLegadoString(IntegracaoLegadoConstants.COD_SETOR_DESCASQUE_BLOCOS);
		} 
		return "<ERRO>";
	}
	
	@Transactional
	public void inserirTemperatura(String origem, Double valor){
		Temperatura temperatura = new Temperatura();
		temperatura.setDtHrMedicao(new LocalDateTime());
		temperatura.setLocalMedicao(origem);
		temperatura.setValorMedicao(valor);
		temperatura.setNmUsuarioAlteracao("legado");
		
		temperaturaService.save(temperatura);
	}
	
	@Transactional
	public void inserirInjecoesMicropaineis(String injecoes){
		// Date and time are read once, so every injection saved in this call shares one timestamp.
		LocalDate data = new LocalDate();
		LocalTime hora = new LocalTime();
		
		// Injeções separadas por '_'
		try (Scanner scanner = new Scanner(injecoes)){
			scanner.useDelimiter("_");
			while (scanner.hasNext()){
				String injecaoMicropainelAsString = scanner.next();
				// Each '_'-separated token is parsed by the InjecaoMicropainel constructor and
				// saved on its own. An empty input saves nothing.
				InjecaoMicropainel injecao = new InjecaoMicropainel(injecaoMicropainelAsString);
				injecao.setNmUsuarioAlteracao("legado");
				injecao.setData(data);
				injecao.setHora(hora);
				injecaoMicropainelService.save(injecao);
			}
		}
	}
	
	/**
	 * Returns each token's average density in input order, each followed by a space, with a null
	 * average shown as 0.0. For example, averages 12.5 and none give "12.5 0.0 ".
	 */
	public String getDensidadesMicropaineisString(String injecoes){
		StringBuilder result = new StringBuilder();
		// Injeções separadas por '_'
		try (Scanner scanner = new Scanner(injecoes)){
			scanner.useDelimiter("_");
			while (scanner.hasNext()){
				String injecaoMicropainelAsString = scanner.next();
				InjecaoMicropainel injecao = new InjecaoMicropainel(injecaoMicropainelAsString);
				Double densidadeMedia = injecaoMicropainelService.getDensidadeMedia(injecao, 3);
				if (densidadeMedia == null){
					densidadeMedia = 0D;
				}
				result.append(densidadeMedia).append(" ");
			}
		}
		return result.toString();
	}

	
}
