/*
 * Click handler that opens the share popup with Level2Activity's static results and the user's
 * gender.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.entity.UserProfile;

/**
 * 保存level2的数据
 */
class Level2SubmitListener implements View.OnClickListener {

	final Level2Activity activity;

	Level2SubmitListener(Level2Activity level2Activity) {
		activity = level2Activity;
	}

	@Override
	public void onClick(View v) {
		// weightDiffAbs is sent in tenths and truncated: 2.37 becomes 23.
		activity.helper.showSharePopup(Level2Activity.levelState,
				Level2Activity.direction,
				(int) (Level2Activity.weightDiffAbs * 10),
				Level2Activity.levelId, Level2Activity.levelX,
				Level2Activity.levelQ,
				UserProfile.getInstance().gender);
	}

}
