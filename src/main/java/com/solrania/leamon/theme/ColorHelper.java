package com.solrania.leamon.theme;

import android.graphics.Color;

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
