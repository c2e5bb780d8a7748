/*
 * Shows the level-3 screen. It draws a BitmapRowView for the user's gender and
 * Level2Activity.levelX, and slides that value into view with an animation. It reads the weight
 * difference from the same preferences as Level2Activity to choose a status text. A vertical swipe
 * opens Level4Activity or goes back to Level2Activity, but only while canSwitch is true. canSwitch
 * is cleared on pause, a Level3TimeoutTask is scheduled 500 ms after each resume, and a
 * Level3StartTask runs one second after creation. Closing broadcasts and share results are handled
 * in the same way as in Level2Activity.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.MainActivity;
import com.solrania.leamon.R;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.SharePopupWindow;
import com.solrania.leamon.view.BitmapRowView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class Level3Activity extends Activity implements com.sina.weibo.sdk.api.a.h,
		com.tencent.mm.sdk.openapi.f {
	public float weightDiff;
	private LinearLayout chartLayout;
	private CloseLevelReceiver closeReceiver;
	private Button startButton;
	/**
	 * A dimension in pixels, from getDimension. The value text starts its animation ten of these
	 * units above its resting place.
	 */
	private float offsetUnit;
	private TextView valueText;
	private TextView detailText;
	private TextView statusText;
	TextView bottomArrow;
	SharePopupWindow helper;
	private com.tencent.mm.sdk.openapi.e wxApi;
	private com.sina.weibo.sdk.api.a.i weiboApi;
	private SharedPreferences prefs;
	private float touchStartY = 0;
	private Timer resumeTimer;
	private Timer startTimer;
	boolean canSwitch = false;
	Handler timerHandler = new Level3BlinkHandler(this);
	Handler uiHandler = new Level3AnimHandler(this);

	private void registerCloseReceiver() {
		closeReceiver = new CloseLevelReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solrania.action.close_level1234");
		registerReceiver(closeReceiver, intentFilter);
	}

	final void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.translate_down_in,
				R.anim.translate_down_out);
	}

	public void initViews() {
		offsetUnit = getResources().getDimension(2131099651);
		chartLayout = (LinearLayout) findViewById(2131165414);
		// levelX is a static field set in Level2Activity.onCreate. If that has not run in this
		// process, it still holds the int default of 0.
		chartLayout.addView(new BitmapRowView(this, UserProfile.getInstance().gender, Level2Activity.levelX));
		startButton = (Button) findViewById(2131165411);
		startButton.setOnClickListener(new Level3SubmitListener(this));
		valueText = (TextView) findViewById(2131165413);
		valueText.setText("" + Level2Activity.levelX);
		statusText = (TextView) findViewById(2131165412);
		// onCreate must read weightDiff before calling initViews, or it is still 0 here. Zero and
		// positive values choose the first string, while negative values and NaN choose the
		// second.
		if (weightDiff >= 0) {
			statusText.setText(getString(2131296405));
		} else {
			statusText.setText(getString(2131296406));
		}

		// the value slides down from ten units above into place
		TranslateAnimation animation = new TranslateAnimation(0, 0, -(offsetUnit * 10), 0);
		animation.setDuration(1400);
		animation.setRepeatCount(0);
		// setFillAfter keeps the text at its final position once the 1.4 second slide ends.
		animation.setFillAfter(true);
		animation.setStartOffset(0);
		animation.setInterpolator(new LinearInterpolator());
		valueText.startAnimation(animation);

		detailText = (TextView) findViewById(R.id.level_2_detail);
		detailText.setOnClickListener(new Level3DetailClickListener(this));
		bottomArrow = (TextView) findViewById(R.id.arrow_bottom);

		// Unlike Level2Activity, this screen sends message 1 to timerHandler every time, not only
		// when an animation flag is set.
		Message message = new Message();
		message.what = 1;
		timerHandler.sendMessage(message);
	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e baseResponse) {}

	@Override
    public void a(com.tencent.mm.sdk.openapi.a req) {
    }

    @Override
    public void a(com.tencent.mm.sdk.openapi.b resp) {
        int result = 0;
        
        // Maps resp.a the same way as Level2Activity: 0 gives success, -2 cancel, -4 deny, and
        // anything else unknown.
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

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen. CLEAR_TOP then brings back an existing
		// Level2Activity if one is in the task.
		super.onBackPressed();
		Intent intent = new Intent(this, Level2Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.translate_down_in,
				R.anim.translate_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(2130903064);
		registerCloseReceiver();
		// startTimer is cancelled in onDestroy, and resumeTimer is cancelled in onPause, so
		// neither task outlives its part of the lifecycle.
		startTimer = new Timer();
		startTimer.schedule(new Level3StartTask(this), 1000);
		prefs = getSharedPreferences("level_xq_prefe_name", MODE_PRIVATE);
		weightDiff = prefs.getFloat("level_weight_diff_key", 0);
		initViews();
		// startButton is assigned in initViews, so the helper must be built after initViews.
		helper = new SharePopupWindow(this, startButton, wxApi, weiboApi);
		helper.registerShareApis(savedInstanceState, this);
	}

	@Override
	protected void onDestroy() {
		bottomArrow.clearAnimation();
		unregisterReceiver(closeReceiver);
		startTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        setIntent(intent);
        helper.getWxApi().a(intent, this);
        helper.getWeiboApi().a(intent, this);
    }

	@Override
	protected void onPause() {
		super.onPause();
		canSwitch = false;
		// The field is set to null after cancelling so that a repeated pause does not cancel it
		// again.
		if (resumeTimer != null) {
			resumeTimer.cancel();
			resumeTimer = null;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTimer = new Timer();
		resumeTimer.schedule(new Level3TimeoutTask(this), 500);
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			touchStartY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			// swipe up opens level 4, swipe down goes back to level 2
			touchStartY = event.getY() - touchStartY;
			if (touchStartY < -200 && canSwitch) {
				Intent intent = new Intent(this, Level4Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_up_in, R.anim.translate_up_out);
			} else if (touchStartY > 200 && canSwitch) {
				Intent intent = new Intent(this, Level2Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_down_in,
						R.anim.translate_down_out);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
