/*
 * Closes TestPicActivity by calling finish when the attached view is clicked, with no result set.
 */
package com.solrania.leamon.comment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final TestPicActivity activity;

   FinishClickListener(TestPicActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
