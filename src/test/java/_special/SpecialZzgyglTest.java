/*
 * Tests the SpecialZzgygl housing-finance actions on FW_CW_ZWB and FW_FZ_ZWB. An embedded Axis
 * server, configured from the application's server-config.wsdd, serves both the bill service and
 * the payment callback. The class starts that server once on a free port and, before each test,
 * points the controller's shared webService client at it, so a test that redirects the client
 * cannot affect the next one. bill inserts a debt row with fixed amounts, and doController sends a
 * batch action as user2 with the chosen row numbers.
 */
package _special;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import _special.controller.SpecialZzgyglController;
import _special.tool.WebServiceUtil;

import finance.IIFS_BillWSExStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import _common.tool.CommonException;
import _common.tool.DateUtil;
import support.WebTest;
import ws.WsTools;

/**
 * Housing finance on FW_CW_ZWB against the finance bill service stand-in, served over HTTP by
 * Axis with the app's own server-config.wsdd (which also publishes the payment callback).
 */
public class SpecialZzgyglTest extends WebTest {
	private static final String URL = "/FW_CW_ZWB.SpecialZzgygl.htm";
	/**
	 * Started once for the whole class. services holds the base URL of its endpoints and is built
	 * from the port the server actually bound.
	 */
	private static SimpleAxisServer axis;
	private static String services;

	@BeforeClass
	public static void startAxis() throws Exception {
		axis = new SimpleAxisServer();
		axis.setMyConfig(new FileProvider("src/main/webapp/WEB-INF/server-config.wsdd"));
		// Port 0 lets the system choose a port, and the real port is read back below to build the
		// URL.
		axis.setServerSocket(new ServerSocket(0));
		axis.start(true);
		services = "http://localhost:" + axis.getServerSocket().getLocalPort() + "/axis/services/";
	}

	@AfterClass
	public static void stopAxis() {
		axis.stop();
	}

	@Before
	public void pointAtTheStandIn() {
		// Runs before every test, so the unreachable address set in
		// zfVoidsTheSlipAndDeletesItsBill does not carry into the next test.
		SpecialZzgyglController.webService.setIIFS_BillWSExPortEndpointAddress(services + "IIFS_BillWSEx");
	}

	private void bill(int xh, String jkrbh, String xmbh, String bm) {
		// Every row gets the same address, amounts and processing fields; only the number, payer,
		// project and BM vary. A non-null BM marks an automatically generated bill, as
		// scMarksOnlyManualUnprocessedRows shows.
		commonDao.update("insert into FW_CW_ZWB(XH, BM, FWDZ, JKRBH, JKRXM, JKJR, TKJE, XMBH, BLRKSDM, BLRQ, PJSFXMDM) values (?, ?, '13-201', ?, '某人', 100.5, 0.5, ?, '2', '20261210', '08')",
				xh, bm, jkrbh, xmbh);
	}

	private Map<String, Object> row(int xh) {
		return commonDao.queryForMap("select * from FW_CW_ZWB where XH=?", xh);
	}

	private Map<String, Object> doController(String shzt, int... box) throws Exception {
		MockHttpServletRequestBuilder request = get(URL).param("action", "doController").param("shzt", shzt);
		// box repeats once per row number in the order given, and error messages count rows from 1
		// in that order.
		for (int xh : box) request.param("box", String.valueOf(xh));
		return json("user2", request);
	}

	@Test
	public void lbMergesRentAndUtilityBillsOnce() throws Exception {
		assertEquals("common/index_lb_SpecialZzgygl", result("user2", get(URL)).getModelAndView().getViewName());
		// The first list view merges the generated bills, four rows here. The second view must not
		// merge them again, so the count is unchanged, and the merge also sets FZJZRQ on the
		// room's FW_ZF_FWRZ row.
		int merged = count("select count(*) from FW_CW_ZWB where ZWXH is not null");
		assertEquals(4, merged);
		result("user2", get(URL));
		assertEquals(merged, count("select count(*) from FW_CW_ZWB where ZWXH is not null"));
		assertEquals("2026-12-31", commonDao.queryForString("select FZJZRQ from FW_ZF_FWRZ where FWDZ='13-101'"));
	}

