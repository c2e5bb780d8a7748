/*
 * Editor action handler for the friend search box. Empty input shows a failure toast. The search
 * key on non-empty input looks up friends by the trimmed name through FriendInfoFacade, with the
 * activity as callback.
 */
package com.solrania.leamon.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.util.ViewUtil;

class FriendSearchActionListener implements TextView.OnEditorActionListener {
	final AddFriendActivity activity;
	FriendSearchActionListener(AddFriendActivity activity) {
		this.activity = activity;
	}
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The emptiness check runs before actionId is checked, so any editor action on an empty
		// box shows the toast and is consumed.
		if (v.getText().length() == 0) {
			String message = ViewUtil.getResourceString(activity.getResources(),
					R.string.message_friend_add_search_fail);
			ViewUtil.showToast(message, activity);
			return true;
		} else {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				String searchInputString = activity.searchInput.getText().toString()
						.trim();
				FriendInfoFacade.saveResultByName(activity.context, searchInputString,
						activity);

				return true;
			}
		}
		// Returning false leaves other actions on non-empty input to the default handling.
		return false;
	}
}
