/*
 * Finds a Bluetooth LE scale, connects through WeightService and uploads weights the user has not
 * synced yet. onStart starts and binds the service once a location provider is on, and onStop
 * unbinds and stops it, so the service runs only while the screen is visible. Scanning runs on one
 * static background HandlerThread that every instance of the activity shares. checkBluetooth
 * starts the scan when the adapter is on and otherwise asks the user to enable it. Adapter state,
 * weight and binding broadcasts go to a BindDeviceReceiver built with this activity.
 */
package com.solrania.leamon.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.JsonMap;
import com.solrania.leamon.util.LocationHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Bind devices and sync weight
 * 
 * 
 */
public class BindDeviceActivity extends Activity implements View.OnClickListener {

	/**
	 * Only checkBluetooth reads this; while it is true, a disabled adapter brings up the
	 * enable-Bluetooth dialog.
	 */
	private static boolean promptEnable = true;

	private ImageView backButton;

	/**
	 * Static, so it is shared by every instance; startScan sets it and stopScan clears it.
	 */
	static boolean scanning;

	BluetoothDeviceInfo currentDevice;

	private ImageView animatedIcon;

	/**
	 * Animates the alpha of animatedIcon. initViews builds it with a placeholder range of 0 to 0,
	 * and each animateAlpha call supplies the real start and end values.
	 */
	ValueAnimator alphaAnimator;

	private ImageView iconView;

	Context appContext;

	/**
	 * Sets fullyVisible only when the fade starts at exactly 1, then fades once from startAlpha to
	 * endAlpha over two seconds. For example, animateAlpha(1, 0) sets fullyVisible true and fades
	 * out, while animateAlpha(0, 1) sets it false and fades in.
	 */
	@SuppressLint("NewApi")
	final void animateAlpha(float startAlpha, float endAlpha) {
		if (startAlpha == 1)
			this.fullyVisible = true;
		else {
			this.fullyVisible = false;
		}

		this.alphaAnimator.setFloatValues(new float[] { startAlpha, endAlpha });
		this.alphaAnimator.setDuration(2000L);
		this.alphaAnimator.setRepeatCount(0);
		this.alphaAnimator.start();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	private UserProfile user;

	/**
	 * When this is set, onDestroy asks weightService to disconnect it.
	 */
	BluetoothDevice bluetoothDevice;
	/**
	 * syncWeightData parses this with Float.parseFloat, so it must hold a number by the time that
	 * method runs.
	 */
	String weightText;
	private BindDeviceReceiver receiver;

	/**
	 * Listens for the system's Bluetooth on/off changes as well as the app's weight and binding
	 * actions.
	 */
	private void registerReceivers() {
		receiver = new BindDeviceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		filter.addAction("com.solrania.action.update_weight_by_lemon2");
		filter.addAction("com.solrania.action.update_weight_by_lemon2_fail");
		filter.addAction("com.solrania.action.bind_hard_fail");
		filter.addAction("com.solrania.action.bind_hard_complete");
		registerReceiver(receiver, filter);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.toolbar_back);
		statusText = ((TextView) findViewById(R.id.weight_text));
		// The animator takes animatedIcon as its target at this point, so onCreate must assign
		// animatedIcon before it calls initViews.
		this.alphaAnimator = ObjectAnimator.ofFloat(this.animatedIcon, "alpha",
				new float[] { 0, 0 });
		this.alphaAnimator
				.addListener(new BindDeviceAnimatorListener(this));
	}

	/**
	 * Static and shared by all instances; releaseService does nothing while it is null, and
	 * onDestroy uses it to disconnect the device.
	 */
	public static WeightService weightService;

	private ServiceConnection serviceConnection = new BindDeviceServiceConnection(
			this);
	boolean serviceBound = false;
	/**
	 * Holds the result of bindService, so releaseService calls unbindService only after a bind
	 * that succeeded.
	 */
	private boolean connectionRegistered = false;

