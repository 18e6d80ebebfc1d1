/*
 * Runs PreviewServlet in a mock Sling context and expects no output for jobid demo/none but some
 * output for demo/job1.
 */
package com.belbetix.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.sling.testing.mock.sling.junit.SlingContext;
import org.junit.Rule;
import org.junit.Test;

public class PreviewServletTest {

	/**
	 * The rule builds a fresh mock context for each test.
	 */
	@Rule
	public final SlingContext context = new SlingContext();

	@Test
	public void servesPreviewOfOpenedJobOnly() throws Exception {
		// The servlet is registered, injected and activated as a service in the mock context.
		PreviewServlet servlet = context.registerInjectActivateService(new PreviewServlet());
		context.request().setQueryString("jobid=demo/none");
		servlet.doGet(context.request(), context.response());
		assertEquals(0, context.response().getOutput().length);
		// The same response is reused, and its output was empty after the first call, so any
		// output counted next comes from this call.
		context.request().setQueryString("jobid=demo/job1");
		servlet.doGet(context.request(), context.response());
		assertTrue(context.response().getOutput().length > 0);
	}
}
