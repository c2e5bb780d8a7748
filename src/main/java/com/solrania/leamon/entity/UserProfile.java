/*
 * Keeps the signed-in user's profile as one process-wide UserProfile, created lazily by
 * getInstance. It also exposes fixed storage paths under external storage for images and camera
 * output. reset wipes the account back to defaults in place, so code holding the instance sees the
 * change.
 */
package com.solrania.leamon.entity;

import android.os.Environment;

import com.solrania.leamon.account.RequestManager;

import java.io.Serializable;

public class UserProfile implements Serializable {

	/**
	 * volatile lets the unsynchronized first check in getInstance see only a fully constructed
	 * instance.
	 */
	private static volatile UserProfile	instance		= null;
	private static RequestManager	requestManager	= new RequestManager();
	private static String		noHeadImage	= "no head image";

	/**
	 * Read once when the class loads; every other path constant is built from it.
	 */
	public static final String	storageRoot					= Environment.getExternalStorageDirectory().getPath();;
	public static final String	imageDir					= storageRoot + "/myImage";
	public static final String	imageDirWithSlash			= storageRoot + "/myImage/";
	public static final String	dynamicDir					= storageRoot + "/lemon/dynamic/";

	public static final String	cameraImagePath				= storageRoot + "/DCIM/Camera/dyBcLemon.jpg";

	public int		id;

	public int		favCount;

	public float	goalWeight;

	public int		unreadNoticeCount;

	public int		articleCount;

	/**
	 * Starts at 50 kg and accuracy 3; reset restores the same values.
	 */
	public float	weight	= 50f;
	public float	weightAccuracy			= 3f;

	public String	account;

	public String	birthday		= "1970-01-01";

	public float	height;

	public int		fansCount;

	public int		followCount;

	public int		isDefault;

	public String	city;

	public String	avatarUrl		= "";

	public int		gender;

	public String		snsUserName		= "";

	public String	snsAvatarUrl		= "";

	public int		loginType			= 0;

	public String userName;

	public String coverImageUrl = "";
	public String password;

	public String avatarFilePath;

	/**
	 * Created with the profile and never replaced; reset clears it in place.
	 */
	public SnsAuth snsAuth = new SnsAuth();

	public int provinceId;

	public int cityId;

	/**
	 * 单例模式
	 */
	private UserProfile() {}

	/**
	 * Double-checked locking takes the lock only while instance is still null. The inner check
	 * stops two threads that both passed the outer test from creating two profiles.
	 */
	public static UserProfile getInstance() {
		if (instance == null) {
			synchronized (UserProfile.class) {
				if (instance == null) {
					instance = new UserProfile();
				}
			}
		}
		return instance;
	}

	/**
	 * 重设用户信息
	 */
	public void reset() {
		// Not the same as a new instance: height becomes 170 and city a default name, while
		// provinceId, cityId and coverImageUrl keep their values.
		this.id = 0;
		this.account = "";
		this.password = "";
		this.userName = "";
		this.gender = 0;
		this.birthday = "1970-01-01";
		this.height = 170f;
		this.weight = 50f;
		this.city = "北京 北京";
		this.avatarUrl = "";
		this.isDefault = 0;
		this.goalWeight = 0f;
		this.fansCount = 0;
		this.followCount = 0;
		this.articleCount = 0;
		this.unreadNoticeCount = 0;
		this.favCount = 0;
		this.weightAccuracy = 3.0f;
		this.snsUserName = "";
		this.snsAvatarUrl = "";
		this.loginType = 0;
		this.avatarFilePath = "";
		// Clears the existing SnsAuth rather than replacing it, so other references to it see the
		// cleared values.
		this.snsAuth.clear();
	}
}
