/*
 * Shows a loaded bitmap only if the first extra argument equals the ImageView's current path tag.
 * If that check fails, or the view or bitmap is null, it logs an error and leaves the view
 * unchanged, so a recycled cell never shows another cell's image.
 */
package com.solrania.leamon.comment;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadCallback2 implements ImageLoadCallback {
		final ImageGridAdapter adapter;

		ImageLoadCallback2(ImageGridAdapter imageGridAdapter) {
			this.adapter = imageGridAdapter;
		}

		public void onImageLoaded(ImageView imageView, Bitmap paramBitmap,
				Object... paramVarArgs) {
			if ((imageView == null) || (paramBitmap == null)) {
				Log.e(this.adapter.tag, "callback, bmp null");
			} else {
				// paramVarArgs must hold at least one element, or this index throws.
				String str = (String) paramVarArgs[0];
				if ((str == null) || (!str.equals((String) imageView.getTag()))) {
					Log.e(this.adapter.tag, "callback, bmp not match");
				} else {
					imageView.setImageBitmap(paramBitmap);
				}
			}
		}
	}
