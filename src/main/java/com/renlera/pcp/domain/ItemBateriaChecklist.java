package com.renlera.pcp.domain;

import java.io.Serializable;

/**
 * One line of a battery checklist. Items are told apart by their text, so a checklist holds each
 * text once.
 */
public class ItemBateriaChecklist implements Serializable {

	private String descricao;
	private boolean checked;

	public ItemBateriaChecklist() {
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int hashCode() {
		return (getDescricao() == null) ? 0 : getDescricao().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ItemBateriaChecklist)) {
			return false;
		}
		ItemBateriaChecklist castedObj = (ItemBateriaChecklist) o;
		return (getDescricao() == null) ? castedObj.getDescricao() == null : getDescricao().equals(castedObj.getDescricao());
	}
}
