package com.solrania.leamon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.entity.CommentItem;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.notice.NoticeFacade;
import com.solrania.leamon.util.PopupManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Praises and comments of others on one's posts: the unread badge and the two message lists. */
public class NoticeTest extends CommunityTestBase {

	/** The signed-in user praises a post, through the app's request. */
	void praise(int articleId) {
		ExerciseRecord post = new ExerciseRecord();
		post.id = articleId;
		boolean[] done = new boolean[1];
		ArticleManager.praiseArticle(app, post, new SizeCallback() {
			@Override public void onPraised(int id, int state) { done[0] = true; }
			@Override public void onUnpraised(int id, int state) { }
		});
		await("the praise", () -> done[0]);
	}

	/** The signed-in user comments on a post, through the app's request. */
	void comment(int articleId, String text) {
		boolean[] done = new boolean[1];
		ArticleManager.saveComment(app, text, articleId, "", "", 0, new BaseCallback() {
			@Override public void onResult(int code, String msg) { }
			@Override public void onText(String msg) { }
			@Override public void onFinish() { }
			@Override public void onEnd() { }
			@Override public void onComplete() { done[0] = true; }
		});
		await("the comment", () -> done[0]);
	}

	/** Whether the unread mark shows on the community dropdown's "messages" entry. */
	static boolean badgeShown(MainActivity main) {
		main.findViewById(R.id.tab_community).performClick();
		main.findViewById(R.id.titlebar_center).performClick();
		PopupWindow dropdown = PopupManager.getDropdown(main);
		boolean shown = dropdown.getContentView().findViewById(R.id.dropdown_bubble).getVisibility() == View.VISIBLE;
		PopupManager.dismissDropdown();
		return shown;
	}

	/** The notices of one kind the app keeps for the user (1 notices page, 2 comments page). */
	ArrayList<?> stored(Member member, int kind) {
		return NoticeFacade.queryNotices(app, null, "user_id=? and notice_type=?",
				new String[] { member.id + "", kind + "" }, null, null, null);
	}

	/** One text of each row of a message list (none while the pager has not laid the list out yet). */
	static List<String> column(MainActivity main, int listId, int id) {
		List<String> texts = new ArrayList<>();
		ListView list = main.findViewById(listId);
		if (list == null) {
			return texts;
		}
		for (View row : rows(list)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	private int postWithPraiseAndComment(Member ann, Member bob, String comment) throws Exception {
		login(ann);
		publish("Ann's salad");
		int post = postsOf(ann).get(0);
		login(bob);
		praise(post);
		comment(post, comment);
		return post;
	}

	@Test
	public void praiseAndCommentOfAnotherReachTheAuthorsMessages() throws Exception {
		Member ann = register("Ann");
		Member bob = register("Bob");
		int post = postWithPraiseAndComment(ann, bob, "Looks tasty");

		MainActivity main = login(ann);
		await("the unread mark", () -> badgeShown(main));
		openCommunityEntry(main, R.id.dropdown_menu_messages);
		assertEquals("我的消息", ((TextView) main.findViewById(R.id.titlebar_text)).getText().toString());

		// first page (notices): Bob's praise; second page (comments): Bob's comment and its text
		await("the praise notice", () -> column(main, R.id.listv, R.id.name_of_replyer).equals(List.of(bob.name)));
		await("the comment notice", () -> column(main, R.id.notice_list, R.id.name_of_replyer).equals(List.of(bob.name)));
		assertEquals(List.of("Looks tasty"), column(main, R.id.notice_list, R.id.reply_content));
		assertEquals(List.of("回复了你："), column(main, R.id.notice_list, R.id.reply_indicator));
		((TextView) main.findViewById(R.id.tab_comment)).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.my_message_view_pager)).getCurrentItem());

		// a notice row opens the post it is about
		tapRow(main.findViewById(R.id.listv), 0);
		Intent detail = started(main);
		assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(post, detail.getIntExtra("key_comments_to_article_detail", 0));
		ArticleDetailActivity screen = open(detail);
		await("the post", () -> visibleTexts(screen).contains("Ann's salad"));
		await("its comments", () -> visibleTexts(screen).contains("Looks tasty"));
	}

	@Test
	public void theMessagesAreStoredByKindAndTheMarkGoesOnceSeen() throws Exception {
		Member ann = register("Ann");
		Member bob = register("Bob");
		postWithPraiseAndComment(ann, bob, "Nice回复@Carl:old");

		MainActivity main = login(ann);
		await("the unread mark", () -> badgeShown(main));
		openCommunityEntry(main, R.id.dropdown_menu_messages);
		await("the comment notice", () -> column(main, R.id.notice_list, R.id.name_of_replyer).equals(List.of(bob.name)));
		// a reply shows only its own words, and says it is a reply
		assertEquals(List.of("Nice"), column(main, R.id.notice_list, R.id.reply_content));
		assertEquals(List.of("回复："), column(main, R.id.notice_list, R.id.reply_indicator));
		await("the praise notice", () -> column(main, R.id.listv, R.id.name_of_replyer).size() == 1);

		// both lists are kept on the phone, each under its own kind
		assertEquals(1, stored(ann, 1).size());
		assertEquals(1, stored(ann, 2).size());
		assertEquals("Nice回复@Carl:old", ((CommentItem) stored(ann, 2).get(0)).content);

		// signed in again, nothing is unread any more
		MainActivity later = login(ann);
		passTime(1000);
		await("the unread count", () -> !badgeShown(later));
	}
}
