package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.WaterFallCollectionActivity;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.entity.UserProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** "My posts": the own posts under the profile header, and the favourites it leads to. */
public class MyPostsTest extends CommunityTestBase {

	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(list)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** How many favourites the backend holds for the signed-in user, asked with the app's request. */
	int favouritesOnTheBackend() throws Exception {
		String[] json = new String[1];
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				json[0] = intent.getBundleExtra("bundle").getString("json");
			}
		};
		app.registerReceiver(receiver, new IntentFilter("com.solrania.action.get_collection"));
		ArticleManager.requestArticle(app, 0, 0);
		await("the favourites on the backend", () -> json[0] != null);
		app.unregisterReceiver(receiver);
		return new JSONObject(json[0]).getJSONArray("info").length();
	}

	private ListView myPosts(MainActivity main) {
		openCommunityEntry(main, R.id.dropdown_tab_publishedlist);
		assertEquals("我的动态", ((TextView) main.findViewById(R.id.titlebar_text)).getText().toString());
		return main.findViewById(R.id.list_article_rakes1);
	}

	@Test
	public void myPostsShowUnderTheCountsAndTheFavouritesRowOpensTheFavourites() throws Exception {
		Member bob = register("Bob");
		login(bob);
		publish("View from the hill");
		int bobsPost = postsOf(bob).get(0);
		Member ann = register("Ann");
		login(ann);
		publish("Ann one");
		publish("Ann two");
		storeFavourite(bobsPost);
		login(bob);
		follow(ann, true);

		MainActivity main = login(ann);
		ListView posts = myPosts(main);
		await("my posts", () -> texts(posts, R.id.tv_article_title).equals(List.of("Ann two", "Ann one")));
		assertEquals(ann.name, headerText(posts, R.id.nicknames));
		assertEquals("2", headerText(posts, R.id.textview_article));
		assertEquals("1", headerText(posts, R.id.textview_fans));
		assertEquals("0", headerText(posts, R.id.textview_follow_user));
		assertEquals("1", headerText(posts, R.id.textview_favourite));

		inHeaders(posts, R.id.title_row_fav).performClick();
		Intent next = started(main);
		assertEquals(WaterFallCollectionActivity.class.getName(), next.getComponent().getClassName());
		WaterFallCollectionActivity favourites = open(next);
		ListView list = favourites.findViewById(R.id.article_list);
		await("the favourites", () -> texts(list, R.id.user_select_add_edition_item_topic).equals(List.of("View from the hill")));
	}

	@Test
	public void withoutPostsTheHeaderStaysAndTheEmptyRowOpensTheComposer() {
		Member ann = register("Ann");
		MainActivity main = login(ann);
		openCommunityEntry(main, R.id.dropdown_tab_publishedlist);
		ListView empty = main.findViewById(R.id.list_circle_view);
		await("the header", () -> ann.name.equals(headerText(empty, R.id.nicknames)));
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.list_article_rakes1).getVisibility());
		assertEquals("0", headerText(empty, R.id.textview_article));
		assertTrue(textsOf(rows(empty).get(0)).contains("还没有动态，点这里发布一条吧"));
		tapRow(empty, 0);
		assertEquals(PublishedActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void aFavouriteWhosePostWasDeletedIsAPlaceholderThatRemovesIt() throws Exception {
		Member bob = register("Bob");
		login(bob);
		publish("Soon gone");
		int bobsPost = postsOf(bob).get(0);
		Member ann = register("Ann");
		login(ann);
		storeFavourite(bobsPost);
		login(bob);
		deletePost(bobsPost);

		login(ann);
		WaterFallCollectionActivity favourites = open(new Intent(app, WaterFallCollectionActivity.class));
		ListView list = favourites.findViewById(R.id.article_list);
		await("the favourites", () -> rows(list).size() == 1);
		assertEquals("", ((TextView) rows(list).get(0).findViewById(R.id.user_select_add_edition_item_topic)).getText().toString());
		int kept = UserProfile.getInstance().bloodPressure;

		rows(list).get(0).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("the removal", () -> "移除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(list).isEmpty());
		assertEquals(kept - 1, UserProfile.getInstance().bloodPressure);

		// the backend no longer holds it, and the list opened again says there are no favourites
		assertEquals(0, favouritesOnTheBackend());
		WaterFallCollectionActivity again = open(new Intent(app, WaterFallCollectionActivity.class));
		ListView empty = again.findViewById(R.id.empty_list);
		await("the empty favourites", () -> empty.getVisibility() == View.VISIBLE);
		assertTrue(textsOf(rows(empty).get(0)).contains("还没有收藏任何动态"));
	}
}
