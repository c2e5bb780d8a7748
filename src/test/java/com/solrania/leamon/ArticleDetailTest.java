package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.AllCommentActivity;
import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.d.content.ContentFacade;
import com.solrania.leamon.entity.ActiveItem;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.view.RefashCircleXListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** One post's page: text, photos, author, praises, favourites, comments and replies, report and delete. */
public class ArticleDetailTest extends CommunityTestSupport {

	@Test
	public void readerPraisesCollectsAndCommentsAPost() throws Exception {
		Account author = register("Painter");
		signIn(author);
		String topic = "gallery" + System.nanoTime();
		post("two pictures #" + topic + "#", 2, 2);
		Account reader = register("Viewer");
		signIn(reader);

		ArticleDetailActivity detail = openFromTopicList(topic);
		assertEquals("two pictures #" + topic + "#", text(detail, R.id.content_text));
		assertEquals(author.name, text(detail, R.id.author_name_text));
		assertEquals(2, ((ViewGroup) view(detail, R.id.image_container)).getChildCount());
		assertEquals(View.VISIBLE, view(detail, R.id.follow_layout).getVisibility()); // someone else's post
		assertEquals(View.VISIBLE, view(detail, R.id.no_comments_layout).getVisibility());
		assertEquals("0", text(detail, R.id.praise_count_text));
		assertEquals(View.INVISIBLE, view(detail, R.id.praise_avatar_one).getVisibility());

		view(detail, R.id.praise_layout).performClick();
		await("praise", () -> "1".equals(text(detail, R.id.praise_count_text)));
		assertEquals(View.VISIBLE, view(detail, R.id.praise_avatar_one).getVisibility());

		assertEquals(List.of("收藏", "举报"), menu(detail));
		tapMenu(detail, "收藏");
		await("favourite", () -> menu(detail).get(0).equals("取消收藏"));

		type(detail, view(detail, R.id.comment_input), "Lovely colours");
		view(detail, R.id.send_button).performClick();
		await("comment shown", () -> comments(detail).equals(List.of("Lovely colours"))
				&& "评论（1）".equals(text(detail, R.id.comment_count_text)));
		assertEquals(View.GONE, view(detail, R.id.no_comments_layout).getVisibility());

		// the backend keeps all three: the page opened again shows them
		ArticleDetailActivity again = open(new Intent(app(), ArticleDetailActivity.class)
				.putExtra("key_comments_to_article_detail", articleId(detail)));
		await("page again", () -> comments(again).equals(List.of("Lovely colours")));
		assertEquals("1", text(again, R.id.praise_count_text));
		assertEquals("取消收藏", menu(again).get(0));
	}

	/** Praise and favourite go back when tapped again. */
	@Test
	public void praiseAndFavouriteToggleBack() throws Exception {
		signIn(register("Sculptor"));
		String topic = "clay" + System.nanoTime();
		post("a bowl #" + topic + "#", 1, 1);
		signIn(register("Critic"));
		ArticleDetailActivity detail = openFromTopicList(topic);

		view(detail, R.id.praise_layout).performClick();
		await("praise", () -> "1".equals(text(detail, R.id.praise_count_text)));
		view(detail, R.id.praise_layout).performClick();
		await("praise taken back", () -> "0".equals(text(detail, R.id.praise_count_text)));
		assertEquals(View.INVISIBLE, view(detail, R.id.praise_avatar_one).getVisibility());

		tapMenu(detail, "收藏");
		await("favourite", () -> menu(detail).get(0).equals("取消收藏"));
		tapMenu(detail, "取消收藏");
		await("favourite taken back", () -> menu(detail).get(0).equals("收藏"));

		ArticleDetailActivity again = open(new Intent(app(), ArticleDetailActivity.class)
				.putExtra("key_comments_to_article_detail", articleId(detail)));
		await("page again", () -> view(again, R.id.repost_view).getVisibility() == View.VISIBLE);
		assertEquals("0", text(again, R.id.praise_count_text));
		assertEquals("收藏", menu(again).get(0));
	}

