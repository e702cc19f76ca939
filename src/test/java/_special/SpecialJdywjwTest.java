/*
 * Exercises the SpecialJdywjw actions on NDTJ_A_KYCG through requests made as users of different
 * roles, and reads the JSON message fields back. The helpers insert rows directly, build action
 * requests with optional box ids, and read a row's two review states as one two-character code.
 * The tests follow a record from entry and submission through two levels of review. They then
 * check reset, deletion rights per role, copying from a view, the missing-selection error, and the
 * submission window kept in NDTJ_SYS_SJBXXB.
 */
package _special;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import _common.tool.DateUtil;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import support.WebTest;

/** The data-collection workflow on NDTJ_A_KYCG, by role type. */
public class SpecialJdywjwTest extends WebTest {
	private static final String URL = "/NDTJ_A_KYCG.SpecialJdywjw.htm";

	/**
	 * box is added only when ids are given, so a test can also send an action with no selection at
	 * all.
	 */
	private MockHttpServletRequestBuilder action(String action, String... box) {
		MockHttpServletRequestBuilder request = get(URL).param("action", action);
		return box.length > 0 ? request.param("box", box) : request;
	}

	/**
	 * Writes a record straight into the table with a chosen owner and chosen review states,
	 * bypassing the workflow.
	 */
	private void row(int id, String lrr, String xyshzt, String xjshzt) {
		commonDao.update("insert into NDTJ_A_KYCG(ID, CGMC, LRR, XYSHZT, XJSHZT) values (?, '成果', ?, ?, ?)", id, lrr, xyshzt, xjshzt);
	}

	/**
	 * Joins XYSHZT then XJSHZT, with a dash for null: a row with XYSHZT null and XJSHZT 0 reads
	 * '-0'.
	 */
	private String state(int id) {
		return commonDao.queryForString("select nvl(XYSHZT,'-')||nvl(XJSHZT,'-') from NDTJ_A_KYCG where ID=?", id);
	}

	/**
	 * Lists which of the three qc fixture rows survive, in id order.
	 */
	private String ids() {
		return commonDao.queryForList("select ID from NDTJ_A_KYCG where ID between 7401 and 7403 order by ID", Integer.class).toString();
	}

	@Test
	public void staffAddsAndSubmits() throws Exception {
		assertEquals("添加成功！", json("user0", get("/NDTJ_A_KYCG.common.htm").param("action", "zj").param("parameter_CGMC", "新成果")).get("message_info"));
		int id = commonDao.queryForObject("select ID from NDTJ_A_KYCG where CGMC='新成果'", Integer.class);
		assertEquals("user0", commonDao.queryForString("select LRR from NDTJ_A_KYCG where ID=?", id));
		// A new record has no XYSHZT yet and XJSHZT 0. When its owner submits, XYSHZT becomes 0,
		// giving '00'.
		assertEquals("-0", state(id));
		assertEquals("提交成功！", json("user0", action("tj")).get("message_info"));
		assertEquals("00", state(id));
	}

	@Test
	public void departmentApprovesAndPassesOn() throws Exception {
		row(7101, "user0", "0", "0");
		row(7102, "user0", "0", "0");
		// user1 approves 7101 with shzt 1, giving '10'. The next tj moves approved rows to 3 and
		// leaves the unapproved 7102 at '00'.
		assertEquals("提交成功！", json("user1", action("sh", "7101").param("shzt", "1")).get("message_info"));
		assertEquals("10", state(7101));
		json("user1", action("tj"));
		assertEquals("30", state(7101));
		assertEquals("00", state(7102));
	}

	@Test
	public void schoolOfficeFinalises() throws Exception {
		// The second state belongs to user2's level: once the first state is 3, approval sets the
		// second to 1 and submit sets it to 3.
		row(7201, "user0", "3", "0");
		json("user2", action("sh", "7201").param("shzt", "1"));
		assertEquals("31", state(7201));
		json("user2", action("tj"));
		assertEquals("33", state(7201));
	}

	@Test
	public void czSendsBackAndResets() throws Exception {
		row(7301, "user0", "3", "0");
		row(7302, "user0", "3", "3");
		// user2 sends 7301 back to '00' but leaves 7302, whose second state is already 3. admin
		// can reset 7302, and its state becomes '30'.
		json("user2", action("cz", "7301", "7302"));
		assertEquals("00", state(7301));
		assertEquals("33", state(7302));
		json("admin", action("cz", "7302"));
		assertEquals("30", state(7302));
	}

	@Test
	public void qcRemovesOnlyWhatTheRoleMay() throws Exception {
		row(7401, "user0", null, "0");
		row(7402, "user0", "0", "0");
		row(7403, "user0", "3", "0");
		// Deletion depends on role and state. user1 removes nothing, the owner removes only the
		// row whose XYSHZT is still null, and user2 removes only the row already at 3.
		json("user1", action("qc", "7401", "7402"));
		assertEquals(2, count("select count(*) from NDTJ_A_KYCG where ID in (7401, 7402)"));
		assertEquals("删除成功！", json("user0", action("qc", "7401", "7402", "7403")).get("message_info"));
		assertEquals("[7402, 7403]", ids());
		json("user2", action("qc", "7402", "7403"));
		assertEquals("[7402]", ids());
	}

	@Test
	public void importDataFromViewCopiesTheViewRows() throws Exception {
		assertEquals("添加成功！", json("admin", action("importDataFromView")).get("message_info"));
		// The count expects two copied rows whose ids also appear in NDTJ_A_KYCG_KZ.
		assertEquals(2, count("select count(*) from NDTJ_A_KYCG where ID in (select ID from NDTJ_A_KYCG_KZ)"));
	}

	@Test
	public void selectingActionsNeedBoxRows() throws Exception {
		for (String a : new String[] { "qc", "sh", "cz" })
			assertEquals(a, "配置信息错误：未选择任何数据！", json("user1", get(URL).param("action", a)).get("message_trace"));
	}

	@Test
	public void submissionWindow() throws Exception {
		// Subtracting one from the yyyyMMdd number gives a value just below today, even on the
		// first of a month, which is all the deadline check needs.
		String today = DateUtil.getDateTime("yyyyMMdd");
		try {
			// A start date far ahead makes submission too early.
			commonDao.update("update NDTJ_SYS_SJBXXB set QSSJ='20990101' where BM='NDTJ_A_KYCG'");
			assertEquals("配置信息错误：普通人员无权限操作此数据！未到提交起始时间。", json("user0", action("tj")).get("message_trace"));
			commonDao.update("update NDTJ_SYS_SJBXXB set QSSJ='20200101', JZSJ=? where BM='NDTJ_A_KYCG'", String.valueOf(Integer.parseInt(today) - 1));
			assertEquals("配置信息错误：普通人员无权限操作此数据！已过提交截止时间。", json("user0", action("tj")).get("message_trace"));
			// A deadline equal to today still allows submission, so the end date counts as
			// inclusive.
			commonDao.update("update NDTJ_SYS_SJBXXB set JZSJ=? where BM='NDTJ_A_KYCG'", today);
			assertEquals("提交成功！", json("user0", action("tj")).get("message_info"));
		} finally {
			// Restores a wide window around the current date, so that later submissions are not
			// refused.
			commonDao.update("update NDTJ_SYS_SJBXXB set QSSJ='20260101', JZSJ='20991231' where BM='NDTJ_A_KYCG'");
		}
	}
}
