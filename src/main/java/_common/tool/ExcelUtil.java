/*
 * Imports spreadsheet rows into a table, exports lists of maps, and writes import templates as
 * .xls. mb and dr share one layout: row 0 title, row 1 field headers, row 2 notes, data from row
 * 3, with one column per field whose SFDR is Y and KJLX is not "follow", in zds order. dr checks
 * each data row, inserts it, and gathers every row's failure into one CommonException thrown at
 * the end. dc writes a title, a totals row, a header row and body rows, and both writers stream
 * the workbook to the response as an attachment.
 */
package _common.tool;

import _common.dao.CommonDao;
import _common.vo.CommonVo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

public class ExcelUtil {

	public static void dr(CommonVo vo, CommonDao dao){
		// The request must be multipart; an empty "uploadFile" part returns with nothing imported.
		MultipartHttpServletRequest multipartRequest  = (MultipartHttpServletRequest)vo.request;  
		MultipartFile multipartFile = multipartRequest.getFile("uploadFile");
		if(multipartFile.isEmpty()){
			return;
		}
		InputStream is = null;
		Workbook wb  = null;
		try {
			is = multipartFile.getInputStream();
			// WorkbookFactory detects the file format; any read error becomes a CommonException,
			// and the stream is closed either way.
			wb = WorkbookFactory.create(is);
		} catch (Exception e){
			throw new CommonException("读取文件错误："+e.getCause());
		} finally {
			IOUtils.closeQuietly(is);
		}
		
		Sheet sheet = wb.getSheetAt(0);
		int columnNum = 0;
		String attrs ="";
		
		if(sheet.getRow(1)!=null){
			// Column count comes from the header row: getLastCellNum is one past the last cell
			// index, so headers in cells 0 to 4 give 5 - 0 = 5. Without a row 1 it stays 0.
			columnNum = sheet.getRow(1).getLastCellNum()-sheet.getRow(1).getFirstCellNum();
		}
		int j=0;
		for (int i = 0; i < vo.zds.size(); i++) {
			// Only fields whose SFDR is Y and KJLX not "follow" (the columns mb writes) are
			// imported, in zds order. File column j maps to the j-th such field. Its date format,
			// required flag and control type are written into rows 0, 1 and 2 of that column for
			// the checks below. attrs gets a leading comma that substring(1) removes later.
			if(ConstantUtil.Y.equals(vo.zds.get(i).get("SFDR")) && !"follow".equals(vo.zds.get(i).get("KJLX"))){
				attrs+=","+vo.zds.get(i).get("LM");
				sheet.getRow(1).getCell(j,Row.CREATE_NULL_AS_BLANK).setCellValue((String)vo.zds.get(i).get("SFBT"));
				sheet.getRow(2).getCell(j,Row.CREATE_NULL_AS_BLANK).setCellValue((String)vo.zds.get(i).get("KJLX"));
				sheet.getRow(0).getCell(j,Row.CREATE_NULL_AS_BLANK).setCellValue((String)vo.zds.get(i).get("KJSJ"));
				j++;
			}
		}
		
		// One array is reused for every row; the INSERT names the columns in attrs but binds
		// columnNum values, so the header count must equal the number of imported fields.
		Object values[] = new Object[columnNum];
		String trace = "";
		// Data starts at index 3, below the rows rewritten above, and getLastRowNum is the last
		// index, hence <=.
		for (int i = 3; i <=sheet.getLastRowNum(); i++) {
			String placeholders = "";
			try {
				for(int j1 = 0; j1 <columnNum; j1++){
					// Missing cells come back blank, and forcing the string type makes numbers and
					// dates read as text, so an empty cell gives "" for the required check.
					Cell cell = sheet.getRow(i).getCell(j1,Row.CREATE_NULL_AS_BLANK);
					cell.setCellType(Cell.CELL_TYPE_STRING);
					// Row 1 now holds each column's SFBT flag, so a blank cell fails only in a
					// required column; the message counts columns from 1.
					if(StringUtils.isEmpty(cell.getStringCellValue()) && 
							ConstantUtil.Y.equals(sheet.getRow(1).getCell(j1).getStringCellValue())){
						throw new CommonException("第"+(j1+1)+"列有未填写的必填项");
					}
					// Row 2 holds the control type and row 0 the date format; a null from
					// DateUtil.parse marks the cell as a bad date.
					if("date".equals(sheet.getRow(2).getCell(j1).getStringCellValue())){
						if(DateUtil.parse(cell.getStringCellValue(), sheet.getRow(0).getCell(j1).getStringCellValue())==null){
							throw new CommonException("第"+(j1+1)+"列日期格式不正确");
						}
					}
					// Three columns give ",?,?,?", which substring(1) cuts to "?,?,?".
					placeholders+=",?";
					// The value is bound as a parameter, so it is stored as written, trimmed.
					values[j1] = cell.getStringCellValue().trim();
				}
				// The table name from tb's SJBBM is joined into the SQL text; each row is its own
				// INSERT.
				dao.update("INSERT INTO "+vo.tb.get("SJBBM")+"("+attrs.substring(1)+") values ("+placeholders.substring(1)+")",values);
			}catch (DuplicateKeyException e) {
				trace+="第"+(i+1)+"行数据项有重复！<br>";
			}catch (CommonException e) {
				trace+="第"+(i+1)+"行"+e.getMessage()+"！<br>";
			}catch (Exception e) {
				trace+="第"+(i+1)+"行数据格式不正确！<br>";
			}
		}
		// Errors surface only after every row has been tried, as one message with a <br> after
		// each row's entry.
		if(trace.length()>0){
			throw new CommonException(trace);
		}
	}
	
