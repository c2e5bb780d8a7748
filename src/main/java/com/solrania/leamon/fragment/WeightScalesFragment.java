/*
 * Runs the weighing screen: a pull-down panel above a rotary dial whose arcs are BMI bands, with
 * text for the latest weight, BMI and band of the member in MyApplication.currentFriend. Touch
 * events from MainActivity pass through onTouchDown, onTouchSlide and onTouchRelease, which resize
 * and fade the panel; startTimeout arms a 7-second timer, spins the loading image and looks for a
 * saved scale, scanning on a static background handler shared by every instance. saveWeightJson
 * takes scale readings as a JSON array, matches each to a member by weight tolerance and merges it
 * into that member's per-day record. onFinish, the dial's end callback, leads to onMeasureDone,
 * which saves and uploads the measurement and recomputes the weight-change state kept in shared
 * preferences. onResume binds the scale service and registers the receivers that onPause releases,
 * and initViews rebuilds the display from stored records each time it runs.
 */
package com.solrania.leamon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.MainActivity;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.TouchListener;
import com.solrania.leamon.activity.WeightListActivity;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.BmiRecord;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.util.HistoryQuery;
import com.solrania.leamon.util.JsonMap;
import com.solrania.leamon.util.PopupManager;
import com.solrania.leamon.util.PrefsHelper;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.RotaryAnimationController;
import com.solrania.leamon.view.RotaryFinishCallback;
import com.solrania.leamon.view.RotaryView;
import com.solrania.leamon.view.WeightLineChartView;
import com.solrania.leamon.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows weight scale.
 * 
 * 显示秤的界面
 *
 */
