/*
 * Shows the alarm screen and rings the system's default alarm sound when the stored alarm time is
 * reached. onCreate displays the "TO_SHOW_TIME" extra, loads the weekday flags and "seted_time"
 * from the "set_time_preference" preferences, creates the MediaPlayer and starts a timer that
 * ticks once a second from the moment it is scheduled. triggerIfScheduled compares an "HH:mm" time
 * against the stored time for today's weekday, or a single time when no weekday is chosen, and
 * startAlarmSound then loops the ringtone on the alarm stream. A screen wake lock is held between
 * onResume and onPause. When the weight service is enabled it is started and bound here, and
 * onDestroy unbinds and stops it after cancelling the timer and releasing the player.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.bluetooth.WeightService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

/**
* 
* 描述：闹钟响铃的显示界面
*/
public class AlarmShowActivity extends Activity {
	// 是否提醒音提醒的标志
	private boolean monday, tuesday, wednesday, thursday, friday, saturday,
			sunday;
	/**
	 * Time loaded from "seted_time" ("" when nothing is stored) and matched with equals, so it
	 * must use exactly the "HH:mm" form that formatCurrentTime produces: "07:05" matches, "7:05"
	 * never does.
	 */
	private String setTime;
	// 音乐播放器上下文
	private MediaPlayer mediaPlayer;
	// 系统参数
	private SharedPreferences preferences;
	// 内容解析，用于控制亮度状态
	ContentResolver contentResolver;

	// 定义界面元素：当前时间显示，设定时间显示
	TextView currentTimeText;
	private TextView setTimeText;

	// 界面上的两个按钮，关闭闹钟，切换屏幕
	private Button closeButton;
	Button changeScreenButton;

	int index;
	// 用于持续唤醒的锁
	private PowerManager.WakeLock wakeLock;
	boolean enabled = true;
	// 时间重测的定时器
	private Timer timer;
	// 铃声是否已停止的标志
	private boolean ringtoneStopped = false;
	/**
	 * Used only when no weekday flag is set: once true, this activity instance will not start the
	 * sound again.
	 */
	private boolean ringedOnce = false;

	public WeightService weightService;
	/**
	 * Static reference set in onCreate and used as the Context for the service intents and the
	 * unbind in onDestroy.
	 */
	public static AlarmShowActivity instance;

	// 连接器定义，用于和蓝牙后台服务连接
	private ServiceConnection serviceConnection;
	boolean bound = false;

