/*
 * Checks how AbstractListProvider keys its list data: by one property, by several properties
 * joined into a list key, and by a bean property. It uses an anonymous subclass whose getListData
 * returns the mutable data field, so each test can change the source list in place.
 */
package com.hc.core.cache.source;

import static org.junit.Assert.*;

import com.hc.core.cache.IMirrorCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AbstractListProviderTest {

	private static Map<String, Object> row(String dm, String lx, String mc) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("dm", dm);
		row.put("lx", lx);
		row.put("mc", mc);
		return row;
	}

	/**
	 * Two rows share dm 1, so keying by dm alone keeps one of them, and the later row, with mc 三,
	 * wins.
	 */
	private final List<Object> data = new ArrayList<Object>(Arrays.asList(row("1", "a", "一"), row("2", "a", "二"), row("1", "b", "三")));

	private final AbstractListProvider provider = new AbstractListProvider() {
		List<?> getListData() {
			return data;
		}
		public Class<?> getObjectType() {
			return Map.class;
		}
		public void setCache(IMirrorCache cache) {
		}
	};

	@Test
	public void keysByOnePropertyOrSeveral() {
		provider.setKeyProps("dm");
		Map<Object, Object> byDm = provider.getKeyValues();
		assertEquals(2, byDm.size());
		assertEquals("三", ((Map<?, ?>) byDm.get("1")).get("mc"));
		// Several properties give a List key in property order, so all three rows stay apart.
		provider.setKeyProps("dm,lx");
		Map<Object, Object> byBoth = provider.getKeyValues();
		assertEquals(3, byBoth.size());
		assertEquals("一", ((Map<?, ?>) byBoth.get(Arrays.asList("1", "a"))).get("mc"));
		// The map is rebuilt from the list on each call, so clearing the list yields an empty map.
		data.clear();
		assertTrue(provider.getKeyValues().isEmpty());
	}

	@Test
	public void keysByBeanProperty() {
		data.clear();
		data.add(new java.awt.Point(3, 4));
		provider.setKeyProps("x");
		// Point.getX returns a double, so the key is 3.0 rather than the int field value 3.
		assertTrue(provider.getKeyValues().containsKey(3.0));
	}
}
