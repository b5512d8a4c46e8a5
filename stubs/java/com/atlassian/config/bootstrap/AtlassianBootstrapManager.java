// Stand-in for Confluence's bootstrap manager.
package com.atlassian.config.bootstrap;

public interface AtlassianBootstrapManager {
	String getApplicationHome();
}
