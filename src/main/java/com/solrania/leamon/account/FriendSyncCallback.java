package com.solrania.leamon.account;

import android.content.Context;
import android.widget.Toast;

import com.b.a.a.i;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.FriendInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the current user's friend rows of type 4 with the server list. Entries whose sid
 * matches a local row keep that row's coordinates.
 */
class FriendSyncCallback extends i {
    final UserService service;
    private final Context context;
    private final PanelCallback callback;
    
    FriendSyncCallback(UserService service, Context context, PanelCallback callback) {
        this.service = service;
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void a() {
        super.a();
    }
    
    @Override
    public void a(Throwable throwable) {
        super.a(throwable);
        callback.onFailure();
    }
    
    @Override
    public void a(Throwable throwable, String s) {
        callback.onFailure();
    }
    
    @Override
    public void a(Throwable throwable, JSONArray jsonarray) {
        super.a(throwable, jsonarray);
        callback.onFailure();
    }
    
    @Override
    public void a(Throwable throwable, JSONObject jsonobject) {
        super.a(throwable, jsonobject);
        throwable.printStackTrace();
        callback.onFailure();
    }
    
    @Override
    public void a(JSONArray jsonarray) {
        super.a(jsonarray);
        try {
            // The rows are read before the delete below so their latitude and longitude survive
            // it. For user id 7 the selection arguments are {"7", "4"}.
            List friendslocal = FriendInfoFacade.queryFriends(context, null, (new StringBuilder()).append("user_id")
                    .append("=?  and ").append("friend_type").append("=?").toString(),
                    new String[] {
                (new StringBuilder()).append(service.user.id).append("").toString(), (new StringBuilder()).append("4")
                        .append("").toString()
                    }, null, null, null);
            FriendInfoFacade.deleteByUserAndType(context, service.user, 4);
            // The local row with sid -1 is re-created through insertSelfInfo with its old
            // coordinates. If rows exist but none has sid -1, nothing is inserted. If no rows
            // existed, the entry is inserted at 0, 0.
            if(friendslocal.size() > 0) {
                for(int i = 0; i < friendslocal.size(); i++) {
                    if(-1 == ((FriendInfo)friendslocal.get(i)).sid) {
                        FriendInfoFacade.insertSelfInfo(context, 4, ((FriendInfo)friendslocal.get(i)).latitude,
                                ((FriendInfo)friendslocal.get(i)).longitude);
                        break;
                    }
                }

            } else {
            	FriendInfoFacade.insertSelfInfo(context, 4,0,0);
            }
            for(int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                FriendInfo theFriend = new FriendInfo();
                theFriend.uid = jsonobject.getInt("uid");
                theFriend.sid = jsonobject.getInt("sid");
                theFriend.birthday = jsonobject.getString("birthday");
                theFriend.sex = jsonobject.getInt("sex");
                theFriend.weight = (float)jsonobject.getDouble("weight");
                theFriend.height = (float)jsonobject.getDouble("height");
                theFriend.location = jsonobject.getString("location");
                theFriend.age = jsonobject.getInt("age");
                theFriend.sname = jsonobject.getString("sname");
                theFriend.friendType = 4;
                // accuracy arrives as a string. A non-numeric value throws and ends in onFailure
                // after the delete, which leaves only the rows saved so far.
                theFriend.accuracy = Float.parseFloat(jsonobject.getString("accuracy"));
                // A server entry with no local match keeps FriendInfo's default coordinates.
                for(int j = 0; j < friendslocal.size(); j++) {
                    if(theFriend.sid == ((FriendInfo)friendslocal.get(j)).sid) {
                        theFriend.longitude = ((FriendInfo)friendslocal.get(j)).longitude;
                        theFriend.latitude = ((FriendInfo)friendslocal.get(j)).latitude;
                        break;
                    }
                }

                FriendInfoFacade.saveFriend(context, theFriend);
            }

            callback.onSuccess();
        } catch(Exception e1) {
            e1.printStackTrace();
            callback.onFailure();
        }
    }
    
    @Override
    public void a(JSONObject jsonObject) {
        try {
            if(jsonObject.has("msg"))
                if(jsonObject.getString("msg").equals("该帐号下无子用户"))
                    callback.onSuccess();
                else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, "网络不给力", 0).show();
                    callback.onFailure();
                }
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.a(jsonObject);
    }
}
