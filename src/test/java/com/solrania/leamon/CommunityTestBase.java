package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrania.leamon.activity.AddFriendActivity;
import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.activity.WaterFallFriendInfoActivity;
import com.solrania.leamon.comment.FileUtil;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.comment.SelectimgSearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The community jobs need several people: each signs up on this phone through the sign-up screens (a
 * unique nickname, so that the people search finds just that one) and they take turns, logging out and in;
 * posts go through the composer, follows through the people search, favourites, praises and comments
 * through a post's page. The community shows in a Chinese locale.
 */
@Config(qualifiers = "zh-rCN")
public abstract class CommunityTestBase extends AppTestBase {

	/** A new person with a unique nickname made of the given name, signed up (and signed in) on this phone. */
	Account person(String name) {
		return signUp(name + (System.nanoTime() / 1000 % 1000000));
	}

	/** Opens an entry of the community's title dropdown (the community tab first). */
	void openCommunityEntry(int entry) {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_community).performClick();
		shown.findViewById(R.id.titlebar_center).performClick();
		PopupWindow dropdown = shadowOf(app()).getLatestPopupWindow();
		assertTrue(dropdown.isShowing());
		tap(dropdown.getContentView().findViewById(entry));
		// the fragment is swapped in with the next frame
		passTime(100);
	}

	/** The community's home page (start-up content shown: its category cards). */
	MainActivity home() {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_community).performClick();
		passTime(100);
		await("the start-up content", () -> ((android.view.ViewGroup) view(shown, R.id.cardContainer)).getChildCount() > 0);
		return shown;
	}

	// ---- the composer ----

	/** The composer, from the camera button of "my posts". */
	ActivityController<PublishedActivity> composer() {
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		tap(view(main.get(), R.id.btn_photo));
		ActivityController<PublishedActivity> composer = show(started(main.get()));
		focusFirstField(composer.get());
		return composer;
	}

	/** A post of the signed-in person with one photo, written in the composer and published. */
	void publish(String text) throws IOException {
		publish(text, -1, 1);
	}

	/** A post written in the composer: its text, a category (a row of its category list, or none) and photos. */
	void publish(String text, int categoryRow, int photos) throws IOException {
		PublishedActivity composer = composer().get();
		type(composer, view(composer, R.id.editTextContent), text);
		for (int i = 0; i < photos; i++) {
			addPhoto(composer, Color.rgb(200, 120, 40 * i));
		}
		if (categoryRow >= 0) {
			tapAboveKeyboard(composer, R.id.button_category);
			tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_topic), categoryRow);
		}
		sendPost(composer);
	}

	/**
	 * Taps a button of the composer's topic and category bar, which shows above the soft keyboard while the
	 * person types; the host draws no keyboard (the bar stays hidden), so the tap reaches the button as it
	 * does on a device with the keyboard open.
	 */
	static void tapAboveKeyboard(PublishedActivity composer, int button) {
		assertTrue(view(composer, button).isEnabled());
		view(composer, button).performClick();
	}

	/** The composer's publish button, once the post is sent (the composer closes). */
	static void sendPost(PublishedActivity composer) {
		int sent = broadcasts("com.solrania.action.send_message_finish");
		tap(view(composer, R.id.publish_post));
		await("the post sent", () -> broadcasts("com.solrania.action.send_message_finish") > sent);
		List<Intent> all = shadowOf(app()).getBroadcastIntents();
		for (int i = all.size() - 1; i >= 0; i--) {
			if ("com.solrania.action.send_message_finish".equals(all.get(i).getAction())) {
				assertEquals("publish refused", 0, all.get(i).getIntExtra("fa", -1));
				break;
			}
		}
		await("the composer closed", composer::isFinishing);
	}

	static GridView grid(PublishedActivity composer) {
		return view(composer, R.id.gridView_pic);
	}

	/** The grid cell of a position, as the composer's adapter makes it. */
	static View cell(PublishedActivity composer, int position) {
		GridView grid = grid(composer);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** The text of a row of a list of the app's simple rows (categories, topics). */
	static String rowText(ListView list, int position) {
		return String.valueOf(((Map<?, ?>) list.getAdapter().getItem(position)).get("text"));
	}

	/** Add cell, "album", a gallery pick, then the crop writes its square picture where the composer asked. */
	static void addPhoto(PublishedActivity composer, int color) throws IOException {
		int before = composer.thumbnails.size();
		Uri output = pickFromGallery(composer);
		Intent crop = cropRequest(composer);
		writeJpeg(onDevice(output), 900, color);
		shadowOf(composer).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));
		assertEquals(before + 1, composer.thumbnails.size());
	}

	private static Intent pendingCrop;

	/** Taps the add cell and "album", and answers the system picker with a picture of the media store. */
	static Uri pickFromGallery(PublishedActivity composer) {
		GridView grid = grid(composer);
		tapRow(grid, grid.getAdapter().getCount() - 1);
		tap(latestPopup().findViewById(R.id.item_popupwindows_Photo));
		ShadowActivity.IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "31");
		shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		ShadowActivity.IntentForResult crop = shadowOf(composer).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		assertEquals(900, crop.intent.getIntExtra("outputX", 0));
		pendingCrop = crop.intent;
		return crop.intent.getParcelableExtra("output");
	}

	static Intent cropRequest(PublishedActivity composer) {
		assertTrue(pendingCrop != null);
		Intent crop = pendingCrop;
		pendingCrop = null;
		return crop;
	}

	/**
	 * Where a file:///sdcard/formats/... uri lands on this device: /sdcard is the external storage as the app's
	 * process found it at its start (FileUtil.cropDir; the host gives every test a storage folder of its own,
	 * while the app's statics keep the first one).
	 */
	static File onDevice(Uri uri) {
		String path = uri.getPath();
		assertTrue(path, path.startsWith("/sdcard/formats/"));
		return new File(FileUtil.cropDir, path.substring("/sdcard/formats/".length()));
	}

	static void writeJpeg(File file, int size, int color) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	// ---- people ----

	/** The people search ("add friends" in the title bar of "my posts"). */
	AddFriendActivity addFriendScreen() {
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		tap(main.get().findViewById(R.id.titlebar_relation));
		Intent next = started(main.get());
		assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
		AddFriendActivity screen = open(next);
		// it shows the people it recommends first: a search sent before they come would be joined by them
		ListView list = screen.findViewById(R.id.friendListView);
		await("recommended people", () -> rows(list).size() > 0);
		return screen;
	}

	/** Types a name into the people search and sends it from the keyboard. */
	static void search(AddFriendActivity screen, String text) {
		TextView search = screen.findViewById(R.id.membersearch);
		type(screen, R.id.membersearch, text);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** The row of the people search that shows the person, once the search has found them. */
	static View foundRow(AddFriendActivity screen, Account other) {
		ListView list = screen.findViewById(R.id.friendListView);
		search(screen, other.name);
		await("the search result", () -> column(list, R.id.nickname).equals(List.of(other.name)));
		return rows(list).get(0);
	}

	/** The signed-in person follows another, found in the people search. */
	void follow(Account other) {
		AddFriendActivity screen = addFriendScreen();
		ListView list = screen.findViewById(R.id.friendListView);
		tap(foundRow(screen, other).findViewById(R.id.agree));
		await("the follow", () -> rows(list).get(0).findViewById(R.id.dismiss).getVisibility() == View.VISIBLE);
	}

	/** Another person's page, opened from the people search. */
	WaterFallFriendInfoActivity pageOf(Account other) {
		return pageShown(other).get();
	}

	/** Another person's page, opened from the people search, as the screen the phone can take down. */
	ActivityController<WaterFallFriendInfoActivity> pageShown(Account other) {
		AddFriendActivity screen = addFriendScreen();
		ListView list = screen.findViewById(R.id.friendListView);
		foundRow(screen, other);
		tapRow(list, 0);
		return show(started(screen));
	}

	/** A post of another person's page (the newest first), opened from it, loaded. */
	static ArticleDetailActivity postOn(WaterFallFriendInfoActivity page, int row) {
		ListView posts = page.findViewById(R.id.article_list);
		await("the person's posts", () -> rows(posts).size() > row);
		rows(posts).get(row).performClick();
		return postPage(page);
	}

	/** The post page a list started (its post passed across in a parcel, as the system does), loaded. */
	static ArticleDetailActivity postPage(Activity from) {
		ArticleDetailActivity detail = open(delivered(started(from)));
		await("the post page", () -> view(detail, R.id.repost_view).getVisibility() == View.VISIBLE);
		return detail;
	}

	// ---- a post's page ----

	/** The rows of the post page's menu (the button at the top right opens it). */
	static List<String> menu(ArticleDetailActivity detail) {
		await("the menu button", () -> view(detail, R.id.repost_view).getVisibility() == View.VISIBLE);
		tap(view(detail, R.id.repost_view));
		return column((ListView) latestPopup().findViewById(R.id.menu_list), R.id.tv_menuitem);
	}

	static void tapMenu(ArticleDetailActivity detail, String item) {
		int position = menu(detail).indexOf(item);
		assertTrue(item + " not in the menu", position >= 0);
		tapRow((ListView) latestPopup().findViewById(R.id.menu_list), position);
	}

	/** The comments the post page shows, as their rows read. */
	static List<String> comments(ArticleDetailActivity detail) {
		return commentTexts(view(detail, R.id.comment_list));
	}

	static List<String> commentTexts(ListView list) {
		List<String> texts = new ArrayList<String>();
		if (list.getAdapter() == null) {
			return texts; // the post itself has not come yet
		}
		return column(list, R.id.reply_content);
	}

	/** A comment written on the post page and sent, once the page shows it. */
	static void comment(ArticleDetailActivity detail, String text) {
		int before = Integer.parseInt(text(detail, R.id.comment_count_text).replaceAll("\\D", ""));
		type(detail, view(detail, R.id.comment_input), text);
		tap(view(detail, R.id.send_button));
		await("comment " + text, () -> text(detail, R.id.comment_count_text).equals("评论（" + (before + 1) + "）")
				&& comments(detail).contains(text));
	}

	// ---- post lists ----

	/** The list of a topic, found with the home page's search. */
	ArticleListActivity topicList(String topic) {
		MainActivity shown = home();
		tap(view(shown, R.id.search));
		SelectimgSearchActivity search = openNext(shown);
		ListView results = view(search, R.id.topic_results);
		await("hot topics", () -> results.getAdapter().getCount() > 0);
		type(search, view(search, R.id.editTextSearchtopic), topic);
		await("the topic found", () -> results.getAdapter().getCount() == 1 && topic.equals(rowText(results, 0)));
		int loads = broadcasts("com.solrania.action.get_all_article");
		tapRow(results, 0);
		ArticleListActivity list = openNext(search);
		await("the topic's posts", () -> broadcasts("com.solrania.action.get_all_article") > loads);
		passTime(200);
		return list;
	}

	/** The home page's "newest" list: every post, the newest first. */
	ArticleListActivity newest() {
		MainActivity shown = home();
		int loads = broadcasts("com.solrania.action.get_all_article");
		tap(view(shown, R.id.btnLatest));
		ArticleListActivity list = openNext(shown);
		await("the newest posts", () -> broadcasts("com.solrania.action.get_all_article") > loads);
		passTime(200);
		return list;
	}

	/** A post of a post list (the newest first), opened from it. */
	static ArticleDetailActivity postIn(ArticleListActivity list, int index) {
		ListView rows = view(list, R.id.dynamic_list);
		await("the post in the list", () -> postCount(rows) > index);
		((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(index, null, rows).performClick();
		return postPage(list);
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

	/** The height the "load more" footer of a post list takes when scrolled into view. */
	static int footerHeight(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return footer.getMeasuredHeight();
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
			frames(activity, FRAME_MILLIS);
		}
		touch(list, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, at);
		frames(activity, 100);
	}

	/**
	 * A finger drags a list down and lets go once the list shows its top pulled down by a quarter of its height
	 * (the list's "refresh" gesture).
	 */
	static void pullDownAtTheTop(Activity activity, ListView list) {
		frames(activity, 500);
		float x = list.getWidth() / 2f;
		float at = 10;
		long start = SystemClock.uptimeMillis();
		touch(list, start, start, MotionEvent.ACTION_DOWN, x, at);
		for (int i = 0; i < 60 && !pulledDown(list); i++) {
			at += 40;
			touch(list, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at);
			frames(activity, FRAME_MILLIS);
		}
		touch(list, start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, at);
		frames(activity, 500);
	}

	private static boolean pulledDown(ListView list) {
		return list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0
				&& list.getChildAt(0).getHeight() > list.getHeight() / 4;
	}

	// ---- what the backend keeps, read as another phone ----

	/** The posts of an author, newest first, as the backend lists them. */
	static JSONArray postsOf(Account author) {
		try {
			return new JSONObject(backend("publish/info-mine", "uid", author.id, "huid", author.id)).getJSONArray("info");
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** The community's categories as the backend hands them to the app: {category_id, category_name}, in order. */
	static List<JSONObject> categories() {
		try {
			JSONArray all = new JSONObject(backend("active/info")).getJSONArray("cinfo");
			List<JSONObject> list = new ArrayList<>();
			for (int i = 0; i < all.length(); i++) {
				list.add(all.getJSONObject(i));
			}
			return list;
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** The id of a topic, as the backend's topic search answers it. */
	static int topicId(String name) {
		try {
			JSONArray found = new JSONArray(backend("topic/topic-search", "topic_key", name));
			for (int i = 0; i < found.length(); i++) {
				if (found.getJSONObject(i).getString("topic_name").equals(name)) {
					return found.getJSONObject(i).getInt("topic_id");
				}
			}
			throw new AssertionError("no topic " + name);
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}
}
