package com.solrania.leamon.activity;

import com.solrania.leamon.R;

/**
 * The one row of the empty-state list shown while the user has no collected articles.
 */
public class EmptyCollectionAdapter extends NoDataAdapter{
	public EmptyCollectionAdapter(final WaterFallCollectionActivity activity) {
		super(activity, R.string.no_collection);
	}
}
