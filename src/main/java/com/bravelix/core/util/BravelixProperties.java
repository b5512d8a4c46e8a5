package com.bravelix.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BravelixProperties {

	// Never null: a missing or unreadable file gives empty properties.
	public static Properties readProperties(File file) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			// Stays empty.
		}
		return properties;
	}

}
