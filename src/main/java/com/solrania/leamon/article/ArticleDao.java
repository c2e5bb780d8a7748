/*
 * Stores article rows in the local articleinfo SQLite table and maps them to and from
 * ExerciseRecord objects. Each database method creates its own DatabaseManager, opens it, runs one
 * query, insert, update or delete, and closes it, so no connection is shared between calls.
 * Inserts set user_id from the UserProfile singleton, and updateArticle and updateCollection match
 * on that id. readArticle is the row mapper for both query methods. parseImages works on records
 * already read, turning the stored article_image JSON text into per-image lists.
 */
package com.solrania.leamon.article;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDao {

    /**
     * Builds a new ExerciseRecord from the cursor's current row and returns null only when the
     * cursor itself is null. Columns are looked up by name, and getColumnIndex gives -1 for an
     * absent column, so a query with a narrowed columns array must still include every column read
     * here.
     */
    public ExerciseRecord readArticle(Cursor cursor) {
        ExerciseRecord item = null;
        if (cursor != null) {
            item = new ExerciseRecord();
            item.id = cursor.getInt(cursor.getColumnIndex("article_id"));
            // Field names do not follow the column names: article_type goes to status, sender_id
            // to type, sender_name to title and article_content to name. saveArticles and
            // updateArticle write the same pairs back, so a record keeps its values through a save
            // and a read.
            item.status = cursor.getInt(cursor.getColumnIndex("article_type"));
            item.type = cursor.getInt(cursor.getColumnIndex("sender_id"));
            item.subtitle = cursor.getString(cursor.getColumnIndex("sender_headurl"));
            item.title = cursor.getString(cursor.getColumnIndex("sender_name"));
            item.name = cursor.getString(cursor.getColumnIndex("article_content"));
            item.remark = cursor.getString(cursor.getColumnIndex("article_time"));
            item.level = cursor.getInt(cursor.getColumnIndex("article_praisenumber"));
            item.count = cursor.getInt(cursor.getColumnIndex("article_commentnumber"));
            // The raw article_image text lands in summary; parseImages later reads it as JSON.
            item.summary = cursor.getString(cursor.getColumnIndex("article_image"));
            // check_praise and check_collection are kept in startIndex and endIndex;
            // updateCollection writes endIndex back to check_collection.
            item.startIndex = cursor.getInt(cursor.getColumnIndex("check_praise"));
            item.endIndex = cursor.getInt(cursor.getColumnIndex("check_collection"));
            item.content = cursor.getString(cursor.getColumnIndex("praise_user"));
            item.duration = cursor.getInt(cursor.getColumnIndex("is_delete"));
            // score has no column; every record built here gets 1 whatever the row holds.
            item.score = 1;
        }
        return item;
    }

    /**
     * rowid is the only key, so article_id is not unique: saving the same article twice adds a
     * second row instead of replacing the first. user_id is stored but readArticle does not read
     * it back.
     */
    public String getCreateTableSql() {
        String articlePage = "create table if not exists articleinfo (rowid INTEGER PRIMARY KEY,article_id INTEGER,user_id INTEGER,article_type INTEGER,sender_id INTEGER,sender_headurl TEXT,sender_name TEXT,article_content TEXT,article_time TEXT,article_praisenumber INTEGER,article_commentnumber INTEGER,article_image TEXT,check_praise INTEGER,praise_user TEXT,check_collection INTEGER,is_delete INTEGER);";
        return articlePage;

    }

    /**
     * All query parts go unchanged to DatabaseManager.query on articleinfo. No matching rows gives
     * an empty list, not null.
     */
    public ArrayList queryArticles(Context context, String[] columns, String selection,
                                   String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList articles = new ArrayList();
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        Cursor cs = dm.query("articleinfo", columns, selection, selectionArgs, groupBy, having, orderBy);
        // moveToNext starts before the first row, so each row is visited exactly once.
        if (cs != null && cs.getCount() > 0) {
            while (cs.moveToNext()) {
                articles.add(readArticle(cs));
            }
        }
        cs.close();
        dm.close();
        return articles;
    }

    /**
     * The filter has no user_id term, so every row of this type is removed, whoever saved it.
     */
    public void deleteByType(Context context, int articleType) {
        UserProfile profile = UserProfile.getInstance();
        String where = "article_type=?";
        // Selection arguments are strings, so the int is turned into text here; the database
        // compares it against the INTEGER column.
        String[] args = new String[]{articleType + ""};
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        dm.delete("articleinfo", where, args);
        dm.close();
    }

    /**
     * Because article_id is not unique, every duplicate row with this type and id is removed
     * together.
     */
    public void deleteByTypeAndId(Context context, int articleType, int articleId) {
        UserProfile profile = UserProfile.getInstance();
        String where = "article_type=? and article_id=?";
        String[] args = new String[]{articleType + "", articleId + ""};
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        dm.delete("articleinfo", where, args);
        dm.close();
    }

    /**
     * Overwrites all stored columns of every row owned by the current user with this article id.
     * article_type is written but is not part of the match, so a record whose status changed is
     * updated in place rather than missed.
     */
    public void updateArticle(Context context, ExerciseRecord responses) {
        UserProfile profile = UserProfile.getInstance();
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        ContentValues values = new ContentValues();
        values.put("user_id", profile.id);
        values.put("article_id", responses.id);
        values.put("article_type", responses.status);
        values.put("sender_id", responses.type);
        values.put("sender_headurl", responses.subtitle);
        values.put("sender_name", responses.title);
        values.put("article_content", responses.name);
        values.put("article_time", responses.remark);
        values.put("article_praisenumber", responses.level);
        values.put("article_commentnumber", responses.count);
        values.put("article_image", responses.summary);
        values.put("check_praise", responses.startIndex);
        values.put("check_collection", responses.endIndex);
        values.put("praise_user", responses.content);
        values.put("is_delete", responses.duration);
        String where = "user_id=? and article_id=?";
        String[] args = new String[]{profile.id + "", responses.id + ""};
        long message = dm.update("articleinfo", values, where, args);
        dm.close();
    }

    /**
     * Adds one plain insert per element, and nothing replaces existing rows. Each element is cast
     * to ExerciseRecord, so a list holding anything else throws ClassCastException partway
     * through, after the earlier rows are already inserted.
     */
    public void saveArticles(Context context, List responses) {
        UserProfile profile = UserProfile.getInstance();
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        for (int i = 0; i < responses.size(); i++) {
            // A new ContentValues for each item keeps one record's values from carrying over into
            // the next.
            ContentValues values = new ContentValues();
            ExerciseRecord item = (ExerciseRecord) responses.get(i);
            values.put("user_id", profile.id);//请求用户
            values.put("article_id", item.id);
            values.put("article_type", item.status);
            values.put("sender_id", item.type);
            values.put("sender_headurl", item.subtitle);
            values.put("sender_name", item.title);
            values.put("article_content", item.name);
            values.put("article_time", item.remark);
            values.put("article_praisenumber", item.level);
            values.put("article_commentnumber", item.count);
            values.put("article_image", item.summary);
            values.put("check_praise", item.startIndex);
            values.put("check_collection", item.endIndex);
            values.put("praise_user", item.content);
            values.put("is_delete", item.duration);
            dm.insert("articleinfo", values);
        }
        dm.close();
    }

    /**
     * Each record's summary is read in one of two ways. The literal text "null" means no images:
     * index becomes 0 and one empty string is added to history. Any other text is parsed as a JSON
     * array of objects: thumburl values are appended to steps, picurl values to history, and
     * widths and heights to tasks and labels. For example, [{"thumburl":"a","picurl":"b"}] gives
     * index 1, steps [a], history [b], tasks [0] and labels [0]. The lists are appended to and
     * never cleared, so parsing the same records twice duplicates every entry.
     */
    public void parseImages(List responses) {
        // One try covers the whole loop. The first record that throws stops the parsing of itself
        // and of every later record, while earlier records keep what they got. Causes include bad
        // JSON, a missing thumburl or picurl, or a null summary.
        try {
            for (int i = 0; i < responses.size(); i++) {
                if (((ExerciseRecord) responses.get(i)).summary.equals("null")) {
                    ((ExerciseRecord) responses.get(i)).index = 0;
                    ((ExerciseRecord) responses.get(i)).history.add("");
                } else {
                    JSONArray array = new JSONArray(((ExerciseRecord) responses.get(i)).summary);
                    ((ExerciseRecord) responses.get(i)).index = array.length();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.getJSONObject(j);
                        String up = object.getString("thumburl");
                        String down = object.getString("picurl");
                        int x;
                        int y;
                        // The sizes are used only when both keys are present; if either one is
                        // missing, 0 is recorded for both, so tasks and labels stay the same
                        // length as steps.
                        if (object.has("thumb_width") && object.has("thumb_height")) {
                            x = object.getInt("thumb_width");
                            y = object.getInt("thumb_height");
                            ((ExerciseRecord) responses.get(i)).tasks.add(x);
                            ((ExerciseRecord) responses.get(i)).labels.add(y);
                        } else {
                            ((ExerciseRecord) responses.get(i)).tasks.add(0);
                            ((ExerciseRecord) responses.get(i)).labels.add(0);
                        }
                        ((ExerciseRecord) responses.get(i)).steps.add(up);
                        ((ExerciseRecord) responses.get(i)).history.add(down);
                    }
                }
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Does the same work as queryArticles, but the result is a LinkedList.
     */
    public LinkedList queryArticleList(Context context, String[] columns, String selection,
                                       String[] selectionArgs, String groupBy, String having, String orderBy) {
        LinkedList articles = new LinkedList();
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        Cursor cs = dm.query("articleinfo", columns, selection, selectionArgs, groupBy, having, orderBy);
        if (cs != null && cs.getCount() > 0) {
            while (cs.moveToNext()) {
                articles.add(readArticle(cs));
            }
        }
        cs.close();
        dm.close();
        return articles;
    }

    /**
     * Has the same filter and effect as deleteByType: all rows of the type are removed, for every
     * user.
     */
    public void deleteByTypeAlt(Context context, int articleType) {
        UserProfile profile = UserProfile.getInstance();
        String where = "article_type=?";
        String[] args = new String[]{articleType + ""};
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        dm.delete("articleinfo", where, args);
        dm.close();
    }

    /**
     * Changes only check_collection, taken from endIndex, on the current user's row that matches
     * both article id and type (status).
     */
    public void updateCollection(Context context, ExerciseRecord responses) {
        UserProfile profile = UserProfile.getInstance();
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        ContentValues values = new ContentValues();
        values.put("check_collection", responses.endIndex);
        String where = "user_id=? and article_id=? and article_type=?";
        String[] args = new String[]{profile.id + "", responses.id + "", responses.status + ""};
        long message = dm.update("articleinfo", values, where, args);
        dm.close();
    }

    /**
     * The match uses article_id alone, so the new comment count from count is written to rows of
     * every user and every type that share that id.
     */
    public void updateCommentCount(Context context, ExerciseRecord ItemArticleList) {
        DatabaseManager dm = new DatabaseManager(context);
        dm.open();
        ContentValues values = new ContentValues();
        values.put("article_commentnumber", ItemArticleList.count);
        String where = "article_id=?";
        String[] args = new String[]{ItemArticleList.id + ""};
        long message = dm.update("articleinfo", values, where, args);
        dm.close();
    }
}
