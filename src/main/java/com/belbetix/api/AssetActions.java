/*
 * Opens a stream to a preview image from the server whose base URL is the "server" property of the
 * key's configuration.
 */
package com.belbetix.api;

import com.belbetix.ConfigurationServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class AssetActions {

	public InputStream requestAndGetPreview(String key, String job, String resolution) throws IOException {
		// Only the job is URL-encoded, so "demo/job1" becomes demo%2Fjob1, while resolution is
		// appended as given.
		return new URL(new ConfigurationServiceImpl().GetConfiguration(key).getProperty("server")
				+ "/preview?resolution=" + resolution + "&job=" + URLEncoder.encode(job, "UTF-8")).openStream();
	}
}
