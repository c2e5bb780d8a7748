package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.TimeRange;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.service.ChangeMemberService;
import com.solrania.leamon.task.PublishPostTask;
import com.solrania.leamon.util.PopupManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The community jobs need several people: each registers through the app's account code and signs in on
 * its login screen; posts go through the app's own publish task. The community shows in a Chinese locale.
 */
@Config(qualifiers = "zh-rCN")
public abstract class CommunityTestBase extends AppTestBase {

	/** One person with an account on the backend. */
	static final class Member {
		String account;
		String password;
		String name;
		int id;
	}

	Context app;

	@Before
	public void community() {
		app = RuntimeEnvironment.getApplication();
		UserProfile.getInstance().reset();
		// the scale screen's hint blinks for as long as it shows; as on a device, frames come only as time passes
		ShadowChoreographer.setPaused(true);
		// a device's process starts with empty statics and a mounted sd card
		MyApplication.userCache = new TimeRange();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the host binds services to nothing by itself: the main screen's services answer, as on a device
		bindable(ChangeMemberService.class);
		bindable(WeightService.class);
	}

	private void bindable(Class<? extends Service> type) {
		Service service = Robolectric.buildService(type).create().get();
		Intent intent = new Intent(app, type);
		shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(
				intent, new ComponentName(app, type), service.onBind(intent));
	}

	/** Waits as a person does: time passes (the app's timers and frames with it) while replies come in. */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			passTime(16);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The next activity the app started from this one, waiting for it as time passes. */
	static Intent started(Activity from) {
		Intent[] found = new Intent[1];
		await("an activity started from " + from.getClass().getSimpleName(), () -> {
			found[0] = shadowOf(from).getNextStartedActivity();
			return found[0] != null;
		});
		return found[0];
	}

	/** Registers a new account with the given display name (made unique) as the sign-up screens do. */
	Member register(String name) {
		Member member = new Member();
		long unique = System.nanoTime();
		member.account = "u" + unique + "@example.com";
		// the login screen takes passwords of 6 to 16 characters
		member.password = String.format("pw%06d", unique % 1000000);
		member.name = name + (unique / 1000 % 1000000);
		UserProfile user = UserProfile.getInstance();
		user.reset();
		user.name = member.account;
		user.nickname = member.password;
		user.email = member.name;
		boolean[] done = new boolean[2];
		RequestManager.requestProgress(app, new ExtendedPanelCallback() {
			@Override public void onSaveSuccess() { done[0] = true; }
			@Override public void onSaveFailure() { done[1] = true; }
			@Override public void onOperationFailed(String message) { done[1] = true; }
			@Override public void onLoginChecked(boolean success) { }
			@Override public void onLoginStart() { }
			@Override public void onComplete() { }
			@Override public void onSyncSuccess() { }
			@Override public void onCancelled() { }
			@Override public void onUploadStart() { }
			@Override public void onRequestFailed() { }
			@Override public void onBindProgress() { }
			@Override public void onTimeout() { }
			@Override public void onIdle() { }
		});
		await("registration of " + member.name, () -> done[0] || done[1]);
		assertTrue("registration refused", done[0]);
		member.id = user.id;
		user.reset();
		return member;
	}

	/** The main screen of whoever signed in last. */
	private MainActivity signedIn;

	/**
	 * Signs in on the login screen and opens the main screen it hands over to. Whoever was signed in
	 * before signs out first, on the "more" tab, as a person changing accounts does.
	 */
	MainActivity login(Member member) {
		Activity login;
		if (signedIn == null) {
			UserProfile.getInstance().reset();
			login = open(new Intent(app, LoginActivity.class));
		} else {
			signedIn.findViewById(R.id.tab_more).performClick();
			passTime(100);
			signedIn.findViewById(R.id.button_logout).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			login = open(started(signedIn));
		}
		EditText account = login.findViewById(R.id.login_account);
		EditText password = login.findViewById(R.id.login_password);
		account.setText(member.account);
		password.setText(member.password);
		account.requestFocus();
		// the host keeps no focus of its own: the field typed in last has it, as on a device
		shadowOf(login).setCurrentFocus(password);
		login.findViewById(R.id.to_login).performClick();
		Intent next = started(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(member.id, UserProfile.getInstance().id);
		signedIn = open(next);
		return signedIn;
	}

	/** Opens an entry of the community's title dropdown (the community tab first). */
	void openCommunityEntry(MainActivity main, int entry) {
		main.findViewById(R.id.tab_community).performClick();
		main.findViewById(R.id.titlebar_center).performClick();
		PopupWindow dropdown = PopupManager.getDropdown(main);
		assertTrue(dropdown.isShowing());
		dropdown.getContentView().findViewById(entry).performClick();
		// the fragment is swapped in with the next frame
		passTime(100);
	}

	/** Publishes a post of the signed-in user with one photo, through the app's publish task. */
	void publish(String text) throws Exception {
		PublishedActivity screen = Robolectric.buildActivity(PublishedActivity.class).setup().get();
		File photo = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		new PublishPostTask(screen, text, new ArrayList<>(Collections.singletonList(photo.getPath())), "0", "")
				.execute();
		await("the post to be sent", screen::isFinishing);
	}

	/** The article ids of an author's posts, newest first, as the app's profile page requests them. */
	List<Integer> postsOf(Member author) throws Exception {
		String[] json = new String[1];
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				json[0] = intent.getBundleExtra("bundle").getString("json");
			}
		};
		app.registerReceiver(receiver, new IntentFilter("com.solrania.action.get_my_friend_article"));
		ArticleManager.requestArticles(app, 0, 0, UserProfile.getInstance().id, author.id);
		await("the posts of " + author.name, () -> json[0] != null);
		app.unregisterReceiver(receiver);
		List<Integer> ids = new ArrayList<>();
		JSONArray info = new JSONObject(json[0]).getJSONArray("info");
		for (int i = 0; i < info.length(); i++) {
			ids.add(info.getJSONObject(i).getInt("article_id"));
		}
		return ids;
	}

	/** The signed-in user follows (or stops following) another, through the app's follow request. */
	void follow(Member other, boolean on) {
		boolean[] done = new boolean[1];
		ArticleManager.setFollow(app, other.id, on, 0, (isFollow, position) -> done[0] = true);
		await("the follow of " + other.name, () -> done[0]);
	}

	/** The signed-in user keeps a post among the favourites, through the app's request. */
	void storeFavourite(int articleId) {
		ExerciseRecord post = new ExerciseRecord();
		post.id = articleId;
		boolean[] done = new boolean[1];
		ArticleManager.storeArticle(app, post, new ValueCallback() {
			@Override public void onRemoved(int value) { }
			@Override public void onUpdated() { done[0] = true; }
		});
		await("the favourite", () -> done[0]);
	}

	/** The signed-in author deletes a post, through the app's request. */
	void deletePost(int articleId) {
		ExerciseRecord post = new ExerciseRecord();
		post.id = articleId;
		ShadowToast.reset();
		ArticleManager.removeArticle(app, post);
		await("the deletion", () -> "删除帖子成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps a row of a list (the index counts the rows below the list's headers). */
	static void tapRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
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
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}
}
