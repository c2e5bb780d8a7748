/*
 * Closes the publish screen when the send_message_finish broadcast arrives. A nonzero fa extra
 * first re-enables the publish view; then both CommentConfig item lists are cleared and the
 * activity finishes.
 */
package com.solrania.leamon.comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SendFinishReceiver extends BroadcastReceiver {
		final PublishedActivity activity;

		SendFinishReceiver(PublishedActivity publishedActivity) {
			this.activity = publishedActivity;
		}

		public void onReceive(Context paramContext, Intent paramIntent) {
			if (paramIntent.getAction().equals(
					"com.solrania.action.send_message_finish")) {
				// fa defaults to 0 when absent, which leaves publishView as it is.
				int i = paramIntent.getIntExtra("fa", 0);
				if (i != 0) {
					this.activity.publishView.setEnabled(true);
				}
				CommentConfig.clear(CommentConfig.selectedItems);
				CommentConfig.clear(CommentConfig.tempItems);
				this.activity.finish();
			}
		}
	}
