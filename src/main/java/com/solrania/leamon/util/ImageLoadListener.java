package com.solrania.leamon.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.a_2;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadListener extends com.c.a.b.a.l {

	/**
	 * Shared by every instance and synchronized; URIs already listed here skip the display call
	 * below.
	 */
	public final static List itemsLoading = Collections.synchronizedList(new LinkedList());

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// The view must be an ImageView or this cast throws ClassCastException.
			ImageView imageView = (ImageView) view;
			// Only the first successful load of a URI triggers the call with 100; repeats skip it.
			boolean firstDisplay = !itemsLoading.contains(imageUri);
			if (firstDisplay) {
				com.c.a.b.c.b.a(imageView, 100);
				itemsLoading.add(imageUri);
			}
		}

	}

	@Override
	public void a(String imageuri, View view, a_2 failreason) {
		com.c.a.b.g.a().a((ImageView) view);
		super.a(imageuri, view, failreason);
	}
}
