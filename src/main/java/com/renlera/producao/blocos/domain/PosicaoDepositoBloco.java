package com.renlera.producao.blocos.domain;

import org.apache.commons.lang3.StringUtils;

/**
 * Place of a block in the deposit: a fileira and a position in it, or only a message when no
 * place could be worked out. Not stored; the block keeps its own fileira and posicao.
 */
public class PosicaoDepositoBloco {

	private String fileira;
	private Integer posicao;
	private String mensagem;

	public PosicaoDepositoBloco(String fileira, Integer posicao) {
		this.fileira = fileira;
		this.posicao = posicao;
	}

	/**
	 * A position that holds only the reason there is none.
	 */
	public PosicaoDepositoBloco(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getFileira() {
		return this.fileira;
	}

	public Integer getPosicao() {
		return this.posicao;
	}

	public String getMensagem() {
		return this.mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	/**
	 * The position as Bloco shows it: fileira "A" and posicao 3 give "A-03". Null when the fileira
	 * or the posicao is missing.
	 */
	public String toFormattedString() {
		if (StringUtils.isBlank(this.fileira) || this.posicao == null) {
			return null;
		}
		return String.format("%s-%02d", this.fileira, this.posicao);
	}
}
