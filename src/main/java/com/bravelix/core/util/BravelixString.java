/*
 * Null, empty and whitespace-only strings all count as unset.
 */
package com.bravelix.core.util;

public class BravelixString {

	public static boolean isSet(String value) {
		return value != null && !value.trim().isEmpty();
	}

}