	@Test
	public void zqAndZjAddARentBill() throws Exception {
		assertEquals("SpecialZzgygl", json("user2", get("/FW_FZ_ZWB.SpecialZzgygl.htm").param("action", "zq")).get("special"));
		for (String fwdz : new String[] { "12-102", "13-102" }) {
			Map<String, Object> added = json("user2", get("/FW_FZ_ZWB.SpecialZzgygl.htm").param("action", "zj").param("parameter_FWDZ", fwdz)
					.param("parameter_RYBH", "R8").param("parameter_XM", "吴七").param("parameter_JE", "300").param("parameter_FZJZRQ", "2027-03-31"));
			// Only addresses starting with 13 are accepted. The 12 address is refused, so one rent
			// bill exists for R8, and only the 13 room's end date is written.
			assertEquals(fwdz.startsWith("13") ? null : "配置信息错误：房屋地址录入不正确，必须选择13公寓", added.get("message_trace"));
		}
		assertEquals(1, count("select count(*) from FW_FZ_ZWB where RYBH='R8'"));
		assertEquals("2027-03-31", commonDao.queryForString("select FZJZRQ from FW_ZF_FWRZ where FWDZ='13-102'"));
	}

	@Test
	public void jxIssuesBillsAndMarksThePaymentOnSite() throws Exception {
		bill(8101, "P1", "XM01", null);
		bill(8102, "P1", "XM01", null);
		// jx issues one slip for the selected rows of a single payer and records on-site payment.
		// Both rows share one DJBH, and querying the slip's PJBM returns an empty first element.
		assertEquals("提交成功！", doController("jx", 8101, 8102).get("message_info"));
		for (int xh : new int[] { 8101, 8102 }) {
			Map<String, Object> row = row(xh);
			assertEquals("已处理", row.get("CLBZ"));
			assertEquals("现场缴费", row.get("JKFS"));
			assertEquals("已缴费", row.get("JKZT"));
			assertEquals(row(8101).get("DJBH"), row.get("DJBH"));
			assertEquals(0, WebServiceUtil.cxPj((String) row.get("PJBM"))[0].toString().length());
		}
		// DJBH starts with today's yyMM followed by 2.
		assertTrue(((String) row(8101).get("DJBH")).startsWith(DateUtil.getDateTime("yyMM") + "2"));
	}

	@Test
	public void jcThenHqRefreshesTheStatusFromTheService() throws Exception {
		bill(8201, "P2", "XM01", null);
		doController("jc", 8201);
		// jc only creates the slip: the payment mode is finance and JKZT stays null. Once the
		// service status is set to 1, hq fills JKZT and PJH.
		assertEquals("财务缴费", row(8201).get("JKFS"));
		assertNull(row(8201).get("JKZT"));
		String pjbm = (String) row(8201).get("PJBM");
		IIFS_BillWSExStandIn.setStatus(pjbm, 1);
		doController("hq", 8201);
		assertEquals("已缴费", row(8201).get("JKZT"));
		assertNotNull(row(8201).get("PJH"));
	}

	@Test
	public void tzMovesAPaidRowToAnotherProject() throws Exception {
		bill(8301, "P3", "XM01", null);
		bill(8302, "P3", "XM01", null);
		doController("jx", 8301, 8302);
		// Without condition_XMBH, tz refuses. With it, both paid rows move to XM09, keep the old
		// project in XMBHTZQ and record the time in TZSJ.
		assertEquals("配置信息错误：请在查询条件财务项目中输入调账财务项目编号", doController("tz", 8301).get("message_trace"));
		json("user2", get(URL).param("action", "doController").param("shzt", "tz").param("box", "8301").param("box", "8302").param("condition_XMBH", "XM09"));
		assertEquals("XM09", row(8301).get("XMBH"));
		assertEquals("XM09", row(8302).get("XMBH"));
		assertEquals("XM01", row(8301).get("XMBHTZQ"));
		assertNotNull(row(8301).get("TZSJ"));
	}

