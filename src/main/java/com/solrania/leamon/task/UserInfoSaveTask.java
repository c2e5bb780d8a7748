/*
 * Saves the current user's profile, optionally with an avatar file, to the user info endpoint,
 * then updates local state to match the outcome. saveUserInfo builds the multipart form on a
 * background thread and maps the JSON reply to "3" or "4". It attaches tempHeadImg.jpg when a head
 * image was passed, or the stored avatar file for login types 1 and 2. On "3", handleSaveResult
 * writes the profile into the user table and updates the friend entry with friend_id -1 and
 * friend_type 4. It also refreshes MyApplication.currentFriend and broadcasts
 * user_info_save_finish. On "4" it broadcasts user_info_save_fail.
 */
package com.solrania.leamon.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.BitmapSaver;
import com.solrania.leamon.util.HttpHelper;
import com.solrania.leamon.util.Session;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.Calendar;

import org.apache.http.ParseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.apache.james.mime4j.util.CharsetUtil;
import org.json.JSONObject;

/**
 * 用户资料保存任务
 */
public class UserInfoSaveTask extends AsyncTask<Void, String, String> {
	private Context context;
	private UserProfile user;
	private Bitmap headImage;

	public UserInfoSaveTask(Bitmap headImage, Context context) {
		this.headImage = headImage;
		this.context = context;
		this.user = UserProfile.getInstance();
	}

	// 异步任务执行前做的事情
	protected void onPreExecute() {
		super.onPreExecute();
	}

	// 异步任务执行结束做的事情
	protected void handleSaveResult(String result) {
		// Local tables are changed only after the server reply contains a code key. A reply with
		// neither key gives "", and neither branch runs.
		if (result.equals("3")) {
			ContentValues values = new ContentValues();
			values.put("user_name", user.userName);
			values.put("user_height", user.height);
			values.put("user_weight", user.weight);
			values.put("user_gender", user.gender);
			values.put("user_birthday", user.birthday);
			values.put("user_area", user.city);
			values.put("user_image", user.avatarUrl);
			values.put("user_head_image", user.avatarFilePath);
			values.put("offset_weight", user.weightAccuracy);
			// The user row is matched by user_id and filled from the in-memory profile.
			// weightAccuracy is stored in the offset_weight column.
			RequestManager.updateUserInfo(context, values, "user_id=?",
					new String[] { user.id + "" });
			
			// The same ContentValues is reused for the friend table, so it is cleared first to
			// keep user-table columns out of that update.
			values.clear();
			values.put("friend_name", user.userName);
			values.put("height", user.height);
			values.put("weight", user.weight);
			values.put("sex", user.gender);
			// The row is matched by friend_id -1, the user's own id and friend_type 4, which are
			// the values the FriendInfo below also carries.
			FriendInfoFacade.updateValues(context, values,
					"friend_id=? and user_id=? and friend_type=?", new String[] {
							-1 + "", user.id + "",
							"4" });
			
			Intent intent = new Intent();
			intent.setAction("com.solrania.action.user_info_save_finish");
			FriendInfo friend =	new FriendInfo();
			friend.friendName=user.userName;
			friend.height=user.height;
			friend.weight=user.weight;
			friend.sex=user.gender;
			friend.friendId=-1;
			friend.userId=user.id;
			friend.friendType=4;

			// Only when the current friend has friendId -1 are its fields overwritten in place, so
			// the in-memory selection matches the rows just written.
			if(MyApplication.currentFriend.friendId==friend.friendId)
			{
				MyApplication.currentFriend.friendName = friend.friendName;
				MyApplication.currentFriend.height = friend.height;
				MyApplication.currentFriend.weight = friend.weight;
				MyApplication.currentFriend.sex = friend.sex;
				MyApplication.currentFriend.friendType = friend.friendType;
				
			}
			FriendInfoFacade.updateFriendInfo(context, friend);
			Bundle bundle = new Bundle();
			// Receivers get the entry as a Serializable under "child", together with state
			// "update", inside a Bundle stored as the "bundle" extra.
			bundle.putSerializable("child", friend);
			bundle.putString("state","update");
			intent.putExtra("bundle", bundle);
			context.sendBroadcast(intent);

			
		} 
		else if (result.equals("4")) {
			Intent intent = new Intent();
			intent.setAction("com.solrania.action.user_info_save_fail");
			context.sendBroadcast(intent);
			// Failure leaves the local tables untouched. Apart from the broadcast, it only calls
			// RequestManager.queryUserInfo with the user id as the selection argument.
			RequestManager.queryUserInfo(context, null, "user_id=?",
					new String[] { user.id + "" }, null, null, null);
		}
		super.onPostExecute(result);
	}

