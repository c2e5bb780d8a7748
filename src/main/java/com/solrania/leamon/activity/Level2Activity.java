/*
 * Shows the level-2 result screen. It reads a weight difference, a level state and two fractions
 * from shared preferences, then places one animation fragment in the layout along with title,
 * status and weight texts. The fragment comes from thirteen groups: the group is chosen by the
 * level state or by which range the weight difference falls in, and the item within the group at
 * random. Results go into static fields (levelId, levelX, levelQ, randomIndex, direction,
 * weightDiffAbs, instance) that other classes read; for example, Level3Activity reads levelX. A
 * vertical swipe opens Level3Activity or MainActivity, but only while canSwitch is true; canSwitch
 * is cleared on every pause, and a Level2TimeoutTask is scheduled 500 ms after every resume. Share
 * results from WeChat and Weibo arrive through onNewIntent and the a(...) callbacks.
 */
package com.solrania.leamon.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.MainActivity;
import com.solrania.leamon.R;
import com.solrania.leamon.anim.ArrowFragment;
import com.solrania.leamon.anim.BraAnimationFragment;
import com.solrania.leamon.anim.CheatFragment;
import com.solrania.leamon.anim.CountFragment;
import com.solrania.leamon.anim.HoneyFragment;
import com.solrania.leamon.anim.LoadingFragment;
import com.solrania.leamon.anim.MeatAnimationFragment;
import com.solrania.leamon.anim.ParticleFragment;
import com.solrania.leamon.anim.RotateFragment;
import com.solrania.leamon.anim.RotateIntroFragment;
import com.solrania.leamon.anim.ShowOffFragment;
import com.solrania.leamon.anim.ShowerAnimationFragment;
import com.solrania.leamon.anim.SlideTextFragment;
import com.solrania.leamon.anim.TextFadeFragment;
import com.solrania.leamon.anim.TranslateFragment;
import com.solrania.leamon.anim.WorldChangeFragment;
import com.solrania.leamon.util.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The Weibo and WeChat callback interfaces let onNewIntent pass incoming intents to the SDK
 * handlers, which then call the a(...) methods below.
 */