	/**
	 * dataHeader gives the header texts and dataCol the map key for each body column; the last
	 * element of list is a totals row keyed "col0", "col1" and so on, and every other element is a
	 * data row, so list must not be empty.
	 */
	public static void dc(HttpServletResponse response,String tableName,String sheetName,Object[] dataHeader,Object[] dataCol,List<Map<String,Object>> list){
		String fileName = sheetName+"_"+DateUtil.getDate();
		HSSFWorkbook wb = new HSSFWorkbook();
		//创建工作表
		HSSFSheet sheet = wb.createSheet(sheetName);
		sheet.setDefaultColumnWidth(16);
		sheet.setAutobreaks(true);
		HSSFCellStyle titleStyle = getTitleStyle(wb);
		HSSFCellStyle columnHeaderStyle = getColumnHeaderStyle(wb);
		int lineNum = 0;
		HSSFRow titleRow = sheet.createRow(lineNum);
		// The title goes in the middle column, e.g. 6 headers give column 3.
		HSSFCell titleCell = titleRow.createCell(dataHeader.length/2);
		titleCell.setCellValue(tableName);
		titleCell.setCellStyle(titleStyle);
		lineNum++;
		//合计列
		HSSFRow statRow = sheet.createRow(lineNum);
		Map<String, Object> map = list.get(list.size()-1);
		// The totals map's size sets how many cells are written; a missing or empty value leaves
		// the cell blank.
		for (int i = 0; i < map.size(); i++) {
			HSSFCell cell = statRow.createCell(i);
			if(map.get("col"+i)!=null&&map.get("col"+i).toString().length()>0){
				cell.setCellValue(map.get("col"+i).toString());
			}
		}
		//标题列名
		lineNum++;
		HSSFRow headRow = sheet.createRow(lineNum);
		for (int i = 0; i < dataHeader.length; i++) {
			HSSFCell cell = headRow.createCell(i);
			cell.setCellStyle(columnHeaderStyle);
			if(dataHeader[i]!=null&&dataHeader[i].toString().length()>0){
				cell.setCellValue(dataHeader[i].toString());
			}
		}

		lineNum++;
		HSSFRow bodyRow;
		// The last element is skipped because it was written as totals; body rows start at sheet
		// row 3.
		for (int i = 0; i < list.size()-1; i++) {
			bodyRow = sheet.createRow(lineNum+i);
			map  = list.get(i);
			for (int j = 0; j < dataCol.length; j++) {
				HSSFCell cell = bodyRow.createCell(j);
				if(map.get(dataCol[j])!=null&&map.get(dataCol[j]).toString().length()>0){
					cell.setCellValue(map.get(dataCol[j]).toString());
				}
			}
		}

		OutputStream out = null;
		try {
			// The GBK bytes of the name are re-read as ISO-8859-1 so the header carries them
			// unchanged for the browser to decode.
			response.setHeader("Content-Disposition", "attachment;filename="+new String((fileName).getBytes("GBK"), "ISO8859_1")+".xls");
			response.setContentType("application/vnd.ms-excel");
			out = response.getOutputStream();
			wb.write(out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Closing has its own try so it still runs when writing failed.
		try {
			if (out != null) {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/** 导出模板
	 * @param vo 导出表格及字段信息
	 * @param response response
	 * */
	public static void mb(CommonVo vo, HttpServletResponse response){
		HSSFWorkbook wb = new HSSFWorkbook();
		String excelTitle = (String)vo.tb.get("SJBQC");
		//创建工作表
		HSSFSheet sheet = wb.createSheet(excelTitle);
		sheet.setDefaultColumnWidth(16);
		sheet.setAutobreaks(true);
		HSSFCellStyle columnHeaderStyle = getColumnHeaderStyle(wb);
		HSSFCellStyle columnDescriptionStyle = getColumnDescriptionStyle(wb);
		// Rows 1 and 2 are filled first because the title's column depends on how many fields are
		// written.
		HSSFRow row1 = sheet.createRow(1);//字段名行
		HSSFRow row2 = sheet.createRow(2);//说明行
		int col = 0;
		for (Map<String, Object> zd : vo.zds) {
			// Same filter as dr, so template columns line up with the fields dr maps them to.
			if(!ConstantUtil.Y.equals(zd.get("SFDR")) || "follow".equals(zd.get("KJLX")))continue;
			HSSFCell cell1 = row1.createCell(col);//字段名
			HSSFCell cell2 = row2.createCell(col);//说明
			cell1.setCellValue(zd.get("QC")+"("+zd.get("LM")+")");			
			cell1.setCellStyle(columnHeaderStyle);
			// The note shows the SFBT value and adds a numeric marker only for fields whose KJLX
			// is "number".
			cell2.setCellValue("是否必填："+zd.get("SFBT")+ (("number".equals(zd.get("KJLX")))?"，数值型":""));
			cell2.setCellStyle(columnDescriptionStyle);
			col++;
		}
		HSSFCellStyle titleStyle = getTitleStyle(wb);
		HSSFRow titleRow = sheet.createRow(0);//第一行		
		// Centres the title over the written columns, e.g. 5 fields give column 2.
		HSSFCell titleCell = titleRow.createCell(col/2);		
		titleCell.setCellValue(excelTitle);
		titleCell.setCellStyle(titleStyle);		

		OutputStream out = null;
		try {
			response.setHeader("Content-Disposition", "attachment;filename="+new String((excelTitle+"模板").getBytes("GBK"), "ISO8859-1")+".xls");
			response.setContentType("application/vnd.ms-excel");
			out = response.getOutputStream();
			wb.write(out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (out != null)
				out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取标题样式
	 * @param wb
	 * @return
	 */
	protected static HSSFCellStyle getTitleStyle(HSSFWorkbook wb) {
		// Each call adds a new style and font to the workbook, so dc and mb call these once per
		// workbook and share the result across cells. Title: 18-point, centred, with borders only
		// above and below.
		HSSFCellStyle style = wb.createCellStyle();
		style.setFillForegroundColor(HSSFColor.WHITE.index);//前景色
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);//填充方式		
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);//对齐方式

		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);//下边框
		style.setBorderLeft(HSSFCellStyle.BORDER_NONE);//左边框
		style.setBorderRight(HSSFCellStyle.BORDER_NONE);//右边框
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);//上边框		

		HSSFFont font = wb.createFont();

		font.setFontHeightInPoints((short) 18);//字体大小
		font.setFontName("宋体");//字体样式
		font.setItalic(false);//是否使用斜体
		font.setStrikeout(false);//是否使用划线
		font.setColor(HSSFColor.BLACK.index);
		style.setFont(font);
		return style;

	}
	/**
	 * 获取列头样式
	 * @param wb
	 * @return
	 */
	protected static HSSFCellStyle getColumnHeaderStyle(HSSFWorkbook wb) {
		// Header cells: bold 12-point, centred, thin border on all sides.
		HSSFCellStyle style = wb.createCellStyle();
		style.setFillForegroundColor(HSSFColor.WHITE.index);//前景色
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);//填充方式
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);//水平方向对齐方式			

		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);//下边框
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);//左边框
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);//右边框
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);//上边框			

		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short) 12);//字体大小
		font.setFontName("宋体");//字体样式
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);
		font.setItalic(false);//是否使用斜体
		font.setStrikeout(false);//是否使用划线
		font.setColor(HSSFColor.BLACK.index);			
		style.setFont(font);
		return style;
	}

	/**
	 * 获取说明样式
	 * @param wb
	 * @return
	 */
	protected static HSSFCellStyle getColumnDescriptionStyle(HSSFWorkbook wb) {
		// Notes: red 12-point text that wraps, centred both ways, with thin borders.
		HSSFCellStyle style = wb.createCellStyle();
		style.setFillForegroundColor(HSSFColor.WHITE.index);//前景色
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);//填充方式
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);//水平方向对齐方式
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);//垂直方向对齐方式

		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);//下边框
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);//左边框
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);//右边框
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);//上边框	

		style.setWrapText(true);

		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short) 12);//字体大小
		font.setFontName("宋体");//字体样式
		font.setItalic(false);//是否使用斜体
		font.setStrikeout(false);//是否使用划线
		font.setColor(HSSFColor.RED.index);
		style.setFont(font);
		return style;
	}
	
}
