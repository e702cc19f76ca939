/*
 * Reads the logged-in user from the Spring Security context and exposes its id, name, role list
 * and selected properties of its first role. Every accessor goes through getCurrentUser, so a
 * missing authentication, a null principal or a principal of another type all surface as
 * CommonException4SessionTimeOut.
 */
package _common.tool;

import java.util.List;
import java.util.Map;

import org.springframework.security.core.context.SecurityContextHolder;
import org.thcic.ejw.security.thauth.ThuUserDetails;

public class UserSecurityUtil {

	public static ThuUserDetails getCurrentUser() {
		try {
			Object user =  SecurityContextHolder.
				getContext().getAuthentication().getPrincipal();
			if (user == null) 
				throw new CommonException4SessionTimeOut("用户认证信息不存在，请重新登录！");
			return (ThuUserDetails) user;
		} catch (Exception e) {
			throw new CommonException4SessionTimeOut("用户认证信息不存在，请重新登录！");
		}
	}

	public static String getCurrentUserId() {
		return getCurrentUser().getUserZjh();
	}

	public static String getCurrentUserName() {
		return getCurrentUser().getUserXm();
	}

	public static List<Map<String, Object>> getCurrentUserRoles() {
		return getCurrentUser().getRoles();
	}

	public static String getCurrentUserProperties(String key) {
		// Only the first role in the list is consulted, and an empty role list makes get(0) throw.
		// A missing key yields null; any other value yields its String.valueOf text.
		Object value = getCurrentUserRoles().get(0).get(key);
		return value == null ? null : String.valueOf(value);
	}

	public static String getCurrentUserRole() {
		return getCurrentUserProperties("ROLESEQ");
	}

	public static String getCurrentUserRoleType() {
		return getCurrentUserProperties("JSLX");
	}

	public static String getCurrentUserRoleDataPermZx() {
		return getCurrentUserProperties("ZXQX");
	}

	public static String getCurrentUserRoleDataPermHx() {
		return getCurrentUserProperties("HXQX");
	}

	public static String getCurrentUserDw() {
		return getCurrentUserProperties("DW");
	}

}
