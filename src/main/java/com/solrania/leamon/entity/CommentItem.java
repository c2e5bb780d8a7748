package com.solrania.leamon.entity;

import java.io.Serializable;

/**
 * One notice row (table notice, read and written by NoticeDao): who commented or praised which
 * article, and whether it was read.
 */
public class CommentItem implements Serializable {

	public int		messageId;
	public int		fromUid;
	public int		messageType;
	public int		articleId;
	public int		commentId;
	public int		isDeleted;
	public String	content;
	public int		isRead;
	public String	createTime;
	public String	userName;
	public String	headImg;
	public String	articleContent;
	public int		noticeType;
}
