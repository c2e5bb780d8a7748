package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.entity.TimeRange;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.service.ChangeMemberService;
import com.solrania.leamon.task.PublishPostTask;
import com.solrania.leamon.util.PopupManager;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Shared steps of the community tests: accounts made through the app's own registration request, the
 * start-up content sync MyApplication runs, and a device with mounted storage (the composer wants an sd card).
 */
@Config(qualifiers = "zh-rCN")
public abstract class CommunityTestSupport extends AppTestBase {

	/** An account of the backend stand-in, as registration left it. */
	static final class Account {
		int id;
		String account;
		String password;
		String name;
	}

	@Before
	public void freshDevice() {
		// The process of a device starts with empty statics; this JVM keeps them between tests.
		MyApplication.userCache = new TimeRange();
		PopupManager.bottomPopup = null;
		ReflectionHelpers.setStaticField(PopupManager.class, "dropdown", null);
		UserProfile.getInstance().reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the scale screen's hint blinks as long as it shows: frames come only as time passes, as on a device
		ShadowChoreographer.setPaused(true);
		// bindService hands out the binder the service's onBind returns, as the system does
		serveBinding(ChangeMemberService.class);
		serveBinding(WeightService.class);
	}

	private static void serveBinding(Class<? extends Service> type) {
		Service service = Robolectric.buildService(type).create().get();
		Intent intent = new Intent(app(), type);
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
				intent.getComponent(), service.onBind(intent));
	}

	/**
	 * Waits as a person does: the app's clock moves on (some replies reach the screen only as time passes),
	 * while background requests run.
	 */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (last message shown: "
						+ ShadowToast.getTextOfLatestToast() + ")");
			}
			passTime(50);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The broadcast of that action the app sends from now on, once it is sent (run the request in between). */
	static Intent nextBroadcast(String action, Runnable request) {
		int before = shadowOf(app()).getBroadcastIntents().size();
		request.run();
		Intent[] found = new Intent[1];
		await(action, () -> {
			List<Intent> sent = shadowOf(app()).getBroadcastIntents();
			for (int i = before; i < sent.size(); i++) {
				if (action.equals(sent.get(i).getAction())) {
					found[0] = sent.get(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The posts of an author as the backend lists them, read with the app's own request (info-mine). */
	static JSONArray postsOf(int author) {
		Intent reply = nextBroadcast("com.solrania.action.get_my_article",
				() -> ArticleManager.submitArticleRequest(app(), 0, 0, author, author));
		try {
			return new JSONObject(reply.getBundleExtra("bundle").getString("json")).getJSONArray("info");
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	private static PublishedActivity postingScreen;

	/**
	 * A post of the signed-in user with photos, sent by the app's own publish task (what the composer's
	 * publish button runs), tags taken from the text as the composer takes them.
	 */
	static void post(String text, int category) throws IOException {
		post(text, category, 1);
	}

	static void post(String text, int category, int photoCount) throws IOException {
		if (postingScreen == null || postingScreen.getApplication() != app()) {
			postingScreen = Robolectric.buildActivity(PublishedActivity.class).setup().get();
		}
		List<String> photos = new ArrayList<String>();
		for (int i = 0; i < photoCount; i++) {
			File photo = new File(app().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
			Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb(200, 120, 40 * i));
			try (FileOutputStream out = new FileOutputStream(photo)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			photos.add(photo.getPath());
		}
		PublishPostTask task = new PublishPostTask(postingScreen, text, photos, String.valueOf(category),
				ViewUtil.extractHashtags(text));
		Intent done = nextBroadcast("com.solrania.action.send_message_finish", () -> task.execute());
		assertEquals("publish refused", 0, done.getIntExtra("fa", -1));
	}

	/** The posts a post list holds (its header and footer rows aside). */
	static int postCount(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The text of a post as its row shows it. */
	static String postText(ListView list, int index) {
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, null, list);
		return ((TextView) row.findViewById(R.id.content_text)).getText().toString();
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
		for (int time = 0; time < millis; time += 16) {
			passTime(16);
			decor.draw(canvas);
		}
	}

	/** A finger drags a list up to its end, on past it, and lets go (the list's "load more" gesture). */
	static void pullUpAtTheEnd(Activity activity, ListView list) {
		frames(activity, 500);
		float x = list.getWidth() / 2f;
		float y = list.getHeight() - 10;
		long start = SystemClock.uptimeMillis();
		touch(list, start, start, MotionEvent.ACTION_DOWN, x, y);
		float at = y;
		for (int i = 1; i <= 300; i++) {
			if (list.getLastVisiblePosition() == list.getCount() - 1 && y - at >= 240) {
				break;
			}
			if (at - 40 < 10) {
				// the finger lifts and starts again at the bottom
				touch(list, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, at);
				frames(activity, 500);
				start = SystemClock.uptimeMillis();
				at = y;
				touch(list, start, start, MotionEvent.ACTION_DOWN, x, at);
				continue;
			}
			at -= 40;
			touch(list, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at);
			frames(activity, 16);
		}
		touch(list, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, at);
		frames(activity, 100);
	}

	private static void touch(View view, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a new account with the app's registration request (uid, then the profile save). */
	static Account register(String name) {
		UserProfile user = UserProfile.getInstance();
		user.reset();
		user.name = name.toLowerCase() + System.nanoTime() + "@example.com";
		user.nickname = "secret123";
		user.email = name;
		int[] result = new int[1];
		RequestManager.requestProgress(app(), new Registration(result));
		await("registration of " + name, () -> result[0] != 0);
		if (result[0] != 1) {
			throw new AssertionError("registration refused");
		}
		Account account = new Account();
		account.id = user.id;
		account.account = user.name;
		account.password = user.nickname;
		account.name = name;
		return account;
	}

	/** Signs the account in the way a finished login leaves the app: the profile singleton and its saved row. */
	static void signIn(Account account) {
		UserProfile user = UserProfile.getInstance();
		user.reset();
		user.id = account.id;
		user.name = account.account;
		user.nickname = account.password;
		user.email = account.name;
		RequestManager.clearSession(app());
		RequestManager.initialize(app());
	}

	/** Waits for the start-up sync (active/check-last-time, then active/info) to fill the community content. */
	static void waitForStartupContent() {
		await("start-up content", () -> MyApplication.userCache.segments.size() > 0
				&& MyApplication.userCache.marks.size() > 0 && MyApplication.userCache.points.size() > 0);
	}

	static <T extends View> T view(Activity activity, int id) {
		T view = activity.findViewById(id);
		assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
		return view;
	}

	/** Taps a text field (it takes the focus; the host keeps the activity's focus apart) and types the text. */
	static void type(Activity activity, EditText field, String text) {
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
		field.setSelection(field.length());
	}

	/** The content of the popup window shown last (dropdowns and sheets of the app are PopupWindows). */
	static View latestPopup() {
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertNotNull("no popup shown", popup);
		return popup.getContentView();
	}

	/** Lays a list out tall enough to hold its rows (the host draws no frames of a popup or dialog). */
	static void layOut(AbsListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, 8000);
	}

	/** Taps a list row as a finger would (the row view is laid out first, so it exists). */
	static void tapRow(AbsListView list, int position) {
		layOut(list);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** What the window manager tells a window when its activity leaves or comes back to the screen. */
	static void appVisibility(Activity activity, boolean visible) {
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
				"dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, visible));
		passTime(20);
	}

	/**
	 * The intent as the started activity gets it: the system carries it across in a parcel, so its
	 * extras (a post passed as Serializable) arrive as copies, not as the sender's objects.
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

	/** Builds and shows the activity an intent names, keeping its controller (for focus and lifecycle). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> show(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			passTime(20);
			// as on a device, the first field that takes focus in touch mode has it when the screen opens
			View decor = controller.get().getWindow().getDecorView();
			View focused = decor.findFocus();
			if (focused != null) {
				shadowOf(controller.get()).setCurrentFocus(focused);
			}
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A screen started for a result: the parent's window loses the focus while the child shows; the child is
	 * worked and closes; the parent gets its result and comes back to the front with the focus.
	 */
	static <T extends Activity> T child(ActivityController<? extends Activity> parent, Class<T> type,
			Consumer<T> use) {
		ShadowActivity.IntentForResult started = shadowOf(parent.get()).getNextStartedActivityForResult();
		assertNotNull("a screen started for a result", started);
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		parent.windowFocusChanged(false).pause().stop();
		appVisibility(parent.get(), false);
		T child = open(started.intent);
		use.accept(child);
		assertTrue(type.getSimpleName() + " closed", child.isFinishing());
		shadowOf(parent.get()).receiveResult(started.intent, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		parent.restart().start().resume();
		appVisibility(parent.get(), true);
		parent.windowFocusChanged(true);
		passTime(20);
		return child;
	}

	private static final class Registration implements ExtendedPanelCallback {
		private final int[] result;

		Registration(int[] result) {
			this.result = result;
		}

		@Override
		public void onSaveSuccess() {
			result[0] = 1;
		}

		@Override
		public void onSaveFailure() {
			result[0] = -1;
		}

		@Override
		public void onOperationFailed(String message) {
		}

		@Override
		public void onLoginChecked(boolean success) {
		}

		@Override
		public void onLoginStart() {
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onSyncSuccess() {
		}

		@Override
		public void onCancelled() {
		}

		@Override
		public void onUploadStart() {
		}

		@Override
		public void onRequestFailed() {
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
	}
}
