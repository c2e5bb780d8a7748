/*
 * Posts a new entry with optional images to the publish endpoint as a multipart form, and shows a
 * spinner dialog while it runs. publish builds the form from the session token, the current user
 * id, the content, infoType, tag, and one file[] part per image path. It then reads the JSON
 * reply: an err_code key gives "4" and toasts the server msg, and a code key gives "3". Timeouts,
 * refused connections and other errors also give "4". On completion the dialog is dismissed and a
 * send_message_finish broadcast carries fa.
 */
package com.solrania.leamon.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.HttpHelper;
import com.solrania.leamon.util.Session;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.ParseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 发表帖子异步任务
 */

public class PublishPostTask extends AsyncTask<Void, String, String> {

	public ProgressDialog progressDialog;
	private PublishedActivity activity;
	private UserProfile user;
	private String content;
	private String infoType;
	private String tag;
	
	/**
	 * A raw list. Each element is cast to String and used as a file path, so an element of another
	 * type throws inside publish and the result becomes "4".
	 */
	private List imagePaths;

	public PublishPostTask(PublishedActivity activity, String content,
			List imagePaths,String infoType,String tag) {

		this.activity = activity;
		user = UserProfile.getInstance();
		this.content = content;
		this.imagePaths = imagePaths;
		this.infoType = infoType;
		this.tag = tag;
	}

	// 异步任务执行前做的事情
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("发送动态中...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The window animation is set on the dialog's window before show is called.
		progressDialog.getWindow()
				.setWindowAnimations(R.style.upDownProgressDialog);//设置PrograssDialog动画
		progressDialog.show();
		super.onPreExecute();
	}

	// 异步任务执行结束做的事情
	protected void handlePublishResult(String result) {
		// Only "4" sets isfailed to 1. A reply with neither err_code nor code leaves result as "",
		// which is broadcast as fa = 0, the same as success.
		int isfailed = 0;
		
		if (result.equals("3")) {
			
		} else if (result.equals("4")) {
			isfailed = 1;
		}

		progressDialog.dismiss();
		Intent intent = new Intent(
				"com.solrania.action.send_message_finish");
		intent.putExtra("fa", isfailed);
		activity.sendBroadcast(intent);

		super.onPostExecute(result);
	}

	protected void showMessage(String... values) {
		Toast
				.makeText(activity.getApplicationContext(), values[0],
						1000).show();
		super.onProgressUpdate(values);
	}

	protected String publish(Void... arg0) {

		String result = "";
		try {
			UserProfile.getInstance();
			MultipartEntity entity = new MultipartEntity();
			entity.addPart(Session.tokenKey, new StringBody(Session.tokenHash));
			entity.addPart("uid", new StringBody(user.id + ""));
			entity.addPart("content", new StringBody(content));
			
			entity.addPart("infotype", new StringBody(infoType));
			entity.addPart("tag", new StringBody(tag));
			
			
			// Every path becomes a separate part under the same name file[]. An empty list sends
			// the post with no image parts.
			for (int i = 0; i < imagePaths.size(); i++) {
				File file = new File((String) imagePaths.get(i));
				entity.addPart("file[]", new FileBody(file, "image/jpeg"));
			}

			String res = EntityUtils.toString(HttpHelper.postMultipart(
					"http://api.example/v2/publish/info-save", entity), "UTF-8");
			JSONObject jsResult = new JSONObject(res);
			if (jsResult.has("err_code")) {
				publishProgress(jsResult.getString("msg"));
				result = "4";
			} else if (jsResult.has("code")) {
				result = "3";
				publishProgress("发送帖子成功");
			}
		} catch (SocketTimeoutException e) {
			// Both timeout types show the same toast text. Encoding, parse and other errors give
			// "4" without any toast.
			publishProgress("网络连接超时");// run the specify in the ui thread
			result = "4";
		} catch (ConnectTimeoutException e) {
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
		return publish(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handlePublishResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showMessage(values);
	}
}
