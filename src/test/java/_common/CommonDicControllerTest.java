/*
 * Checks that each action on the commondic path returns its JSP view name and a model holding the
 * expected key, and that a request with no signed-in user gets the access-denied view.
 */
package _common;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import org.junit.Test;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.servlet.ModelAndView;

import support.WebTest;

/** The page handlers of <BM>.commondic.htm give their JSP view and its model. */
public class CommonDicControllerTest extends WebTest {

	@Test
	public void eachHandlerGivesItsViewAndModel() throws Exception {
		// Each case is {action, view name, model key}. pksunique_ID=1 is sent with every action so
		// that xx and bq find a row.
		String[][] cases = {
				{ "lb", "common/index_lb", "pageInfo" }, { "mp", "common/index_mp", "pageInfo" }, { "zx", "common/index_zx", "pageInfo" },
				{ "yl", "common/index_yl", "pageInfo" }, { "yy", "common/index_choose", "pageInfo" }, { "cd", "common/cd", "pageInfo" },
				{ "dy", "common/report", "data" }, { "dq", "common/dr", "data" }, { "zq", "common/add", "codeLists" },
				{ "xx", "common/detail", "parameter" }, { "bq", "common/edit", "parameter" }, { "logout", "common/logout", "message_info" } };
		for (String[] c : cases) {
			ModelAndView mnv = result("admin", get("/DEMO_RYXX.commondic.htm").param("action", c[0]).param("pksunique_ID", "1")).getModelAndView();
			// The action is the assertion message, so a failing case names itself.
			assertEquals(c[0], c[1], mnv.getViewName());
			assertTrue(c[0], mnv.getModel().containsKey(c[2]));
		}
		// the adding and editing actions answer JSON
		assertNull(result("admin", get("/DEMO_RYXX.commondic.htm").param("action", "sc")).getModelAndView().getViewName());
	}

	@Test
	public void withoutASignedInUserTheHandlerAnswersAccessDenied() throws Exception {
		// MockMvc is built straight from wac and the request is sent with no user, unlike the
		// WebTest helpers.
		ModelAndView mnv = MockMvcBuilders.webAppContextSetup(wac).build().perform(get("/DEMO_RYXX.commondic.htm")).andReturn().getModelAndView();
		assertEquals("common/accessDenied", mnv.getViewName());
	}
}
