/*
 * Wraps the static McCarthyRedirect getter in an instance method for object-based callers.
 */
package com.bravelix.mccarthy.model;

public class McCarthyRedirectVelocityBridge {

	public String getMcCarthyRedirectCupField() {
		return McCarthyRedirect.getMcCarthyRedirectCupField();
	}

}
