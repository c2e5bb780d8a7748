/*
 * Handles clicks on the third top button. It forwards the topic name and id captured in
 * bindTopButtons to HomeFragment.openArticleList.
 */
package com.solrania.leamon.fragment;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {

	final HomeFragment homeFragment;

	private final String label;
	private final int position;

	ThirdButtonClickListener(HomeFragment homeFragment, String label,
			int position) {

		this.homeFragment = homeFragment;

		this.label = label;
		this.position = position;
	}

	@Override
    public void onClick(View v) {
		this.homeFragment.openArticleList(this.label,this.position);
    }
}
