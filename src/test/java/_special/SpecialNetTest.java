/*
 * Runs the showURL action of the NET_ADDR collector against a local HTTP server that serves item
 * pages built by page(n), where item 2 returns a page that cannot be parsed. The action returns
 * the list view at once and fetches in background threads held in RunnableUtil.threadPool. The
 * test therefore joins those threads before checking two things: that CURR advanced to the tail,
 * and that only the parseable pages were stored in NET_ADDR_ARZON.
 */
package _special;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import _special.tool.RunnableUtil;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Test;
import org.springframework.web.servlet.ModelAndView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import support.WebTest;

/** The page collector fetches an address range through its HTTP proxy, here a local server on 8087 that answers itself. */
public class SpecialNetTest extends WebTest {

	/**
	 * Builds a page with the labelled cells the parser reads: title in h1, image link, code, date
	 * and author in list2 cells, and a text cell for the summary. The full-width space after the
	 * code and date must not appear in the stored values.
	 */
	private static String page(int n) {
		return "<html><h1>标题" + n + "</h1><a href=\"http://img/" + n + ".jpg\" target=\"_blank\">图</a><table>"
				+ "<tr><td>品番：</td><td class=\"list2\">FH-" + n + "　</td></tr>"
				+ "<tr><td>発売日：</td><td class=\"list2\">2026/12/0" + n + "　</td></tr>"
				+ "<tr><td>AV女優：</td><td class=\"list2\" width=\"310\">作者" + n + "</td></tr>"
				+ "<tr><td class=\"text\" colspan=\"2\"><br>简介" + n + "</td></tr></table>商品発送完了後のキャンセルや返品はできません。</html>";
	}

	@Test
	public void showUrlStoresTheParsedPagesAndMovesCurr() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8087), 0);
		server.createContext("/item/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Keeps only the digits of the path, so a request for item 3 with its .html suffix
				// yields 3.
				String n = exchange.getRequestURI().getPath().replaceAll("\\D", "");
				byte[] body = ("2".equals(n) ? "<html>无法解析</html>" : page(Integer.parseInt(n))).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		String prefix = "http://pages.invalid/item/";
		// CURR 0 and TAIL 3 make the collector work through items 1 to 3 for this prefix.
		commonDao.update("insert into NET_ADDR(ID, PREFIX, SUFFIX, CURR, TAIL) values (6001, ?, '.html', 0, 3)", prefix);
		try {
			ModelAndView page = result("admin", get("/NET_ADDR.SpecialNet.htm").param("action", "showURL").param("condition_PREFIX", prefix)).getModelAndView();
			assertEquals("common/index_lb", page.getViewName());
			assertNotNull(page.getModel().get("pageInfo"));
			// Waits up to ten seconds per background thread so the database is settled before the
			// asserts. The finally block stops the server even if the action fails.
			for (Thread task : RunnableUtil.threadPool.values()) task.join(10000);
		} finally {
			server.stop(0);
		}
		assertEquals("3", commonDao.queryForString("select CURR from NET_ADDR where ID=6001"));
		// Other NET_ADDR rows keep CURR 0, so only the row matching condition_PREFIX is processed.
		assertEquals("0", commonDao.queryForString("select CURR from NET_ADDR where ID<>6001"));
		// Item 2 yields no title and is not stored, so the stored CURR values are 1 and 3 while
		// the address row still reaches 3.
		assertEquals("[1, 3]", commonDao.queryForList("select CURR from NET_ADDR_ARZON where TM like '标题%' order by CURR", Integer.class).toString());
		Map<String, Object> first = commonDao.queryForMap("select * from NET_ADDR_ARZON where CURR=1");
		assertEquals("FH-1", first.get("FH"));
		assertEquals("作者1", first.get("AU"));
		assertEquals("2026/12/01", first.get("RQ"));
		assertEquals("http://img/1.jpg", first.get("TU"));
		assertEquals("简介1", first.get("JJ"));
	}
}
