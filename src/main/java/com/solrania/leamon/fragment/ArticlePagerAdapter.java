/*
 * Pages a fixed list of views supplied by HomeFragment through a ViewPager. Each page object is
 * the view itself, so adding, removing and matching pages all work on those same views.
 */
package com.solrania.leamon.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class ArticlePagerAdapter extends PagerAdapter {

	final HomeFragment	host;
	private List		views	= null;

	public ArticlePagerAdapter(HomeFragment host, List views) {
		this.host = host;
		this.views = views;
	}

	@Override
	public int getCount() {
		// The page count follows the list size, so the list must not be null.
		return views.size();
	}

	@Override
	public void startUpdate(View arg0) {}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) views.get(arg1), 0);
		return views.get(arg1);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) views.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the view itself.
		return (arg0 == arg1);
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is kept across save and restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}

}
