/*
 * Shows a subtitle that slides across in two legs, over and over. initSlide sets the caption,
 * derives three x offsets from the unit dimension and posts message 1 to SlideTextHandler after
 * 1000 ms. After that, the handler and the slide-end listeners keep passing messages 1 and 2 back
 * and forth until onDestroyView removes the queued ones.
 */
package com.solrania.leamon.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;

public class SlideTextFragment extends Fragment {

	TextView subtitle;

	float startX;
	float midX;
	float endX;
	float unit;
	private View rootView;

	private void initSlide() {
		Level2Activity.instance.captionText.setText(getResources().getString(R.string.level2_text_frame1));
		unit = getResources().getDimension(R.dimen.unit);
		// The offsets are multiples of the unit dimension in pixels: with a unit of 10 px they are
		// -160, 105 and 380.
		startX = -unit * 16;
		midX = unit * 10.5f;
		endX = unit * 38;
		subtitle = (TextView) rootView.findViewById(R.id.text_frameup_btm_text);
		Message m = new Message();
		m.what = 1;
		messageHandler.sendMessageDelayed(m, 1000);
	}

	Handler messageHandler = new SlideTextHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903099, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initSlide();
	}

	@Override
	public void onDestroyView() {
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

}
