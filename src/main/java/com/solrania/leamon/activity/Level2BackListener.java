/*
 * Click handler for the back button. It opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so
 * activities above an existing MainActivity are removed, and plays a slide-in-from-left
 * transition.
 */
package com.solrania.leamon.activity;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.MainActivity;
import com.solrania.leamon.R;

/**
 * Return to main screen when nav back is selected.
 */
class Level2BackListener implements View.OnClickListener {

	final Level2Activity activity;

	Level2BackListener(Level2Activity level2Activity) {
		activity = level2Activity;
	}

	@Override
	public void onClick(View v) {
		Intent activityIntent = new Intent(activity,
				MainActivity.class);
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(activityIntent);
		activity.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
}
