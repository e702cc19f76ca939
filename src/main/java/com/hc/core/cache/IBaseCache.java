package com.hc.core.cache;

import java.util.List;

/**
 * 缓存基础回调接口<br>
 * 缓存实现接口中，需要对于缓存中的结构的更新，存入，获取，都通过这些
 */
public interface IBaseCache {

	/**
	 * 获取缓存的名字<br>
	 * 
	 * @return
	 */
	public String getName();

	/**
	 * 缓存put<br>
	 * 
	 * @param key
	 * @param value
	 */
	public void put(Object key, Object value);

	/**
	 * 缓存get<br>
	 * 
	 * @param key
	 * @return
	 */
	public Object get(Object key);

	/**
	 * 缓存remove<br>
	 * 
	 * @param key
	 */
	public void remove(Object key);

	/**
	 * 删除所有<br>
	 */
	public void removeAll();

	/**
	 * 获取所有缓存的对象<br>
	 * 
	 * @return
	 */
	public List<?> getAll();

	/**
	 * 
	 * 获取该缓存中所存储的对象类型<br>
	 * 
	 * @return
	 */
	public Class<?> getCachedObjectClass();

}