	/**
	 * Tapping someone's comment replies to it; tapping one's own offers to delete it. Blank text offers no
	 * send button, and a "回复@" typed by hand outside a reply is refused.
	 */
	@Test
	public void replyToACommentAndDeleteOwnComment() throws Exception {
		Account author = register("Poet");
		signIn(author);
		String topic = "verse" + System.nanoTime();
		post("a short poem #" + topic + "#", 1, 1);
		ArticleDetailActivity own = openFromTopicList(topic);
		assertEquals(View.GONE, view(own, R.id.follow_layout).getVisibility()); // one's own post
		assertEquals(List.of("举报"), menu(own));
		comment(own, "thanks for reading");

		Account reader = register("Reader");
		signIn(reader);
		ArticleDetailActivity detail = openFromTopicList(topic);
		await("comments", () -> comments(detail).size() == 1);

		type(detail, view(detail, R.id.comment_input), "   ");
		assertEquals(View.GONE, view(detail, R.id.send_button).getVisibility()); // nothing to send
		type(detail, view(detail, R.id.comment_input), "me回复@Poet:x");
		assertEquals(View.VISIBLE, view(detail, R.id.send_button).getVisibility());
		view(detail, R.id.send_button).performClick();
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(refused.isShowing());
		assertEquals(getString(R.string.wrongcontent), shadowOf(refused).getMessage().toString());
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		tapRow(view(detail, R.id.comment_list), 0);
		assertEquals("@" + author.name, ((TextView) view(detail, R.id.comment_input)).getHint().toString());
		type(detail, view(detail, R.id.comment_input), "you are welcome");
		view(detail, R.id.send_button).performClick();
		await("reply shown", () -> comments(detail).size() == 2 && "评论（2）".equals(text(detail, R.id.comment_count_text)));
		assertEquals("回复" + author.name + "：you are welcome", comments(detail).get(0));

		// one's own comment: delete it
		tapRow(view(detail, R.id.comment_list), 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(getString(R.string.confirm_delete_comment), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("own comment gone", () -> comments(detail).equals(List.of("thanks for reading"))
				&& "评论（1）".equals(text(detail, R.id.comment_count_text)));

		ArticleDetailActivity again = open(new Intent(app(), ArticleDetailActivity.class)
				.putExtra("key_comments_to_article_detail", articleId(detail)));
		await("page again", () -> comments(again).equals(List.of("thanks for reading")));
	}

	/** Reporting a post: the reporter no longer sees that author's posts. */
	@Test
	public void reportHidesTheAuthorsPosts() throws Exception {
		signIn(register("Spammer"));
		String topic = "offer" + System.nanoTime();
		post("cheap pills #" + topic + "#", 1, 1);
		signIn(register("Guard"));
		ArticleDetailActivity detail = openFromTopicList(topic);

		tapMenu(detail, "举报");
		View sheet = latestPopup();
		sheet.findViewById(R.id.action_button_two).performClick();
		await("report answered", () -> "成功举报该用户，小蛮腰会尽快处理，并已屏蔽TA的消息".equals(ShadowToast.getTextOfLatestToast()));

		ArticleListActivity[] list = new ArticleListActivity[1];
		nextBroadcast("com.solrania.action.get_all_article", () -> list[0] = open(topicListIntent(topic)));
		passTime(200);
		assertEquals(0, postCount(view(list[0], R.id.dynamic_list)));
	}

	/** The author deletes a post from its page (opened from "my posts"); the post is gone for everyone. */
	@Test
	public void authorDeletesOwnPost() throws Exception {
		Account author = register("Hasty");
		signIn(author);
		waitForStartupContent();
		post("posted by mistake", 1, 1);
		int id = postsOf(author.id).getJSONObject(0).getInt("article_id");
		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		view(main, R.id.titlebar_center).performClick();
		latestPopup().findViewById(R.id.dropdown_tab_publishedlist).performClick();
		await("my posts page", () -> main.findViewById(R.id.list_article_rakes1) != null);
		ListView mine = view(main, R.id.list_article_rakes1);
		await("my posts", () -> ((HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter().getCount() == 1);
		((HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter().getView(0, null, mine).performClick();
		ArticleDetailActivity detail = open(delivered(nextStarted(main)));
		await("post shown", () -> "posted by mistake".equals(text(detail, R.id.content_text)));

		tapMenu(detail, getString(R.string.delete));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("page closed", detail::isFinishing);
		assertEquals(0, postsOf(author.id).length());

		// opened again (as from an old notice) the page says the post is gone, and closes on OK
		ArticleDetailActivity gone = open(new Intent(app(), ArticleDetailActivity.class)
				.putExtra("key_comments_to_article_detail", id));
		await("not-found dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && getString(R.string.topic_not_found)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notFound.isShowing());
		notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		passTime(20);
		assertTrue(gone.isFinishing());
	}

	/** Above six comments the page shows six and a way to all of them, a list that loads more as it is pulled. */
	@Test
	public void allCommentsListLoadsMore() throws Exception {
		Account author = register("Talker");
		signIn(author);
		String topic = "chat" + System.nanoTime();
		post("many words #" + topic + "#", 1, 1);
		ArticleDetailActivity detail = openFromTopicList(topic);
		for (int i = 1; i <= 12; i++) {
			comment(detail, "word " + i);
		}
		assertEquals(6, comments(detail).size());
		assertEquals(View.VISIBLE, view(detail, R.id.more_comments_layout).getVisibility());
		assertEquals("评论（12）", text(detail, R.id.comment_count_text));

		view(detail, R.id.submit_button).performClick();
		AllCommentActivity all = open(delivered(nextStarted(detail)));
		RefashCircleXListView list = view(all, R.id.comentList);
		await("first page", () -> allComments(list).size() == 10);
		assertEquals("word 12", allComments(list).get(0));
		pullUpAtTheEnd(all, list);
		await("next page", () -> allComments(list).size() == 12);
		assertEquals("word 1", allComments(list).get(11));

		// a comment written here reaches the post's page too
		type(all, view(all, R.id.comment_input), "the last word");
		view(all, R.id.comment_send_button).performClick();
		// the list starts again from the newest
		await("comment in the full list", () -> allComments(list).size() == 10 && allComments(list).get(0).equals("the last word"));
		await("count on the post's page", () -> "评论（13）".equals(text(detail, R.id.comment_count_text)));
	}

	static Intent topicListIntent(String topic) {
		return new Intent(app(), ArticleListActivity.class).putExtra("active_type_category_or_topic", 0)
				.putExtra("active_type", FeedTest.topicId(topic)).putExtra("active_name", topic);
	}

	/** The topic's list, then a tap on its (only) post opens the post's page, loaded with its comments. */
	static ArticleDetailActivity openFromTopicList(String topic) {
		ArticleListActivity list = open(topicListIntent(topic));
		RefashCircleXListView rows = view(list, R.id.dynamic_list);
		await("the post in the list", () -> postCount(rows) == 1);
		((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows).performClick();
		ArticleDetailActivity detail = open(delivered(nextStarted(list)));
		await("post page", () -> view(detail, R.id.repost_view).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** The id of the post a page opened from a list shows. */
	static int articleId(ArticleDetailActivity detail) {
		return ((ExerciseRecord) detail.getIntent().getSerializableExtra("key_article_detail")).id;
	}

	static String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	static String getString(int id) {
		return app().getString(id);
	}

	/** The rows of the post page's menu (the button at the top right opens it). */
	static List<String> menu(ArticleDetailActivity detail) {
		await("the menu button", () -> view(detail, R.id.repost_view).getVisibility() == View.VISIBLE);
		view(detail, R.id.repost_view).performClick();
		ListView rows = latestPopup().findViewById(R.id.menu_list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			texts.add(((TextView) row.findViewById(R.id.tv_menuitem)).getText().toString());
		}
		return texts;
	}

	static void tapMenu(ArticleDetailActivity detail, String item) {
		int position = menu(detail).indexOf(item);
		assertTrue(item + " not in the menu", position >= 0);
		tapRow(latestPopup().findViewById(R.id.menu_list), position);
	}

	/** The comments the post page shows, as their rows read. */
	static List<String> comments(ArticleDetailActivity detail) {
		return commentTexts(view(detail, R.id.comment_list));
	}

	static List<String> allComments(ListView list) {
		return commentTexts(list);
	}

	private static List<String> commentTexts(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		if (adapter == null) {
			return texts; // the post itself has not come yet
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.reply_content)).getText().toString());
		}
		return texts;
	}

	static void comment(ArticleDetailActivity detail, String text) {
		int before = Integer.parseInt(text(detail, R.id.comment_count_text).replaceAll("\\D", ""));
		type(detail, view(detail, R.id.comment_input), text);
		view(detail, R.id.send_button).performClick();
		await("comment " + text, () -> text(detail, R.id.comment_count_text).equals("评论（" + (before + 1) + "）")
				&& comments(detail).contains(text));
	}

	/**
	 * A category list (here the category numbered 4, as is the "my posts" list) opens another user's post as
	 * someone else's (no delete row), and leaves the "my posts" list the phone keeps as it was.
	 */
	@Test
	public void categoryListOpensOthersPostsAsOthersAndKeepsMyPosts() throws Exception {
		signIn(register("Miller"));
		waitForStartupContent();
		ActiveItem category = null;
		for (Object item : ContentFacade.listCategories(app())) {
			if (((ActiveItem) item).type == 4) {
				category = (ActiveItem) item;
			}
		}
		String text = "rye bread " + System.nanoTime();
		post(text, category.type);
		Account reader = register("Taster");
		signIn(reader);
		post("my own loaf", 0);

		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		view(main, R.id.titlebar_center).performClick();
		latestPopup().findViewById(R.id.dropdown_tab_publishedlist).performClick();
		await("my posts kept on the phone", () -> myPostsKept(reader) == 1);

		view(main, R.id.titlebar_center).performClick();
		latestPopup().findViewById(R.id.dropdown_tab_community).performClick();
		passTime(100);
		FeedTest.cardOf(main, category.name).findViewById(R.id.read).performClick();
		ArticleListActivity list = open(nextStarted(main));
		RefashCircleXListView rows = view(list, R.id.dynamic_list);
		await("the category's posts", () -> postCount(rows) > 0 && postText(rows, 0).equals(text));
		assertEquals(1, myPostsKept(reader));

		((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows).performClick();
		ArticleDetailActivity detail = open(delivered(nextStarted(list)));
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
		signIn(register("Gardener"));
		String topic = "roses" + System.nanoTime();
		post("first roses #" + topic + "#", 1, 1);
		Account carl = register("Carl");
		signIn(carl);
		comment(openFromTopicList(topic), "what colour?");

		signIn(register("Florist"));
		ArticleDetailActivity detail = openFromTopicList(topic);
		await("comments", () -> comments(detail).size() == 1);
		tapRow(view(detail, R.id.comment_list), 0);
		assertEquals("@Carl", ((TextView) view(detail, R.id.comment_input)).getHint().toString());
		type(detail, view(detail, R.id.comment_input), "red");
		view(detail, R.id.send_button).performClick();
		await("reply shown", () -> comments(detail).contains("回复Carl：red")
				&& "评论（2）".equals(text(detail, R.id.comment_count_text)));
		comment(detail, "lovely garden");

		// Carl's messages: the reply to his comment, and nothing else
		signIn(carl);
		MainActivity main = open(new Intent(app(), MainActivity.class));
		view(main, R.id.tab_community).performClick();
		view(main, R.id.titlebar_center).performClick();
		latestPopup().findViewById(R.id.dropdown_menu_messages).performClick();
		passTime(100);
		await("Carl's messages", () -> !noticeTexts(main).isEmpty());
		assertEquals(List.of("red"), noticeTexts(main));
	}

	/** The words of each row of the messages page's comment list (none before the pager lays it out). */
	private static List<String> noticeTexts(MainActivity main) {
		List<String> texts = new ArrayList<String>();
		ListView list = main.findViewById(R.id.notice_list);
		if (list == null || list.getAdapter() == null) {
			return texts;
		}
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.reply_content)).getText().toString());
		}
		return texts;
	}
}
