/*
 * Carries one legacy request's values. The constructor logs every HTTP request parameter to
 * standard output with the password masked, then converts each present, non-blank value to its
 * field type. The arithmetic operation and the OperacaoProgramacao are not read from the request
 * and are left for setters. isProducaoBlocos compares the sector code with the block production
 * sector.
 */
package com.renlera.integracao.legado;

import com.renlera.enums.OperacaoAritmetica;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.util.BCDateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class IntegracaoLegadoDTO implements Serializable {

    private Integer codPessoa;
    private Integer codSetor;
    private Integer codProgramacao;
    private String senha;
    private Integer bateria;
    private LocalDate data;
    private Double quantidadePrimaria;
    private Double quantidadeSecundaria;
    private String observacoes;

    private OperacaoAritmetica dmOperacaoAlteracaoQuantidade;

    private OperacaoProgramacao operacaoProgramacao;

    /**
     * Numeric parameters are parsed with new Integer and new Double, so a non-numeric value throws
     * NumberFormatException and construction stops.
     */
    public IntegracaoLegadoDTO(HttpServletRequest request) {
        for (String key : (request.getParameterMap()).keySet()) {
            // a senha nao deve aparecer no log
            String value = "senha".equals(key) ? "****" : request.getParameter(key);
            System.out.println(key + ": " + value);
        }

        // A codPessoa of 0 is stored as null, the same as an absent one; codProgramacao and
        // bateria below follow the same rule.
        if (StringUtils.isNotBlank(request.getParameter("codPessoa"))) {
            Integer codPessoa = new Integer(request.getParameter("codPessoa"));
            if (codPessoa.equals(0)) {
                codPessoa = null;
            }
            this.setCodPessoa(codPessoa);
        }

        // codSetor has no zero check, so 0 is kept as a real sector code.
        if (StringUtils.isNotBlank(request.getParameter("codSetor"))) {
            this
                    .setCodSetor(new Integer(request.getParameter("codSetor")));
        }

        if (StringUtils.isNotBlank(request.getParameter("codProgramacao"))) {
            Integer codProgramacao = new Integer(request
                    .getParameter("codProgramacao"));
            if (codProgramacao.equals(0)) {
                codProgramacao = null;
            }
            this.setCodProgramacao(codProgramacao);
        }

        if (StringUtils.isNotBlank(request.getParameter("bateria"))) {
            Integer bateria = new Integer(request
                    .getParameter("bateria"));
            if (bateria.equals(0)) {
                bateria = null;
            }
            this.setBateria(bateria);
        }

        // If IntegracaoLegadoUtils.parseDate returns null, data is left unset rather than failing.
        if (StringUtils.isNotBlank(request.getParameter("data"))) {
            Date date = IntegracaoLegadoUtils.parseDate(request
                    .getParameter("data"));

            if (date != null) {
                this.setData(BCDateUtils.convertToLocalDate(date));
            }
        }

        // senha and observacoes are copied as sent, including null or blank values.
        this.setSenha(request.getParameter("senha"));

        // A decimal comma is accepted, so "2,5" becomes 2.5. The long name quantidadePrimaria is
        // preferred, and quantPrimaria is read only when the long one is blank or absent; the
        // secondary quantity follows the same rule.
        if (StringUtils.isNotBlank(request.getParameter("quantidadePrimaria"))) {
            this.setQuantidadePrimaria(new Double(request.getParameter(
                    "quantidadePrimaria").replace(",", ".")));
        } else if (StringUtils.isNotBlank(request.getParameter("quantPrimaria"))) {
            this.setQuantidadePrimaria(new Double(request.getParameter(
                    "quantPrimaria").replace(",", ".")));
        }

        if (StringUtils
                .isNotBlank(request.getParameter("quantidadeSecundaria"))) {
            this.setQuantidadeSecundaria(new Double(request.getParameter(
                    "quantidadeSecundaria").replace(",", ".")));
        } else if(StringUtils.isNotBlank(request.getParameter("quantSecundaria"))) {
            this.setQuantidadeSecundaria(new Double(request.getParameter(
                    "quantSecundaria").replace(",", ".")));
        }

        this.setObservacoes(request.getParameter("observacoes"));
    }

    public Integer getCodPessoa() {
        return this.codPessoa;
    }

    public void setCodPessoa(Integer codPessoa) {
        this.codPessoa = codPessoa;
    }

    public Integer getCodSetor() {
        return codSetor;
    }

    public void setCodSetor(Integer codSetor) {
        this.codSetor = codSetor;
    }

    public Integer getCodProgramacao() {
        return this.codProgramacao;
    }

    public void setCodProgramacao(Integer codProgramacao) {
        this.codProgramacao = codProgramacao;
    }

    public String getSenha() {
        return this.senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public Integer getBateria() {
        return this.bateria;
    }

    public void setBateria(Integer bateria) {
        this.bateria = bateria;
    }

    public LocalDate getData() {
        return this.data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Double getQuantidadePrimaria() {
        return this.quantidadePrimaria;
    }

    public void setQuantidadePrimaria(Double quantidadePrimaria) {
        this.quantidadePrimaria = quantidadePrimaria;
    }

    public Double getQuantidadeSecundaria() {
        return this.quantidadeSecundaria;
    }

    public void setQuantidadeSecundaria(Double quantidadeSecundaria) {
        this.quantidadeSecundaria = quantidadeSecundaria;
    }

    public String getObservacoes() {
        return this.observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public OperacaoAritmetica getDmOperacaoAlteracaoQuantidade() {
        return dmOperacaoAlteracaoQuantidade;
    }

    public void setDmOperacaoAlteracaoQuantidade(
            OperacaoAritmetica dmOperacaoAlteracaoQuantidade) {
        this.dmOperacaoAlteracaoQuantidade = dmOperacaoAlteracaoQuantidade;
    }

    public OperacaoProgramacao getOperacaoProgramacao() {
        return operacaoProgramacao;
    }

    public void setOperacaoProgramacao(
            OperacaoProgramacao operacaoProgramacao) {
        this.operacaoProgramacao = operacaoProgramacao;
    }

    /**
     * codSetor must be set, since calling equals on a null code throws NullPointerException. The
     * constant 35 is autoboxed to an Integer for the comparison.
     */
    public boolean isProducaoBlocos() {
        return this.getCodSetor().equals(
                IntegracaoLegadoConstants.COD_SETOR_PRODUCAO_BLOCOS);
    }
}