	/**
	 * 关闭自动亮度 * @param activity
	 */
	public static void setBrightnessModeManual(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/**
	 * 屏幕亮度设置
	 * 
	 * @param activity
	 * @param i
	 */
	public static void setWindowBrightnessPercent(Activity activity, int i) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Scales the value by the constant: i = 255 gives about 0.1, and i = 2550 gives about 1.0.
		float f = Float.valueOf(i) * 0.00039215686F;
		lp.screenBrightness = f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 判断当前系统亮度调节模式是否是自动调节
	 * 
	 * @param resolver
	 * @return
	 */
	public static boolean isAutoBrightnessEnabled(ContentResolver resolver) {
		boolean enable = false;
		try {
			// Stays false when the setting is missing, because the exception is caught and enable
			// keeps its initial value.
			enable = Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return enable;
	}

	/**
	 * 获取屏幕当前亮度
	 * 
	 * @param act
	 * @return
	 */
	public static int getScreenBrightness(Activity act) {
		int nowBrightnessValue = 0;
		ContentResolver localContentResolver = act.getContentResolver();

		try {
			// Returns 0 when the read throws, since the exception is caught.
			nowBrightnessValue = Settings.System.getInt(localContentResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return nowBrightnessValue;
	}

	/***
	 * 设置activity窗体的亮度
	 * 
	 * @param activity
	 * @param brightness
	 */
	public static void setWindowBrightnessRaw(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The value is applied unscaled, and WindowManager reads screenBrightness as a fraction
		// from 0 to 1, so a raw 255 is not one-255th of full brightness.
		float f = Float.valueOf(brightness);
		lp.screenBrightness = f;
		activity.getWindow().setAttributes(lp);
	}

	Handler handler = new AlarmShowHandler(this);

	/***
	 * 初始化view，并显示响铃时间
	 */
	private void initViewsAndShowTime(String time) {
		// 初始化button
		closeButton = (Button) findViewById(R.id.alarm_show_close_btn);
		changeScreenButton = (Button) findViewById(R.id.change_screen_btn);
		// 初始化TextView
		setTimeText = (TextView) findViewById(R.id.set_time_text);
		currentTimeText = (TextView) findViewById(R.id.current_time_text);

		// 把获取的Alarm的时间显示出来
		setTimeText.setText(time);
	}

	/***
	 * 开启定时器
	 */
	private void startClockTimer() {
		if (timer == null)
			timer = new Timer();

		// Runs a ClockTickTask at once and then every 1000 ms. An existing timer is reused; once
		// cancelled in onDestroy, a Timer rejects further schedules.
		timer.schedule(new ClockTickTask(this), 0, 1000);
	}

	/***
	 * 计算当前时间
	 */
	final String formatCurrentTime() {
		// HH gives a 24-hour clock, so 7:05 pm formats as "19:05".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		return sdf.format(d1);
	}

	/***
	 * 判断是否设置了相关闹钟
	 */
	private void triggerIfScheduled(String currentTime) {
		Calendar calendar = new GregorianCalendar();

		// Calendar numbers the days Sunday = 1 through Saturday = 7. This check can repeat many
		// times within the matching minute, but startAlarmSound skips the player while it is
		// playing and after it has been released and set to null.
		if (monday || tuesday || wednesday || thursday || friday || saturday
				|| sunday) {
			// 周一 星期一对应的值是2
			if (monday && calendar.get(GregorianCalendar.DAY_OF_WEEK) == 2) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
				}
			}

			// 周二 星期二对应的值是3
			if (tuesday && calendar.get(GregorianCalendar.DAY_OF_WEEK) == 3) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
				}
			}

			// 周三
			if (wednesday && calendar.get(GregorianCalendar.DAY_OF_WEEK) == 4) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
				}
			}

