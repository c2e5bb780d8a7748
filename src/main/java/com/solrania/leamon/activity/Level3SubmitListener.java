/*
 * Click handler for Level 3's share button. It reads the same static results from Level2Activity,
 * along with the user's gender.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.entity.UserProfile;

/**
 * 保存level3的数据
 */
class Level3SubmitListener implements View.OnClickListener {

	final Level3Activity activity;

	Level3SubmitListener(Level3Activity level3Activity) {
		activity = level3Activity;
	}

	@Override
	public void onClick(View arg0) {
		// The weight difference is sent in tenths and truncated: 1.58 becomes 15.
		activity.helper.showSharePopup(Level2Activity.levelState,
				Level2Activity.direction,
				(int) (Level2Activity.weightDiffAbs * 10),
				Level2Activity.levelId, Level2Activity.levelX,
				Level2Activity.levelQ,
				UserProfile.getInstance().gender);
	}

}
