/*
 * Click listener that opens the host fragment's article list for a topic name and type fixed at
 * construction.
 */
package com.solrania.leamon.fragment;

import android.view.View;

class TopicClickListener implements View.OnClickListener {

	final HomeFragment	host;
	private final String	topicName;
	private final int	topicType;

	TopicClickListener(HomeFragment host, String tpoicName, int topicType) {
		this.host = host;
		this.topicName = tpoicName;
		this.topicType = topicType;
	}

	@Override
	public void onClick(View v) {

		host.openArticleList(topicName, topicType);
	}
}
