package com.renlera.components;

/**
 * An object that copies onto itself the data of another of the same type.
 */
public interface Copiavel<T> {

	void aplicarCopia(T origem);

}
