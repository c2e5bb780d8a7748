/*
 * Rebuilds service.user's locally stored friends of type 4 from the server's array. The existing
 * rows are read first and then deleted. The row with friendId -1 is reinserted through
 * insertSelfInfo with its ceiling and limit weights. Every server entry is inserted with
 * limitWeight and ceilingWeight copied from the local row that has the same friendId. The whole
 * array path ends in PanelCallback.onSyncSuccess, or in onCancelled on any exception. A JSON
 * object reply carrying the exact "no sub-users" msg also counts as success.
 */
package com.solrania.leamon.account;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.FriendInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendSyncCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final Context context;
    private final PanelCallback callback;
    
    FriendSyncCallback(UserService service, Context context, PanelCallback callback) {
        this.service = service;
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        callback.onCancelled();
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        callback.onCancelled();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        callback.onCancelled();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        throwable.printStackTrace();
        callback.onCancelled();
    }
    
    @Override
    public void onSuccess(JSONArray jsonarray) {
        super.onSuccess(jsonarray);
        try {
            // The selection becomes "user_id=?  and friend_type=?" with the arguments [user id as
            // text, "4"]. The rows must be read before the delete on the next line, or their
            // weights would be lost.
            List friendslocal = FriendInfoFacade.queryFriends(context, null, (new StringBuilder()).append("user_id")
                    .append("=?  and ").append("friend_type").append("=?").toString(),
                    new String[] {
                (new StringBuilder()).append(service.user.id).append("").toString(), (new StringBuilder()).append("4")
                        .append("").toString()
                    }, null, null, null);
            // From here on, an exception leaves the type-4 rows only partly rebuilt, and the catch
            // just reports onCancelled.
            FriendInfoFacade.deleteByUserAndType(context, service.user, 4);
            // With no local rows, the row is inserted with weights 0 and 0. If local rows exist
            // but none has friendId -1, insertSelfInfo is never called. Example: local friendIds
            // [12, -1] reinsert the row with the weights of the -1 row.
            if(friendslocal.size() > 0) {
                for(int i = 0; i < friendslocal.size(); i++) {
                    if(-1 == ((FriendInfo)friendslocal.get(i)).friendId) {
                        // The argument order is ceilingWeight first, then limitWeight.
                        FriendInfoFacade.insertSelfInfo(context, 4, ((FriendInfo)friendslocal.get(i)).ceilingWeight,
                                ((FriendInfo)friendslocal.get(i)).limitWeight);
                        break;
                    }
                }

            } else {
            	FriendInfoFacade.insertSelfInfo(context, 4,0,0);
            }
            // Each element becomes a new row. The mapping is uid to userId, sid to friendId,
            // location to area and sname to friendName. Any missing key throws JSONException and
            // ends in onCancelled.
            for(int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                FriendInfo theFriend = new FriendInfo();
                theFriend.userId = jsonobject.getInt("uid");
                theFriend.friendId = jsonobject.getInt("sid");
                theFriend.birthday = jsonobject.getString("birthday");
                theFriend.sex = jsonobject.getInt("sex");
                theFriend.weight = (float)jsonobject.getDouble("weight");
                theFriend.height = (float)jsonobject.getDouble("height");
                theFriend.area = jsonobject.getString("location");
                theFriend.age = jsonobject.getInt("age");
                theFriend.friendName = jsonobject.getString("sname");
                theFriend.friendType = 4;
                // accuracy arrives as a string. A non-numeric value throws and ends in onCancelled
                // after the delete, which leaves only the rows saved so far.
                theFriend.offsetWeight = Float.parseFloat(jsonobject.getString("accuracy"));
                // Local and server entries are matched by friendId. Example: server sid 12 with a
                // local row 12 holding limit 50 and ceiling 70 is inserted with those two values.
                // An unmatched friend keeps FriendInfo's defaults.
                for(int j = 0; j < friendslocal.size(); j++) {
                    if(theFriend.friendId == ((FriendInfo)friendslocal.get(j)).friendId) {
                        theFriend.limitWeight = ((FriendInfo)friendslocal.get(j)).limitWeight;
                        theFriend.ceilingWeight = ((FriendInfo)friendslocal.get(j)).ceilingWeight;
                        break;
                    }
                }

                FriendInfoFacade.insertFriend(context, theFriend);
            }

            callback.onSyncSuccess();
        } catch(Exception e1) {
            e1.printStackTrace();
            callback.onCancelled();
        }
    }
    
    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // The unbraced else binds to the inner if. Any other msg therefore shows the toast and
            // reports onCancelled, while a reply with no msg calls neither method.
            if(jsonObject.has("msg"))
                if(jsonObject.getString("msg").equals("该帐号下无子用户"))
                    callback.onSyncSuccess();
                else {
                    Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
                    callback.onCancelled();
                }
        } catch(Exception e) {
            // Exceptions here are only printed, and PanelCallback receives nothing.
            e.printStackTrace();
        }
        super.onSuccess(jsonObject);
    }
}
