/*
 * Builds a cache key from named properties of the argument. Map entries are read by key and other
 * objects through Spring's BeanWrapperImpl; the names are set once as a comma-separated string.
 */
package com.hc.core.cache.key;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 按属性值生成缓存key：一个属性时取该属性值，多个属性(逗号分隔)时取各属性值组成的列表
 */
public class PropValueKeyGegerator implements IKeyGenerator {

	/**
	 * Until setPropNames is called, generateKey returns an empty list.
	 */
	private String[] propNames = new String[0];

	public void setPropNames(String propNames) {
		// Spaces around the commas are allowed because propValue trims each name.
		this.propNames = propNames.split(",");
	}

	public Object generateKey(Object para) {
		// One name gives the bare value, not a one-element list, so the key for "id" and the key
		// for "id,x" differ in shape.
		if (propNames.length == 1) return propValue(para, propNames[0]);
		List<Object> key = new ArrayList<Object>();
		for (String name : propNames) key.add(propValue(para, name));
		return key;
	}

	public Object generateKey(Object member, Object para) {
		// The member argument plays no part in the key.
		return generateKey(para);
	}

	private Object propValue(Object para, String name) {
		name = name.trim();
		if (para instanceof Map) return ((Map<?, ?>) para).get(name);
		return new BeanWrapperImpl(para).getPropertyValue(name);
	}
}