public class Level2Activity extends FragmentActivity implements com.sina.weibo.sdk.api.a.h,
		com.tencent.mm.sdk.openapi.f {
	SharePopupWindow helper;
	public float weightDiff;
	public TextView valueX, valueQ;
	public RelativeLayout layoutTop;
	ImageView leftArrow, rightArrow, bottomArrow;
	RelativeLayout layoutLeft, layoutRight;
	int touchCount = 0;
	int moveCount = 0;
	float touchStartY = 0;
	boolean canSwitch = false;
	private CloseLevelReceiver closeReceiver;
	private TextView titleText;
	private TextView statusText;
	private TextView weightText;
	private TextView detailText;
	public TextView headerText;
	public TextView captionText;
	private FragmentManager mFragmentManager;
	/**
	 * Set by selectFragment to the group's base value plus the index within the group. The base
	 * runs from 100 for group 0 to 1300 for group 12.
	 */
	public static int levelId;
	private SharedPreferences prefs;
	private Fragment currentFragment;
	/**
	 * A raw list of lists. Its position equals the group type number 0 to 12 used in
	 * selectFragment, so the order of the add calls in initFragments must follow that numbering.
	 */
	private ArrayList fragmentGroups;
	public static Level2Activity instance;
	private com.tencent.mm.sdk.openapi.e wxApi;
	private com.sina.weibo.sdk.api.a.i weiboApi;

	private final int typeNone = -1;
	private final int typeUp = 1;
	private final int typeDown2 = 2;
	private final int typeDown3 = 3;
	private final int typeDown4 = -2;
	/**
	 * Within this class, onCreate sets this only to typeUp, when weightDiff is at least 0, or to
	 * typeDown2 otherwise.
	 */
	public static int direction;
	public static float weightDiffAbs;
	public static int maxDelay = 2800;
	private boolean animateEnabled = true;
	/**
	 * Read from preferences with a default of -1. The values -1 and -2 turn off the animation and
	 * select groups 12 and 11; the values 1 to 3 choose the title text.
	 */
	public static int levelState = 0;
	public static int levelX, levelQ;
	/**
	 * -1 means no fragment has been picked yet. The swipe down to the main screen resets it to -1.
	 */
	public static int randomIndex = -1;

	private Timer switchTimer;
	/**
	 * Receives message 0 one second after onStart, but only when the level state is not -1 or -2.
	 */
	private Handler uiHandler = new Level2AnimHandler(this);
	/**
	 * Receives message 1 from initViews, and only when the animation is enabled.
	 */
	Handler timerHandler = new Level2BlinkHandler(this);

	// Picks the fragment group from the level state or the weight difference,
	// then one fragment of that group; the pick is kept until randomIndex is reset.
	private Fragment selectFragment() {
		// The weight ranges have closed outer ends, for example 2.7 falls in (2, 3.5] and gives
		// type 3, the shower group. Zero and every positive or negative value fall into one of the
		// ranges, so the final else is reached only when weightDiff is NaN.
		int type = -1;
		if (levelState == -2) {
			type = 11;
		} else if (levelState == -1) {
			type = 12;
		} else if (weightDiff == 0) {
			type = 0;
		} else if (weightDiff > 0 && weightDiff <= 1) {
			type = 1;
		} else if (weightDiff > 1 && weightDiff <= 2) {
			type = 2;
		} else if (weightDiff > 2 && weightDiff <= 3.5f) {
			type = 3;
		}  else if (weightDiff > 3.5f && weightDiff <= 5) {
			type = 4;
		} else if (weightDiff > 5) {
			type = 5;
		} else if (weightDiff >= -1 && weightDiff < 0) {
			type = 6;
		} else if (weightDiff >= -2 && weightDiff < -1) {
			type = 7;
		} else if (weightDiff >= -3.5f && weightDiff < -2) {
			type = 8;
		} else if (weightDiff >= -5 && weightDiff < -3.5f) {
			type = 9;
		} else if (weightDiff < -5) {
			type = 10;
		} else {
			type = 11;
		}
		// Group 0 has one fragment, and groups 1, 2 and 7 have two each, so size is never 0 for
		// these groups.
		ArrayList temp = (ArrayList) fragmentGroups.get(type);
		int size = temp.size();
		int index = 0;
		// randomIndex is static, so a stored pick outlives this activity and is reused while it lies
		// within the group picked now; a pick from a larger group (kept when the screen was left
		// other than by the swipe down) is picked again.
		if (randomIndex != -1 && randomIndex < size) {
			index = randomIndex;
		} else {
			// Math.random() returns a value in [0, 1), so the index falls in 0 to size-1. For a
			// group of 2, values below 0.5 give 0 and the rest give 1.
			index = (int) (Math.random() * size);
			randomIndex = index;
		}
		// In effect levelId = (type + 1) * 100 + index. For example, type 7 with index 1 gives
		// 801.
		if (type == 0) {
			levelId = 100 + index;
		} else if (type == 1) {
			levelId = 200 + index;
		} else if (type == 2) {
			levelId = 300 + index;
		} else if (type == 3) {
			levelId = 400 + index;
		} else if (type == 4) {
			levelId = 500 + index;
		} else if (type == 5) {
			levelId = 600 + index;
		} else if (type == 6) {
			levelId = 700 + index;
		} else if (type == 7) {
			levelId = 800 + index;
		} else if (type == 8) {
			levelId = 900 + index;
		} else if (type == 9) {
			levelId = 1000 + index;
		} else if (type == 10) {
			levelId = 1100 + index;
		} else if (type == 11) {
			levelId = 1200 + index;
		} else if (type == 12) {
			levelId = 1300 + index;
		}
		// Because initFragments runs in every onCreate, each activity instance gets fresh fragment
		// objects.
		return (Fragment) temp.get(index);
	}

	/**
	 * Level3Activity registers a receiver for the same action, so one broadcast reaches both
	 * screens. The receiver is unregistered in onDestroy.
	 */
	private void registerCloseReceiver() {
		closeReceiver = new CloseLevelReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solrania.action.close_level1234");
		registerReceiver(closeReceiver, intentFilter);
	}

	private void initViews() {
		leftArrow = (ImageView) findViewById(R.id.arrow_left);
		rightArrow = (ImageView) findViewById(R.id.arrow_right);
		bottomArrow = (ImageView) findViewById(R.id.arrow_bottom);

		// onCreate must set animateEnabled before calling initViews. It clears the flag for states
		// -1 and -2, so the blink message is sent only for other states.
		if (animateEnabled) {
			Message message = new Message();
			message.what = 1;
			timerHandler.sendMessage(message);
		}

		layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
		layoutLeft = (RelativeLayout) findViewById(R.id.layout_left);
		layoutRight = (RelativeLayout) findViewById(R.id.layout_right);

		titleText = (TextView) findViewById(R.id.level_2_name);
		statusText = (TextView) findViewById(R.id.level_2_status);
		weightText = (TextView) findViewById(R.id.level_2_target_text);
		detailText = (TextView) findViewById(R.id.level_2_detail);
		headerText = (TextView) findViewById(R.id.level_2_header_text);
		captionText = (TextView) findViewById(R.id.level_2_caption_text);
		valueX = (TextView) findViewById(R.id.level_2_left_value_text);
		valueQ = (TextView) findViewById(R.id.level_2_right_value_text);

		// startButton must be assigned here, before onCreate passes it to SharePopupWindow.
		startButton = (Button) findViewById(R.id.level_2_enter_a);
		startButton.setOnClickListener(new Level2SubmitListener(this));
		// The pre-draw listeners run before each draw of the left and right layouts. They are
		// added once per activity and are not removed in this class.
		ViewTreeObserver observer = layoutLeft.getViewTreeObserver();
		ViewTreeObserver observer2 = layoutRight.getViewTreeObserver();
		observer.addOnPreDrawListener(new Level2LeftWidthListener(this));
		observer2.addOnPreDrawListener(new Level2RightWidthListener(this));
		detailText.setOnClickListener(new Level2BackListener(this));
		
	}

	private Button startButton;

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP means that if a Level3Activity is already in the task, the
	 * activities above it are closed and that instance is brought back instead of a new one being
	 * stacked on top.
	 */
	private void goToLevel3() {
		Intent intent = new Intent(this, Level3Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.translate_up_in, R.anim.translate_up_out);
	}

	/**
	 * No flags are set, so a new MainActivity goes on top of the task.
	 */
	private void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.translate_down_in,
				R.anim.translate_down_out);
	}

	private void initFragments() {
		fragmentGroups = new ArrayList();
		ArrayList fragments0 = new ArrayList();
		ArrayList fragments1 = new ArrayList();
		ArrayList fragments2 = new ArrayList();
		ArrayList fragments3 = new ArrayList();
		ArrayList fragments4 = new ArrayList();
		ArrayList fragments5 = new ArrayList();
		ArrayList fragments6 = new ArrayList();
		ArrayList fragments7 = new ArrayList();
		ArrayList fragments8 = new ArrayList();
		ArrayList fragments9 = new ArrayList();
		ArrayList fragments10 = new ArrayList();
		ArrayList fragments11 = new ArrayList();
		ArrayList fragments12 = new ArrayList();
		fragments0.add(new WorldChangeFragment());
		fragmentGroups.add(fragments0);
		fragments1.add(new TextFadeFragment());
		fragments1.add(new SlideTextFragment());
		fragmentGroups.add(fragments1);
		fragments2.add(new BraAnimationFragment());
		fragments2.add(new MeatAnimationFragment());
		fragmentGroups.add(fragments2);
		fragments3.add(new ShowerAnimationFragment());
		fragmentGroups.add(fragments3);
		fragments4.add(new ArrowFragment());
		fragmentGroups.add(fragments4);
		fragments5.add(new RotateFragment());
		fragmentGroups.add(fragments5);
		fragments6.add(new TranslateFragment());
		fragmentGroups.add(fragments6);
		fragments7.add(new ShowOffFragment());
		fragments7.add(new RotateIntroFragment());
		fragmentGroups.add(fragments7);
		fragments8.add(new HoneyFragment());
		fragmentGroups.add(fragments8);
		fragments9.add(new CountFragment());
		fragmentGroups.add(fragments9);
		fragments10.add(new CheatFragment());
		fragmentGroups.add(fragments10);
		fragments11.add(new LoadingFragment());
		fragmentGroups.add(fragments11);
		fragments12.add(new ParticleFragment());
		fragmentGroups.add(fragments12);
	}

	@Override
    public void a(com.tencent.mm.sdk.openapi.a req) {
    }

    @Override
    public void a(com.tencent.mm.sdk.openapi.b resp) {
        // The SDK result code in resp.a is mapped to a message: 0 gives success, -2 cancel, -4
        // deny, and any other code unknown. The chosen string resource is shown as a long toast.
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
	@Override
	public void a(com.sina.weibo.sdk.api.a.e baseResponse) {}

	/**
	 * Hides both side arrows and the left, right and top layouts. bottomArrow is left unchanged.
	 */
	public void hideViews() {
		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.GONE);
		layoutLeft.setVisibility(View.GONE);
		layoutRight.setVisibility(View.GONE);
		layoutTop.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and MainActivity is then started with the
		// downward transition.
		super.onBackPressed();
		goToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.amgen_level_2);
		instance = this;

		registerCloseReceiver();
		initFragments();
		SharedPreferences preferences = getSharedPreferences("level_xq_prefe_name", MODE_PRIVATE);
		prefs = preferences;
		// Both values default when the keys are absent: weightDiff to 0, which chooses group 0,
		// and levelState to -1, which chooses group 12 and turns the animation off.
		weightDiff = preferences.getFloat("level_weight_diff_key", 0);
		levelState = preferences.getInt("level_state_key", -1);
		if (weightDiff >= 0) {
			direction = typeUp;
		} else {
			direction = typeDown2;
		}
		weightDiffAbs = Math.abs(weightDiff);

		// The fragment is chosen before the views exist. It is attached only at the end of
		// onCreate.
		currentFragment = selectFragment();
		
		preferences = getSharedPreferences("level_xq_prefe_name", MODE_PRIVATE);
		preferences.getInt("level_xq_user_id_key", 0);
		float xFloat = preferences.getFloat("level_x_key", 0);
		// The stored fraction is scaled to a whole number and clamped to the range 10 to 99. For
		// example, 0.75 gives 75, 0.05 gives 5 which becomes 10, and 1.5 gives 150 which becomes
		// 99.
		levelX = (int) (xFloat * 100);
		if (levelX > 99) {
			levelX = 99;
		} else if (levelX < 10) {
			levelX = 10;
		}

		xFloat = preferences.getFloat("level_q_key", 0);
		// levelQ is clamped to the range 50 to 99. For example, 0.25 gives 25 which becomes 50.
		levelQ = (int) (xFloat * 100);
		if (levelQ <= 50) {
			levelQ = 50;
		} else if (levelQ > 99) {
			levelQ = 99;
		}
		
		
		
		// With the animation off, the bottom arrow is hidden, the swipe up is ignored and the
		// blink message is not sent. The swipe down still works.
		if (levelState == -1 || levelState == -2) {
			animateEnabled = false;
		}
		initViews();
		
		helper = new SharePopupWindow(this, startButton, wxApi, weiboApi);
		// The helper is reached again in onNewIntent through getWxApi and getWeiboApi to deliver
		// share results.
		helper.registerShareApis(savedInstanceState, this);

		if (!animateEnabled) {
			bottomArrow.setVisibility(View.INVISIBLE);
		}
		

		String titleString = "";
		// Only states 1 to 3 have a title. Any other state leaves the title empty.
		if (levelState == 1) {
			titleString = getString(R.string.step_diff_level_1);
		} else if (levelState == 2) {
			titleString = getString(R.string.step_diff_level_2);
		} else if (levelState == 3) {
			titleString = getString(R.string.step_diff_level_3);
		}
		titleText.setText(titleString);

		// The status text shows high or low, and the weight text shows the absolute value, so -1.5
		// displays as 1.5 with the low status. A NaN weightDiff matches neither branch and leaves
		// both texts as the layout set them.
		if (weightDiff >= 0) {
			statusText.setText(getString(R.string.high));
			weightText.setText("" + weightDiffAbs);
		} else if (weightDiff < 0) {
			statusText.setText(getString(R.string.low));
			weightText.setText("" + weightDiffAbs);
		}

		mFragmentManager = getSupportFragmentManager();
		// The replace call swaps whatever is in the container for the chosen fragment.
		mFragmentManager.beginTransaction().replace(R.id.level_2_fragment_root, currentFragment).commit();

	}
	
	

	@Override
	protected void onDestroy() {
		bottomArrow.clearAnimation();
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // setIntent makes getIntent return this newest intent. Both SDK handlers then parse it and
        // may call back into the a(...) methods.
        setIntent(intent);
        helper.getWxApi().a(intent, this);
        helper.getWeiboApi().a(intent, this);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Swipes are blocked until the timer scheduled after the next resume runs. switchTimer is
		// created in every onResume, and onResume always comes before onPause, so it is set by the
		// time it is cancelled here.
		canSwitch = false;
		switchTimer.cancel();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		switchTimer = new Timer();
		switchTimer.schedule(new Level2TimeoutTask(this), 500);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// This check matches the condition that turned animateEnabled off in onCreate.
		if (levelState != -1 && levelState != -2) {
			Message message = Message.obtain(uiHandler, 0);
			uiHandler.sendMessageDelayed(message, 1000);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			touchStartY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			// swipe up opens level 3, swipe down goes back to the main screen
			touchStartY = event.getY() - touchStartY;
			if (touchStartY < -200 && canSwitch && animateEnabled) {
				goToLevel3();
			} else if (touchStartY > 200 && canSwitch) {
				// Clearing the pick makes the next visit choose again at random. Leaving by the
				// back button or the swipe up keeps the current pick.
				randomIndex = -1;
				goToMain();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
