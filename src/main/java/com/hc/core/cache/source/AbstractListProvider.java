/*
 * Builds the key-to-object map that a cache data source returns from a list supplied by a
 * subclass, keying each element by whatever the generator configured through setKeyProps produces.
 */
package com.hc.core.cache.source;

import com.hc.core.cache.key.PropValueKeyGegerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractListProvider implements ICacheDataSource{
	private PropValueKeyGegerator keyGenerator=new PropValueKeyGegerator();
	abstract List<?> getListData();

	@SuppressWarnings("unchecked")
	public Map<Object,Object> getKeyValues() {
		List<?> data=getListData();
		if(data==null || data.isEmpty()){
			return Collections.emptyMap();
		}
		Map<Object, Object> map=new HashMap<Object, Object>(data.size());
		Iterator iter=data.iterator();
		while(iter.hasNext()){
			Object obj=iter.next();
			Object key=keyGenerator.generateKey(obj);
			// Elements that share a key overwrite earlier ones, so the last one in list order is
			// kept.
			map.put(key, obj);
		}
		return map;
	}
	public void setKeyProps(String  propNames){
		this.keyGenerator.setPropNames(propNames);
	}

}
