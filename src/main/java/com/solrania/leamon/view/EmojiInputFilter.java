package com.solrania.leamon.view;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

class EmojiInputFilter implements InputFilter {
	final MyEditText editText;

	EmojiInputFilter(MyEditText editText) {
		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		CharSequence text = source;
		StringBuffer buffer = new StringBuffer();
		for (int index = start; index < end; index++) {
			char ch = text.charAt(index);
			// surrogate leads and common emoji symbols are dropped
			if ((ch == 55356) || (ch == 55357) || (ch == 10060) || (ch == 9749)
					|| (ch == 9917) || (ch == 10067) || (ch == 10024)
					|| (ch == 11088) || (ch == 9889) || (ch == 9729)
					|| (ch == 11093) || (ch == 9924)) {
				// A surrogate lead also drops the trail surrogate that follows it.
				if ((ch == 55356) || (ch == 55357))
					index++;
			} else
				buffer.append(ch);
		}

		// A non-null return always replaces the input, even when nothing was removed. Spans are
		// copied so styled text keeps them, when nothing was removed (else they would end beyond the
		// shorter text).
		if (text instanceof Spanned && buffer.length() == end - start) {
			SpannableString spannable = new SpannableString(buffer);
			TextUtils.copySpansFrom(((Spanned) text), start, end, null, spannable, 0);
			return spannable;
		}
		return buffer;
	}

}
