/*
 * Base for multi-action controllers. Once Spring has set the bean's properties, it installs a
 * resolver that picks the handler method from a request parameter, then calls a hook where
 * subclasses set up views.
 */
package com.hc.core.web.springmvc;

import com.hc.core.web.token.TokenProcessor;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.servlet.mvc.multiaction.ParameterMethodNameResolver;

/**
 * 基本控制器
 */
public class BaseController extends MultiActionController implements
		InitializingBean {
	protected final static Logger logger = Logger
			.getLogger(BaseController.class);
	/**
	 * One TokenProcessor instance, held statically and shared by every controller.
	 */
	protected static TokenProcessor token = TokenProcessor.getInstance();
	public static final String DEFAULT_PREFIX = "p";
	public static final String DEFAULT_PREFIX_SEPARATOR = "_";

	private static String DEFAULT_METHOD_NAME = "index"; // 默认的方法名称
	private static String DEFAULT_PARAM_NAME = "action"; // 默认的参数名称
	protected static String DEFAULT_PAGE_ON_ERROR = "error"; // 默认的错误页面
	protected static String DEFAULT_PAGE_ON_SESSIONTIMEOUT = "sessiontimeout"; // 默认session超时页面

	private String defaultMethodName = DEFAULT_METHOD_NAME; // 方法名称
	private String paramName = DEFAULT_PARAM_NAME; // 参数名称
	protected String errorPage = DEFAULT_PAGE_ON_ERROR;
	protected String sessiontimeoutPage = DEFAULT_PAGE_ON_SESSIONTIMEOUT;
	protected String prefix = DEFAULT_PREFIX;
	protected String prefixSeparator = DEFAULT_PREFIX_SEPARATOR;

	protected boolean defaultCheckToken = false;

	/**
	 * 配置参数
	 */
	public void afterPropertiesSet() {
		// With the defaults, a request such as "?action=save" calls the method named save. A
		// request without the action parameter falls back to index.
		ParameterMethodNameResolver nameResolver = new ParameterMethodNameResolver();
		nameResolver.setParamName(this.paramName);
		nameResolver.setDefaultMethodName(this.defaultMethodName);
		super.setMethodNameResolver(nameResolver);
		// Runs after the resolver is installed, so a subclass's initViews may rely on it.
		initViews();
	}

	/**
	 * 初始化模块视图
	 */
	protected void initViews() {

	}
}
