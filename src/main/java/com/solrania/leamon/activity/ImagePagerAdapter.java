/*
 * Builds a fresh fragment for each page from the URL list; each fragment reads its URL back from
 * its arguments and has its host activity's imageLoader fill a plain ImageView.
 */
package com.solrania.leamon.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One page a picture URL; each page shows its picture through the screen's image loader and options.
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final ImagePagerActivity activity;
	private ArrayList urls;

	ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, ArrayList urls) {
		super(fm);
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public Fragment getItem(int position) {
		// The URL travels in the arguments rather than a field, so the pager can recreate the
		// fragment after its state is saved.
		Bundle args = new Bundle();
		args.putString("url", (String) urls.get(position));
		ImageFragment fragment = new ImageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages rather than a crash.
		return urls == null ? 0 : urls.size();
	}

	/** The page of one picture. */
	public static class ImageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Works only when hosted by ImagePagerActivity; any other host fails this cast.
			ImagePagerActivity activity = (ImagePagerActivity) getActivity();
			ImageView image = new ImageView(activity);
			activity.imageLoader.displayImage(getArguments().getString("url"), image, activity.displayOptions);
			return image;
		}
	}
}
