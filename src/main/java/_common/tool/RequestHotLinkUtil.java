/*
 * Runtime-retained annotation that LoggerUtil reads from controller methods; each non-blank member
 * replaces the value the log would otherwise derive from the call.
 */
package _common.tool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 运行日志：控制器方法的菜单与操作标注
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestHotLinkUtil {

	/**
	 * 系统标识
	 */
	public String yyid() default "";
	/**
	 * 日志类型
	 */
	public String rzlx() default "";
	/**
	 * 菜单层级，取最深的非空层级定位菜单
	 */
	public String cdid1() default "";
	/**
	 * Levels two to five of the menu path; blank levels are skipped.
	 */
	public String cdid2() default "";
	public String cdid3() default "";
	public String cdid4() default "";
	public String cdid5() default "";
	public String cdmc1() default "";
	public String cdmc2() default "";
	public String cdmc3() default "";
	public String cdmc4() default "";
	public String cdmc5() default "";
	/**
	 * 操作类型
	 */
	public String czlx() default "";
	/**
	 * 操作对象
	 */
	public String czdx() default "";
	/**
	 * 操作内容
	 */
	public String cznr() default "";
	/**
	 * Free remarks; when bz3 is blank the log stores the request URI instead.
	 */
	public String bz1() default "";
	public String bz2() default "";
	public String bz3() default "";
}
