/*
 * Serves the calls that older systems make over HTTP, with GET and POST handled the same way. The
 * "acao" parameter picks one handler; each handler reads its own request parameters, calls
 * integracaoLegadoService and stores its answer in the request attribute "resultado". The
 * dispatcher then fills in "<OK>" when no handler set a value and forwards to
 * integration_result.jsp, which is given that attribute. Any Throwable on the way is turned into
 * an HTML-wrapped message and forwarded to the same page.
 */
package com.renlera.integracao.legado;

import com.renlera.apontamento.domain.Apontamento;
import com.renlera.enums.OperacaoAritmetica;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.service.DesempenhoApontamentoProducao;
import com.renlera.schedule.service.ConfiguracaoTarefaPeriodicaService;
import com.renlera.sistema.ApplicationBeans;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe centralizadora de todas as chamadas com origem dos sistemas antigos
 */
public class IntegracaoLegadoServlet extends HttpServlet {

	/**
	 * Set after the first request has passed this servlet to ApplicationBeans.autowireBean, so
	 * later requests skip that call.
	 */
	private boolean initialized;

    @Resource
	protected IntegracaoLegadoService integracaoLegadoService;
    
    @Resource
    protected ConfiguracaoTarefaPeriodicaService configuracaoTarefaPeriodicaService;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		encaminhaRequisicao(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		encaminhaRequisicao(request, response);
	}

	/**
	 * Every action ends in a forward to integration_result.jsp, on success and on failure alike.
	 */
	private void encaminhaRequisicao(HttpServletRequest request, HttpServletResponse response) {

		// Runs before the try block, so the @Resource fields are handled before any handler uses
		// them; a failure here is not caught by the handler below.
		initialize();

		try {

			// May be null; each comparison puts the constant first, so a null action reaches the
			// final else instead of throwing.
			String acao = request.getParameter("acao");

			if ("getFuncionarios".equals(acao)) {

				listarFuncionariosApontaveis(request);

			}

			else if ("loginAutomatico".equals(acao)) {

				iniciarNovoApontamento(request);

			}
			else if ("getProgramacaoAtualFromFuncionario".equals(acao)) {

				getProgramacaoAtualFromFuncionario(request);

			}
			else if ("getFuncionariosLogados".equals(acao)) {

				getFuncionariosComApontamentoEmAberto(request);

			}
			else if ("logoffAutomatico".equals(acao)) {

				encerrarApontamento(request);

			}
			else if ("quantidadeAutomatica".equals(acao)) {

				inserirQuantidadeProduzidaOperacaoProgramacao(request);

			}
			else if ("getDesempenho".equals(acao)) {

				getDesempenho(request);

			}
			else if ("getPrevisao".equals(acao)) {

				getPrevisao(request);

			}
			else if ("addQuantidadeAProduzir".equals(acao)) {

				adicionarQuantidadeProduzir(request);

			}
			else if ("delQuantidadeAProduzir".equals(acao)) {

				removerQuantidadeProduzir(request);

			}
			else if ("getProgramacoesFromSetor".equals(acao)) {

				listarProgramacoesConformeSetorLegado(request);

			}
			else if ("getProgramacoesFromArea".equals(acao)) {

				listarProgramacoesConformeAreaLegado(request);

			}
			else if ("insertTemperatura".equals(acao)) {

				inserirTemperatura(request);

			}
			else if ("getTemperatura".equals(acao)) {

				getTemperatura(request);

			}
			else if ("getDensidadesFromMicropaineis".equals(acao)) {

				listarDensidadesMicropaineis(request);

			}
			else if ("saveDensidadesFromMicropaineis".equals(acao)) {
				
				inserirInjecoesMicropaineis(request);
				
			}
			else if ("setProgramacaoAtiva".equals(acao)) {
				
				// Ação aceita, mas sem processamento
				
			}
			else if (acao != null && acao.startsWith("job-")) {
				
				// The "job-" prefix is removed before the name is passed on, so "job-X" runs the
				// scheduled task "X".
				configuracaoTarefaPeriodicaService.executarTarefaAgendada(acao.substring(4));
				
			}
			else {

				// An unknown or missing action is only logged to standard output and reported as
				// "<ERRO>".
				System.out.println(" * * * * * * * * * ");
				System.out.println(" * * * * * * * * * Acao nao tratada: " + acao);
				System.out.println(" * * * * * * * * * ");

				request.setAttribute("resultado", "<ERRO>");
			}

			// Fills in "<OK>" for branches that set nothing, such as setProgramacaoAtiva and the
			// job- actions, and also when a handler stored a null value from the service.
			if (request.getAttribute("resultado") == null) {

				request.setAttribute("resultado", "<OK>");

			}

			request.getRequestDispatcher("integration_result.jsp").forward(request, response);

		} catch (Throwable e) {

			// Also catches NumberFormatException and NullPointerException from missing or
			// non-numeric parameters; a null message becomes "<html>null</html>" through
			// String.format.
			request.setAttribute("resultado", String.format("<html>%s</html>", e.getMessage()));

			try {

				// This second forward throws IllegalStateException if the response was already
				// committed, so its failure is only printed.
				request.getRequestDispatcher("integration_result.jsp").forward(request, response);

			} catch (Exception e1) {

				e1.printStackTrace();
			}

			e.printStackTrace();

		}

	}

