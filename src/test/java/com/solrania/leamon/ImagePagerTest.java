/*
 * Opens the image pager on a bundle of three picture addresses starting at index 0 and checks the
 * indicator text. It then drives a made-up swipe through the window's decor view. After the swipe,
 * the indicator must move to the second page, the pager must scroll by exactly one page width once
 * frames have run, and all three pages must end up holding bitmaps.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.activity.ImagePagerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The full-screen pager over pictures of the backend: the "n/count" indicator follows a swipe. */
public class ImagePagerTest extends AppTestBase {

	@Test
	public void showsOneOfThreeAndFollowsASwipe() {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pic", new ArrayList<>(Arrays.asList("http://app.example/img/cover/pager1.png",
				"http://app.example/img/cover/pager2.png", "http://app.example/img/cover/pager3.png")));
		// Index 0 gives "1/3" and one swipe gives "2/3", so the indicator shows the index plus one
		// over the list size.
		bundle.putInt("postion", 0);
		ImagePagerActivity screen = open(new Intent(app(), ImagePagerActivity.class)
				.putExtra("bundle", bundle));
		TextView indicator = (TextView) screen.findViewById(R.id.indicator);
		assertEquals("1/3", indicator.getText().toString());

		ViewGroup pager = (ViewGroup) screen.findViewById(R.id.pager);
		swipeLeft(screen, pager);
		// The indicator already reads the new page right after the finger lifts, before any
		// animation frames have run.
		assertEquals("2/3", indicator.getText().toString());
		frames(screen, 800);
		// A scroll of one pager width means the pager rests on index 1.
		assertEquals(pager.getWidth(), pager.getScrollX());
		// beside the second page both others are made: each shows its picture from the backend
		await("the three pictures", () -> pictures(pager) == 3);
	}

	/** A finger moves across most of the pager's width, right to left. */
	private static void swipeLeft(ImagePagerActivity screen, View pager) {
		// Events go to the decor view so they pass through the normal dispatch down to the pager,
		// as a real touch would.
		View window = screen.getWindow().getDecorView();
		float y = pager.getHeight() / 2f;
		// On a 1000 px wide pager this starts at 900 and ends at 100, a travel of 800 px.
		float from = pager.getWidth() * 0.9f;
		float to = pager.getWidth() * 0.1f;
		long down = SystemClock.uptimeMillis();
		touch(window, down, down, MotionEvent.ACTION_DOWN, from, y);
		for (int step = 1; step <= 10; step++) {
			// Ten moves 10 ms apart, each a tenth of the way: step 5 lands at 900 + (100 - 900) *
			// 5 / 10 = 500. Every event shares the same down time, which ties them into one
			// gesture.
			touch(window, down, down + step * 10, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y);
		}
		// The up comes 10 ms after the last move, at 100 ms.
		touch(window, down, down + 110, MotionEvent.ACTION_UP, to, y);
	}

	private static int pictures(ViewGroup pager) {
		int count = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// A page counts only if it is an ImageView whose drawable is already a BitmapDrawable,
			// so a page with no drawable or another kind of drawable is not counted yet.
			if (page instanceof ImageView && ((ImageView) page).getDrawable() instanceof BitmapDrawable) {
				count++;
			}
		}
		return count;
	}
}
