package com.solrania.leamon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.view.WeightLineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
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
		Application app = RuntimeEnvironment.getApplication();
		// Frames come when the clock reaches them, as on a device; so a spinner that asks for frame after
		// frame does not keep an idle of the main looper going forever.
		ShadowChoreographer.setPaused(true);
		bindAppServices(app);
		UserProfile user = signUp(app);

		ActivityInfo[] declared = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		List<String> faults = new ArrayList<>();
		for (ActivityInfo info : declared) {
			for (Map.Entry<String, Intent> start : startsOf(info.name, user).entrySet()) {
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
	private static Map<String, Intent> startsOf(String name, UserProfile user) {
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
			// PersonalInformationActivity passes a member of its list, which it reads from the app's DB.
			Bundle child = new Bundle();
			for (Object row : FriendInfoFacade.getFriends(RuntimeEnvironment.getApplication())) {
				if (((FriendInfo) row).friendId != -1) {
					child.putSerializable("childInfo", (FriendInfo) row);
				}
			}
			starts.put("edit member", new Intent().putExtra("child", child));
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
			// The history button of the main screen loads the chart's readings before it opens the chart.
			WeightLineChartView.entries = WeightDataHelper.loadRecordsByDate(RuntimeEnvironment.getApplication(),
					String.valueOf(user.id), 0);
			starts.put("history", new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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

	private static ExerciseRecord article(UserProfile user) {
		ExerciseRecord article = new ExerciseRecord();
		article.id = 1;
		article.type = user.id;
		article.title = user.email;
		article.subtitle = "";
		article.name = "text";
		article.remark = "2015-03-01 10:00:00";
		return article;
	}

	/**
	 * Binding the services the app binds (ChangeMemberService from MainActivity, WeightService from the scale
	 * screens) gives their binder, as on a device (Robolectric's own answer is a null binder).
	 */
	private static void bindAppServices(Application app) {
		bindable(app, com.solrania.leamon.service.ChangeMemberService.class);
		bindable(app, com.solrania.leamon.bluetooth.WeightService.class);
	}

	private static void bindable(Application app, Class<? extends Service> type) {
		ComponentName component = new ComponentName(app, type);
		Intent intent = new Intent().setComponent(component);
		Service service = Robolectric.buildService(type, intent).create().get();
		IBinder binder = service.onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
	}

	/** A new account registered through the app's own request, then saved as the default user. */
	private static UserProfile signUp(Application app) {
		UserProfile user = UserProfile.getInstance();
		user.reset();
		user.name = "screens" + System.nanoTime() + "@example.com";
		user.nickname = "secret1";
		user.email = "Screens";
		user.height = 170f;
		user.birthday = "1990-06-15";
		List<String> calls = new ArrayList<>();
		ExtendedPanelCallback callback = (ExtendedPanelCallback) Proxy.newProxyInstance(
				ExtendedPanelCallback.class.getClassLoader(), new Class<?>[] { ExtendedPanelCallback.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				});
		RequestManager.requestProgress(app, callback);
		waitFor("the sign-up", () -> calls.contains("onSaveSuccess") || calls.contains("onSaveFailure"));
		assertTrue(calls.toString(), calls.contains("onSaveSuccess") && user.id != 0);
		RequestManager.initialize(app);
		FriendInfo member = new FriendInfo();
		member.friendId = 7;
		member.friendName = "Lan";
		member.friendType = 4;
		member.sex = 1;
		member.area = "北京 北京";
		member.height = 160f;
		member.weight = 52.5f;
		member.birthday = "2001-05-09";
		member.offsetWeight = 2f;
		FriendInfoFacade.insertFriend(app, member);
		return user;
	}
}
