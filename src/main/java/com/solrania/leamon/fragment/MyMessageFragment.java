/*
 * Hosts two message pages in a ViewPager, with two tab labels and a sliding indicator bar.
 * onAttach builds the pager adapter on the child fragment manager, and onViewCreated looks up the
 * views and wires the tab clicks. onActivityCreated then sets the adapter and a
 * MessagePageChangeListener, and onStart sizes the indicator. That listener moves the indicator
 * and writes back currentPage and indicatorStartX. onResume and onPause report page start and end
 * to MobclickAgent.
 */
package com.solrania.leamon.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The Class MyMessageFragment.
 */
public class MyMessageFragment extends Fragment implements View.OnClickListener {
	
	

	/** The view pager. */
	ViewPager viewPager;
	
	/** The tab indicator. */
	TextView indicator;
	
	/** The article tab. */
	private TextView noticeTab, articleTab;
	
	/** The fragment manager. */
	private FragmentManager fragmentManager;
	
	/** The page count. */
	private int pageCount = 2;
	
	/** The pager adapter. */
	MessagePagerAdapter pagerAdapter;
	
	/** The current page. */
	int currentPage = 0;
	
	/** The tab width. */
	private float tabWidth;
	
	/** The indicator width. */
	private float indicatorWidth;
	
	/** The indicator start x. */
	float indicatorStartX = 0;
	
	/** The screen width. */
	private int screenWidth;
	/**
	 * onResume and onPause pass the same name, so the analytics agent can pair page start with
	 * page end.
	 */
	private final String pageName = "MyMessageFragment";;

	/**
	 * Dp to px.
	 *
	 * @param context the context
	 * @param dp the dp
	 * @return the int
	 */
	public static int dpToPx(Context context, float  dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 50 dp at density 2.75
        // gives 137.5 + 0.5 = 138 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
	
	/**
	 * Inits the indicator.
	 */
	public void initIndicator(){
        // Gives the indicator the display width divided by pageCount and a height of 2 px, placed
        // 50 dp from the top; on a 1080 px wide screen with two pages it is 540 px wide.
        DisplayMetrics dm = new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenWidth = dm.widthPixels;  
        ViewGroup.MarginLayoutParams clp = new ViewGroup.MarginLayoutParams((screenWidth / pageCount),
        		2);
        clp.topMargin = dpToPx(getActivity(), 50);
		// The margin params are wrapped as RelativeLayout params, so the indicator's parent has to
		// be a RelativeLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(clp);
		indicator.setLayoutParams(lp);
		
		indicatorWidth = (screenWidth / pageCount);
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_message_fragment,
				null);
		return view;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fragmentManager = getChildFragmentManager();
		pagerAdapter = new MessagePagerAdapter(this, fragmentManager);
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (ViewPager) view.findViewById(R.id.my_message_view_pager);
		indicator = (TextView) view.findViewById(R.id.my_message_indicator);
		
		noticeTab = (TextView) view.findViewById(R.id.tab_notice);
		articleTab = (TextView) view.findViewById(R.id.tab_comment);
		
		noticeTab.setOnClickListener(this);
		articleTab.setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tabWidth = noticeTab.getHeight();
		viewPager.setAdapter(pagerAdapter);
		
		viewPager
				.setOnPageChangeListener(new MessagePageChangeListener(this));

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on each start, after the views exist, and re-reads the display width each time.
		initIndicator();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Tab taps scroll the pager with animation, which drives the same page listener, so taps
		// and swipes move the indicator alike.
		switch (view.getId()) {
		case R.id.tab_notice:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.tab_comment:
			viewPager.setCurrentItem(1, true);
			break;
		}
		
	}

}
