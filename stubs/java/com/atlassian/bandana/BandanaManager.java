// Stand-in for Confluence's settings store, in memory.
package com.atlassian.bandana;

import com.atlassian.confluence.setup.bandana.ConfluenceBandanaContext;
import java.util.*;

public class BandanaManager {
	private final Map<List<String>, Object> values = new HashMap<>();

	/**
	 * There is no fallback to the global context, unlike Confluence's own manager.
	 */
	public synchronized Object getValue(ConfluenceBandanaContext context, String key) {
		return values.get(Arrays.asList(context.getSpaceKey(), key));
	}

	public synchronized void setValue(ConfluenceBandanaContext context, String key, Object value) {
		values.put(Arrays.asList(context.getSpaceKey(), key), value);
	}
}
