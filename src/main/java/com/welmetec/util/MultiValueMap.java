package com.welmetec.util;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap<K, V> {

	int size();

	boolean isEmpty();

	boolean containsKey(K key);

	boolean containsValue(K key, V value);

	/**
	 * Each key holds a List, so one key can carry several values.
	 */
	List<V> get(K key);

	void put(K key, V value);

	List<V> remove(K key);

	List<V> remove(K key, V value);

	void clear();

	Set<K> keySet();

	Set<Map.Entry<K, List<V>>> entrySet();

}
