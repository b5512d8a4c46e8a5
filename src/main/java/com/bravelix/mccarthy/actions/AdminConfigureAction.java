/*
 * Admin action through which a Confluence administrator sets the CUP field name used by the
 * redirect feature. The framework fills mcCarthyRedirectCupField through its setter.
 * saveMcCarthyRedirectConfiguration then writes that value to global storage via McCarthyRedirect.
 * validate adds an action error for any caller who is not an administrator.
 */
package com.bravelix.mccarthy.actions;

import com.atlassian.confluence.core.ConfluenceActionSupport;
import com.bravelix.core.confluence.Confluence;
import com.bravelix.mccarthy.model.McCarthyRedirect;

import java.util.ArrayList;
import java.util.List;

public class AdminConfigureAction extends ConfluenceActionSupport {

	protected String mcCarthyRedirectCupField;

	@Override
	public String execute() {
		return "success";
	}

	public String getMcCarthyRedirectCupField() {
		return mcCarthyRedirectCupField;
	}

	public void setMcCarthyRedirectCupField(String mcCarthyRedirectCupField) {
		this.mcCarthyRedirectCupField = mcCarthyRedirectCupField;
	}

	public String saveMcCarthyRedirectConfiguration()	{

		List<String> errors = new ArrayList<String>();
		String result =  "success";

		// Values have already been set, just save them
		McCarthyRedirect.setMcCarthyRedirectCupField(mcCarthyRedirectCupField);

		for (String errorMssg : errors) {
			addActionError(errorMssg);
		}

		if (!errors.isEmpty()) {
			result = "error";
		}

		return result;
	}

	/**
	 * Runs before the action method, and a non-administrator gets a localized error message added
	 * rather than an exception thrown.
	 */
	@Override
	public void validate() {
		super.validate();
		if (!Confluence.isConfluenceAdministrator()) {
			addActionError(
					Confluence.getText("com.bravelix.mccarthy.mccarthy-redirect.config.insufficient.permissions"));
		}
	}

}