	@Test
	public void zfVoidsTheSlipAndDeletesItsBill() throws Exception {
		bill(8401, "P4", "XM01", null);
		doController("jc", 8401);
		String pjbm = (String) row(8401).get("PJBM");
		// Voiding deletes the slip on the service, so a later cxPj returns null, and marks the row
		// as voided.
		assertEquals("提交成功！", doController("zf", 8401).get("message_info"));
		assertEquals("已作废", row(8401).get("CLBZ"));
		assertNull(WebServiceUtil.cxPj(pjbm));
		bill(8402, "P4", "XM01", null);
		doController("jx", 8402);
		// A row already paid on site cannot be voided, and the message numbers it as the first
		// selected row.
		assertEquals("配置信息错误：第1条数据已经缴费不能作废", doController("zf", 8402).get("message_trace"));
		// an unreachable service deletes no bill, so the slip stays
		bill(8403, "P4", "XM01", null);
		doController("jc", 8403);
		// An unreachable endpoint makes the slip deletion fail, and the row must then keep its
		// processed state.
		SpecialZzgyglController.webService.setIIFS_BillWSExPortEndpointAddress("http://localhost:1/");
		assertTrue(((String) doController("zf", 8403).get("message_trace")).startsWith("配置信息错误：凭证删除失败"));
		assertEquals("已处理", row(8403).get("CLBZ"));
	}

	@Test
	public void scMarksOnlyManualUnprocessedRows() throws Exception {
		bill(8501, "P5", "XM01", null);
		bill(8502, "P5", "XM01", "FW_FZ_ZWB");
		// sc sets SCBZ to 1 on a manual row; a row with BM set is refused with a message naming
		// it.
		doController("sc", 8501);
		assertEquals("1", row(8501).get("SCBZ"));
		assertEquals("配置信息错误：第1条数据为房租水电气自动生成账务", doController("sc", 8502).get("message_trace"));
	}

	@Test
	public void refusals() throws Exception {
		bill(8601, "P6", "XM01", null);
		bill(8602, "P7", "XM01", null);
		bill(8603, "P6", null, null);
		// Rows of different payers fail on the second row, a row without a project fails on the
		// first, and an empty selection gets the common message. The refused jx leaves 8601
		// untouched.
		assertEquals("配置信息错误：第2条数据不是同一个交款人", doController("jx", 8601, 8602).get("message_trace"));
		assertEquals("配置信息错误：第1条数据未填写财务项目号", doController("jc", 8603).get("message_trace"));
		assertEquals("配置信息错误：未选择任何数据！", doController("jx").get("message_trace"));
		assertNull(row(8601).get("CLBZ"));
	}

	@Test
	public void paymentCallbackOverSoap() throws Exception {
		bill(8701, "P8", "XM01", null);
		bill(8702, "P8", "XM01", null);
		// The callback matches rows by PJBM, so one call updates both rows that share CB-1.
		commonDao.update("update FW_CW_ZWB set PJBM='CB-1' where XH in (8701, 8702)");
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(services + "WebServiceUtil");
		call.setOperationName(new QName("urn:callback", "updateFw_cw_zwb_JkztByDjbhForWS"));
		// As the asserts read them back, the arguments are status, payment date, slip code and
		// receipt number, and a return of 0 is expected.
		assertEquals(0, call.invoke(new Object[] { "1", "20261216", "CB-1", "H-77" }));
		for (int xh : new int[] { 8701, 8702 }) {
			assertEquals("已缴费", row(xh).get("JKZT"));
			assertEquals("20261216", row(xh).get("JKSJ"));
			assertEquals("H-77", row(xh).get("PJH"));
		}
	}

	@Test
	public void billClientAgainstTheStandIn() throws Exception {
		// With a null project, zjPj returns an underscore-prefixed message instead of a slip code.
		assertEquals("_入账项目和实付金额必须填写", WebServiceUtil.zjPj("甲", null, "房租", new java.math.BigDecimal(1), "1", "08"));
		String pjbm = WebServiceUtil.zjPj("甲", "XM01", "房租", new java.math.BigDecimal(1), "1", "08");
		IIFS_BillWSExStandIn.setStatus(pjbm, 1);
		try {
			// Once the service reports status 1, deleting the slip throws CommonException carrying
			// the service's message.
			WebServiceUtil.scPj(pjbm);
			fail();
		} catch (CommonException e) {
			assertEquals("该凭证已开票。", e.getMessage());
		}
		// WsTools prints to System.out, so its output is captured as UTF-8, and the original
		// stream is restored even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			WsTools.main(new String[] { services + "IIFS_BillWSEx" });
		} finally {
			System.setOut(out);
		}
		// The output must be a return-code line showing 0 and an a line holding a twelve-digit
		// value, possibly across line breaks.
		assertTrue(printed.toString("UTF-8").matches("(?s)返回码：0\\s+a：\\d{12}\\s*"));
	}
}
