package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.AddFriendActivity;
import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.activity.ShowFriendsActivity;
import com.solrania.leamon.activity.WaterFallFriendInfoActivity;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.UserProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Finding people, following them, and the follow lists and profile pages that show it. */
public class FriendsTest extends CommunityTestBase {

	/** The people of a follow list (1 followed, 2 fans) the app keeps for the signed-in user. */
	ArrayList<?> stored(int type) {
		return FriendInfoFacade.queryFriends(app(), null, "user_id=?  and friend_type=?",
				new String[] { UserProfile.getInstance().id + "", type + "" }, null, null, null);
	}

	static boolean shows(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** MyArticleListFragment's header row (fans or follow) opens the follow list it names. */
	private ShowFriendsActivity openFollowList(int headerRow, String title) {
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		MainActivity main = this.main.get();
		ListView shown = main.findViewById(R.id.list_circle_view);
		if (shown.getVisibility() != View.VISIBLE) {
			shown = main.findViewById(R.id.list_article_rakes1);
		}
		tap(inHeaders(shown, headerRow));
		ShowFriendsActivity list = open(started(main));
		assertEquals(title, ((TextView) list.findViewById(R.id.common_nav_title)).getText().toString());
		return list;
	}

	@Test
	public void findAndFollowSomeoneFromTheAddFriendScreen() {
		Account bob = person("Bob");
		Account ann = person("Ann");
		AddFriendActivity screen = addFriendScreen();
		ListView list = screen.findViewById(R.id.friendListView);
		assertFalse(column(list, R.id.nickname).contains(ann.name));

		search(screen, bob.name);
		await("the search result", () -> column(list, R.id.nickname).equals(List.of(bob.name)));
		assertTrue(shows(rows(list).get(0), R.id.agree));
		tap(rows(list).get(0).findViewById(R.id.agree));
		await("the follow", () -> shows(rows(list).get(0), R.id.dismiss));
		assertEquals(1, UserProfile.getInstance().followCount);
		tap(rows(list).get(0).findViewById(R.id.dismiss));
		await("the unfollow", () -> shows(rows(list).get(0), R.id.agree));
		assertEquals(0, UserProfile.getInstance().followCount);
		tap(rows(list).get(0).findViewById(R.id.agree));
		await("the follow", () -> shows(rows(list).get(0), R.id.dismiss));

		// the row opens the person's page: no posts yet, and an offer to stop following
		tapRow(list, 0);
		WaterFallFriendInfoActivity page = open(started(screen));
		TextView followButton = page.findViewById(R.id.follow_button);
		await("the profile", () -> followButton.getText().toString().equals("取消关注"));
		ListView empty = page.findViewById(R.id.empty_list);
		assertEquals(bob.name, headerText(empty, R.id.username));
		await("the empty list", () -> empty.getVisibility() == View.VISIBLE
				&& textsOf(rows(empty).get(0)).contains("TA还没有发布动态"));
	}

	@Test
	public void followListShowsTheFollowedPersonWhosePageShowsTheirPosts() throws Exception {
		Account bob = person("Bob");
		publish("Morning run #run");
		publish("Evening walk");
		person("Ann");
		follow(bob);
		ShowFriendsActivity following = openFollowList(R.id.title_row_follow, "关注");
		ListView list = following.findViewById(R.id.show_friend_info_friendlist);
		await("the follow list", () -> column(list, R.id.name_of_friend).equals(List.of(bob.name)));
		assertTrue(shows(rows(list).get(0), R.id.btn_on));

		tapRow(list, 0);
		WaterFallFriendInfoActivity page = open(started(following));
		ListView posts = page.findViewById(R.id.article_list);
		await("Bob's posts", () -> rows(posts).size() == 2);
		assertTrue(textsOf(rows(posts).get(0)).contains("Evening walk"));
		assertTrue(textsOf(rows(posts).get(1)).contains("Morning run #run"));
		assertEquals(bob.name, headerText(posts, R.id.username));
		assertEquals("2", headerText(posts, R.id.article_count));
		assertEquals("1", headerText(posts, R.id.fans_count));
		assertEquals("0", headerText(posts, R.id.follow_count));

		// unfollowing on the page: the button offers to follow again, and the follow list is empty
		TextView followButton = page.findViewById(R.id.follow_button);
		assertEquals("取消关注", followButton.getText().toString());
		tap(followButton);
		await("the unfollow", () -> followButton.getText().toString().equals("+ 关注"));
		assertEquals(0, UserProfile.getInstance().followCount);
		ShowFriendsActivity again = openFollowList(R.id.title_row_follow, "关注");
		ListView empty = again.findViewById(R.id.show_fans_friendlist);
		await("the empty follow list", () -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void unfollowingDropsARowFromTheFollowListButOnlyFlipsItInTheFansList() {
		Account bob = person("Bob");
		Account ann = person("Ann");
		follow(bob);
		logIn(bob);
		follow(ann);

		// Bob's fans: Ann, whom he follows back; stopping keeps her row and offers to follow again
		ShowFriendsActivity fans = openFollowList(R.id.title_row_fans, "粉丝");
		ListView fanList = fans.findViewById(R.id.show_friend_info_friendlist);
		await("the fans list", () -> column(fanList, R.id.name_of_friend).equals(List.of(ann.name)));
		// sex 0 (a new account's, male on the profile form) shows the male icon in both lists
		assertEquals(R.drawable.gendericon_male, sexIcon(rows(fanList).get(0)));
		assertTrue(shows(rows(fanList).get(0), R.id.btn_on));
		rows(fanList).get(0).findViewById(R.id.btn_on).performClick();
		await("the unfollow", () -> shows(rows(fanList).get(0), R.id.btn_off));
		assertEquals(List.of(ann.name), column(fanList, R.id.name_of_friend));
		rows(fanList).get(0).findViewById(R.id.btn_off).performClick();
		await("the follow back", () -> shows(rows(fanList).get(0), R.id.btn_on));

		// Bob's follow list: stopping there takes the row away
		ShowFriendsActivity following = openFollowList(R.id.title_row_follow, "关注");
		ListView followList = following.findViewById(R.id.show_friend_info_friendlist);
		await("the follow list", () -> column(followList, R.id.name_of_friend).equals(List.of(ann.name)));
		assertEquals(R.drawable.gendericon_male, sexIcon(rows(followList).get(0)));
		rows(followList).get(0).findViewById(R.id.btn_on).performClick();
		await("the row to go", () -> following.findViewById(R.id.show_fans_friendlist).getVisibility() == View.VISIBLE);
		assertTrue(rows(followList).isEmpty());
		// the phone keeps both lists; the one gone from the follow list is gone from its store too
		assertEquals(0, stored(1).size());
		assertEquals(1, stored(2).size());
		// the empty follow list offers to find people
		ListView empty = following.findViewById(R.id.show_fans_friendlist);
		assertEquals("还没有关注任何人，去添加好友吧",
				((TextView) rows(empty).get(0).findViewById(R.id.member_list_name)).getText().toString());
		tapRow(empty, 0);
		assertEquals(AddFriendActivity.class.getName(), started(following).getComponent().getClassName());
	}

	@Test
	public void searchNeedsTextAndSaysWhenNobodyMatches() {
		person("Bob");
		person("Ann");
		AddFriendActivity screen = addFriendScreen();
		ListView list = screen.findViewById(R.id.friendListView);
		List<String> recommended = column(list, R.id.nickname);

		ShadowToast.reset();
		search(screen, "");
		assertEquals("没有找到这个用户", ShadowToast.getTextOfLatestToast());
		search(screen, "Nobody" + System.nanoTime());
		await("the server's answer", () -> "没有找到该用户".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(recommended, column(list, R.id.nickname));
	}

	/** After a search, pulling the list down shows the recommended people again, each once, and keeps just them. */
	@Test
	public void pullAfterASearchShowsTheRecommendedPeopleOnce() {
		Account bob = person("Bob");
		person("Carl");
		person("Ann");
		AddFriendActivity screen = addFriendScreen();
		ListView list = screen.findViewById(R.id.friendListView);
		List<String> recommended = column(list, R.id.nickname);

		search(screen, bob.name);
		await("the search result", () -> column(list, R.id.nickname).equals(List.of(bob.name)));
		pullDownAtTheTop(screen, list);
		await("the recommended people", () -> rows(list).size() > 1);
		assertEquals(recommended, column(list, R.id.nickname));
		assertEquals(recommended.size(), stored(3).size());
	}

	private static int sexIcon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.gender_of_friend)).getDrawable()).getCreatedFromResId();
	}

