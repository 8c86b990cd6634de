package com.renlera.enums;

/**
 * An enum that is stored by its code: the code is what goes to the database and what HQL
 * literals such as {@code dmSituacao = 'N'} compare against.
 */
public interface RenleraEnum {

	String getValue();

}
