package com.solrania.leamon.comment;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders of the post composer on external storage. cropDir holds the crop results (the crop
 * output uri points at /sdcard/formats/) and the scaled upload copies; tempDir holds the camera
 * shots. Both are deleted when the composer closes.
 */
public class FileUtil {
	public static String cropDir = Environment.getExternalStorageDirectory().getPath() + "/formats/";
	public static String tempDir = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";

	/**
	 * A file name without folder or extension, taken from the current time in milliseconds.
	 */
	public static String generateFileName() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Whether the folder of that name inside cropDir exists; "" stands for cropDir itself.
	 */
	public static boolean dirExists(String dirName) {
		return new File(cropDir + dirName).isDirectory();
	}

	/**
	 * Creates the folder of that name inside cropDir, with any missing parents.
	 */
	public static void createDir(String dirName) throws IOException {
		File dir = new File(cropDir + dirName);
		if (!dir.mkdirs() && !dir.isDirectory()) {
			throw new IOException("cannot create " + dir.getPath());
		}
	}

	/**
	 * Writes the bitmap as a JPEG to cropDir + fileName + ".JPEG", creating cropDir if needed.
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
		if (!dirExists("")) {
			createDir("");
		}
		FileOutputStream out = new FileOutputStream(new File(cropDir + fileName + ".JPEG"));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Deletes the folder at that path with everything in it. A missing folder is left alone.
	 */
	public static void deleteDir(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDir(files[i].getPath());
				} else {
					files[i].delete();
				}
			}
		}
		dir.delete();
	}
}
