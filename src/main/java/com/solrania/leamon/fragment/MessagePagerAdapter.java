package com.solrania.leamon.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

public class MessagePagerAdapter extends android.support.v4.app.t {
	
	final MyMessageFragment fragment;

	public MessagePagerAdapter(MyMessageFragment myMessageFragment, android.support.v4.app.n fm) {
		super(fm);
		fragment = myMessageFragment;
	}
	
	@Override
	public Fragment a(int position) {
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
	public Object a(View container, int position) {
		
		return super.a(container, position);
	}
	
	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int b() {
		return 2;
	}
}
