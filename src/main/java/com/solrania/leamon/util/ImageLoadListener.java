/*
 * Image-loader listener that fades a loaded image in only the first time its URI completes, and
 * remembers URIs in the static itemsLoading list that every instance shares. When loading fails,
 * it cancels the view's display task before it delegates to the base listener.
 */
package com.solrania.leamon.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadListener extends SimpleImageLoadingListener {

	public final static List itemsLoading = Collections.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap skips the fade and leaves the list unchanged.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// This class only adds URIs and never removes them, so an image shown again later
			// appears without a fade.
			boolean firstDisplay = !itemsLoading.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 100);
				itemsLoading.add(imageUri);
			}
		}

	}

	@Override
	public void onLoadingFailed(String imageuri, View view, FailReason failreason) {
		ImageLoader.getInstance().cancelDisplayTask((ImageView) view);
		super.onLoadingFailed(imageuri, view, failreason);
	}
}
