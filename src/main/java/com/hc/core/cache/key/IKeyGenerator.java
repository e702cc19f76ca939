/*
 * Builds a cache key from one argument, or from a member and an argument.
 */
package com.hc.core.cache.key;

/**
 * 缓存key生成策略回调接口<br>
 * 
 * 为缓存生成KEY对象，<br>
 */
public interface IKeyGenerator {

	public Object generateKey(Object para);

	public Object generateKey(Object member, Object para);

}
