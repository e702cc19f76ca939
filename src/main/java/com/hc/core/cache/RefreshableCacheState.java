package com.hc.core.cache;

/**
 * 缓存状态<br>
 */
public enum RefreshableCacheState {
	/**
	 * 正常状态<br>
	 */
	normal, /**
	 * 过期<br>
	 */
	dirty, /**
	 * 刷新中<br>
	 */
	flushing, /**
	 * 无用<br>
	 */
	useless;
}
