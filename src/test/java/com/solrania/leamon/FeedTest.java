/*
 * Robolectric tests of the community feed against a backend started once per class. Before any
 * test, a separate user registered on the backend publishes 11 posts tagged with a unique topic in
 * the fourth category, so paging and topic ranking can be checked with known contents. Tests open
 * the home page and follow its category cards, topic buttons, search, banners and "newest" list
 * into ArticleListActivity, awaiting rows that arrive from the backend. cardOf and buttonWithText
 * find home-page views by their text and throw AssertionError when no view matches.
 */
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
import com.solrania.leamon.comment.SelectimgSearchActivity;
import com.solrania.leamon.view.RefashCircleXListView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The community's home page (start-up content) and the post lists it opens: categories, topics, newest. */
public class FeedTest extends CommunityTestBase {

	/** A topic of 11 posts in the fourth category, which another user's phone sent before this phone's app started. */
	static String river;
	static JSONObject riverCategory;

	@BeforeClass
	public static void postedBeforeThisPhoneStarts() throws Exception {
		// The backend must be running before the registration and publish calls below.
		startBackend();
		// nanoTime makes the topic unique per run, so posts from earlier runs never join these
		// lists.
		river = "river" + System.nanoTime();
		// Index 3 is the fourth category.
		riverCategory = categories().get(3);
		JSONObject runner = new JSONObject(backend("users/register", "uaccount", "runner" + System.nanoTime() + "@example.com",
				"upwd", "0123456789abcdef0123456789abcdef", "uname", "Runner"));
		// Eleven posts are one more than a page of ten, so the topic list needs a second page
		// holding post 1.
		for (int i = 1; i <= 11; i++) {
			// Each save answer must contain article_id, or the setup fails before any test runs.
			assertTrue(backend("publish/info-save", "uid", runner.getInt("uid"), "content", "river run " + i + " #" + river + "#",
					"infotype", riverCategory.getInt("category_id"), "tag", "#" + river + "#").contains("article_id"));
		}
	}

	@Test
	public void homeOpensCategoryAndTopicListsWithLoadMore() throws Exception {
		person("Reader");
		MainActivity main = home();
		String category = riverCategory.getString("category_name");

		ViewPager banners = view(main, R.id.myviewpager);
		assertEquals(2, banners.getAdapter().getCount());
		// The dot row has one child per banner, matching the pager's two pages.
		assertEquals(2, ((ViewGroup) view(main, R.id.viewGroup)).getChildCount()); // one dot per banner
		List<String> texts = visibleTexts(main);
		for (JSONObject each : categories()) {
			assertTrue(texts.toString(), texts.contains(each.getString("category_name")));
		}
		assertTrue(texts.toString(), texts.contains(river)); // 11 posts: among the four top topics

		tap(cardOf(main, category).findViewById(R.id.read));
		ArticleListActivity categoryList = openNext(main);
		assertEquals(category, ((TextView) view(categoryList, R.id.article_title)).getText().toString());
		RefashCircleXListView rows = view(categoryList, R.id.dynamic_list);
		// The first page holds ten posts, newest first, so row 0 is post 11.
		await("category posts", () -> postCount(rows) == 10);
		assertEquals("river run 11 #" + river + "#", postText(rows, 0));

		tap(buttonWithText(main, river));
		ArticleListActivity topicList = openNext(main);
		RefashCircleXListView topicRows = view(topicList, R.id.dynamic_list);
		await("topic posts", () -> postCount(topicRows) == 10);
		assertEquals("river run 11 #" + river + "#", postText(topicRows, 0));
		// Rows 0 to 9 hold posts 11 down to 2.
		assertEquals("river run 2 #" + river + "#", postText(topicRows, 9));
		// A footer taller than zero offers loading more; a short list keeps it at zero.
		assertTrue(footerHeight(topicRows) > 0); // a full page: the list offers more
		pullUpAtTheEnd(topicList, topicRows);
		await("the next page", () -> postCount(topicRows) == 11);
		// The second page adds only post 1, at index 10.
		assertEquals("river run 1 #" + river + "#", postText(topicRows, 10));
		// past the end the server has no more: the list stays as it is
		int sent = shadowOf(app()).getBroadcastIntents().size();
		pullUpAtTheEnd(topicList, topicRows);
		await("the refusal", () -> shadowOf(app()).getBroadcastIntents().size() > sent);
		passTime(500);
		// After the refusal the list still holds 11 rows.
		assertEquals(11, postCount(topicRows));
	}

