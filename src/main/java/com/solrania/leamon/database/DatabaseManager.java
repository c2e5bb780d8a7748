/*
 * Thin wrapper over one SQLite database opened through DatabaseHelper. open must be called before
 * update, delete, insert or query, and close releases the database. The helper and database are
 * static, so every instance uses the last opened database, and closing through one instance closes
 * it for all.
 */
package com.solrania.leamon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager
{
  public static DatabaseHelper dbHelper;
  private static SQLiteDatabase database;
  private Context context = null;

  public DatabaseManager(Context context)
  {
    this.context = context;
  }

  /**
   * Returns the number of rows changed, as SQLiteDatabase.update reports it.
   */
  public int update(String table, ContentValues values, String whereClause, String[] args)
  {
    return database.update(table, values, whereClause, args);
  }

  public int delete(String table, String whereClause, String[] args)
  {
    return database.delete(table, whereClause, args);
  }

  /**
   * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
   */
  public long insert(String table, ContentValues values)
  {
    return database.insert(table, null, values);
  }

  public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
  {
    return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
  }

  public DatabaseManager open()
  {
    dbHelper = new DatabaseHelper(this.context);
    database = dbHelper.getWritableDatabase();
    // Returning this lets a caller construct and open in one expression.
    return this;
  }

  public void close()
  {
    database.close();
    dbHelper.close();
  }
}
