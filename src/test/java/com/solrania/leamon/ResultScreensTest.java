package com.solrania.leamon;

import static com.solrania.leamon.ScaleTestSupport.await;
import static com.solrania.leamon.ScaleTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.solrania.leamon.activity.Level2Activity;
import com.solrania.leamon.activity.Level3Activity;
import com.solrania.leamon.activity.Level4Activity;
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
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.fragment.WeightScalesFragment;
import com.solrania.leamon.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The result screens after a weighing: the animation chosen from the weight change (Level2), the rank (Level3)
 * and the steps (Level4), and sharing a result to WeChat and Weibo.
 */
public class ResultScreensTest extends AppTestBase {

	@After
	public void repliesRunOut() {
		ScaleTestSupport.settle();
	}

	@Before
	public void framesFollowTheClock() {
		ScaleTestSupport.framesFollowTheClock();
		Level2Activity.randomIndex = -1;
	}

	@Test
	public void swipeUpFromTheScaleShowsResultThenRankThenSteps() {
		ScaleTestSupport.registerUser(170f, 60f);
		// five days ago 62 kg, now 61 kg by hand: 1 kg less than within the last two weeks
		uploadOwn("[{\"date\":\"" + ScaleTestSupport.day(-5)
				+ "\",\"data\":[{\"value\":62.0,\"bmi\":21.5,\"time\":\"07:00:00\"}]}]");
		MainActivity main = ScaleTestSupport.openMain();
		ScaleTestSupport.finishGuide(main);
		ScaleTestSupport.weighByHand(main, "61");
		await("the swipe allowed", () -> WeightScalesFragment.isRefreshEnabled);

		ScaleTestSupport.drag(main, 400, 250, 1);
		Level2Activity result = openNext(main);
		assertTrue(page(result) instanceof TranslateFragment);
		assertEquals(result.getString(R.string.step_diff_level_2), text(result, R.id.level_2_name));
		assertEquals(result.getString(R.string.low), text(result, R.id.level_2_status));
		assertEquals("1.0", text(result, R.id.level_2_target_text));

		Level3Activity rank = openNext(swipeUp(result));
		assertEquals(String.valueOf(Level2Activity.levelX), text(rank, R.id.activity_level3_text_than));
		Level4Activity steps = openNext(swipeUp(rank));
		assertEquals(Level2Activity.levelQ + "%", text(steps, R.id.level4_progress_2));
	}

	/**
	 * The animation group follows the level state (-1 nothing weighed yet, -2 nothing before the latest day) or
	 * else the weight change, each range closed at its end away from zero; a group of two shows the pick kept
	 * in randomIndex.
	 */
	@Test
	public void resultAnimationFollowsWeightChangeAndLevelState() {
		ScaleTestSupport.registerUser(170f, 60f);
		Object[][] cases = {
				{ 1, 0f, 0, WorldChangeFragment.class, 100 },
				{ 1, 1f, 0, TextFadeFragment.class, 200 },
				{ 1, 0.1f, 1, SlideTextFragment.class, 201 },
				{ 2, 1.1f, 0, BraAnimationFragment.class, 300 },
				{ 2, 2f, 1, MeatAnimationFragment.class, 301 },
				{ 3, 3.5f, 0, ShowerAnimationFragment.class, 400 },
				{ 1, 5f, 0, ArrowFragment.class, 500 },
				{ 1, 5.1f, 0, RotateFragment.class, 600 },
				{ 1, -1f, 0, TranslateFragment.class, 700 },
				{ 1, -1.1f, 0, ShowOffFragment.class, 800 },
				{ 1, -2f, 1, RotateIntroFragment.class, 801 },
				{ 1, -3.5f, 0, HoneyFragment.class, 900 },
				{ 1, -5f, 0, CountFragment.class, 1000 },
				{ 1, -5.1f, 0, CheatFragment.class, 1100 },
				{ -2, 0f, 0, LoadingFragment.class, 1200 },
				{ -1, 3f, 0, ParticleFragment.class, 1300 } };
		for (Object[] c : cases) {
			String label = "state " + c[0] + ", change " + c[1];
			levelPrefs((Integer) c[0], (Float) c[1]);
			Level2Activity.randomIndex = (Integer) c[2];
			ActivityController<Level2Activity> screen = Robolectric.buildActivity(Level2Activity.class).setup();
			passTime(3000);
			assertEquals(label, c[3], page(screen.get()).getClass());
			assertEquals(label, c[4], Level2Activity.levelId);
			screen.pause().stop().destroy();
		}
	}

