package com.solrania.leamon.data.weight;

import android.content.Context;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.entity.BodyMetrics;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.HealthRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.AccountHelper;
import com.solrania.leamon.util.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LemonServer {

    com.b.a.a.a httpClient;
    WeightDao weightStore;
    SimpleDateFormat dateFormat;

    public LemonServer() {
        httpClient = new com.b.a.a.a();
        weightStore = new WeightDao();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    private long parseDateToMillis(String dateString) {
        long time = 0;
        try {
            time = dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void uploadCompareData(Context context, float x, float q) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("uid", "" + UserProfile.getInstance().id);
        params.a("x", "" + x);
        params.a("q", "" + q);
        httpClient.a(5000);
        httpClient.a("http://api.example/v2/compare/data-back", params, new LevelScalesCallback(this, context));
    }

    public void fetchFriendData(Context context, FriendInfo friend) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("sid", "" + MyApplication.currentFriend.sid);

        httpClient.a(5000);
        httpClient.a("http://api.example/v2/usub/data-show", params, new ShowWeightHandler(this, context));
    }


    public void reportWeightToQq(Context context, ViewCallback callback, HealthRecord qqInfo, BodyMetrics metrics) {
        long timeStap = parseDateToMillis(metrics.getName());
        timeStap = timeStap / 1000 + 1;
        int bmiResult = AccountHelper.getBmiResult(metrics.getHeight());

        com.b.a.a.j params = new com.b.a.a.j();
        params.a("access_token", qqInfo.gender);
        params.a("oauth_consumer_key", MyApplication.getInstance().getAppId());
        params.a("openid", qqInfo.name);
        params.a("pf", "qzone");
        params.a("time", "" + timeStap);
        params.a("weight", "" + metrics.getWeight());/*体重参数*/
        params.a("fat_per", "0");/*暂无值*/
        params.a("bmi", "" + metrics.getHeight());
        params.a("bmi_result", "" + bmiResult);/*bmi参数*/

        httpClient.a(5000);
        httpClient.a("https://openmobile.qq.com/v3/health/report_weight", params, new QqWeightReportHandler(this, callback));
    }


    public void reportWeightToQqAtTime(Context context, ViewCallback callback, HealthRecord qqInfo, BodyMetrics metrics, long timeStap) {
        int bmiResult = AccountHelper.getBmiResult(metrics.getHeight());

        com.b.a.a.j params = new com.b.a.a.j();
        params.a("access_token", qqInfo.gender);
        params.a("oauth_consumer_key", MyApplication.getInstance().getAppId());
        params.a("openid", qqInfo.name);
        params.a("pf", "qzone");
        params.a("time", "" + timeStap);
        params.a("weight", "" + metrics.getWeight());/*体重参数*/
        params.a("fat_per", "0");/*暂无值*/
        params.a("bmi", "" + metrics.getHeight());
        params.a("bmi_result", "" + bmiResult);/*bmi参数*/

        httpClient.a(5000);
        httpClient.a("https://openmobile.qq.com/v3/health/report_weight", params, new QqWeightReportAtTimeHandler(this, callback));

    }

    public void uploadSelfData(String json, Context context, FriendInfo friend) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("sid", "" + MyApplication.currentFriend.sid);
        params.a("filedata", json);

        httpClient.a(5000);
        httpClient.a("http://api.example/v2/usub/data-up", params, new UploadSelfDataHandler(this, context, json));
    }

    public void uploadOwnWeightData(String json, Context context, UserProfile user) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("uid", "" + user.id);
        params.a("filedata", json);

        httpClient.a(5000);
        httpClient.a("http://api.example/v2/wdata/data-up", params, new UploadOwnWeightHandler(this, context, user));
    }

    public void fetchOwnWeight(Context context, FriendInfo user) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("uid", "" + user.uid);

        httpClient.a(5000);
        httpClient.a("http://api.example/v2/wdata/data-show", params, new FriendDataShowHandler(this, context, user));

    }

    public void uploadFriendWeightData(String json, Context context, FriendInfo friend) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("uid", "" + friend.uid);
        params.a("filedata", json);

        httpClient.a(5000);
        httpClient.a("http://api.example/v2/wdata/data-up", params, new UploadFriendWeightHandler(this, context, friend, json));

    }

    public void uploadWeightDataAlt(String json, Context context, FriendInfo friend) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("uid", "" + friend.uid);
        params.a("filedata", json);

        httpClient.a(5000);
        httpClient.a("http://api.example/v2/wdata/data-up", params, new LemonUpdateCallback(this, context, friend, json));
    }

    public void uploadFriendData(String json, Context context, FriendInfo friend) {
        com.b.a.a.j params = new com.b.a.a.j();
        params.a(Session.tokenKey, Session.tokenHash);
        params.a("sid", "" + friend.sid);
        params.a("filedata", json);

        httpClient.a(5000);
        httpClient.a("http://api.example/v2/usub/data-up", params, new LemonUpdateResultHandler(this, context, friend, json));
    }

}
