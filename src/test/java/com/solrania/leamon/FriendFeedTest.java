package com.solrania.leamon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
		Account bob = person("Bob");
		publish("Bob at the gym");
		person("Carl");
		publish("Carl's lunch");
		person("Ann");
		follow(bob);
		openCommunityEntry(R.id.dropdown_tab_friends);
		MainActivity main = this.main.get();
		assertEquals("好友动态", ((TextView) main.findViewById(R.id.titlebar_text)).getText().toString());
		ListView feed = main.findViewById(R.id.dynaminc_listv);
		await("the friends' posts", () -> contents(feed).equals(List.of("Bob at the gym")));
		assertEquals(bob.name, ((TextView) rows(feed).get(0).findViewById(R.id.article_nickname)).getText().toString());
		assertEquals("0", likes(feed, 0));

		tap(rows(feed).get(0).findViewById(R.id.stats_like));
		await("the praise", () -> likes(feed, 0).equals("1"));
		// the like control now takes the praise back
		tap(rows(feed).get(0).findViewById(R.id.stats_like));
		await("the praise taken back", () -> likes(feed, 0).equals("0"));
	}

	@Test
	public void feedPagesOnAndOffersMoreOnlyWhileThereIsMore() throws Exception {
		Account bob = person("Bob");
		for (int i = 1; i <= 12; i++) {
			publish("Post " + i);
		}
		person("Ann");
		follow(bob);
		openCommunityEntry(R.id.dropdown_tab_friends);
		MainActivity main = this.main.get();
		ListView feed = main.findViewById(R.id.dynaminc_listv);
		await("the first page", () -> rows(feed).size() == 10);
		assertEquals("Post 12", contents(feed).get(0));

		// pulling up at the end asks for the next page, which is added below
		pullUpAtTheEnd(main, feed);
		await("the second page", () -> rows(feed).size() == 12);
		assertEquals(List.of("Post 2", "Post 1"), contents(feed).subList(10, 12));
		// asking past the end leaves the list as it is
		pullUpAtTheEnd(main, feed);
		passTime(1000);
		assertEquals(12, rows(feed).size());
	}

	@Test
	public void feedShowsTheStoredPostsUntilPulledAndPraisesSurviveARefresh() throws Exception {
		Account bob = person("Bob");
		publish("Bob's post");
		Account carl = person("Carl");
		publish("Carl's post");
		person("Ann");
		follow(bob);
		openCommunityEntry(R.id.dropdown_tab_friends);
		MainActivity main = this.main.get();
		ListView feed = main.findViewById(R.id.dynaminc_listv);
		await("the friends' posts", () -> contents(feed).equals(List.of("Bob's post")));
		tap(rows(feed).get(0).findViewById(R.id.stats_like));
		await("the praise", () -> likes(feed, 0).equals("1"));

		// Ann follows Carl too; back on the feed soon after, it shows what it stored (praise included)
		follow(carl);
		openCommunityEntry(R.id.dropdown_tab_friends);
		ListView stored = main.findViewById(R.id.dynaminc_listv);
		passTime(1000);
		assertEquals(List.of("Bob's post"), contents(stored));
		assertEquals("1", likes(stored, 0));
		// a pull fetches Carl's post, and the backend's praise mark with Bob's
		pullDownAtTheTop(main, stored);
		await("the pulled feed", () -> contents(stored).equals(List.of("Carl's post", "Bob's post")));
		assertEquals("0", likes(stored, 0));
		assertEquals("1", likes(stored, 1));
	}
}
