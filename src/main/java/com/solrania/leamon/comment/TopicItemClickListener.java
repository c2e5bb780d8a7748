/*
 * Applies a choice from the category dialog: it shows the picked name on the category button,
 * stores its category id in categoryType, and closes the dialog.
 */
package com.solrania.leamon.comment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.solrania.leamon.entity.Category;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
   final PublishedActivity activity;
   private final Dialog dialog;

   TopicItemClickListener(PublishedActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.activity.categoryButton.setText((CharSequence)this.activity.categoryNames.get(position));
      // One fixed name maps to type 0; every other position is read from categories, so
      // categoryNames and categories must share indexes.
      if(((String)this.activity.categoryNames.get(position)).equals("不分类")) {
         this.activity.categoryType = 0;
      } else {
         this.activity.categoryType = ((Category)this.activity.categories.get(position)).id;
      }

      this.dialog.cancel();
   }
}
