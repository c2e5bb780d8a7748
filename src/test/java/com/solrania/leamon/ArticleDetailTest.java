package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.AllCommentActivity;
import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.view.RefashCircleXListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** One post's page: text, photos, author, praises, favourites, comments and replies, report and delete. */
public class ArticleDetailTest extends CommunityTestBase {

	@Test
	public void readerPraisesCollectsAndCommentsAPost() throws Exception {
		Account author = person("Painter");
		String topic = "gallery" + System.nanoTime();
		publish("two pictures #" + topic + "#", -1, 2);
		person("Viewer");

		ArticleListActivity list = topicList(topic);
		ArticleDetailActivity detail = postIn(list, 0);
		assertEquals("two pictures #" + topic + "#", text(detail, R.id.content_text));
		assertEquals(author.name, text(detail, R.id.author_name_text));
		assertEquals(2, ((ViewGroup) view(detail, R.id.image_container)).getChildCount());
		assertEquals(View.VISIBLE, view(detail, R.id.follow_layout).getVisibility()); // someone else's post
		assertEquals(View.VISIBLE, view(detail, R.id.no_comments_layout).getVisibility());
		assertEquals("0", text(detail, R.id.praise_count_text));
		assertEquals(View.INVISIBLE, view(detail, R.id.praise_avatar_one).getVisibility());

		tap(view(detail, R.id.praise_layout));
		await("praise", () -> "1".equals(text(detail, R.id.praise_count_text)));
		assertEquals(View.VISIBLE, view(detail, R.id.praise_avatar_one).getVisibility());

		assertEquals(List.of("收藏", "举报"), menu(detail));
		tapMenu(detail, "收藏");
		await("favourite", () -> menu(detail).get(0).equals("取消收藏"));

		type(detail, R.id.comment_input, "Lovely colours");
		tap(view(detail, R.id.send_button));
		await("comment shown", () -> comments(detail).equals(List.of("Lovely colours"))
				&& "评论（1）".equals(text(detail, R.id.comment_count_text)));
		assertEquals(View.GONE, view(detail, R.id.no_comments_layout).getVisibility());

		// the backend keeps all three: the page opened again from the list shows them
		ArticleDetailActivity again = postIn(topicList(topic), 0);
		await("page again", () -> comments(again).equals(List.of("Lovely colours")));
		assertEquals("1", text(again, R.id.praise_count_text));
		assertEquals("取消收藏", menu(again).get(0));
	}

	/** Praise and favourite go back when tapped again. */
	@Test
	public void praiseAndFavouriteToggleBack() throws Exception {
		person("Sculptor");
		String topic = "clay" + System.nanoTime();
		publish("a bowl #" + topic + "#");
		person("Critic");
		ArticleDetailActivity detail = postIn(topicList(topic), 0);

		tap(view(detail, R.id.praise_layout));
		await("praise", () -> "1".equals(text(detail, R.id.praise_count_text)));
		tap(view(detail, R.id.praise_layout));
		await("praise taken back", () -> "0".equals(text(detail, R.id.praise_count_text)));
		assertEquals(View.INVISIBLE, view(detail, R.id.praise_avatar_one).getVisibility());

		tapMenu(detail, "收藏");
		await("favourite", () -> menu(detail).get(0).equals("取消收藏"));
		tapMenu(detail, "取消收藏");
		await("favourite taken back", () -> menu(detail).get(0).equals("收藏"));

		ArticleDetailActivity again = postIn(topicList(topic), 0);
		assertEquals("0", text(again, R.id.praise_count_text));
		assertEquals("收藏", menu(again).get(0));
	}

