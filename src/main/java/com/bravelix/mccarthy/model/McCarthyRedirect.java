/*
 * Reads and writes the CUP field name as one global Bandana entry under BANDANA_CUP_FIELD_KEY,
 * using a null context. The getter passes "cup.field-13" as the default argument.
 */
package com.bravelix.mccarthy.model;

import com.bravelix.core.confluence.BravelixBandanaManager;

public class McCarthyRedirect {

	public static final String BANDANA_CUP_FIELD_KEY = "com.bravelix.mccarthy.redirect.mcCarthyRedirectCupField";

	public static String getMcCarthyRedirectCupField() {
		return BravelixBandanaManager.getEntry(null, BANDANA_CUP_FIELD_KEY, "cup.field-13");
	}

	public static void setMcCarthyRedirectCupField(String cupField) {
		BravelixBandanaManager.saveEntry(null, BANDANA_CUP_FIELD_KEY, cupField);
	}

}
