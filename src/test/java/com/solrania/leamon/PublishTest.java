package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.comment.FileUtil;
import com.solrania.leamon.comment.PhotoActivity;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.comment.SelectimgSearchActivity;
import com.solrania.leamon.d.content.ContentFacade;
import com.solrania.leamon.entity.ActiveItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** Writing a post: text, photos from the gallery through the crop, a category and a #topic#, then publish. */
public class PublishTest extends CommunityTestSupport {

	@Test
	public void publishPostWithPhotoCategoryAndTopic() throws Exception {
		Account me = register("Writer");
		signIn(me);
		waitForStartupContent();
		MainActivity main = open(new Intent(app(), MainActivity.class));

		// community tab, then the title's dropdown: "my posts" shows the camera button
		view(main, R.id.tab_community).performClick();
		view(main, R.id.titlebar_center).performClick();
		latestPopup().findViewById(R.id.dropdown_tab_publishedlist).performClick();
		view(main, R.id.btn_photo).performClick();
		ActivityController<PublishedActivity> screen = show(nextStarted(main));
		PublishedActivity composer = screen.get();

		EditText text = view(composer, R.id.editTextContent);
		type(composer, text, "Morning run by the lake ");
		addPhoto(composer, Color.BLUE);
		assertEquals(2, grid(composer).getAdapter().getCount()); // the photo and the add cell

		view(composer, R.id.button_category).performClick();
		ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.listview_topic);
		ActiveItem category = (ActiveItem) ContentFacade.listCategories(app()).get(1);
		assertEquals(category.name, rowText(categories, 1));
		tapRow(categories, 1);
		assertEquals(category.name, ((TextView) view(composer, R.id.button_category)).getText().toString());

		// a new topic: the search finds none and offers the typed word as a topic
		String topic = "lake" + System.nanoTime();
		view(composer, R.id.button_topic).performClick();
		child(screen, SelectimgSearchActivity.class, search -> {
			ListView results = view(search, R.id.topic_results);
			await("hot topics", () -> results.getAdapter().getCount() > 0);
			type(search, view(search, R.id.editTextSearchtopic), topic);
			await("the new-topic row", () -> rowText(results, 0).endsWith("#" + topic + "#"));
			tapRow(results, 0);
		});
		await("topic in the text", () -> text.getText().toString().equals("Morning run by the lake #" + topic + "#"));

		view(composer, R.id.publish_post).performClick();
		await("composer closed", composer::isFinishing);

