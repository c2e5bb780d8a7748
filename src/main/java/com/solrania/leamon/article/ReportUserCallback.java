/*
 * Handles the reply to reporting a user. An object reply is first printed to standard output. Then
 * either its msg is shown as a toast when err_code is present, or a fixed confirmation toast is
 * shown centred on screen. Failure overloads only pass the error to ViewUtil.handleError.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportUserCallback extends JsonHttpResponseHandler {

    private final Context context;

    ReportUserCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);

    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject arg0) {
        super.onSuccess(arg0);
        // Kept in its own try so a logging failure cannot skip the toast below.
        try {
            System.out.println("获得话题文章-2");
            System.out.println(arg0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing msg throws into the catch, so no toast appears.
            if (arg0.has("err_code") ) {
                ViewUtil.showToast(arg0.get("msg").toString(), context);
            }else {
                // Built with Toast directly and centred with setGravity, unlike the err_code
                // message, which goes through ViewUtil.showToast.
                Toast toast = Toast.makeText(context, "成功举报该用户，小蛮腰会尽快处理，并已屏蔽TA的消息", 2000);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