	/** A praise given on a post opened from a person's page scrolled down to it shows on that post's row there. */
	@Test
	public void praiseOfAPostOpenedFurtherDownAPersonsPageShowsOnItsRow() throws Exception {
		Account bob = person("Bob");
		publish("Morning run");
		publish("Evening walk");
		person("Ann");
		WaterFallFriendInfoActivity page = pageOf(bob);
		ListView posts = page.findViewById(R.id.article_list);
		await("Bob's posts", () -> rows(posts).size() == 2);

		// the older post lies below the header and the newer one: Ann scrolls until it shows whole and opens it
		for (int i = 0; i < 20 && !shownWhole(posts, "Morning run"); i++) {
			posts.scrollListBy(100);
			passTime(16);
		}
		assertTrue(shownWhole(posts, "Morning run"));
		shownRow(posts, "Morning run").performClick();
		ArticleDetailActivity detail = postPage(page);
		tap(detail.findViewById(R.id.praise_layout));
		await("the praise", () -> "1".equals(((TextView) detail.findViewById(R.id.praise_count_text)).getText().toString()));
		await("the praise on Bob's page", () -> "1".equals(praises(shownRow(posts, "Morning run"))));
	}

	private static boolean shownWhole(ListView list, String text) {
		View row = shownRow(list, text);
		return row != null && row.getTop() >= 0 && row.getBottom() <= list.getHeight();
	}

	private static String praises(View row) {
		return ((TextView) row.findViewById(R.id.user_select_list_item_camera)).getText().toString();
	}
}
