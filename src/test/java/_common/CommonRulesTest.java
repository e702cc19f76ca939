/*
 * Unit-level checks on the helpers beneath the table jobs: SQLUtil.paginationSQL for each dialect,
 * RoleUtil's role constraints and automatic fills, CommonVo.checkData, and JSON conversion of a
 * CommonVo. Tests switch the signed-in user and the static dialect, so signOut resets both after
 * every test and puts back Oracle 10g.
 */
package _common;

import static org.junit.Assert.*;

import _common.tool.ArrayUtil;
import _common.tool.CommonException;
import _common.tool.DateUtil;
import _common.tool.RoleUtil;
import _common.tool.SQLUtil;
import _common.vo.CommonVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.core.context.SecurityContextHolder;

import support.WebTest;

/** The rules the table jobs rest on: paging SQL, role constraints and auto-fills, field checks. */
public class CommonRulesTest extends WebTest {

	@After
	public void signOut() {
		// The security context and SQLUtil.DBDialect are static and shared between tests.
		SecurityContextHolder.clearContext();
		SQLUtil.DBDialect = "Oracle 10g";
	}

	/**
	 * Builds a minimal field row holding only LM, QXYZ and KJSJ, the keys the RoleUtil calls read.
	 */
	private Map<String, Object> zd(String lm, String qxyz, String kjsj) {
		Map<String, Object> zd = new HashMap<String, Object>();
		zd.put("LM", lm);
		zd.put("QXYZ", qxyz);
		zd.put("KJSJ", kjsj);
		return zd;
	}

	@Test
	public void paginationSqlPicksTheRowsOfThePage() {
		// Bounds 2 and 3 are inclusive and numbered from 1, so the second and third rows in CDID
		// order come back.
		List<Map<String, Object>> rows = commonDao.queryForList(SQLUtil.paginationSQL("select CDID from XT_CDB order by CDID", 2, 3));
		assertEquals(2, rows.size());
		assertEquals("0101", rows.get(0).get("CDID"));
		assertEquals("0102", rows.get(1).get("CDID"));
		SQLUtil.DBDialect = "MySql";
		// In MySQL, start 11 and end 20 become offset 10 with 10 rows.
		assertEquals("select 1 limit 10,10", SQLUtil.paginationSQL("select 1", 11, 20));
		SQLUtil.DBDialect = "DB2";
		try {
			// A dialect the SQL helper does not handle throws CommonException instead of building
			// SQL.
			SQLUtil.paginationSQL("select 1", 1, 10);
			fail();
		} catch (CommonException e) {
			assertEquals("数据库方言设置错误！", e.getMessage());
		}
	}

	@Test
	public void constraintsFollowTheRoleType() {
		signIn("user0");
		// user0 gets one constraint for each QXYZ type: a match on the entering user for lrr, an
		// in list for xsh, and a role match for ROLESEQ.
		assertEquals(" and TT.\"LRR\" = 'user0'", RoleUtil.constraint4cx(zd("LRR", "lrr", null)));
		assertEquals(" and TT.\"DW\" in ('01')", RoleUtil.constraint4cx(zd("DW", "xsh", null)));
		assertEquals(" and TT.\"JS\" = 'R0'", RoleUtil.constraint4cx(zd("JS", "ROLESEQ", null)));
		signIn("admin");
		// admin has no lrr or xsh constraint, but a USERID field still binds to admin.
		assertEquals("", RoleUtil.constraint4cx(zd("LRR", "lrr", null)));
		assertEquals("", RoleUtil.constraint4cx(zd("DW", "xsh", null)));
		assertEquals(" and TT.\"YH\" = 'admin'", RoleUtil.constraint4cx(zd("YH", "USERID", null)));
	}

	@Test
	public void autoFillsOnAddAndEdit() {
		signIn("user1");
		ArrayList<String> values = new ArrayList<String>();
		// Each fill appends to values in call order and returns true. XM has no QXYZ, so it
		// returns false and appends nothing, which keeps indexes 0 to 2 lined up with the asserts.
		assertTrue(RoleUtil.valFilling4zj(zd("LRR", "lrr", null), values));
		// KJSJ carries the date pattern used to fill lrsj.
		assertTrue(RoleUtil.valFilling4zj(zd("LRSJ", "lrsj", "yyyy-MM-dd"), values));
		assertTrue(RoleUtil.valFilling4zj(zd("DW", "xsh", null), values));
		assertFalse(RoleUtil.valFilling4zj(zd("XM", null, null), values));
		assertEquals("user1", values.get(0));
		assertEquals(DateUtil.getDate(), values.get(1));
		// The xsh value arrives already quoted, unlike the LRR value.
		assertEquals("'01'", values.get(2));
		values.clear();
		assertTrue(RoleUtil.valFilling4bj(zd("LRR", "lrr", null), values));
		assertTrue(RoleUtil.sqlFilling4bj(zd("LRR", "lrr", null)));
		// On edit the lrr field is reported as filled but adds no value, so the stored entering
		// user stays.
		assertTrue(values.isEmpty());
		signIn("user2");
		// user2 has no xsh value, so no fill is made.
		assertFalse(RoleUtil.valFilling4zj(zd("DW", "xsh", null), values));
	}

	@Test
	public void fieldChecks() {
		signIn("admin");
		// The path selects table FW_FZ_ZWB; the parameters are the fields checkData reads.
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/FW_FZ_ZWB.SpecialZzgygl.htm");
		request.setParameter("action", "zj");
		request.setParameter("parameter_FWDZ", "12-101");
		request.setParameter("parameter_RYBH", "R9");
		request.setParameter("parameter_XM", "甲");
		request.setParameter("parameter_JE", "10.5");
		CommonVo model = commonDao.model(request);
		try {
			model.checkData();
			fail();
		} catch (CommonException e) {
			assertEquals("房屋地址录入不正确，必须选择13公寓", e.getMessage());
		}
		request.setParameter("parameter_FWDZ", "13-101");
		assertTrue(model.checkData());
		// zds index 1 is the FWDZ field here; an unknown FFYZ check name makes checkData throw
		// that field's check-class error.
		model.zds.get(1).put("FFYZ", "noSuchCheck");
		try {
			model.checkData();
			fail();
		} catch (CommonException e) {
			assertEquals("房屋地址校验类错误", e.getMessage());
		}
	}

	@Test
	public void jsonOfTheModelKeepsItsRequestAndTable() {
		signIn("admin");
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/DEMO_RYXX.common.htm");
		request.setParameter("condition_XM", "赵");
		// The JSON keeps tb as the table name and each request parameter as an array of its
		// values.
		JSONObject json = (JSONObject) ArrayUtil.toJSONObject(commonDao.model(request), new JsonConfig());
		assertEquals("DEMO_RYXX", json.get("tb"));
		assertEquals("赵", json.getJSONArray("condition_XM").get(0));
	}
}
