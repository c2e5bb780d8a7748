/*
 * Shows the weight history of the current user or of MyApplication.currentFriend as a line chart
 * with week and month tabs, a weight/BMI switch and two value labels read from the chart. onCreate
 * sets up the WeChat API first and closes the screen at once when the launch intent is a WeChat
 * result; otherwise it sets up Weibo, reads the locale flag and builds the views. A tab click
 * replaces the static WeightLineChartView.entries list and rebuilds the chart, always returning to
 * weight mode. A selection reported through onSelect loads that date's records into historyItems
 * and lists them in a dialog, and pull-to-refresh goes through onRefreshRequested and
 * RefreshHandler.
 */
package com.solrania.leamon.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.BitmapUtil;
import com.solrania.leamon.util.BmiRecord;
import com.solrania.leamon.util.JsonMap;
import com.solrania.leamon.util.ShareUtil;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.BrokenLineListener;
import com.solrania.leamon.view.RefreshListener;
import com.solrania.leamon.view.RefreshableView;
import com.solrania.leamon.view.WeightLineChartView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXEntryActivity extends Activity implements OnClickListener,
		RefreshListener, BrokenLineListener, com.sina.weibo.sdk.api.a.h,
		com.tencent.mm.sdk.openapi.f {
	HorizontalScrollView scrollView;
	RefreshableView refreshView;

	private RelativeLayout chartLayout;

	/**
	 * Replaced by a fresh instance on every week or month tab click, so its listener, date type
	 * and round layout are set again each time.
	 */
	WeightLineChartView chartView;
	private TextView firstValueText;
	private TextView secondValueText;
	private TextView weekTab;
	private TextView monthTab;
	private TextView labelText;
	private Button weightButton;
	private Button bmiButton;
	private Button shareButton;
	private Button backButton;
	
	private UserProfile currentUser;

	/**
	 * Raw list of BmiRecord items; onSelect sets it and showRecordDialog reads it, so the dialog
	 * relies on onSelect having found records first.
	 */
	private List historyItems;

	private com.tencent.mm.sdk.openapi.e wxApi;
	private com.sina.weibo.sdk.api.a.i weiboApi;
	/**
	 * Set from the locale in onCreate before initViews reads it to show or hide the share button.
	 */
	private boolean showShareButton;

	private ImageObject buildImageObject(Bitmap thumb) {
		ImageObject imageObject = new ImageObject();
		imageObject.b(thumb);
		return imageObject;
	}

	private String makeTransactionId(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	/**
	 * Reads screenShot.png from the user's image directory only after ShareUtil.canShare allows
	 * it; otherwise a share_error toast appears and no request is built. The full image goes into
	 * the WXImageObject and a 150 by 150 copy into thumbData.
	 */
	final void shareImageToWeixin() {
		if (ShareUtil.canShare(this)) {
			Bitmap thumb = BitmapFactory.decodeFile(UserProfile.imageDirWithSlash + "screenShot"
					+ ".png");
			WXImageObject imgObj = new WXImageObject(thumb);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap scaledThumb = Bitmap
					.createScaledBitmap(thumb, 150, 150, true);
			// The copy is scaled before recycle, as a recycled bitmap can no longer be read.
			thumb.recycle();
			msg.thumbData = BitmapUtil.bitmapToBytes(scaledThumb, true);

			com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
			req.a_3 = makeTransactionId("img");
			req.b = msg;
			// share scene
			req.c = 1;
			wxApi.a(req);
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * There are two gates: when weiboApi.a(true) returns false nothing happens at all, while a
	 * failed ShareUtil.canShare shows share_error. The request uses the same screenshot file, the
	 * share_weibo string and the millisecond count as its id.
	 */
	final void shareImageToWeibo() {
		if (weiboApi.a(true)) {
			weiboApi.b();
			if (ShareUtil.canShare(this)) {
				Bitmap thumb = BitmapFactory.decodeFile(UserProfile.imageDirWithSlash + "screenShot"
						+ ".png");

				com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
				weiboMessage.b = buildImageObject(thumb);
				
				TextObject textObject = new TextObject();
				textObject.g = getString(R.string.share_weibo);
				weiboMessage.a_3 = textObject;

				com.sina.weibo.sdk.api.a.k req = new com.sina.weibo.sdk.api.a.k();
				req.a = String.valueOf(System.currentTimeMillis());
				req.b = weiboMessage;
				weiboApi.a(req);
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();
			}

		}
	}

	public void onLoadComplete() {

	}

	/**
	 * Message 1 is queued for 500 ms on the RefreshHandler, while chartView.refresh() runs at
	 * once.
	 */
	@Override
	public void onRefreshRequested(RefreshableView view) {
		handler.sendEmptyMessageDelayed(1, 500);
		chartView.refresh();
	}

	/**
	 * Built as a field initializer with the activity itself, so it exists before onCreate and is
	 * ready for any refresh request.
	 */
	Handler handler = new RefreshHandler(this);

	@Override
	public void a(com.sina.weibo.sdk.api.a.e baseResponse) {
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.a baseReq) {
	}

	/**
	 * 0 maps to success, -2 to cancel, -4 to deny and anything else to errcode_unknown, shown as a
	 * long toast.
	 */
	@Override
	public void a(com.tencent.mm.sdk.openapi.b resp) {
		int result = 0;

		switch (resp.a) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	/**
	 * Loads the records for the pointer, for the current user when currentFriend.friendId is -1
	 * and for the friend otherwise. An empty result opens no dialog.
	 */
	@Override
	public void onSelect(String pointer) {

		List loadResult = null;

		if (MyApplication.currentFriend.friendId == -1) {
			loadResult = WeightDataHelper.loadRecordsOnDate(this, currentUser.id, pointer);
		} else {
			loadResult = WeightDataHelper.loadRecordsOnDate(this, MyApplication.currentFriend.friendId, pointer);
		}

		// With no records, historyItems keeps its earlier value and the method ends.
		if (loadResult.size() > 0) {

			// historyItems is built from the first record and its dataInfo only.
			historyItems = JsonMap.parseRecordsForUser(
					((DayWeightRecord) loadResult.get(0)).getDataInfo(),
					(DayWeightRecord) loadResult.get(0));

			showRecordDialog(loadResult);

		}

	}

	/**
	 * Each BmiRecord in historyItems becomes one row whose "text" key is bound to R.id.textView,
	 * so three records give three rows; tapping any row only closes the dialog.
	 */
	public void showRecordDialog(List records) {
		// dialog is final so the item click listener below can dismiss it.
		final Dialog dialog = new Dialog(WXEntryActivity.this,
				R.style.CustomDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogListView = inflater.inflate(R.layout.view_listview, null);
		ListView lv = (ListView) dialogListView.findViewById(R.id.my_listview);
		// 生成动态数组，并且转入数据
		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < historyItems.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", ((BmiRecord) historyItems.get(i)).getValue());
			listItem.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.view_listview_item, new String[] { "text" },
				new int[] { R.id.textView });

		lv.setAdapter(listItemAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();

			}
		});
		dialog.setContentView(dialogListView);
		dialog.show();
	}

	/**
	 * setX and setY need API level 11, hence the suppressed lint warning.
	 */
	@SuppressLint("NewApi")
	public void initViews() {

		Resources resource = getResources();
		float density = resource.getDimension(R.dimen.density);
		float chart_voff = resource.getDimension(R.dimen.chart_vertical_offset);

		bmiButton = (Button) findViewById(R.id.chart_body_mass_text);
		weightButton = (Button) findViewById(R.id.chart_body_weight_text);
		shareButton = (Button) findViewById(R.id.chart_share_button);
		backButton = (Button) findViewById(R.id.chart_back_button);
		bmiButton.setOnClickListener(this);
		weightButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Only a visible share button gets the click listener.
		if (showShareButton) {
			shareButton.setOnClickListener(this);
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}

		chartLayout = (RelativeLayout) this.findViewById(R.id.sensor_chart_layout);
		refreshView = (RefreshableView) findViewById(R.id.refresh_body_record);

		scrollView = (HorizontalScrollView) findViewById(R.id.sensor_chart_scroll_view);
		// The chart is added to chartLayout and gets this activity as its listener and date type
		// 0, as the week tab uses, before the labels read getOne and getTwo.
		chartView = new WeightLineChartView(this, (int) getResources().getDimension(R.dimen.half_width));
		chartLayout.addView(chartView);
		chartView.setBrokenLineListener(this);
		chartView.setDateType(0);
		chartView.setRound_layout(chartLayout);

		firstValueText = (TextView) findViewById(R.id.chart_first_value);
		secondValueText = (TextView) findViewById(R.id.chart_second_value);
		weekTab = (TextView) findViewById(R.id.chart_body_record_week);
		monthTab = (TextView) findViewById(R.id.chart_body_record_month);
		labelText = (TextView) findViewById(R.id.chart_label_text);
		weekTab.setOnClickListener(this);
		monthTab.setOnClickListener(this);

		// Labels are placed from two dimension resources: with density 10 px, firstValueText sits
		// at x 14 and y chart_voff + 120, and secondValueText at y chart_voff + 20.
		firstValueText.setX((density * 1.4f));
		firstValueText.setY(chart_voff + (density * (12f)));
		firstValueText.setTextColor(0x8f000000);
		firstValueText.setText("" + WeightDataHelper.roundFloat(chartView.getOne(), 1, BigDecimal.ROUND_HALF_UP));

		secondValueText.setX((density * 1.4f));
		secondValueText.setY(chart_voff + (density * (2f)));
		secondValueText.setTextColor(0x8f000000);
		secondValueText.setText("" + WeightDataHelper.roundFloat(chartView.getTwo(), 1, BigDecimal.ROUND_HALF_UP));

		// The label and tabs are placed by multiples of the chart's line spacing, so they follow
		// its horizontal scale; spacing 20 puts weekTab at x 893 and monthTab at x 973.
		labelText.setX(chartView.getLineSpacing() * 48.350002f);
		labelText.setY(chart_voff + (density * (21f)));

		weekTab.setX(chartView.getLineSpacing() * 44.65f);
		weekTab.setY(chart_voff + (density * (20f)));

		monthTab.setX(chartView.getLineSpacing() * 48.65f);
		monthTab.setY(chart_voff + (density * (20f)));

		refreshView.setRefreshListener(this);

		// The chart touch listener is attached only when the static entries list already holds
		// data; a null or empty list leaves the scroll view without it.
		if (WeightLineChartView.entries != null && WeightLineChartView.entries.size() > 0) {
			scrollView.setOnTouchListener(new ChartTouchListener(this, chart_voff));
		}

	}

	/**
	 * A sliding chart scrolls to x 877; otherwise a pull_last_weight toast is shown. In BMI mode
	 * both labels divide by the squared height in metres: height 170 gives 1.7, which is 2.89
	 * squared, so 65 shows as about 22.49 before rounding.
	 */
	public void refreshValues() {
		if (chartView.isSliding()) {
			scrollView.smoothScrollTo(877, 0);
		} else
			Toast.makeText(this,
					getResources().getString(R.string.pull_last_weight),
					Toast.LENGTH_SHORT).show();
		if (chartView != null) {
			if (chartView.isWeightorbmi()) {
				firstValueText.setText("" + WeightDataHelper.roundFloat(chartView.getOne(), 1, BigDecimal.ROUND_HALF_UP));
				secondValueText.setText("" + WeightDataHelper.roundFloat(chartView.getTwo(), 1, BigDecimal.ROUND_HALF_UP));
			} else {
				float height = MyApplication.currentFriend.height / 100.0f;
				firstValueText.setText("" + WeightDataHelper.roundFloat(chartView.getOne() / (height * height), 1, BigDecimal.ROUND_HALF_UP));
				secondValueText.setText("" + WeightDataHelper.roundFloat(chartView.getTwo() / (height * height), 1, BigDecimal.ROUND_HALF_UP));
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.chart_back_button:
			finish();
			break;
		case R.id.chart_body_weight_text:
			// The chosen button takes the corder background and accent text, and the other takes
			// the accent fill with white text; the labels show the raw chart values.
			weightButton.setBackgroundResource(R.drawable.corder);

			weightButton.setTextColor(0xffff495a);
			bmiButton.setTextColor(Color.WHITE);
			bmiButton.setBackgroundColor(0xffff495a);

			firstValueText.setText(""
					+ WeightDataHelper.roundFloat(chartView.getOne(), 1, BigDecimal.ROUND_HALF_UP));
			secondValueText.setText(""
					+ WeightDataHelper.roundFloat(chartView.getTwo(), 1, BigDecimal.ROUND_HALF_UP));

			chartView.setWeightorbmi(true);
			chartView.invalidate();
			break;
		case R.id.chart_body_mass_text:
			bmiButton.setBackgroundResource(R.drawable.corder);

			bmiButton.setTextColor(0xffff495a);
			weightButton.setTextColor(Color.WHITE);
			weightButton.setBackgroundColor(0xffff495a);

			// Height is stored in centimetres and becomes metres before squaring, as in
			// refreshValues.
			final float height = MyApplication.currentFriend.height / 100.0f;
			firstValueText.setText(""
					+ WeightDataHelper.roundFloat(chartView.getOne() / (height * height), 1, BigDecimal.ROUND_HALF_UP));
			secondValueText.setText(""
					+ WeightDataHelper.roundFloat(chartView.getTwo() / (height * height), 1, BigDecimal.ROUND_HALF_UP));

			chartView.setWeightorbmi(false);
			chartView.invalidate();
			break;
		case R.id.chart_body_record_week:
			if (chartView != null) {

				weekTab.setTextColor(0xffff495a);
				monthTab.setTextColor(0x5f000000);

				// The static entries list is replaced before a new chart is built; a friend's
				// records load with loadRecordsByDate(..., 1) and the own user's with (..., 0)
				// through UserProfile.getInstance().
				WeightLineChartView.entries = new ArrayList<>();
				if (MyApplication.currentFriend.friendId != -1) {
					WeightLineChartView.entries = WeightDataHelper
							.loadRecordsByDate(this, MyApplication.currentFriend.friendId + "" , 1);
				} else {
					WeightLineChartView.entries = WeightDataHelper
							.loadRecordsByDate(this, UserProfile.getInstance().id + "", 0);
				}

				// The old chart is removed from chartLayout and the new one added, so the
				// listener, date type and round layout must be set on it again.
				chartView = new WeightLineChartView(this, (int) this.getResources().getDimension(R.dimen.half_width));
				chartLayout.removeAllViews();
				chartLayout.addView(chartView);
				chartView.setBrokenLineListener(this);
				chartView.setDateType(0);
				chartView.setRound_layout(chartLayout);

				// Switching tabs always returns to weight mode, and the button styling is reset to
				// match.
				chartView.setWeightorbmi(true);

				bmiButton.setBackgroundColor(0xffff495a);
				bmiButton.setTextColor(Color.WHITE);

				weightButton.setTextColor(0xffff495a);
				weightButton.setBackgroundResource(R.drawable.corder);

				firstValueText.setText(""
						+ WeightDataHelper.roundFloat(chartView.getOne(), 1, BigDecimal.ROUND_HALF_UP));
				secondValueText.setText(""
						+ WeightDataHelper.roundFloat(chartView.getTwo(), 1, BigDecimal.ROUND_HALF_UP));
			}
			break;
		case R.id.chart_body_record_month:
			if (chartView != null) {
				weekTab.setTextColor(0x5f000000);
				monthTab.setTextColor(0xffff495a);

				WeightLineChartView.entries = new ArrayList<>();
				// Month data is loaded like the week's: the friend's id, or the user's own id for -1.
				WeightLineChartView.entries = WeightDataHelper
						.loadMonthlyAverages(this, (MyApplication.currentFriend.friendId != -1
								? MyApplication.currentFriend.friendId : UserProfile.getInstance().id) + "");

				chartView = new WeightLineChartView(this, (int) this
						.getResources().getDimension(R.dimen.half_width));
				chartLayout.removeAllViews();
				chartLayout.addView(chartView);
				chartView.setBrokenLineListener(this);
				// Date type 1 is used for the month tab, while the week tab and initViews use 0.
				chartView.setDateType(1);
				chartView.setRound_layout(chartLayout);

				chartView.setWeightorbmi(true);
				bmiButton.setBackgroundColor(0xffff495a);
				bmiButton.setTextColor(Color.WHITE);

				weightButton.setTextColor(0xffff495a);
				weightButton.setBackgroundResource(R.drawable.corder);

				firstValueText.setText(""
						+ WeightDataHelper.roundFloat(chartView.getOne(), 1, BigDecimal.ROUND_HALF_UP));
				secondValueText.setText(""
						+ WeightDataHelper.roundFloat(chartView.getTwo(), 1, BigDecimal.ROUND_HALF_UP));
			}
			break;
		case R.id.chart_share_button:

			new ChartShareMenu(this, this, shareButton);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor_body_record);

		// wxApi must exist before the launch intent is checked below, so it is created first.
		wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WX_APP_ID", false);
		wxApi.a("YOUR_WX_APP_ID");
		// A share result that WeChat starts this screen with goes to the handler, and the screen
		// closes again: it was not opened to show the chart.
		if (wxApi.a(getIntent(), this)) {
			finish();
			return;
		}

		// Weibo setup runs only for screens that stay open; a recreated activity also passes its
		// intent to weiboApi.
		weiboApi = com.sina.weibo.sdk.api.a.q.a(this, "YOUR_WEIBO_APP_KEY");
		if (!weiboApi.a()) {
			weiboApi.a(new ChartWeiboListener(this));
		}

		if (savedInstanceState != null) {
			weiboApi.a(getIntent(), this);
		}

		showShareButton = ViewUtil.isChineseLocale(getApplicationContext());

		onLoadComplete();
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, then both APIs receive the new intent along with this
		// activity.
		setIntent(intent);
		wxApi.a(intent, this);
		weiboApi.a(intent, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics library can time the screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		// currentUser is refreshed on every start, before super.onStart. onSelect reads it when
		// currentFriend.friendId is -1.
		currentUser = UserProfile.getInstance();
		super.onStart();
	}
}
