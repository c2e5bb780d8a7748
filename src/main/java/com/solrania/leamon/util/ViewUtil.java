/*
 * Static view helpers: screen size, hashtag highlighting and extraction, image-loader option
 * presets, relative time text, and locale, network and Bluetooth LE checks. The two screen-size
 * methods share one DisplayMetrics object, and most option presets create a Handler on the calling
 * thread.
 */
package com.solrania.leamon.util;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ViewUtil {
	/**
	 * Shared and refilled by each screen-size call, so its values reflect only the most recent
	 * call.
	 */
	public static DisplayMetrics metrics = new DisplayMetrics();

	public static int getScreenWidth(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Colors each pair of '#' marks and the text between them with both spans. Example "a#b#c#d#":
	 * the '#' marks are at 1, 3, 5 and 7, so the spans cover [1,4) and [5,8). An unmatched final
	 * '#' stays plain, and fewer than two leave the text unstyled.
	 */
	public static final SpannableStringBuilder highlightHashtags(String text,
			int bgColor, int fgColor) {
		char[] hashtags = text.toCharArray();
		// 记录#号出现的位置
		List hashIndexes = new LinkedList();
		SpannableStringBuilder spannableSb = new SpannableStringBuilder(text);
		for (int i = 0; i < hashtags.length; i++) {
			if (hashtags[i] == '#')
				hashIndexes.add(Integer.valueOf(i));
		}

		int last = -1;
		// Stops before the last index, so currenti + 1 is always a valid index.
		for (int currenti = 0; currenti < hashIndexes.size() && currenti + 1 != hashIndexes.size(); currenti++) {
			// Skips the index that closed the previous pair, so a closing '#' never opens a new
			// pair.
			if (currenti == last) {
				continue;
			}
			String test = text
					.substring(
							((Integer) hashIndexes
									.get(currenti)).intValue(),
							((Integer) hashIndexes
									.get(currenti + 1)).intValue() + 1);

			// An empty pair "##" gets no span and leaves last unchanged, so its second '#' can
			// open the next pair: in "##ab#" the span covers "#ab#".
			if (test.length() == 2) {
				continue;
			} else {
				// The end index is one past the closing '#', so both marks get color.
				spannableSb.setSpan(new BackgroundColorSpan(bgColor),
						((Integer) hashIndexes
								.get(currenti)).intValue(),
						((Integer) hashIndexes
								.get(currenti + 1)).intValue() + 1, 33);
				spannableSb.setSpan(new ForegroundColorSpan(fgColor),
						((Integer) hashIndexes
								.get(currenti)).intValue(),
						((Integer) hashIndexes
								.get(currenti + 1)).intValue() + 1, 33);
				last = currenti + 1;
			}
		}
		return spannableSb;
	}

	/**
	 * Each preset that calls handler(new Handler()) must run on a thread that has a Looper, such
	 * as the main thread.
	 */
	public static final DisplayImageOptions createPhotoOptions() {
		return new DisplayImageOptions.Builder().showStubImage(2130837564).showImageForEmptyUri(2130837565)
				.showImageOnFail(2130837565).cacheInMemory(true).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.handler(new Handler()).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
	}

	/**
	 * Differs from createPhotoOptions only in its empty-URI and failure placeholder ids.
	 */
	public static final DisplayImageOptions createThumbOptions() {
		return new DisplayImageOptions.Builder().showStubImage(2130837564).showImageForEmptyUri(2130837876)
				.showImageOnFail(2130837564).cacheInMemory(true).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.handler(new Handler()).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
	}

	/**
	 * The feed and list presets differ only in their placeholder id; both use
	 * RoundedBitmapDisplayer with radius 100.
	 */
	public static final DisplayImageOptions createFeedOptions() {
		return new DisplayImageOptions.Builder().showStubImage(2130837674).showImageForEmptyUri(2130837674)
				.showImageOnFail(2130837674).cacheInMemory(true).cacheOnDisc(true).handler(new Handler()).resetViewBeforeLoading(true)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(100)).build();
	}

	public static final void showToast(String msg, Context paramContext) {
		Toast.makeText(paramContext, msg, 2000).show();
	}

	public static final DisplayImageOptions createListOptions() {
		return new DisplayImageOptions.Builder().showStubImage(2130837673).showImageForEmptyUri(2130837673)
				.showImageOnFail(2130837673).cacheInMemory(true).cacheOnDisc(true).handler(new Handler()).resetViewBeforeLoading(true)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(100)).build();
	}

	/**
	 * Clears only the memory cache; images cached on disc stay.
	 */
	public static final void clearImageCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}


	/**
	 * Unlike most presets, this one sets no Handler and does not reset the view before loading.
	 */
	public static final DisplayImageOptions createCoverOptions() {
		return new DisplayImageOptions.Builder()
				.showStubImage(2130837636)
				.showImageForEmptyUri(2130837636)
				.showImageOnFail(2130837636)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
				.build();
	}

	public static final void handleError(Throwable paramThrowable,
			Context paramContext) {
		paramThrowable.getMessage();
	}

	/**
	 * Rounds with radius 10 and sets neither a scale type nor a bitmap config.
	 */
	public static final DisplayImageOptions createHeadOptions() {
		return new DisplayImageOptions.Builder().showStubImage(2131034112).showImageForEmptyUri(2131034112)
				.showImageOnFail(2131034112).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).handler(new Handler())
				.displayer(new RoundedBitmapDisplayer(10)).build();
	}

	public static final boolean isChineseLocale(Context paramContext) {
		boolean flag = false;
		// Matches any language code that ends in "zh"; the country is not checked.
		if (paramContext.getResources().getConfiguration().locale.getLanguage().endsWith("zh"))
			flag = true;
		return flag;
	}

	/**
	 * Describes a "yyyy-MM-dd HH:mm:ss" time's age in Chinese. On the same day, under 1 minute
	 * gives "1分钟前", under 60 minutes gives for example "45分钟前", and otherwise whole hours,
	 * truncated, so 125 minutes gives "2小时前". One and two days give "昨天 " and "前天 " with a
	 * trailing space; more days give for example "5天前".
	 */
	public static final String formatTimeAgo(String paramString) {
		Date localDate1 = null;

		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			// On a parse failure the stack trace is printed and localDate1 stays null when it
			// reaches DateDiff.
			localDate1 = localSimpleDateFormat.parse(paramString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date localDate2 = new Date();

		int days = DateDiff.daysBetween(localDate1, localDate2);
		long minutes = DateDiff.minutesBetween(localDate1, localDate2);
		paramString.substring(paramString.indexOf("-") + 1,
				paramString.lastIndexOf(":"));
		paramString.substring(paramString.indexOf(" ") + 1,
				paramString.lastIndexOf(":"));
		String time = null;
		if (days == 0) {
			time = minutes + "";
			if (minutes < 1) {
				time = "1分钟前";
			} else if (minutes < 60) {
				time = minutes + "分钟前";
			} else if (minutes >= 60) {
				time = (minutes / 60) + "小时前";
			}
		} else if (days == 1) {
			time = "昨天 ";
		} else if (days == 2) {
			time = "前天 ";
		} else {
			time = days + "天前";
		}
		return time;
	}

	public static final String getResourceString(Resources paramResources,
			int paramInt) {
		return paramResources.getString(paramInt);
	}

	/**
	 * Same placeholder as createHeadOptions, but radius 0, RGB_565 decoding and IN_SAMPLE_INT
	 * scaling.
	 */
	public static final DisplayImageOptions createRoundOptions() {
		return new DisplayImageOptions.Builder().showStubImage(2131034112).showImageForEmptyUri(2131034112)
				.showImageOnFail(2131034112).cacheInMemory(true).cacheOnDisc(true).handler(new Handler())
				.resetViewBeforeLoading(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Collects each tag between two '#' marks as "#tag#" and joins the tags with commas. Example
	 * "x#ab#y#c#" gives "#ab#,#c#". An empty pair "##" is dropped but still closes, a trailing
	 * unmatched '#' is ignored, and with no tags the result is empty.
	 */
	public static String extractHashtags(String text) {
		StringBuffer result = new StringBuffer();
		int mark = 0;
		int pos = 0;
		for (int currenti = 0; currenti < text.length(); currenti++) {
			// A '#' with no open tag opens one at this index; a '#' with an open tag closes it;
			// other characters pass.
			if ((text.charAt(currenti) != '#') || (mark != 0)) {
				if ((text.charAt(currenti) != '#') || (mark != 1)) {
					continue;
				}
				// Requires at least one character between the two marks.
				if (currenti - pos > 1) {
					String tag = text.substring(pos, currenti);
					result.append(tag + '#' + ',');
				}
				mark = 0;
				pos = 0;
				continue;
			}

			mark = 1;
			pos = currenti;
		}
		String ret = new String(result);
		// Drops the comma after the last tag.
		if (ret.length() >= 1) {
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

	/**
	 * True when the device has an active network connection.
	 */
	public static final boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, and a missing manager counts as no network.
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Null becomes the empty string; other text is trimmed.
	 */
	public static final String clean(String text) {
		if (text == null)
			return "";
		return text.trim();
	}

	/**
	 * True when the device has the Bluetooth LE feature and a Bluetooth adapter.
	 */
	public static final boolean isBleSupported(Activity activity) {
		// The feature check comes first, so without the LE feature the Bluetooth service is never
		// queried.
		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
			return false;
		BluetoothManager manager = (BluetoothManager) activity
				.getSystemService(Context.BLUETOOTH_SERVICE);
		return manager != null && manager.getAdapter() != null;
	}

	/**
	 * Takes the text between the last '/' and the last '.': "/a/b.c.png" gives "b.c". Without a
	 * '/' it starts at 0; with no '.' after the last '/' it throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getFileNameWithoutExtension(String path) {
		return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
	}
}
