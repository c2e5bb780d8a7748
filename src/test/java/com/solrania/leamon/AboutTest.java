package com.solrania.leamon;

import static com.solrania.leamon.AccountTest.await;
import static com.solrania.leamon.AccountTest.latestToast;
import static com.solrania.leamon.AccountTest.started;
import static com.solrania.leamon.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrania.leamon.activity.SendMessageActivity;
import com.solrania.leamon.activity.UserPro;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.wxapi.WXAboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The about screen: version, update check, feedback and the user agreement. */
public class AboutTest extends AppTestBase {

	@Before
	public void noUser() {
		UserProfile.getInstance().reset();
		AccountTest.framesFollowTheClock();
	}

	private static WXAboutActivity openAbout() {
		return Robolectric.buildActivity(WXAboutActivity.class).setup().get();
	}

	@Test
	public void aboutShowsVersionAndFindsNoNewerOne() {
		WXAboutActivity about = openAbout();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		about.findViewById(R.id.about_update).performClick();
		assertEquals("已是最新版本", latestToast());
	}

	@Test
	public void feedbackIsSentFromAboutScreen() {
		MainActivity main = AccountTest.mainOnMoreTab(AccountTest.newAccount(), "secret1");
		main.findViewById(R.id.button_about).performClick();
		WXAboutActivity about = open(started(main));
		about.findViewById(R.id.about_feedback).performClick();
		Intent next = started(about);
		assertEquals(SendMessageActivity.class.getName(), next.getComponent().getClassName());
		SendMessageActivity feedback = open(next);
		// blank feedback is not sent
		type(feedback, R.id.messsage_edit, "   ");
		feedback.findViewById(R.id.send).performClick();
		assertEquals("请输入反馈内容", latestToast());
		assertFalse(feedback.isFinishing());

		type(feedback, R.id.messsage_edit, "The scale works well.");
		feedback.findViewById(R.id.send).performClick();
		await("the feedback to be sent", feedback::isFinishing);
	}

	@Test
	public void userAgreementShowsBundledProtocol() throws Exception {
		WXAboutActivity about = openAbout();
		about.findViewById(R.id.about_profile).performClick();
		Intent next = started(about);
		assertEquals(UserPro.class.getName(), next.getComponent().getClassName());
		UserPro agreement = open(next);
		WebView page = (WebView) agreement.findViewById(R.id.agree_protocalwebview);
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals("file:///android_asset/userProtocol.html", url);
		try (InputStream in = agreement.getAssets().open(url.substring("file:///android_asset/".length()))) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
		}
		agreement.findViewById(R.id.common_nav_back).performClick();
		assertTrue(agreement.isFinishing());
	}
}