	/**
	 * Tapping someone's comment replies to it; tapping one's own offers to delete it. Blank text offers no
	 * send button, and a "回复@" typed by hand outside a reply is refused.
	 */
	@Test
	public void replyToACommentAndDeleteOwnComment() throws Exception {
		Account author = person("Poet");
		String topic = "verse" + System.nanoTime();
		publish("a short poem #" + topic + "#");
		ArticleDetailActivity own = postIn(topicList(topic), 0);
		assertEquals(View.GONE, view(own, R.id.follow_layout).getVisibility()); // one's own post
		assertEquals(List.of("举报"), menu(own));
		comment(own, "thanks for reading");

		person("Reader");
		ArticleDetailActivity detail = postIn(topicList(topic), 0);
		await("comments", () -> comments(detail).size() == 1);

		type(detail, R.id.comment_input, "   ");
		assertEquals(View.GONE, view(detail, R.id.send_button).getVisibility()); // nothing to send
		type(detail, R.id.comment_input, "me回复@Poet:x");
		assertEquals(View.VISIBLE, view(detail, R.id.send_button).getVisibility());
		tap(view(detail, R.id.send_button));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(refused.isShowing());
		assertEquals(detail.getString(R.string.wrongcontent), shadowOf(refused).getMessage().toString());
		tap(refused.getButton(DialogInterface.BUTTON_POSITIVE));

		tapRow((ListView) view(detail, R.id.comment_list), 0);
		assertEquals("@" + author.name, ((TextView) view(detail, R.id.comment_input)).getHint().toString());
		type(detail, R.id.comment_input, "see you at 10:30 with @Bob");
		tap(view(detail, R.id.send_button));
		await("reply shown", () -> comments(detail).size() == 2 && "评论（2）".equals(text(detail, R.id.comment_count_text)));
		assertEquals("回复" + author.name + "：see you at 10:30 with @Bob", comments(detail).get(0));

		// one's own comment: delete it
		tapRow((ListView) view(detail, R.id.comment_list), 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(detail.getString(R.string.confirm_delete_comment), shadowOf(confirm).getMessage().toString());
		confirm();
		await("own comment gone", () -> comments(detail).equals(List.of("thanks for reading"))
				&& "评论（1）".equals(text(detail, R.id.comment_count_text)));

		ArticleDetailActivity again = postIn(topicList(topic), 0);
		await("page again", () -> comments(again).equals(List.of("thanks for reading")));
	}

	/** Reporting a post: the reporter no longer sees that author's posts. */
	@Test
	public void reportHidesTheAuthorsPosts() throws Exception {
		person("Spammer");
		String topic = "offer" + System.nanoTime();
		publish("cheap pills #" + topic + "#");
		person("Guard");
		ArticleDetailActivity detail = postIn(topicList(topic), 0);

		tapMenu(detail, "举报");
		View sheet = latestPopup();
		tap(sheet.findViewById(R.id.action_button_two));
		await("report answered", () -> "成功举报该用户，小蛮腰会尽快处理，并已屏蔽TA的消息".equals(ShadowToast.getTextOfLatestToast()));

		ArticleListActivity list = topicList(topic);
		assertEquals(0, postCount(view(list, R.id.dynamic_list)));
	}

	/**
	 * The author deletes a post from its page (opened from "my posts"); the post is gone for everyone, and its
	 * page opened from an older notice (a reader's praise) says so and closes.
	 */
	@Test
	public void authorDeletesOwnPost() throws Exception {
		Account author = person("Hasty");
		publish("posted by mistake");
		person("Reader");
		ArticleDetailActivity read = postIn(newest(), 0);
		assertEquals("posted by mistake", text(read, R.id.content_text));
		tap(view(read, R.id.praise_layout));
		await("the praise", () -> "1".equals(text(read, R.id.praise_count_text)));

		logIn(author);
		openCommunityEntry(R.id.dropdown_menu_messages);
		await("the praise notice", () -> rows((ListView) main.get().findViewById(R.id.listv)).size() == 1);
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		MainActivity main = this.main.get();
		await("my posts page", () -> main.findViewById(R.id.list_article_rakes1) != null);
		ListView mine = view(main, R.id.list_article_rakes1);
		await("my posts", () -> rows(mine).size() == 1);
		rows(mine).get(0).performClick();
		ArticleDetailActivity detail = postPage(main);
		await("post shown", () -> "posted by mistake".equals(text(detail, R.id.content_text)));

		tapMenu(detail, detail.getString(R.string.delete));
		confirm();
		await("page closed", detail::isFinishing);
		assertEquals(0, postsOf(author).length());

		// opened again from the praise's notice, the page says the post is gone, and closes on OK
		openCommunityEntry(R.id.dropdown_menu_messages);
		await("the notice", () -> rows((ListView) main.findViewById(R.id.listv)).size() == 1);
		tapRow((ListView) main.findViewById(R.id.listv), 0);
		ArticleDetailActivity gone = openNext(main);
		await("not-found dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && detail.getString(R.string.topic_not_found)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notFound.isShowing());
		confirm();
		passTime(20);
		assertTrue(gone.isFinishing());
	}

	/** Above six comments the page shows six and a way to all of them, a list that loads more as it is pulled. */
	@Test
	public void allCommentsListLoadsMore() throws Exception {
		person("Talker");
		String topic = "chat" + System.nanoTime();
		publish("many words #" + topic + "#");
		ArticleDetailActivity detail = postIn(topicList(topic), 0);
		for (int i = 1; i <= 12; i++) {
			comment(detail, "word " + i);
		}
		assertEquals(6, comments(detail).size());
		assertEquals(View.VISIBLE, view(detail, R.id.more_comments_layout).getVisibility());
		assertEquals("评论（12）", text(detail, R.id.comment_count_text));

		tap(view(detail, R.id.submit_button));
		AllCommentActivity all = open(delivered(started(detail)));
		RefashCircleXListView list = view(all, R.id.comentList);
		await("first page", () -> commentTexts(list).size() == 10);
		assertEquals("word 12", commentTexts(list).get(0));
		pullUpAtTheEnd(all, list);
		await("next page", () -> commentTexts(list).size() == 12);
		assertEquals("word 1", commentTexts(list).get(11));

		// a comment written here reaches the post's page too
		type(all, R.id.comment_input, "the last word");
		tap(view(all, R.id.comment_send_button));
		// the list starts again from the newest
		await("comment in the full list", () -> commentTexts(list).size() == 10 && commentTexts(list).get(0).equals("the last word"));
		await("count on the post's page", () -> "评论（13）".equals(text(detail, R.id.comment_count_text)));
	}

	/**
	 * A category list (here the category numbered 4, as is the "my posts" list) opens another user's post as
	 * someone else's (no delete row), and leaves the "my posts" list the phone keeps as it was.
	 */
	@Test
	public void categoryListOpensOthersPostsAsOthersAndKeepsMyPosts() throws Exception {
		person("Miller");
		List<JSONObject> categories = categories();
		int row = 0;
		while (categories.get(row).getInt("category_id") != 4) {
			row++;
		}
		String category = categories.get(row).getString("category_name");
		String text = "rye bread " + System.nanoTime();
		publish(text, row, 1);
		Account reader = person("Taster");
		publish("my own loaf");

		logIn(reader);
		openCommunityEntry(R.id.dropdown_tab_publishedlist);
		await("my posts kept on the phone", () -> myPostsKept(reader) == 1);

		MainActivity main = home();
		tap(FeedTest.cardOf(main, category).findViewById(R.id.read));
		ArticleListActivity list = openNext(main);
		RefashCircleXListView rows = view(list, R.id.dynamic_list);
		await("the category's posts", () -> postCount(rows) > 0 && postText(rows, 0).equals(text));
		assertEquals(1, myPostsKept(reader));

		ArticleDetailActivity detail = postIn(list, 0);
		await("post page", () -> text.equals(text(detail, R.id.content_text)));
		assertEquals(List.of("收藏", "举报"), menu(detail));
	}

	/** The rows of the "my posts" list (type 4) the phone keeps for the user. */
	private static int myPostsKept(Account user) {
		return ArticleManager.queryArticles(app(), null, "article_type=? and user_id=?",
				new String[] { "4", user.id + "" }, null, null, null).size();
	}

	/** A plain comment written on the post page after a reply goes to the post, not as a second reply. */
	@Test
	public void plainCommentAfterAReplyIsNoReply() throws Exception {
		person("Gardener");
		String topic = "roses" + System.nanoTime();
		publish("first roses #" + topic + "#");
		Account carl = person("Carl");
		comment(postIn(topicList(topic), 0), "what colour?");

		person("Florist");
		ArticleDetailActivity detail = postIn(topicList(topic), 0);
		await("comments", () -> comments(detail).size() == 1);
		tapRow((ListView) view(detail, R.id.comment_list), 0);
		assertEquals("@" + carl.name, ((TextView) view(detail, R.id.comment_input)).getHint().toString());
		type(detail, R.id.comment_input, "red");
		tap(view(detail, R.id.send_button));
		await("reply shown", () -> comments(detail).contains("回复" + carl.name + "：red")
				&& "评论（2）".equals(text(detail, R.id.comment_count_text)));
		comment(detail, "lovely garden");

		// Carl's messages: the reply to his comment, and nothing else
		logIn(carl);
		openCommunityEntry(R.id.dropdown_menu_messages);
		await("Carl's messages", () -> !noticeTexts().isEmpty());
		assertEquals(List.of("red"), noticeTexts());
	}

	/** The words of each row of the messages page's comment list (none before the pager lays it out). */
	private List<String> noticeTexts() {
		ListView list = main.get().findViewById(R.id.notice_list);
		return list == null ? new java.util.ArrayList<>() : column(list, R.id.reply_content);
	}
}
