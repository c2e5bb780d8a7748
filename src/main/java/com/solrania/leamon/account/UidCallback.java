/*
 * Handles the reply to a registration request. On success the returned uid is stored in
 * service.user, the avatar path is derived from it and loginType is set to 0. The flow is then
 * handed to service.saveProfileAsync with the same ExtendedPanelCallback. A reply with err_code
 * shows its msg and reports onSaveFailure. So does every failure overload, after
 * ViewUtil.handleError.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UidCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final Context context;
    private final ExtendedPanelCallback callback;
    
    UidCallback(UserService service, Context context, ExtendedPanelCallback callback) {
        this.service = service;
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        ViewUtil.handleError(throwable, context);
        callback.onSaveFailure();
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        ViewUtil.handleError(throwable, context);
        callback.onSaveFailure();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        ViewUtil.handleError(throwable, context);
        callback.onSaveFailure();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        ViewUtil.handleError(throwable, context);
        callback.onSaveFailure();
    }
    
    @Override
    public void onSuccess(JSONObject jsonobject) {
        // super runs before the reply is inspected.
        super.onSuccess(jsonobject);
        try {
            if(jsonobject.has("err_code")) {
                // If err_code is present but msg is missing, get throws and the catch reports
                // onSaveFailure.
                ViewUtil.showToast(jsonobject.get("msg").toString(), context);
                callback.onSaveFailure();
            } else {
                // The id must be set before the next line, because the avatar path is built from
                // it.
                service.user.id = jsonobject.getInt("uid");
                // Example: uid 1234 gives imageDirWithSlash followed by "1234.jpg".
                service.user.avatarFilePath = (new StringBuilder()).append(UserProfile.imageDirWithSlash).append(service.user.id).append(".jpg").toString();
                service.user.loginType = 0;
                // This class never reports success itself. After this point the callback hears
                // from saveProfileAsync.
                service.saveProfileAsync(context, callback);
            }
        } catch(JSONException jsonException) {
            jsonException.printStackTrace();
            callback.onSaveFailure();
        }
    }
}
