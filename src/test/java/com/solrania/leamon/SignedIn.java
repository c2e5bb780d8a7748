package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.service.ChangeMemberService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * A new account made as a person makes one: the login screen's "register" link, the sign-up form,
 * the profile form's Save; the app then syncs the (empty) member list and opens the main screen.
 * Used by the family, profile, alarm and device tests, which need a logged-in user.
 */
final class SignedIn {

	static final String PASSWORD = "secret99";

	/** The account the last signUp made. */
	static String account;

	private SignedIn() {
	}

	/** Signs up a fresh account with this nickname; returns the main screen's intent. */
	static Intent signUp(String nickname) {
		hostLikeAPhone();
		UserProfile.getInstance().reset();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		forgetStarted(login);
		focusFirstField(login);
		login.findViewById(R.id.to_register).performClick();
		Activity register = controller(started(login)).get();
		account = "fam" + System.nanoTime() + "@example.com";
		type(register, R.id.restiger_email, account);
		type(register, R.id.restiger_nickname, nickname);
		type(register, R.id.restiger_password, PASSWORD);
		register.findViewById(R.id.restiger).performClick();
		Activity profile = controller(started(register)).get();
		profile.findViewById(R.id.userinprogresssavebtn).performClick();
		Intent main = started(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return main;
	}

	/** Logs in again with the account signUp made (as on the next start); returns the main screen's intent. */
	static Intent logIn() {
		hostLikeAPhone();
		UserProfile.getInstance().reset();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		forgetStarted(login);
		type(login, R.id.login_account, account);
		type(login, R.id.login_password, PASSWORD);
		login.findViewById(R.id.to_login).performClick();
		Intent main = started(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return main;
	}

	/**
	 * Waits as a person does: time passes (frames and the app's timers with it) while the replies
	 * come in, until the condition holds.
	 */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Forgets the activities started so far (Robolectric keeps one list for the whole app). */
	static void forgetStarted(Activity any) {
		while (shadowOf(any).getNextStartedActivity() != null) {
			// dropped
		}
		while (shadowOf(any).getNextStartedActivityForResult() != null) {
			// dropped
		}
	}

	/** The next activity started for a result, waiting for it as time passes. */
	static ShadowActivity.IntentForResult startedForResult(Activity from) {
		ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		await("an activity started for a result from " + from.getClass().getSimpleName(), () -> {
			found[0] = shadowOf(from).getNextStartedActivityForResult();
			return found[0] != null;
		});
		forgetStarted(from);
		return found[0];
	}

	/** Lets time pass (frames and the app's timers with it). */
	static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The signed-in user's id. */
	static int userId() {
		return UserProfile.getInstance().id;
	}

	/** The next activity the app started from this one, waiting for it as time passes. */
	static Intent started(Activity from) {
		Intent[] found = new Intent[1];
		await("an activity started from " + from.getClass().getSimpleName(), () -> {
			found[0] = shadowOf(from).getNextStartedActivity();
			return found[0] != null;
		});
		forgetStarted(from);
		return found[0];
	}

	/**
	 * Sets the host up as a phone of the app's time. Frames come only as time passes: the scale
	 * screen's hint blinks for as long as it shows (each fade starts the next), and Robolectric
	 * plays a view animation's frames without moving the clock, so an idle would play that blink
	 * forever. The SD card is mounted (the avatar is kept there).
	 */
	static void hostLikeAPhone() {
		ShadowChoreographer.setPaused(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * As on a device, a screen with text fields opens with the first one focused (Robolectric keeps
	 * the activity's current focus apart from the views' own, so it is handed over here).
	 */
	static void focusFirstField(Activity activity) {
		EditText first = firstField(activity.getWindow().getDecorView());
		first.requestFocus();
		shadowOf(activity).setCurrentFocus(first);
	}

	private static EditText firstField(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = firstField(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a text field (it takes the focus) and types the text. */
	static void type(Activity activity, int id, String text) {
		type(activity, (EditText) activity.findViewById(id), text);
	}

	/** Taps a text field of the activity's window or of a popup over it, and types the text. */
	static void type(Activity activity, EditText field, String text) {
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	/**
	 * Opens the main screen. Its member service is bound as on a device: the service runs in the
	 * app's process and hands its own binder to the main screen's connection.
	 */
	static ActivityController<MainActivity> main(Intent intent) {
		runsInProcess(ChangeMemberService.class);
		runsInProcess(WeightService.class);
		return controller(intent);
	}

	/** A service of the app, running in its process: binding it hands over its own binder. */
	static <S extends Service> S runsInProcess(Class<S> type) {
		Application app = RuntimeEnvironment.getApplication();
		S service = Robolectric.buildService(type).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
				new ComponentName(app, type), service.onBind(new Intent(app, type)));
		return service;
	}

	/** Builds and shows the activity an intent names, keeping its controller. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> controller(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The child screen the parent started for a result: the person works it (use), it closes, and
	 * the parent gets its result and comes back to the front.
	 */
	static void child(ActivityController<? extends Activity> parent, Consumer<Activity> use) {
		ShadowActivity.IntentForResult started = shadowOf(parent.get()).getNextStartedActivityForResult();
		assertNotNull("a child screen started for a result", started);
		forgetStarted(parent.get());
		parent.pause();
		ActivityController<Activity> child = controller(started.intent);
		use.accept(child.get());
		assertTrue(child.get().getClass().getSimpleName() + " closed", child.get().isFinishing());
		shadowOf(parent.get()).receiveResult(started.intent, shadowOf(child.get()).getResultCode(),
				shadowOf(child.get()).getResultIntent());
		parent.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
