/*
 * Before the next draw of the content field, re-enables it, puts the cursor back at the activity's
 * saved selectionPos and inserts the stored text through insertText. It then removes itself so
 * this happens once.
 */
package com.solrania.leamon.comment;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.ViewTreeObserver;

class SelectionRestoreListener implements ViewTreeObserver.OnPreDrawListener {
   final PublishedActivity activity;
   private final String text;

   SelectionRestoreListener(PublishedActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   public boolean onPreDraw() {
      this.activity.contentEditText.setEnabled(true);
      Editable editable = this.activity.contentEditText.getText();
      if(editable instanceof Spannable) {
         Selection.setSelection(editable, this.activity.selectionPos);
      }

      // The cursor is restored first, so insertText runs with the saved selection in place.
      this.activity.insertText(this.text);
      this.activity.contentEditText.getViewTreeObserver().removeOnPreDrawListener(this);
      return false;
   }
}