	/** A list shorter than a page offers no "load more"; a full page does. */
	@Test
	public void shortListOffersNoLoadMore() throws Exception {
		person("Brief");
		String topic = "pond" + System.nanoTime();
		// Three posts are fewer than a page, so no footer is offered.
		for (int i = 1; i <= 3; i++) {
			publish("pond walk " + i + " #" + topic + "#");
		}
		ArticleListActivity list = topicList(topic);
		RefashCircleXListView rows = view(list, R.id.dynamic_list);
		await("topic posts", () -> postCount(rows) == 3);
		assertEquals(0, footerHeight(rows));
		int sent = shadowOf(app()).getBroadcastIntents().size();
		pullUpAtTheEnd(list, rows);
		passTime(500);
		// Pulling up at the end of a short list sends no request, so no broadcast is added.
		assertEquals(sent, shadowOf(app()).getBroadcastIntents().size()); // nothing asked
	}

	/** Search from home: a found topic opens its list; none found says so (no offer of a new topic here). */
	@Test
	public void homeSearchOpensTopicListOrSaysNone() {
		person("Seeker");
		MainActivity main = home();
		tap(view(main, R.id.search));
		SelectimgSearchActivity search = openNext(main);
		ListView results = view(search, R.id.topic_results);
		await("hot topics", () -> results.getAdapter().getCount() > 0);

		// A unique query matches no topic; the toast text is compared with a fixed string and the
		// search page must stay open.
		type(search, view(search, R.id.editTextSearchtopic), "nothing" + System.nanoTime());
		await("no-topic answer", () -> "没有查询到该话题".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(search.isFinishing());

		type(search, view(search, R.id.editTextSearchtopic), "夜跑");
		// This topic must already exist on the backend and be the only match.
		await("found topic", () -> results.getAdapter().getCount() == 1 && "夜跑".equals(rowText(results, 0)));
		tapRow(results, 0);
		Intent opened = started(search);
		assertEquals(ArticleListActivity.class.getName(), opened.getComponent().getClassName());
		// Both the search result and the banner pass 0 in this extra, each opening a topic list.
		assertEquals(0, opened.getIntExtra("active_type_category_or_topic", -1));
		// active_type carries the id of the topic, as topicId looks it up.
		assertEquals(topicId("夜跑"), opened.getIntExtra("active_type", -1));
		assertTrue(search.isFinishing());
	}

	/** A banner opens the list of its topic; "newest" lists every category, newest first. */
	@Test
	public void bannerAndNewestOpenTheirLists() throws Exception {
		person("Browser");
		publish("just now, in no category");
		MainActivity main = home();

		ViewPager banners = view(main, R.id.myviewpager);
		banners.setCurrentItem(0);
		passTime(100);
		tap(banners.getChildAt(0));
		Intent opened = started(main);
		assertEquals(ArticleListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("active_type_category_or_topic", -1));
		String shown = opened.getStringExtra("active_name"); // the page the pager shows at the time
		// Either of the two banners may be current when tapped, so both names are accepted, and
		// the id must match whichever was opened.
		assertTrue(shown, shown.equals("晒体重") || shown.equals("减肥打卡"));
		assertEquals(topicId(shown), opened.getIntExtra("active_type", -1));

		tap(view(main, R.id.btnLatest));
		ArticleListActivity newest = openNext(main);
		// The newest list's title is compared with a fixed string.
		assertEquals("最新", ((TextView) view(newest, R.id.article_title)).getText().toString());
		RefashCircleXListView rows = view(newest, R.id.dynamic_list);
		await("newest posts", () -> postCount(rows) > 0);
		// The post made at the start of this test is newest, so it is row 0 though it has no
		// category.
		assertEquals("just now, in no category", postText(rows, 0));
	}

	static View cardOf(MainActivity main, String title) {
		ViewGroup cards = view(main, R.id.cardContainer);
		// Cards are matched by their title text; the first match is returned.
		for (int i = 0; i < cards.getChildCount(); i++) {
			TextView text = cards.getChildAt(i).findViewById(R.id.title);
			if (title.equals(text.getText().toString())) {
				return cards.getChildAt(i);
			}
		}
		throw new AssertionError("no card " + title);
	}

	static View buttonWithText(MainActivity main, String text) {
		// Only the four topic buttons are searched, so a topic outside the home page's top four is
		// not found.
		for (int id : new int[] { R.id.buttonOne, R.id.buttonTwo, R.id.buttonThree, R.id.buttonFour }) {
			TextView button = view(main, id);
			if (text.equals(button.getText().toString())) {
				return button;
			}
		}
		throw new AssertionError("no topic button " + text);
	}
}
