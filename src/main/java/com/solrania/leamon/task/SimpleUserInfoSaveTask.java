/*
 * Sends the current user's profile fields to the user info endpoint as a multipart form with no
 * image part, and reports the outcome to an ExtendedPanelCallback. saveUserInfo runs off the UI
 * thread. It fills in a default birthday when none is set, derives an age from the birth year, and
 * maps the JSON reply to "3" when it has a code key or "4" when it has err_code. Server messages
 * and connection failures are toasted through publishProgress. onPostExecute calls onSaveSuccess
 * for "3" or onSaveFailure for "4".
 */
package com.solrania.leamon.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.HttpHelper;
import com.solrania.leamon.util.Session;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.Calendar;

import org.apache.http.ParseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.apache.james.mime4j.util.CharsetUtil;
import org.json.JSONObject;

/**
 * 简单的用户资料保存任务
 */
public class SimpleUserInfoSaveTask extends AsyncTask<Void, String, String> {
	private Context context;
	private UserProfile user;
	private Bitmap bitmap;
	private ExtendedPanelCallback callback;
	
	public SimpleUserInfoSaveTask(Bitmap bitmap, Context context,ExtendedPanelCallback callback) {
		this.bitmap = bitmap;
		this.context = context;
		this.callback=callback;
		this.user = UserProfile.getInstance();
	}

	// 异步任务执行前做的事情
	protected void onPreExecute() {
		super.onPreExecute();
	}

	// 异步任务执行结束做的事情
	protected void handleSaveResult(String result) {
		// A reply with neither err_code nor code leaves result as "", so neither callback method
		// is called.
		if (result.equals("3")) {
			callback.onSaveSuccess();
		} 
		else if (result.equals("4")) {
			callback.onSaveFailure();
		}
		super.onPostExecute(result);
	}

	protected void showMessage(String... values) {
		Toast.makeText(context.getApplicationContext(), values[0], 1000).show();
		super.onProgressUpdate(values);
	}

	protected String saveUserInfo(Void... arg0) {
		String result = "";
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart(Session.tokenKey, new StringBody(Session.tokenHash));
			entity.addPart("uid", new StringBody(user.id + ""));
			// Only the user name is given an explicit UTF-8 charset. The other string parts use
			// StringBody's default charset.
			entity.addPart("uname",new StringBody(user.userName, CharsetUtil.getCharset("UTF-8")));
			entity.addPart("height", new StringBody(user.height + ""));
			entity.addPart("weight", new StringBody(user.weight + ""));
			entity.addPart("sex", new StringBody(user.gender+""));
			// A missing, empty or literal "null" birthday is replaced on the shared UserProfile
			// itself, before the birthday part is added. Both the server and later readers of the
			// profile therefore see 1970-01-01.
			if(user.birthday==null||user.birthday.equals("null")||user.birthday.equals("")){
				user.birthday = "1970-01-01";
			}
			entity.addPart("birthday", new StringBody(user.birthday));
            entity.addPart("accuracy", new StringBody(user.weightAccuracy+""));
			
			// Expects a year-month-day string split by hyphens. Fewer than three pieces, or a
			// non-numeric piece, throws here; the throw is caught below and the result becomes
			// "4".
			String[] array = user.birthday.split("-");
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based
			cal.set(Integer.parseInt(array[0]),Integer.parseInt(array[1]) - 1,Integer.parseInt(array[2]));
			
			int year = cal.get(Calendar.YEAR);
			
			Calendar nowCal = Calendar.getInstance();
			nowCal.setTimeInMillis(System.currentTimeMillis());
			int nowYear = nowCal.get(Calendar.YEAR);
			// Age is the difference of calendar years only, with month and day ignored. A birth
			// year Y and a current year Y+30 send 30 whether or not the birthday has passed this
			// year.
			int age = nowYear - year;
			
			entity.addPart("age", new StringBody(age + ""));
			
			
			entity.addPart("province", new StringBody(user.provinceId+""));
			entity.addPart("city", new StringBody(user.cityId+""));
			entity.addPart("location", new StringBody(user.city));	
			String strResult = EntityUtils.toString(HttpHelper.postMultipart("http://api.example/v2/users/info-save", entity), "UTF-8");
						
			JSONObject jsResult = new JSONObject(strResult);
			if (jsResult.has("err_code")) {
				publishProgress(jsResult.get("msg").toString());
				result = "4";
			} else if (jsResult.has("code")) {
				result = "3";
			}
		} catch (ConnectTimeoutException e) {
			// Only connection timeouts and refused connections get a toast. Encoding, parse and
			// other failures just print the stack trace and return "4".
			publishProgress("网络连接超时");// run the specify in the ui thread
			result = "4";
		} catch (ConnectException e) {
			publishProgress("服务器连接不成功");// run the specify in the ui thread
			result = "4";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "4";
		} catch (ParseException e) {
			e.printStackTrace();
			result = "4";
		} catch (Exception e) {
			e.printStackTrace();
			result = "4";
		}
		return result;
	}

	@Override
	protected String doInBackground(Void... params) {
		return saveUserInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleSaveResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showMessage(values);
	}
}
