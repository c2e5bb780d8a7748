/*
 * Drives sign-in with QQ and Weibo through the login screen, and the binding of a QQ account in
 * the account manager. Every sign-in types an account into the latest AlertDialog and presses its
 * positive button; the login helpers then return the intent the login screen started next.
 * completeProfile saves the profile screen a new user gets and expects the login screen to open
 * the main screen. Results are read from the saved default user row, the UserProfile singleton,
 * the backend's snsapi/get-bound reply and the QQ Health reports fetched over a URL. Accounts
 * carry System.nanoTime so that each test's first sign-in meets an account that is new.
 */
package com.solrania.leamon;

import static com.solrania.leamon.AccountTest.latestToast;
import static com.solrania.leamon.AccountTest.savedDefaultUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrania.leamon.activity.AccountManagerActivity;
import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sign-in with QQ and Weibo, and tying a QQ account to an account user. */
public class SnsLoginTest extends AppTestBase {

	/** Signs in on the service's dialog (the SDK stand-in's page) with this account. */
	static void signInOnDialog(String account) {
		// The dialog must be the one shown last and still showing; its whole content view is cast
		// to EditText, so a dialog with other content fails here with a ClassCastException.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText(account);
		// The positive button submits the typed account; the tests that cancel press the negative
		// one instead.
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** QQ login on the login screen; returns the screen the app opens next. */
	static Intent qqLogin(LoginActivity login, String qqAccount) {
		tap(login.findViewById(R.id.qqLogin));
		signInOnDialog(qqAccount);
		// The result is whatever the login screen started after the sign-in, either the profile
		// screen or MainActivity.
		return started(login);
	}

	/** A new user completes the profile screen the app opens; the login screen then opens the main screen. */
	void completeProfile(LoginActivity login, Intent profileIntent) {
		// Only a new account is sent to the profile screen; a known account goes straight to
		// MainActivity, and this assertion then fails.
		assertEquals(UserinfoActivity.class.getName(), profileIntent.getComponent().getClassName());
		UserinfoActivity profile = open(profileIntent);
		tap(profile.findViewById(R.id.userinprogresssavebtn));
		await("the profile to be saved", profile::isFinishing);
		// Saving finishes the profile screen; the login screen reacts by starting the main screen,
		// which showMain opens.
		showMain(started(login));
	}

	@Test
	public void newQqUserCompletesProfileThenKnownQqUserGoesStraightToMain() {
		String qq = "qq" + System.nanoTime();
		LoginActivity login = loginScreen();
		completeProfile(login, qqLogin(login, qq));
		ContentValues first = savedDefaultUser();
		// login_type 1 marks a QQ sign-in; the Weibo test expects 2 for the same field.
		assertEquals(1, (int) first.getAsInteger("login_type"));
		assertEquals(qq, first.getAsString("user_name"));
		int uid = first.getAsInteger("user_id");
		assertTrue(uid > 0);

		// A second login screen with the same account finds the user, so it starts MainActivity,
		// and the saved row keeps the first uid.
		LoginActivity again = loginScreen();
		assertEquals(MainActivity.class.getName(), qqLogin(again, qq).getComponent().getClassName());
		ContentValues known = savedDefaultUser();
		assertEquals(uid, (int) known.getAsInteger("user_id"));
		assertEquals(qq, known.getAsString("user_name"));
	}

	@Test
	public void cancelledQqLoginStaysOnLogin() {
		LoginActivity login = loginScreen();
		tap(login.findViewById(R.id.qqLogin));
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		// Lets the toast that the cancel posts appear before it is read.
		passTime(100);
		assertEquals("用户取消登录", latestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void newWeiboUserGetsWeiboProfileAndCompletesIt() {
		LoginActivity login = loginScreen();
		tap(login.findViewById(R.id.sina_login));
		signInOnDialog("weibo" + System.nanoTime());
		Intent next = started(login);
		UserProfile user = UserProfile.getInstance();
		// The Weibo profile is already in UserProfile before the profile screen is opened.
		assertEquals(2, user.loginType);
		assertTrue(user.userName, user.userName.startsWith("微博用户"));
		completeProfile(login, next);
		ContentValues saved = savedDefaultUser();
		assertEquals(2, (int) saved.getAsInteger("login_type"));
		assertTrue(saved.getAsInteger("user_id") > 0);
	}

	/** A QQ user's weighings reach the app's server and QQ Health, reported with the user's QQ account. */
	@Test
	public void qqUsersWeighingsReachTheServerAndQqHealth() throws Exception {
		bluetoothOn();
		LoginActivity login = loginScreen();
		completeProfile(login, qqLogin(login, "qq" + System.nanoTime()));
		Account user = new Account();
		user.id = savedDefaultUser().getAsInteger("user_id");
		JSONObject qq = new JSONObject(backend("snsapi/get-bound", "uid", user.id)).getJSONArray("uinfo").getJSONObject(0);
		String openId = qq.getString("sns_openid");
		MainActivity shown = main.get();
		String serial = ScaleTestSupport.newSerial();
		float[] weighings = { 58.0f, 61.4f };
		for (int i = 0; i < weighings.length; i++) {
			float kg = weighings[i];
			// Each locked weighing is expected to add exactly one QQ Health report, so after
			// weighing i there should be i + 1.
			int reported = i + 1;
			// the person steps on: live weights, then the locked one
			ScaleTestSupport.seen(ScaleTestSupport.advert('B', 2, kg, 0, serial));
			// The live frame (kind 2) only updates the screen; the locked frame (kind 3, battery
			// 80) is the one that gets saved and reported.
			ScaleTestSupport.seen(ScaleTestSupport.advert('B', 3, kg, 80, serial));
			// Both conditions must hold: the server has kg for today, and QQ Health holds exactly
			// the expected count, which also rules out a duplicate report.
			await("the weighing on the server and in QQ Health", () -> readingsOnTheBackend(user,
					WeightDataHelper.getCurrentDate()).contains(kg) && qqHealthReports(openId).length() == reported);
			// The BMI shown on screen, with its "BMI: " prefix cut off, must equal the text that
			// was reported.
			String bmi = text(shown, R.id.content_bmi).substring("BMI: ".length());
			JSONObject report = qqHealthReports(openId).getJSONObject(i);
			assertEquals(kg, (float) report.getDouble("weight"), 0);
			assertEquals(bmi, report.getString("bmi"));
			assertEquals(qq.getString("sns_token"), report.getString("access_token"));
		}
	}

	/** The weights QQ Health keeps for a QQ account (its stand-in's list, read as a reader of the service). */
	static JSONArray qqHealthReports(String openId) {
		// Any failure, whether network or JSON, is turned into an AssertionError carrying the
		// cause.
		try (InputStream in = new URL("https://openmobile.qq.com/v3/health/reports?openid=" + openId).openStream()) {
			return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The QQ account the backend holds as tied to the user (snsapi/get-bound, read as another phone), or null. */
	static String boundQqOpenId(Account user) {
		try {
			JSONArray links = new JSONObject(backend("snsapi/get-bound", "uid", user.id)).getJSONArray("uinfo");
			for (int i = 0; i < links.length(); i++) {
				// An sns_type of 1 is taken as QQ; the first such link is returned, and null is
				// returned when there is none.
				if (links.getJSONObject(i).getInt("sns_type") == 1) {
					return links.getJSONObject(i).getString("sns_openid");
				}
			}
			return null;
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** The account manager screen, reached from the "more" tab. */
	AccountManagerActivity accountManager() {
		return this.<AccountManagerActivity>fromMorePage(R.id.button_account_manager).get();
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void qqAccountIsTiedAndUntiedInAccountManager() {
		Account user = signUp("Tier");
		AccountManagerActivity manager = accountManager();
		TextView status = (TextView) manager.findViewById(R.id.instructionLabel);
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心", status.getText().toString());
		tap(manager.findViewById(R.id.loginBtn));
		signInOnDialog("qq" + System.nanoTime());
		// The binding finishes asynchronously, so the test waits for the status label to change.
		await("the binding", () -> "已登录QQ账号".equals(status.getText().toString()));
		assertEquals("登录成功", latestToast());
		String openId = UserProfile.getInstance().snsAuth.openId;
		// The openId the app holds must be the one the backend stores for this user.
		assertEquals(openId, boundQqOpenId(user));

		// A second tap unbinds at once; the status text is checked without waiting.
		tap(manager.findViewById(R.id.loginBtn));
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心", status.getText().toString());
		assertTrue(manager.findViewById(R.id.loginBtn).isEnabled());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void qqAccountOfAnotherUserIsNotTied() {
		String qq = "qq" + System.nanoTime();
		LoginActivity login = loginScreen();
		// The QQ account first creates a user of its own, so it is already tied when the second
		// user tries to bind it.
		completeProfile(login, qqLogin(login, qq));

		Account user = signUp("Tier");
		AccountManagerActivity manager = accountManager();
		tap(manager.findViewById(R.id.loginBtn));
		signInOnDialog(qq);
		// The button becoming enabled again marks the end of the refused attempt.
		await("the refusal", () -> manager.findViewById(R.id.loginBtn).isEnabled());
		assertEquals("绑定QQ账号失败", latestToast());
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心",
				((TextView) manager.findViewById(R.id.instructionLabel)).getText().toString());
		assertNull(boundQqOpenId(user));
	}

	/** The account manager's button is usable again after the QQ dialog is cancelled and after a bind. */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void accountManagerButtonIsUsableAfterACancelAndAfterABind() {
		signUp("Tier");
		AccountManagerActivity manager = accountManager();
		View button = manager.findViewById(R.id.loginBtn);
		tap(button);
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		// Gives the cancel's handling time to run before the button's state is checked.
		passTime(100);
		assertTrue(button.isEnabled());

		tap(button);
		signInOnDialog("qq" + System.nanoTime());
		TextView status = (TextView) manager.findViewById(R.id.instructionLabel);
		await("the binding", () -> "已登录QQ账号".equals(status.getText().toString()));
		assertTrue(button.isEnabled());
		tap(button);
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心", status.getText().toString());
	}
}
