package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.solrania.leamon.comment.ImageGridActivity;
import com.solrania.leamon.comment.ImageUtils;
import com.solrania.leamon.comment.TestPicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/** The album multi-picker: the phone's picture folders, one folder's pictures, two picked for a post. */
public class AlbumPickerTest extends AppTestBase {

	@Test
	public void picksTwoPicturesOfOneBucket() throws Exception {
		Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		File shots = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
		String first = scan(new File(camera, "IMG_1.png"));
		scan(new File(camera, "IMG_2.png"));
		String third = scan(new File(camera, "IMG_3.png"));
		scan(new File(shots, "Screen_1.png"));
		scan(new File(shots, "Screen_2.png"));

		TestPicActivity picker = open(new Intent(app(), TestPicActivity.class));
		GridView buckets = (GridView) picker.findViewById(R.id.gridview);
		await("the buckets", () -> buckets.getChildCount() == 2);
		Map<String, String> shown = new LinkedHashMap<>();
		for (int i = 0; i < buckets.getChildCount(); i++) {
			View row = buckets.getChildAt(i);
			shown.put(text(row, R.id.name), text(row, R.id.count));
		}
		assertEquals("{Camera=3, Screenshots=2}", shown.toString());

		tapRow(buckets, 0);
		assertTrue(picker.isFinishing());
		ImageGridActivity grid = openNext(picker);
		GridView images = (GridView) grid.findViewById(R.id.gridview);
		await("the bucket's pictures", () -> images.getChildCount() == 3);
		tap(images.getChildAt(0).findViewById(R.id.image));
		tap(images.getChildAt(2).findViewById(R.id.image));
		Button confirm = (Button) grid.findViewById(R.id.button_confirm);
		assertEquals("完成(2)", confirm.getText().toString());

		tap(confirm);
		assertEquals(new HashSet<>(Arrays.asList(first, third)), new HashSet<>(ImageUtils.imageList));
		assertEquals(2, ImageUtils.imageList.size());
		assertTrue(grid.isFinishing());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The phone's camera or screenshot tool saves a picture; its media scanner files it in the store. */
	private static String scan(File picture) throws IOException {
		picture.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String folder = picture.getParentFile().getPath();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, picture.getPath());
		row.put(MediaStore.Images.Media.BUCKET_ID, folder.toLowerCase().hashCode());
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, picture.getParentFile().getName());
		app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return picture.getPath();
	}

	/**
	 * Stands in for the media store of a phone of the app's time (authority "media"): its external images
	 * and their thumbnails (none made yet), as tables of an in-memory SQLite database that inserts fill and
	 * queries read. It takes the place of Robolectric's own store, a newer one that keeps no bucket ids and
	 * makes the file path itself.
	 */
	public static class PhoneMediaStore extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT)");
			db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, _data TEXT)");
			return true;
		}

		/** content://media/external/images/media or .../thumbnails: the table is the last segment. */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
		}

		@Override
		public String getType(Uri uri) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}
	}
}
