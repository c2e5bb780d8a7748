/*
 * Runs on the main thread and moves HomeFragment's ViewPager to the page index carried in
 * msg.what, as HomeSwitchTask sends it.
 */
package com.solrania.leamon.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 根据消息切换ViewPager的当前页
 * 
 */
class HomeHandler extends Handler {

	final HomeFragment homeFragment;

	HomeHandler(HomeFragment homeFragment) {

		this.homeFragment = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		homeFragment.pager.setCurrentItem(msg.what);

		super.handleMessage(msg);
	}

}
