/*
 * Loads the classpath resource named after the key plus ".properties", so key "demo" reads
 * /demo.properties, and returns its entries.
 */
package com.belbetix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigurationServiceImpl {

	public Properties GetConfiguration(String key) throws IOException {
		Properties properties = new Properties();
		// The try-with-resources block closes the stream once loading finishes.
		try (InputStream stream = getClass().getResourceAsStream("/" + key + ".properties")) {
			properties.load(stream);
		}
		return properties;
	}
}
