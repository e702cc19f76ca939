/*
 * A JSP tag handler that declares nothing beyond what TagSupport already provides.
 */
package com.hc.core.cache.taglib;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * 镜像缓存取值标签（ByteToStringTag以其类名作日志名）
 */
public class MirrorCacheGetTag extends TagSupport {
	private static final long serialVersionUID = 1L;
}
