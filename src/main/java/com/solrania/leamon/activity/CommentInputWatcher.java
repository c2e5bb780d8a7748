/*
 * Text watcher that shows the comment send view only while the input holds non-blank text,
 * checking after every change.
 */
package com.solrania.leamon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommentInputWatcher implements TextWatcher{
	final AllCommentActivity activity;
	CommentInputWatcher(AllCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming first makes input of only spaces count as empty, so the send view stays hidden.
		String text = s.toString().trim();
		if (text.equals("") || text == null){
			activity.sendView.setVisibility(View.GONE);
		}else{
			 activity.sendView.setVisibility(View.VISIBLE);
		}
	}
}
