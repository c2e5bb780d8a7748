/*
 * Article avatar click handler that opens WaterFallFriendInfoActivity for the record's author,
 * using the record's type field as the user id.
 */
package com.solrania.leamon.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrania.leamon.activity.WaterFallFriendInfoActivity;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;

class OpenFriendInfoListener implements View.OnClickListener{

	final ArticleListAdapter outer;
	private final ExerciseRecord entity;
	OpenFriendInfoListener(ArticleListAdapter outer,ExerciseRecord entity){
	    this.outer = outer;
	    this.entity = entity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(outer.context,WaterFallFriendInfoActivity.class);
        Bundle friendbundle = new Bundle();
        // An id different from the current profile sends friendid and loadFriendinfo 1, while a
        // matching id sends only loadFriendinfo 0, e.g. type 42 with profile id 7 loads user 42.
        if(entity.type != UserProfile.getInstance().id){
        	friendbundle.putInt("friendid", entity.type);
        	friendbundle.putInt("loadFriendinfo", 1);
        }else{
        	friendbundle.putInt("loadFriendinfo", 0);
        }
        intent.putExtra("bundle", friendbundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.context.startActivity(intent);
	}

}
