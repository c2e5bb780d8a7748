/*
 * Plain holder for a reply's position and text, tied to the detail activity it was made for.
 */
package com.solrania.leamon.activity;

public class ArticleReplyTarget {
	final ArticleDetailActivity activity;

	public int replyPosition; // 回复帖子的索引
	public String replyText; // 回复信息

	public ArticleReplyTarget(ArticleDetailActivity activity) {
		this.activity = activity;
	}
}
