/*
 * Sends out the progress of a member-deletion request as broadcasts. The start and fail actions go
 * through service.sendBroadcast with an action string. The finish broadcast is built here because
 * it has to carry the deleted FriendInfo. Each failure overload sends the fail action and then
 * lets ViewUtil.handleError display the throwable. A JSON object reply decides between finish and
 * fail by its msg text.
 */
package com.solrania.leamon.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class DeleteMemberCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final Context context;
    /**
     * This member is returned unchanged in the finish broadcast, inside the "bundle" extra under
     * the key "child".
     */
    private final FriendInfo friend;
    
    DeleteMemberCallback(UserService service, Context context, FriendInfo friend) {
        this.service = service;
        this.context = context;
        this.friend = friend;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        service.sendBroadcast(context, "com.solrania.action.delete_member_start");
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        service.sendBroadcast(context, "com.solrania.action.delete_member_fail");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        service.sendBroadcast(context, "com.solrania.action.delete_member_fail");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        service.sendBroadcast(context, "com.solrania.action.delete_member_fail");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        throwable.printStackTrace();
        service.sendBroadcast(context, "com.solrania.action.delete_member_fail");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // A reply without msg sends neither a finish nor a fail broadcast, so a listener that
            // saw the start action gets no closing action.
            if(jsonObject.has("msg")) {
                String result = jsonObject.getString("msg");
                // Only this exact literal counts as success. Any other msg is treated as the
                // server's error text, sent as a fail broadcast and shown as a toast.
                if(result.equals("删除成功")) {
                	Bundle bundle = new Bundle();
        			// putSerializable requires FriendInfo to be Serializable. Receivers must read
        			// the "bundle" extra first and then "child" inside it.
        			bundle.putSerializable("child", friend);
        			Intent intent = new Intent("com.solrania.action.member_info_del_finish");
        			intent.putExtra("bundle", bundle);
        			context.sendBroadcast(intent);
                } else {
                    service.sendBroadcast(context, "com.solrania.action.delete_member_fail");
                    ViewUtil.showToast(result, context);
                }
            }
        } catch(Exception e2) {
            e2.printStackTrace();
        }
        super.onSuccess(jsonObject);
    }
}
