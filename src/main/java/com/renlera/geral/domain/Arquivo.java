package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * File kept by the system (e.g. a machine checklist listed by a user activity).
 */
public class Arquivo implements Serializable {


	public Arquivo() {
	}
}
