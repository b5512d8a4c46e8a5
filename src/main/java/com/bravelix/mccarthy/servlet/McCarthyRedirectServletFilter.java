package com.bravelix.mccarthy.servlet;

import com.atlassian.confluence.spaces.Space;
import com.atlassian.json.jsonorg.JSONArray;
import com.bravelix.core.confluence.Confluence;
import com.bravelix.core.util.BravelixFile;
import com.bravelix.core.util.BravelixProperties;
import com.bravelix.core.util.BravelixString;
import com.bravelix.mccarthy.model.McCarthyRedirect;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class McCarthyRedirectServletFilter implements Filter {

	public McCarthyRedirectServletFilter() {}

	private static final String REDIRECT_FILENAME = "/redirect.properties";

	/**
	 * Static, so every filter instance shares one loaded copy and its timestamp.
	 */
	protected static Properties redirectProperties = null;
	protected static long propertiesTimeStamp = 0;

	protected FilterConfig filterConfig = null;

	public void init(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
		FilterChain filterChain)
			throws IOException, ServletException {

		// Only logged-in users are redirected.
		if ((request instanceof ServletRequest) &&
		(response instanceof ServletResponse) &&
		!Confluence.isAnonymousUser()) {

			// Is the path the default top page?
			String path = ((HttpServletRequest) request).getRequestURI();

			// Strips the context path, so "/wiki/" under context "/wiki" becomes "/" and counts as
			// the top page.
			if (path.startsWith(Confluence.getContextPath())) {
				path = path.substring(Confluence.getContextPath().length());
			}

			// If the path is anything but the default home page,
			// just run the filter chain and exit.
			if (!path.equals("") && !path.equals("/")) {
				filterChain.doFilter(request, response);
				return;
			}

			// Load the redirect properties.
			File redirectPropertiesFile = BravelixFile.getBravelixFile(REDIRECT_FILENAME);

			// Must run before getSpaceFromHomeBase, which reads the loaded properties without a
			// null check.
			loadRedirectPropertiesFile(redirectPropertiesFile);

			// Get user's home base and try to match it to a space key.
			Space redirectSpace = getSpaceFromHomeBase(getUserHomeBase(request));
			if (redirectSpace == null) {
				// If we don't have a space for the user, just proceed through
				// without intercepting the request.
				filterChain.doFilter(request, response);
				return;
			}

			((HttpServletResponse) response).sendRedirect(redirectSpace.getHomePage().getUrlPath());
		}
		else {
			filterChain.doFilter(request, response);
		}
	}

	public void destroy() {
		// Do nothing.
	}

	//
	// Load mCarthy properties, rereading the file only when it has changed.
	//
	private void loadRedirectPropertiesFile(File redirectPropertiesFile) {
		// Rereads only when the file is newer than the last load. A missing file reports
		// lastModified 0, so once properties are loaded they stay in use until the file reappears
		// with a later time.
		if (getRedirectProperties() != null &&
		(getPropertiesTimeStamp() >= redirectPropertiesFile.lastModified()))
			return;

		setRedirectProperties(BravelixProperties.readProperties(redirectPropertiesFile));

		setPropertiesTimeStamp(redirectPropertiesFile.lastModified());
	}

	protected long getPropertiesTimeStamp() {
		return propertiesTimeStamp;
	}

	protected void setPropertiesTimeStamp(long propertiesTimeStamp) {
		McCarthyRedirectServletFilter.propertiesTimeStamp = propertiesTimeStamp;
	}

	protected Properties getRedirectProperties() {
		return redirectProperties;
	}

	protected void setRedirectProperties(Properties redirectProperties) {
		McCarthyRedirectServletFilter.redirectProperties = redirectProperties;
	}

	// Open a rest call and get the user home base from the user's profile.
	protected String getUserHomeBase(ServletRequest request)
	{
		HttpHeaders requestHeaders = new HttpHeaders();
		// Forwards the browser's cookies so the REST call runs as the requesting user.
		requestHeaders.set("Cookie", ((HttpServletRequest) request).getHeader("cookie") );
		HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

		// The configured field name fills the {field} template variable, which RestTemplate
		// URL-encodes.
		ResponseEntity<String> result = new RestTemplate().exchange(
			Confluence.getBaseUrl() + "/rest/cup/1.0/fields/{field}",
			HttpMethod.GET, requestEntity, String.class, McCarthyRedirect.getMcCarthyRedirectCupField());

		// The body must be a JSON array, and its first element is taken as the home base.
		return new JSONArray(result.getBody()).getString(0);
	}

	// Look up the space mapped to the given home base, or null if none.
	protected Space getSpaceFromHomeBase(String homeBase) {
		if (!BravelixString.isSet(homeBase)) {
			return null;
		}

		// Spaces in the home base are replaced with underscores so that
		// it can be used as a properties file key.
		homeBase = homeBase.replace(" ", "_");

		String spaceKey = (String) getRedirectProperties().get(homeBase);

		// A home base with no mapping or an empty one yields null, and the request passes through
		// without a redirect.
		if (!BravelixString.isSet(spaceKey)) {
			return null;
		}

		return Confluence.getSpace(spaceKey);
	}

}
