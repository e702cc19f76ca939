/*
 * Holds string codes and key names for the Excel import. Codes "1" to "7" and "9" name the source
 * of a column's value, such as an Excel column, the user account, the date or a maximum sequence
 * number. The other constants name a column type and the keys for the template, the column list
 * and the data lists.
 */
package tool.excelImport;

public class Constants {

	// 对应excel表中不同的取值方式
	public static final String IMPORT_VALUEFROMCODE_EXCEL = "1";// excel从第几列取
	public static final String IMPORT_VALUEFROMCODE_USERID = "2";// 人员账号
	public static final String IMPORT_VALUEFROMCODE_USERDATAROLE = "3";// 人员jigouiid
	public static final String IMPORT_VALUEFROMCODE_DATE = "4";// 时间
	public static final String IMPORT_VALUEFROMCODE_MAXSEQ = "5";// 最大序号
	public static final String IMPORT_VALUEFROMCODE_YXSHZT = "6";// 有效审核状态
	public static final String IMPORT_VALUEFROMCODE_XJSHZT = "7";// 限价审核状态
	/**
	 * There is no code "8" among these values.
	 */
	public static final String IMPORT_VALUEFROMCODE_GETNAME = "9";// 能拿到名称时需要取名称

	public static final String IMPORT_COLUMNTYPE_VARCHAR2 = "varchar(2)";

	public final static String IMPORT_BT = "\ufffd\ufffd\ufffd\ufffd\ufffd\ue8e9";

	// 对应导入模板的导入模板名
	public static final String DATA_NAME = "data";

	// 导入Excel表列对应的数据库表名称
	public static final String ExcelColumnList = "excelColumnList";
	
	/**
	 * Key names for three lists of rows, kept apart as added, same and different.
	 */
	public static final String AddDataList = "addDataList";
	public static final String SameDataList = "sameDataList";
	public static final String DifferentDataList = "differentDataList";
}
