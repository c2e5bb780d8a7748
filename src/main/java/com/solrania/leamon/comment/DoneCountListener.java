/*
 * Shows the current selection count on the image grid's confirm button; a count of 3 gives the
 * label 完成(3).
 */
package com.solrania.leamon.comment;

class DoneCountListener implements CountListener {
		final ImageGridActivity activity;

		DoneCountListener(ImageGridActivity imageGridActivity) {
			this.activity = imageGridActivity;
		}

		public void onCountChanged(int paramInt) {
			this.activity.confirmButton.setText("完成("
					+ paramInt + ")");
		}
	}
