// Stand-in for Confluence's logged-in user, here by name.
package com.atlassian.confluence.user;

public class AuthenticatedUserThreadLocal {
	public static final ThreadLocal<String> user = new ThreadLocal<>();

	public static String get() {
		return user.get();
	}
}
