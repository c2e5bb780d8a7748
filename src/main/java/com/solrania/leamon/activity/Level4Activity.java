/*
 * Runs one full-screen level screen. onCreate registers a receiver for a close action and
 * schedules a one-second tick task. initViews then picks a stage from the progress held in
 * Level2Activity.levelQ, hides the eight step labels and posts the first message to the animation
 * handler after 200 ms, and the share popup is built last from the next button. Resuming arms a
 * 500 ms timer task and pausing cancels it and clears swipeReady; that flag, with a downward swipe
 * of more than 200 pixels, gates the jump back to Level3Activity. The share callbacks report a
 * result as a toast.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.MainActivity;
import com.solrania.leamon.util.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class Level4Activity extends Activity implements com.sina.weibo.sdk.api.a.h, com.tencent.mm.sdk.openapi.f {
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so the two calls stay
	 * paired.
	 */
	private CloseLevelReceiver closeReceiver;
	private Button nextButton;

	private TextView skipButton;

	SharePopupWindow shareWindow;

	private com.tencent.mm.sdk.openapi.e weixinApi;

	private com.sina.weibo.sdk.api.a.i weiboApi;

	TextView percentText;
	private TextView subtitleText;
	TextView stepLabel1;
	TextView stepLabel2;
	TextView stepLabel3;
	TextView stepLabel4;
	TextView stepLabel5;
	TextView stepLabel6;
	TextView stepLabel7;
	TextView stepLabel8;
	TextView titleText;
	Handler startHandler;
	Handler refreshHandler;
	/**
	 * Percentage shown in percentText; it is set only through setProgressValue.
	 */
	private int progressValue = 0;
	/**
	 * Stays 0 until setProgressValue runs, then holds 5, 6 or 7.
	 */
	int levelStage = 0;
	boolean swipeReady = false;
	/**
	 * Holds the Y of ACTION_DOWN, then is replaced by the vertical distance on ACTION_UP.
	 */
	private float swipeStartY = 0;
	/**
	 * resumeTimer lives from onResume to onPause, while tickTimer lives from onCreate to
	 * onDestroy.
	 */
	private Timer resumeTimer;
	private Timer tickTimer;
	float titleTextSize;

	public Level4Activity() {
		// Both handlers are built here, so they exist before onCreate posts to them.
		refreshHandler = new Level4Handler(this);
		startHandler = new Level4AnimHandler(this);
	}

	private void registerCloseReceiver() {
		closeReceiver = new CloseLevelReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.close_level1234");
		registerReceiver(closeReceiver, filter);
	}

	final void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		// An existing MainActivity is reused and the screens above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(0x7f040018, 0x7f040019);
	}

	public void initViews() {
		// Must run before the percent text is set below, because that text reads progressValue.
		setProgressValue(Level2Activity.levelQ);
		titleTextSize = getResources().getDimension(
				com.solrania.leamon.R.dimen.level_title_text_size);
		titleText = (TextView) findViewById(com.solrania.leamon.R.id.level4_title);
		subtitleText = (TextView) findViewById(com.solrania.leamon.R.id.level4_title);
		percentText = (TextView) findViewById(com.solrania.leamon.R.id.level4_progress_2);
		// The percent text starts fully transparent.
		percentText.setAlpha(0.0F);
		// A levelQ of 70, for example, gives the text "70%".
		percentText.setText((new StringBuilder(String.valueOf(progressValue))).append("%").toString());
		stepLabel1 = (TextView) findViewById(com.solrania.leamon.R.id.level4_1);
		stepLabel2 = (TextView) findViewById(com.solrania.leamon.R.id.level4_2);
		stepLabel3 = (TextView) findViewById(com.solrania.leamon.R.id.level4_3);
		stepLabel4 = (TextView) findViewById(com.solrania.leamon.R.id.level4_4);
		stepLabel5 = (TextView) findViewById(com.solrania.leamon.R.id.level4_5);
		stepLabel6 = (TextView) findViewById(com.solrania.leamon.R.id.level4_6);
		stepLabel7 = (TextView) findViewById(com.solrania.leamon.R.id.level4_7);
		stepLabel8 = (TextView) findViewById(com.solrania.leamon.R.id.level4_8);
		// All eight step labels start hidden.
		stepLabel1.setVisibility(View.GONE);
		stepLabel2.setVisibility(View.GONE);
		stepLabel3.setVisibility(View.GONE);
		stepLabel4.setVisibility(View.GONE);
		stepLabel5.setVisibility(View.GONE);
		stepLabel6.setVisibility(View.GONE);
		stepLabel7.setVisibility(View.GONE);
		stepLabel8.setVisibility(View.GONE);
		nextButton = (Button) findViewById(com.solrania.leamon.R.id.level_next);
		nextButton.setOnClickListener(new SubmitClickListener(this));
		// A what-0 message reaches startHandler 200 ms after the views are set up.
		Message message = new Message();
		message.what = 0;
		startHandler.sendMessageDelayed(message, 200L);
		skipButton = (TextView) findViewById(com.solrania.leamon.R.id.level_skip);
		skipButton.setOnClickListener(new ActionClickListener(this));
	}

	// Stores the progress and picks the stage that belongs to it
	public void setProgressValue(int progress) {
		this.progressValue = progress;
		// Example: 60 gives stage 5, 61 to 80 give stage 6, and 81 and up give stage 7; zero and
		// negative values also give stage 5.
		if (progress <= 60) {
			levelStage = 5;
		} else if (progress > 60 && progress <= 80) {
			levelStage = 6;
		} else if (progress > 80) {
			levelStage = 7;
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e response) {
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.a request) {
	}

	/**
	 * The value in the response's a field picks one of four string resources: codes -4, -2 and 0
	 * each have their own message, and every other code shares the last one.
	 */
	@Override
	public void a(com.tencent.mm.sdk.openapi.b response) {
		int messageId;
		switch (response.a) {
		case -4:
			messageId = 2131296279;
			break;
		case -2:
			messageId = 2131296278;
			break;
		case 0:
			messageId = 2131296277;
			break;
		default:
			messageId = 2131296280;
			break;
		}
		Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
	}

	public void onBackPressed() {
		// super.onBackPressed finishes this screen first; Level3Activity is then brought up, and
		// any screens above an existing instance are cleared.
		super.onBackPressed();
		Intent intent = new Intent(this, Level3Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(0x7f040018, 0x7f040019);

	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Fullscreen is set before the layout is inflated.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(com.solrania.leamon.R.layout.activity_level4);
		registerCloseReceiver();
		tickTimer = new Timer();
		// Fires once, one second after creation; onDestroy cancels it if it is still pending.
		tickTimer.schedule(new Level4TickTask(this), 1000L);
		initViews();

		// Built after initViews because it needs nextButton.
		shareWindow = new SharePopupWindow(this, nextButton, weixinApi, weiboApi);
		shareWindow.registerShareApis(bundle, this);

	}

	protected void onDestroy() {
		// The receiver and tick timer created in onCreate are released here; resumeTimer is
		// already handled by onPause.
		unregisterReceiver(closeReceiver);
		tickTimer.cancel();
		super.onDestroy();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The new intent, with this activity as callback, is passed to both APIs the share window
		// holds.
		shareWindow.getWxApi().a(intent, this);
		shareWindow.getWeiboApi().a(intent, this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Clearing the flag blocks the swipe-back until the flag is set again.
		swipeReady = false;
		// Nulled after cancelling, so a repeated pause finds nothing to cancel.
		if (resumeTimer != null) {
			resumeTimer.cancel();
			resumeTimer = null;
		}
	}

	protected void onResume() {
		super.onResume();
		resumeTimer = new Timer();
		// A fresh Timer is needed on each resume, because a cancelled java.util.Timer cannot
		// schedule again.
		resumeTimer.schedule(new ResumeTimerTask(this), 500L);
		MobclickAgent.onResume(this);
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		// Fullscreen is applied again on every touch.
		case MotionEvent.ACTION_DOWN:
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			swipeStartY = motionevent.getY();
			break;

		case MotionEvent.ACTION_UP:
			// The field is overwritten with the distance moved, e.g. down
			// at 100 and up at 350 gives 250, which passes the 200 threshold.
			swipeStartY = motionevent.getY() - swipeStartY;
			// only a downward swipe leads back to level 3
			if (swipeStartY > 200F && swipeReady) {
				Intent intent = new Intent(this, Level3Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0x7f040018, 0x7f040019);
			}
			break;
		}
		// The event is passed to the superclass in every case.
		return super.onTouchEvent(motionevent);
	}
}