		JSONArray posts = postsOf(me.id);
		assertEquals(1, posts.length());
		JSONObject post = posts.getJSONObject(0);
		assertEquals("Morning run by the lake #" + topic + "#", post.getString("content"));
		assertEquals(category.type, post.getInt("category"));
		assertEquals(1, post.getJSONArray("img_data").length());
	}

	@Test
	public void publishingNeedsAPhotoAndFillsEmptyText() throws Exception {
		Account me = register("Quiet");
		signIn(me);
		PublishedActivity composer = (PublishedActivity) show(new Intent(app(), PublishedActivity.class)).get();
		shadowOf(composer).setCurrentFocus(view(composer, R.id.editTextContent));

		view(composer, R.id.publish_post).performClick();
		passTime(500);
		assertEquals("至少需要一张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(composer.isFinishing());

		addPhoto(composer, Color.GREEN);
		view(composer, R.id.publish_post).performClick();
		await("composer closed", composer::isFinishing);
		JSONArray posts = postsOf(me.id);
		assertEquals(1, posts.length());
		assertEquals("这家伙很懒，什么都没留下", posts.getJSONObject(0).getString("content"));
		assertEquals(0, posts.getJSONObject(0).getInt("category"));
	}

	/** A cancelled crop adds nothing and a deleted photo is not sent: the composer's photo lists stay in step. */
	@Test
	public void cancelledCropAndDeletedPhotoAreNotSent() throws Exception {
		Account me = register("Picky");
		signIn(me);
		PublishedActivity composer = (PublishedActivity) show(new Intent(app(), PublishedActivity.class)).get();
		type(composer, view(composer, R.id.editTextContent), "only the second one");

		addPhoto(composer, Color.RED);
		Uri output = pickFromGallery(composer);
		shadowOf(composer).receiveResult(cropRequest(composer), Activity.RESULT_CANCELED, null);
		assertFalse(onDevice(output).exists());
		assertEquals(2, grid(composer).getAdapter().getCount());
		addPhoto(composer, Color.GREEN);
		assertEquals(3, grid(composer).getAdapter().getCount());
		// the cancelled crop takes no place: six photos still fit
		for (int i = 0; i < 4; i++) {
			addPhoto(composer, Color.rgb(40 * i, 100, 200));
		}
		assertEquals(6, grid(composer).getAdapter().getCount());

		cell(composer, 0).findViewById(R.id.item_grida_bt).performClick();
		assertEquals(6, grid(composer).getAdapter().getCount());

		view(composer, R.id.publish_post).performClick();
		await("composer closed", composer::isFinishing);
		JSONArray posts = postsOf(me.id);
		assertEquals(5, posts.getJSONObject(0).getJSONArray("img_data").length());
	}

	/** Six photos at most: the add cell goes away, and the last cell opens the photo instead of the picker. */
	@Test
	public void sixPhotosAtMost() throws Exception {
		signIn(register("Many"));
		PublishedActivity composer = (PublishedActivity) show(new Intent(app(), PublishedActivity.class)).get();
		shadowOf(composer).setCurrentFocus(view(composer, R.id.editTextContent));
		for (int i = 0; i < 6; i++) {
			addPhoto(composer, Color.rgb(40 * i, 100, 200));
		}
		GridView grid = grid(composer);
		assertEquals(6, grid.getAdapter().getCount());
		tapRow(grid, 5);
		Intent opened = shadowOf(composer).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(5, opened.getIntExtra("ID", -1));
	}

	/**
	 * Opened from a category list the composer starts in that category ("不分类" takes it back); opened from
	 * a topic list it starts with the topic as its text, in the #name# form of a post's topics.
	 */
	@Test
	public void composerTakesCategoryOrTopicOfTheList() throws Exception {
		Account me = register("Lister");
		signIn(me);
		waitForStartupContent();
		ActiveItem category = (ActiveItem) ContentFacade.listCategories(app()).get(2);
		ArticleListActivity list = open(new Intent(app(), ArticleListActivity.class)
				.putExtra("active_type_category_or_topic", 1).putExtra("active_type", category.type)
				.putExtra("active_name", category.name));
		view(list, R.id.publish_button).performClick();
		PublishedActivity composer = (PublishedActivity) show(nextStarted(list)).get();
		TextView categoryButton = view(composer, R.id.button_category);
		assertEquals(category.name, categoryButton.getText().toString());

		categoryButton.performClick();
		ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.listview_topic);
		int last = categories.getAdapter().getCount() - 1;
		assertEquals("不分类", rowText(categories, last));
		tapRow(categories, last);
		assertEquals("不分类", categoryButton.getText().toString());
		addPhoto(composer, Color.CYAN);
		shadowOf(composer).setCurrentFocus(view(composer, R.id.editTextContent));
		view(composer, R.id.publish_post).performClick();
		await("composer closed", composer::isFinishing);
		assertEquals(0, postsOf(me.id).getJSONObject(0).getInt("category"));

		ArticleListActivity topicList = open(new Intent(app(), ArticleListActivity.class)
				.putExtra("active_type_category_or_topic", 0).putExtra("active_type", 4)
				.putExtra("active_name", "夜跑"));
		view(topicList, R.id.publish_button).performClick();
		PublishedActivity topicComposer = (PublishedActivity) show(nextStarted(topicList)).get();
		assertEquals("#夜跑#", ((EditText) view(topicComposer, R.id.editTextContent)).getText().toString());
	}

	static GridView grid(PublishedActivity composer) {
		return view(composer, R.id.gridView_pic);
	}

	/** The grid cell of a position, as the composer's adapter makes it. */
	static android.view.View cell(PublishedActivity composer, int position) {
		GridView grid = grid(composer);
		return grid.getAdapter().getView(position, null, grid);
	}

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
		latestPopup().findViewById(R.id.item_popupwindows_Photo).performClick();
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

	/**
	 * A post given an existing topic shows in that topic's list: the topic picked in the composer's topic
	 * search, and the topic of the list the composer is opened from.
	 */
	@Test
	public void postGivenAnExistingTopicShowsInThatTopicsList() throws Exception {
		signIn(register("Owl"));
		waitForStartupContent();
		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		view(main, R.id.titlebar_center).performClick();
		latestPopup().findViewById(R.id.dropdown_tab_publishedlist).performClick();
		view(main, R.id.btn_photo).performClick();
		ActivityController<PublishedActivity> screen = show(nextStarted(main));
		PublishedActivity composer = screen.get();
		EditText text = view(composer, R.id.editTextContent);
		String picked = "picked " + System.nanoTime() + " ";
		type(composer, text, picked);
		addPhoto(composer, Color.DKGRAY);
		view(composer, R.id.button_topic).performClick();
		child(screen, SelectimgSearchActivity.class, search -> {
			ListView results = view(search, R.id.topic_results);
			await("hot topics", () -> results.getAdapter().getCount() > 0);
			type(search, view(search, R.id.editTextSearchtopic), "夜跑");
			await("the topic found", () -> results.getAdapter().getCount() == 1 && "夜跑".equals(rowText(results, 0)));
			tapRow(results, 0);
		});
		await("topic in the text", () -> text.length() > picked.length());
		assertEquals(picked + "#夜跑#", text.getText().toString());
		view(composer, R.id.publish_post).performClick();
		await("composer closed", composer::isFinishing);

		ArticleListActivity topicList = topicListFromHomeSearch("夜跑");
		ListView rows = view(topicList, R.id.dynamic_list);
		await("the post in the topic's list", () -> postCount(rows) > 0 && postText(rows, 0).equals(picked + "#夜跑#"));

		// the composer opened from the topic's list
		view(topicList, R.id.publish_button).performClick();
		PublishedActivity listComposer = (PublishedActivity) show(nextStarted(topicList)).get();
		EditText listText = view(listComposer, R.id.editTextContent);
		String written = listText.getText() + " from the list " + System.nanoTime();
		type(listComposer, listText, written);
		assertTrue(written, written.startsWith("#夜跑# from the list "));
		addPhoto(listComposer, Color.MAGENTA);
		view(listComposer, R.id.publish_post).performClick();
		await("composer closed", listComposer::isFinishing);
		ArticleListActivity again = open(new Intent(topicList.getIntent()));
		ListView newRows = view(again, R.id.dynamic_list);
		await("the second post in the topic's list", () -> postCount(newRows) > 0 && postText(newRows, 0).equals(written));
	}

	/** The community's search, as on its home page: the found topic's row opens the topic's list. */
	private static ArticleListActivity topicListFromHomeSearch(String topic) {
		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		passTime(100);
		view(main, R.id.search).performClick();
		SelectimgSearchActivity search = open(nextStarted(main));
		ListView results = view(search, R.id.topic_results);
		await("hot topics", () -> results.getAdapter().getCount() > 0);
		type(search, view(search, R.id.editTextSearchtopic), topic);
		await("the topic found", () -> results.getAdapter().getCount() == 1 && topic.equals(rowText(results, 0)));
		tapRow(results, 0);
		return open(nextStarted(search));
	}
}
