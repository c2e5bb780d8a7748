package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.util.List;

/** The start path: the splash hands over to login, or to the main screen for a user saved by an earlier login. */
public class StartTest extends AppTestBase {

	@Test
	public void withoutSavedUserSplashHandsOverToLogin() {
		Activity splash = launch();
		passTime(2000);
		Intent next = started(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		List<String> texts = visibleTexts(open(next));
		assertTrue(texts.toString(), texts.contains("邮箱或手机号"));
		assertTrue(texts.toString(), texts.contains("QQ登录"));
	}

	@Test
	public void savedUserGoesToMainScreen() {
		signUp("Saved");
		forgetStarted();
		Activity splash = launch();
		passTime(2000);
		assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
	}
}
