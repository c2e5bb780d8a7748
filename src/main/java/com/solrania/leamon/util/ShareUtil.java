package com.solrania.leamon.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.solrania.leamon.entity.UserProfile;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Prepares the image that the share buttons send.
 */
public class ShareUtil {

	/**
	 * Draws the activity's whole window into a bitmap and writes it as PNG to
	 * UserProfile.imageDirWithSlash + "screenShot.png", replacing any earlier one. Returns false
	 * when external storage is not mounted, the window has no size yet, or the write fails; the
	 * share then shows an error instead.
	 */
	public static boolean canShare(Activity activity) {
		FileOutputStream fos = null;
		try {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return false;
			}
			View decorView = activity.getWindow().getDecorView();
			if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
				return false;
			}
			Bitmap screenShot = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(),
					Bitmap.Config.ARGB_8888);
			decorView.draw(new Canvas(screenShot));

			File dirFile = new File(UserProfile.imageDirWithSlash);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file = new File(UserProfile.imageDirWithSlash + "screenShot.png");
			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);
			boolean written = screenShot.compress(Bitmap.CompressFormat.PNG, 100, fos);
			screenShot.recycle();
			return written;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
