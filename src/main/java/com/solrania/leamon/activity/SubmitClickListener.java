/*
 * Share button handler that opens Level4Activity's share popup with the level result held in
 * Level2Activity's static fields, plus the current user's gender.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.entity.UserProfile;

class SubmitClickListener implements View.OnClickListener{
	SubmitClickListener(final Level4Activity activity) {
		this.activity = activity;
	}
	final Level4Activity activity;
	@Override
	public void onClick(View v) {
		// weightDiffAbs is scaled by ten and cut to an int, e.g. 2.37 becomes 23.
		activity.shareWindow.showSharePopup(Level2Activity.levelState,
				Level2Activity.direction,
				(int) (Level2Activity.weightDiffAbs*10.0F),
				Level2Activity.levelId,
				Level2Activity.levelX,
				Level2Activity.levelQ,
				UserProfile.getInstance().gender);
	}

}
