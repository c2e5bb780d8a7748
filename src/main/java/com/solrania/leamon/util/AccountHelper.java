package com.solrania.leamon.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.entity.UserProfile;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the QQ session of one screen and moves QQ login results into the UserProfile singleton.
 */
public class AccountHelper {

	/**
	 * The QQ session; the screens start logins and user-info requests on it.
	 */
	public Tencent tencent;

	private Context context;

	public AccountHelper(Activity activity) {
		this.context = activity.getApplicationContext();
		initTencent();
	}

	/**
	 * Starts a fresh QQ session, so a login begun afterwards asks for the account again.
	 */
	public void initTencent() {
		tencent = Tencent.createInstance(MyApplication.getInstance().getAppId(), context);
	}

	/**
	 * Logs the QQ session out; the session object stays usable for a new login.
	 */
	public void clear() {
		if (tencent != null) {
			tencent.logout(context);
		}
	}

	/**
	 * Reads openid, access_token and expires_in from the QQ login response into the SNS record and
	 * marks the user as a QQ login (loginType 1). The expiry is stored in epoch seconds: now plus
	 * expires_in. The session already carries the token, so it is not changed here.
	 */
	public static void saveQqLogin(String loginJson, Tencent tencent) {
		UserProfile user = UserProfile.getInstance();
		try {
			JSONObject json = new JSONObject(loginJson);
			user.snsAuth.openId = json.getString("openid");
			user.snsAuth.accessToken = json.getString("access_token");
			user.snsAuth.expiresAt = System.currentTimeMillis() / 1000L + json.getLong("expires_in");
			user.loginType = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the profile from the QQ user-info response: nickname as the display name, figureurl as
	 * the avatar, and openid + "_QQ" as the account name sent to snsapi/login. saveQqLogin must run
	 * first, since the openid comes from the SNS record.
	 */
	public static void saveToken(String userInfoJson) {
		UserProfile user = UserProfile.getInstance();
		try {
			JSONObject json = new JSONObject(userInfoJson);
			user.userName = json.getString("nickname");
			user.snsAvatarUrl = json.getString("figureurl");
			user.snsUserName = user.snsAuth.openId + "_" + "QQ";
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the SNS token of the current user to the "loginInfo" preferences, with the keys the
	 * screens use when they save it themselves.
	 */
	public static void refreshAccount(Context context) {
		UserProfile user = UserProfile.getInstance();
		SharedPreferences.Editor editor = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
		editor.putString("qq_access_token", user.snsAuth.accessToken);
		editor.putString("qq_openId", user.snsAuth.openId);
		editor.putLong("qq_expiresIn", user.snsAuth.expiresAt);
		editor.commit();
	}

	/**
	 * The bmi_result code for the QQ health report, with the bands of the scale screen: 1 below
	 * 18.7 (thin), 2 below 25 (normal), 3 below 29.4 (overweight), 4 from 29.4 (obese); 0 for no
	 * BMI.
	 */
	public static int getBmiResult(float bmi) {
		if (bmi <= 0f)
			return 0;
		if (bmi < 18.7f)
			return 1;
		if (bmi < 25.0f)
			return 2;
		if (bmi < 29.4f)
			return 3;
		return 4;
	}
}
