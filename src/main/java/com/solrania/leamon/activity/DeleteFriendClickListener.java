package com.solrania.leamon.activity;

import android.content.DialogInterface;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.FriendInfo;

/**
 * Dialog button handler that passes the bound friend to RequestManager.deleteMember and then closes
 * the dialog. The button index is ignored.
 */
class DeleteFriendClickListener implements DialogInterface.OnClickListener{
	DeleteFriendClickListener(final PersonalInformationActivity activity,final FriendInfo info) {
		this.activity = activity;
		this.info = info;
	}
	final PersonalInformationActivity activity;
	private final FriendInfo info;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestManager.deleteMember(activity.appContext, info);
		dialog.dismiss();
	}

}
