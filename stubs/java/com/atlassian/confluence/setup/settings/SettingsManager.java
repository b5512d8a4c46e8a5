// Stand-in for Confluence's settings manager and settings.
package com.atlassian.confluence.setup.settings;

public interface SettingsManager {
	Settings getGlobalSettings();

	interface Settings {
		String getBaseUrl();
	}
}
