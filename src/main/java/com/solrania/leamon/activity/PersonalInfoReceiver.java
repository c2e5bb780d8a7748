/*
 * Broadcast receiver that keeps PersonalInformationActivity's member list and progress dialog in
 * step with account request results. A finished save merges the stored member into memberItems,
 * then reloads user info and the avatar. A fetched profile's JSON goes to updateUserInfo. A
 * finished delete removes the member from storage and from the list. Delete start and delete
 * failure show and dismiss the progress dialog.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.R;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.FriendInfo;

class PersonalInfoReceiver extends BroadcastReceiver{
	PersonalInfoReceiver(final PersonalInformationActivity activity) {
		super();
		this.activity = activity;
	}
	final PersonalInformationActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.solrania.action.user_info_save_finish")){
			if(null != intent){
				Bundle bundle = intent.getBundleExtra("bundle");
				String state = bundle.getString("state");
				FriendInfo info = (FriendInfo)bundle.get("child");
				// Re-reads the member from local storage by owner id, the literal type 4 and the
				// broadcast friend's id, so the list gets the stored values rather than the
				// broadcast copy.
				FriendInfo updateInfo = FriendInfoFacade.queryFriend(activity.appContext, null, "user_id=?  and friend_type=? and friend_id=?", new String[]{activity.userInfo.id+"","4",info.friendId+""}, null, null, null);
				// State "add" appends the stored record; any other state copies the shown fields
				// onto the first existing entry with the same friendId and then stops searching.
				if(state.equals("add")){
					activity.memberItems.add(updateInfo);
					activity.memberAdapter.notifyDataSetChanged();
				}else{
					for(FriendInfo avlueInfo : activity.memberItems){
						if(avlueInfo.friendId == updateInfo.friendId){
							avlueInfo.friendName =updateInfo.friendName;
							avlueInfo.sex = updateInfo.sex;
							avlueInfo.birthday = updateInfo.birthday;
							avlueInfo.friendHeadUrl = updateInfo.friendHeadUrl;
							avlueInfo.height = updateInfo.height;
							avlueInfo.weight = updateInfo.weight;
							break;
						}
					}
				}
			}
			// Runs after both the add and the update path, so the empty views, user info and
			// avatar follow each save.
			activity.refreshEmptyViews();

			//更新一下最新的user info数据
			RequestManager.queryUserInfo(activity.appContext, null, "user_id=?", new String[]{activity.userInfo.id+""}, null, null, null);
			activity.avatarFilePath = activity.userInfo.avatarFilePath;
			FriendInfoFacade.resetSettings(activity.appContext);
			activity.loadAvatar();
		}
		if(action.equals("com.solrania.action.get_my_info")){
			try {
				final Bundle bundle = intent.getBundleExtra("bundle");
				String json = bundle.getString("json");
				activity.updateUserInfo(context,json);
	        } catch (final Exception e) {
	        	e.printStackTrace();
	        }finally{
	        	// Dismissal is in finally, so the dialog closes even when reading the bundle or
	        	// applying the JSON throws.
	        	activity.progressDialog.dismiss();
	        }

		}
		if(action.equals("com.solrania.action.member_info_del_finish")){
			Bundle bundle = intent.getBundleExtra("bundle");
			FriendInfo info = (FriendInfo)bundle.get("child");
			FriendInfoFacade.deleteByFriendAndType(context, info, 4);
			// Only the first list entry with the deleted friendId is removed, together with its
			// stored friend record and weight history; if none matches, the list is left as it
			// was, but the by-type delete above has still run.
			for(int i = 0;i<activity.memberItems.size();i++){
				if(activity.memberItems.get(i).friendId == info.friendId){//在前段删除子账号
					activity.memberItems.remove(i);
					FriendInfoFacade.deleteFriendForUser(activity.appContext, info);
					DayWeightRecord.removeWeightsOfUser(activity.appContext, info);
					break;
				}
			}
			activity.memberAdapter.notifyDataSetChanged();
			activity.refreshEmptyViews();
			activity.progressDialog.dismiss();
		}
		if(action.equals("com.solrania.action.delete_member_fail")){
			activity.progressDialog.dismiss();
		}
		if(action.equals("com.solrania.action.delete_member_start")){
			activity.progressDialog.setMessage(activity.getString(R.string.personal_information_del_member));
			activity.progressDialog.show();
		}
	}
	
}
