package com.renlera.components;

import java.io.Serializable;

/**
 * Names the screen component a validation message refers to. In edited lists seqComponent gives
 * the row (the sequence of the Sequenciavel item).
 */
public class RenleraComponentId implements Serializable {

	private String componentName;
	private Integer seqComponent;

	public RenleraComponentId(String componentName) {
		this.componentName = componentName;
	}

	public RenleraComponentId(String componentName, int seqComponent) {
		this.componentName = componentName;
		this.seqComponent = seqComponent;
	}

	public String getComponentName() {
		return componentName;
	}

	/**
	 * @return the row of the component, or null when it is not in a list
	 */
	public Integer getSeqComponent() {
		return seqComponent;
	}

	@Override
	public String toString() {
		return seqComponent == null ? componentName : componentName + "[" + seqComponent + "]";
	}

}
