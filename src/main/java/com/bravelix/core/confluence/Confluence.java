/*
 * Static shortcuts to Confluence services, each fetched from the component container on every
 * call: the current user and the administrator check, localized texts, the base URL and its path,
 * and space lookup by key.
 */
package com.bravelix.core.confluence;

import com.atlassian.confluence.security.PermissionManager;
import com.atlassian.confluence.setup.settings.SettingsManager;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.spaces.SpaceManager;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.util.i18n.I18NBeanFactory;
import com.atlassian.spring.container.ContainerManager;

import java.net.URI;

public class Confluence {

	public static boolean isAnonymousUser() {
		return AuthenticatedUserThreadLocal.get() == null;
	}

	public static boolean isConfluenceAdministrator() {
		// The current thread's user is passed in, so the answer belongs to the request being
		// served on this thread.
		return ((PermissionManager) ContainerManager.getComponent("permissionManager"))
				.isConfluenceAdministrator(AuthenticatedUserThreadLocal.get());
	}

	public static String getText(String key) {
		return ((I18NBeanFactory) ContainerManager.getComponent("i18NBeanFactory")).getI18NBean().getText(key);
	}

	public static String getBaseUrl() {
		return ((SettingsManager) ContainerManager.getComponent("settingsManager")).getGlobalSettings().getBaseUrl();
	}

	// "" at the root.
	public static String getContextPath() {
		return URI.create(getBaseUrl()).getPath();
	}

	public static Space getSpace(String spaceKey) {
		return ((SpaceManager) ContainerManager.getComponent("spaceManager")).getSpace(spaceKey);
	}

}