	private void initialize() {

		if (!initialized) {

			ApplicationBeans.autowireBean(this);

			initialized = true;

		}
	}

	private void listarFuncionariosApontaveis(HttpServletRequest request) {

		request.setAttribute("resultado", integracaoLegadoService.getFuncionariosApontaveisString());

	}

	private void iniciarNovoApontamento(HttpServletRequest request) {

		IntegracaoLegadoDTO dto = new IntegracaoLegadoDTO(request);

		integracaoLegadoService.iniciarNovoApontamento(dto);

		request.setAttribute("resultado", "<OK>");

	}

	private void getFuncionariosComApontamentoEmAberto(HttpServletRequest request) {

		IntegracaoLegadoDTO dto = new IntegracaoLegadoDTO(request);

		String result = integracaoLegadoService.getFuncionariosComApontamentoEmAbertoString(dto);

		request.setAttribute("resultado", result.toString());

	}

	private void getProgramacaoAtualFromFuncionario(HttpServletRequest request) {

		// A missing or non-numeric codPessoa throws here, and the dispatcher reports the exception
		// message instead of "<ERRO>".
		Integer codPessoa = new Integer(request.getParameter("codPessoa"));

		Apontamento apontamentoEmAberto = integracaoLegadoService.getApontamentoEmAberto(codPessoa);

		// instanceof is false for null as well, so having no open record and having a record that
		// is not a production record both give "<ERRO>".
		if (!(apontamentoEmAberto instanceof ApontamentoProducao)) {

			request.setAttribute("resultado", "<ERRO>");
			return;

		}

		Programacao programacao = ((ApontamentoProducao) apontamentoEmAberto).getOperacaoProgramacao().getProgramacao();

		// Stores the id object itself rather than a string; the JSP receives it as it is.
		request.setAttribute("resultado", programacao.getIdProgramacao());

	}

	private void encerrarApontamento(HttpServletRequest request) {

		// The legacy "codLogin" parameter is read as the id of the apontamento to close.
		Long idApontamento = new Long(request.getParameter("codLogin"));

		integracaoLegadoService.encerrarApontamento(idApontamento);

		request.setAttribute("resultado", "<OK>");

	}

	private void inserirQuantidadeProduzidaOperacaoProgramacao(HttpServletRequest request) {

		IntegracaoLegadoDTO dto = new IntegracaoLegadoDTO(request);

		integracaoLegadoService.inserirQuantidadeProduzidaOperacaoProgramacao(dto);

		request.setAttribute("resultado", "<OK>");

	}

	private void getDesempenho(HttpServletRequest request) {

		IntegracaoLegadoDTO dto = new IntegracaoLegadoDTO(request);

		DesempenhoApontamentoProducao desempenho = integracaoLegadoService.getDesempenho(dto);

		if (desempenho != null) {

			// The answer has the form "<value> (<color>)", with the color chosen by
			// IntegracaoLegadoUtils.getColorByDesempenho from the same value.
			request.setAttribute("resultado", desempenho.getDesempenho() + " (" + IntegracaoLegadoUtils.getColorByDesempenho(desempenho.getDesempenho()) + ")");

		}
		else {

			request.setAttribute("resultado", "<ERRO>");

		}

	}

