/*
 * Static helpers that turn arrays and lists into strings, mostly SQL fragments and JSON. nvl picks
 * the first non-blank argument, ques builds ? placeholders, comma and and join elements, cat hands
 * the list to SQLUtil.concat, and json converts each element through toJSONObject into one JSON
 * array string. Every joiner returns "" for empty input and throws NullPointerException for a null
 * array or list.
 */
package _common.tool;

import _common.vo.CommonVo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.apache.commons.lang.StringUtils;
import org.springframework.validation.DataBinder;
import org.springframework.web.servlet.ModelAndView;

public class ArrayUtil {
	
	/**
	 * nvl(obj1, obj2, obj3, ...)
	 * 对于多个参数，返回第一个不为null且不为空白字符串的值。可以用于第一个参数是null时返回缺省值；或将多个属性项合并为一个属性后返回。
	 * @param obj
	 * @return
	 */
	public static Object nvl(Object ... obj){
		for (Object o:obj){
			// Strings that are empty or only whitespace are skipped like null, but other types are
			// returned even if their text is blank; e.g. nvl(null, "  ", "x") returns "x", and
			// all-blank input returns null.
			if (o == null || ((o instanceof String) && !StringUtils.isNotBlank((String)o))) continue;
			return o;
		}
		return null;
	}

    /**
     * ques(Object[] obj) 
     * 将入参obj转为问号形式的字符串，多个参数之间通过逗号隔开
     * 例如：ques(new Object[0])返回空字符串""
     * ques(new Object[] {"姓名", "学院编码", "民族"}) 返回 "?,?,?"
     * @param obj 入参
     * @return 转化后的字符串
     */
    public static String ques(Object[] obj) {
	    if (obj.length <= 0) return "";
	    StringBuffer r = new StringBuffer("?");
	    // Starts with one ? and adds ",?" per remaining element, so length 3 gives "?,?,?".
	    for (int i=1; i < obj.length; i++) {
		    r.append(",?");
	    }
	    return r.toString();
    }

    /**
     * comma(List<?> s) 
     * 将入参s转为字符串，多个参数之间通过逗号隔开
     * 例如：空列表返回空字符串""
     * 列表{"姓名", "学院编码", "民族"}返回"姓名, 学院编码, 民族"
     * @param s 入参
     * @return 转化后的字符串
     */
    public static String comma(List<?> s) {
	    if (s.size() <= 0) return "";
	    // A null element throws NullPointerException, since it is not a String and toString is
	    // called on it.
	    StringBuffer r = new StringBuffer(s.get(0) instanceof String ? (String) s.get(0) : s.get(0).toString());
	    for (int i=1; i < s.size(); i++) {
		    r.append(", " + (s.get(i) instanceof String ? (String) s.get(i) : s.get(i).toString()));
	    }
	    return r.toString();
    }

    public static String comma(Object[] s) {
	    if (s.length <= 0) return "";
	    StringBuffer r =  new StringBuffer(s[0] instanceof String ? (String) s[0] :s[0].toString());
	    for (int i=1; i < s.length; i++) {
		    r.append(", " + (s[i] instanceof String ? (String) s[i] : s[i].toString()));
	    }
	    return r.toString();
    }

    /**
     * and(List) 
     * 将入参s转为用and连接的字符串，多个参数之间通过and隔开。
     * 例如：空列表将返回空字符串""，
     *     列表{"姓名", "学院编码", "民族"}返回"姓名 and 学院编码 and 民族"
     * @param s 入参
     * @return 转化后的字符串
     */
    public static String and(List<String> s) {
	    if (s.size() <= 0) return "";
	    // A null first element throws NullPointerException in the StringBuffer constructor; later
	    // nulls are appended as the text "null".
	    StringBuffer r = new StringBuffer(s.get(0));
	    for (int i=1; i < s.size(); i++) {
		    r.append(" and " + s.get(i));
	    }
	    return r.toString();
    }

    /**
     * String cat(List<String> s) 
     * 将入参s通过SQLUtil.concat连接为一个字符串，空列表返回空字符串""
     * @param s
     * @return
     */
    public static String cat(List<String> s) {
	    if (s.size() <= 0) return "";
	    StringBuffer r = new StringBuffer(s.get(0));
	    // The buffer starts with the first element while the whole list is also passed, so the
	    // joining rule lives in SQLUtil.concat.
	    return SQLUtil.concat(r, s);
    }

    /**
     * String json(Object[] s, JsonConfig jsonConfig) 
     * 将入参s转为JSON数组字符串，每个元素通过toJSONObject转换；空数组返回空字符串""
     * @param s
     * @return
     */
    public static String json(Object[] s, JsonConfig jsonConfig) {
	    if (s.length <= 0) return "";
	    JSONArray r = new JSONArray();	
	    r.add(0, toJSONObject(s[0], jsonConfig));
	    for (int i=1; i < s.length; i++) {
		    r.add(i, toJSONObject(s[i], jsonConfig));
	    }
	    return r.toString();
    }

    public static Object toJSONObject(Object o, JsonConfig jsonConfig) {
	    // Specific types are checked before the generic fallback: a request becomes its parameter
	    // map; a response, DataBinder or ModelAndView becomes null; Strings pass through; a
	    // CommonVo gives its requestMap plus a "tb" entry holding tb's "BM" value; an ArrayList
	    // becomes a JSONArray; anything else goes through jsonConfig.
	    if (o instanceof HttpServletRequest) {
		    return JSONObject.fromObject(((HttpServletRequest)o).getParameterMap());
	    } else if (o instanceof HttpServletResponse) {
		    return null;
	    } else if (o instanceof DataBinder) {
		    return null;
	    } else if (o instanceof ModelAndView) {
		    return null;
	    } else if (o instanceof String) {
		    return o;
	    } else if (o instanceof CommonVo) {
		    return JSONObject.fromObject(((CommonVo)o).requestMap).element("tb", ((CommonVo)o).tb.get("BM"));
	    } else if (o instanceof ArrayList) {
		    return JSONArray.fromObject(o);
	    }
	    return JSONObject.fromObject(o,jsonConfig);    
 }
}
