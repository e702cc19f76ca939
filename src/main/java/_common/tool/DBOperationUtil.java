/*
 * Annotation kept at runtime so reflection can read it; its seven string attributes all default to
 * empty.
 */
package _common.tool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DBOperationUtil {
	String rzlx() default "";
	String czlx() default "";
	String czdx() default "";
	String cznr() default "";
	String bz1() default "";
	String bz2() default "";
	String bz3() default "";
}
