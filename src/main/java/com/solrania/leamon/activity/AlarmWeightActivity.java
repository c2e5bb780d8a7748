/*
 * Shows weight values that arrive as "com.solrania.action.send_weight" broadcasts. A
 * WeightBroadcastReceiver is registered in onCreate and unregistered in onDestroy, and showWeight
 * writes each value into the weight text view.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.leamon.R;

/**
 * 闹钟响铃测量界面
 * 
 */
public class AlarmWeightActivity extends Activity {
	// 显示体重的数值
	TextView weightText;
	String lastWeight;
	float weightValue;
	// 界面上的按钮
	private Button showWeightButton;
	// 体重数据发送过来的广播接收器
	private WeightBroadcastReceiver receiver;

	/***
	 * 按键的监听设置
	 */
	private void setupListeners() {
		showWeightButton.setOnClickListener(new WeightButtonClickListener(this));
	}

	/***
	 * 用体重设备获取的体重的值更新显示控件的数字
	 * 
	 * @param f
	 */
	final void showWeight(float f) {
		// Float-to-string concatenation, so 62.5f is shown as "62.5" and 60f as "60.0".
		weightText.setText(f + "");
	}

	/***
	 * 从界面上获取显示体重的文本框和按钮
	 */
	private void findViews() {
		weightText = (TextView) findViewById(R.id.weight_num_text);
		showWeightButton = (Button) findViewById(R.id.show_weight_btn);
	}

	/***
	 * 生命周期响应函数，用于程序的首次调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_alarm_show_weight);
		findViews();
		setupListeners();

		// 注册广播事件，用于接收蓝牙数据后台发来的现实体重的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.send_weight");
		receiver = new WeightBroadcastReceiver(this);
		// The receiver gets this activity and stays registered for the activity's whole life,
		// until onDestroy.
		registerReceiver(receiver, filter);
	}

	/***
	 * 生命周期响应函数，当程序结束时调用
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/***
	 * 生命周期响应函数，当程序开始阶段时调用
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
}
