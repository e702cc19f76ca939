/*
 * Drives the generic table controller end to end through MockMvc on the demo table DEMO_RYXX, as
 * admin or as user0, user1 and user2. It checks JSON replies, models, downloads and database rows.
 * The WebTest helpers json and result perform a request as a named user; failures come back under
 * message_trace and successes under message_info. Several tests add rows or change field metadata,
 * so they rely on the demo data and on putting back what they change.
 */
package _common;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import support.WebTest;

/** The generic table jobs on the demo table DEMO_RYXX (with subtable DEMO_RYJL). */
public class CommonControllerTest extends WebTest {
	/**
	 * CommonDao.model takes the table name DEMO_RYXX from the part of this path before the first
	 * dot.
	 */
	private static final String URL = "/DEMO_RYXX.common.htm";

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(Map<String, Object> json) {
		// Checking message_trace first makes a failed request show its error message instead of a
		// missing pageInfo.
		assertNull(json.get("message_trace"));
		return (List<Map<String, Object>>) ((Map<String, Object>) json.get("pageInfo")).get("rows");
	}

	@Test
	public void lbSearchesOrdersAndPages() throws Exception {
		// The _gt and _lt suffixes bound CSRQ, and orderby takes column^direction. With pageSize 1
		// and currPage 2, queryPageInfo computes start (2-1)*1+1 = 2 and end 2, so the second row
		// in descending CSRQ order comes back.
		List<Map<String, Object>> rows = rows(json("admin", get("/DEMO_RYXX.crud").param("condition_CSRQ_gt", "1986-01-01")
				.param("condition_CSRQ_lt", "2000-12-31").param("orderby", "CSRQ^desc").param("pageSize", "1").param("currPage", "2")));
		assertEquals(1, rows.size());
		assertEquals("赵一", rows.get(0).get("XM"));
		// A plain condition_<LM> matches on that field's value; the keyword condition below finds
		// the row by its phone number.
		assertEquals("钱二", rows(json("admin", get(URL).param("condition_XB", "2"))).get(0).get("XM"));
		assertEquals("孙三", rows(json("admin", get(URL).param("condition_keyword_ZD", "13900000003"))).get(0).get("XM"));
		// 普通人员 sees only the rows he entered (QXYZ lrr)
		for (Map<String, Object> row : rows(json("user0", get(URL)))) assertEquals("user0", row.get("LRR"));
		// a clause sent as condition_sql is refused, not run past that permission
		assertEquals("配置信息错误：不接受用户自定义SQL！", json("user0", get(URL).param("condition_sql", " or 1=1")).get("message_trace"));
	}

	@Test
	public void listVariantsAllList() throws Exception {
		// The action name is the assertion message, so a failure names the list variant that came
		// back empty.
		for (String action : new String[] { "jsonIndex", "zx", "yl", "mp", "yy", "cd" })
			assertFalse(action, rows(json("admin", get(URL).param("action", action).param("condition_XM", "赵"))).isEmpty());
	}

