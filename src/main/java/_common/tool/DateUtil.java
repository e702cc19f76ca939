/*
 * Formats the current time with SimpleDateFormat patterns and parses text back strictly. Every
 * call makes its own formatter, so no formatter instance is shared between threads.
 */
package _common.tool;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtil {

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateTime() {
		return getDateTime("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 按指定格式取当前时间
	 */
	public static String getDateTime(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 当前时间，精确到毫秒
	 */
	public static String getDateTimeNS() {
		return getDateTime("yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getDate() {
		return getDateTime("yyyy-MM-dd");
	}

	/**
	 * 按格式严格解析，整串不符合时返回null
	 */
	public static Date parse(String value, String format) {
		if (value == null || format == null) return null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling them
		// into the next year.
		sdf.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = sdf.parse(value, pos);
		// parse stops at the first character it cannot use. If trailing text is left, the index
		// falls short of the length and null is returned; a failed parse leaves the index at 0.
		return pos.getIndex() == value.length() ? date : null;
	}
}
