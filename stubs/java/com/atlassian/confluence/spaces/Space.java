// Stand-in for Confluence's space and its home page.
package com.atlassian.confluence.spaces;

public interface Space {
	Page getHomePage();

	interface Page {
		String getUrlPath();
	}
}
