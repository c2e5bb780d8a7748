package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The start path: the splash hands over to login, or to the main screen for a user saved by an earlier login. */
public class StartTest extends AppTestBase {

	@Before
	public void noUser() {
		UserProfile.getInstance().reset();
	}

	private Activity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = open(launch);
		assertEquals(StartActivity.class, splash.getClass());
		return splash;
	}

	@Test
	public void withoutSavedUserSplashHandsOverToLogin() {
		Activity splash = launch();
		passTime(2000);
		Intent next = nextStarted(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		List<String> texts = visibleTexts(open(next));
		assertTrue(texts.toString(), texts.contains("邮箱或手机号"));
		assertTrue(texts.toString(), texts.contains("QQ登录"));
	}

	@Test
	public void savedUserGoesToMainScreen() {
		UserProfile user = UserProfile.getInstance();
		user.id = 4711;
		user.name = "saved@example.com";
		user.email = "Saved";
		RequestManager.initialize(RuntimeEnvironment.getApplication());
		user.reset();
		Activity splash = launch();
		passTime(2000);
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}
}
