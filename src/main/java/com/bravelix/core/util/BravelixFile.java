/*
 * Resolves a name inside the bravelix folder under the application home, e.g.
 * home/bravelix/x.properties; nothing is created or checked.
 */
package com.bravelix.core.util;

import com.atlassian.config.bootstrap.AtlassianBootstrapManager;
import com.atlassian.spring.container.ContainerManager;

import java.io.File;

public class BravelixFile {

	public static File getBravelixFile(String fileName) {
		String home = ((AtlassianBootstrapManager) ContainerManager.getComponent("bootstrapManager")).getApplicationHome();
		return new File(new File(home, "bravelix"), fileName);
	}

}