	@Test
	public void dyHandsTheTableToTheReport() throws Exception {
		Map<String, Object> model = result("admin", get(URL).param("action", "dy")).getModelAndView().getModel();
		// The dy action hands its data to the report under the key data.
		assertNotNull(model.get("data"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void xxShowsTheRowWithItsSubtableRows() throws Exception {
		// pksunique_ID=1 picks row 1 through the key parameter CommonDao reads. Its subtable rows
		// sit under parameter.zbs.JL.lbs.
		Map<String, Object> parameter = (Map<String, Object>) json("admin", get(URL).param("action", "xx").param("pksunique_ID", "1")).get("parameter");
		assertEquals("赵一", ((Map<String, Object>) parameter.get("xx")).get("XM"));
		Map<String, Object> jl = (Map<String, Object>) ((Map<String, Object>) parameter.get("zbs")).get("JL");
		assertEquals(2, ((List<?>) jl.get("lbs")).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void zqAndBqOpenTheForms() throws Exception {
		Map<String, Object> zq = json("admin", get(URL).param("action", "zq"));
		// initCode keys each code list by the field's LM, so XB's list of two codes shows here.
		assertEquals(2, ((List<?>) ((Map<String, Object>) zq.get("codeLists")).get("XB")).size());
		Map<String, Object> bq = json("user0", get(URL).param("action", "bq").param("pksunique_ID", "2"));
		assertEquals("钱二", ((Map<String, Object>) ((Map<String, Object>) bq.get("parameter")).get("xx")).get("XM"));
		// another user's row is outside 普通人员's data permission
		assertNotNull(json("user0", get(URL).param("action", "bq").param("pksunique_ID", "3")).get("message_trace"));
	}

	@Test
	public void zjStoresTheFileAndXzDownloadsIt() throws Exception {
		// The file goes in the part named FJ.file, and the rest are name and value pairs. LRR and
		// LRSJ are not sent and are checked below as filled in automatically.
		Map<String, Object> added = json("user0", multipart(URL + "?action=zj", "FJ.file", "a.txt", "附件内容".getBytes("UTF-8"),
				"parameter_XM", "新增甲", "parameter_SJH", "13711112222", "parameter_XB", "1"));
		assertEquals("添加成功！", added.get("message_info"));
		Map<String, Object> row = commonDao.queryForMap("select * from DEMO_RYXX where XM='新增甲'");
		assertEquals("user0", row.get("LRR"));
		assertNotNull(row.get("LRSJ"));
		// The FJ column holds the stored file's id, which the xz action takes as condition_id.
		MockHttpServletResponse download = result("user0", get(URL).param("action", "xz").param("condition_id", (String) row.get("FJ"))).getResponse();
		assertEquals("附件内容", new String(download.getContentAsByteArray(), "UTF-8"));
		assertTrue(download.getHeader("Content-Disposition").contains("a.txt"));
	}

	@Test
	public void zjChecksTheFields() throws Exception {
		// Leaving out the required XM field gives its not-empty message; the next case fails the
		// SJH pattern.
		assertEquals("配置信息错误：姓名不能为空", json("admin", multipart(URL + "?action=zj", "FJ.file", "a.txt", new byte[1],
				"parameter_SJH", "13711112222")).get("message_trace"));
		assertEquals("配置信息错误：手机号录入不正确", json("admin", multipart(URL + "?action=zj", "FJ.file", "a.txt", new byte[1],
				"parameter_XM", "甲", "parameter_SJH", "12345")).get("message_trace"));
		// an optional field with a pattern may be left empty or not sent
		assertEquals("添加成功！", json("admin", multipart(URL + "?action=zj", "FJ.file", "a.txt", new byte[1], "parameter_XM", "甲", "parameter_SJH", "")).get("message_info"));
		assertEquals("添加成功！", json("admin", multipart(URL + "?action=zj", "FJ.file", "a.txt", new byte[1], "parameter_XM", "乙")).get("message_info"));
	}

	@Test
	public void bjEditsAndScDeletes() throws Exception {
		// IDs 951, 952 and 901 must stay clear of the demo rows. The row at 901 points at file 951
		// and belongs to user0.
		commonDao.update("insert into WJ_DWJB(ID, WJMC) values (951, '旧附件')");
		commonDao.update("insert into WJ_DWJB(ID, WJMC) values (952, '他人附件')");
		commonDao.update("insert into DEMO_RYXX(ID, XM, LRR, FJ) values (901, '待改', 'user0', '951')");
		// a new file replaces the row's own file, not the one whose id the request names
		Map<String, Object> edited = json("user0", multipart(URL + "?action=bj", "FJ.file", "b.txt", new byte[1],
				"pksunique_ID", "901", "parameter_ID", "901", "parameter_XM", "已改", "parameter_SJH", "13700000000", "parameter_FJ", "952"));
		assertEquals("修改成功！", edited.get("message_info"));
		assertEquals(0, count("select count(*) from WJ_DWJB where ID=951"));
		assertEquals(1, count("select count(*) from WJ_DWJB where ID=952"));
		assertEquals("已改", commonDao.queryForString("select XM from DEMO_RYXX where ID=901"));
		// LRR keeps user0 after the edit, because the lrr fill adds no value on edit.
		assertEquals("user0", commonDao.queryForString("select LRR from DEMO_RYXX where ID=901"));
		// 普通人员 has no sc permission on this table; the admin has
		assertEquals("配置信息错误：没有授权，您无法对该表进行该操作！", json("user0", get(URL).param("action", "sc").param("pksunique_ID", "901")).get("message_trace"));
		assertEquals("删除成功！", json("admin", get(URL).param("action", "sc").param("pksunique_ID", "901")).get("message_info"));
		// The admin's delete removes row 901 by the pksunique_ID key value.
		assertEquals(0, count("select count(*) from DEMO_RYXX where ID=901"));
	}

	@Test
	public void unknownTableIsRefused() throws Exception {
		// A table name with no metadata row is answered with an error, not with a page.
		assertNotNull(json("admin", get("/NO_SUCH_TABLE.common.htm")).get("message_trace"));
	}

	@Test
	public void mbTemplateImportsThroughDr() throws Exception {
		HSSFWorkbook template = new HSSFWorkbook(new ByteArrayInputStream(result("admin", get(URL).param("action", "mb")).getResponse().getContentAsByteArray()));
		HSSFSheet sheet = template.getSheetAt(0);
		// Template headers read label(LM) in row 1; the data row is written at index 3.
		assertEquals("姓名(XM)", sheet.getRow(1).getCell(0).getStringCellValue());
		String[] values = { "导入丙", "13600000009", "2", "1995-05-05" };
		for (int c = 0; c < values.length; c++) sheet.createRow(3).createCell(c);
		for (int c = 0; c < values.length; c++) sheet.getRow(3).createCell(c).setCellValue(values[c]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		template.write(out);
		// an importable follow field is left out of the template, and so of the import
		commonDao.update("update NDTJ_SYS_SJBZDB set KJLX='follow', SFDR='是' where BM='DEMO_RYXX' and LM='LRR'");
		try {
			Map<String, Object> imported = json("admin", multipart(URL + "?action=dr", "uploadFile", "dr.xls", out.toByteArray()));
			assertEquals("导入成功！", imported.get("message_info"));
		} finally {
			commonDao.update("update NDTJ_SYS_SJBZDB set KJLX='text', SFDR='否' where BM='DEMO_RYXX' and LM='LRR'");
		}
		assertEquals("1995-05-05", commonDao.queryForString("select CSRQ from DEMO_RYXX where XM='导入丙'"));
	}

	@Test
	public void dcExportsEveryListedRow() throws Exception {
		// condition_SJH narrows the export to rows matching that phone value.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(result("admin", get(URL).param("action", "dc")
				.param("condition_SJH", "1380000000")).getResponse().getContentAsByteArray())).getSheetAt(0);
		assertEquals("姓名", sheet.getRow(2).getCell(1).getStringCellValue());
		// Headers are on row index 2 and getLastRowNum is 0-based, so with two data rows on
		// indexes 3 and 4, 4 - 2 gives 2.
		assertEquals(2, sheet.getLastRowNum() - 2);
	}

	@Test
	public void logoutLoadCacheAndIndex() throws Exception {
		// loadCache answers with the fixed text Cache loaded!.
		assertEquals("Cache loaded!", json("admin", get(URL).param("action", "loadCache")).get("message_info"));
		assertEquals(200, result("user1", get(URL).param("action", "logout")).getResponse().getStatus());
		// Logging out stamps LASTLOGOUTTIME for user1.
		assertNotNull(commonDao.queryForString("select LASTLOGOUTTIME from HC_SYS_USER where USERID='user1'"));
		// Signing in through index.htm records the login time and the request's remote address,
		// then redirects to the demo table's commondic page.
		MockHttpServletResponse index = result("user2", get("/index.htm").with(request -> { request.setRemoteAddr("10.1.2.3"); return request; })).getResponse();
		assertEquals("/DEMO_RYXX.commondic.htm", index.getRedirectedUrl());
		assertNotNull(commonDao.queryForString("select LASTLOGINTIME from HC_SYS_USER where USERID='user2'"));
		assertEquals("10.1.2.3", commonDao.queryForString("select LASTLOGINIP from HC_SYS_USER where USERID='user2'"));
		// The request is sent straight through mvc, without a signed-in user, carrying a Basic
		// Authorization header, and must be answered with 401.
		assertEquals(401, mvc.perform(get(URL).header("Authorization", "Basic eDp5")).andReturn().getResponse().getStatus());
	}
}
