/*
 * Declares a cache that can be refreshed, with a settable RefreshableCacheState and the
 * ICacheDataSource that holds its source data.
 */
package com.hc.core.cache;

import com.hc.core.cache.source.ICacheDataSource;

/**
 * 可刷新的缓存<br>
 */
public interface IRefreshableCache {
	
	
	/**
	 * 执行刷新<br>
	 */
	public void refresh();
	
	/**
	 * 获取状态<br>
	 * 
	 * @return
	 */
	public RefreshableCacheState getState();

	public void setState(RefreshableCacheState state);
	/**
	 * 
	 * 缓存的源数据<br>
	 * 
	 * @return
	 */
	public ICacheDataSource getDataSource();

	public void setDataSource(ICacheDataSource dataSource);

}
