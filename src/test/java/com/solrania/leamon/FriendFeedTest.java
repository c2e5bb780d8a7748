package com.solrania.leamon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.fragment.FriendDynamicFragment;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.view.RefashCircleXListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The community's "friends" entry: the posts of the people one follows. */
public class FriendFeedTest extends CommunityTestBase {

	static List<String> contents(ListView feed) {
		List<String> contents = new ArrayList<>();
		for (View row : rows(feed)) {
			contents.add(((TextView) row.findViewById(R.id.content_text)).getText().toString());
		}
		return contents;
	}

	static String likes(ListView feed, int row) {
		return ((TextView) rows(feed).get(row).findViewById(R.id.stats_like_count)).getText().toString();
	}

	@Test
	public void feedShowsPostsOfFollowedPeopleAndPraisesFromIt() throws Exception {
		Member bob = register("Bob");
		login(bob);
		publish("Bob at the gym");
		Member carl = register("Carl");
		login(carl);
		publish("Carl's lunch");
		Member ann = register("Ann");
		MainActivity main = login(ann);
		follow(bob, true);
		openCommunityEntry(main, R.id.dropdown_tab_friends);
		assertEquals("好友动态", ((TextView) main.findViewById(R.id.titlebar_text)).getText().toString());
		ListView feed = main.findViewById(R.id.dynaminc_listv);
		await("the friends' posts", () -> contents(feed).equals(List.of("Bob at the gym")));
		assertEquals(bob.name, ((TextView) rows(feed).get(0).findViewById(R.id.article_nickname)).getText().toString());
		assertEquals("0", likes(feed, 0));

		rows(feed).get(0).findViewById(R.id.stats_like).performClick();
		await("the praise", () -> likes(feed, 0).equals("1"));
		// the like control now takes the praise back
		rows(feed).get(0).findViewById(R.id.stats_like).performClick();
		await("the praise taken back", () -> likes(feed, 0).equals("0"));
	}

	@Test
	public void feedPagesOnAndOffersMoreOnlyWhileThereIsMore() throws Exception {
		Member bob = register("Bob");
		login(bob);
		for (int i = 1; i <= 12; i++) {
			publish("Post " + i);
		}
		Member ann = register("Ann");
		MainActivity main = login(ann);
		follow(bob, true);
		openCommunityEntry(main, R.id.dropdown_tab_friends);
		ListView feed = main.findViewById(R.id.dynaminc_listv);
		await("the first page", () -> rows(feed).size() == 10);
		assertEquals("Post 12", contents(feed).get(0));

		// pulling up at the end asks for the next page, which is added below
		FriendDynamicFragment fragment = (FriendDynamicFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.page_fragments_holder);
		fragment.onLoadMore();
		await("the second page", () -> rows(feed).size() == 12);
		assertEquals(List.of("Post 2", "Post 1"), contents(feed).subList(10, 12));
		// asking past the end leaves the list as it is
		fragment.onLoadMore();
		passTime(1000);
		assertEquals(12, rows(feed).size());
	}

	@Test
	public void feedShowsTheStoredPostsUntilPulledAndPraisesSurviveARefresh() throws Exception {
		Member bob = register("Bob");
		login(bob);
		publish("Bob's post");
		Member carl = register("Carl");
		login(carl);
		publish("Carl's post");
		Member ann = register("Ann");
		MainActivity main = login(ann);
		follow(bob, true);
		openCommunityEntry(main, R.id.dropdown_tab_friends);
		ListView feed = main.findViewById(R.id.dynaminc_listv);
		await("the friends' posts", () -> contents(feed).equals(List.of("Bob's post")));
		rows(feed).get(0).findViewById(R.id.stats_like).performClick();
		await("the praise", () -> likes(feed, 0).equals("1"));

		// Ann follows Carl too; back on the feed soon after, it shows what it stored (praise included)
		follow(carl, true);
		openCommunityEntry(main, R.id.dropdown_tab_friends);
		ListView stored = main.findViewById(R.id.dynaminc_listv);
		passTime(1000);
		assertEquals(List.of("Bob's post"), contents(stored));
		assertEquals("1", likes(stored, 0));
		// a pull fetches Carl's post, and the backend's praise mark with Bob's
		((RefashCircleXListView) stored).startRefresh(DensityUtil.dip2px(main, 60));
		await("the pulled feed", () -> contents(stored).equals(List.of("Carl's post", "Bob's post")));
		assertEquals("0", likes(stored, 0));
		assertEquals("1", likes(stored, 1));
	}
}
