/*
 * Downloads one image on a background thread from the URL given as the first execute argument,
 * decodes it to a Bitmap and passes it to BitmapSaver.saveImage. Whatever the outcome, it
 * publishes a progress update, so listener.onLoginChecked runs on the UI thread with the notify
 * flag passed at construction. The outcome is kept in resultCode: "1" for success and "2" for any
 * caught failure.
 */
package com.solrania.leamon.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.util.BitmapSaver;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 *异步任务，用来下载图片 
 */

public class ImageDownloadTask extends AsyncTask<String, String, Void> {
	private PanelCallback listener;
	private Context context;
	private boolean notify;
	private String resultCode;
	
	public ImageDownloadTask(boolean notify, Context context,PanelCallback listener){
		this.listener = listener;
		this.context = context;
		this.notify = notify;
	}
	
	// 异步任务执行前做的事情
	protected void onPreExecute() {
		super.onPreExecute();

	}

	// 异步任务执行结束做的事情
	protected void handleResult(Void result) {
		super.onPostExecute(result);
	}

	/**
	 * Runs on the UI thread through onProgressUpdate. The values are ignored, and only the notify
	 * flag given to the constructor reaches the listener.
	 */
	protected void reportProgress(String... values) {
		listener.onLoginChecked(notify);
	}

	protected Void loadBitmap(String... params) {
		InputStream is = null;
		HttpURLConnection httpURLConnection = null;
		
		try {
			URL url = new URL(params[0]);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			// 对连接对象进行设置
			httpURLConnection.setReadTimeout(4 * 1000);
			// Both the connect and read timeouts are four seconds (4 * 1000 ms).
			httpURLConnection.setConnectTimeout(4 * 1000);

			double fileLength = httpURLConnection.getContentLength();
			is = httpURLConnection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			BitmapSaver.saveImage(bitmap);
			resultCode = "1";
			
		}catch (ConnectTimeoutException e){
			resultCode = "2";
		} catch (ConnectException e) {
			resultCode = "2";
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "2";
		}finally {
			try {
				
				// Because this runs in finally, the listener is notified once both after a
				// successful save and after any caught failure.
				publishProgress("");// run the specify in the ui thread
				is.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return null;
		
	}

	@Override
	protected Void doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		reportProgress(values);
	}
}
