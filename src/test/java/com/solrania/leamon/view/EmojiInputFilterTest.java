package com.solrania.leamon.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.solrania.leamon.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The post and comment boxes (MyEditText) keep emoji out of what is typed or pasted, and only emoji. */
public class EmojiInputFilterTest extends AppTestBase {

	@Test
	public void emojiAreDroppedAndTheTextAroundThemKept() {
		MyEditText box = new MyEditText(RuntimeEnvironment.getApplication(), null);
		// a pair of surrogates (😀 U+1F600, 👍 U+1F44D) goes as a whole
		box.setText("a\uD83D\uDE00b\uD83D\uDC4D");
		assertEquals("ab", box.getText().toString());
		// a one-char symbol goes alone, the char after it stays
		box.setText("\u2615好\u26A1了\u2728");
		assertEquals("好了", box.getText().toString());
		box.setText("");
		box.append("体重\uD83C\uDF4E65.5");
		assertEquals("体重65.5", box.getText().toString());
		// pasted styled text: the emoji go, and text without any keeps its style
		SpannableString styled = new SpannableString("ok\u2615go");
		styled.setSpan(new StyleSpan(Typeface.BOLD), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		box.setText(styled);
		assertEquals("okgo", box.getText().toString());
		SpannableString plain = new SpannableString("okgo");
		plain.setSpan(new StyleSpan(Typeface.BOLD), 0, plain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		box.setText(plain);
		assertEquals(1, box.getText().getSpans(0, 4, StyleSpan.class).length);
	}
}