	private void getPrevisao(HttpServletRequest request) {

		IntegracaoLegadoDTO dto = new IntegracaoLegadoDTO(request);

		OperacaoProgramacao operacaoProgramacao = integracaoLegadoService.getPrevisaoOperacaoProgramacao(dto);

		if (operacaoProgramacao != null) {

			String tempoFaltante = operacaoProgramacao.getTempos().getTempoFaltanteSetorFormatted();
			// A blank remaining time is sent as "-" rather than as an empty answer.
			request.setAttribute("resultado", StringUtils.isNotBlank(tempoFaltante) ? tempoFaltante : "-");

		}
		else {

			request.setAttribute("resultado", "<ERRO>");

		}

	}

	private void adicionarQuantidadeProduzir(HttpServletRequest request) {

		alterarQuantidadeProduzir(request, OperacaoAritmetica.SOMAR);

	}

	private void removerQuantidadeProduzir(HttpServletRequest request) {

		alterarQuantidadeProduzir(request, OperacaoAritmetica.SUBTRAIR);

	}

	/**
	 * Adding and removing share this path; only the operation stored in the DTO tells the service
	 * which one to apply.
	 */
	private void alterarQuantidadeProduzir(HttpServletRequest request, OperacaoAritmetica dmOperacaoAlteracaoQuantidade) {

		IntegracaoLegadoDTO dto = new IntegracaoLegadoDTO(request);
		dto.setDmOperacaoAlteracaoQuantidade(dmOperacaoAlteracaoQuantidade);

		integracaoLegadoService.alterarQuantidadeProduzir(dto);

		request.setAttribute("resultado", "<OK>");

	}

	private void listarProgramacoesConformeSetorLegado(HttpServletRequest request) {

		Integer codSetor = new Integer(request.getParameter("codSetor"));

		String result = integracaoLegadoService.getProgramacoesFromSetorLegadoString(codSetor);

		request.setAttribute("resultado", result);

	}

	private void listarProgramacoesConformeAreaLegado(HttpServletRequest request) {

		String codArea = request.getParameter("codArea");

		String result = integracaoLegadoService.getProgramacoesFromAreaLegadoString(codArea);

		request.setAttribute("resultado", result);

	}

	private void inserirTemperatura(HttpServletRequest request) {

		// Accepts a comma as the decimal separator, so "23,5" becomes 23.5; a missing "valor"
		// throws and ends in the dispatcher's catch.
		Double valor = new Double(request.getParameter("valor").replace(",", "."));

		String origem = request.getParameter("origem");

		integracaoLegadoService.inserirTemperatura(origem, valor);

		request.setAttribute("resultado", "<OK>");
	}

	private void getTemperatura(HttpServletRequest request) {

		String origem = request.getParameter("origem");

		// If this returns null, the attribute stays null and the dispatcher replaces it with
		// "<OK>".
		Integer ultimaTemperaturaMedida = integracaoLegadoService.getUltimaTemperaturaMedida(origem);

		request.setAttribute("resultado", ultimaTemperaturaMedida);

	}

	private void listarDensidadesMicropaineis(HttpServletRequest request) {

		// The dimensions are upper-cased before the service receives them, so letter case in the
		// request does not matter.
		String injecoes = request.getParameter("dimensoes").toUpperCase();

		String result = integracaoLegadoService.getDensidadesMicropaineisString(injecoes);

		request.setAttribute("resultado", result);

	}

	private void inserirInjecoesMicropaineis(HttpServletRequest request) {

		// Same upper-casing as the read action, so saving and reading receive the same text for
		// the same input.
		String injecoes = request.getParameter("dimensoes").toUpperCase();

		integracaoLegadoService.inserirInjecoesMicropaineis(injecoes);

		request.setAttribute("resultado", "<OK>");

	}

}
