/*
 * Runs the opening frame. initTexts sets the activity's header and caption, hides the logo and
 * subtext by zeroing their alpha, and reads the unit dimension as the slide distance. It then
 * posts message 1, so TextFadeHandler fades the logo in, and the end of that fade starts the
 * subtext step.
 */
package com.solrania.leamon.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;

public class TextFadeFragment extends Fragment {

	ImageView logo;
	TextView subText;
	View rootView;
	float translateDistance;

	public void initTexts() {
		Level2Activity.instance.headerText.setText(getResources().getString(R.string.level2_text_motto));
		Level2Activity.instance.captionText.setText(getResources().getString(R.string.level2_text_frame0));
		subText = (TextView) rootView.findViewById(R.id.text_frame_0text);
		logo = (ImageView) rootView.findViewById(R.id.frame0_icon);
		// Both views start transparent; the handler sets each one back to 1 just as its own
		// animation begins.
		logo.setAlpha(0f);
		subText.setAlpha(0f);
		translateDistance = getResources().getDimension(R.dimen.unit);
		Message msg = new Message();
		msg.what = 1;
		messageHandler.sendMessage(msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.r_frame_0, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTexts();
	}

	/**
	 * Created with the fragment, so the handler exists before onActivityCreated posts to it.
	 */
	Handler messageHandler = new TextFadeHandler(this);
}
