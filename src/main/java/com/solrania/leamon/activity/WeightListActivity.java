/*
 * Shows one day's weight records for the signed-in user or a chosen friend, and lets a long press
 * delete a record. onCreate loads the saved records for that person, parses the first one into
 * list items, wires the adapter and views, and registers the update receiver. The listeners,
 * receiver and handler built here work through the activity's package fields. syncWeight starts an
 * upload behind a blocking progress dialog. updateEmptyState switches between the list and an
 * empty hint.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.adapter.WeightRecordAdapter;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.BmiRecord;
import com.solrania.leamon.util.JsonMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeightListActivity extends Activity implements AdapterView.OnItemLongClickListener {
	ListView weightListView;
	private ImageView addImage;
	private TextView listTip;
	TextView actionText;
	/**
	 * Static so that the static formatDisplayDate can return it. onCreate fills it from the string
	 * resources.
	 */
	private static String todayLabel;
	WeightRecordAdapter weightAdapter;
	Button saveButton;
	List<BmiRecord> weightItems, cachedItems; // 现在详细的体重数据和历史记录的体重数据
	List<DayWeightRecord> weightRecords;
	String selectedDate; // 当前选中的日期
	Context appContext;
	UserProfile userInfo;

	ProgressDialog progressDialog;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyImage;
	AlertDialog dialog;
	// 接收更新的广播
	private BroadcastReceiver updateReceiver = new WeightListReceiver(this);

	// 更新界面的handler
	Handler handler = new WeightListHandler(this);

	/**
	 * Returns todayLabel when a year-month-day string falls on the current day, and the input
	 * unchanged otherwise. Parts are cut at the first and last "-". A string with no "-" is
	 * returned as is, and parts that are not numbers make parseInt throw.
	 */
	public static String formatDisplayDate(String date) {
		if (date.contains("-")) {
			Time t = new Time();
			t.setToNow();
			// 日期由“-”来分割，前面为年，中间为月，后面为日
			int yearNow = t.year, monthNow = t.month + 1, dateNow = t.monthDay;
			int recordYear = Integer.parseInt(date.substring(0, date
					.indexOf("-")));
			int recordMonth = Integer.parseInt(date.substring(
					date.indexOf("-") + 1, date.lastIndexOf("-")));
			int recordDate = Integer.parseInt(date.substring(
					date.lastIndexOf("-") + 1, date.length()));

			// Both dates go through the same constructor with the same kinds of values. A record
			// whose year, month and day equal today's therefore gives identical times, and
			// daysBetween of 0.
			Date nowDate = new Date(yearNow, monthNow, dateNow);
			Date recordDateFmt = new Date(recordYear, recordMonth, recordDate);

			// 相差的天数
			long daysBetween = (nowDate.getTime() - recordDateFmt.getTime())
					/ (1000 * 3600 * 24);
			// 当天的日期显示为“今天”
			if (daysBetween == 0) {
				return todayLabel;
			}
		}
		return date;
	}

	// 用于更新数据，列表用数据源在这里完成
	final void syncWeight(String date) {
		// The non-cancelable dialog made in onCreate blocks input while the weights for
		// MyApplication.currentFriend upload. It must exist before this is called.
		progressDialog.show();
		WeightDataHelper.uploadCurrentWeights(date, appContext, MyApplication.currentFriend);
	}

	/**
	 * Example: with no items and selectedDate on today, the today hint and image appear. For any
	 * other date, the hint text includes selectedDate.
	 */
	public void updateEmptyState() {
		if (weightItems.size() > 0) {
			weightListView.setVisibility(View.VISIBLE);
			listTip.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			weightListView.setVisibility(View.GONE);
			listTip.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);

			// formatDisplayDate returns todayLabel, which is the same today string, so equality
			// here means selectedDate is the current day.
			if (formatDisplayDate(selectedDate)
					.equals(getString(R.string.today))) {
				// 显示今天的提示
				emptyText.setText(getString(R.string.weight_none_today));
				emptyImage.setImageResource(R.drawable.weight_empty_today);
			} else {
				// 显示其他日子提示
				emptyText.setText(getString(R.string.weight_none, selectedDate));
				emptyImage.setImageResource(R.drawable.weight_empty_other);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight_list);

		userInfo = UserProfile.getInstance();

		weightListView = (ListView) findViewById(R.id.weight_list);// 负责显示数据列表的ListView
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyImage = (ImageView) findViewById(R.id.empty_image);

		listTip = (TextView) findViewById(R.id.list_tip);

		appContext = getApplicationContext();
		cachedItems = new ArrayList<BmiRecord>();
		weightItems = new ArrayList<BmiRecord>();
		findViewById(R.id.top_banner).setBackgroundColor(
				ColorHelper.getColor(0));

		addImage = (ImageView) findViewById(R.id.add_image);
		actionText = (TextView) findViewById(R.id.action_text);

		todayLabel = getString(R.string.today);
		// 体重需要保存多个用户，所以读取历史数据是根据当前的用户来读取的
		if (MyApplication.currentFriend.friendId == -1) {
			// A friendId of -1 loads the signed-in user's records by userInfo.id with flag 0. Any
			// other id loads that friend's records with flag 1.
			weightRecords = WeightDataHelper.loadTodayRecords(appContext,
					userInfo.id, 0);
		} else {
			weightRecords = WeightDataHelper.loadTodayRecords(appContext,
					MyApplication.currentFriend.friendId, 1);
		}
		// Only the first loaded record is parsed. With none, weightItems stays the empty list made
		// above.
		if (weightRecords.size() > 0) {
			// 解析第一条记录
			weightItems = JsonMap.parseRecordsForUser(((DayWeightRecord) weightRecords
					.get(0)).getDataInfo(), (DayWeightRecord) weightRecords.get(0));
		}

		weightListView.setOnItemLongClickListener(this);// 列表长按
		addImage.setOnClickListener(new WeightListBackListener(this));
		actionText.setOnClickListener(new WeightAddClickListener(this));

		selectedDate = WeightDataHelper.getCurrentDate();

		weightAdapter = new WeightRecordAdapter(weightItems, appContext);
		weightListView.setAdapter(weightAdapter);
		// Same view switch as updateEmptyState, with the today hint fixed, because selectedDate is
		// today at this point.
		if (weightItems.size() > 0) {
			weightListView.setVisibility(View.VISIBLE);
			listTip.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			weightListView.setVisibility(View.GONE);
			listTip.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);

			emptyText.setText(getString(R.string.weight_none_today));
			emptyImage.setImageResource(R.drawable.weight_empty_today);
		}

		// Made before the receiver is registered below. setCancelable(false) keeps the back key
		// from closing it while work runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setCancelable(false);

		// 注册广播接收器
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction("com.solrania.action.update_weight");
		registerReceiver(this.updateReceiver, updateFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. The receiver stays registered for the
		// activity's whole life, not only while it is visible.
		unregisterReceiver(this.updateReceiver);// 取消广播接受者
	}

	// 长按删除记录，先用dialog确认
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// The long-pressed position is captured in WeightDeleteListener, so confirming deletes
		// that row. Returning true consumes the long press, so no item click follows it.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.checkdelete));
		// 点击确定按钮删除记录
		builder.setPositiveButton(getString(R.string.determine),
				new WeightDeleteListener(this, position));

		// 放弃删除，不进行任何操作
		builder.setNegativeButton(getString(R.string.cancel),
				new WeightDismissListener(this));
		dialog = builder.create();
		dialog.show();
		return true;
	}

	// 实现友盟接口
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
	protected void onStart() {
		super.onStart();
	}
}
