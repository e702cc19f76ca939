/*
 * Dialect helpers that build SQL fragments for Oracle 10g or MySql, chosen by the static DBDialect
 * string. Every method branches on that value and throws CommonException for any other. The field
 * is shared and mutable, so changing it switches all later SQL generation.
 */
package _common.tool;

import java.util.List;

public class SQLUtil {
	/**
	 * 数据库方言
	 */
	public static String DBDialect = "Oracle 10g";

	/**
	 * 列名加引号并去除危险字符
	 */
	public static String check(Object ptr) {
		// Strips quote, backtick, semicolon, angle bracket, pipe and percent characters, then
		// wraps the name in the dialect's identifier quotes: col;x becomes "colx" on Oracle. A
		// null argument throws NullPointerException.
		String tx = (ptr instanceof String)? (String)ptr : ptr.toString();
		if ( "Oracle 10g".equals(SQLUtil.DBDialect) ) {
			return "\""+tx.replaceAll("[\"'`;<>|%]", "")+"\"";
		} else if ( "MySql".equals(SQLUtil.DBDialect) ) {
			return "`"+tx.replaceAll("[\"'`;<>|%]", "")+"`";
		} else {
			throw new CommonException("数据库方言设置错误！");
		}
	}
	
	/**
	 * 分页SQL生成器
	 * startRow, endRow index from 1;
	 */
	public static String paginationSQL(String originalSQL, int startRow, int endRow) {
		// Rows are inclusive and 1-based: start 11 and end 20 give ROWNUM <= 20, then >= 11, on
		// Oracle, and limit 10,10 on MySql.
		if ( "Oracle 10g".equals(SQLUtil.DBDialect) ) {
			//Oracle 10g
			return "SELECT * FROM ( SELECT T_A_B_L_E_R_O_W_N_U_M.* ,ROWNUM R_O_W_N_U_M FROM ( "
					+originalSQL+" ) T_A_B_L_E_R_O_W_N_U_M where ROWNUM <= "+endRow
					+" ) WHERE R_O_W_N_U_M >= "+startRow;
		} else if ( "MySql".equals(SQLUtil.DBDialect) ) {
			//MySql
			return originalSQL+" limit "+(startRow-1)+","+(endRow-startRow+1);
		} else {
			throw new CommonException("数据库方言设置错误！");
		}
	}
	
	/**
	 * 序列自增SQL
	 */
	public static String sequenceNextVal() {
		if ( "Oracle 10g".equals(SQLUtil.DBDialect) ) {
			return "HIBERNATE_SEQUENCE.NEXTVAL";
		} else if ( "MySql".equals(SQLUtil.DBDialect) ) {
			return "NEXTVAL('HIBERNATE_SEQUENCE')";
		} else {
			throw new CommonException("数据库方言设置错误！");
		}
	}
	
	/**
	 * 字符连接
	 */
	public static String concat(StringBuffer sb, List<String> params) {
		// The loop starts at index 1, so sb must already hold the first item; items are joined by
		// a NUL character. For a, b, c Oracle gives a||chr(0)||b||chr(0)||c and MySql gives
		// concat(a,char(0),b,char(0),c).
		if ( "Oracle 10g".equals(SQLUtil.DBDialect) ) {
			for ( int i=1; i<params.size(); i++ ) {
				sb.append("||chr(0)||"+params.get(i));
			}
			return sb.toString();
		} else if ( "MySql".equals(SQLUtil.DBDialect) ) {
			for ( int i=1; i<params.size(); i++ ) {
				sb.append(",char(0),"+params.get(i));
			}
			sb.append(")").insert(0,"concat(");
			return sb.toString();
		} else {
			throw new CommonException("数据库方言设置错误！");
		}
	}
	
	/**
	 * 删除操作的别名方言
	 */
	public static String aliasInDelete(String zblm) {
		if ( "Oracle 10g".equals(SQLUtil.DBDialect) ) {
			return "";
		} else if ( "MySql".equals(SQLUtil.DBDialect) ) {
			return zblm;
		} else {
			throw new CommonException("数据库方言设置错误！");
		}
	}
	
	/**
	 * 空值排序语句
	 */
	public static String orderByNulls(String lm, String zx, String zbws) {
		if ( "Oracle 10g".equals(SQLUtil.DBDialect) ) {
			return lm+" "+zx+" NULLS "+zbws;
		} else if ( "MySql".equals(SQLUtil.DBDialect) ) {
			// Emulates NULLS FIRST and LAST with a sort key: nulls get 1, and others get 0 when
			// zbws is last (nulls sort after) and 2 otherwise (nulls sort before). Only lowercase
			// last selects nulls-last here.
			return "CASE WHEN "+lm+" IS NULL THEN 1 ELSE " + ("last".equals(zbws)? "0" : "2") + " END ,"+lm+" "+zx;
		} else {
			throw new CommonException("数据库方言设置错误！");
		}
	}
	
}
