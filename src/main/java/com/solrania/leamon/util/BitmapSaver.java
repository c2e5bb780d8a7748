/*
 * Writes a bitmap as a JPEG file to one of three fixed paths taken from UserProfile: the avatar
 * path, tempHeadImg.jpg in the image directory, or the camera image path. All three methods follow
 * the same steps: check that external storage is mounted, make the target directory, delete any
 * old file, then compress at full quality. Every failure is caught and printed, so callers get no
 * return value or exception to tell whether the file was written.
 */
package com.solrania.leamon.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import com.solrania.leamon.entity.UserProfile;

/**
 * 保存bitmap的工具类
 *
 */
public class BitmapSaver {
	/**
	 * 1,保存图片
	 * @param bitmap
	 */
	public static void saveImage(Bitmap bitmap){
		try {  
            // When storage isn't mounted the method returns quietly and no file is touched.
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
            if (!sdCardExist) {   
            	return;
            }   
            File dirFile = new File(UserProfile.imageDirWithSlash);
            
            //文件夹新建成功或者文件夹已存在  
            if (dirFile.exists() == false) {
            	// The result of mkdirs is not checked; if the directory is still absent, opening
            	// the stream below throws and the catch prints it.
            	dirFile.mkdirs();
			}
            
            // The path is UserProfile.getInstance().avatarFilePath used as it stands; the image
            // directory made above is not put in front of it.
            File file = new File(UserProfile.getInstance().avatarFilePath);   
            if (file.exists()) {
            	// An existing file is removed first, so each save replaces the previous image
            	// instead of adding to it.
            	file.delete();
			}
            FileOutputStream fos = new FileOutputStream(file);
            try {
            	// JPEG at quality 100 gives the largest lossy output, and any alpha channel is
            	// lost in this format.
            	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);   
            } finally {
            	// Closing in finally releases the file handle even if compress throws.
            	fos.close();
            }
        } catch (Exception e) {   
            // Any exception from any step ends up here, so the caller can't tell success from
            // failure.
            e.printStackTrace();   
        }   
	}

	/**
	 * 2,存放临时头像
	 * @param bitmap
	 */
	public static void saveTempHeadImage(Bitmap bitmap){
		try {  
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
            if (!sdCardExist) {   
            	return;
            }   
            File dirFile = new File(UserProfile.imageDirWithSlash);
            
            //文件夹新建成功或者文件夹已存在  
            if (dirFile.exists() == false) {
            	dirFile.mkdirs();
			}
            
            // A fixed file name, so there is only ever one temporary head image, overwritten on
            // each call.
            File file = new File(UserProfile.imageDirWithSlash + "tempHeadImg.jpg");   
            if (file.exists()) {
            	file.delete();
			}
            FileOutputStream fos = new FileOutputStream(file);
            try {
            	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);   
            } finally {
            	fos.close();
            }
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
	}

	
	/**
	 * 保存到相机目录
	 * @param bitmap
	 */
	public static void saveCameraImage(Bitmap bitmap){
		try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
            if (!sdCardExist) {   
            	return;
            }   
            // This creates DCIM/Camera under storageRoot, but the file below goes to
            // UserProfile.cameraImagePath, which is used exactly as it stands.
            File dirFile = new File(UserProfile.storageRoot + "/DCIM/Camera/");
            
            //文件夹新建成功或者文件夹已存在  
            if (dirFile.exists() == false) {
            	dirFile.mkdirs();
			}
            
            File file = new File(UserProfile.cameraImagePath);   
            if (file.exists()) {
            	file.delete();
			}
            FileOutputStream fos = new FileOutputStream(file);
            try {
            	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);   
            } finally {
            	fos.close();
            }
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
	}
	
}
