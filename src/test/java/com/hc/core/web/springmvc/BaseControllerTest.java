/*
 * Checks, through a small subclass, how BaseCURDController picks a handler method from a request
 * and what its helper methods return on normal and null or missing input.
 */
package com.hc.core.web.springmvc;

import static org.junit.Assert.*;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class BaseControllerTest {

	/**
	 * Each handler returns a view named after itself, so the view name in a result shows which
	 * method the dispatch called.
	 */
	public static class Demo extends BaseCURDController<Object> {
		boolean viewsReady;

		protected void initViews() {
			viewsReady = true;
		}
		public ModelAndView index(HttpServletRequest request, HttpServletResponse response) {
			return new ModelAndView("index");
		}
		public ModelAndView list(HttpServletRequest request, HttpServletResponse response) {
			return new ModelAndView("list");
		}
	}

	@Test
	public void actionParameterChoosesTheHandler() throws Exception {
		Demo demo = new Demo();
		// Nothing here builds Demo as a Spring bean, so the test calls afterPropertiesSet itself
		// and expects it to reach initViews.
		demo.afterPropertiesSet();
		assertTrue(demo.viewsReady);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/demo.htm");
		// With no action parameter, the request goes to index.
		assertEquals("index", demo.handleRequest(request, new MockHttpServletResponse()).getViewName());
		// The same request is sent again with action=list added, which must switch the handler to
		// list.
		request.setParameter("action", "list");
		assertEquals("list", demo.handleRequest(request, new MockHttpServletResponse()).getViewName());
	}

	@Test
	public void curdHelpers() throws Exception {
		Demo demo = new Demo();
		ModelAndView mnv = new ModelAndView();
		demo.initExceptionMessage(mnv, "row", "出错了");
		assertEquals("row", mnv.getModel().get("data"));
		assertEquals("出错了", mnv.getModel().get("message"));
		// The expected text is the GBK bytes of the character read back as ISO8859_1, one char per
		// byte.
		assertEquals(new String("中".getBytes("GBK"), "ISO8859_1"), demo.transEncode("中"));
		assertNull(demo.transEncode(null));
		File file = File.createTempFile("curd", ".tmp");
		demo.deleteFile(file.getPath());
		assertFalse(file.exists());
		// A second delete of a file that is already gone must not throw.
		demo.deleteFile(file.getPath());
	}
}
