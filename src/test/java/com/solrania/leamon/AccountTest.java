package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrania.leamon.activity.ChangePasswordActivity;
import com.solrania.leamon.activity.ForgetPassActivity;
import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.wheelview.WheelView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Accounts: sign-up, login by account, forgotten and changed passwords, logout. */
public class AccountTest extends AppTestBase {

	@Before
	public void noUser() {
		UserProfile.getInstance().reset();
		framesFollowTheClock();
	}

	/**
	 * Robolectric plays a view animation's frames without moving the clock, so an idle would play
	 * the main screen's endless blink forever; here, as on a device, frames come as time passes.
	 */
	static void framesFollowTheClock() {
		ShadowChoreographer.setPaused(true);
	}

	/** Waits as a person does: time passes (frames and the app's timers with it) until the condition holds. */
	static void await(String what, BooleanSupplier condition) {
		SignedIn.await(what, condition);
	}

	/** The next activity the app started from this one, waiting for it as time passes. */
	static Intent started(Activity from) {
		return SignedIn.started(from);
	}

	static String newAccount() {
		return "acct" + System.nanoTime() + "@example.com";
	}

	/**
	 * The login screen, its account field focused as a device's window focuses the first field (the
	 * screen's clicks hide the keyboard of the focused view).
	 */
	static LoginActivity openLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		focus(login, R.id.login_account);
		return login;
	}

	/** Focuses a field as a tap on it does (Robolectric's activity reports the focus it is given). */
	static EditText focus(Activity activity, int id) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.requestFocus();
		shadowOf(activity).setCurrentFocus(edit);
		return edit;
	}

	static void type(Activity activity, int id, String text) {
		focus(activity, id).setText(text);
	}

	/** The user as the start screen finds it: the row saved as default. */
	static UserProfile savedDefaultUser() {
		UserProfile user = UserProfile.getInstance();
		user.reset();
		RequestManager.queryRecords(RuntimeEnvironment.getApplication(), null, "user_isdefault=1", null, null, null, null);
		return user;
	}

	/** The profile screen as the sign-up form hands over to it (its Save registers the account). */
	static UserinfoActivity profileScreenFor(String account, String password, String name) {
		UserProfile user = UserProfile.getInstance();
		user.reset();
		user.name = account;
		user.nickname = password;
		user.email = name;
		user.city = "不限";
		return Robolectric.buildActivity(UserinfoActivity.class).setup().get();
	}

	/** Signs up with the profile screen's defaults. */
	static void signUp(String account, String password, String name) {
		UserinfoActivity profile = profileScreenFor(account, password, name);
		profile.findViewById(R.id.userinprogresssavebtn).performClick();
		await("the account to be registered", profile::isFinishing);
		UserProfile.getInstance().reset();
	}

	/** Logs in on the login screen; returns the screen after the login request has ended. */
	static LoginActivity logIn(String account, String password) {
		LoginActivity login = openLogin();
		type(login, R.id.login_account, account);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.to_login).performClick();
		await("the login to end", () -> !login.progressDialog.isShowing());
		return login;
	}

	/** A new account, logged in, with the main screen open on the "more" tab. */
	static MainActivity mainOnMoreTab(String account, String password) {
		signUp(account, password, "More");
		LoginActivity login = logIn(account, password);
		MainActivity main = SignedIn.main(started(login)).get();
		main.findViewById(R.id.tab_more).performClick();
		passTime(100);
		return main;
	}

	static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signUpCompletesProfileAndOpensMainScreen() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.to_register).performClick();
		Intent next = started(login);
		assertEquals(RestigerActivity.class.getName(), next.getComponent().getClassName());
		RestigerActivity form = open(next);
		String account = newAccount();
		type(form, R.id.restiger_email, account);
		type(form, R.id.restiger_nickname, "Newbie");
		type(form, R.id.restiger_password, "secret1");
		form.findViewById(R.id.restiger).performClick();
		next = started(form);
		assertEquals(UserinfoActivity.class.getName(), next.getComponent().getClassName());
		UserinfoActivity profile = open(next);
		profile.findViewById(R.id.userinprogresssavebtn).performClick();
		await("the profile screen to close", profile::isFinishing);
		await("the sign-up form to close", form::isFinishing);
		Intent main = started(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		UserProfile saved = savedDefaultUser();
		assertEquals(account, saved.name);
		assertEquals("Newbie", saved.email);
		assertTrue(saved.id > 0);
	}

	@Test
	public void profileChoicesOfSignUpComeBackAtLogin() {
		String account = newAccount();
		UserinfoActivity profile = profileScreenFor(account, "secret1", "Chooser");
		profile.findViewById(R.id.user_genderbtn).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioButton) picker.findViewById(R.id.radioFemale)).setChecked(true);
		picker.findViewById(R.id.okBtn).performClick();
		profile.findViewById(R.id.user_heightbtn).performClick();
		picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.height)).setCurrentItem(160 - 130);
		picker.findViewById(R.id.ok).performClick();
		profile.findViewById(R.id.bind_dialog_select_version).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.bind_dialog_radio_one)).setChecked(true);
		assertEquals("女", ((TextView) profile.findViewById(R.id.user_gender)).getText().toString());
		assertEquals("160cm", ((TextView) profile.findViewById(R.id.user_height)).getText().toString());
		assertEquals("±1.0", ((TextView) profile.findViewById(R.id.bind_dialog_version_textview)).getText().toString());
		profile.findViewById(R.id.userinprogresssavebtn).performClick();
		await("the account to be registered", profile::isFinishing);

		UserProfile.getInstance().reset();
		started(logIn(account, "secret1"));
		UserProfile saved = savedDefaultUser();
		assertEquals(1, saved.age);
		assertEquals(160f, saved.height, 0f);
		assertEquals(1f, saved.bmiGoal, 0f);
		assertEquals("Chooser", saved.email);
	}

	@Test
	public void signUpFormRejectsBadInput() {
		RestigerActivity form = Robolectric.buildActivity(RestigerActivity.class).setup().get();
		String[][] cases = {
				{ "", "Newbie", "secret1", "请输入账号" },
				{ "someone@example.com", "N", "secret1", "昵称不能少于2个字" },
				{ "someone@example.com", "A name far too long", "secret1", "昵称不能超过14个字" },
				{ "someone", "Newbie", "secret1", "账号格式不正确，请输入邮箱或手机号" },
				{ "someone@example.com", "Newbie", "12345", "密码长度应为6到16位" } };
		for (String[] c : cases) {
			type(form, R.id.restiger_email, c[0]);
			type(form, R.id.restiger_nickname, c[1]);
			type(form, R.id.restiger_password, c[2]);
			form.findViewById(R.id.restiger).performClick();
			assertEquals(c[3], latestToast());
			assertNull(shadowOf(form).getNextStartedActivity());
		}
		// a mobile number is an account too
		type(form, R.id.restiger_email, "13912345678");
		type(form, R.id.restiger_nickname, "Newbie");
		type(form, R.id.restiger_password, "secret1");
		form.findViewById(R.id.restiger).performClick();
		assertEquals(UserinfoActivity.class.getName(), started(form).getComponent().getClassName());
	}

	@Test
	public void signUpWithTakenAccountIsRefused() {
		String account = newAccount();
		signUp(account, "secret1", "First");
		UserinfoActivity profile = profileScreenFor(account, "secret2", "Second");
		profile.findViewById(R.id.userinprogresssavebtn).performClick();
		await("the refusal", () -> !profile.progressDialog.isShowing());
		assertEquals("该帐号已被注册", latestToast());
		assertFalse(profile.isFinishing());
	}

	@Test
	public void loginOpensMainScreenAndKeepsUserAsDefault() {
		String account = newAccount();
		signUp(account, "secret1", "Walker");
		LoginActivity login = logIn(account, "secret1");
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		UserProfile saved = savedDefaultUser();
		assertEquals(account, saved.name);
		assertEquals("Walker", saved.email);
		// the next login screen offers the same account
		LoginActivity again = openLogin();
		assertEquals(account, ((TextView) again.findViewById(R.id.login_account)).getText().toString());
	}

	@Test
	public void wrongPasswordIsRefused() {
		String account = newAccount();
		signUp(account, "secret1", "Walker");
		LoginActivity login = logIn(account, "secret9");
		assertEquals("密码错误", latestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertEquals(0, savedDefaultUser().id);
	}

	@Test
	public void loginFormRejectsBadInput() {
		LoginActivity login = openLogin();
		String[][] cases = {
				{ "someone@example.com", "", "请输入密码" },
				{ "someone@", "secret1", "账号格式不正确，请输入邮箱或手机号" },
				{ "someone@example.com", "a password longer than sixteen", "密码长度应为6到16位" } };
		for (String[] c : cases) {
			type(login, R.id.login_account, c[0]);
			type(login, R.id.login_password, c[1]);
			login.findViewById(R.id.to_login).performClick();
			assertEquals(c[2], latestToast());
			assertFalse(login.progressDialog.isShowing());
		}
	}

	@Test
	public void forgottenPasswordIsMailedAndLetsUserIn() throws Exception {
		String account = newAccount();
		signUp(account, "secret1", "Forgetful");
		LoginActivity login = openLogin();
		login.findViewById(R.id.forger_pass).performClick();
		ForgetPassActivity forget = open(started(login));
		type(forget, R.id.get_veri_code_edittext, account);
		forget.findViewById(R.id.common_get_veri_code).performClick();
		TextView button = (TextView) forget.findViewById(R.id.common_get_veri_code);
		await("the reset step", () -> "返回登录".equals(button.getText().toString()));
		assertEquals(android.view.View.GONE, forget.findViewById(R.id.get_veri_code_edittext).getVisibility());
		forget.findViewById(R.id.common_get_veri_code).performClick();
		assertTrue(forget.isFinishing());

		String mailed = newestMailedPassword(account);
		assertEquals("密码错误", latestToastAfterFailedLogin(account, "secret1"));
		assertEquals(MainActivity.class.getName(),
				started(logIn(account, mailed)).getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordOfUnknownAccountIsRefused() {
		ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
		// a mobile number passes the form's check and is asked for
		type(forget, R.id.get_veri_code_edittext, "139" + String.format("%08d", System.nanoTime() % 100000000L));
		forget.findViewById(R.id.common_get_veri_code).performClick();
		await("the refusal", () -> "该帐号不存在".equals(latestToast()));
		assertEquals(android.view.View.VISIBLE, forget.findViewById(R.id.get_veri_code_edittext).getVisibility());
		forget.findViewById(R.id.common_get_veri_code).performClick();
		assertFalse(forget.isFinishing());
	}

	private static String latestToastAfterFailedLogin(String account, String password) {
		LoginActivity login = logIn(account, password);
		assertNull(shadowOf(login).getNextStartedActivity());
		return latestToast();
	}

	/** The new password in the newest mail to the account, as the user reads it. */
	private static String newestMailedPassword(String account) throws Exception {
		URL outbox = new URL("http://server.example/app2/mail/outbox?uaccount=" + URLEncoder.encode(account, "UTF-8"));
		try (InputStream in = outbox.openStream()) {
			JSONArray mails = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return mails.getJSONObject(mails.length() - 1).getString("password");
		}
	}

	@Test
	public void passwordIsChangedFromMoreScreen() {
		String account = newAccount();
		MainActivity main = mainOnMoreTab(account, "secret1");
		main.findViewById(R.id.button_change_password).performClick();
		ChangePasswordActivity change = open(started(main));
		type(change, R.id.old_password_edit, "secret1");
		type(change, R.id.new_password_edit, "secret2");
		type(change, R.id.confirm_password_edit, "secret2");
		change.findViewById(R.id.right_btn).performClick();
		await("the change", change::isFinishing);
		assertEquals("密码修改成功", latestToast());
		assertEquals("密码错误", latestToastAfterFailedLogin(account, "secret1"));
		assertEquals(MainActivity.class.getName(),
				started(logIn(account, "secret2")).getComponent().getClassName());
	}

	@Test
	public void passwordChangeIsRefused() {
		MainActivity main = mainOnMoreTab(newAccount(), "secret1");
		main.findViewById(R.id.button_change_password).performClick();
		ChangePasswordActivity change = open(started(main));
		// the two new passwords differ: nothing is sent
		type(change, R.id.old_password_edit, "secret1");
		type(change, R.id.new_password_edit, "secret2");
		type(change, R.id.confirm_password_edit, "secret3");
		change.findViewById(R.id.right_btn).performClick();
		assertEquals("两次输入的新密码不一致", latestToast());
		// the old password is wrong: the server refuses
		type(change, R.id.old_password_edit, "secret9");
		type(change, R.id.confirm_password_edit, "secret2");
		change.findViewById(R.id.right_btn).performClick();
		await("the refusal", () -> "原密码不正确".equals(latestToast()));
		assertFalse(change.isFinishing());
	}

	@Test
	public void logoutReturnsToLoginAndForgetsUser() {
		String account = newAccount();
		MainActivity main = mainOnMoreTab(account, "secret1");
		assertEquals(account, savedDefaultUser().name);
		main.findViewById(R.id.button_logout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出登录吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals(0, UserProfile.getInstance().id);
		assertEquals(0, savedDefaultUser().id);
	}
}
