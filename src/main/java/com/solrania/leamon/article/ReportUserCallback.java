package com.solrania.leamon.article;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports a user and shows the outcome only as a toast. No listener or broadcast is involved.
 */
class ReportUserCallback extends i {

    private final Context context;

    ReportUserCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(Throwable error) {
        super.a(error);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, String content) {
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONArray response) {
        super.a(error, response);
        ViewUtil.showError(error, context);

    }

    @Override
    public void a(Throwable error, JSONObject response) {
        super.a(error, response);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONObject arg0) {
        super.a(arg0);
        // Logging sits in its own try, so a failure there cannot skip the result toast below.
        try {
            System.out.println("获得话题文章-2");
            System.out.println(arg0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (arg0.has("err_code") ) {
                ViewUtil.showToast(arg0.get("msg").toString(), context);
            }else {
                // Unlike the error path, this toast is built directly and centered on screen. Its
                // text confirms the report and that the user's messages are now blocked.
                Toast toast = Toast.makeText(context, "成功举报该用户，小蛮腰会尽快处理，并已屏蔽TA的消息", 2000);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
