// Stand-in for Confluence's i18n factory and texts.
package com.atlassian.confluence.util.i18n;

public interface I18NBeanFactory {
	I18NBean getI18NBean();

	interface I18NBean {
		String getText(String key);
	}
}
