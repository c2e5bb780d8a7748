package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.comment.PhotoActivity;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.comment.SelectimgSearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing a post: text, photos from the gallery through the crop, a category and a #topic#, then publish. */
public class PublishTest extends CommunityTestBase {

	@Test
	public void publishPostWithPhotoCategoryAndTopic() throws Exception {
		Account me = person("Writer");
		home();
		// community tab, then the title's dropdown: "my posts" shows the camera button
		ActivityController<PublishedActivity> screen = composer();
		PublishedActivity composer = screen.get();

		EditText text = view(composer, R.id.editTextContent);
		type(composer, text, "Morning run by the lake ");
		addPhoto(composer, Color.BLUE);
		assertEquals(2, grid(composer).getAdapter().getCount()); // the photo and the add cell

		tapAboveKeyboard(composer, R.id.button_category);
		ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.listview_topic);
		JSONObject category = categories().get(1);
		assertEquals(category.getString("category_name"), rowText(categories, 1));
		tapRow(categories, 1);
		assertEquals(category.getString("category_name"), ((TextView) view(composer, R.id.button_category)).getText().toString());

		// a new topic: the search finds none and offers the typed word as a topic
		String topic = "lake" + System.nanoTime();
		tapAboveKeyboard(composer, R.id.button_topic);
		child(screen, (SelectimgSearchActivity search) -> {
			ListView results = view(search, R.id.topic_results);
			await("hot topics", () -> results.getAdapter().getCount() > 0);
			type(search, view(search, R.id.editTextSearchtopic), topic);
			await("the new-topic row", () -> rowText(results, 0).endsWith("#" + topic + "#"));
			tapRow(results, 0);
		});
		await("topic in the text", () -> text.getText().toString().equals("Morning run by the lake #" + topic + "#"));

		sendPost(composer);

		JSONArray posts = postsOf(me);
		assertEquals(1, posts.length());
		JSONObject post = posts.getJSONObject(0);
		assertEquals("Morning run by the lake #" + topic + "#", post.getString("content"));
		assertEquals(category.getInt("category_id"), post.getInt("category"));
		assertEquals(1, post.getJSONArray("img_data").length());
	}

	@Test
	public void publishingNeedsAPhotoAndFillsEmptyText() throws Exception {
		Account me = person("Quiet");
		PublishedActivity composer = composer().get();

		tap(view(composer, R.id.publish_post));
		passTime(500);
		assertEquals("至少需要一张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(composer.isFinishing());

		addPhoto(composer, Color.GREEN);
		sendPost(composer);
		JSONArray posts = postsOf(me);
		assertEquals(1, posts.length());
		assertEquals("这家伙很懒，什么都没留下", posts.getJSONObject(0).getString("content"));
		assertEquals(0, posts.getJSONObject(0).getInt("category"));
	}

	/** A cancelled crop adds nothing and a deleted photo is not sent: the composer's photo lists stay in step. */
	@Test
	public void cancelledCropAndDeletedPhotoAreNotSent() throws Exception {
		Account me = person("Picky");
		PublishedActivity composer = composer().get();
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

		tap(cell(composer, 0).findViewById(R.id.item_grida_bt));
		assertEquals(6, grid(composer).getAdapter().getCount());

		sendPost(composer);
		JSONArray posts = postsOf(me);
		assertEquals(5, posts.getJSONObject(0).getJSONArray("img_data").length());
	}

	/** Six photos at most: the add cell goes away, and the last cell opens the photo instead of the picker. */
	@Test
	public void sixPhotosAtMost() throws Exception {
		person("Many");
		PublishedActivity composer = composer().get();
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
		Account me = person("Lister");
		MainActivity main = home();
		String category = categories().get(2).getString("category_name");
		tap(FeedTest.cardOf(main, category).findViewById(R.id.read));
		ArticleListActivity list = openNext(main);
		tap(view(list, R.id.publish_button));
		PublishedActivity composer = openNext(list);
		TextView categoryButton = view(composer, R.id.button_category);
		assertEquals(category, categoryButton.getText().toString());

		tapAboveKeyboard(composer, R.id.button_category);
		ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.listview_topic);
		int last = categories.getAdapter().getCount() - 1;
		assertEquals("不分类", rowText(categories, last));
		tapRow(categories, last);
		assertEquals("不分类", categoryButton.getText().toString());
		addPhoto(composer, Color.CYAN);
		focusFirstField(composer);
		sendPost(composer);
		assertEquals(0, postsOf(me).getJSONObject(0).getInt("category"));

		ArticleListActivity topicList = topicList("夜跑");
		tap(view(topicList, R.id.publish_button));
		PublishedActivity topicComposer = openNext(topicList);
		assertEquals("#夜跑#", ((EditText) view(topicComposer, R.id.editTextContent)).getText().toString());
	}

	/**
	 * A post given an existing topic shows in that topic's list: the topic picked in the composer's topic
	 * search, and the topic of the list the composer is opened from.
	 */
	@Test
	public void postGivenAnExistingTopicShowsInThatTopicsList() throws Exception {
		person("Owl");
		ActivityController<PublishedActivity> screen = composer();
		PublishedActivity composer = screen.get();
		EditText text = view(composer, R.id.editTextContent);
		String picked = "picked " + System.nanoTime() + " ";
		type(composer, text, picked);
		addPhoto(composer, Color.DKGRAY);
		tapAboveKeyboard(composer, R.id.button_topic);
		child(screen, (SelectimgSearchActivity search) -> {
			ListView results = view(search, R.id.topic_results);
			await("hot topics", () -> results.getAdapter().getCount() > 0);
			type(search, view(search, R.id.editTextSearchtopic), "夜跑");
			await("the topic found", () -> results.getAdapter().getCount() == 1 && "夜跑".equals(rowText(results, 0)));
			tapRow(results, 0);
		});
		await("topic in the text", () -> text.length() > picked.length());
		assertEquals(picked + "#夜跑#", text.getText().toString());
		sendPost(composer);

		ArticleListActivity topicList = topicList("夜跑");
		ListView rows = view(topicList, R.id.dynamic_list);
		await("the post in the topic's list", () -> postCount(rows) > 0 && postText(rows, 0).equals(picked + "#夜跑#"));

		// the composer opened from the topic's list
		tap(view(topicList, R.id.publish_button));
		PublishedActivity listComposer = openNext(topicList);
		EditText listText = view(listComposer, R.id.editTextContent);
		String written = listText.getText() + " from the list " + System.nanoTime();
		type(listComposer, listText, written);
		assertTrue(written, written.startsWith("#夜跑# from the list "));
		addPhoto(listComposer, Color.MAGENTA);
		sendPost(listComposer);
		ArticleListActivity again = topicList("夜跑");
		ListView newRows = view(again, R.id.dynamic_list);
		await("the second post in the topic's list", () -> postCount(newRows) > 0 && postText(newRows, 0).equals(written));
	}
}
