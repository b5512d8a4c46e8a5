// Stand-in for Confluence's JSON library; org.json parses.
package com.atlassian.json.jsonorg;

public class JSONArray extends org.json.JSONArray {
	public JSONArray(String source) {
		super(source);
	}
}