			// 周四
			if (thursday && calendar.get(GregorianCalendar.DAY_OF_WEEK) == 5) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
				}
			}

			// 周五
			if (friday && calendar.get(GregorianCalendar.DAY_OF_WEEK) == 6) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
				}
			}

			// 周六 星期六对应的值是7
			if (saturday && calendar.get(GregorianCalendar.DAY_OF_WEEK) == 7) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
				}
			}

			// 周日 星期天对应的值是1
			if (sunday && calendar.get(GregorianCalendar.DAY_OF_WEEK) == 1) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
				}
			}
		} else {
			// 都不提醒，则只提醒一次
			if (!ringedOnce) {
				if (currentTime.equals(setTime)) {
					startAlarmSound();
					ringedOnce = true;
				}
			}
		}
	}

	private void loadAlarmSettings() {
		// Load the stored preferences
		preferences = getSharedPreferences("set_time_preference", 0);
		monday = preferences.getBoolean("monday", false);
		tuesday = preferences.getBoolean("tuesday", false);
		wednesday = preferences.getBoolean("wednesday", false);
		thursday = preferences.getBoolean("thursday", false);
		friday = preferences.getBoolean("friday", false);
		saturday = preferences.getBoolean("saturday", false);
		sunday = preferences.getBoolean("sunday", false);
		setTime = preferences.getString("seted_time", "");
	}

	/***
	 * 初始化，保持唤醒
	 */
	private void initWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// Created here but acquired only in onResume and released in onPause, so it must exist
		// before the first resume.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
	}

	/***
	 * 按键挂载点击事件函数
	 */
	private void bindClickListeners() {
		// 按钮监听,关闭按钮
		closeButton.setOnClickListener(new CloseClickListener(this));
		// 按钮监听,测量界面切换按钮
		changeScreenButton
				.setOnClickListener(new ChangeScreenClickListener(this));
	}

	/***
	 * 打开提醒音
	 */
	public void startAlarmSound() {
		// Plays only on a player that exists and is idle, so a stopped and released player (set to
		// null) is never restarted.
		if (mediaPlayer != null && !mediaPlayer.isPlaying())
			try {
				// 获取系统默认
				Uri soundUri = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_ALARM);
				// 设置mediaPlayer的资源路径
				mediaPlayer.setDataSource(AlarmShowActivity.this, soundUri);
				// 获取声音管理器服务
				final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// 如果是静音模式或者设置音量为0，则不发声
				if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
					// 设置音量流类型为闹钟音量（不同的类型采取的是不同的音量值）
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					// 设置不断重复播放音乐
					mediaPlayer.setLooping(true);
					// 音频播放前，需要准备工作
					mediaPlayer.prepare();
					// 开始播放
					mediaPlayer.start();
					// Reset only when playback actually starts. When the alarm volume is 0 the
					// data source is set, but the player is never prepared or started.
					ringtoneStopped = false;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/***
	 * 停止闹铃
	 */
	public void stopAlarmSound() {
		// Stops and releases only while the player is playing. A player that never started stays
		// in place until onDestroy releases it.
		if (!ringtoneStopped) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// 调用相关函数释放资源
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				ringtoneStopped = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 returning result 0 (Activity.RESULT_CANCELED) closes the alarm screen. Any
		// other result re-marks the alarm as active on the bound service, but only while that
		// service reports scanning or connected.
		if (requestCode == 1 && resultCode == 0) {
			finish();
		} else {
			if (WeightService.scanning || WeightService.connected) {
				weightService.setAlarmActive(true);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/***
	 * 生命周期响应函数，当程序被打开阶段时
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_alarm_show);

		// Set before the service intents below, which use it as their Context.
		instance = this;

		contentResolver = getContentResolver();

		Intent intent = getIntent();
		String showTime = intent.getStringExtra("TO_SHOW_TIME");

		// 设置挂起唤醒
		initWakeLock();
		// 初始化控件，并显示闹钟时间
		initViewsAndShowTime(showTime);
		// 初始化按钮监听
		bindClickListeners();

		// 读取闹钟提醒设置的信息
		loadAlarmSettings();

		// 实例化声音服务
		mediaPlayer = new MediaPlayer();

		// 开启时钟
		startClockTimer();

		if (MyApplication.weightServiceEnabled) {
			// 创建一个与蓝牙数据接收后台通信的连接
			serviceConnection = new AlarmServiceConnection(this);

			Intent localIntent = new Intent(instance, WeightService.class);
			// Starting the service before binding keeps it alive after the unbind, until the
			// explicit stopService in onDestroy.
			startService(localIntent);
			// 使用bindService函数打开该连接
			localIntent = new Intent(instance, WeightService.class);
			bindService(localIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	/***
	 * 生命周期响应函数，当程序结束时调用
	 */
	@Override
	protected void onDestroy() {
		// A failure here is caught so that super.onDestroy()
		// still runs.
		try {
			// Cancels the timer first so no tick can restart the sound while the player is being
			// released.
			if (timer != null)
				timer.cancel();
			stopAlarmSound();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (MyApplication.weightServiceEnabled) {
				if (weightService != null)
					weightService.setAlarmActive(false);
				// Unbinds using the same connection that onCreate created under the same flag.
				instance.unbindService(serviceConnection);
				stopService(new Intent(instance, WeightService.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/***
	 * 生命周期响应函数，当程序暂停阶段时
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the acquire in onResume, so the screen is held on only while this activity is
		// in the foreground.
		wakeLock.release();
	}

	/***
	 * 生命周期响应函数，当程序暂停后重启时
	 */
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
}
