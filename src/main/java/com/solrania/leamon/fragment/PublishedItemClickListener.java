/*
 * Opens PublishedActivity from MyArticleListFragment when any list item is clicked; the clicked
 * position and id are not passed on, so each item leads to the same screen.
 */
package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrania.leamon.comment.PublishedActivity;

class PublishedItemClickListener implements AdapterView.OnItemClickListener {
	final MyArticleListFragment fragment;
	
	PublishedItemClickListener(MyArticleListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(),
				PublishedActivity.class);
		fragment.startActivity(intent);
	}

}