	Handler uiHandler = new BindDeviceHandler(this);

	/**
	 * Returns true when the adapter is on and scanning has started, and also when the checks
	 * themselves throw. Returns false after a toast when the device lacks BLE or a Bluetooth
	 * adapter. Also returns false when the adapter is off; in that case the enable dialog shows if
	 * promptEnable is set.
	 */
	@SuppressLint("NewApi")
	public boolean checkBluetooth() {
		boolean result = false;
		BluetoothAdapter adapter;
		try {
			// Determine whether BLE is supported on the device.
			if (!getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.device_doesnt_support_ble),
						Toast.LENGTH_SHORT).show();
				return result;
			}

			// Get the BluetoothAdapter through BluetoothManager.
			BluetoothManager btMgr = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

			adapter = btMgr.getAdapter();

			// Checks if Bluetooth is supported on the device.
			if (adapter == null) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.bluetooth_not_supported),
						Toast.LENGTH_SHORT).show();
				return result;
			}

			if (adapter.isEnabled()) {
				startScan();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		// Bluetooth is off: ask the user to enable it.
		try {
			if (promptEnable) {
				showEnableBluetoothDialog(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Creates the worker thread and its Handler lazily on the first call and reuses them
	 * afterwards, so repeated calls queue scanRunnable again on the same thread rather than
	 * starting new threads.
	 */
	static void startScan() {
		scanning = true;
		if (scanThread == null) {
			scanThread = new HandlerThread("thread_handler");
			scanThread.start();
		}

		if (scanHandler == null)
			scanHandler = new Handler(scanThread.getLooper());

		scanHandler.post(scanRunnable);
	}

	private static Runnable scanRunnable = new BindDeviceBlinkRunnable();

	private static HandlerThread scanThread;
	private static Handler scanHandler;

	/**
	 * Clears the flag, removes any queued scanRunnable and runs StopScanTask; any exception raised
	 * here is caught and printed.
	 */
	static void stopScan() {
		try {
			scanning = false;
			if (scanRunnable != null) {
				scanHandler.removeCallbacks(scanRunnable);
			}
			new StopScanTask().execute(new Void[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the current alpha animation backwards and removes the progress bar from the layout.
	 */
	@SuppressLint("NewApi")
	final void hideProgress() {
		this.alphaAnimator.reverse();
		this.progressBar.setVisibility(View.GONE);
	}

	ProgressBar progressBar;
	TextView statusText;

	/**
	 * Set by animateAlpha: true only when the last fade started at alpha 1.
	 */
	boolean fullyVisible = false;

	boolean dialogShown = false;

	/**
	 * Does nothing until weightService is set. It stops the scan only while the adapter is on and
	 * unbinds only after a bind that succeeded. stopService then ends the service that
	 * startWeightService started.
	 */
	private void releaseService() {
		if (weightService != null) {
			if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
				stopScan();
			}
			if (connectionRegistered) {
				unbindService(serviceConnection);
				connectionRegistered = false;
			}
			Intent intent = new Intent(this, WeightService.class);
			stopService(intent);
		}
	}

	/**
	 * The service is both started and bound, because a started service keeps running after
	 * unbinding until stopService is called; releaseService undoes both steps.
	 */
	private void startWeightService() {
		Intent intent = new Intent(this, WeightService.class);
		startService(intent);

		intent = new Intent(this, WeightService.class);
		connectionRegistered = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Joins the records into a JSON array. Each object opens with the record's date, followed by
	 * its data info passed through JsonMap.unwrapData. With two records the buffer ends in
	 * "},{...},", and cutting at the last comma and adding "]" gives "[{...},{...}]". The list
	 * needs at least one record: with none there is no comma, and substring(0, -1) throws.
	 */
	public String buildWeightJson(List weights) {
		StringBuffer sbJson = new StringBuffer();
		String info = "";
		sbJson.append("[");
		for (int i = 0; i < weights.size(); i++) {
			info = JsonMap.unwrapData((((DayWeightRecord) weights.get(i))
					.getDataInfo()));
			sbJson.append("{\"date\":\"" + ((DayWeightRecord) weights.get(i)).getDate() + "\","
					+ info);
			sbJson.append("},");
		}
		String moreThanOne = sbJson.toString();
		String tripLast = moreThanOne.substring(0,
				moreThanOne.lastIndexOf(","));
		return tripLast + "]";
	}

	public void showEnableBluetoothDialog(final BluetoothAdapter adapter) {
		final Dialog smsDialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.dialog_bluetooth_prompt_layout, null);

		TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel);
		TextView enableBtn = (TextView) contentView
				.findViewById(R.id.right_btn);

		cancelBtn.setOnClickListener(new DismissAndFinishListener(this, smsDialog));
		enableBtn.setOnClickListener(new EnableBluetoothListener(this, adapter,
				smsDialog));

		smsDialog.setContentView(contentView);
		smsDialog.show();
	}

	public void saveDevice(BluetoothDeviceInfo device) {
		DeviceFacade.saveDevice(this, device);
	}

	/**
	 * Saves the current weight locally first, then uploads the unsynced records as one JSON array.
	 * Any failure, such as weightText being null or not a number, is caught and printed, and the
	 * later steps do not run.
	 */
	public void syncWeightData() {
		try {
			WeightDataHelper.saveWeight(appContext, Float.parseFloat(weightText));

			// Looks up the user's records by the user id in text form.
			List records = WeightDataHelper.loadUnsyncedRecords(
					appContext, user.id + "");
			String result = buildWeightJson(records);
			WeightDataHelper.uploadOwnWeights(result, appContext, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false and shows the location dialog only when the GPS, network and passive providers
	 * are all off; one provider being on is enough.
	 */
	public boolean ensureLocationEnabled() {
		boolean result = true;

		if (!LocationHelper.isGpsEnabled(this) && !LocationHelper.isNetworkEnabled(this) && !LocationHelper.isPassiveEnabled(this)) {
			showLocationDialog();
			result = false;
		}

		return result;
	}

	public void showLocationDialog() {
		final Dialog smsDialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.dialog_loc_unavailable_layout, null);

		TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel);

		cancelBtn.setOnClickListener(new DismissDialogListener(this, smsDialog));
		smsDialog.setContentView(contentView);
		smsDialog.show();
	}

	public void showPermissionDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.dialog_update_prompt_layout, null);

		// The click listener goes on the prompt text itself, so tapping the message runs
		// BindDeviceCloseListener.
		TextView cancelBtn = (TextView) contentView
				.findViewById(R.id.prompt_content);
		cancelBtn
				.setOnClickListener(new BindDeviceCloseListener(this, dialog));

		dialog.setContentView(contentView);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_device_gold);
		((RelativeLayout) findViewById(R.id.toolbar))
				.setBackgroundColor(ColorHelper.getColor(0));

		// initViews needs animatedIcon, so the views, user and application context are fetched
		// before it runs. Receivers are registered here, but the service starts only from onStart.
		user = UserProfile.getInstance();
		appContext = getApplicationContext();
		iconView = ((ImageView) findViewById(R.id.device_icon));
		animatedIcon = ((ImageView) findViewById(R.id.device_icon_anim));
		progressBar = ((ProgressBar) findViewById(R.id.loading));

		this.initViews();
		this.setListeners();
		this.registerReceivers();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (bluetoothDevice != null)
			weightService.disconnect(bluetoothDevice);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			finish();
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Without a location provider the service is not started; onStop still calls
		// releaseService, which does nothing while weightService is null.
		if (ensureLocationEnabled()) 
			startWeightService();
	}

	@Override
	public void onStop() {
		super.onStop();
		releaseService();
	}

}
