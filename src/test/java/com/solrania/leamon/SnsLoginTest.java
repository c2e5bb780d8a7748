package com.solrania.leamon;

import static com.solrania.leamon.AccountTest.await;
import static com.solrania.leamon.AccountTest.latestToast;
import static com.solrania.leamon.AccountTest.openLogin;
import static com.solrania.leamon.AccountTest.savedDefaultUser;
import static com.solrania.leamon.AccountTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrania.leamon.activity.AccountManagerActivity;
import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.entity.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Sign-in with QQ and Weibo, and tying a QQ account to an account user. */
public class SnsLoginTest extends AppTestBase {

	@Before
	public void noUser() {
		UserProfile.getInstance().reset();
		AccountTest.framesFollowTheClock();
		// a phone of the app's time: the avatar of a QQ or Weibo user is kept on the SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Signs in on the service's dialog (the SDK stand-in's page) with this account. */
	static void signInOnDialog(String account) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** QQ login on the login screen; returns the screen the app opens next. */
	static Intent qqLogin(LoginActivity login, String qqAccount) {
		login.findViewById(R.id.qqLogin).performClick();
		signInOnDialog(qqAccount);
		return started(login);
	}

	/** A new user completes the profile screen the app opens; the login screen then opens the main screen. */
	static void completeProfile(LoginActivity login, Intent profileIntent) {
		assertEquals(UserinfoActivity.class.getName(), profileIntent.getComponent().getClassName());
		UserinfoActivity profile = open(profileIntent);
		profile.findViewById(R.id.userinprogresssavebtn).performClick();
		await("the profile to be saved", profile::isFinishing);
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void newQqUserCompletesProfileThenKnownQqUserGoesStraightToMain() {
		String qq = "qq" + System.nanoTime();
		LoginActivity login = openLogin();
		completeProfile(login, qqLogin(login, qq));
		UserProfile first = savedDefaultUser();
		assertEquals(1, first.level);
		assertEquals(qq, first.email);
		int uid = first.id;
		assertTrue(uid > 0);

		UserProfile.getInstance().reset();
		LoginActivity again = openLogin();
		assertEquals(MainActivity.class.getName(), qqLogin(again, qq).getComponent().getClassName());
		UserProfile known = savedDefaultUser();
		assertEquals(uid, known.id);
		assertEquals(qq, known.email);
	}

	@Test
	public void cancelledQqLoginStaysOnLogin() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.qqLogin).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		passTime(100);
		assertEquals("用户取消登录", latestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void newWeiboUserGetsWeiboProfileAndCompletesIt() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.sina_login).performClick();
		signInOnDialog("weibo" + System.nanoTime());
		Intent next = started(login);
		UserProfile user = UserProfile.getInstance();
		assertEquals(2, user.level);
		assertTrue(user.email, user.email.startsWith("微博用户"));
		completeProfile(login, next);
		UserProfile saved = savedDefaultUser();
		assertEquals(2, saved.level);
		assertTrue(saved.id > 0);
	}

	/** The QQ account the server holds as tied to the signed-in user (snsapi/get-bound), or null. */
	static String boundQqOpenId(Activity any) {
		UserProfile user = UserProfile.getInstance();
		user.healthRecord.name = "";
		boolean[] answered = new boolean[2];
		RequestManager.deleteMember(any, new ViewCallback() {
			@Override
			public void onUploadStart() {
				answered[0] = true;
			}

			@Override
			public void onRequestFailed() {
				answered[1] = true;
			}

			@Override
			public void onSyncSuccess() {
			}

			@Override
			public void onCancelled() {
			}

			@Override
			public void onBindProgress() {
			}

			@Override
			public void onTimeout() {
			}

			@Override
			public void onIdle() {
			}
		});
		await("the bound accounts", () -> answered[0] || answered[1]);
		return answered[0] && user.level == 1 ? user.healthRecord.name : null;
	}

	/** An account user on the account manager screen, reached from the "more" tab. */
	static AccountManagerActivity accountManager() {
		MainActivity main = AccountTest.mainOnMoreTab(AccountTest.newAccount(), "secret1");
		main.findViewById(R.id.button_account_manager).performClick();
		return open(started(main));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void qqAccountIsTiedAndUntiedInAccountManager() {
		AccountManagerActivity manager = accountManager();
		TextView status = (TextView) manager.findViewById(R.id.instructionLabel);
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心", status.getText().toString());
		manager.findViewById(R.id.loginBtn).performClick();
		signInOnDialog("qq" + System.nanoTime());
		await("the binding", () -> "已登录QQ账号".equals(status.getText().toString()));
		assertEquals("登录成功", latestToast());
		String openId = UserProfile.getInstance().healthRecord.name;
		assertEquals(openId, boundQqOpenId(manager));

		manager.findViewById(R.id.loginBtn).performClick();
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心", status.getText().toString());
		assertTrue(manager.findViewById(R.id.loginBtn).isEnabled());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void qqAccountOfAnotherUserIsNotTied() {
		String qq = "qq" + System.nanoTime();
		LoginActivity login = openLogin();
		completeProfile(login, qqLogin(login, qq));
		UserProfile.getInstance().reset();

		AccountManagerActivity manager = accountManager();
		manager.findViewById(R.id.loginBtn).performClick();
		signInOnDialog(qq);
		await("the refusal", () -> manager.findViewById(R.id.loginBtn).isEnabled());
		assertEquals("绑定QQ账号失败", latestToast());
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心",
				((TextView) manager.findViewById(R.id.instructionLabel)).getText().toString());
		assertNull(boundQqOpenId(manager));
	}

	/** The account manager's button is usable again after the QQ dialog is cancelled and after a bind. */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void accountManagerButtonIsUsableAfterACancelAndAfterABind() {
		AccountManagerActivity manager = accountManager();
		View button = manager.findViewById(R.id.loginBtn);
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		passTime(100);
		assertTrue(button.isEnabled());

		button.performClick();
		signInOnDialog("qq" + System.nanoTime());
		TextView status = (TextView) manager.findViewById(R.id.instructionLabel);
		await("the binding", () -> "已登录QQ账号".equals(status.getText().toString()));
		assertTrue(button.isEnabled());
		button.performClick();
		assertEquals("未登录QQ账号，登录后可把体重数据同步到QQ健康中心", status.getText().toString());
	}
}
