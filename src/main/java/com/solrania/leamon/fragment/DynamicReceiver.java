/*
 * Handles the broadcasts that FriendDynamicFragment registers, and edits that fragment's dynamics
 * list and adapter directly. Feed results go to host.parseDynamics, with the spinners stopped
 * afterwards. Other actions find a record by id and adjust its comment count or praise state, then
 * refresh the list. Some of these actions also persist the change through ArticleManager.
 */
package com.solrania.leamon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DynamicReceiver extends BroadcastReceiver {
	final FriendDynamicFragment host;
	
	DynamicReceiver(FriendDynamicFragment fragment) {
		this.host = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.solrania.action.send_comment_finish_articledetail")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				// "su" equal to 1 marks a successful comment; any other value leaves the list
				// untouched.
				int success = bundle.getInt("su");
				int comments_id = bundle.getInt("id");
				if (success == 1) {
					Object articles = this.host.dynamics;
					Iterator iterator = ((List)articles).iterator();
					// Returns as soon as the list is exhausted without a match. On a match, it
					// bumps the comment count, persists the record and rebinds the full list.
					do {
						if(!iterator.hasNext()){
							return;
						}
						ExerciseRecord exerciseRecord = (ExerciseRecord) iterator.next();
						if (exerciseRecord.id == comments_id) {
							exerciseRecord.count += 1;
							ArticleManager.updateArticle(this.host.getActivity(), exerciseRecord);
							this.host.adapter.updateItems((ArrayList) this.host.dynamics);
							break;
						}
					} while (true);
				}
			}
		} else if (action.equals("com.solrania.action.dynamic_not_exits")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				int j = bundle.getInt("id");
				for (int i = 0;i < this.host.dynamics.size(); i++) {
					ExerciseRecord exerciseRecord  = (ExerciseRecord) this.host.dynamics.get(i);
					if (exerciseRecord.id == j) {
						// Removing at index i is safe here because the loop breaks right after the
						// removal.
						this.host.dynamics.remove(i);
						this.host.adapter.updateItems((ArrayList) this.host.dynamics);
						break;
					}
				}
			}
		} else if (action.equals("com.solrania.action.get_friend_dynamic")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				// Empties the shared scratch list so that parseDynamics starts from a clean page.
				this.host.pendingComments.clear();
				int i = bundle.getInt("loadingState");
				String result = bundle.getString("json");
				try {
					this.host.parseDynamics(result,i);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					this.host.stopRefresh();
					MyApplication.fragmentManager.markNow(this.host.pageName);
				}
			}
		} else if (action.equals("com.solrania.action.get_friend_dynamic_fail")) {
			this.host.stopRefresh();
		} else if (action.equals("com.solrania.action.priase_to_article_list")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				int id = bundle.getInt("id");
				for (ExerciseRecord exerciseRecord : (List<ExerciseRecord>) this.host.dynamics) {
					if (exerciseRecord.id == id) {
						// startIndex holds the user's own praise flag (1 means praised) and level
						// holds the praise count. These edits are not persisted here.
						exerciseRecord.startIndex = 1;
						exerciseRecord.level += 1;
						break;
					}
				}
				// Notifies the adapter even when no id matched, which only triggers a redraw.
				this.host.adapter.notifyDataSetChanged();
			}
		} else {
			if (action.equals("com.solrania.action.remove_priase_to_article_list")) {
				Bundle bundle = intent.getBundleExtra("bundle");
				if (bundle == null) {
					return;
				}else{
					int id = bundle.getInt("id");
					for (ExerciseRecord exerciseRecord : (List<ExerciseRecord>) this.host.dynamics) {
						if (exerciseRecord.id == id) {
							exerciseRecord.startIndex = 0;
							exerciseRecord.level -= 1;
							break;
						}
					}
					this.host.adapter.notifyDataSetChanged();
				}
			} else if (action.equals("com.solrania.action.send_comment_to_article_list")) {
				// Unlike the other actions, this one reads the id from the intent's top-level
				// extras rather than from a "bundle" extra.
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					int id = bundle.getInt("id");
					for (ExerciseRecord exerciseRecord : (List<ExerciseRecord>) this.host.dynamics) {
						if (exerciseRecord.id == id) {
							exerciseRecord.count += 1;
							break;
						}
					}
					this.host.adapter.notifyDataSetChanged();
				}
			} else {
				if (action.equals("com.solrania.action.delete_my_comment_to_article_list")) {
					// A missing "id" extra defaults to 0 and then matches only a record whose id
					// is 0.
					int i = intent.getIntExtra("id", 0);
					for (int j = 0; j < this.host.dynamics.size(); j++) {
						ExerciseRecord exerciseRecord = (ExerciseRecord) this.host.dynamics.get(j);
						if (exerciseRecord.id == i) {
							exerciseRecord.count = (-1 + exerciseRecord.count);
							// Redraws just the affected row instead of rebinding the whole list.
							this.host.adapter.updateItemView(j);
							ArticleManager.updateArticle(context, exerciseRecord);
							break;
						}
					}
				}
			}
		}
	}
}