@SuppressLint("NewApi")
public class WeightScalesFragment extends Fragment implements View.OnClickListener,
		ViewCallback, RotaryFinishCallback {
	/**
	 * 蓝牙电子秤连接Service
	 */
	public static WeightService weightService;
	/**
	 * True only while bindService has reported success; stopWeightService checks it so it never
	 * unbinds or stops a service this fragment did not bind.
	 */
	private boolean connectionRegistered = false;
	
	/**
	 * Member list shared statically; saveWeightJson refills it from FriendInfoFacade, and
	 * syncFriendRecords indexes into it with selectedIndex, so it must be loaded before that call.
	 */
	public static List friendList;

	/**
	 * 是否正在扫描秤
	 */
	static boolean isScanning;

	/**
	 * 消息机制
	 */
	private static HandlerThread handlerThread;
	/**
	 * Created lazily by startScan on the looper of handlerThread; both are static, so every
	 * instance of this fragment posts scan work to the same background thread.
	 */
	private static Handler scanHandler;

	/**
	 * Cleared by checkBluetoothSupport just before it shows the enable-Bluetooth dialog, so while
	 * it stays false later checks skip the dialog.
	 */
	static boolean showBluetoothDialog = true;

	/**
	 * onTouchSlide only treats an upward swipe as a hide gesture while this is true.
	 */
	public static boolean isRefreshEnabled = false;

	private static Runnable scanTask = new BlinkRunnable();

	Resources resources;

	TouchListener mainPageListener;

	long startTime;
	long endTime;

	float bmiValue;

	private AlertDialog bluetoothDialog;

	/**
	 * 选择成员下标
	 */
	int selectedIndex;

	/**
	 * 下拉刷新图标
	 */
	ImageView refreshIcon;

	private ImageView loadingImage;

	private ImageView arrowImage;

	private RelativeLayout topLayout;

	/**
	 * Raw screen Y of the last touch point; onTouchSlide moves it to each new position, so every
	 * move event carries only the distance since the previous one.
	 */
	private float touchStartY;

	/**
	 * Grows by drag/250 on each pull, and the content alpha is set to 2 minus its value;
	 * onTouchDown resets it to 1.
	 */
	private float dragScale;

	private LinearLayout panelLayout;

	private LinearLayout contentLayout;

	float dimenSize;

	private SharedPreferences prefs;
	/**
	 * 保存数据的工具
	 */
	SharedPreferences.Editor prefsEditor;

	BluetoothDevice bluetoothDevice;

	String deviceName;

	public Timer timer;

	/**
	 * 页面
	 */
	private View rootView;

	Activity activity;

	RotaryView rotaryView;

	/**
	 * Latest weight of the current member as loaded by initViews; onMeasureDone shows, saves and
	 * uploads this value.
	 */
	float currentWeight;

	float angleOffset;

	boolean initialized;

	int stateCode;

	TextView weightText;

	private TextView bmiText;

	private TextView titleText;

	private TextView statusText;

	private TextView levelText;

	private TextView suggestionText;

	TextView hintText;

	RotaryAnimationController pullAnimator;

	private ImageView shadowImage;

	UserProfile userInfo;

	/**
	 * 动画用的字段
	 */
	private float[] angles = new float[6];

	/** 延迟执行的时间（毫秒） */
	private int delayMs = 200;

	/**
	 * 下拉面板当前的状态
	 */
	RefreshState panelState = RefreshState.Initial;

	private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

	boolean guideShown = false;

	private boolean supportsBle = false;

	private ServiceConnection serviceConnection = new BluetoothServiceConnection(this);

	private BroadcastReceiver weightReceiver = new ScalesBroadcastReceiver(this);

	Handler uiHandler = new BlinkHandler(this);

	boolean flag = false;
	/**
	 * checkBoundDevices compares boundMac with each saved device's name; on a match the service
	 * connects to pendingMac.
	 */
	String pendingMac = "";
	String boundMac = "";
	boolean hasPendingAction = false;

	Handler countdownHandler = new BluetoothHandler(this);

	/**
	 * Current member's height in metres, converted from centimetres in onResume and set to 1.70
	 * when zero; the dial angles and every BMI here depend on it.
	 */
	float heightMeters;

	/**
	 * Id as text of the current member: userId for the account owner (friendId -1), otherwise
	 * friendId; it is passed together with hasMemberSelected as the record-type flag.
	 */
	String memberIdText;

	/**
	 * checkBoundDevices only cancels the timer when this is true; startTimeout and resetState set
	 * it false.
	 */
	boolean timerRunning;

	private boolean resumed = false;

	/** 页面标识 */
	private final String pageTag = "ScalesFragment";

	Handler levelHandler = new FlagHandler(this);

	/**
	 * 设备列表
	 */
	List<BluetoothDeviceInfo> deviceList = new ArrayList<BluetoothDeviceInfo>(5);

	int deviceCount = 0;

	Handler mainHandler = new CountdownHandler(this);

	Handler refreshHandler = new WeightLayoutHandler(this);

	Handler resultHandler = new ErrorHandler(this);

	/**
	 * 0 for the owner, 1 for a friend, copied from hasMemberSelected by refreshLevelState for the
	 * history queries.
	 */
	int unitType = 0;

	/**
	 * Latest weight minus the reference that levelState selects; stays 0 when no reference
	 * applies.
	 */
	private float weightDiff;
	private float targetWeight;
	/**
	 * Filled by loadLevelData: recordsA for the month-ago window, recordsB for the last half
	 * month, and lastRecord as the fallback single older record.
	 */
	private List recordsA;

	private List recordsB;

	private DayWeightRecord lastRecord;

	/** 当前的选择的成员 */
	private int memberId;

	/**
	 * Holds one of the state constants below, set by loadLevelData and overridden to stateNone by
	 * computeWeightDiff when there is no latest value.
	 */
	private int levelState = 0;

	// 没有目标体重
	private final int stateNone = -1;

	// data 16 to 30 days before the last record ("a month ago")
	private final int stateOne = 1;

	// 在半月内有数据
	private final int stateTwo = 2;

	// 更早的数据
	private final int stateThree = 3;

	// 完全没有数据
	private final int stateInvalid = -2;

	/**
	 * 开始扫描秤
	 */
	public static void startScan() {
		// The flag is set before posting, so code reading isScanning sees the scan as active at
		// once; repeated calls reuse the thread and handler and post scanTask again.
		isScanning = true;
		if (handlerThread == null) {
			handlerThread = new HandlerThread("thread_handler");
			handlerThread.start();
		}
		if (scanHandler == null) {
			scanHandler = new Handler(handlerThread.getLooper());
		}
		scanHandler.post(scanTask);
	}

	/**
	 * 停止扫描秤
	 */
	public static void stopScan() {
		// Clears the flag, drops any scanTask still queued on scanHandler and runs ToggleTask; any
		// exception is printed and swallowed, so callers never see it.
		try {
			isScanning = false;
			if (scanTask != null) {
				scanHandler.removeCallbacks(scanTask);
			}
			new ToggleTask().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止蓝牙电子Service
	 */
	private void stopWeightService() {
		// Acts only after a successful bind. The scan is stopped first while the service and
		// adapter are still usable; then the connection is unbound and the service stopped,
		// because startService made it a started service that unbinding alone would leave running.
		if (connectionRegistered) {
			if (weightService != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
				stopScan();
			}
			activity.unbindService(this.serviceConnection);
			connectionRegistered = false;
			activity.stopService(new Intent(activity, WeightService.class));
		}
	}

	/**
	 * 开启蓝牙电子秤Service
	 */
	private void startWeightService() {
		// Starting before binding makes the service a started one that outlives the binding; the
		// bind result is kept so stopWeightService knows whether an unbind is owed.
		activity.startService(new Intent(activity, WeightService.class));
		Intent intent = new Intent(activity, WeightService.class);
		connectionRegistered = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 设置时间
	 * @return
	 */
	private long getCutoffMillis() {
		// Fixed cutoff instant: the current time with year, month and day overwritten by
		// constants, so only the time of day differs between calls. saveWeightJson drops readings
		// older than it.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2014);
		calendar.set(Calendar.MONTH, 5);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	/**
	 * 隐藏下拉动画
	 */
	private void playHideAnimation() {
		// Slides MainActivity's loadingView out and keeps the end frame through setFillAfter;
		// LevelTransitionListener receives the animation events.
		Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.fragment_left_out);
		animation.setFillAfter(true);
		animation.setAnimationListener(new LevelTransitionListener(this));
		((MainActivity) getActivity()).loadingView.startAnimation(animation);
	}

	/**
	 * Returns 1 when the current member is a friend (friendId not -1) and 0 for the account owner;
	 * callers pass it as the record-type flag, matching types 0 and 1 in saveWeightJson.
	 */
	private int hasMemberSelected() {
		int i;
		if (MyApplication.currentFriend.friendId != -1) {
			i = 1;
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * 创建手机蓝牙开启dialog
	 * @param adapter
	 */
	private void createBluetoothDialog(BluetoothAdapter adapter) {
		// Built fresh on every checkBluetoothSupport call, with the adapter that the positive
		// button will use; it cannot be cancelled, so the user must pick a button.
		bluetoothDialog = new android.app.AlertDialog.Builder(activity)
				.setMessage(getString(R.string.pairdevice_need_bt))
				.setNegativeButton(getString(R.string.cancel), new DismissListener(this))
				.setCancelable(false)
				// 不允许点击其他地方
				.setPositiveButton(getString(R.string.turn_bt_on),
						new EnableBluetoothListener(this, adapter)).create();
	}

	/**
	 * 延迟执行与该view相关的任务
	 * @param view
	 */
	void scheduleDelayedAction(View view) {
		// Each call makes a new Timer, which runs ShowKeyboardTask on its own timer thread after
		// delayMs (200 ms).
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this, view), delayMs);
	}

	/**
	 * 移动滑条，改变页面的状态
	 * @param ev
	 */
	void onTouchSlide(MotionEvent ev) {
		// Distance since the last recorded point, positive when the finger moves down.
		int rawY = (int) ev.getRawY();
		int touchMoveDistance = rawY - (int) touchStartY;
		if (panelState == RefreshState.Initial) {
			onPullDown(touchMoveDistance);
			// 更新一下位置，用于多次下拉
			touchStartY = (int) ev.getRawY();
			MobclickAgent.onEvent(getActivity(), "me_Lapse");
		}
		// An upward move of more than 60 px while the panel is fully closed, refresh is enabled
		// and the panel is idle plays the hide animation, only on BLE devices; any other move
		// keeps MainActivity's top bar and loading view visible.
		if ((touchMoveDistance < -60) && (getPanelHeight() == 0) && isRefreshEnabled
				&& (panelState == RefreshState.Initial)) {
			if (supportsBle) {
				playHideAnimation();
			}

			MobclickAgent.onEvent(getActivity(), "me_Slide");
		} else {
			((MainActivity) getActivity()).topBarView.setVisibility(View.VISIBLE);
			((MainActivity) getActivity()).loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 接受到秤的测量的重量保存的地方
	 */
	void saveWeightJson(String json) {
		try {
			// Tracks the newest reading that passed the time checks, so it can become every
			// member's time lock after the loop.
			long latestMillis = 0L;
			friendList = FriendInfoFacade.getFriends(activity);
			// Readings at or before this saved instant are skipped.
			long lastSavedMillis = WeightDataHelper.getTimeLock(activity);
			JSONArray weightArray = new JSONArray(json);
			for (int i = 0; i < weightArray.length(); i++) {
				JSONObject weightObject = weightArray.getJSONObject(i);
				String date = weightObject.getString("date");
				long millis = weightObject.getLong("milseconds");
				getCutoffMillis();
				// Readings older than the fixed cutoff are ignored entirely.
				if (millis >= getCutoffMillis()) {
					String time = weightObject.getString("time");
					float weight = Float.parseFloat(weightObject.getString("weight"));
					if (lastSavedMillis < millis) {
						if (millis > latestMillis) {
							latestMillis = millis;
						}
						// Members are tried in list order, and the first whose last stored weight
						// is within its offsetWeight of the reading takes it (break); a member
						// with no stored weight (0) takes any reading, so its place in the list
						// decides.
						for (FriendInfo friendInfo : (List<FriendInfo>) friendList) {
							List records;
							if (friendInfo.friendId == -1) {
								records = WeightDataHelper.loadRecordsFiltered(activity,
										userInfo.id + "", 0, date);
							} else {
								records = WeightDataHelper.loadRecordsFiltered(activity,
										friendInfo.friendId + "", 1, date);
							}
							// No record yet for this member and date: the reading becomes a new
							// day record whose datainfo array holds one entry.
							if (records.size() == 0) {
								float tolerance = friendInfo.offsetWeight;
								fillLastWeight(friendInfo);
								// Height is in centimetres here; for 170 cm and 65 kg the BMI is
								// 65 / (1.7 × 1.7) = 22.49, rounded half-up to one decimal as
								// 22.5.
								float bmi = WeightDataHelper.roundFloat(
										weight / (friendInfo.height / 100.0F * friendInfo.height / 100.0F), 1, BigDecimal.ROUND_HALF_UP);
								// 体重在该成员的误差范围内（或没有历史体重）才算该成员的数据
								if (weight <= friendInfo.weight + tolerance
										&& weight >= friendInfo.weight - tolerance
										|| friendInfo.weight == 0.0F) {
									DayWeightRecord record = new DayWeightRecord();
									if (friendInfo.friendId == -1) {
										record.setUserId(userInfo.id);
										record.type = 0;
									} else {
										record.setUserId(friendInfo.friendId);
										record.type = 1;
									}
									record.setDate(date);
									record.setSent(0);
									record.setWeight(weight);
									record.setBmi(bmi);
									record.setDataInfo(buildRecordJson(weight, bmi, time).toString());
									WeightDataHelper.insertRecordWithDate(activity, record);
									break;
								}
								// Not this member's reading; the next member is tried.
								continue;
							}
							// A day record exists: its datainfo entries are parsed, the reading is
							// merged in and the whole array is written back with
							// updateRecordOnDate.
							DayWeightRecord dayRecord = (DayWeightRecord) records.get(0);
							List dayRecords = JsonMap.parseRecordsForUser(dayRecord.getDataInfo(), dayRecord);
							float tolerance = friendInfo.offsetWeight;
							fillLastWeight(friendInfo);
							float bmi = WeightDataHelper.roundFloat(
									weight / (friendInfo.height / 100.0F * friendInfo.height / 100.0F), 1, BigDecimal.ROUND_HALF_UP);
							if (weight <= friendInfo.weight + tolerance
									&& weight >= friendInfo.weight - tolerance
									|| friendInfo.weight == 0.0F) {
								// 同一重量且时间相差不到10秒视为重复数据
								boolean isDuplicate = false;
								Iterator iterator = dayRecords.iterator();
								while (iterator.hasNext()) {
									BmiRecord bmiRecord = (BmiRecord) iterator.next();
									String recordTime = bmiRecord.getTime();
									// Stored times may carry a date before a space; only the part
									// after the first space is kept and rejoined to the entry's
									// date so the full timestamp can be parsed.
									int spaceIndex = recordTime.indexOf(" ");
									if (spaceIndex > 0) {
										spaceIndex++;
										recordTime = recordTime.substring(spaceIndex, recordTime.length());
									}
									String dateTime = bmiRecord.getDate() + " " + recordTime;
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									Calendar calendar = Calendar.getInstance();
									calendar.setTime(format.parse(dateTime));
									// Example: a stored entry at 10:00:05 and a reading at
									// 10:00:12 are 7 seconds apart; with the same weight that
									// counts as a duplicate and nothing is written.
									long seconds = Math.abs(calendar.getTimeInMillis() - millis) / 1000L;
									if (bmiRecord.getValue() == weight && seconds < 10L
											|| bmiRecord.getValue() == weight && seconds == 0L) {
										isDuplicate = true;
										break;
									}
								}
								if (!isDuplicate) {
									BmiRecord newRecord = new BmiRecord();
									newRecord.setBmi(bmi);
									newRecord.setDate(date);
									newRecord.setTime(time);
									newRecord.setValue(weight);
									dayRecords.add(newRecord);
									// Sorted with RecordComparator only when there are at least
									// two entries; the rebuilt array keeps value, bmi and time for
									// each entry.
									if (dayRecords.size() > 1) {
										Collections.sort(dayRecords, new RecordComparator(this));
									}
									JSONArray dataArray = new JSONArray();
									for (int j = 0; j < dayRecords.size(); j++) {
										JSONObject item = new JSONObject();
										item.put("value", ((BmiRecord) dayRecords.get(j)).getValue());
										item.put("bmi", ((BmiRecord) dayRecords.get(j)).getBmi());
										item.put("time", ((BmiRecord) dayRecords.get(j)).getTime());
										dataArray.put(item);
									}
									JSONObject dataObject = new JSONObject();
									dataObject.put("datainfo", dataArray);
									DayWeightRecord updated = new DayWeightRecord();
									if (friendInfo.friendId == -1) {
										updated.setUserId(userInfo.id);
										updated.type = 0;
									} else {
										updated.setUserId(friendInfo.friendId);
										updated.type = 1;
									}
									updated.setDate(date);
									updated.setSent(0);
									// The day record's top-level weight and BMI become those of
									// this newest reading.
									updated.setWeight(weight);
									updated.setBmi(bmi);
									updated.setDataInfo(dataObject.toString());
									WeightDataHelper.updateRecordOnDate(activity, updated, updated.getDate());
								}
								// Duplicate or not, the reading belongs to this member, so no
								// later member is tried.
								break;
							}
						}
					}
				}
			}
			// Each member's time lock, the owner's through saveTimeLock and each friend's through
			// saveFriendTimeLock, is set to latestMillis.
			for (FriendInfo friendInfo : (List<FriendInfo>) friendList) {
				if (friendInfo.friendId == -1) {
					WeightDataHelper.saveTimeLock(activity, latestMillis);
					continue;
				}
				WeightDataHelper.saveFriendTimeLock(activity, latestMillis, friendInfo);
			}
			// Not on this thread: a reply handler built here would deliver on a network thread.
			activity.runOnUiThread(new SyncRecordsRunnable(this));
		} catch (Exception e) {
			// A parse or storage failure stops processing the remaining readings; those saved
			// before it stay saved, and neither the time locks nor the sync step run.
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化每个数据的Angle
	 */
	public void initAngles() {
		// Slot 0 holds -90; slots 1 to 4 hold the sweep of each BMI band, each subtracting the
		// earlier sweeps; slot 5 takes what remains of 360. At 1.70 m: 101.27, 28.43, 43.70, 30.52
		// and 156.08 degrees.
		angles[0] = -90f;
		angles[1] = weightToAngle(14.6f);
		angles[2] = weightToAngle(18.7f) - angles[1];
		angles[3] = weightToAngle(25f) - angles[1] - angles[2];
		angles[4] = weightToAngle(29.4f) - angles[1] - angles[2] - angles[3];
		angles[5] = 360f - angles[1] - angles[2] - angles[3] - angles[4];
	}

	/**
	 * 初始化所有的数
	 * 
	 */
	public void initViews() {
		// Runs from onResume and again from resetState, so listeners and default texts are
		// reapplied and the display is rebuilt from storage each time.
		panelState = RefreshState.Initial;
		((MainActivity) activity).editButton.setOnClickListener(this);
		((MainActivity) activity).shareButton.setOnClickListener(this);
		((MainActivity) activity).popupLabel.setOnClickListener(this);
		((MainActivity) activity).popupValue.setOnClickListener(this);
		dimenSize = resources.getDimension(R.dimen.level_x_q_dimen);
		pullAnimator = new RotaryAnimationController();
		panelLayout = ((LinearLayout) rootView.findViewById(R.id.panel));
		contentLayout = ((LinearLayout) rootView.findViewById(R.id.panel_content));
		refreshIcon = ((ImageView) rootView.findViewById(R.id.panel_refresh));
		arrowImage = ((ImageView) rootView.findViewById(R.id.panel_arrow));
		loadingImage = ((ImageView) rootView.findViewById(R.id.panel_loading));
		loadingImage.setVisibility(View.GONE);
		topLayout = ((RelativeLayout) rootView.findViewById(R.id.panel_top));
		//我的体重
		titleText = ((TextView) rootView.findViewById(R.id.content_title));
		//BMI
		bmiText = ((TextView) rootView.findViewById(R.id.content_bmi));
		//秤测量获得的重量
		weightText = ((TextView) rootView.findViewById(R.id.content_weight));
		weightText.setText("0.0");
		//默认ＢＭＩ　数据
		bmiText.setText("BMI:20.1");
		// Places the weight text eight units of the level_x_q_dimen dimension down.
		weightText.setY(8.0F * this.dimenSize);
		//状态
		statusText = ((TextView) rootView.findViewById(R.id.content_status));
		//代表完美的那行字
		levelText = ((TextView) rootView.findViewById(R.id.content_level));
		//代表描述的文字
		suggestionText = ((TextView) rootView.findViewById(R.id.content_suggestion));
		//状态的东西直接在初始设置成一样的
		statusText.setText(getString(R.string.bmi_status));
		levelText.setText(getString(R.string.level_perfect));
		levelText.setTextColor(Color.GREEN);
		suggestionText.setText(getString(R.string.suggestion_perfect));
		shadowImage = ((ImageView) rootView.findViewById(R.id.panel_shadow));
		hintText = ((TextView) rootView.findViewById(R.id.hint));
		if (!supportsBle) {
			hintText.setVisibility(View.GONE);
		} else {
			hintText.setVisibility(View.VISIBLE);
		}
		Message message = new Message();
		message.what = 1;
		uiHandler.sendMessage(message);
		// The last element of this list is taken as the current reading; with no records the
		// display falls back to 0.0 and the guest label.
		List recordsByDate = WeightDataHelper.loadRecordsByDate(activity, memberIdText,
				hasMemberSelected());
		if (recordsByDate.size() == 0) {
			currentWeight = 0.0f;
		} else {
			currentWeight = ((DayWeightRecord) recordsByDate.get(recordsByDate.size() - 1)).getWeight();
		}
		float f1 = 0.0f;
		if (recordsByDate.size() > 0) {
			weightText.setText(currentWeight + "");
			f1 = ((DayWeightRecord) recordsByDate.get(recordsByDate.size() - 1)).getBmi();
			bmiText.setText("BMI: " + f1);
			updateBmiLabel(((DayWeightRecord) recordsByDate.get(recordsByDate.size() - 1)).getWeight());
		} else {
			weightText.setText("0.0");
			bmiText.setText("BMI: " + 0.0F);
			updateBmiLabel(0.0f);
		}
		// The dial target is parsed back from the displayed text, so it matches what the user
		// sees.
		float currentDisplayedWeight = Float.parseFloat(weightText.getText().toString());
		//每次初始化的时候都调用一次
		initAngles();
		rotaryView = (RotaryView) rootView.findViewById(R.id.panel_rotary);
		rotaryView.setRotatingEndListener(this);
		rotaryView.setAngle(angles);
		rotaryView.setTargetAngle(currentDisplayedWeight);
		// Must run before requestLevelComparison, which receives the weightDiff this call
		// recomputes.
		refreshLevelState();
		// Distance of the latest BMI from a per-sex reference value; with BMI 24.0 and sex 0 it is
		// |24.0 − 22.5| = 1.5.
		float bmiOffset;
		if (MyApplication.currentFriend.sex == 0) {
			bmiOffset = Math.abs(f1 - 22.5f);
		} else {
			bmiOffset = Math.abs(f1 - 19.2f);
		}
		WeightDataHelper.requestLevelComparison(getActivity(), weightDiff, bmiOffset);
	}

	/**
	 * 称完重后处理的一些事情
	 */
	public void onMeasureDone() {
		// Reached through onFinish once the dial stops turning; currentWeight must already hold
		// the measured value.
		updateBmiLabel(currentWeight);
		weightText.setText("" + currentWeight);
		try {
			// Kept inside the try so that a failure while saving, uploading or reporting still
			// reaches the finally block.
			bmiValue = calculateBmi(currentWeight, heightMeters);
			bmiText.setText("BMI: " + bmiValue);
			int memberFlag = hasMemberSelected();
			WeightDataHelper.saveMeasurement(activity, memberIdText, currentWeight,
					heightMeters, memberFlag);
			// After the new measurement is saved, all of the member's records are re-serialised
			// and uploaded.
			String json = buildRecordsJson(WeightDataHelper.loadRecordsByDate(activity,
					memberIdText, memberFlag));
			WeightDataHelper.uploadCurrentWeights(json, activity, MyApplication.currentFriend);
			
			// 如果是自己同步本地到网络数据库
			if(memberFlag == 0){
				DayWeightRecord oneBody = new DayWeightRecord();
				oneBody.setBmi(bmiValue);
				oneBody.setWeight(currentWeight);
				// The report time is in whole seconds since the epoch.
				long timeStamp = System.currentTimeMillis()/1000;
				WeightDataHelper.reportWeightToQqAt(activity, this, userInfo.snsAuth,oneBody, timeStamp);
			}
			// From here bmiValue holds the distance from the reference, not the BMI itself, and
			// the finally block sends it on; if a step above throws, whatever bmiValue held at
			// that point is sent.
			if (MyApplication.currentFriend.sex == 0) {
				bmiValue = Math.abs(bmiValue - 22.5f);
			} else {
				bmiValue = Math.abs(bmiValue - 19.2f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			refreshLevelState();
			WeightDataHelper.requestLevelComparison(getActivity(), weightDiff, bmiValue);
		}
	}

	/**
	 * 开启加载线程
	 */
	public void startLoadThread() {
		// Runs LoadRunnable on a new plain thread, off the UI thread.
		Thread thread = new Thread(new LoadRunnable(this));
		thread.start();
	}

	/**
	 * 检查绑定设备，找到已绑定的秤则进行连接
	 */
	public void checkBoundDevices() {
		// Reloads saved scales on each call. A match needs a non-empty boundMac equal to a
		// device's name; the scan is then stopped and the service's device cleared before it
		// connects to pendingMac.
		deviceList = DeviceFacade.getDevices(activity);
		if (deviceList.size() != 0) {
			boolean notMatched = true;
			for (BluetoothDeviceInfo deviceInfo : deviceList) {
				if (!boundMac.equals("") && deviceInfo.name.equals(boundMac)) {
					stopScan();
					weightService.device = null;
					weightService.connect(pendingMac);
					notMatched = false;
					break;
				}
			}
			// No saved scale matched: the refresh timer is cancelled if running, the screen reset,
			// the Bluetooth check repeated and an error toast shown.
			if (notMatched) {
				if (timer != null && timerRunning) {
					timer.cancel();
				}
				resetState();
				checkBluetoothSupport(getActivity(), this);
				ViewUtil.showToast(getResources().getString(R.string.pull_refreshing_error_tips), getActivity());
			}
			return;
		}
		// No saved scales at all: the same reset, with a pairing hint instead of the error.
		if (timer != null && timerRunning) {
			timer.cancel();
		}
		resetState();
		ViewUtil.showToast(getResources().getString(R.string.pair_device_tips),getActivity());
		checkBluetoothSupport(getActivity(), this);
	}

	/**
	 * 同步当前选择成员的体重记录
	 */
	public void syncFriendRecords() {
		// selectedIndex must be a valid index into friendList. The owner's records load by userId
		// with type 0, a friend's by friendId with type 1; nothing is uploaded when the member has
		// none, since buildRecordsJson needs at least one record.
		FriendInfo friendInfo = (FriendInfo) friendList.get(selectedIndex);
		List recordsByDate;
		if (friendInfo.friendId == -1) {
			recordsByDate = WeightDataHelper.loadRecordsByDate(activity, friendInfo.userId + "",0);
		} else {
			recordsByDate = WeightDataHelper.loadRecordsByDate(activity, friendInfo.friendId + "",1);
		}
		if (recordsByDate.size() != 0) {
			WeightDataHelper.uploadWeightsOf(buildRecordsJson(recordsByDate), activity, friendInfo);
		}
	}

	/**
	 * 获取当前的高度
	 * @return
	 */
	public int getPanelHeight() {
		// Reads the height in pixels last set through the layout params by setPanelHeight.
		return this.panelLayout.getLayoutParams().height;
	}

	/**
	 * 松手之后的操作，判断是余是否需要显示动画
	 */
	public void onTouchRelease() {
		if (panelState == RefreshState.Initial) {
			// Height is in whole pixels, so the 0.5 test means at least 1 px open. The
			// CountdownThread gets false as its last argument for a pull taller than 60 dp and
			// true for a shorter one; a closed panel only resets the dial's pull offset.
			int despHeight = getPanelHeight();
			if (despHeight >= 0.5) {
				panelState = RefreshState.Refreshing;
				if (DensityUtil.pxToDp(activity, despHeight) > 60) {
					new CountdownThread(this, despHeight, refreshIcon.getAlpha(),false);
				}else{
					new CountdownThread(this, despHeight, refreshIcon.getAlpha(),true);
				}
			} else {
				rotaryView.setPullOffset(0f);
			}
		}
	}

	/**
	 * 刷新动画
	 */
	public void startTimeout() {
		// Arms a 7-second ReadyTimerTask on a new timer, starts the loading spinner and then looks
		// for a saved scale; timerRunning starts false until other code sets it.
		timer = new Timer();
		timerRunning = false;
		ReadyTimerTask task = new ReadyTimerTask(this);
		timer.schedule(task, 7000L);
		pullAnimator = new RotaryAnimationController();
		loadingImage.setVisibility(View.VISIBLE);
		pullAnimator.start(loadingImage);
		checkBoundDevices();
	}

	/**
	 * 恢复初始状态
	 */
	public void resetState() {
        // Undoes a refresh: cancels the timer, stops the spinner, restores alpha and dial, returns
        // the panel to Initial and reloads the display through initViews.
        if (this.timer != null) {
            this.timer
                    .cancel();
        }
        if (this.loadingImage != null) {
            this.loadingImage.clearAnimation();
        }
        // Constructed only for its side effects; the instance is not kept.
        new WeightAnimator(this);
        this.refreshIcon.setAlpha(1.0f);
        this.rotaryView.setPullOffset(0.0f);
        this.rotaryView.setArcBool(true);
        this.rotaryView.reset();
        this.panelState = RefreshState.Initial;
        this.timerRunning = false;
        initViews();
	}

	@Override
	public void onFinish() {
		onMeasureDone();
	}

	/**
	 * 下拉显示的数据逻辑
	 */
	public void refreshLevelState() {
		// Fresh empty holders come first, so values left from a previous member never reach this
		// one.
		this.recordsA = new ArrayList();
		this.recordsB = new ArrayList();
		this.lastRecord = new DayWeightRecord();
		if (MyApplication.currentFriend.friendId == -1) {
			memberId = MyApplication.currentFriend.userId;
		} else {
			memberId = MyApplication.currentFriend.friendId;
		}
		unitType = hasMemberSelected();
		// loadLevelData sets levelState and fills the lists, so it must run before
		// computeWeightDiff reads them.
		loadLevelData();
		computeWeightDiff();
		// 获取的数据保存本地
		prefsEditor.putFloat("level_weight_diff_key", Math.round(10.0F * weightDiff) / 10.0F);
		prefsEditor.putInt("level_state_key", this.levelState);
		prefsEditor.commit();
	}

	/**
	 * 等级直接进行计算
	 */
	public void computeWeightDiff() {
		// A latest value of 0 leaves nothing to compare and gives stateNone; otherwise the case
		// labels match the values of the state constants.
		targetWeight = HistoryQuery.queryLatestValue(getActivity(), this.unitType,
				this.memberId);
		weightDiff = 0.0F;
		if (targetWeight == 0.0F) {
			levelState = stateNone;
		} else {
			switch (levelState) {
			// stateInvalid and any unlisted state leave weightDiff at 0.
			default:
			case -2:// 从来没有称过
				break;
			case 1:// data 16 to 30 days before the last record ("a month ago")
				Iterator recordA = recordsA.iterator();
				float weightA = 0.0F;
				while (recordA.hasNext()) {
					weightA += ((DayWeightRecord)recordA.next()).getWeight();
				}
				// Example: a latest value of 60.0 against month-ago weights 62.0 and 61.0 gives
				// 60.0 − 61.5 = −1.5.
				weightDiff = targetWeight - (weightA / recordsA.size());
				break;

			case 2:// 半月内有数据
				Iterator recordB = recordsB.iterator();
				float weightB = 0.0F;
				while (recordB.hasNext()) {
					weightB += ((DayWeightRecord)recordB.next()).getWeight();
				}
				weightDiff = targetWeight - (weightB / recordsB.size());
				break;
			
				
			case 3:// 更早的数据
				// Only this case compares against a single older record instead of an average.
				weightDiff = targetWeight
						- lastRecord.getWeight();
				break;
			}

		}
	}

	/**
	 * 加载数据
	 */
	public void loadLevelData() {
		try {
			// Windows are tried in order, month-ago set, then last half month, then any earlier
			// record, and the first that yields data decides levelState; no record at all gives
			// stateInvalid. On a parse error levelState keeps its previous value.
			this.recordsA = HistoryQuery.queryAboutAMonthBeforeLast(getActivity(),
					unitType, memberId);
			if (recordsA.size() == 0) {
				recordsB = HistoryQuery.queryRecentHalfMonth(getActivity(),
						unitType, memberId);
				if (recordsB.size() == 0) {
					lastRecord = HistoryQuery.queryPreviousRecord(
							getActivity(), unitType, memberId);
					if (lastRecord == null) {
						levelState = stateInvalid;
					} else {
						levelState = stateThree;
					}
				} else {
					levelState = stateTwo;
				}
			} else {
				levelState = stateOne;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将BMI值换算成转盘上的角度
	 * 
	 * @param weight
	 * @return
	 */
	public float weightToAngle(float weight) {
		// heightMeters² × BMI is the weight in kg at that BMI, and 360/150 = 2.4 degrees per kg,
		// so a full turn spans 150 kg. Example: 1.70 m and BMI 14.6 give 2.89 × 14.6 = 42.19 kg,
		// or 101.27 degrees.
		return 360.0F * (heightMeters * heightMeters * weight / 150.0F);
	}

	/**
	 * 计算BMI
	 * 
	 * @param weight
	 * @param height
	 * @return
	 */
	public float calculateBmi(float weight, float height) {
		// Height in metres. A zero height gives an infinite or NaN quotient, returned as 0, which
		// updateBmiLabel shows as the guest text. Example: 65 kg at 1.70 m is 22.49, rounded to
		// 22.5.
		float f = weight / (height * height);
		if ((!Float.isInfinite(f)) && (!Float.isNaN(f))) {
			return WeightDataHelper.roundFloat(f, 1, BigDecimal.ROUND_HALF_UP);
		} 
		return 0.0F;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// onAttach has already stored activity, so the BLE check can use it here; initViews later
		// reads supportsBle.
		rootView = inflater.inflate(R.layout.fragment_scales, null);
		supportsBle = ViewUtil.isBleSupported(activity);
		return rootView;
	}

	/**
	 * 去掉小数点
	 * 
	 * @param value
	 * @return
	 */
	public String trimDecimal(String value) {
		// i is the length and j the index of the last '.', or the length when there is none. A
		// lone "0" or "." becomes empty; a string with more than one digit after the dot keeps all
		// but its last two characters plus the digit after the dot, so "12.34" (i=5, j=2) becomes
		// "12.3". "12.3", ".55" and strings without a dot are returned unchanged.
		int i = value.length();
		int j = value.length();
		for (int k = -1 + value.length();; k += -1) {
			if (k < 0) {
				break;
			}
			if ('.' == value.charAt(k)) {
				j = k;
				break;
			}
		}
		if ((i == 1) && ((value.equals("0")) || (value.equals(".")))) {
			value = "";
		} else if ((i > 2) && (j != 0) && (j < i - 2)) {
			value = value.substring(0, i - 2) + value.substring(1 + value.indexOf("."), 2 + value.indexOf("."));
		}
		return value;
	}
	
	/**
	 * 构造json数据
	 * @param recordsByDate
	 * @return
	 */
	public String buildRecordsJson(List recordsByDate) {
		// Each entry is written as {"date":"…", followed by the stored datainfo body as returned
		// by JsonMap.unwrapData, and closed with "},". The trailing comma is cut before "]", so
		// the list must hold at least one record: with none there is no comma and substring(0, -1)
		// throws.
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < recordsByDate.size(); i++) {
			String json = ((DayWeightRecord) recordsByDate.get(i)).getDataInfo();
			json = JsonMap.unwrapData(json);
			sb.append("{\"date\":\""
					+ ((DayWeightRecord) recordsByDate.get(i)).getDate() + "\","
					+ json);
			sb.append("},");
		}
		String result = sb.toString();
		result = result.substring(0, result.lastIndexOf(","));
		result = result + "]";
		return result;
	}

	/**
	 * 构造Json
	 * @param weight
	 * @param height
	 * @param time
	 * @return
	 * @throws JSONException
	 */
	public JSONObject buildRecordJson(float weight, float height, String time)
			throws JSONException {
		// The second parameter is stored under "bmi", and saveWeightJson passes the BMI there. The
		// result is {"datainfo":[{value, bmi, time}]}, the same shape saveWeightJson rebuilds when
		// it merges readings.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("value", weight);
		jsonObject.put("bmi", height);
		jsonObject.put("time", time);
		jsonArray.put(jsonObject);
		JSONObject jsonRecords = new JSONObject();
		jsonRecords.put("datainfo",jsonArray);
		return jsonRecords;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreate and onCreateView read these fields, and onAttach runs before both.
		this.activity = activity;
		resources = activity.getResources();
	}

	/**
	 * 记录滑动开始位置
	 * @param ev
	 */
	public void onTouchDown(MotionEvent ev) {
		if (panelState == RefreshState.Initial) {
			// A pull starts only when the panel is idle: dragScale resets, the start Y is
			// recorded, the spinner is hidden and the dial's pull offset goes to 10, the same base
			// that onPullDown adds the height to.
			dragScale = 1f;
			touchStartY = (int) ev.getRawY();
			loadingImage.setVisibility(View.GONE);
			pullAnimator = new RotaryAnimationController();
			rotaryView.setPullOffset(10f);
		}
	}
	/**
	 * 填充对应用户的体重
	 * @param friendInfo
	 */
	public void fillLastWeight(FriendInfo friendInfo) {
		List recordsByDate;
		// Overwrites friendInfo.weight with the last element of the member's records; with none
		// the existing value stays, and saveWeightJson's tolerance test uses it.
		if (friendInfo.friendId == -1) {
			recordsByDate = WeightDataHelper.loadRecordsByDate(activity, userInfo.id + "",0);
		} else {
			recordsByDate = WeightDataHelper.loadRecordsByDate(activity, friendInfo.friendId + "",1);
		}
		if (recordsByDate.size() == 0) {
			return;
		}
		friendInfo.weight = ((DayWeightRecord) recordsByDate.get(recordsByDate.size() - 1)).getWeight();
	}

	/**
	 * 判断是否支持蓝牙
	 * @param activity
	 * @param fragment
	 * @return
	 */
	@SuppressLint("NewApi")
	public boolean checkBluetoothSupport(Activity activity, Fragment fragment) {
		try {
			// Returns false with a toast when the device lacks BLE or has no adapter. Otherwise
			// the dialog is built, and an enabled adapter starts a scan and returns true; a
			// disabled one falls through to the dialog and false.
			if (!getActivity().getPackageManager().hasSystemFeature(
					"android.hardware.bluetooth_le")) {
				ViewUtil.showToast(getString(R.string.doesnt_support_ble), activity);
				return false;
			}
			BluetoothAdapter bluetoothAdapter = ((BluetoothManager)getActivity().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
			if (bluetoothAdapter == null) {
				ViewUtil.showToast(getString(R.string.doesnt_support_bluetooth), activity);
				return false;
			}
			createBluetoothDialog(bluetoothAdapter);
			if (bluetoothAdapter.isEnabled()) {
				startScan();
				return true;
			}
		} catch (Exception e) {
			// An exception in these checks returns true without scanning or showing the dialog.
			e.printStackTrace();
			return true;
		}
		try {
			// Reached only when the adapter exists but is off.
			if (showBluetoothDialog && !bluetoothDialog.isShowing()) {
				showBluetoothDialog = false;
				bluetoothDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新被选中的等级
	 * 
	 * @param value
	 */
	public void updateBmiLabel(float value) {
		// Bands in BMI are below 14.6, 14.6–18.7, 18.7–25, 25–29.4 and 29.4 up, the same
		// boundaries initAngles uses for the dial. Example: 22.5 shows level_perfect in green; 0
		// hides the level and suggestion and shows the guest status.
		float bmi = calculateBmi(value, heightMeters);
		statusText.setTextColor(Color.rgb(100, 100, 100));
		if (bmi == 0.0) {
			levelText.setVisibility(View.GONE);
			suggestionText.setVisibility(View.GONE);
			statusText.setText(getString(R.string.bmi_guest));
		} else {
			levelText.setVisibility(View.VISIBLE);
			suggestionText.setVisibility(View.VISIBLE);
			suggestionText.setTextColor(Color.rgb(150, 150, 150));
			statusText.setText(getString(R.string.bmi_status));
			if ((bmi > 0.0F) && (bmi < 14.6D)) {
				levelText.setText(getString(R.string.level_mild));
				levelText.setTextColor(Color.rgb(255, 94, 125));
				suggestionText.setText(getString(R.string.suggestion_mild));
			}
			if ((bmi >= 14.6D) && (bmi < 18.7D)) {
				levelText.setText(getString(R.string.level_standard));
				levelText.setTextColor(Color.rgb(60, 190, 255));
				suggestionText.setText(getString(R.string.suggestion_standard));
			}
			if ((bmi >= 18.7D) && (bmi < 25.0D)) {
				levelText.setText(getString(R.string.level_perfect));
				levelText.setTextColor(Color.rgb(76, 217, 100));
				suggestionText.setText(getString(R.string.suggestion_perfect));
			}
			if ((bmi >= 25.0D) && (bmi < 29.4F)) {
				levelText.setText(getString(R.string.level_fat));
				levelText.setTextColor(Color.rgb(255, 199, 30));
				suggestionText.setText(getString(R.string.suggestion_fat));
			}
			if (bmi >= 29.4F) {
				levelText.setText(getString(R.string.level_phil));
				levelText.setTextColor(Color.rgb(255, 111, 47));
				suggestionText.setText(getString(R.string.suggestion_phil));
			}
		}
	}
	
	/**
	 * 根据下拉距离调整刷新容器的高度和透明度
	 * @param dragSize
	 */
	public void onPullDown(float dragSize) {
		// The panel grows by a fifth less than half the drag, and the alpha is 2 minus dragScale.
		// Example from dragScale 1: a 125 px pull opens 50 px and sets alpha 0.5; at 250 px the
		// alpha reaches 0 and is clamped there.
		float addH = dragSize / 2.5f;
		float panelH = getPanelHeight() + addH;
		if (panelH <= 0) {
			setPanelHeight(0f);
		} else {
			setPanelHeight(panelH);
		}
		float panelH2 = getPanelHeight();
		dragScale -= dragSize / -250f;
		float alphaScale = 1 - (dragScale - 1);
		alphaScale = (alphaScale <= 0) ? 0f : alphaScale;
		setContentAlpha(alphaScale);
		// A fully closed panel restores full opacity whatever dragScale holds.
		if(panelH2 == 0){
			setContentAlpha(1f);
		}			
		rotaryView.setPullOffset(10f + panelH2);
	}

	/**
	 * 设置刷新容器 高度
	 * @param panelHeight
	 */
	public void setPanelHeight(float panelHeight) {
		// The cast to int truncates, so a 49.6 px height is stored as 49.
		ViewGroup.LayoutParams layoutParams = panelLayout.getLayoutParams();
		layoutParams.height = (int) panelHeight;
		panelLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// activity here is the one onAttach stored, since getActivity is only used later for the
		// download and preferences.
		initialized = true;
		userInfo = UserProfile.getInstance();
		
		deviceList = DeviceFacade.getDevices(activity);
		if (MyApplication.currentFriend.friendId == -1) {
			memberIdText = MyApplication.currentFriend.userId + "";
		} else {
			memberIdText = MyApplication.currentFriend.friendId + "";
		}
		// Downloads the member's weights only when isIntervalElapsed reports that 1,800,000 ms (30
		// minutes) have passed for this friendId.
		if (MyApplication.fragmentManager.isIntervalElapsed(
				new StringBuilder(String.valueOf(MyApplication.currentFriend.friendId)).toString(),
				new Date().getTime(), 1800000L)) {
			WeightDataHelper.downloadWeights(getActivity(), MyApplication.currentFriend);
		}
		// The editor is kept for refreshLevelState, which writes the weight difference and level
		// state through it.
		prefs = getActivity().getSharedPreferences("level_xq_prefe_name", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	@Override
	public void onSyncSuccess() {
		
	}

	/**
	 * 设置内容的透明度
	 * @param alpha
	 */
	public void setContentAlpha(float alpha) {
		// Every text in the panel fades together during a pull.
		refreshIcon.setAlpha(alpha);
		titleText.setAlpha(alpha);
		bmiText.setAlpha(alpha);
		weightText.setAlpha(alpha);
		statusText.setAlpha(alpha);
		levelText.setAlpha(alpha);
		suggestionText.setAlpha(alpha);
	}

	@Override
	public void onCancelled() {
		
	}

	/**
	 * 设置文字容器位置
	 * @param margin
	 */
	public void setTopMargin(float margin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		params.setMargins(0, (int) margin, 0, 0);
		contentLayout.setLayoutParams(params);
	}

	@Override
	public void onUploadStart() {
		
	}

	@Override
	public void onRequestFailed() {
		
	}

	@Override
	public void onBindProgress() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		userInfo = UserProfile.getInstance();
		// Heights are stored in centimetres; this runs before initViews so the angles and BMI use
		// the current member.
		heightMeters = MyApplication.currentFriend.height / 100.0F;
		resumed = true;

		// onPause calls stopWeightService on every pause, which does nothing unless this bind
		// succeeded.
		if (MyApplication.sdkVersion == 43) {
			startWeightService();
		}
		mainPageListener = new TouchHandler(this);
		// The touch listener is added only when the stored "guideMain" flag reads false; onPause
		// removes it either way.
		if (!PrefsHelper.getBoolean2(getActivity(), "guideMain", true)) {
			((MainActivity) getActivity()).addTouchListener(mainPageListener);
		}
		if (heightMeters == 0) {
			heightMeters = 1.70f;
		}
		
		IntentFilter weightFilter = new IntentFilter();
		weightFilter.addAction("com.solrania.action.get_weight");
		weightFilter.addAction("com.solrania.action.change_member");
		weightFilter.addAction("com.solrania.action.update_weight_by_lemon2");
		weightFilter.addAction("com.solrania.action.update_weight_by_lemon2_fail");
		weightFilter.addAction("com.solrania.action.level_x_q_to_scales_fragment");
		weightFilter.addAction("com.solrania.action.scalesfragment_guide_finish");
		// Both receivers are registered on every resume and unregistered in onPause, keeping the
		// pairs balanced.
		getActivity().registerReceiver(weightReceiver, weightFilter);
		
		IntentFilter bluetoothFilter = new IntentFilter();
		bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		getActivity().registerReceiver(bluetoothReceiver, bluetoothFilter);
				
		initViews();
	}

	@Override
	public void onTimeout() {
		
	}

	@Override
	public void onStart() {
		super.onStart();
		MobclickAgent.onPageStart(pageTag);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fragment_right_in);
		animation.setFillAfter(true);
		animation.setAnimationListener(new HideAnimationListener(this));
		// The loading view slides in only if it is hidden.
		if (((MainActivity) activity).loadingView.getVisibility() == View.GONE) {
			((MainActivity) activity).loadingView.startAnimation(animation);
		}
	}

	@Override
	public void onIdle() {
		
	}

	@Override
	public void onStop() {
		super.onStop();
		MobclickAgent.onPageEnd(pageTag);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the scan and service before the receivers go away; the refresh timer is cancelled
		// so its task cannot fire while paused.
		stopWeightService();
		((MainActivity) getActivity()).removeTouchListener(mainPageListener);

		getActivity().unregisterReceiver(weightReceiver);
		getActivity().unregisterReceiver(bluetoothReceiver);
		resumed = false;
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onDestroyView() {
		// hintText is still null if initViews never ran.
		if (this.hintText != null) {
			this.hintText.clearAnimation();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.etn_person_edit:
			PopupManager.showDropdownOffset(((MainActivity) activity).profileView, ((MainActivity) activity).editButton,activity);
			MobclickAgent.onEvent(getActivity(), "me_date");
			return;
		case R.id.btn_share:
			//体重趋势图
			WeightLineChartView.entries = new ArrayList();
			int memberFlag = hasMemberSelected();
			WeightLineChartView.entries = WeightDataHelper.loadRecordsByDate(activity,memberIdText, memberFlag);
			MobclickAgent.onEvent(getActivity(), "me_history");
			intent = new Intent();
			intent.setClass(activity, WXEntryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return;
		case R.id.popup_label:
			//跳转到体重列表
			intent = new Intent(activity, WeightListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			PopupManager.dismissDropdown();
			return;
		case R.id.popup_value:
			//弹出输入框
			new InputPopup(this, activity, levelText);
			PopupManager.dismissDropdown();
			return;
		default:
			return;
		}	
	}
}
