/*
 * Asks the configured server to open a job and reports whether the reply status was 200.
 */
package com.belbetix.api;

import com.belbetix.ConfigurationServiceImpl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OpenJob {

	public boolean openJob(String key, String job) throws IOException {
		// openConnection alone sends nothing, and getResponseCode is what performs the request and
		// reads the status.
		return ((HttpURLConnection) new URL(new ConfigurationServiceImpl().GetConfiguration(key).getProperty("server")
				+ "/openjob?job=" + URLEncoder.encode(job, "UTF-8")).openConnection()).getResponseCode() == HttpURLConnection.HTTP_OK;
	}
}
