/*
 * Shows the paired scales and drives Bluetooth scanning through WeightService. onCreateView loads
 * devices from DeviceFacade into a DeviceAdapter and registers two receivers. onStart starts and
 * binds the service, whose DeviceConnection stores it in the static weightService and calls
 * checkBluetoothAndScan, and onStop stops and unbinds it. Row clicks open a confirmation whose
 * listener removes the device through DeviceFacade. DeviceReceiver and DeviceHandler then update
 * the list. The package-private fields are shared state that these helper classes read and write
 * directly.
 */
package com.solrania.leamon.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.adapter.DeviceAdapter;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceListFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private final String pageName = "DeviceListFragment";
	private ListView listView;

	/**
	 * This field is private and only read in checkBluetoothAndScan, so it stays true, and the
	 * enable prompt appears each time Bluetooth is found off.
	 */
	private static boolean promptOnScan = true;
	private BluetoothStateReceiver stateReceiver;
	private BroadcastReceiver deviceReceiver = new DeviceReceiver(this);
	private ServiceConnection serviceConnection = new DeviceConnection(this);
	/**
	 * DeviceConnection sets this field on connect and clears it on disconnect.
	 * checkBluetoothAndScan, ScanTask and unbindWeightService read it, so it is null until the
	 * service connects.
	 */
	public static WeightService weightService;
	/**
	 * Holds the value bindService returned, so unbindService runs only after an accepted bind. It
	 * is reset after unbinding, so a repeated onStop skips the block.
	 */
	private boolean connectionRegistered = false;

	DeviceAdapter deviceAdapter;
	/**
	 * DeviceReceiver and DeviceHandler change this list in place and then call
	 * deviceAdapter.notifyDataSetChanged().
	 */
	List devices;
	ProgressDialog progressDialog;
	BluetoothDeviceInfo selectedDevice;
	AlertDialog confirmDialog;
	/**
	 * onItemClick sets this row index, and DeviceReceiver removes that row after the
	 * removal-complete broadcast.
	 */
	int selectedIndex;
	/**
	 * DeviceConnection passes this handler to WeightService, so service messages reach
	 * DeviceHandler.
	 */
	Handler handler = new DeviceHandler(this);

	/**
	 * 启动WeightService，并通过<code>serviceConnection</code>绑定该服务。
	 */
	private void bindWeightService() {
		{
			// The service is both started and bound, so unbinding alone would not end it.
			// unbindWeightService therefore calls both unbindService and stopService.
			getActivity().startService(
					new Intent(getActivity(), WeightService.class));
			{
				Intent gattServiceIntent = new Intent(getActivity(),
						WeightService.class);
				connectionRegistered = getActivity().bindService(gattServiceIntent,
						serviceConnection, Context.BIND_AUTO_CREATE);
			}
		}
	}

	/**
	 * 延时启动扫描的定时器
	 */
	final void scheduleScan() {
		// ScanTask runs once, 2000 ms later, on the Timer's own thread rather than the main
		// thread.
		TimerTask timeSchedule = new ScanTask(this);

		Timer timer = new Timer();
		// 开始异步任务。延迟2秒启动
		timer.schedule(timeSchedule, 2000);
	}

	/**
	 * 页面Stop时的解绑动作
	 */
	private void unbindWeightService() {
		// Unbinds what onStart bound, also when the service has not connected yet.
		if (connectionRegistered) {
			// Scanning is switched off first, but only when the service has connected and the
			// Bluetooth adapter is on.
			if (weightService != null && BluetoothAdapter.getDefaultAdapter().isEnabled())
				weightService.setScanning(false);

			getActivity().unbindService(serviceConnection);
			connectionRegistered = false;
			getActivity().stopService(new Intent(getActivity(),
					WeightService.class));
		}
	}

	/**
	 * 登记注册Receiver
	 */
	private void registerReceivers() {
		// Both receivers registered here are unregistered in onDestroyView(), so the two calls must
		// stay paired.
		stateReceiver = new BluetoothStateReceiver(this);
		IntentFilter stateFilter = new IntentFilter();
		stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		getActivity().registerReceiver(stateReceiver,
				stateFilter);

		IntentFilter fil = new IntentFilter();
		fil.addAction("com.solrania.action.refash_device_list");
		fil.addAction("com.solrania.action.remove_hard_fail");
		fil.addAction("com.solrania.action.remove_hard_complete");
		// deviceReceiver handles the list-refresh action and the two removal results. These action
		// strings must match what the senders broadcast.
		getActivity().registerReceiver(deviceReceiver, fil);
	}

	/**
	 * 检查蓝牙是否打开并且可以进行扫描
	 */
	@SuppressLint("NewApi")
	public boolean checkBluetoothAndScan() {
		// Returns true when scanning was started or when any check threw. Returns false when BLE
		// is unsupported, no adapter exists, or Bluetooth is off; in that last case the enable
		// dialog is shown.
		BluetoothAdapter btAdapter;
		try {
			if (!getActivity().getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				ViewUtil.showToast(getString(R.string.bluetooth_unsupport),
						getActivity());

				return false;
			} else {
				final BluetoothManager manager = (BluetoothManager) getActivity()
						.getSystemService(Context.BLUETOOTH_SERVICE);
				btAdapter = manager.getAdapter();
				if (btAdapter == null) {
					ViewUtil.showToast(getString(R.string.ensure_bluetooth),
							getActivity());
					return false;
				}

				if (btAdapter.isEnabled()) {
					// DeviceConnection calls this method only after setting weightService, so the
					// service is non-null on that path.
					weightService.setScanning(true);
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure in any check above returns the same true as a started scan and skips the
			// enable prompt.
			return true;
		}

		// This point is reached only when an adapter exists but is disabled. btAdapter is
		// definitely assigned here because every other path has already returned.
		try {
			if (promptOnScan)
				showEnableDialog(btAdapter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_device_list, null);
		View footer = inflater
				.inflate(R.layout.fragment_device_list_foot, null);
		listView = (ListView) view.findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		listView.addFooterView(footer);

		Button bindButton = (Button) footer.findViewById(R.id.btn_bind_device);
		bindButton.setOnClickListener(new BindClickListener(this));

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.unbinding));

		devices = DeviceFacade.getDevices(getActivity());
		deviceAdapter = new DeviceAdapter(getActivity(), devices);
		listView.setAdapter(deviceAdapter);

		registerReceivers();

		return view;
	}

	/**
	 * 提示用户打开蓝牙
	 */
	public void showEnableDialog(BluetoothAdapter bluetoothAdapter) {
		// Exit dismisses the dialog and calls finish() on the activity. Enable turns Bluetooth on
		// through the given adapter.
		Dialog enableDialog = new Dialog(getActivity(), R.style.Theme_Dialog_Alert);
		View view = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_enable_bluetooth, null);

		TextView btnExit = (TextView) view.findViewById(R.id.btnExit);
		TextView btnEnableBluetooth = (TextView) view
				.findViewById(R.id.btnEnableBluetooth);
		btnExit.setOnClickListener(new ExitClickListener(this, enableDialog));
		btnEnableBluetooth
				.setOnClickListener(new EnableBluetoothClickListener(
						this, bluetoothAdapter, enableDialog));

		enableDialog.setContentView(view);
		enableDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Binds on every call and is paired with unbindWeightService in onStop().
		bindWeightService();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onStop() {
		super.onStop();

		unbindWeightService();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Both receivers were registered in onCreateView. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(deviceReceiver);
		getActivity().unregisterReceiver(stateReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The same position is stored for DeviceReceiver and given to ConfirmClickListener to pick
		// the device, so both refer to one row.
		selectedIndex = position;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.delete_this_weight_scale));
		builder.setPositiveButton(getString(R.string.ok), new ConfirmClickListener(this,
				position));
		builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener2(this));

		// The dialog is kept in a field so CancelClickListener2 can dismiss it. Each row click
		// replaces the previous reference.
		confirmDialog = builder.create();
		confirmDialog.show();
	}
}
