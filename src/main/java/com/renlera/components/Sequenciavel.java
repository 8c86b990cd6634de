package com.renlera.components;

/**
 * An item of a list edited on screen: the sequence names its row, and goes into the
 * RenleraComponentId of the item's validation messages.
 */
public interface Sequenciavel {

	int getSeqComponent();

	void setSeqComponent(int seqComponent);

}
