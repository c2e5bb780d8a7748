/*
 * Dispatches app broadcasts to the owning fragment by action string. The actions refresh views,
 * switch the active member, step through the friend list for syncing, store level values in
 * preferences and attach the main touch listener after the guide. The checks follow one another
 * with no else, so each intent is tested against every action.
 */
package com.solrania.leamon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.MainActivity;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.data.weight.WeightDataHelper;

import java.util.Date;

class ScalesBroadcastReceiver extends BroadcastReceiver {

	final WeightScalesFragment owner;

	ScalesBroadcastReceiver(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals("com.solrania.action.get_weight")) {
			this.owner.initViews();
		}

		if (action.equals("com.solrania.action.change_member")) {

			// An id of -1 makes userId the member key instead of friendId.
			if (MyApplication.currentFriend.friendId == -1) {
				this.owner.memberIdText = MyApplication.currentFriend.userId
						+ "";
			} else {
				this.owner.memberIdText = MyApplication.currentFriend.friendId
						+ "";
			}

			this.owner.heightMeters = MyApplication.currentFriend.height / 100;
			// The download gate is keyed by friendId even for the user's own profile. That profile
			// uses key "-1", while memberIdText uses userId.
			String key = MyApplication.currentFriend.friendId + "";

			long due = new Date().getTime();

			// Upload is gated by isIntervalElapsed with a 30-minute window (1,800,000 ms), keyed by member id.
			if (MyApplication.fragmentManager.isIntervalElapsed(key, due, 30 * 60 * 1000)) {
				WeightDataHelper.downloadWeights(this.owner.getActivity(),
						MyApplication.currentFriend);
			}

			this.owner.initAngles();
			this.owner.initViews();
		}

		if (action.equals("com.solrania.action.update_weight_by_lemon2")) {
			// Each update broadcast moves to the next friend. With 3 friends, index 2 becomes 3
			// and wraps to 0 without a sync; lower indexes sync the newly selected friend.
			this.owner.selectedIndex++;

			if (this.owner.selectedIndex >= WeightScalesFragment.friendList
					.size()) {
				this.owner.selectedIndex = 0;
			} else {
				this.owner.syncFriendRecords();
			}
		}

		if (action
				.equals("com.solrania.action.update_weight_by_lemon2_fail")) {

		}

		if (action.equals("com.solrania.action.level_x_q_to_scales_fragment")) {
			float x = intent.getFloatExtra("x", 0);
			float q = intent.getFloatExtra("q", 0);

			// A missing extra is stored as 0, and both values are written in one commit.
			this.owner.prefsEditor
					.putFloat("level_x_key", x);
			this.owner.prefsEditor
					.putFloat("level_q_key", q);
			this.owner.prefsEditor.commit();
		}

		if (action
				.equals("com.solrania.action.scalesfragment_guide_finish")) {
			((MainActivity) this.owner.getActivity())
					.addTouchListener(this.owner.mainPageListener);
		}
	}

}
