/*
 * Runs caller-supplied SQL in bulk, either as strings or from the rows of an HSSF sheet. It reuses
 * the inherited commonDao within one transaction per call. The string methods skip null arrays and
 * blank entries. The sheet methods read every row and cell as rich text without such checks.
 */
package _common.bo;

import _common.tool.ArrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class DBConfigService extends CommonService
{
	public String robotHandDmldb(String... sql)
	{
		// A null array runs nothing, and blank entries are skipped. The result is "Success!"
		// whatever the update counts were.
		for(int i = 0;sql!=null&&i<sql.length;i++){
			if(!StringUtils.isBlank(sql[i]))commonDao.update(sql[i]);
		}
		return "Success!";
	}
	
	public Object[] robotHandSeldb(String... sql)
	{
		ArrayList<List<Map<String,Object>>> aList = new ArrayList<List<Map<String,Object>>>();
		ArrayList<Set<String>> oList = new ArrayList<Set<String>>();
		for(int i = 0;sql!=null&&i<sql.length;i++){
			if(!StringUtils.isBlank(sql[i])){
				List<Map<String, Object>> l = commonDao.queryForList(sql[i]);
				// Empty results are dropped, so entries in aList and oList stay paired with each
				// other but not with the input positions. For example, with three queries where
				// the second returns no rows, there are two entries from queries one and three.
				if(l.size()>0){
					aList.add(l);
					oList.add(l.get(0).keySet());
				}
			}
		}
		// Element 0 holds the row lists, and element 1 holds each list's column-name set taken
		// from its first row.
		return new Object[]{aList,oList.toArray()};
	}
	
	public Object[] robotHandExcelDml(HSSFSheet sheet)
	{
		ArrayList<Object> result = new ArrayList<Object>();
		// getLastRowNum is inclusive, so every row from 0 is run. Each row's first cell is one
		// statement, and its update count is collected.
		for(int r = 0;r<=sheet.getLastRowNum();r++){
			result.add(new Integer(commonDao.update(sheet.getRow(r).getCell(0).getRichStringCellValue().getString())));
		}
		return result.toArray();
	}
	
	public Object[] robotHandExcelImp(HSSFSheet sheet, String sheetName)
	{
		ArrayList<Object> result = new ArrayList<Object>();
		HSSFRow cr = sheet.getRow(0);
		ArrayList<String> ca = new ArrayList<String>();
		int cc = 0;
		// Row 0 supplies the column names. cc ends as the header width and caps how many cells are
		// read from each data row.
		for(cc = 0;cc < cr.getLastCellNum();cc++){
			ca.add(cr.getCell(cc).getRichStringCellValue().getString());
		}
		String cs = ArrayUtil.comma(ca);
		String qu = ArrayUtil.ques(ca.toArray());
		ArrayList<String> ua;
		// Data starts at row 1, and each row becomes one INSERT into sheetName with its cell
		// strings as bind arguments. For example, a header of A,B and three data rows gives three
		// inserts and three counts.
		for(int r = 1;r<=sheet.getLastRowNum();r++){
			ua = new ArrayList<String>();
			for(int c = 0;c<cc;c++){
				ua.add(sheet.getRow(r).getCell(c).getRichStringCellValue().getString());
			}
			result.add(new Integer(commonDao.update(new StringBuilder().append("INSERT INTO ").append(sheetName)
					.append("(").append(cs).append(") VALUES (").append(qu).append(")").toString(),ua.toArray())));
		}
		return result.toArray();
	}
}
