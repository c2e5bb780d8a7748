/*
 * Signs a new user up with Bluetooth on and checks that each tab swaps the fragment in the page
 * holder and sets the title bar. The scale page shows the user's name and the share button, and
 * the find page hides that button. A second case runs under a Chinese locale qualifier, where the
 * community tab shows and opens the home page.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solrania.leamon.fragment.FoundFragment;
import com.solrania.leamon.fragment.HomeFragment;
import com.solrania.leamon.fragment.MoreFragment;
import com.solrania.leamon.fragment.WeightScalesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The main screen's tabs: me (the scale), find and more; the community tab only for Chinese users. */
public class MainScreenTest extends AppTestBase {

	@After
	public void repliesRunOut() {
		// Runs after every test, so work a test left queued is settled before the next one starts.
		settle();
	}

	@Before
	public void phoneWithBluetoothLe() {
		// Runs before each test's sign-up, so the scale page comes up with Bluetooth already on.
		bluetoothOn();
	}

	@Test
	public void tabsShowScaleFindAndMore() {
		signUp("Weigher");
		MainActivity main = this.main.get();
		assertTrue(page(main) instanceof WeightScalesFragment);
		assertEquals("Weigher", text(main, R.id.titlebar_text));
		// Without the Chinese locale qualifier the community tab stays gone.
		assertEquals(View.GONE, main.findViewById(R.id.tab_community).getVisibility());
		assertEquals(View.VISIBLE, main.shareButton.getVisibility());

		main.findViewById(R.id.tab_find).performClick();
		// 200 ms of passed time lets the fragment swap finish before the holder is queried.
		passTime(200);
		assertTrue(page(main) instanceof FoundFragment);
		assertEquals(main.getString(R.string.title_found), text(main, R.id.titlebar_text));
		assertEquals(View.GONE, main.shareButton.getVisibility());

		main.findViewById(R.id.tab_more).performClick();
		passTime(200);
		assertTrue(page(main) instanceof MoreFragment);
		assertEquals(main.getString(R.string.title_more), text(main, R.id.titlebar_text));

		main.findViewById(R.id.tab_me).performClick();
		passTime(200);
		assertTrue(page(main) instanceof WeightScalesFragment);
		assertEquals("Weigher", text(main, R.id.titlebar_text));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void communityTabIsThereForChineseUsers() {
		signUp("Weigher");
		MainActivity main = this.main.get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_community).getVisibility());
		main.findViewById(R.id.tab_community).performClick();
		passTime(200);
		assertTrue(page(main) instanceof HomeFragment);
		assertEquals("首页", text(main, R.id.titlebar_text));
	}

	private static Fragment page(MainActivity main) {
		// The shown page is whatever fragment currently sits in the page holder container.
		return main.getSupportFragmentManager().findFragmentById(R.id.page_fragments_holder);
	}
}
