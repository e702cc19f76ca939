/*
 * Holds string constants used as attribute keys. BaseCURDController puts DATA_NAME and
 * MESSAGE_NAME into a ModelAndView, so any view that reads those attributes must use these same
 * names.
 */
package com.hc.core.web;

public class WebConfig {
	
	/** 更新或查询,数据缓存 **/
	public static final String DATA_NAME = "data";
	
	/** 字段元信息 **/
	public static final String META_NAME = "meta";

	/** 消息 **/
	public static final String MESSAGE_NAME = "message";
	
	/** 消息轨迹 **/
	public static final String MESSAGE_TRACE_NAME = "message_trace";
	
	/** 消息相关信息 **/
	public static final String MESSAGE_INFO = "message_info";

	/** 用户信息 **/
	public static final String USER_NAME = "session_user";

	/** Token key 主体 **/
	public static final String TOKEN_KEY = "token";
	
	/** session中token信息 **/
	public static final String TOKEN_IN_SESSION = "TOKEN_IN_SESSION";
}
