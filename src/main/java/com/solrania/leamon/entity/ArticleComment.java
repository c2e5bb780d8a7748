package com.solrania.leamon.entity;

import java.io.Serializable;

/**
 * One comment under an article, as listed by the comment screens.
 */
public class ArticleComment implements Serializable {

	public String	commentId;
	public String	articleId;
	public String	userId;
	public String	userName;
	public String	headImage;
	public String	content;
	public String	createTime;
	public int		status;
	public int		type;

	/**
	 * Because of "if not exists", repeat calls leave an existing table and its rows untouched.
	 */
	public static String getCreateTableSql() {
		return "create table if not exists comment_info (" +
				"rowid INTEGER PRIMARY KEY," +
				"comment_id TEXT," +
				"article_id TEXT," +
				"user_id TEXT," +
				"user_name TEXT," +
				"head_image TEXT," +
				"content TEXT," +
				"create_time TEXT," +
				"status INTEGER," +
				"type INTEGER" + ");";
	}
}
