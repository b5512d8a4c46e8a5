// Stand-in for Confluence's space manager.
package com.atlassian.confluence.spaces;

public interface SpaceManager {
	Space getSpace(String spaceKey);
}
