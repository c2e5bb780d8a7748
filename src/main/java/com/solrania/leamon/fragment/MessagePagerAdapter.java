/*
 * Supplies the two message pages of MyMessageFragment's ViewPager, a CommentsFragment at position
 * 0 and a NoticeFragment at position 1, each created when the FragmentPagerAdapter asks for it.
 */
package com.solrania.leamon.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public class MessagePagerAdapter extends FragmentPagerAdapter {
	
	final MyMessageFragment fragment;

	public MessagePagerAdapter(MyMessageFragment myMessageFragment, FragmentManager fm) {
		super(fm);
		fragment = myMessageFragment;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch(position){
		case 0:
			fragment = new CommentsFragment();
			break;
		case 1:
			fragment = new NoticeFragment();
			break;
		}
		return fragment;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		
		return super.instantiateItem(container, position);
	}
	
	@Override
	public int getCount() {
		// Must match the cases in getItem, which returns null for any other position.
		return 2;
	}
}
