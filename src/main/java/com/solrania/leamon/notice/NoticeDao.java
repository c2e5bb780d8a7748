/*
 * Keeps fetched notices in a local "notice" table through DatabaseManager. It supplies the table's
 * creation SQL, reads rows into CommentItem objects, deletes by user and notice type, and inserts
 * a batch. Each operation opens its own DatabaseManager and closes it before returning. Rows are
 * stamped with the id of the UserProfile singleton, and deletes are scoped by it too.
 */
package com.solrania.leamon.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;
import com.solrania.leamon.entity.CommentItem;
import com.solrania.leamon.entity.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao {
	/**
	 * Maps the row at the cursor's current position; the caller moves the cursor. getColumnIndex
	 * returns -1 for a column outside the projection, so the cursor must include all twelve
	 * columns read here. user_id and notice_type are not read back.
	 */
	public CommentItem readNotice(Cursor cursor) {
		if (cursor != null) {
			CommentItem notice = new CommentItem();
			notice.messageId = cursor.getInt(cursor.getColumnIndex("message_id"));
			notice.fromUid = cursor.getInt(cursor.getColumnIndex("from_uid"));
			notice.messageType = cursor.getInt(cursor.getColumnIndex("mtype"));
			notice.articleId = cursor.getInt(cursor.getColumnIndex("article_id"));
			notice.commentId = cursor.getInt(cursor.getColumnIndex("comment_id"));
			notice.isDeleted = cursor.getInt(cursor.getColumnIndex("is_del"));
			notice.content = cursor.getString(cursor.getColumnIndex("content"));
			notice.isRead = cursor.getInt(cursor.getColumnIndex("is_read"));
			notice.createTime = cursor.getString(cursor.getColumnIndex("ctime"));
			notice.userName = cursor.getString(cursor.getColumnIndex("uname"));
			notice.headImg = cursor.getString(cursor.getColumnIndex("headimg"));
			notice.articleContent = cursor.getString(cursor
					.getColumnIndex("article_content"));
			return notice;
		}
		return null;
	}

	public String getCreateTableSql() {
		// row_id is the only key, and message_id carries no unique constraint. Saving the same
		// notice twice therefore stores two rows.
		return "create table if not exists notice (row_id INTEGER PRIMARY KEY,user_id INTEGER,message_id INTEGER,from_uid INTEGER,mtype INTEGER,article_id INTEGER,comment_id INTEGER,content TEXT,is_del INTEGER,is_read INTEGER,ctime TEXT,uname TEXT,headimg TEXT,notice_type INTEGER,article_content TEXT);";
	}

	public ArrayList queryNotices(Context context, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		// The raw list holds CommentItem objects. A query that matches nothing returns it empty.
		ArrayList list = new ArrayList();

		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();
		Cursor cursor = databaseManager.query("notice", columns, selection,
				selectionArgs, groupBy, having, orderBy);
		if ((cursor != null) && (cursor.getCount() > 0))
			while (cursor.moveToNext())
				list.add(readNotice(cursor));
		cursor.close();
		databaseManager.close();
		return list;
	}

	public void clearNoticesByType(Context context, int type) {
		UserProfile user = UserProfile.getInstance();

		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();
		// Ids are passed as text selection args: user 5 and type 2 delete rows with user_id 5 and
		// notice_type 2 only.
		databaseManager.delete("notice", "user_id=? and notice_type=?",
				new String[] { new StringBuilder().append(user.id).toString(),
						new StringBuilder().append(type).toString() });
		databaseManager.close();
	}

	/**
	 * Every element must be a CommentItem, or the cast throws ClassCastException. An empty list
	 * just opens and closes the database.
	 */
	public void saveNotices(Context context, List list) {
		UserProfile user = UserProfile.getInstance();

		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();
		for (int p = 0; p < list.size(); p++) {
			ContentValues values = new ContentValues();
			CommentItem notice = (CommentItem) list.get(p);
			// user_id comes from the singleton, not from the notice, so saved rows belong to
			// whoever is logged in at save time.
			values.put("user_id", Integer.valueOf(user.id));
			values.put("message_id", Integer.valueOf(notice.messageId));
			values.put("from_uid", Integer.valueOf(notice.fromUid));
			values.put("mtype", Integer.valueOf(notice.messageType));
			values.put("article_id", Integer.valueOf(notice.articleId));
			values.put("comment_id", Integer.valueOf(notice.commentId));
			values.put("is_del", Integer.valueOf(notice.isDeleted));
			values.put("is_read", Integer.valueOf(notice.isRead));
			values.put("ctime", notice.createTime);
			values.put("uname", notice.userName);
			values.put("headimg", notice.headImg);
			values.put("content", notice.content);
			values.put("article_content", notice.articleContent);
			values.put("notice_type", Integer.valueOf(notice.noticeType));
			databaseManager.insert("notice", values);
		}
		databaseManager.close();
	}
}
