package com.solrania.leamon.entity;

import android.os.Environment;

import com.solrania.leamon.account.RequestManager;

import java.io.Serializable;

public class UserProfile implements Serializable {

	private static volatile UserProfile	instance		= null;
	private static RequestManager	requestManager	= new RequestManager();
	private static String		noHeadImage	= "no head image";

	/**
	 * Paths are fixed when the class loads, from the external storage directory at that moment.
	 */
	public static final String	storageRoot					= Environment.getExternalStorageDirectory().getPath();;
	public static final String	imageDir					= storageRoot + "/myImage";
	public static final String	imageDirWithSlash			= storageRoot + "/myImage/";
	public static final String	dynamicDir					= storageRoot + "/lemon/dynamic/";

	public static final String	cameraImagePath				= storageRoot + "/DCIM/Camera/dyBcLemon.jpg";

	public int		id;

	public int		bloodPressure;

	public float	weight;

	public int		heartRate;

	public int		sleepHours;

	public float	targetWeight	= 50f;
	public float	bmiGoal			= 3f;

	public String	name;

	public String	birthday		= "1970-01-01";

	public float	height;

	public int		steps;

	public int		calories;

	public int		sex;

	public String	city;

	public String	signature		= "";

	public int		age;

	public String		province		= "";

	public String	avatarPath		= "";

	public int		level			= 0;

	public String email;

	public String lastSync = "";
	public String nickname;

	public String token;

	public HealthRecord healthRecord = new HealthRecord();

	public int maxHeartRate;

	public int minHeartRate;

	/**
	 * 单例模式
	 */
	private UserProfile() {}

	/**
	 * Creates the shared profile on first use; the second check under the lock stops two threads
	 * each creating one.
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
		// maxHeartRate, minHeartRate and lastSync keep their values.
		this.id = 0;
		this.name = "";
		this.nickname = "";
		this.email = "";
		this.age = 0;
		this.birthday = "1970-01-01";
		this.height = 170f;
		this.targetWeight = 50f;
		this.city = "北京 北京";
		this.signature = "";
		this.sex = 0;
		this.weight = 0f;
		this.steps = 0;
		this.calories = 0;
		this.sleepHours = 0;
		this.heartRate = 0;
		this.bloodPressure = 0;
		this.bmiGoal = 3.0f;
		this.province = "";
		this.avatarPath = "";
		this.level = 0;
		this.token = "";
		this.healthRecord.clear();
	}
}
