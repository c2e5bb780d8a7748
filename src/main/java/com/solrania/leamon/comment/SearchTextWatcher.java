/*
 * Reacts to each edit of the topic search field. Non-empty text shows the search button, hides the
 * hot topics tab and requests a topic search with the full text as key. Empty text reverses those
 * views and requests the hot topic list.
 */
package com.solrania.leamon.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.Topic;

class SearchTextWatcher implements TextWatcher {
   final SelectimgSearchActivity activity;

   SearchTextWatcher(SelectimgSearchActivity activity) {
      this.activity = activity;
   }

   public void afterTextChanged(Editable s) {
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Runs on every change, so each keystroke issues a new search request.
      if(s.length() > 0) {
         this.activity.searchButton.setVisibility(View.VISIBLE);
         this.activity.tabHotView.setVisibility(View.GONE);
         SelectimgSearchActivity searchActivity = this.activity;
         Topic topic = new Topic();
         topic.searchKey = s.toString() + "";
         ArticleManager.searchTopics(searchActivity, topic);
      }

      if(s.length() == 0) {
         this.activity.searchButton.setVisibility(View.GONE);
         this.activity.tabHotView.setVisibility(View.VISIBLE);
         ArticleManager.loadHotTopics(this.activity);
      }

   }
}
