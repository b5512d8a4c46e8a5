// Stand-in for Confluence's component container.
package com.atlassian.spring.container;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up a static map.
 */
public class ContainerManager {
	public static final Map<String, Object> components = new HashMap<>();

	public static Object getComponent(String name) {
		return components.get(name);
	}
}
