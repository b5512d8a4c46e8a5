/*
 * Reads and writes string settings in Confluence's Bandana store, fetched from the component
 * container on every call and keyed by a space context and a key.
 */
package com.bravelix.core.confluence;

import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.setup.bandana.ConfluenceBandanaContext;
import com.atlassian.spring.container.ContainerManager;

// A null space key stands for the global context.
public class BravelixBandanaManager {

	public static String getEntry(String spaceKey, String key, String defaultValue) {
		Object value = getBandanaManager().getValue(new ConfluenceBandanaContext(spaceKey), key);
		// A missing entry gives defaultValue, which may itself be null.
		return value == null ? defaultValue : (String) value;
	}

	public static void saveEntry(String spaceKey, String key, String value) {
		getBandanaManager().setValue(new ConfluenceBandanaContext(spaceKey), key, value);
	}

	private static BandanaManager getBandanaManager() {
		return (BandanaManager) ContainerManager.getComponent("bandanaManager");
	}

}
