/*
 * Caches child-view lookups per parent in a SparseArray kept as the parent's tag, so repeated
 * calls skip findViewById; any other tag type throws ClassCastException.
 */
package com.solrania.leamon.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

	public static View findViewCached(View pre, int id) {
		SparseArray holders = (SparseArray) pre.getTag();
		if (holders == null) {
			holders = new SparseArray();
			pre.setTag(holders);
		}
		View res = (View) holders.get(id);
		if (res == null) {
			res = pre.findViewById(id);
			holders.put(id, res);
		}
		return res;
	}
}
