/*
 * Handles the image picker's confirm button. It copies the selected paths from the grid adapter
 * into the shared ImageUtils.imageList, stopping at six entries in total, and then closes the
 * activity.
 */
package com.solrania.leamon.comment;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

class ConfirmClickListener implements View.OnClickListener {
		final ImageGridActivity activity;

		ConfirmClickListener(ImageGridActivity imageGridActivity) {
			this.activity = imageGridActivity;
		}

		public void onClick(View paramView) {
			List<String> localList = new ArrayList();
			Set<Entry<String, String>> localSet = this.activity.adapter.selectedPaths.entrySet();
			Iterator<Entry<String, String>> localIterator = localSet.iterator();
			while (localIterator.hasNext()) {
				Entry localEntry = (Entry) localIterator.next();
				localList.add((String) localEntry.getValue());
			}
			// After confirm, enabled is false whatever it was before.
			if (ImageUtils.enabled)
				ImageUtils.enabled = false;
			for (int i = 0; i < localList.size(); i++) {
				// Paths beyond six are dropped. For example, with 4 images already listed and 3
				// selected, only the first 2 in HashMap iteration order are added.
				if (ImageUtils.imageList.size() < 6) {
					ImageUtils.imageList.add(localList.get(i));
				}
			}
			activity.finish();
		}
	}
