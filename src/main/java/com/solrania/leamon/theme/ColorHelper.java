package com.solrania.leamon.theme;

import android.graphics.Color;

// Not an Activity as in the first commit: Context's own getColor(int) (API 23) is a final instance
// method, which the static getColor(int) below cannot hide.
public class ColorHelper {

	/**
	 * Only id 0 has a color; any other id returns 0, which is transparent.
	 */
	public static final int getColor(int id) {
		int value = 0;
		switch (id) {
		case 0:
			value = Color.argb(255, 255, 73, 90);
			break;
		}
		return value;
	}
}
