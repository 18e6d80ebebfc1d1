/*
 * Serves a JPEG preview for the job named by the jobid request parameter. doGet rewrites the id's
 * slashes, loads configuration, opens the job, and on success streams the preview from
 * AssetActions to the response; otherwise it answers 404. The resolver factory is set and cleared
 * through the bind and unbind methods.
 */
package com.belbetix.servlet;

import com.belbetix.ConfigurationServiceImpl;
import com.belbetix.api.AssetActions;
import com.belbetix.api.OpenJob;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.rmi.ServerException;

import javax.jcr.Session;

import org.apache.commons.io.IOUtils;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.sling.SlingServlet;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.SlingHttpServletResponse;
import org.apache.sling.api.resource.ResourceResolverFactory;
import org.apache.sling.api.servlets.SlingAllMethodsServlet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SlingServlet(paths = "/bin/printui-preview", methods = "GET", metatype = false)
public class PreviewServlet extends SlingAllMethodsServlet {

	private static final long serialVersionUID = 2598426539996789515L;
	protected final Logger log = LoggerFactory.getLogger(PreviewServlet.class);
	private Session session;
	
	@Reference
	private ResourceResolverFactory resolverFactory;

	@Override
	protected void doGet(SlingHttpServletRequest request,
			SlingHttpServletResponse response) throws ServerException,
			IOException {

		String jobid = request.getParameter("jobid");
		// The untouched jobid is kept for the download filename, while job gets the separator
		// rewrite, so "a/b" becomes "a\b".
		String job = new String(jobid);
		// job paths use backslashes as separators
		job = job.replaceAll("/", "\\\\");

		// loads the configuration for the fixed configuration key
		ConfigurationServiceImpl cs = new ConfigurationServiceImpl();
		cs.GetConfiguration("7564bd5a");
	
		OpenJob openJob = new OpenJob();
		// Only this boolean decides between streaming a preview and sending 404.
		boolean goodToGo = openJob.openJob("7564bd5a", job);

		if (goodToGo) {
			AssetActions assetActions = new AssetActions();
			InputStream stream = assetActions.requestAndGetPreview("7564bd5a", job, "300");

			// Set response output type
			response.setContentType("image/jpeg");
			// The filename uses the original jobid, URL-encoded, so jobid "a/b" yields
			// "a%2Fb.jpg".
			response.setHeader("Content-Disposition", "inline; filename="
					+ URLEncoder.encode(jobid + ".jpg", "UTF-8"));
			
			try {         
				// The finally block closes the preview stream even if copying fails midway.
				IOUtils.copy(stream, response.getOutputStream());
			} finally { 
				IOUtils.closeQuietly(stream);
			}
		} else {
			response.sendError(SlingHttpServletResponse.SC_NOT_FOUND);
		}
	}

	@Override
	protected void doPost(SlingHttpServletRequest request,
			SlingHttpServletResponse response) throws ServerException,
			IOException {
	}

	protected void bindResolverFactory(ResourceResolverFactory resolverFactory)
	{
		this.resolverFactory = resolverFactory;
	}

	protected void unbindResolverFactory(ResourceResolverFactory factory)
	{
		// Clears the field only when the departing factory is the one held, so a newer binding
		// survives.
		if (resolverFactory == factory)
		{
			resolverFactory = null;
		}
	}
}
