// Stand-in for the Confluence server: runs the plugin's own classes on Jetty as Confluence would.
package standin;

import com.atlassian.bandana.BandanaManager;
import com.atlassian.config.bootstrap.AtlassianBootstrapManager;
import com.atlassian.confluence.security.PermissionManager;
import com.atlassian.confluence.setup.settings.SettingsManager;
import com.atlassian.confluence.spaces.SpaceManager;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.util.i18n.I18NBeanFactory;
import com.bravelix.core.util.BravelixProperties;
import com.bravelix.mccarthy.actions.AdminConfigureAction;
import com.bravelix.mccarthy.model.McCarthyRedirectVelocityBridge;
import com.bravelix.mccarthy.servlet.McCarthyRedirectServletFilter;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.*;

import javax.servlet.Filter;
import javax.servlet.http.*;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.*;
import org.json.JSONArray;

import static com.atlassian.spring.container.ContainerManager.components;

public class ConfluenceStandIn {

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1]).join();
	}

	public static Server start(int port, String home) throws Exception {
		Properties data = BravelixProperties.readProperties(new File(home, "confluence.properties"));
		List<String> administrators = Arrays.asList(data.getProperty("administrators", "").split(","));
		ResourceBundle texts = ResourceBundle.getBundle("mccarthy-redirect");
		components.put("bootstrapManager", (AtlassianBootstrapManager) () -> home);
		// Unlike Confluence's configured base URL, this is always localhost on the given port, so
		// the context path is empty.
		components.put("settingsManager", (SettingsManager) () -> () -> "http://localhost:" + port);
		components.put("i18NBeanFactory", (I18NBeanFactory) () -> texts::getString);
		// Administrators are a comma-separated list of names in confluence.properties, not
		// Confluence's own permission settings.
		components.put("permissionManager", (PermissionManager) administrators::contains);
		components.put("spaceManager", (SpaceManager) key -> {
			String homePage = data.getProperty("space." + key);
			return homePage == null ? null : () -> () -> homePage;
		});
		components.put("bandanaManager", new BandanaManager());

		ServletContextHandler context = new ServletContextHandler();
		context.addFilter(new FilterHolder((Filter) (request, response, chain) -> {
			// Unlike Confluence's login, the user comes unchecked from a cookie named user. It is
			// cleared first because pooled threads keep the previous request's value.
			Cookie[] cookies = ((HttpServletRequest) request).getCookies();
			AuthenticatedUserThreadLocal.user.set(null);
			for (Cookie cookie : cookies == null ? new Cookie[0] : cookies) {
				if (cookie.getName().equals("user")) {
					AuthenticatedUserThreadLocal.user.set(cookie.getValue());
				}
			}
			chain.doFilter(request, response);
		}), "/*", null);
		context.addFilter(McCarthyRedirectServletFilter.class, "/*", null);
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
				String path = request.getPathInfo();
				String field = path.replaceFirst("^/rest/cup/1.0/fields/", "");
				if (!field.equals(path)) {
					response.getWriter().print(new JSONArray().put(
							data.getProperty(AuthenticatedUserThreadLocal.get() + "." + field, "")));
				} else if (path.matches("/admin/mccarthy-redirect/(configure|save).action")) {
					AdminConfigureAction action = new AdminConfigureAction();
					action.setMcCarthyRedirectCupField(request.getParameter("mcCarthyRedirectCupField"));
					action.validate();
					if (action.getActionErrors().isEmpty()) {
						if (path.endsWith("save.action")) {
							action.saveMcCarthyRedirectConfiguration();
						} else {
							action.execute();
						}
					}
					VelocityContext velocityContext = new VelocityContext();
					velocityContext.put("action", action);
					velocityContext.put("mcCarthyRedirect", new McCarthyRedirectVelocityBridge());
					Velocity.evaluate(velocityContext, response.getWriter(), "admin-configure", new InputStreamReader(
							getClass().getResourceAsStream("/templates/admin-configure.vm")));
				} else {
					response.getWriter().print("Page " + path);
					response.flushBuffer();
				}
			}
		}), "/*");

		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}

}
