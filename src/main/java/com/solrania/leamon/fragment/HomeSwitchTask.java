/*
 * Timer task for the banner carousel. While autoScroll is on, each tick posts the current page
 * index to pageHandler and then advances the index.
 */
package com.solrania.leamon.fragment;

import java.util.TimerTask;

class HomeSwitchTask extends TimerTask {

	final HomeFragment homeFragment;

	HomeSwitchTask(HomeFragment homeFragment) {

		this.homeFragment = homeFragment;
	}

	@Override
	public void run() {
		if (homeFragment.autoScroll) {
			homeFragment.pageHandler
					.sendEmptyMessage(homeFragment.currentPage.get());
			homeFragment.advancePage();
		}
    }
}
