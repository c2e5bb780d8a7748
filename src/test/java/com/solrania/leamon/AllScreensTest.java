package com.solrania.leamon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.solrania.leamon.activity.PersonalInformationActivity;
import com.solrania.leamon.entity.ExerciseRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens every activity the manifest declares, with the extras its starters in the app give it, as a
 * signed-in user in the Chinese locale (where the app shows its community parts), takes each through
 * its whole life and fails on any exception, missing resource or wrong view type on the way.
 */
@Config(qualifiers = "zh-rCN")
public class AllScreensTest extends AppTestBase {

	@Test
	public void everyDeclaredScreenOpensShowsAndCloses() throws Exception {
		Application app = app();
		Account user = signUp("Screens");
		// a family member, added on the "me" page, whose row there opens the member's edit screen
		ActivityController<PersonalInformationActivity> me = mePage();
		addMember(me, "Lan");
		tapRow((ListView) me.get().findViewById(R.id.manager_memberlist), 0);
		Intent editMember = started(me.get());
		// the main screen's history button loads the chart's readings and opens the chart
		main.get().shareButton.performClick();
		Intent history = started(main.get());

		ActivityInfo[] declared = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		List<String> faults = new ArrayList<>();
		for (ActivityInfo info : declared) {
			for (Map.Entry<String, Intent> start : startsOf(info.name, user, editMember, history).entrySet()) {
				Intent intent = start.getValue().setClassName(app, info.name);
				String fault = runThrough(info.name, intent);
				if (fault != null) {
					faults.add(info.name.substring(info.name.lastIndexOf('.') + 1) + " (" + start.getKey() + "): " + fault);
				}
			}
		}
		assertTrue(declared.length + " screens; faults:\n" + String.join("\n\n", faults), faults.isEmpty());
	}

	/** Creates, starts, resumes and shows the activity, lets its requests answer, then pauses, stops and destroys it. */
	private static String runThrough(String name, Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			controller.create().start().postCreate(null).resume().postResume().visible();
			settle(600);
			controller.pause().stop().destroy();
			settle(200);
			return null;
		} catch (Throwable t) {
			StringWriter trace = new StringWriter();
			t.printStackTrace(new PrintWriter(trace));
			String[] lines = trace.toString().split("\n");
			StringBuilder head = new StringBuilder();
			for (int i = 0; i < lines.length && i < 14; i++) {
				head.append(lines[i]).append('\n');
			}
			return head.toString();
		}
	}

	/** Runs the main looper, frames and timers included, while background requests run, for about the given time. */
	private static void settle(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** The intents the app's own starters send to a screen, by what starts it. */
	private static Map<String, Intent> startsOf(String name, Account user, Intent editMember, Intent history) {
		Map<String, Intent> starts = new LinkedHashMap<>();
		String simple = name.substring(name.lastIndexOf('.') + 1);
		switch (simple) {
		case "StartActivity":
			starts.put("launcher", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
			starts.put("QQ Health", new Intent().putExtra("openid", "qq-openid").putExtra("from", "qqhealth"));
			break;
		case "LoginActivity":
		case "MainActivity": {
			// StartHandler hands over the splash's bundle (empty when nothing came from QQ Health).
			Bundle b = new Bundle();
			starts.put("from splash", new Intent().putExtra("bundle", b));
			break;
		}
		case "AddMemberActivity": {
			starts.put("new member", new Intent());
			starts.put("edit member", editMember);
			break;
		}
		case "AllCommentActivity":
			starts.put("from article", new Intent().putExtra("key_article", article(user)));
			break;
		case "ArticleDetailActivity":
			starts.put("from list", new Intent().putExtra("key_article_detail", article(user)).putExtra("friendid", user.id));
			starts.put("from notice", new Intent().putExtra("key_comments_to_article_detail", 1));
			break;
		case "ArticleListActivity":
			starts.put("category", new Intent().putExtra("active_type_category_or_topic", 1)
					.putExtra("active_type", 0).putExtra("active_name", "最新"));
			starts.put("topic", new Intent().putExtra("active_type_category_or_topic", 0)
					.putExtra("active_type", 1).putExtra("active_name", "topic"));
			break;
		case "ShowFriendsActivity":
			for (int type = 1; type <= 2; type++) {
				Bundle b = new Bundle();
				b.putInt("type", type);
				starts.put("type " + type, new Intent().putExtra("bundle", b));
			}
			break;
		case "WaterFallFriendInfoActivity": {
			Bundle own = new Bundle();
			own.putInt("loadFriendinfo", 0);
			starts.put("own", new Intent().putExtra("bundle", own));
			Bundle friend = new Bundle();
			friend.putInt("loadFriendinfo", 1);
			friend.putInt("friendid", user.id);
			starts.put("friend", new Intent().putExtra("bundle", friend));
			break;
		}
		case "WXEntryActivity":
			starts.put("history", history);
			break;
		case "ResetNameActivity":
			starts.put("name", new Intent().putExtra("name", "Lan"));
			break;
		case "ResetSexActivity":
			starts.put("sex", new Intent().putExtra("sex", "女"));
			break;
		case "ResetAreaActivity":
		case "ResetAreaForENActivity":
			starts.put("area", new Intent().putExtra("area", "北京 北京"));
			break;
		case "ResetHeightActivity":
			starts.put("height", new Intent().putExtra("height", "170.0"));
			break;
		case "ResetBirthdayActivity": {
			Bundle b = new Bundle();
			b.putString("year", "1990");
			b.putString("month", "06");
			b.putString("day", "15");
			starts.put("birthday", new Intent().putExtra("birthday", "170.0cm").putExtra("bundle", b));
			break;
		}
		case "PublishedActivity":
			starts.put("from main", new Intent());
			starts.put("from list", new Intent().putExtra("active_type_category_or_topic", 0)
					.putExtra("active_type", 1).putExtra("active_name", "topic"));
			break;
		case "PhotoActivity":
			starts.put("photo 0", new Intent().putExtra("ID", 0));
			break;
		case "SelectimgSearchActivity":
			starts.put("from home", new Intent().putExtra("active_topic", 6));
			starts.put("from publish", new Intent());
			break;
		case "AlarmAlert":
			starts.put("alarm", new Intent().putExtra("music", false));
			break;
		default:
			starts.put("plain", new Intent());
		}
		return starts;
	}

	private static ExerciseRecord article(Account user) {
		ExerciseRecord article = new ExerciseRecord();
		article.id = 1;
		article.type = user.id;
		article.title = user.name;
		article.subtitle = "";
		article.name = "text";
		article.remark = "2015-03-01 10:00:00";
		return article;
	}
}
