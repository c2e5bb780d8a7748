package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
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
import com.solrania.leamon.fragment.WeightScalesFragment;
import com.solrania.leamon.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The result screens after a weighing: the animation chosen from the weight change (Level2), the rank (Level3)
 * and the steps (Level4), and sharing a result to WeChat and Weibo.
 */
public class ResultScreensTest extends AppTestBase {

	@Before
	public void phoneWithBluetoothLe() {
		bluetoothOn();
	}

	@After
	public void repliesRunOut() {
		settle();
	}

	@Test
	public void swipeUpFromTheScaleShowsResultThenRankThenSteps() {
		Account user = signUp("Weigher");
		// five days ago 62 kg (weighed on another phone), now 61 kg by hand: 1 kg less than within the last two weeks
		weighedOnAnotherPhone(user, days(day(-5), 62.0f));
		logIn(user);
		finishGuide();
		weighByHand("61");

		Level2Activity result = result();
		assertTrue(page(result) instanceof TranslateFragment);
		assertEquals(result.getString(R.string.step_diff_level_2), text(result, R.id.level_2_name));
		assertEquals(result.getString(R.string.low), text(result, R.id.level_2_status));
		assertEquals("1.0", text(result, R.id.level_2_target_text));

		Level3Activity rank = open(swipeUp(result));
		passTime(500);
		assertEquals(String.valueOf(Level2Activity.levelX), text(rank, R.id.activity_level3_text_than));
		Level4Activity steps = open(swipeUp(rank));
		passTime(500);
		assertEquals(Level2Activity.levelQ + "%", text(steps, R.id.level4_progress_2));
	}

	/**
	 * The animation group follows the level state (-1 nothing weighed yet, -2 nothing before the latest day) or
	 * else the weight change from the earlier weighings (state 1: 16 to 30 days before, 2: 1 to 15 days
	 * before, 3: only older ones), each range closed at its end away from zero; a group of two shows the pick
	 * kept in randomIndex.
	 */
	@Test
	public void resultAnimationFollowsWeightChangeAndLevelState() {
		Account user = signUp("Weigher");
		finishGuide();
		// nothing weighed yet
		expectResult(null, 0, ParticleFragment.class, 1300);
		// only today's weighing
		expectResult("60", 0, LoadingFragment.class, 1200);
		// another phone's weighing 40 days ago: the change from it
		weighedOnAnotherPhone(user, days(day(-40), 56.5f));
		logIn(user);
		expectResult("60", 0, ShowerAnimationFragment.class, 400);
		// one 5 days ago: the change from the last 15 days
		weighedOnAnotherPhone(user, days(day(-5), 58.9f));
		logIn(user);
		expectResult("60", 0, BraAnimationFragment.class, 300);
		// the meat page's pairs and spin go round again and again
		Level2Activity meat = resultShown("60.9", 1, MeatAnimationFragment.class, 301);
		View spin = page(meat).getView().findViewById(R.id.text_1);
		for (int round = 1; round <= 2; round++) {
			await("spin " + round, () -> spin.getVisibility() == View.VISIBLE && spin.getAlpha() == 1);
			await("the end of spin " + round, () -> spin.getVisibility() == View.GONE);
		}
		backToMain(meat);
		// one 20 days ago: the change from the days 16 to 30 days before
		weighedOnAnotherPhone(user, days(day(-20), 60.0f));
		logIn(user);
		Object[][] cases = {
				{ "60", 0, WorldChangeFragment.class, 100 },
				{ "61", 0, TextFadeFragment.class, 200 },
				{ "60.1", 1, SlideTextFragment.class, 201 },
				{ "65", 0, ArrowFragment.class, 500 },
				{ "65.1", 0, RotateFragment.class, 600 },
				{ "59", 0, TranslateFragment.class, 700 },
				{ "58.9", 0, ShowOffFragment.class, 800 },
				{ "58", 1, RotateIntroFragment.class, 801 },
				{ "56.5", 0, HoneyFragment.class, 900 },
				{ "55", 0, CountFragment.class, 1000 },
				{ "54.9", 0, CheatFragment.class, 1100 } };
		for (Object[] c : cases) {
			expectResult((String) c[0], (Integer) c[1], (Class<?>) c[2], (Integer) c[3]);
		}
	}

