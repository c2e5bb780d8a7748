package com.solrania.leamon.comment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from its media store (MediaStore) and groups them by bucket, the folder
 * the store files each picture under.
 */
public class ImageManager {
	private static ImageManager instance;
	private ContentResolver resolver;

	public static ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * The buckets (ImageBucket) with their pictures (ImageItem), in the store's order. The store is read
	 * on every call, so the list is always current whatever refresh says.
	 */
	public List loadImages(boolean refresh) {
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return new ArrayList();
		}
		HashMap thumbs = loadThumbnails();
		LinkedHashMap byBucket = new LinkedHashMap();
		while (cursor.moveToNext()) {
			ImageBucket bucket = (ImageBucket) byBucket.get(cursor.getString(1));
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.name = cursor.getString(2);
				bucket.images = new ArrayList();
				byBucket.put(cursor.getString(1), bucket);
			}
			ImageItem item = new ImageItem();
			item.path = cursor.getString(3);
			item.thumbPath = (String) thumbs.get(cursor.getString(0));
			bucket.images.add(item);
			bucket.count++;
		}
		cursor.close();
		return new ArrayList(byBucket.values());
	}

	/** The paths of the store's thumbnails by the id of their picture. */
	private HashMap loadThumbnails() {
		HashMap thumbs = new HashMap();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				thumbs.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		return thumbs;
	}
}
