// Stand-in for Confluence's permission manager, given the user's name.
package com.atlassian.confluence.security;

public interface PermissionManager {
	boolean isConfluenceAdministrator(String user);
}
