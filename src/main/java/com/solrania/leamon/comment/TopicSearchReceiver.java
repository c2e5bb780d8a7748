/*
 * Fills the topic search screen's result list from broadcasts. Hot-topic and search-result actions
 * both clear the list, parse a JSON array of topics from their own extra and add one map per topic
 * before refreshing the adapter. The no-result action shows either one suggestion row or a toast,
 * depending on pickTopicOnly. Other actions are ignored.
 */
package com.solrania.leamon.comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import com.solrania.leamon.entity.Topic;
import com.solrania.leamon.util.JsonMap;

class TopicSearchReceiver extends BroadcastReceiver {
   final SelectimgSearchActivity activity;

   TopicSearchReceiver(SelectimgSearchActivity activity) {
      this.activity = activity;
   }

   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Map map;
      if(action.equals("com.solrania.action.get_topic_hot")) {
         // Clearing before parsing means a JSON error leaves an empty list, which the catch block
         // still shows by refreshing the adapter.
         this.activity.results.clear();
         String hotJson = intent.getStringExtra("topichot");

         try {
            List hotTopics = JsonMap.parseTopics(new JSONArray(hotJson));

            for(int i = 0; i < hotTopics.size(); ++i) {
               map = new HashMap();
               // Each row is a map whose text comes from the name field and whose id comes from
               // the id field.
               map.put("text", ((Topic)hotTopics.get(i)).name + "");
               map.put("id", ((Topic)hotTopics.get(i)).id);
               this.activity.results.add(map);
            }

            this.activity.resultAdapter.notifyDataSetChanged();
         } catch (JSONException e) {
            e.printStackTrace();
            this.activity.resultAdapter.notifyDataSetChanged();
         }
      } else if(action.equals("com.solrania.action.get_search_topic")) {
         this.activity.results.clear();
         // Same steps as the hot branch, reading the array from the topicsearch extra instead.
         String searchJson = intent.getStringExtra("topicsearch");

         try {
            List foundTopics = JsonMap.parseTopics(new JSONArray(searchJson));

            for(int i = 0; i < foundTopics.size(); ++i) {
               map = new HashMap();
               map.put("text", ((Topic)foundTopics.get(i)).name + "");
               map.put("id", ((Topic)foundTopics.get(i)).id);
               this.activity.results.add(map);
            }

            this.activity.resultAdapter.notifyDataSetChanged();
         } catch (JSONException e) {
            e.printStackTrace();
            this.activity.resultAdapter.notifyDataSetChanged();
         }
      } else if(action.equals("com.solrania.action.get_search_topic_no")) {
         // pickTopicOnly decides whether a missing topic becomes a selectable row built from the
         // typed text or only a short toast.
         if(this.activity.pickTopicOnly) {
            this.activity.results.clear();
            map = new HashMap();
            // Example: the keyword cat gives a string resource's text followed by " #cat#"; this
            // row has no id entry, unlike parsed topics.
            StringBuilder builder = (new StringBuilder(String.valueOf(this.activity.getString(2131296268)))).append(" ").append("#");
            String keyword = this.activity.searchEdit.getText().toString();
            map.put("text", builder.append(keyword).append("#").toString());
            this.activity.results.add(map);
            this.activity.resultAdapter.notifyDataSetChanged();
         } else {
            Toast.makeText(this.activity, "没有查询到该话题", Toast.LENGTH_SHORT).show();
         }
      }

   }
}
