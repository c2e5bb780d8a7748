package com.solrania.leamon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.entity.CommentItem;
import com.solrania.leamon.notice.NoticeFacade;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Praises and comments of others on one's posts: the unread badge and the two message lists. */
public class NoticeTest extends CommunityTestBase {

	/** Whether the unread mark shows on the community dropdown's "messages" entry (the dropdown then closes). */
	boolean badgeShown() {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_community).performClick();
		shown.findViewById(R.id.titlebar_center).performClick();
		PopupWindow dropdown = shadowOf(app()).getLatestPopupWindow();
		boolean badge = dropdown.getContentView().findViewById(R.id.dropdown_bubble).getVisibility() == View.VISIBLE;
		dropdown.dismiss();
		return badge;
	}

	/** The notices of one kind the app keeps for the user (1 notices page, 2 comments page). */
	static ArrayList<?> stored(Account person, int kind) {
		return NoticeFacade.queryNotices(app(), null, "user_id=? and notice_type=?",
				new String[] { person.id + "", kind + "" }, null, null, null);
	}

	/** One text of each row of a message list (none while the pager has not laid the list out yet). */
	List<String> column(int listId, int id) {
		ListView list = main.get().findViewById(listId);
		return list == null ? new ArrayList<>() : column(list, id);
	}

	@Test
	public void praiseAndCommentOfAnotherReachTheAuthorsMessages() throws Exception {
		Account ann = person("Ann");
		publish("Ann's salad");
		int post = postsOf(ann).getJSONObject(0).getInt("article_id");
		Account bob = person("Bob");
		ArticleDetailActivity page = postIn(newest(), 0);
		assertEquals("Ann's salad", text(page, R.id.content_text));
		tap(view(page, R.id.praise_layout));
		await("the praise", () -> "1".equals(text(page, R.id.praise_count_text)));
		comment(page, "Looks tasty");

		MainActivity main = logIn(ann);
		await("the unread mark", this::badgeShown);
		openCommunityEntry(R.id.dropdown_menu_messages);
		assertEquals("我的消息", ((TextView) main.findViewById(R.id.titlebar_text)).getText().toString());

		// first page (notices): Bob's praise; second page (comments): Bob's comment and its text
		await("the praise notice", () -> column(R.id.listv, R.id.name_of_replyer).equals(List.of(bob.name)));
		await("the comment notice", () -> column(R.id.notice_list, R.id.name_of_replyer).equals(List.of(bob.name)));
		assertEquals(List.of("Looks tasty"), column(R.id.notice_list, R.id.reply_content));
		assertEquals(List.of("回复了你："), column(R.id.notice_list, R.id.reply_indicator));
		tap(main.findViewById(R.id.tab_comment));
		assertEquals(1, ((ViewPager) main.findViewById(R.id.my_message_view_pager)).getCurrentItem());

		// a notice row opens the post it is about
		tapRow((ListView) main.findViewById(R.id.listv), 0);
		Intent detail = started(main);
		assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(post, detail.getIntExtra("key_comments_to_article_detail", 0));
		ArticleDetailActivity screen = open(detail);
		await("the post", () -> visibleTexts(screen).contains("Ann's salad"));
		await("its comments", () -> visibleTexts(screen).contains("Looks tasty"));
	}

	@Test
	public void theMessagesAreStoredByKindAndTheMarkGoesOnceSeen() throws Exception {
		Account ann = person("Ann");
		publish("Ann's salad");
		// Ann comments on her own post; Bob praises it and replies to her comment
		ArticleDetailActivity own = postIn(newest(), 0);
		assertEquals("Ann's salad", text(own, R.id.content_text));
		comment(own, "old");
		Account bob = person("Bob");
		ArticleDetailActivity page = postIn(newest(), 0);
		assertEquals("Ann's salad", text(page, R.id.content_text));
		tap(view(page, R.id.praise_layout));
		await("the praise", () -> "1".equals(text(page, R.id.praise_count_text)));
		await("Ann's comment", () -> comments(page).equals(List.of("old")));
		tapRow((ListView) view(page, R.id.comment_list), 0);
		type(page, R.id.comment_input, "Nice");
		tap(view(page, R.id.send_button));
		await("the reply", () -> comments(page).size() == 2);

		MainActivity main = logIn(ann);
		await("the unread mark", this::badgeShown);
		openCommunityEntry(R.id.dropdown_menu_messages);
		await("the comment notice", () -> column(R.id.notice_list, R.id.name_of_replyer).equals(List.of(bob.name)));
		// a reply shows only its own words, and says it is a reply
		assertEquals(List.of("Nice"), column(R.id.notice_list, R.id.reply_content));
		assertEquals(List.of("回复："), column(R.id.notice_list, R.id.reply_indicator));
		await("the praise notice", () -> column(R.id.listv, R.id.name_of_replyer).size() == 1);

		// both lists are kept on the phone, each under its own kind
		assertEquals(1, stored(ann, 1).size());
		assertEquals(1, stored(ann, 2).size());
		assertEquals("Nice回复@" + ann.name + ":old", ((CommentItem) stored(ann, 2).get(0)).content);

		// signed in again, nothing is unread any more
		logIn(ann);
		passTime(1000);
		await("the unread count", () -> !badgeShown());
	}
}