	/**
	 * A pick kept from an earlier result (a group of two), left by the back key rather than the swipe down,
	 * still gives a result when the next weighing falls into a group of one.
	 */
	@Test
	public void pickKeptFromAnEarlierResultFitsTheNextGroup() {
		ScaleTestSupport.registerUser(170f, 60f);
		levelPrefs(1, -2f);
		Level2Activity.randomIndex = 1;
		ActivityController<Level2Activity> earlier = Robolectric.buildActivity(Level2Activity.class).setup();
		assertTrue(page(earlier.get()) instanceof RotateIntroFragment);
		earlier.get().onBackPressed();
		earlier.pause().stop().destroy();

		levelPrefs(1, 0f);
		ActivityController<Level2Activity> next = Robolectric.buildActivity(Level2Activity.class).setup();
		passTime(1000);
		assertTrue(page(next.get()) instanceof WorldChangeFragment);
	}

	@Test
	public void resultSharedToWeChatComesBackToTheWeChatEntryScreen() {
		ScaleTestSupport.registerUser(170f, 60f);
		levelPrefs(1, 1f);
		Level2Activity result = Robolectric.buildActivity(Level2Activity.class).setup().get();
		passTime(500);
		result.findViewById(R.id.level_2_enter_a).performClick();
		passTime(300);
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.bt_wechat).performClick();
		assertTrue(!share.isShowing());

		Intent fromWeChat = nextStarted(result);
		assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
		ShadowToast.reset();
		open(fromWeChat);
		assertEquals(result.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
	}

	/** The Weibo share is taken and its result comes back to the result screen, which hands it to its handler. */
	@Test
	public void resultSharedToWeiboComesBackToTheResultScreen() {
		ScaleTestSupport.registerUser(170f, 60f);
		levelPrefs(1, 1f);
		ActivityController<Level2Activity> screen = Robolectric.buildActivity(Level2Activity.class).setup();
		Level2Activity result = screen.get();
		passTime(500);
		result.findViewById(R.id.level_2_enter_a).performClick();
		passTime(300);
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.bt_weibo).performClick();
		assertTrue(!share.isShowing());

		Intent fromWeibo = nextStarted(result);
		assertEquals(Level2Activity.class.getName(), fromWeibo.getComponent().getClassName());
		assertTrue((fromWeibo.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		// the screen is on top, so the system hands the result to it as a new intent
		screen.newIntent(fromWeibo);
		assertEquals(fromWeibo, result.getIntent());
	}

	private static void levelPrefs(int state, float change) {
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("level_xq_prefe_name", 0).edit();
		prefs.putFloat("level_weight_diff_key", change);
		prefs.putInt("level_state_key", state);
		prefs.commit();
	}

	private static Fragment page(Level2Activity result) {
		return result.getSupportFragmentManager().findFragmentById(R.id.level_2_fragment_root);
	}

	/** Weighings kept on the backend from earlier, sent through the app's own upload. */
	private static void uploadOwn(String days) {
		int replies = ScaleTestSupport.broadcasts("com.solrania.action.update_weight_by_lemon2");
		WeightDataHelper.uploadByName(days, RuntimeEnvironment.getApplication(), UserProfile.getInstance());
		await("the upload", () -> ScaleTestSupport.broadcasts("com.solrania.action.update_weight_by_lemon2") > replies);
	}

	/**
	 * A swipe up on a result screen, started above its share button (a touch on the button goes to the
	 * button), once the screen takes swipes (half a second after it shows).
	 */
	private static Activity swipeUp(Activity screen) {
		try {
			Thread.sleep(700);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		passTime(100);
		long start = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 160, 320, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_MOVE, 160, 170, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, 160, 20, 0));
		return screen;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T openNext(Activity from) {
		Intent[] next = new Intent[1];
		await("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		T screen = open(next[0]);
		passTime(500);
		return screen;
	}
}
