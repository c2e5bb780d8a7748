/*
 * Keeps one timestamp per string key and answers whether an interval has passed since it. Entries
 * are set by markNow or put, zeroed by resetAll and deleted by remove.
 */
package com.solrania.leamon.util;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ValueCache {

	public Map timestamps;

	public ValueCache() {
		// Hashtable rejects null keys, so every method throws NullPointerException on a null key.
		timestamps = new Hashtable(3 * 3);
	}

	public void resetAll() {
		Set keys = timestamps.keySet();
		// Replacing values of existing keys is not a structural change, so the key iterator stays
		// valid.
		for (Iterator iterator = keys.iterator(); iterator.hasNext(); timestamps
				.put(iterator.next(), Long.valueOf(0L)))
			;
	}

	// makes cache entry with current time
	public void markNow(String key) {
		timestamps.put(key, Long.valueOf((new Date()).getTime()));
	}

	public void put(String key, long ts) {
		timestamps.put(key, Long.valueOf(ts));
	}

	/**
	 * A missing key throws NullPointerException when null is unboxed. Math.abs also counts stamps
	 * in the future: with prev 1000, now 4000 and interval 3000 the result is true.
	 */
	public boolean isIntervalElapsed(String key, long now, long intervalMs) {
		long prevTime = ((Long) timestamps.get(key)).longValue();
		return Math.abs(prevTime - now) >= intervalMs;
	}

	public void remove(String key){
		timestamps.remove(key);
	}
}
