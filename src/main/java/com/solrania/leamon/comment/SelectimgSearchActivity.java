/*
 * Searches topics, or lists hot topics, and acts on the row the user taps. The "active_topic"
 * extra sets the mode: 6 means browse, and the tap opens ArticleListActivity for that topic. Any
 * other value means pick, and the chosen topic goes back to the caller as a "topic" extra in the
 * #name# form. Rows live in results, shown by a SimpleAdapter through their "text" key. A receiver
 * is registered for the hot and search topic actions.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.article.ArticleManager;

import java.util.ArrayList;
import java.util.Map;

public class SelectimgSearchActivity extends Activity implements AdapterView.OnItemClickListener,
    View.OnClickListener {

  private TextView closeView;
  SimpleAdapter resultAdapter;
  private ListView resultList;
  Button searchButton;
  EditText searchEdit;
  /**
   * Rows the adapter shows. Each is a map with a "text" key, and browse mode also reads an "id"
   * key.
   */
  ArrayList results;
  
  TextView tabHotView;
  private int topicType;
  /**
   * True in every mode except type 6. It decides whether a tap returns a topic or opens an article
   * list.
   */
  boolean pickTopicOnly;
  private TextWatcher searchWatcher = new SearchTextWatcher(this);
  private BroadcastReceiver searchReceiver = new TopicSearchReceiver(this);

  public void initViews() {
	searchButton = ((Button) findViewById(R.id.btnSearch));
	searchEdit = ((EditText) findViewById(R.id.editTextSearchtopic));
	tabHotView = ((TextView) findViewById(R.id.tabhot_topic));
	tabHotView.setOnClickListener(this);
	closeView = ((TextView) findViewById(R.id.back_topic));
	closeView.setOnClickListener(this);
	searchEdit.addTextChangedListener(this.searchWatcher);
	searchButton.setOnClickListener(new ClearTextClickListener(this));
	// The clear button starts hidden. It is given the search text watcher to work with.
	searchButton.setVisibility(View.GONE);
	topicType = getIntent().getIntExtra("active_topic", 0);
	 if (this.topicType == 6)
	      pickTopicOnly = false;
	    else
	      pickTopicOnly = true;
  }

  public void initList() {
	resultList = ((ListView) findViewById(R.id.topic_results));
	results = new ArrayList();
	// The adapter holds this same results list, so rows added to it show once the adapter is told
	// the data changed.
	resultAdapter = new SimpleAdapter(this, results,R.layout.listitem_selectimg, 
			new String[] { "text" }, new int[] { R.id.selectimg_item });
	resultList.setAdapter(resultAdapter);
	resultList.setOnItemClickListener(this);
	// Asks for the hot topics. The receiver is registered just after, for the hot, search and
	// no-results actions.
	ArticleManager.loadHotTopics(this);
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction("com.solrania.action.get_topic_hot");
	intentFilter.addAction("com.solrania.action.get_search_topic");
	intentFilter.addAction("com.solrania.action.get_search_topic_no");
	registerReceiver(this.searchReceiver, intentFilter);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.back_topic:
        finish(); 
       break;
    }
    
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_searchtopic);
    initViews();
    initList();
  }

  @Override
  protected void onDestroy() {
    // Unregisters the receiver that initList registered.
    unregisterReceiver(this.searchReceiver);
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView parent, View view,
      int position, long id) {
    // A tap on an empty list does nothing.
    if (results == null || results.size() < 1) return; 
    String text = ((Map)results.get(position)).get("text").toString().trim();
    if (pickTopicOnly) {
      // Strips the leading two-character topic symbol of the new-topic row. Length 3 or more
      // guarantees text remains. For example, the symbol followed by " #abc#" becomes "#abc#".
      // An existing topic's bare name is put in the #name# form that the post's tags are read from.
      if (text.length() >= 3 && text.substring(0, 2).equals(getString(R.string.topic_symbol))) 
        text =text.substring(2, text.length()).trim();
      else
        text = "#" + text + "#";
      Intent intent = new Intent();
      intent.putExtra("topic", new StringBuilder(String.valueOf(text)).toString());
      setResult(Activity.RESULT_OK, intent);
      finish(); 
    } else {
        // Browse mode needs a numeric "id" in the row. Integer.parseInt throws
        // NumberFormatException otherwise.
        int typeId= Integer.parseInt(((Map)results.get(position)).get("id").toString());
        Intent intent = new Intent(this, ArticleListActivity.class);
        // Mode 0 marks the target as a topic. The same three extra keys are the ones
        // PublishedActivity.loadArguments reads.
        intent.putExtra("active_type_category_or_topic", 0);
        intent.putExtra("active_type", typeId);
        intent.putExtra("active_name", text);
        startActivity(intent);
        finish();
    }
  }
}
