/*
 * Exercises account flows through the real screens: sign-up with its profile step, login, the
 * forgotten-password mail, password change and logout. Tests sign up their own accounts, then
 * check what the user would see (toasts, started screens, screens that finish) and what the app
 * keeps as its default user in its SQLite database. Results that come back from the server are
 * awaited before they are checked.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrania.leamon.activity.ChangePasswordActivity;
import com.solrania.leamon.activity.ForgetPassActivity;
import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.wheelview.WheelView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Accounts: sign-up, login by account, forgotten and changed passwords, logout. */
public class AccountTest extends AppTestBase {

	static String newAccount() {
		return "acct" + System.nanoTime() + "@example.com";
	}

	/** The row the app keeps as the default user (the one the start screen signs in), read from the phone's database; null if none. */
	static ContentValues savedDefaultUser() {
		// Opens the app's database read-only; try-with-resources closes the cursor and then the
		// database, also on the early null return.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("solrania.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
				Cursor row = db.rawQuery("select * from user_info where user_isdefault=?", new String[] { "1" })) {
			// No row flagged user_isdefault = 1 means nobody is kept as default user, as the
			// logout and wrong-password tests expect.
			if (!row.moveToFirst()) {
				return null;
			}
			ContentValues saved = new ContentValues();
			// Copies every column of the first flagged row; if several rows carry the flag, only
			// the first is read.
			DatabaseUtils.cursorRowToContentValues(row, saved);
			return saved;
		}
	}

	/** Logs in on the login screen (whoever is signed in logs out first); returns the screen once the login request has ended. */
	LoginActivity tryLogIn(String account, String password) {
		LoginActivity login = loginScreen();
		type(login, R.id.login_account, account);
		type(login, R.id.login_password, password);
		tap(login.findViewById(R.id.to_login));
		// The login counts as ended once LoginActivity's progress dialog stops showing, whether
		// the server accepted or refused it.
		await("the login to end", () -> !login.progressDialog.isShowing());
		return login;
	}

	/** The sign-up form, reached from the login screen's "register" link. */
	RestigerActivity signUpForm() {
		LoginActivity login = loginScreen();
		tap(login.findViewById(R.id.to_register));
		// The form must be the screen the login screen starts next; a wrong target fails here,
		// before the form is opened.
		Intent next = started(login);
		assertEquals(RestigerActivity.class.getName(), next.getComponent().getClassName());
		return open(next);
	}

	/**
	 * Shared with other test classes by static import; Robolectric's ShadowToast gives the text of
	 * the most recent toast.
	 */
	static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The "more" tab of the main screen that the last sign-in left open. */
	MainActivity moreTab() {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_more).performClick();
		// passTime(100) runs after the tab click and before any button of the More tab is tapped.
		passTime(100);
		return shown;
	}

	@Test
	public void signUpCompletesProfileAndOpensMainScreen() {
		LoginActivity login = loginScreen();
		tap(login.findViewById(R.id.to_register));
		Intent next = started(login);
		assertEquals(RestigerActivity.class.getName(), next.getComponent().getClassName());
		RestigerActivity form = open(next);
		String account = newAccount();
		type(form, R.id.restiger_email, account);
		type(form, R.id.restiger_nickname, "Newbie");
		type(form, R.id.restiger_password, "secret1");
		// A valid form does not yet finish sign-up: it starts the profile screen, and saving there
		// completes it.
		tap(form.findViewById(R.id.restiger));
		next = started(form);
		assertEquals(UserinfoActivity.class.getName(), next.getComponent().getClassName());
		UserinfoActivity profile = open(next);
		tap(profile.findViewById(R.id.userinprogresssavebtn));
		await("the profile screen to close", profile::isFinishing);
		// Saving closes both the profile screen and the form; the login screen that started the
		// form is the one that starts the main screen.
		await("the sign-up form to close", form::isFinishing);
		Intent main = started(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		ContentValues saved = savedDefaultUser();
		assertEquals(account, saved.getAsString("user_account"));
		assertEquals("Newbie", saved.getAsString("user_name"));
		// A positive user_id shows the saved row holds an assigned id rather than 0.
		assertTrue(saved.getAsInteger("user_id") > 0);
	}

	@Test
	public void profileChoicesOfSignUpComeBackAtLogin() {
		// The lambda works on the profile screen during sign-up; its choices are checked on screen
		// first and later in the row kept after logging in.
		Account chooser = signUp("Chooser", profile -> {
			tap(profile.findViewById(R.id.user_genderbtn));
			View picker = latestPopup();
			((RadioButton) picker.findViewById(R.id.radioFemale)).setChecked(true);
			tap(picker.findViewById(R.id.okBtn));
			tap(profile.findViewById(R.id.user_heightbtn));
			picker = latestPopup();
			((WheelView) picker.findViewById(R.id.height)).setCurrentItem(160 - 130);
			tap(picker.findViewById(R.id.ok));
			tap(profile.findViewById(R.id.bind_dialog_select_version));
			((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.bind_dialog_radio_one)).setChecked(true);
			assertEquals("女", text(profile, R.id.user_gender));
			assertEquals("160cm", text(profile, R.id.user_height));
			assertEquals("±1.0", text(profile, R.id.bind_dialog_version_textview));
		});

		logIn(chooser);
		ContentValues saved = savedDefaultUser();
		// The female choice is kept as gender 1.
		assertEquals(1, (int) saved.getAsInteger("user_gender"));
		assertEquals(160f, saved.getAsFloat("user_height"), 0f);
		assertEquals(1f, saved.getAsFloat("offset_weight"), 0f);
		assertEquals("Chooser", saved.getAsString("user_name"));
	}

	@Test
	public void signUpFormRejectsBadInput() {
		RestigerActivity form = signUpForm();
		// Each row holds account, nickname, password and the expected toast, and breaks one rule:
		// empty account, 1-character nickname, 19-character nickname, account that is neither
		// email nor number, 5-character password.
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
			tap(form.findViewById(R.id.restiger));
			// The expected messages differ from case to case, so a toast left over from the
			// previous case cannot pass this check.
			assertEquals(c[3], latestToast());
			// getNextStartedActivity takes the intent off Robolectric's queue, so this proves no
			// refused case started the profile screen.
			assertNull(shadowOf(form).getNextStartedActivity());
		}
		// a mobile number is an account too
		type(form, R.id.restiger_email, "13912345678");
		type(form, R.id.restiger_nickname, "Newbie");
		type(form, R.id.restiger_password, "secret1");
		tap(form.findViewById(R.id.restiger));
		// The 11-digit number is accepted where "someone" was refused, and the form starts the
		// profile screen.
		assertEquals(UserinfoActivity.class.getName(), started(form).getComponent().getClassName());
	}

	@Test
	public void signUpWithTakenAccountIsRefused() {
		Account first = signUp("First");
		RestigerActivity form = signUpForm();
		type(form, R.id.restiger_email, first.account);
		type(form, R.id.restiger_nickname, "Second");
		type(form, R.id.restiger_password, "secret2");
		tap(form.findViewById(R.id.restiger));
		// The taken account passes the form's checks; the refusal only comes once the profile is
		// saved.
		UserinfoActivity profile = openNext(form);
		tap(profile.findViewById(R.id.userinprogresssavebtn));
		await("the refusal", () -> !profile.progressDialog.isShowing());
		assertEquals("该帐号已被注册", latestToast());
		// After the refusal the profile screen stays open for the user.
		assertFalse(profile.isFinishing());
	}

	@Test
	public void loginOpensMainScreenAndKeepsUserAsDefault() {
		Account walker = signUp("Walker");
		LoginActivity login = tryLogIn(walker.account, walker.password);
		Intent next = started(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A successful login closes the login screen as well as starting the main screen.
		assertTrue(login.isFinishing());
		ContentValues saved = savedDefaultUser();
		assertEquals(walker.account, saved.getAsString("user_account"));
		assertEquals("Walker", saved.getAsString("user_name"));
		// the next login screen offers the same account
		showMain(next);
		// loginScreen logs the walker out first, yet the account field is filled with the account
		// saved from that login.
		assertEquals(walker.account, text(loginScreen(), R.id.login_account));
	}

	/** Back on the login screen, which holds the saved account, the user taps login without touching a field, and gets in. */
	@Test
	public void savedAccountLogsInWithNoFieldFocused() {
		Account walker = signUp("Walker");
		LoginActivity login = loginScreen();
		assertEquals(walker.account, text(login, R.id.login_account));
		login.getCurrentFocus().clearFocus();
		// Both the view's focus and Robolectric's record of the current focus are cleared, so
		// getCurrentFocus() on the screen returns null when login is tapped.
		shadowOf(login).setCurrentFocus(null);
		tap(login.findViewById(R.id.to_login));
		// Checked before waiting: with no focused field, the tap must still send the request at
		// once.
		assertTrue("the login is sent", login.progressDialog.isShowing());
		await("the login to end", () -> !login.progressDialog.isShowing());
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() {
		Account walker = signUp("Walker");
		// tryLogIn waits for the request to end, so the refusal toast is already the latest one.
		LoginActivity login = tryLogIn(walker.account, "secret9");
		assertEquals("密码错误", latestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// A refused login must leave no default user behind.
		assertNull(savedDefaultUser());
	}

	@Test
	public void loginFormRejectsBadInput() {
		LoginActivity login = loginScreen();
		// The cases are an empty password, an account without a domain, and a 30-character
		// password; each is refused before any request, so the progress dialog never shows.
		String[][] cases = {
				{ "someone@example.com", "", "请输入密码" },
				{ "someone@", "secret1", "账号格式不正确，请输入邮箱或手机号" },
				{ "someone@example.com", "a password longer than sixteen", "密码长度应为6到16位" } };
		for (String[] c : cases) {
			type(login, R.id.login_account, c[0]);
			type(login, R.id.login_password, c[1]);
			tap(login.findViewById(R.id.to_login));
			assertEquals(c[2], latestToast());
			assertFalse(login.progressDialog.isShowing());
		}
	}

	@Test
	public void forgottenPasswordIsMailedAndLetsUserIn() throws Exception {
		Account forgetful = signUp("Forgetful");
		LoginActivity login = loginScreen();
		tap(login.findViewById(R.id.forger_pass));
		ForgetPassActivity forget = openNext(login);
		type(forget, R.id.get_veri_code_edittext, forgetful.account);
		tap(forget.findViewById(R.id.common_get_veri_code));
		TextView button = (TextView) forget.findViewById(R.id.common_get_veri_code);
		// The same button first asks for the reset and, once the request is done, is relabelled
		// 返回登录; the account field is hidden by then.
		await("the reset step", () -> "返回登录".equals(button.getText().toString()));
		assertEquals(View.GONE, forget.findViewById(R.id.get_veri_code_edittext).getVisibility());
		// Its second tap, in the back-to-login role, closes the screen.
		tap(forget.findViewById(R.id.common_get_veri_code));
		assertTrue(forget.isFinishing());

		String mailed = newestMailedPassword(forgetful.account);
		// The old password must now fail and the mailed one must work, which shows the reset
		// replaced the password.
		assertEquals("密码错误", latestToastAfterFailedLogin(forgetful.account, forgetful.password));
		assertEquals(MainActivity.class.getName(),
				started(tryLogIn(forgetful.account, mailed)).getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordOfUnknownAccountIsRefused() {
		LoginActivity login = loginScreen();
		tap(login.findViewById(R.id.forger_pass));
		ForgetPassActivity forget = openNext(login);
		// a mobile number passes the form's check and is asked for
		type(forget, R.id.get_veri_code_edittext, "139" + String.format("%08d", System.nanoTime() % 100000000L));
		tap(forget.findViewById(R.id.common_get_veri_code));
		await("the refusal", () -> "该帐号不存在".equals(latestToast()));
		assertEquals(View.VISIBLE, forget.findViewById(R.id.get_veri_code_edittext).getVisibility());
		// With the field still shown, the button keeps its first role, so a second tap does not
		// close the screen.
		tap(forget.findViewById(R.id.common_get_veri_code));
		assertFalse(forget.isFinishing());
	}

	private String latestToastAfterFailedLogin(String account, String password) {
		LoginActivity login = tryLogIn(account, password);
		// Besides giving the toast, this checks the failed login started no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		return latestToast();
	}

	/** The new password in the newest mail to the account, as the user reads it. */
	private static String newestMailedPassword(String account) throws Exception {
		// Asks the server's mail outbox for the account, URL-encoding it so "@" and similar
		// characters stay inside the query value.
		URL outbox = new URL("http://server.example/app2/mail/outbox?uaccount=" + URLEncoder.encode(account, "UTF-8"));
		try (InputStream in = outbox.openStream()) {
			JSONArray mails = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			// The last array element is taken as the newest mail; an empty outbox makes
			// getJSONObject(-1) throw and fails the test.
			return mails.getJSONObject(mails.length() - 1).getString("password");
		}
	}

	@Test
	public void passwordIsChangedFromMoreScreen() {
		Account account = signUp("More");
		MainActivity main = moreTab();
		tap(main.findViewById(R.id.button_change_password));
		ChangePasswordActivity change = openNext(main);
		type(change, R.id.old_password_edit, account.password);
		type(change, R.id.new_password_edit, "secret2");
		type(change, R.id.confirm_password_edit, "secret2");
		tap(change.findViewById(R.id.right_btn));
		// The screen closes only after the change is accepted, so the success toast is the latest
		// one when the wait ends.
		await("the change", change::isFinishing);
		assertEquals("密码修改成功", latestToast());
		// The old password is now refused and the new one logs in, so the change reached the
		// server.
		assertEquals("密码错误", latestToastAfterFailedLogin(account.account, account.password));
		assertEquals(MainActivity.class.getName(),
				started(tryLogIn(account.account, "secret2")).getComponent().getClassName());
	}

	@Test
	public void passwordChangeIsRefused() {
		Account account = signUp("More");
		MainActivity main = moreTab();
		tap(main.findViewById(R.id.button_change_password));
		ChangePasswordActivity change = openNext(main);
		// the two new passwords differ: nothing is sent
		type(change, R.id.old_password_edit, account.password);
		type(change, R.id.new_password_edit, "secret2");
		type(change, R.id.confirm_password_edit, "secret3");
		tap(change.findViewById(R.id.right_btn));
		// This mismatch is caught on the screen itself, so the toast is there at once, with no
		// wait.
		assertEquals("两次输入的新密码不一致", latestToast());
		// the old password is wrong: the server refuses
		type(change, R.id.old_password_edit, "secret9");
		// The new-password field still holds secret2, so retyping only the confirmation makes the
		// two match.
		type(change, R.id.confirm_password_edit, "secret2");
		tap(change.findViewById(R.id.right_btn));
		// This refusal comes back from the server, so the test waits for its toast.
		await("the refusal", () -> "原密码不正确".equals(latestToast()));
		assertFalse(change.isFinishing());
	}

	@Test
	public void logoutReturnsToLoginAndForgetsUser() {
		Account account = signUp("More");
		assertEquals(account.account, savedDefaultUser().getAsString("user_account"));
		MainActivity main = moreTab();
		tap(main.findViewById(R.id.button_logout));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// ShadowAlertDialog gives the most recent alert dialog, here the logout confirmation,
		// whose message is checked before confirming.
		assertEquals("确定要退出登录吗？", shadowOf(confirm).getMessage().toString());
		confirm();
		passTime(20);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Logout resets the UserProfile singleton to id 0 as well as removing the default-user
		// row.
		assertEquals(0, UserProfile.getInstance().id);
		assertNull(savedDefaultUser());
	}
}
