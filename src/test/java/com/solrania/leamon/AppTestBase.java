package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.leamon.activity.AddMemberActivity;
import com.solrania.leamon.activity.BindDeviceActivity;
import com.solrania.leamon.activity.DeviceManagerActivity;
import com.solrania.leamon.activity.PersonalInformationActivity;
import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.comment.ImageUtils;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.StartupContent;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.fragment.NoDeviceFragment;
import com.solrania.leamon.fragment.WeightScalesFragment;
import com.solrania.leamon.service.ChangeMemberService;
import com.solrania.leamon.util.BmiRecord;
import com.solrania.leamon.util.JsonMap;
import com.solrania.leamon.util.PopupManager;
import com.solrania.leamon.activity.Level2Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.backend.BackendServer;

/**
 * The phone the app runs on, and a person using it. The backend stand-in answers the app's hosts; the phone
 * is set up as one of the app's time (permissions granted as an install grants them, a mounted sd card, the
 * app's services bound in its own process, frames drawn only as time passes); a person reaches every screen
 * from the app's launcher, signs up and logs in on its screens, and waits as people do: the app's clock moves
 * on while its requests run, for as long as a busy machine needs. TLS stays with the JVM's own providers (as
 * the backend stand-in's https server needs), not Conscrypt.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

	/** How long a wait may take on the wall clock before it fails: long enough for a machine under load. */
	static final long PATIENCE_MILLIS = 180000;

	/** One frame of the display: what a wait moves the app's clock on by at each look. */
	static final int FRAME_MILLIS = 16;

	/** An account made on this phone through the sign-up screens. */
	static final class Account {
		String account;
		String password;
		String name;
		int id;
	}

	/** The main screen of whoever signed in last on this phone (null before the first sign-in). */
	ActivityController<MainActivity> main;

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	@Before
	public void phoneOfTheAppsTime() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		// A process starts with the statics as the app declares them; this JVM keeps them between tests.
		UserProfile.getInstance().reset();
		MyApplication.startupContent = new StartupContent();
		PopupManager.bottomPopup = null;
		ReflectionHelpers.setStaticField(PopupManager.class, "dropdown", null);
		Level2Activity.randomIndex = -1;
		WeightService.gatt = null;
		WeightService.device = null;
		BindDeviceActivity.weightService = null;
		ImageUtils.imageList.clear();
		// Screens here run endless animation chains (the scale screen's blinking hint, spinners), which
		// Robolectric would play without moving the clock: as on a device, frames come only as time passes.
		ShadowChoreographer.setPaused(true);
		// the framework's wall clock shows today's date, as a phone's does (the app mixes it with java.util.Date)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// the avatar, the composer's photos and the crops are kept on the sd card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The app's process ends with the test, as a phone ends it, and its threads with it: this JVM would keep
	 * the scan loops of the scale screen and the bind page running into the next test (a main screen left open
	 * leaves its scan on), where the host's unbinding (Robolectric calls onServiceDisconnected on an unbind)
	 * clears the service they call, or a new binding hands them a service before its initialize() has run,
	 * and they spin on the exception without sleeping, a thread at full load writing stack traces for the
	 * rest of the run. The next start makes its own loop thread.
	 */
	@After
	public void processEnds() throws Exception {
		repliesArrive();
		endScanLoop(WeightScalesFragment.class, "isScanning", "handlerThread", "scanHandler");
		endScanLoop(BindDeviceActivity.class, "scanning", "scanThread", "scanHandler");
		// and the image loader's: a list left flinging (PauseOnScrollListener) would keep it paused for the next test
		ImageLoader.getInstance().destroy();
	}

	/**
	 * A reply still on its way reaches the app of this test: arriving in the next test, it would find this
	 * app's context gone.
	 */
	private static void repliesArrive() throws ReflectiveOperationException {
		long end = System.nanoTime() + PATIENCE_MILLIS * 1000000L;
		do {
			// a request on its way to the server, or a reply read and handed to the app's main looper
			sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (BackendServer.requestsInFlight() > 0 && System.nanoTime() < end);
	}

	private static void endScanLoop(Class<?> owner, String flag, String thread, String handler)
			throws InterruptedException {
		ReflectionHelpers.setStaticField(owner, flag, false);
		HandlerThread loop = ReflectionHelpers.getStaticField(owner, thread);
		if (loop != null) {
			loop.quit();
			// wakes the loop from its sleep, so that it sees the flag now
			loop.interrupt();
			loop.join(PATIENCE_MILLIS);
			ReflectionHelpers.setStaticField(owner, thread, null);
			ReflectionHelpers.setStaticField(owner, handler, null);
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A service of the app, running in its process: binding it hands over its own binder. The main screen's
	 * services come up with it (showMain); the other screens bind the same ones.
	 */
	static <S extends Service> S runsInProcess(Class<S> type) {
		Application app = app();
		S service = Robolectric.buildService(type).create().get();
		Intent intent = new Intent(app, type);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
				service.onBind(intent));
		return service;
	}

	/** The phone has Bluetooth LE, switched on. */
	static void bluetoothOn() {
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
	}

	// ---- time ----

	/** Lets the app's clock move on (its timers, frames and the replies waiting on the main looper). */
	static void passTime(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Waits as a person does: the app's clock moves on a frame at a time (what is already on its way, such as
	 * a broadcast sent, arrives first) while its requests run on their own threads, until the condition
	 * holds. Only a wall-clock bound long enough for a busy machine fails it.
	 */
	static void await(String what, BooleanSupplier condition) {
		long end = System.nanoTime() + PATIENCE_MILLIS * 1000000L;
		passTime(FRAME_MILLIS);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting for " + what + " (last message shown: "
						+ ShadowToast.getTextOfLatestToast() + ")");
			}
			sleep(5);
			passTime(FRAME_MILLIS);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Lets the app's requests and the broadcasts their replies send run out (none for a second of wall
	 * clock): a reply still on its way when a test ends would otherwise land in the next test.
	 */
	static void settle() {
		long end = System.nanoTime() + 30000 * 1000000L;
		int count = -1;
		long quietSince = System.nanoTime();
		while (System.nanoTime() < end) {
			int now = shadowOf(app()).getBroadcastIntents().size();
			if (now != count) {
				count = now;
				quietSince = System.nanoTime();
			} else if (System.nanoTime() - quietSince > 1000 * 1000000L) {
				return;
			}
			passTime(FRAME_MILLIS);
			sleep(10);
		}
	}

	/** How many broadcasts with this action the app has sent so far. */
	static int broadcasts(String action) {
		int count = 0;
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	/** Waits for the app's next broadcast of that action after what the person does (run in between). */
	static void awaitBroadcast(String action, Runnable doing) {
		int before = broadcasts(action);
		doing.run();
		await(action, () -> broadcasts(action) > before);
	}

	// ---- screens ----

	/** Forgets the activities started so far (Robolectric keeps one list for the whole app). */
	static void forgetStarted() {
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// dropped
		}
		while (shadowOf(app()).getNextStartedActivityForResult() != null) {
			// dropped
		}
	}

	/**
	 * The next activity the app started, waiting for it as time passes. One started for a result is listed
	 * twice by the host (with and without the request): both are taken.
	 */
	static Intent started(Activity from) {
		Intent[] found = new Intent[1];
		await("an activity started from " + from.getClass().getSimpleName(), () -> {
			found[0] = shadowOf(from).getNextStartedActivity();
			return found[0] != null;
		});
		ShadowActivity.IntentForResult twin = shadowOf(app()).peekNextStartedActivityForResult();
		if (twin != null && twin.intent.filterEquals(found[0])) {
			shadowOf(app()).getNextStartedActivityForResult();
		}
		return found[0];
	}

	/** The next activity started for a result, waiting for it as time passes (its twin in the plain list taken too). */
	static ShadowActivity.IntentForResult startedForResult(Activity from) {
		ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		await("an activity started for a result from " + from.getClass().getSimpleName(), () -> {
			found[0] = shadowOf(from).getNextStartedActivityForResult();
			return found[0] != null;
		});
		Intent twin = shadowOf(app()).peekNextStartedActivity();
		if (twin != null && twin.filterEquals(found[0].intent)) {
			shadowOf(app()).getNextStartedActivity();
		}
		return found[0];
	}

	/**
	 * Builds and shows the activity an intent names, keeping its controller. As on a device, the first field
	 * that takes the focus has it when the screen opens (Robolectric keeps the activity's focus apart).
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> show(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			passTime(20);
			View focused = controller.get().getWindow().getDecorView().findFocus();
			if (focused != null) {
				shadowOf(controller.get()).setCurrentFocus(focused);
			}
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Shows the activity an intent names. */
	static <T extends Activity> T open(Intent intent) {
		return AppTestBase.<T>show(intent).get();
	}

	/** The next screen the app started from this one, shown. */
	static <T extends Activity> T openNext(Activity from) {
		return open(started(from));
	}

	/**
	 * The intent as the started activity gets it: the system carries it across in a parcel, so its extras
	 * (an object passed as Serializable) arrive as copies, not as the sender's objects.
	 */
	static Intent delivered(Intent sent) {
		Parcel parcel = Parcel.obtain();
		try {
			sent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** What the window manager tells a window when its activity leaves or comes back to the screen. */
	static void appVisibility(Activity activity, boolean visible) {
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
				"dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, visible));
		passTime(20);
	}

	/**
	 * A screen the parent started for a result: the parent leaves the screen while the child shows; the
	 * person works the child (use), it closes, and the parent gets its result and comes back to the front.
	 */
	static <T extends Activity> T child(ActivityController<? extends Activity> parent, Consumer<T> use) {
		return AppTestBase.<T>childShown(parent, shown -> use.accept(shown.get()));
	}

	/** As child, for a use that needs the child's controller (the child leaves the screen and comes back). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T childShown(ActivityController<? extends Activity> parent,
			Consumer<ActivityController<T>> use) {
		ShadowActivity.IntentForResult started = startedForResult(parent.get());
		parent.windowFocusChanged(false).pause().stop();
		appVisibility(parent.get(), false);
		ActivityController<T> shown = (ActivityController<T>) show(started.intent);
		T child = shown.get();
		use.accept(shown);
		assertTrue(child.getClass().getSimpleName() + " closed", child.isFinishing());
		shadowOf(parent.get()).receiveResult(started.intent, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		parent.restart().start().resume();
		appVisibility(parent.get(), true);
		parent.windowFocusChanged(true);
		passTime(20);
		return child;
	}

	/** Taps a view as a finger does: only one shown on the screen and enabled takes the tap. */
	static void tap(View view) {
		assertTrue(view + " shown", shownOnScreen(view));
		assertTrue(view + " enabled", view.isEnabled());
		view.performClick();
	}

	/** Whether the view and all that hold it are visible. */
	static boolean shownOnScreen(View view) {
		for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
			if (((View) at).getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	static <T extends View> T view(Activity activity, int id) {
		T view = activity.findViewById(id);
		assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
		return view;
	}

	static String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** Taps a text field (it takes the focus) and types the text. */
	static void type(Activity activity, int id, String text) {
		type(activity, (EditText) view(activity, id), text);
	}

	/** Taps a text field of the activity's window or of a popup over it, and types the text. */
	static void type(Activity activity, EditText field, String text) {
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
		field.setSelection(field.length());
	}

	/** The content of the popup window shown last (dropdowns, pickers and sheets of the app are PopupWindows). */
	static View latestPopup() {
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertNotNull("no popup shown", popup);
		return popup.getContentView();
	}

	/** Taps the confirming button of the alert dialog shown last. */
	static void confirm() {
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** The texts a person sees on the screen, in view order (hints of empty fields included). */
	static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText();
			if ((shown == null || shown.length() == 0) && text instanceof EditText) {
				shown = text.getHint();
			}
			if (shown != null && shown.toString().trim().length() > 0) {
				texts.add(shown.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The texts shown in a view and its children. */
	static List<String> textsOf(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The list rows (headers and footers left out) as views, bound as the list binds them. */
	static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<>();
		// none while the list is not on the screen yet
		ListAdapter adapter = list == null ? null : list.getAdapter();
		if (adapter == null) {
			return rows;
		}
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	/** The row of the list on the screen that shows the text, if any. */
	static View shownRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (textsOf(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The texts of one view of each row of a list. */
	static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(list)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Taps a row of a list as a finger does (the row counts below the list's headers): the row the list shows
	 * there, or, where the host has not laid the list out (a popup, a dialog), the row as the list binds it.
	 */
	static void tapRow(AbsListView list, int row) {
		int position = (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0) + row;
		View shown = list.getChildAt(position - list.getFirstVisiblePosition());
		View tapped = shown != null ? shown : list.getAdapter().getView(position, null, list);
		list.performItemClick(tapped, position, list.getItemIdAtPosition(position));
	}

	/** A view of a list's header rows (a header is a list row, laid out only when the list lays it out). */
	static View inHeaders(ListView list, int id) {
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			View found = list.getAdapter().getView(i, null, list).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no header view " + id);
	}

	static String headerText(ListView list, int id) {
		return ((TextView) inHeaders(list, id)).getText().toString();
	}

	/** Draws the screen once, as the display does (views that keep what they drew, like the chart, need it). */
	static void draw(Activity screen) {
		View root = screen.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(frame));
	}

	/**
	 * Frames as a device draws them, one each 16 ms (the host draws none): drawing is what runs the views'
	 * own scroll animations (computeScroll), such as a pull list's header settling back.
	 */
	static void frames(Activity activity, int millis) {
		View decor = activity.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		for (int time = 0; time < millis; time += FRAME_MILLIS) {
			passTime(FRAME_MILLIS);
			decor.draw(canvas);
		}
	}

	/** One touch event as the window hands it to a view. */
	static void touch(View view, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger drag on a screen from one height to another, its move reported in steps (a swipe is one). */
	static void drag(Activity screen, float fromY, float toY, int steps) {
		View window = screen.getWindow().getDecorView();
		long start = SystemClock.uptimeMillis();
		touch(window, start, start, MotionEvent.ACTION_DOWN, 160, fromY);
		for (int i = 1; i <= steps; i++) {
			passTime(FRAME_MILLIS);
			touch(window, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 160, fromY + (toY - fromY) * i / steps);
		}
		touch(window, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 160, toY);
	}

	// ---- the app's start, sign-up and login ----

	/** The person taps the app's icon: the launcher starts the manifest's launcher activity, the splash. */
	static Activity launch() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = open(launch);
		assertEquals(StartActivity.class, splash.getClass());
		return splash;
	}

	/** The login screen: the app's start (the splash hands over after 2 s), or the one the last logout opened. */
	LoginActivity loginScreen() {
		return shownLogin().get();
	}

	private ActivityController<LoginActivity> shownLogin() {
		Intent next;
		if (main == null) {
			forgetStarted();
			Activity splash = launch();
			passTime(2000);
			next = started(splash);
		} else {
			next = logOut();
		}
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<LoginActivity> login = show(next);
		focusFirstField(login.get());
		return login;
	}

	/** Whoever is signed in logs out on the "more" tab; returns what the app opens then (the login screen). */
	Intent logOut() {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_more).performClick();
		await("the more page", () -> shown.findViewById(R.id.button_logout) != null);
		forgetStarted();
		tap(shown.findViewById(R.id.button_logout));
		confirm();
		main = null;
		return started(shown);
	}

	/**
	 * As on a device, a screen with text fields opens with the first one focused (Robolectric keeps the
	 * activity's current focus apart from the views' own, so it is handed over here).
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

	/** A new account with this nickname (made unique where asked) and the profile form's defaults. */
	Account signUp(String nickname) {
		return signUp(nickname, profile -> {
		});
	}

	/**
	 * Signs up as a person does (whoever was signed in logs out first): the login screen's "register" link,
	 * the sign-up form, then the profile form, where the person makes the given choices before Save. The
	 * login screen then opens the main screen, which stays open as {@link #main}; the phone takes down the
	 * three screens, which the app has closed.
	 */
	Account signUp(String nickname, Consumer<UserinfoActivity> choices) {
		Account account = new Account();
		account.account = "u" + System.nanoTime() + "@example.com";
		account.password = "secret99";
		account.name = nickname;
		ActivityController<LoginActivity> login = shownLogin();
		tap(login.get().findViewById(R.id.to_register));
		ActivityController<Activity> form = show(started(login.get()));
		type(form.get(), R.id.restiger_email, account.account);
		type(form.get(), R.id.restiger_nickname, account.name);
		type(form.get(), R.id.restiger_password, account.password);
		tap(form.get().findViewById(R.id.restiger));
		ActivityController<UserinfoActivity> profile = show(started(form.get()));
		choices.accept(profile.get());
		tap(profile.get().findViewById(R.id.userinprogresssavebtn));
		await("the profile saved", profile.get()::isFinishing);
		account.id = UserProfile.getInstance().id;
		showMain(started(login.get()));
		takeDown(profile);
		takeDown(form);
		takeDown(login);
		return account;
	}

	/**
	 * Logs in on the login screen (whoever was signed in logs out first); the main screen stays open as
	 * {@link #main}, and the phone takes down the login screen, which the app has closed.
	 */
	MainActivity logIn(Account account) {
		ActivityController<LoginActivity> login = shownLogin();
		type(login.get(), R.id.login_account, account.account);
		type(login.get(), R.id.login_password, account.password);
		tap(login.get().findViewById(R.id.to_login));
		showMain(started(login.get()));
		takeDown(login);
		assertEquals(account.id, UserProfile.getInstance().id);
		return main.get();
	}

	/** Opens the main screen the app started, once its first requests (the weights, the bound scales) are answered. */
	MainActivity showMain(Intent intent) {
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		int weights = broadcasts("com.solrania.action.get_weight");
		int scales = broadcasts("com.solrania.action.get_device_complete");
		// the services the main screen starts and binds come up with it
		runsInProcess(ChangeMemberService.class);
		runsInProcess(WeightService.class);
		main = show(intent);
		await("the main screen's downloads", () -> broadcasts("com.solrania.action.get_weight") > weights
				&& broadcasts("com.solrania.action.get_device_complete") > scales);
		return main.get();
	}

	// ---- the main screen's pages ----

	/** More -> a row of the "more" page; returns the screen it opens. */
	<T extends Activity> ActivityController<T> fromMorePage(int row) {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_more).performClick();
		await("the more page", () -> shown.findViewById(row) != null);
		forgetStarted();
		tap(shown.findViewById(row));
		return show(started(shown));
	}

	/** More -> personal information (the "me" page with the family members). */
	ActivityController<PersonalInformationActivity> mePage() {
		return fromMorePage(R.id.button_personal_info);
	}

	/** More -> my devices. */
	ActivityController<DeviceManagerActivity> devicePage() {
		return fromMorePage(R.id.button_device_manager);
	}

	/** The page the device page shows: the bind page while no scale is bound, else the list of scales. */
	static android.support.v4.app.Fragment devicesShown(ActivityController<DeviceManagerActivity> devices) {
		return devices.get().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The bind page, opened from the device page's bind button (the list's footer once a scale is bound); it scans. */
	static ActivityController<BindDeviceActivity> bindPage(ActivityController<DeviceManagerActivity> devices) {
		await("the device page", () -> devicesShown(devices) != null);
		android.support.v4.app.Fragment page = devicesShown(devices);
		tap(page.getView().findViewById(page instanceof NoDeviceFragment ? R.id.bind_btn : R.id.btn_bind_device));
		ActivityController<BindDeviceActivity> bind = show(started(devices.get()));
		await("the scan", ScaleTestSupport::scanning);
		return bind;
	}

	/** The scale's locked weighing reaches the bind page's scan, and the app binds the scale and announces it. */
	static void bindSeenScale(String serial, float kg) {
		awaitBroadcast("com.solrania.action.refash_device_list",
				() -> ScaleTestSupport.seen(ScaleTestSupport.advert('B', 3, kg, 80, serial)));
	}

	/** Leaves a screen with its back button; the phone then takes it down. */
	static void back(ActivityController<? extends Activity> screen, int backButton) {
		tap(screen.get().findViewById(backButton));
		takeDown(screen);
	}

	/**
	 * The phone takes down a screen the app has closed, and its receivers go with it (the host keeps a closed
	 * screen alive: the sign-up's profile screen would answer a member's save as its own, and the login
	 * screen would open the main screen again).
	 */
	static void takeDown(ActivityController<? extends Activity> screen) {
		assertTrue(screen.get().getClass().getSimpleName() + " closed", screen.get().isFinishing());
		screen.pause().stop().destroy();
	}

	/**
	 * A new scale bound from the device page as a person binds one, standing on it (the bind page keeps that
	 * weighing); the main screen leaves the front while the pages show, and the person then goes back to its
	 * "me" tab.
	 */
	String bindNewScale(float kg) {
		String serial = ScaleTestSupport.newSerial();
		ActivityController<DeviceManagerActivity> devices = devicePage();
		main.pause().stop();
		ActivityController<BindDeviceActivity> bind = bindPage(devices);
		bindSeenScale(serial, kg);
		back(bind, R.id.toolbar_back);
		back(devices, R.id.toolbar_back);
		main.restart().start().resume();
		main.get().findViewById(R.id.tab_me).performClick();
		passTime(100);
		return serial;
	}

	/** Adds a family member with a name (and the add screen's defaults otherwise) on the "me" page. */
	void addMember(ActivityController<PersonalInformationActivity> me, String memberName) {
		addMember(me, memberName, add -> {
		});
	}

	/** Adds a family member with a name and the choices made on the add screen before Save. */
	void addMember(ActivityController<PersonalInformationActivity> me, String memberName,
			Consumer<ActivityController<AddMemberActivity>> choices) {
		tap(me.get().findViewById(R.id.manager_member_btn));
		ActivityController<AddMemberActivity> add = show(started(me.get()));
		tap(add.get().findViewById(R.id.resetNameButton));
		child(add, name -> {
			type(name, R.id.name_edit, memberName);
			tap(name.findViewById(R.id.btn_right));
		});
		choices.accept(add);
		tap(add.get().findViewById(R.id.saveButton));
		await("the member listed", () -> members(me.get()).contains(memberName));
	}

	/** The members the "me" page lists. */
	static List<String> members(PersonalInformationActivity me) {
		return column((ListView) me.findViewById(R.id.manager_memberlist), R.id.follow_nickname);
	}

	/**
	 * Picks a person (0 the user, then the members) in the main screen's title dropdown, on the me tab. A
	 * member shown for the first time has their weights downloaded: a person waits for the screen to show them.
	 */
	void choosePerson(int person) {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_me).performClick();
		passTime(100);
		shown.findViewById(R.id.titlebar_center).performClick();
		passTime(100);
		tapRow((ListView) latestPopup().findViewById(R.id.popup_listview), person);
		passTime(100);
	}

	/** The manual entry of the scale screen (its edit button, then "enter a weight"), open. */
	PopupWindow weightEntry() {
		MainActivity shown = main.get();
		shown.editButton.performClick();
		shown.popupValue.performClick();
		passTime(300);
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Types a weight into the open manual entry and confirms it. */
	void enterWeight(PopupWindow entry, String weight) {
		type(main.get(), (EditText) entry.getContentView().findViewById(R.id.input_panel_input), weight);
		tap(entry.getContentView().findViewById(R.id.input_panel_confirm));
	}

	/** A weight of the person shown entered by hand, once the app has stored it as the day's newest reading and uploaded it. */
	void weighByHand(String weight) {
		String id = shownPersonId();
		int type = MyApplication.currentFriend.friendId == -1 ? 0 : 1;
		float kg = Float.parseFloat(weight);
		int before = readings(id, type, WeightDataHelper.getCurrentDate()).size();
		enterWeight(weightEntry(), weight);
		await("the weighing stored and uploaded", () -> {
			List<Float> today = readings(id, type, WeightDataHelper.getCurrentDate());
			return WeightDataHelper.loadUnsyncedRecords(app(), id).isEmpty() && today.size() > before
					&& today.get(today.size() - 1) == kg;
		});
		assertEquals(before + 1, readings(id, type, WeightDataHelper.getCurrentDate()).size());
	}

	/** The id the app keeps the shown person's weighings under. */
	static String shownPersonId() {
		return String.valueOf(MyApplication.currentFriend.friendId == -1 ? MyApplication.currentFriend.userId
				: MyApplication.currentFriend.friendId);
	}

	/** Taps the main screen's first-run guide away, as a new user does; the pull gestures work from then on. */
	void finishGuide() {
		MainActivity shown = main.get();
		shown.guideLayout.performClick();
		shown.guideLayout.performClick();
		await("the guide to close", () -> shown.guideLayout.getVisibility() == View.GONE);
		passTime(100);
	}

	/** The readings of one day of a member (type 1) or of the user (type 0), as the app stores them. */
	static List<Float> readings(String id, int type, String date) {
		List<Float> values = new ArrayList<>();
		for (Object row : WeightDataHelper.loadRecordsFiltered(app(), id, type, date)) {
			DayWeightRecord day = (DayWeightRecord) row;
			for (Object reading : JsonMap.parseRecordsForUser(day.getDataInfo(), day)) {
				values.add(((BmiRecord) reading).getValue());
			}
		}
		return values;
	}

	/** yyyy-MM-dd of the day the given number of days from today. */
	static String day(int fromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	// ---- another phone ----

	/**
	 * A request to the backend as another phone sends it (another user's, the user's own other phone, or a
	 * reader of what the backend keeps): a form POST to server.example/app2; returns the reply's text.
	 */
	static String backend(String path, Object... namesAndValues) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < namesAndValues.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(namesAndValues[i + 1]), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL("http://server.example/app2/" + path).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new AssertionError(path, e);
		}
	}

	/**
	 * Weighings of the user that another phone of theirs uploaded: days as the backend takes them,
	 * [{"date": "yyyy-MM-dd", "data": [{"value", "bmi", "time"}, ...]}, ...].
	 */
	static void weighedOnAnotherPhone(Account user, String days) {
		assertTrue(backend("wdata/data-up", "uid", user.id, "filedata", days).contains("updata-sucess"));
	}

	/** The readings of a day of the user as the backend keeps them (read as another phone). */
	static List<Float> readingsOnTheBackend(Account user, String date) {
		try {
			List<Float> values = new ArrayList<>();
			JSONArray days = new JSONArray(backend("wdata/data-show", "uid", user.id));
			for (int i = 0; i < days.length(); i++) {
				if (date.equals(days.getJSONObject(i).getString("wdate"))) {
					JSONArray readings = days.getJSONObject(i).getJSONArray("wdata");
					for (int j = 0; j < readings.length(); j++) {
						values.add((float) readings.getJSONObject(j).getDouble("value"));
					}
				}
			}
			return values;
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}
}
