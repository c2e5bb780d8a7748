/*
 * Keeps four local tables in the database reached through DatabaseManager: active banners,
 * categories, topics and a timelock value. For each table it offers create-table SQL, insert,
 * clear and list operations. Every operation opens its own DatabaseManager and closes it before
 * returning, so no connection or state is held between calls. Inserts only append, so replacing a
 * table's contents means calling the matching clear method first, or the list methods will return
 * duplicates. The SQL getters only return statements and do not run them.
 */
package com.solrania.leamon.d.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;
import com.solrania.leamon.entity.Category;
import com.solrania.leamon.entity.Banner;
import com.solrania.leamon.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public class ContentDao
{
  public String getTimelockTableSql()
  {
    // row_id is the INTEGER PRIMARY KEY, so SQLite assigns it on insert.
    return "create table if not exists timelock_table (row_id INTEGER PRIMARY KEY,timelock INTEGER);";
  }

  public void clearActives(Context context) {
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    // Passing no where clause and no args clears the whole table.
    db.delete("active_table", null, null);
    db.close();
  }

  /**
   * Appends a row without removing older ones, while getTimelock reads only the first row a plain
   * query yields. Callers clear the table first so that a single value is kept; otherwise an older
   * value may be returned.
   */
  public void insertTimelock(Context context, long time) {
    ContentValues values = new ContentValues();
    values.put("timelock", Long.valueOf(time));
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    long row = db.insert("timelock_table", values);
    db.close();
    System.out.println(row + "");
  }
  /**
   * Field-to-column mapping is imageUrl to active_img, targetId to active_info, linkType to
   * active_type and title to active_name, and listActives reads it back the same way.
   */
  public void insertActive(Context context, Banner entry) {
    ContentValues values = new ContentValues();
    values.put("active_img", entry.imageUrl);
    values.put("active_info", Integer.valueOf(entry.targetId));
    values.put("active_type", Integer.valueOf(entry.linkType));
    values.put("active_name", entry.title);

    DatabaseManager db = new DatabaseManager(context);
    db.open();
    db.insert("active_table", values);
    db.close();
  }
  /**
   * Mirrored in listCategories: iconUrl goes to category_image and description to category_de.
   */
  public void insertCategory(Context context, Category entry) {
    ContentValues values = new ContentValues();
    values.put("category_id", Integer.valueOf(entry.id));
    values.put("category_name", entry.name);
    values.put("category_image", entry.iconUrl);
    values.put("category_de", entry.description);

    DatabaseManager db = new DatabaseManager(context);
    db.open();
    db.insert("category_table", values);
    db.close();
  }

  /**
   * topic_id holds entry.id and hot holds entry.hot. listTopics reads back only id and name, so
   * hot is not restored.
   */
  public void insertTopic(Context context, Topic entry) {
    ContentValues values = new ContentValues();
    values.put("topic_id", Integer.valueOf(entry.id));
    values.put("topic_content", entry.name);
    values.put("hot", Integer.valueOf(entry.hot));

    DatabaseManager db = new DatabaseManager(context);
    db.open();
    db.insert("topic_table", values);
    db.close();
  }

  /**
   * active_info and active_type are INTEGER columns because they hold the int fields targetId and
   * linkType.
   */
  public String getActiveTableSql() {
    return "create table if not exists active_table (row_id INTEGER PRIMARY KEY,active_img TEXT,active_info INTEGER,active_name TEXT,active_type INTEGER);";
  }

  public void clearTopics(Context context) {
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    db.delete("topic_table", null, null);
    db.close();
  }
  public String getTopicTableSql() {
    // hot is written by insertTopic but never read back by listTopics.
    return "create table if not exists topic_table (row_id INTEGER PRIMARY KEY,topic_id INTEGER,hot INTEGER,topic_content TEXT);";
  }

  public void clearCategories(Context context) {
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    db.delete("category_table", null, null);
    db.close();
  }

  public String getCategoryTableSql() {
    return "create table if not exists category_table (row_id INTEGER PRIMARY KEY,category_id INTEGER,category_name TEXT,category_image TEXT,category_de TEXT);";
  }

  public void clearTimelock(Context context) {
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    db.delete("timelock_table", null, null);
    db.close();
  }
  /**
   * Returns 0 when the table is empty, so 0 also means no timelock is stored.
   */
  public long getTimelock(Context context) {
    long time = 0L;
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    Cursor c = db
      .query("timelock_table", 
      null, 
      null, 
      null, 
      null, 
      null, 
      null);
    // Only the first row is read; any further rows are ignored.
    if (c.moveToNext()) {
      time = c.getLong(c.getColumnIndex("timelock"));
    }
    c.close();
    db.close();
    return time;
  }
  /**
   * The raw List holds Banner objects in query order and is empty when the table has no rows.
   */
  public List listActives(Context context) {
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    List articles = new ArrayList();
    Cursor cursor = db
      .query("active_table", 
      null, 
      null, 
      null, 
      null, 
      null, 
      null);

    // moveToNext starts before the first row and visits each row once, so an empty cursor skips
    // the loop.
    while (cursor.moveToNext()) {
      Banner a = new Banner();
      a.imageUrl = cursor.getString(cursor.getColumnIndex("active_img"));
      a.targetId = cursor.getInt(cursor.getColumnIndex("active_info"));
      a.linkType = cursor.getInt(cursor.getColumnIndex("active_type"));
      a.title = cursor.getString(cursor.getColumnIndex("active_name"));
      articles.add(a);
    }
    cursor.close();
    db.close();
    return articles;
  }

  public List listTopics(Context context) {
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    List articles = new ArrayList();
    Cursor cursor = db
      .query("topic_table", 
      null, 
      null, 
      null, 
      null, 
      null, 
      null);
    // When there are no rows, the loop is never entered and an empty list is returned.
    if (cursor.getCount() > 0) {
      while (cursor.moveToNext()) {
        Topic a = new Topic();
        a.id = cursor.getInt(cursor.getColumnIndex("topic_id"));
        a.name = cursor.getString(cursor.getColumnIndex("topic_content"));
        articles.add(a);
      }
    }
    cursor.close();
    db.close();
    return articles;
  }

  /**
   * The raw List holds Category objects with all four stored fields restored.
   */
  public List listCategories(Context context) {
    DatabaseManager db = new DatabaseManager(context);
    db.open();
    List articles = new ArrayList();
    Cursor cursor = db
      .query("category_table", 
      null, 
      null, 
      null, 
      null, 
      null, 
      null);
    if (cursor.getCount() > 0) {
      while (cursor.moveToNext()) {
        Category a = new Category();
        a.id = cursor.getInt(cursor.getColumnIndex("category_id"));
        a.name = cursor.getString(cursor.getColumnIndex("category_name"));
        a.description = cursor.getString(cursor.getColumnIndex("category_de"));
        a.iconUrl = cursor.getString(cursor.getColumnIndex("category_image"));
        articles.add(a);
      }
    }
    cursor.close();
    db.close();
    return articles;
  }
}
