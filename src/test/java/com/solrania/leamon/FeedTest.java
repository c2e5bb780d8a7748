package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.comment.SelectimgSearchActivity;
import com.solrania.leamon.d.content.ContentFacade;
import com.solrania.leamon.entity.ActiveItem;
import com.solrania.leamon.entity.TimeRange;
import com.solrania.leamon.entity.WeightEntry;
import com.solrania.leamon.util.JsonMap;
import com.solrania.leamon.view.RefashCircleXListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The community's home page (start-up content) and the post lists it opens: categories, topics, newest. */
public class FeedTest extends CommunityTestSupport {

	@Test
	public void homeOpensCategoryAndTopicListsWithLoadMore() throws Exception {
		Account author = register("Runner");
		signIn(author);
		waitForStartupContent();
		ActiveItem category = (ActiveItem) ContentFacade.listCategories(app()).get(3);
		String topic = "river" + System.nanoTime();
		for (int i = 1; i <= 11; i++) {
			post("river run " + i + " #" + topic + "#", category.type);
		}

		signIn(register("Reader"));
		restartContentSync(); // the app's next start: the new topic is part of the start-up content
		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		passTime(100);

		ViewPager banners = view(main, R.id.myviewpager);
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) view(main, R.id.viewGroup)).getChildCount()); // one dot per banner
		List<String> texts = visibleTexts(main);
		for (Object item : ContentFacade.listCategories(app())) {
			assertTrue(texts.toString(), texts.contains(((ActiveItem) item).name));
		}
		assertTrue(texts.toString(), texts.contains(topic)); // 11 posts: among the four top topics

		cardOf(main, category.name).findViewById(R.id.read).performClick();
		ArticleListActivity categoryList = open(nextStarted(main));
		assertEquals(category.name, ((TextView) view(categoryList, R.id.article_title)).getText().toString());
		RefashCircleXListView rows = view(categoryList, R.id.dynamic_list);
		await("category posts", () -> postCount(rows) == 10);
		assertEquals("river run 11 #" + topic + "#", postText(rows, 0));

		buttonWithText(main, topic).performClick();
		ArticleListActivity topicList = open(nextStarted(main));
		RefashCircleXListView topicRows = view(topicList, R.id.dynamic_list);
		await("topic posts", () -> postCount(topicRows) == 10);
		assertEquals("river run 11 #" + topic + "#", postText(topicRows, 0));
		assertEquals("river run 2 #" + topic + "#", postText(topicRows, 9));
		assertTrue(footerHeight(topicRows) > 0); // a full page: the list offers more
		pullUpAtTheEnd(topicList, topicRows);
		await("the next page", () -> postCount(topicRows) == 11);
		assertEquals("river run 1 #" + topic + "#", postText(topicRows, 10));
		// past the end the server has no more: the list stays as it is
		int sent = shadowOf(app()).getBroadcastIntents().size();
		pullUpAtTheEnd(topicList, topicRows);
		await("the refusal", () -> shadowOf(app()).getBroadcastIntents().size() > sent);
		passTime(500);
		assertEquals(11, postCount(topicRows));
	}

	/** A list shorter than a page offers no "load more"; a full page does. */
	@Test
	public void shortListOffersNoLoadMore() throws Exception {
		signIn(register("Brief"));
		String topic = "pond" + System.nanoTime();
		for (int i = 1; i <= 3; i++) {
			post("pond walk " + i + " #" + topic + "#", 0);
		}
		ArticleListActivity list = open(new Intent(app(), ArticleListActivity.class)
				.putExtra("active_type_category_or_topic", 0).putExtra("active_type", topicId(topic))
				.putExtra("active_name", topic));
		RefashCircleXListView rows = view(list, R.id.dynamic_list);
		await("topic posts", () -> postCount(rows) == 3);
		assertEquals(0, footerHeight(rows));
		int sent = shadowOf(app()).getBroadcastIntents().size();
		pullUpAtTheEnd(list, rows);
		passTime(500);
		assertEquals(sent, shadowOf(app()).getBroadcastIntents().size()); // nothing asked
	}

	/** Search from home: a found topic opens its list; none found says so (no offer of a new topic here). */
	@Test
	public void homeSearchOpensTopicListOrSaysNone() {
		signIn(register("Seeker"));
		waitForStartupContent();
		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		passTime(100);
		view(main, R.id.search).performClick();
		SelectimgSearchActivity search = open(nextStarted(main));
		ListView results = view(search, R.id.topic_results);
		await("hot topics", () -> results.getAdapter().getCount() > 0);

		type(search, view(search, R.id.editTextSearchtopic), "nothing" + System.nanoTime());
		await("no-topic answer", () -> "没有查询到该话题".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(search.isFinishing());

		type(search, view(search, R.id.editTextSearchtopic), "夜跑");
		await("found topic", () -> results.getAdapter().getCount() == 1 && "夜跑".equals(PublishTest.rowText(results, 0)));
		tapRow(results, 0);
		Intent opened = nextStarted(search);
		assertEquals(ArticleListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("active_type_category_or_topic", -1));
		assertEquals(topicId("夜跑"), opened.getIntExtra("active_type", -1));
		assertTrue(search.isFinishing());
	}

	/** A banner opens the list of its topic; "newest" lists every category, newest first. */
	@Test
	public void bannerAndNewestOpenTheirLists() throws Exception {
		signIn(register("Browser"));
		waitForStartupContent();
		post("just now, in no category", 0);
		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		passTime(100);

		ViewPager banners = view(main, R.id.myviewpager);
		banners.setCurrentItem(0);
		passTime(100);
		banners.getChildAt(0).performClick();
		Intent opened = nextStarted(main);
		assertEquals(ArticleListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("active_type_category_or_topic", -1));
		String shown = opened.getStringExtra("active_name"); // the page the pager shows at the time
		assertTrue(shown, shown.equals("晒体重") || shown.equals("减肥打卡"));
		assertEquals(topicId(shown), opened.getIntExtra("active_type", -1));

		view(main, R.id.btnLatest).performClick();
		ArticleListActivity newest = open(nextStarted(main));
		assertEquals("最新", ((TextView) view(newest, R.id.article_title)).getText().toString());
		RefashCircleXListView rows = view(newest, R.id.dynamic_list);
		await("newest posts", () -> postCount(rows) > 0);
		assertEquals("just now, in no category", postText(rows, 0));
	}

	/** The app's start-up sync as its next start runs it (active/check-last-time, then active/info). */
	static void restartContentSync() {
		MyApplication.userCache = new TimeRange();
		ContentFacade.checkLastTime(app(), MyApplication.getInstance());
		waitForStartupContent();
	}

	/** The id of a topic, as the topic search answers it. */
	static int topicId(String name) {
		Intent reply = nextBroadcast("com.solrania.action.get_search_topic", () -> {
			WeightEntry key = new WeightEntry();
			key.note = name;
			ArticleManager.searchTopics(app(), key);
		});
		for (Object found : JsonMap.parseTopics(jsonArray(reply.getStringExtra("topicsearch")))) {
			if (((WeightEntry) found).date.equals(name)) {
				return ((WeightEntry) found).weight;
			}
		}
		throw new AssertionError("no topic " + name);
	}

	private static JSONArray jsonArray(String text) {
		try {
			return new JSONArray(text);
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** The height the "load more" footer of a post list takes when scrolled into view. */
	static int footerHeight(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return footer.getMeasuredHeight();
	}

	static View cardOf(MainActivity main, String title) {
		ViewGroup cards = view(main, R.id.cardContainer);
		for (int i = 0; i < cards.getChildCount(); i++) {
			TextView text = cards.getChildAt(i).findViewById(R.id.title);
			if (title.equals(text.getText().toString())) {
				return cards.getChildAt(i);
			}
		}
		throw new AssertionError("no card " + title);
	}

	static View buttonWithText(MainActivity main, String text) {
		for (int id : new int[] { R.id.buttonOne, R.id.buttonTwo, R.id.buttonThree, R.id.buttonFour }) {
			TextView button = view(main, id);
			if (text.equals(button.getText().toString())) {
				return button;
			}
		}
		throw new AssertionError("no topic button " + text);
	}
}
