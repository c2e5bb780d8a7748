package com.solrania.leamon.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density of the given context, rounding to the
 * nearest pixel or dp.
 */
public class DensityUtil {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
