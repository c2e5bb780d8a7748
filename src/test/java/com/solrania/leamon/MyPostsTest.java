/*
 * Builds people and their posts, switches the signed-in person with logIn, and checks the
 * community's "my posts" page. It looks at the header counts, the list of own posts, the
 * favourites screen a header row opens, and the comment and praise counts on rows of lists
 * scrolled past their headers. myPosts opens the community entry and returns the posts list.
 * favourites taps the header row of whichever list is shown and opens the activity it started.
 * favourite keeps another person's newest post from that person's page.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.activity.WaterFallCollectionActivity;
import com.solrania.leamon.activity.WaterFallFriendInfoActivity;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.entity.UserProfile;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** "My posts": the own posts under the profile header, and the favourites it leads to. */
public class MyPostsTest extends CommunityTestBase {

	/** A finger drives the phone: its windows come up in touch mode, where a scrolled list keeps no selected row. */
	@Before
	public void phoneInTouchMode() {
		// The tests below scroll and then read shown children by position, which relies on this
		// mode being set first.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	/** How many favourites the backend holds for a person (read as another phone). */
	static int favouritesOnTheBackend(Account person) throws Exception {
		// The reply is parsed as JSON and the favourites counted as the length of its "info"
		// array, so an empty array gives 0.
		return new JSONObject(backend("publish/store-mine", "uid", person.id)).getJSONArray("info").length();
	}

	/** The list of "my posts" (the one with posts; the empty one shows while there are none). */
	private ListView myPosts() {
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		MainActivity main = this.main.get();
		// Checking the title first makes a wrong dropdown entry fail here rather than later on a
		// missing list.
		assertEquals("我的动态", ((TextView) main.findViewById(R.id.titlebar_text)).getText().toString());
		// This is the list that holds posts; with no posts, list_circle_view shows instead and
		// this one is gone.
		return main.findViewById(R.id.list_article_rakes1);
	}

	/** The favourites, from the favourites row of the "my posts" header. */
	private WaterFallCollectionActivity favourites(ListView shownList) {
		// The row is found among the header views, not by row index. The shown list is passed in
		// because, with no posts, the header lives in list_circle_view.
		tap(inHeaders(shownList, R.id.title_row_fav));
		Intent next = started(main.get());
		assertEquals(WaterFallCollectionActivity.class.getName(), next.getComponent().getClassName());
		return open(next);
	}

	/** The signed-in person keeps another's newest post among the favourites, on the post's page (its menu). */
	void favourite(Account author) {
		// Row 0 on the author's page is the newest post. The wait ends once the menu's first entry
		// has switched to the removal label.
		ArticleDetailActivity post = postOn(pageOf(author), 0);
		ArticleDetailTest.tapMenu(post, "收藏");
		await("the favourite", () -> ArticleDetailTest.menu(post).get(0).equals("取消收藏"));
	}

	@Test
	public void myPostsShowUnderTheCountsAndTheFavouritesRowOpensTheFavourites() throws Exception {
		Account bob = person("Bob");
		publish("View from the hill");
		Account ann = person("Ann");
		publish("Ann one");
		publish("Ann two");
		// Ann keeps Bob's post and Bob follows Ann, which gives the header counts checked below: 2
		// posts, 1 fan, 0 follows and 1 favourite.
		favourite(bob);
		logIn(bob);
		follow(ann);

		logIn(ann);
		ListView posts = myPosts();
		// Rows come newest first, so "Ann two" precedes "Ann one".
		await("my posts", () -> column(posts, R.id.tv_article_title).equals(List.of("Ann two", "Ann one")));
		assertEquals(ann.name, headerText(posts, R.id.nicknames));
		assertEquals("2", headerText(posts, R.id.textview_article));
		assertEquals("1", headerText(posts, R.id.textview_fans));
		assertEquals("0", headerText(posts, R.id.textview_follow_user));
		assertEquals("1", headerText(posts, R.id.textview_favourite));

		WaterFallCollectionActivity favourites = favourites(posts);
		ListView list = favourites.findViewById(R.id.article_list);
		await("the favourites", () -> column(list, R.id.user_select_add_edition_item_topic).equals(List.of("View from the hill")));
	}

	/** Scrolls a list until its header rows have gone off the top of the screen. */
	private static void scrollPastHeaders(ListView list) {
		// At most 40 steps of 100 px, with 16 ms passed after each. It stops once the first
		// visible position reaches the header count, e.g. position 1 with one header.
		for (int i = 0; i < 40 && list.getFirstVisiblePosition() < list.getHeaderViewsCount(); i++) {
			list.scrollListBy(100);
			passTime(16);
		}
		// More than one child must show, since the callers compare the first two shown rows.
		assertTrue(list.getFirstVisiblePosition() >= list.getHeaderViewsCount() && list.getChildCount() > 1);
	}

	private static String shownText(ListView list, int child, int id) {
		// child is a position among the views now on screen, not an adapter position, so after
		// scrolling child 0 is the top shown post.
		return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
	}

	@Test
	public void myPostsScrolledPastTheHeadersCountACommentOnItsRow() throws Exception {
		Account ann = person("Ann");
		for (int i = 1; i <= 4; i++) {
			publish("Post " + i);
		}
		logIn(ann);
		ListView posts = myPosts();
		await("my posts", () -> rows(posts).size() == 4);
		scrollPastHeaders(posts);

		posts.getChildAt(0).performClick();
		comment(postPage(main.get()), "Nice");
		await("the comment on its row", () -> "1".equals(shownText(posts, 0, R.id.tv_comment_count)));
		// The neighbouring shown row stays at 0, so the count must land on the clicked row itself.
		assertEquals("0", shownText(posts, 1, R.id.tv_comment_count));
	}

	@Test
	public void favouritesScrolledPastTheHeaderCountPraisesOnTheirOwnRows() throws Exception {
		Account bob = person("Bob");
		for (int i = 1; i <= 4; i++) {
			publish("Post " + i);
		}
		person("Ann");
		ActivityController<WaterFallFriendInfoActivity> page = pageShown(bob);
		// Each of Bob's four posts is opened by its row on his page and kept, so the favourites
		// list gets four rows.
		for (int i = 0; i < 4; i++) {
			ArticleDetailActivity post = postOn(page.get(), i);
			tapMenu(post, "收藏");
			await("the favourite", () -> menu(post).get(0).equals("取消收藏"));
		}
		// Leaving Bob's page by its back button returns to the main screen before the community
		// entry is opened.
		back(page, R.id.back_button);
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		// Ann has no posts, so her header is in list_circle_view.
		WaterFallCollectionActivity favourites = favourites((ListView) main.get().findViewById(R.id.list_circle_view));
		ListView list = favourites.findViewById(R.id.article_list);
		await("the favourites", () -> rows(list).size() == 4);
		scrollPastHeaders(list);

		// the praise button of the second row shown, then the post of the top row praised on its page
		tap(list.getChildAt(1).findViewById(R.id.user_select_list_item_priase_btn));
		await("the praise on its row", () -> "1".equals(shownText(list, 1, R.id.user_select_list_item_camera)));
		// Only the tapped row counts the praise; the top shown row stays at 0.
		assertEquals("0", shownText(list, 0, R.id.user_select_list_item_camera));
		list.getChildAt(0).performClick();
		ArticleDetailActivity top = postPage(favourites);
		tap(top.findViewById(R.id.praise_layout));
		await("the praise", () -> "1".equals(text(top, R.id.praise_count_text)));
		// A praise given on the detail page must also reach the top row back on the favourites
		// list.
		await("the praise on the top row", () -> "1".equals(shownText(list, 0, R.id.user_select_list_item_camera)));
	}

	@Test
	public void withoutPostsTheHeaderStaysAndTheEmptyRowOpensTheComposer() {
		Account ann = person("Ann");
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		MainActivity main = this.main.get();
		ListView empty = main.findViewById(R.id.list_circle_view);
		await("the header", () -> ann.name.equals(headerText(empty, R.id.nicknames)));
		assertEquals(View.VISIBLE, empty.getVisibility());
		// With no posts, the header list shows and the posts list is gone.
		assertEquals(View.GONE, main.findViewById(R.id.list_article_rakes1).getVisibility());
		assertEquals("0", headerText(empty, R.id.textview_article));
		assertTrue(textsOf(rows(empty).get(0)).contains("还没有动态，点这里发布一条吧"));
		tapRow(empty, 0);
		// The empty row is checked by the class of the intent it starts.
		assertEquals(PublishedActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void aFavouriteWhosePostWasDeletedIsAPlaceholderThatRemovesIt() throws Exception {
		Account bob = person("Bob");
		publish("Soon gone");
		Account ann = person("Ann");
		favourite(bob);
		logIn(bob);
		ListView bobsPosts = myPosts();
		await("Bob's post", () -> rows(bobsPosts).size() == 1);
		rows(bobsPosts).get(0).performClick();
		ArticleDetailActivity post = postPage(main.get());
		ArticleDetailTest.tapMenu(post, post.getString(R.string.delete));
		confirm();
		// The detail page finishing marks the deletion as done.
		await("the post deleted", post::isFinishing);

		logIn(ann);
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		ListView header = main.get().findViewById(R.id.list_circle_view);
		await("the header", () -> ann.name.equals(headerText(header, R.id.nicknames)));
		WaterFallCollectionActivity favourites = favourites(header);
		ListView list = favourites.findViewById(R.id.article_list);
		await("the favourites", () -> rows(list).size() == 1);
		// The favourite of the deleted post is still listed, now with an empty topic text.
		assertEquals("", ((TextView) rows(list).get(0).findViewById(R.id.user_select_add_edition_item_topic)).getText().toString());
		// The count is read before removal so a drop of exactly one can be checked.
		int kept = UserProfile.getInstance().favCount;

		rows(list).get(0).performClick();
		// Clicking the row of a deleted post asks in an alert dialog instead of opening a post.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除吗？", shadowOf(ask).getMessage().toString());
		confirm();
		await("the removal", () -> "移除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(list).isEmpty());
		assertEquals(kept - 1, UserProfile.getInstance().favCount);

		// the backend no longer holds it, and the list opened again says there are no favourites
		assertEquals(0, favouritesOnTheBackend(ann));
		WaterFallCollectionActivity again = favourites(header);
		ListView empty = again.findViewById(R.id.empty_list);
		// Opened again, the favourites screen shows its empty list.
		await("the empty favourites", () -> empty.getVisibility() == View.VISIBLE);
		assertTrue(textsOf(rows(empty).get(0)).contains("还没有收藏任何动态"));
	}
}