	protected void showMessage(String... values) {
		Toast.makeText(context, values[0], 1000).show();
		super.onProgressUpdate(values);
	}

	protected String saveUserInfo(Void... arg0) {
		String result = "";
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart(Session.tokenKey, new StringBody(Session.tokenHash));
			entity.addPart("uid", new StringBody(user.id + ""));
			entity.addPart("uname",new StringBody(user.userName, CharsetUtil.getCharset("UTF-8")));
			entity.addPart("height", new StringBody(user.height + ""));
			entity.addPart("weight", new StringBody(user.weight + ""));
			entity.addPart("sex", new StringBody(user.gender + ""));
			entity.addPart("birthday", new StringBody(user.birthday + ""));
            entity.addPart("accuracy", new StringBody(user.weightAccuracy+""));
			
			// A missing, empty or literal "null" birthday is replaced by 1970-01-01 on the shared
			// profile. This lets the split below produce three numeric pieces for the age
			// calculation.
			if(user.birthday==null||user.birthday.equals("null")||user.birthday.equals("")){
				user.birthday = "1970-01-01";
			}
			
			String[] array = user.birthday.split("-");
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based
			cal.set(Integer.parseInt(array[0]),Integer.parseInt(array[1]) - 1,Integer.parseInt(array[2]));
			
			int year = cal.get(Calendar.YEAR);
			
			Calendar nowCal = Calendar.getInstance();
			nowCal.setTimeInMillis(System.currentTimeMillis());
			int nowYear = nowCal.get(Calendar.YEAR);
			// Counts calendar years only. A birth year Y and a current year Y+25 give 25 even if
			// the birthday has not yet come this year.
			int age = nowYear - year;
			
			entity.addPart("age", new StringBody(age + ""));
			entity.addPart("province", new StringBody(user.provinceId + ""));
			entity.addPart("city", new StringBody(user.cityId + ""));
			entity.addPart("location", new StringBody(user.city));
			FileBody bin = null;
			
			// A non-null headImage selects the file imageDir/tempHeadImg.jpg rather than uploading
			// the Bitmap directly. With no head image, login types 1 and 2 send avatarFilePath,
			// and other types send no file part.
			if(headImage!=null){
				bin =new FileBody(new File(UserProfile.imageDir+"/tempHeadImg.jpg"),"image/jpeg");
			}else {
				if(user.loginType==1||user.loginType==2){
					bin =new FileBody(new File(user.avatarFilePath),"image/jpeg");
				} 
			}
			
			if(bin!=null){
				entity.addPart("file", bin);
			}
			String res = EntityUtils.toString(HttpHelper.postMultipart(
					"http://api.example/v2/users/info-save", entity), "UTF-8");

			JSONObject jsResult = new JSONObject(res);
			if (jsResult.has("err_code")) {
				publishProgress(jsResult.get("msg").toString());
				result = "4";
			} else if (jsResult.has("code")) {
				// After a success, the new head image is passed to BitmapSaver, the image
				// directory is created if absent, and the temporary upload file is deleted.
				if(headImage!=null){
					BitmapSaver.saveImage(headImage);
				}
				File file = new File(UserProfile.imageDir);
				if(!file.exists()){
					file.mkdirs();
				}
				File uf = new File(UserProfile.imageDir+"/tempHeadImg.jpg");
				if (uf.exists()) {
					uf.delete();
				}
				
				jsResult.get("msg").toString();
				result = "3";
			}
		} catch (ConnectTimeoutException e) {
			publishProgress("网络连接超时");// run the specify in the ui thread
			result = "4";
		} catch (ConnectException e) {
			publishProgress("服务器连接不成功");// run the specify in the ui thread
			result = "4";
		} catch (UnsupportedEncodingException e) {
			// Unlike the two tasks above, every failure path here shows a toast. Encoding, parse
			// and other errors share one generic message.
			publishProgress("网络不给力");// run the specify in the ui thread
			e.printStackTrace();
			result = "4";
		} catch (ParseException e) {
			publishProgress("网络不给力");// run the specify in the ui thread
			e.printStackTrace();
			result = "4";
		} catch (Exception e) {
			publishProgress("网络不给力");// run the specify in the ui thread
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
