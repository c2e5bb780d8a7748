/*
 * Static entry point that forwards each call either to one shared ContentDao for local storage or
 * to one shared ActiveApi for network requests, adding no logic of its own. Both delegates are
 * created when the class loads and are reused by every call. The save methods map to the DAO
 * insert methods and so append rows. The list methods return raw Lists whose element type depends
 * on the table: Banner for actives, Topic for topics and Category for categories.
 */
package com.solrania.leamon.d.content;

import android.content.Context;

import com.solrania.leamon.callback.TimeCallback;
import com.solrania.leamon.entity.Category;
import com.solrania.leamon.entity.Banner;
import com.solrania.leamon.entity.Topic;

import java.util.List;

public class ContentFacade
{
  /**
   * ContentDao keeps no fields, so one shared instance is enough.
   */
  private static ContentDao contentDao = new ContentDao();
  /**
   * The shared ActiveApi carries its single HTTP client across every request made through this
   * class.
   */
  private static ActiveApi activeApi = new ActiveApi();

  public static final String getTimelockTableSql()
  {
    return contentDao.getTimelockTableSql(); }

  /**
   * Appends a timelock row, so call clearTimelock first if getTimelock is to return this value.
   */
  public static final void saveTimelock(Context context, long time) {
    contentDao.insertTimelock(context, time);
  }
  public static final void saveActive(Context context, Banner entry) {
    contentDao.insertActive(context, entry);
  }
  public static final void saveCategory(Context context, Category entry) {
    contentDao.insertCategory(context, entry);
  }
  /**
   * Returns immediately, and the outcome arrives later as onTime or onError on the callback.
   */
  public static final void checkLastTime(Context context, TimeCallback callback) {
    activeApi.checkLastTime(context, callback);
  }
  public static final void saveTopic(Context context, Topic entry) {
    contentDao.insertTopic(context, entry); 
  }
  
  public static final String getActiveTableSql() { return contentDao.getActiveTableSql(); }
  
  public static final void clearActives(Context context) { contentDao.clearActives(context); }
  
  /**
   * A success arrives as onInfo carrying the raw JSON object text, and any failure arrives as
   * onError.
   */
  public static final void fetchActiveInfo(Context context, TimeCallback callback) {
    activeApi.fetchActiveInfo(context, callback);
  }

  
  public static final String getTopicTableSql() { return contentDao.getTopicTableSql(); }
  
  public static final void clearTopics(Context context) { contentDao.clearTopics(context); }
  
  public static final String getCategoryTableSql() { return contentDao.getCategoryTableSql(); }
  
  public static final void clearTimelock(Context context) {
    contentDao.clearTimelock(context);
  }
  public static final List listActives(Context context) {
    return contentDao.listActives(context);
  }
  public static final List listTopics(Context context) {
    return contentDao.listTopics(context); }

  public static final List listCategories(Context context) {
    return contentDao.listCategories(context); }

  public static final void clearCategories(Context context) {
    contentDao.clearCategories(context);
  }
  /**
   * Returns 0 when no timelock row exists.
   */
  public static final long getTimelock(Context context) { return contentDao.getTimelock(context);
  }

}
