package com.bravelix.mccarthy;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.junit.*;

import standin.ConfluenceStandIn;

public class McCarthyRedirectTest {

	private static final String BASE = "http://localhost:8099";
	private Server server;

	@Before
	public void start() throws Exception {
		server = ConfluenceStandIn.start(8099, "stubs/home");
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private static String get(String path, String user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (user != null) c.setRequestProperty("Cookie", "user=" + user);
		String location = c.getHeaderField("Location");
		// A redirect returns its target; otherwise the \A delimiter, which matches only at the
		// start of input, makes next() read the whole body.
		return location != null ? location : new Scanner(c.getInputStream()).useDelimiter("\\A").next();
	}

	@Test
	public void redirectsFromTopPageToHomeBaseSpace() throws Exception {
		assertEquals(BASE + "/display/NY/Home", get("/", "alice"));
		assertEquals("Page /", get("/", null));
		assertEquals("Page /other", get("/other", "alice"));
		assertEquals("Page /", get("/", "bob"));
	}

	@Test
	public void onlyAdministratorSavesTheField() throws Exception {
		String save = "/admin/mccarthy-redirect/save.action?mcCarthyRedirectCupField=cup.field-7";
		// The save by alice is refused and the page still shows cup.field-13; the save by admin
		// then changes where alice's top page redirects, from NY to LA.
		assertTrue(get(save, "alice").matches("(?s).*Only Confluence administrators.*\"cup.field-13\".*"));
		assertTrue(get(save, "admin").contains("\"cup.field-7\""));
		assertEquals(BASE + "/display/LA/Home", get("/", "alice"));
	}

}
