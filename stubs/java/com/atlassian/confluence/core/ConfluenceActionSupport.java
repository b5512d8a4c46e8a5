// Stand-in for Confluence's base class of actions.
package com.atlassian.confluence.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores action errors in a plain list.
 */
public class ConfluenceActionSupport {
	private final List<String> actionErrors = new ArrayList<>();

	public String execute() {
		return "success";
	}

	public void validate() {
	}

	public void addActionError(String error) {
		actionErrors.add(error);
	}

	public List<String> getActionErrors() {
		return actionErrors;
	}
}
