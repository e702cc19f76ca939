/*
 * Contract for cache sources: all data keyed, the element type, and the cache they feed.
 */
package com.hc.core.cache.source;

import com.hc.core.cache.IMirrorCache;

import java.util.Map;

public interface ICacheDataSource {
	/**
	 * 返回数据源中所有数据，以key对应数据的形式
	 */
	public Map<?,?> getKeyValues();
	/**
	 * 数据对象的类型
	 */
	public Class<?> getObjectType();
	/**
	 * 设置缓存对象
	 * @param cache
	 */
	public void setCache(IMirrorCache cache);
}
