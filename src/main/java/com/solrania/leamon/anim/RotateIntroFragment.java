/*
 * Shows one image that rocks back and forth. After setting a text on Level2Activity and finding
 * the image, it waits one second and sends message 1. RotateHandler then keeps rotating the image
 * until onDestroyView clears the queue.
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

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;

public class RotateIntroFragment extends Fragment {

	private View rootView;
	ImageView rotateImage;

	Handler handler = new RotateHandler(this);

	private void startRotation() {

		Level2Activity.instance.valueX.setText(getResources().getString(
				R.string.anim_m3_ton));
		rotateImage = (ImageView) rootView.findViewById(R.id.rotateImage);

		// The one-second delay is only for the first swing; later swings follow straight from the
		// end of each animation.
		Message msg = Message.obtain(handler, 1);
		handler.sendMessageDelayed(msg, 1000);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_anim_m1, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startRotation();
	}

	@Override
	public void onDestroyView() {
		// Clearing the queue here stops any pending swing from reaching the image after the view
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

}
