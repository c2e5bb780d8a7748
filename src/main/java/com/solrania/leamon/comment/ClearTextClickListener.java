/*
 * Empties the search field of the topic search screen; any text watcher on that field then sees a
 * zero-length change.
 */
package com.solrania.leamon.comment;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
   final SelectimgSearchActivity activity;

   ClearTextClickListener(SelectimgSearchActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.searchEdit.setText("");
   }
}
