/*
 * Drives the About screen, opened from the More page after a fresh sign-up, through its two links.
 * Feedback goes to SendMessageActivity, which refuses blank text with a toast and stays open, then
 * closes once a real message is sent. The agreement link opens UserPro, which loads the bundled
 * protocol page and closes on its back button.
 */
package com.solrania.leamon;

import static com.solrania.leamon.AccountTest.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solrania.leamon.activity.SendMessageActivity;
import com.solrania.leamon.activity.UserPro;
import com.solrania.leamon.wxapi.WXAboutActivity;

import org.junit.Test;

/** The about screen (More -> about): feedback and the user agreement. */
public class AboutTest extends AppTestBase {

	@Test
	public void feedbackIsSentFromAboutScreen() {
		signUp("Writer");
		// The type witness fixes what fromMorePage yields, so get() hands back the About screen
		// typed as WXAboutActivity.
		WXAboutActivity about = this.<WXAboutActivity>fromMorePage(R.id.button_about).get();
		tap(about.findViewById(R.id.about_feedback));
		Intent next = started(about);
		assertEquals(SendMessageActivity.class.getName(), next.getComponent().getClassName());
		SendMessageActivity feedback = open(next);
		// blank feedback is not sent
		type(feedback, R.id.messsage_edit, "   ");
		tap(feedback.findViewById(R.id.send));
		// Whitespace alone counts as blank, so three spaces get the same refusal as an empty
		// field.
		assertEquals("请输入反馈内容", latestToast());
		assertFalse(feedback.isFinishing());

		type(feedback, R.id.messsage_edit, "The scale works well.");
		tap(feedback.findViewById(R.id.send));
		// Sending does not finish the screen within the tap, so the test waits on isFinishing
		// instead of asserting it at once.
		await("the feedback to be sent", feedback::isFinishing);
	}

	@Test
	public void userAgreementShowsBundledProtocol() {
		signUp("Reader");
		WXAboutActivity about = this.<WXAboutActivity>fromMorePage(R.id.button_about).get();
		tap(about.findViewById(R.id.about_profile));
		Intent next = started(about);
		assertEquals(UserPro.class.getName(), next.getComponent().getClassName());
		UserPro agreement = open(next);
		WebView page = (WebView) agreement.findViewById(R.id.agree_protocalwebview);
		// Robolectric's shadow keeps the last URL the WebView was asked to load, which points into
		// the app's bundled assets.
		assertEquals("file:///android_asset/userProtocol.html", shadowOf(page).getLastLoadedUrl());
		tap(agreement.findViewById(R.id.common_nav_back));
		assertTrue(agreement.isFinishing());
	}
}
