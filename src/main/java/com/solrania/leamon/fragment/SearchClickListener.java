/*
 * Handles the search button. It opens SelectimgSearchActivity through HomeFragment's startActivity
 * with the extra active_topic set to 6.
 */
package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.comment.SelectimgSearchActivity;

class SearchClickListener implements View.OnClickListener {

	final HomeFragment homeFragment;

	SearchClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(homeFragment.getActivity(),
				SelectimgSearchActivity.class);
		intent.putExtra("active_topic", 6);

		homeFragment.startActivity(intent);

	}
}
