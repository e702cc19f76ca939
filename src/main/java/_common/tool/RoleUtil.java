/*
 * Turns the permission mode in params QXYZ and the column name in LM into either a row filter for
 * queries or a column value for inserts and updates. These are based on the current user's id,
 * role, role type and data permission list. The query fragment starts with " and TT." so it must
 * be appended to a WHERE clause over a source aliased TT. The fill methods append at most one
 * value and report through their boolean whether the mode was understood.
 */
package _common.tool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 权限检查工具类
 */
public class RoleUtil {

	/**
	 * 权限验证(查询时验证)
	 */
	public static String constraint4cx(Map<String,Object> params) {
		// Role type 0 is filtered in every mode. Type 1 is filtered only by xsh, ROLESEQ and
		// USERID. An unknown mode, or a role type with no branch, yields an empty string and so no
		// filter.
		String jslx = UserSecurityUtil.getCurrentUserRoleType();
		String sql = "";
		
		if ( "xsh".equals(params.get("QXYZ")) ) {
			if ( "1".equals(jslx) )  {
				// The data permission list goes into the IN list unquoted, so it must already be
				// in SQL list syntax.
				sql = " and TT."+SQLUtil.check(params.get("LM"))+" in ("+UserSecurityUtil.getCurrentUserRoleDataPermZx()+")";
			} else if ( "0".equals(jslx) ) {
				sql = " and TT."+SQLUtil.check(params.get("LM"))+" in ("+UserSecurityUtil.getCurrentUserRoleDataPermZx()+")";
			}
		} else if ( "zjh".equals(params.get("QXYZ")) ) {
			if ( "0".equals(jslx) ) {
				sql = " and TT."+SQLUtil.check(params.get("LM"))+" = "+literal(UserSecurityUtil.getCurrentUserId());
			}
		} else if ( "lrr".equals(params.get("QXYZ")) ) {
			if ( "0".equals(jslx) ) {
				sql = " and TT."+SQLUtil.check(params.get("LM"))+" = "+literal(UserSecurityUtil.getCurrentUserId());
			}
		} else if ( "ROLESEQ".equals(params.get("QXYZ")) ) {
			sql = " and TT."+SQLUtil.check(params.get("LM"))+" = "+literal(UserSecurityUtil.getCurrentUserRole());
		} else if ( "USERID".equals(params.get("QXYZ")) ) {
			sql = " and TT."+SQLUtil.check(params.get("LM"))+" = "+literal(UserSecurityUtil.getCurrentUserId());
		}
		
		return sql;
	}
	
	/**
	 * 字符串常量（引号转义）
	 */
	private static String literal(Object value) {
		// Quotes a value as an SQL string literal: O'Brien becomes 'O''Brien'. On MySql
		// backslashes are doubled first, because MySql also treats them as escapes. A null value
		// becomes the text 'null'.
		String s = String.valueOf(value);
		if ( "MySql".equals(SQLUtil.DBDialect) ) {
			s = s.replace("\\", "\\\\");
		}
		return "'"+s.replace("'", "''")+"'";
	}
	
	/**
	 * 自动填加验证(新增时验证)
	 */
	public static boolean valFilling4zj(Map<String,Object> params, ArrayList<String> values) {
		// Appends the value the column gets on insert; lrsj and xgsj take a time derived from the
		// KJSJ parameter. Returns false with nothing added for an unknown mode, or in xsh for a
		// role type other than 0 or 1.
		String jslx = UserSecurityUtil.getCurrentUserRoleType();
		
		if ( "xsh".equals(params.get("QXYZ")) ) {
			if ( "1".equals(jslx) )  {
				values.add(UserSecurityUtil.getCurrentUserRoleDataPermZx());
			} else if ( "0".equals(jslx) ) {
				values.add(UserSecurityUtil.getCurrentUserRoleDataPermZx());
			} else {
				return false;	//未知的角色类型
			}
		} else if ( "zjh".equals(params.get("QXYZ")) ) {
			values.add(UserSecurityUtil.getCurrentUserId());
		} else if ( "lrr".equals(params.get("QXYZ")) ) {
			values.add(UserSecurityUtil.getCurrentUserId());
		} else if ( "xgr".equals(params.get("QXYZ")) ) {
			values.add(UserSecurityUtil.getCurrentUserId());
		} else if ( "lrsj".equals(params.get("QXYZ")) ) {
			values.add(DateUtil.getDateTime((String)params.get("KJSJ")));
		} else if ( "xgsj".equals(params.get("QXYZ")) ) {
			values.add(DateUtil.getDateTime((String)params.get("KJSJ")));
		} else {
			return false;	//未知的验证类型
		}
		return true;
	}
	
	/**
	 * 自动填加验证(修改时验证)
	 */
	public static boolean valFilling4bj(Map<String,Object> params, ArrayList<String> values) {
		// Same as valFilling4zj, except that lrr and lrsj add nothing yet return true, so a true
		// result does not always mean a value was appended.
		String jslx = UserSecurityUtil.getCurrentUserRoleType();
		
		if ( "xsh".equals(params.get("QXYZ")) ) {
			if ( "1".equals(jslx) )  {
				values.add(UserSecurityUtil.getCurrentUserRoleDataPermZx());
			} else if ( "0".equals(jslx) ) {
				values.add(UserSecurityUtil.getCurrentUserRoleDataPermZx());
			} else {
				return false;	//未知的角色类型
			}
		} else if ( "zjh".equals(params.get("QXYZ")) ) {
			values.add(UserSecurityUtil.getCurrentUserId());
		} else if ( "lrr".equals(params.get("QXYZ")) ) {
			// 修改时不填值
		} else if ( "xgr".equals(params.get("QXYZ")) ) {
			values.add(UserSecurityUtil.getCurrentUserId());
		} else if ( "lrsj".equals(params.get("QXYZ")) ) {
			// 修改时不填值
		} else if ( "xgsj".equals(params.get("QXYZ")) ) {
			values.add(DateUtil.getDateTime((String)params.get("KJSJ")));
		} else {
			return false;	//未知的验证类型
		}
		return true;
	}
	/**
	 * True exactly for the two modes in which valFilling4bj returns true without adding a value.
	 */
	public static boolean sqlFilling4bj(Map<String,Object> params) {
		if ( "lrr".equals(params.get("QXYZ")) ) {
			return true;
		} else if ( "lrsj".equals(params.get("QXYZ")) ) {
			return true;
		}
		return false;
	}
}
