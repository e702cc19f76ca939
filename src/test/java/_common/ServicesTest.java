/*
 * Drives the CommonService and DBConfigService beans directly, without a controller, against the
 * database that WebTest and its commonDao reach. The menu test checks which rows and columns a
 * role gets. The SQL test builds its own SVC table and checks single-row lookups, counts, and
 * commit or rollback of grouped statements. The robot test runs free SQL and spreadsheet-driven
 * imports and updates, and the last test round-trips DESEncrypt.
 */
package _common;

import static org.junit.Assert.*;

import _common.bo.CommonService;
import _common.bo.DBConfigService;

import com.DESEncrypt;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import support.WebTest;

/** The calls without a screen, through the beans of the app's own context. */
public class ServicesTest extends WebTest {
	/**
	 * Spring fills both fields from the context that WebTest loads, so the tests call the real
	 * beans with no mocks of their own.
	 */
	@Autowired
	private CommonService commonService;
	@Autowired
	private DBConfigService dbConfigService;

	@Test
	public void queryUserMenuGivesTheRolesMenu() {
		List<Map<String, Object>> menu = commonService.queryUserMenu("R0");
		// Role R0 gets three menu rows. The one at index 1 is a child item whose SJCDID names its
		// parent menu 01.
		assertEquals(3, menu.size());
		assertEquals("0101", menu.get(1).get("CDID"));
		assertEquals("人员信息", menu.get(1).get("CDMC"));
		assertEquals("01", menu.get(1).get("SJCDID"));
		// R3 is expected to see every row of XT_CDB, so its menu size is compared with the table
		// count rather than a fixed number.
		assertEquals(count("select count(*) from XT_CDB"), commonService.queryUserMenu("R3").size());
	}

	@Test
	public void queriesAndTransactions() {
		commonDao.update("create table SVC(DM varchar2(2), MC varchar2(20))");
		commonDao.update("insert into SVC(DM, MC) values ('1', '男'), ('2', '女')");
		// A lookup that matches no row yields null rather than an empty map, so callers must check
		// the result before calling get.
		assertNull(commonService.doQueryForMap("select * from SVC where DM=?", "9"));
		assertEquals("女", commonService.doQueryForMap("select * from SVC where DM=?", "2").get("MC"));
		// doSql returns the affected row count, 1 for one insert. DM values 1, 2 and 3 then exist,
		// so DM>'0' matches all three.
		assertEquals(1, commonService.doSql("insert into SVC(DM, MC) values (?, ?)", "3", "未知"));
		assertEquals(3, commonService.doQueryForList("select * from SVC where DM>?", "0").size());
		// The array form pairs each statement with the parameter row at the same index: the update
		// gets two values and the delete one. Both run, so row 3 is gone afterwards.
		commonService.doTransaction(new String[] { "update SVC set MC=? where DM=?", "delete from SVC where DM=?" },
				new Object[][] { { "未说明", "3" }, { "3" } });
		assertNull(commonService.doQueryForMap("select * from SVC where DM='3'"));
		// The varargs form takes statements without parameters, and the update sees the row
		// inserted earlier in the same call.
		commonService.doTransaction("insert into SVC(DM, MC) values ('4', '其他')", "update SVC set MC='其它' where DM='4'");
		assertEquals("其它", commonService.doQueryForMap("select MC from SVC where DM='4'").get("MC"));
		try {
			// The second statement fails, so the whole group must roll back; the catch checks that
			// row 4, deleted by the first statement, is still there.
			commonService.doTransaction("delete from SVC where DM='4'", "insert into NO_SUCH_TABLE values (1)");
			fail();
		} catch (RuntimeException e) {
			assertNotNull(commonService.doQueryForMap("select MC from SVC where DM='4'"));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void robotHands() {
		// A blank statement between the two real ones is accepted, and the method reports its
		// success text once they have run.
		assertEquals("Success!", dbConfigService.robotHandDmldb("create table ROBOT(A varchar2(10), B varchar2(10))", "", "insert into ROBOT values ('a1', 'b1')"));
		Object[] selected = dbConfigService.robotHandSeldb("select * from ROBOT");
		// Element 0 holds one row list per statement and element 1 one column-name set per
		// statement, so [0].get(0) is the first statement's rows.
		assertEquals("b1", ((List<List<Map<String, Object>>>) selected[0]).get(0).get(0).get("B"));
		assertEquals("[A, B]", ((Set<String>) ((Object[]) selected[1])[0]).toString());
		// Three inputs give one entry: the blank statement and the query that matches nothing add
		// none to the result list.
		assertEquals(1, ((List<?>) dbConfigService.robotHandSeldb(" ", "select * from ROBOT where A='-'", "select * from ROBOT")[0]).size());

		// Row 0 of the sheet carries the column names and rows 1 and 2 the data. The import
		// returns one element per data row, two here, and the table grows from one row to three.
		HSSFSheet sheet = new HSSFWorkbook().createSheet("ROBOT");
		String[][] cells = { { "A", "B" }, { "a2", "b2" }, { "a3", "b3" } };
		for (int r = 0; r < cells.length; r++) {
			HSSFRow row = sheet.createRow(r);
			for (int c = 0; c < 2; c++) row.createCell(c).setCellValue(cells[r][c]);
		}
		assertEquals(2, dbConfigService.robotHandExcelImp(sheet, "ROBOT").length);
		assertEquals(3, count("select count(*) from ROBOT"));

		// Each row's first cell holds one statement, and the result gives affected rows per
		// statement in order. The update hits a2 and a3, then the delete removes a1.
		HSSFSheet dml = new HSSFWorkbook().createSheet("dml");
		dml.createRow(0).createCell(0).setCellValue("update ROBOT set B='x' where A<>'a1'");
		dml.createRow(1).createCell(0).setCellValue("delete from ROBOT where A='a1'");
		assertArrayEquals(new Object[] { 2, 1 }, dbConfigService.robotHandExcelDml(dml));
		assertEquals(2, count("select count(*) from ROBOT where B='x'"));
	}

	@Test
	public void desEncryptRoundTrip() {
		// Encryption must hide the plain text, and decryption must restore it exactly, including
		// its non-ASCII characters.
		DESEncrypt des = DESEncrypt.getInstance();
		String secret = des.encrypt("口令 password 123");
		assertFalse(secret.contains("password"));
		assertEquals("口令 password 123", des.decrypt(secret));
		// byte2hex writes each byte as two upper-case hex digits joined by colons and treats bytes
		// as unsigned: (byte)160 becomes A0 and (byte)255 becomes FF.
		assertEquals("00:0F:A0:FF", des.byte2hex(new byte[] { 0, 15, (byte) 160, (byte) 255 }));
	}
}
