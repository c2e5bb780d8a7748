/*
 * Sends weight data requests over one AsyncHttpClient and returns at once; results arrive later in
 * the handler class passed to each post. Calls to the app's own server carry the Session token
 * pair and a uid or sid. The QQ health calls carry the SnsAuth access token, the app id and the
 * openid instead. Each handler gets this object so it can use the shared weightStore.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.SnsAuth;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.AccountHelper;
import com.solrania.leamon.util.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LemonServer {

    /**
     * Shared by every request; setTimeout before each post sets 5000 ms on this client for all
     * later requests.
     */
    AsyncHttpClient httpClient;
    WeightDao weightStore;
    /**
     * Parses in the device's default time zone, so a date string becomes that day's local
     * midnight.
     */
    SimpleDateFormat dateFormat;

    public LemonServer() {
        httpClient = new AsyncHttpClient();
        weightStore = new WeightDao();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Returns 0 when the string does not match yyyy-MM-dd, and the caller still sends a request
     * with it.
     */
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
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        // The uid comes from the profile singleton, so its id must be loaded first.
        params.put("uid", "" + UserProfile.getInstance().id);
        params.put("x", "" + x);
        params.put("q", "" + q);
        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/compare/data-back", params, new LevelScalesCallback(this, context));
    }

    public void fetchFriendData(Context context, FriendInfo friend) {
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        // sid is read from MyApplication.currentFriend, which must be non-null. ShowWeightHandler
        // reads the same friend again when the reply arrives.
        params.put("sid", "" + MyApplication.currentFriend.friendId);

        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/usub/data-show", params, new ShowWeightHandler(this, context));
    }


    public void reportWeightToQq(Context context, ViewCallback callback, SnsAuth qqInfo, DayWeightRecord dayRecord) {
        // Milliseconds become seconds plus one: 86,400,000 ms gives 86,400 and then 86,401. An
        // unparsable date gives 0, so time is sent as 1.
        long timeStap = parseDateToMillis(dayRecord.getDate());
        timeStap = timeStap / 1000 + 1;
        int bmiResult = AccountHelper.getBmiResult(dayRecord.getBmi());

        RequestParams params = new RequestParams();
        params.put("access_token", qqInfo.accessToken);
        params.put("oauth_consumer_key", MyApplication.getInstance().getAppId());
        params.put("openid", qqInfo.openId);
        // pf is fixed to "qzone", and fat_per below is always sent as "0".
        params.put("pf", "qzone");
        params.put("time", "" + timeStap);
        params.put("weight", "" + dayRecord.getWeight());/*体重参数*/
        params.put("fat_per", "0");/*暂无值*/
        params.put("bmi", "" + dayRecord.getBmi());
        params.put("bmi_result", "" + bmiResult);/*bmi参数*/

        httpClient.setTimeout(5000);
        httpClient.post("https://openmobile.qq.com/v3/health/report_weight", params, new QqWeightReportHandler(this, callback));
    }


    /**
     * Same payload as reportWeightToQq, but the caller's timeStap is sent as is, without
     * conversion or the extra second.
     */
    public void reportWeightToQqAtTime(Context context, ViewCallback callback, SnsAuth qqInfo, DayWeightRecord dayRecord, long timeStap) {
        int bmiResult = AccountHelper.getBmiResult(dayRecord.getBmi());

        RequestParams params = new RequestParams();
        params.put("access_token", qqInfo.accessToken);
        params.put("oauth_consumer_key", MyApplication.getInstance().getAppId());
        params.put("openid", qqInfo.openId);
        params.put("pf", "qzone");
        params.put("time", "" + timeStap);
        params.put("weight", "" + dayRecord.getWeight());/*体重参数*/
        params.put("fat_per", "0");/*暂无值*/
        params.put("bmi", "" + dayRecord.getBmi());
        params.put("bmi_result", "" + bmiResult);/*bmi参数*/

        httpClient.setTimeout(5000);
        httpClient.post("https://openmobile.qq.com/v3/health/report_weight", params, new QqWeightReportAtTimeHandler(this, callback));

    }

    public void uploadSelfData(String json, Context context, FriendInfo friend) {
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        // Like fetchFriendData, sid comes from MyApplication.currentFriend. The handler keeps json
        // so it can broadcast it after a confirmed upload.
        params.put("sid", "" + MyApplication.currentFriend.friendId);
        params.put("filedata", json);

        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/usub/data-up", params, new UploadSelfDataHandler(this, context, json));
    }

    public void uploadOwnWeightData(String json, Context context, UserProfile user) {
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        // UploadOwnWeightHandler marks records sent under this same user.id.
        params.put("uid", "" + user.id);
        params.put("filedata", json);

        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/wdata/data-up", params, new UploadOwnWeightHandler(this, context, user));
    }

    public void fetchOwnWeight(Context context, FriendInfo user) {
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        // The id comes from FriendInfo.userId; FriendDataShowHandler later replaces that user's
        // stored sent records with the reply.
        params.put("uid", "" + user.userId);

        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/wdata/data-show", params, new FriendDataShowHandler(this, context, user));

    }

    public void uploadFriendWeightData(String json, Context context, FriendInfo friend) {
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        // Posts to the same endpoint as uploadOwnWeightData, with the uid taken from
        // friend.userId.
        params.put("uid", "" + friend.userId);
        params.put("filedata", json);

        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/wdata/data-up", params, new UploadFriendWeightHandler(this, context, friend, json));

    }

    public void uploadWeightDataAlt(String json, Context context, FriendInfo friend) {
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        params.put("uid", "" + friend.userId);
        params.put("filedata", json);

        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/wdata/data-up", params, new LemonUpdateCallback(this, context, friend, json));
    }

    public void uploadFriendData(String json, Context context, FriendInfo friend) {
        RequestParams params = new RequestParams();
        params.put(Session.tokenKey, Session.tokenHash);
        // Unlike uploadSelfData, the sid is the passed friend's friendId rather than
        // MyApplication.currentFriend.
        params.put("sid", "" + friend.friendId);
        params.put("filedata", json);

        httpClient.setTimeout(5000);
        httpClient.post("http://api.example/v2/usub/data-up", params, new LemonUpdateResultHandler(this, context, friend, json));
    }

}