	/**
	 * A pick kept from an earlier result (a group of two), left by the back key rather than the swipe down,
	 * still gives a result when the next weighing falls into a group of one.
	 */
	@Test
	public void pickKeptFromAnEarlierResultFitsTheNextGroup() {
		Account user = signUp("Weigher");
		weighedOnAnotherPhone(user, days(day(-20), 60.0f));
		logIn(user);
		finishGuide();
		weighByHand("58");
		Level2Activity.randomIndex = 1;
		Level2Activity earlier = result();
		assertTrue(page(earlier) instanceof RotateIntroFragment);
		backToMain(earlier);

		weighByHand("60");
		Level2Activity next = result();
		passTime(1000);
		assertTrue(page(next) instanceof WorldChangeFragment);
	}

	@Test
	public void resultSharedToWeChatComesBackToTheWeChatEntryScreen() {
		Account user = signUp("Weigher");
		weighedOnAnotherPhone(user, days(day(-20), 60.0f));
		logIn(user);
		finishGuide();
		weighByHand("61");
		Level2Activity result = result();
		tap(result.findViewById(R.id.level_2_enter_a));
		passTime(300);
		PopupWindow share = shadowOf(app()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		tap(share.getContentView().findViewById(R.id.bt_wechat));
		assertTrue(!share.isShowing());

		Intent fromWeChat = started(result);
		assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
		ShadowToast.reset();
		open(fromWeChat);
		assertEquals(result.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
	}

	/** The Weibo share is taken and its result comes back to the result screen, which hands it to its handler. */
	@Test
	public void resultSharedToWeiboComesBackToTheResultScreen() {
		Account user = signUp("Weigher");
		weighedOnAnotherPhone(user, days(day(-20), 60.0f));
		logIn(user);
		finishGuide();
		weighByHand("61");
		ActivityController<Level2Activity> screen = resultScreen();
		Level2Activity result = screen.get();
		tap(result.findViewById(R.id.level_2_enter_a));
		passTime(300);
		PopupWindow share = shadowOf(app()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		tap(share.getContentView().findViewById(R.id.bt_weibo));
		assertTrue(!share.isShowing());

		Intent fromWeibo = started(result);
		assertEquals(Level2Activity.class.getName(), fromWeibo.getComponent().getClassName());
		assertTrue((fromWeibo.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		// the screen is on top, so the system hands the result to it as a new intent
		screen.newIntent(fromWeibo);
		assertEquals(fromWeibo, result.getIntent());
	}

	/** One day's reading as the backend takes it. */
	private static String days(String date, float kg) {
		return "[{\"date\":\"" + date + "\",\"data\":[{\"value\":" + kg + ",\"bmi\":21.0,\"time\":\"07:00:00\"}]}]";
	}

	/**
	 * Weighs by hand (unless weight is null), swipes up to the result and checks the animation shown and its
	 * id, with the pick of a group of two kept at the given index; then back to the main screen.
	 */
	private void expectResult(String weight, int pick, Class<?> animation, int levelId) {
		backToMain(resultShown(weight, pick, animation, levelId));
	}

	/** As expectResult, but the result screen stays open. */
	private Level2Activity resultShown(String weight, int pick, Class<?> animation, int levelId) {
		if (weight != null) {
			weighByHand(weight);
		}
		Level2Activity.randomIndex = pick;
		Level2Activity result = result();
		passTime(3000);
		String label = "after " + weight;
		assertEquals(label, animation, page(result).getClass());
		assertEquals(label, levelId, Level2Activity.levelId);
		return result;
	}

	/** The swipe up from the scale screen (once it takes swipes, a second after it shows) opens the result. */
	private Level2Activity result() {
		return resultScreen().get();
	}

	/** The result screen the swipe up opens, with its controller. */
	private ActivityController<Level2Activity> resultScreen() {
		await("the swipe allowed", () -> WeightScalesFragment.isRefreshEnabled);
		MainActivity shown = main.get();
		drag(shown, 400, 250, 1);
		Intent next = started(shown);
		main.pause().stop();
		ActivityController<Level2Activity> result = show(next);
		passTime(500);
		return result;
	}

	/**
	 * The back key on a result screen: it closes, and the app starts the main screen again, which loads the
	 * weights anew.
	 */
	private void backToMain(Level2Activity result) {
		result.onBackPressed();
		showMain(started(result));
	}

	private static Fragment page(Level2Activity result) {
		return result.getSupportFragmentManager().findFragmentById(R.id.level_2_fragment_root);
	}

	/**
	 * A swipe up on a result screen, started above its share button (a touch on the button goes to the
	 * button), once the screen takes swipes (half a second after it shows); returns what it opens.
	 */
	private static Intent swipeUp(Activity screen) {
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
		return started(screen);
	}
}
