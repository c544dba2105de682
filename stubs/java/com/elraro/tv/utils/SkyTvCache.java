/* Stand-in for the TV framework's key/value cache: a synchronized LinkedHashMap that keeps insertion order. */
package com.elraro.tv.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SkyTvCache<K, V> {
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();

	/** A key already present keeps its position and gets the new value. */
	public synchronized void add(K key, V value) {
		map.put(key, value);
	}

	public synchronized V get(K key) {
		return map.get(key);
	}

	public synchronized void remove(K key) {
		map.remove(key);
	}

	public synchronized void clear() {
		map.clear();
	}

	/** The values in insertion order, as a new list. */
	public synchronized List<V> getList() {
		return new ArrayList<V>(map.values());
	}
}
