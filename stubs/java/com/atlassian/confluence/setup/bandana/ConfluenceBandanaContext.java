// Stand-in for Confluence's settings context: a space key, null for global.
package com.atlassian.confluence.setup.bandana;

public class ConfluenceBandanaContext {
	private final String spaceKey;

	public ConfluenceBandanaContext(String spaceKey) {
		this.spaceKey = spaceKey;
	}

	public String getSpaceKey() {
		return spaceKey;
	}
}
