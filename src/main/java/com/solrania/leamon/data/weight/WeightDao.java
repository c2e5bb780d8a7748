/*
 * Stores one user's daily weight readings in the SQLite table weight_table and reads them back,
 * using DatabaseManager for every access. Each row is identified in practice by user_id, a date
 * string and an integer type, and holds the latest weight and BMI plus a datainfo JSON text shaped
 * like {"datainfo":[{"value":…,"bmi":…,"time":…}]} listing each reading. The save paths look up
 * today's row first and then either insert a new row or update it in place, so readings taken on
 * the same day pile up in one row's datainfo array. A send flag tracks sync state: local saves
 * write 0, markRecordsSent turns 0 into 1, deleteSentRecords removes rows at 1, and imported rows
 * arrive already at 1. Each database access opens its own DatabaseManager and closes it and its
 * cursor before returning normally, so no connection is held between calls.
 */
package com.solrania.leamon.data.weight;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeightDao {
    /**
     * Captured once when the DAO is constructed. updateTimeLock, getTimeLock and saveTodayWeight
     * read its id and height fields when they run, so the profile must be filled in before those
     * calls.
     */
    UserProfile userProfile = UserProfile.getInstance();

    /**
     * Returns false as soon as any of the user's rows of this type has a date string equal to
     * WeightDataHelper.getCurrentDate(), and true otherwise. It fetches only the date column for
     * every matching row and compares in Java rather than filtering by date in SQL. Each of the
     * three exits closes both the cursor and the connection.
     */
    public boolean isTodayRecordAbsent(Context context, String userId, int type) {
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        Cursor cursor = dbHelper.query("weight_table", new String[]{"date"}, "user_id=? and type=?", new String[]{userId, type + ""}, null, null, null);
        // A user with no rows of this type at all counts as having no record today.
        if (cursor.getCount() == 0) {
            cursor.close();
            dbHelper.close();
            return true;
        }
        while (cursor.moveToNext()) {
            String date = cursor.getString(cursor.getColumnIndex("date"));
            // The match is an exact string comparison, so a stored date must use the same format
            // getCurrentDate produces or it will never count as today.
            if (date.equals(WeightDataHelper.getCurrentDate())) {
                cursor.close();
                dbHelper.close();
                return false;
            }
        }
        cursor.close();
        dbHelper.close();
        return true;
    }

    /**
     * Adds one reading to today's row for this user and type. It inserts a new row when none
     * exists, and otherwise rewrites the existing row with a datainfo built from that row's
     * previous datainfo. userId must parse as an int, or Integer.parseInt throws
     * NumberFormatException before anything is written.
     */
    public void saveRecord(Context context, String userId, float weight, float height,
            int type) {
        // The existence check and the later read or write each open their own connection, so this
        // method does not run as a single transaction.
        if (isTodayRecordAbsent(context, userId, type)) {
            // Passing null as the earlier datainfo asks buildRecordJson to start a fresh history
            // for the new row.
            String dataJson = WeightDataHelper.buildRecordJson(null, weight, height);
            DayWeightRecord dayRecord = new DayWeightRecord();
            dayRecord.setUserId(Integer.parseInt(userId));
            dayRecord.setDataInfo(dataJson);
            dayRecord.setWeight(weight);
            // height is squared exactly as the caller passes it, so the ratio only means BMI if
            // height is given in metres. For example, 70 and 1.75 give 70 / 3.0625 ≈ 22.857 before
            // roundFloat is applied with scale 1 and HALF_UP.
            dayRecord.setBmi(WeightDataHelper.roundFloat(weight / (height * height), 1,
                    BigDecimal.ROUND_HALF_UP));
            dayRecord.setSent(0);
            dayRecord.type=type;
            insertRecord(context, dayRecord);
        } else {
            // Reached only when isTodayRecordAbsent found a row dated today, so the list is
            // expected to hold at least one element for the get below.
            List<DayWeightRecord> records =
                    getTodayRecords(context, userId, type);
            // The last element of the list is used as the existing history that the new weight and
            // height are added to.
            String dataJson = WeightDataHelper.buildRecordJson(records.get(records.size() - 1).getDataInfo(), weight,
                    height);
            DayWeightRecord dayRecord = new DayWeightRecord();
            dayRecord.setUserId(Integer.parseInt(userId));
            dayRecord.setDataInfo(dataJson);
            dayRecord.setWeight(weight);
            dayRecord.setBmi(WeightDataHelper.roundFloat(weight / (height * height), 1,
                    BigDecimal.ROUND_HALF_UP));
            dayRecord.setSent(0);
            dayRecord.type=type;
            // updateTodayRecord overwrites datainfo, weight, bmi and send on today's row, and
            // resetting send to 0 marks the changed row as unsent again.
            updateTodayRecord(context, userId, dayRecord);
        }
    }

    /**
     * Returns today's rows for the user and type, with user_id, date, datainfo, weight, bmi and
     * send copied from each row. The record's type field is not read from the cursor;
     * getTodayRecordsWithType is the variant that copies it.
     */
    public List<DayWeightRecord> getTodayRecords(Context context, String userId, int type) {
        List<DayWeightRecord> records = new ArrayList<DayWeightRecord>();
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        // Grouping by date while also filtering on a single date collapses the result to at most
        // one row, even if several rows share today's date.
        Cursor cursor =
                dbHelper.query("weight_table", null, "user_id=? and type=? and date=?", new String[]{
                        userId,type+"", WeightDataHelper.getCurrentDate()}, "date", null, null);
        while (cursor.moveToNext()) {
            int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String datainfo = cursor.getString(cursor.getColumnIndex("datainfo"));
            float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
            float bmi = cursor.getFloat(cursor.getColumnIndex("bmi"));
            int send = cursor.getInt(cursor.getColumnIndex("send"));
            DayWeightRecord record = new DayWeightRecord();
            record.setUserId(user_id);
            record.setDate(date);
            record.setDataInfo(datainfo);
            record.setWeight(weight);
            record.setBmi(bmi);
            record.setSent(send);
            records.add(record);
        }
        cursor.close();
        dbHelper.close();
        return records;
    }

    /**
     * Unlike getTodayRecords, this query has no grouping, so every matching row for today is
     * returned. Each record also carries the stored type. userId is an int here and is turned into
     * its decimal string for the selection argument.
     */
    public List<DayWeightRecord> getTodayRecordsWithType(Context context, int userId, int type) {
        List<DayWeightRecord> records = new ArrayList<DayWeightRecord>();
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        Cursor cursor = dbHelper.query("weight_table", null, "user_id=? and date=? and type=?",
                new String[]{userId + "", WeightDataHelper.getCurrentDate(), type + ""}, null, null, null);
        while (cursor.moveToNext()) {
            int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String datainfo = cursor.getString(cursor.getColumnIndex("datainfo"));
            float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
            float bmi = cursor.getFloat(cursor.getColumnIndex("bmi"));
            int send = cursor.getInt(cursor.getColumnIndex("send"));
            DayWeightRecord record = new DayWeightRecord();
            record.setUserId(user_id);
            record.setDate(date);
            record.setDataInfo(datainfo);
            record.setWeight(weight);
            record.setBmi(bmi);
            record.setSent(send);
            record.type = cursor.getInt(cursor.getColumnIndex("type"));
            records.add(record);
        }
        cursor.close();
        dbHelper.close();
        return records;
    }

    /**
     * Builds the single-reading datainfo wrapper
     * {"datainfo":[{"value":weight,"bmi":bmi,"time":now}]}. saveTodayWeight later appends to that
     * array, and the import methods rebuild the same shape around the incoming wdata text.
     */
    public JSONObject buildDataInfoJson(float weight, float bmi) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonInnerObject = new JSONObject();
        jsonInnerObject.put("value", weight);
        jsonInnerObject.put("bmi", bmi);
        jsonInnerObject.put("time", WeightDataHelper.getCurrentTime());
        jsonArray.put(jsonInnerObject);
        JSONObject jsonMainObject = new JSONObject();
        jsonMainObject.put("datainfo", jsonArray);
        return jsonMainObject;
    }

    /**
     * Removes every row that matches user, date and type. The date must match the stored string
     * exactly, and nothing happens when no row matches.
     */
    public void deleteRecord(Context context, int user_id, String date,int type) {
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        dbHelper.delete("weight_table", "user_id=? and date=? and type=?",
                new String[]{user_id + "", date,type+""});
        dbHelper.close();
    }

    /**
     * Writes the same timelock value into every type 0 row of the profile's user. insertRecord and
     * insertRecordWithDate never set timelock, so only rows that exist when this runs carry the
     * value.
     */
    public void updateTimeLock(Context context, long timeLock) {
        DatabaseManager userDbHelper = new DatabaseManager(context);
        userDbHelper.open();
        ContentValues userValues = new ContentValues();
        userValues.put("timelock", timeLock);
        userDbHelper.update("weight_table", userValues, "user_id=? and type=?",
                new String[]{userProfile.id + "","0"});
        userDbHelper.close();
    }
    
    /**
     * Uses friendInfo.friendId with type 1 (member rows), while importFriendRecords stores the
     * user's own history under friendInfo.userId with type 0.
     */
    public void updateFriendTimeLock(Context context, long timeLock,FriendInfo friendInfo) {
        DatabaseManager userDbHelper = new DatabaseManager(context);
        userDbHelper.open();
        ContentValues userValues = new ContentValues();
        userValues.put("timelock", timeLock);
        userDbHelper.update("weight_table", userValues, "user_id=? and type=?",
                new String[]{friendInfo.friendId + "","1"});
        userDbHelper.close();
    }

    /**
     * Reads timelock from the first type 0 row the query returns for the profile's user, or
     * returns 0 when the user has no such row. The value is only consistent across rows if
     * updateTimeLock ran after they were inserted.
     */
    public long getTimeLock(Context context) {
        DatabaseManager userDbHelper = new DatabaseManager(context);
        userDbHelper.open();
        Cursor cursor = userDbHelper.query("weight_table", null, "user_id = ? and type = ?",
                new String[]{userProfile.id + "","0"}, null, null, null);
        long timeLock = cursor.moveToNext() ? cursor.getLong(cursor.getColumnIndex("timelock")) : 0;
        cursor.close();
        userDbHelper.close();
        return timeLock;
    }

    /**
     * Overwrites user_id, date, datainfo, weight, bmi and send on the rows matched by the record's
     * user id, the given date and the record's type. type is used only to select rows and is not
     * rewritten. The given date replaces whatever record.getDate() holds.
     */
    public void updateRecordOnDate(Context context, DayWeightRecord record, String date) {
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        ContentValues values = new ContentValues();
        values.put("user_id", record.getUserId());
        values.put("date", date);
        values.put("datainfo", record.getDataInfo());
        values.put("weight", record.getWeight());
        values.put("bmi", record.getBmi());
        values.put("send", record.getSent());
        dbHelper.update("weight_table", values, "user_id=? and date=? and type=?",
                new String[]{record.getUserId() + "", date,record.type+""});
        dbHelper.close();
    }

    /**
     * Records one weighing for the current profile as type 0. It computes BMI from the profile
     * height, then appends the reading to today's datainfo array, or creates the row when none
     * exists yet.
     */
    public void saveTodayWeight(Context context, float weight) {
        // The profile height is divided by 100, so it is expected in centimetres. For example, 175
        // becomes 1.75 and its square is 3.0625.
        float peH = userProfile.height / 100.0F;
        // With weight 70 and peH 1.75 the raw ratio is about 22.857, which is then passed to
        // roundFloat with scale 1 and HALF_UP.
        float bmi = WeightDataHelper.roundFloat(weight / (peH * peH), 1, BigDecimal.ROUND_HALF_UP);
        try {
            List<DayWeightRecord> list = getTodayRecords(context,
                    UserProfile.getInstance().id + "", 0);
            // getTodayRecords groups by date, so the list holds at most one row and that row is
            // the one extended here.
            if (list.size() > 0) {
                DayWeightRecord dayRecord = list.get(0);
                String dataInfoString = dayRecord.getDataInfo();
                // The stored text must be a JSON object with a "datainfo" array. Otherwise a
                // JSONException jumps to the catch below and the row is left unchanged.
                JSONObject datainfo = new JSONObject(dataInfoString);
                JSONArray dataArray = datainfo.getJSONArray("datainfo");
                JSONObject jsonInnerObject = new JSONObject();
                jsonInnerObject.put("value", weight);
                jsonInnerObject.put("bmi", bmi);
                jsonInnerObject.put("time", WeightDataHelper.getCurrentTime());
                // New readings go at the end of the array, which is why the import methods take
                // the last element as the latest value. Two weighings of 70 and then 69.5 leave a
                // two-entry array, and the row's weight column holds 69.5.
                dataArray.put(jsonInnerObject);
                JSONObject jsonMainObject = new JSONObject();
                jsonMainObject.put("datainfo", dataArray);
                String datainfoInserted = jsonMainObject.toString();
                dayRecord.setDataInfo(datainfoInserted);
                dayRecord.setWeight(weight);
                dayRecord.setBmi(bmi);
                dayRecord.setSent(0);
                dayRecord.type=0;
                // Setting type to 0 just before this call matters because updateTodayRecord
                // selects rows by record.type, and getTodayRecords does not fill that field in.
                updateTodayRecord(context, dayRecord.getUserId() + "", dayRecord);
            } else {
                DayWeightRecord dayRecord = new DayWeightRecord();
                dayRecord.setUserId(UserProfile.getInstance().id);
                JSONObject dataInfoJson = buildDataInfoJson(weight, bmi);
                dayRecord.setDataInfo(dataInfoJson.toString());
                dayRecord.setWeight(weight);
                dayRecord.setBmi(bmi);
                dayRecord.setSent(0);
                dayRecord.type=0;
                // insertRecord stamps today's date itself, so the new record needs no date set.
                insertRecord(context, dayRecord);
            }
        } catch (Exception e) {
            // Every failure, including a JSON parse error or a database error, is printed and
            // swallowed. The caller gets no signal that the weight was not saved.
            e.printStackTrace();
        }
    }

    /**
     * Returns rows whose send flag is 0 for the user, across every type. Only user_id, date,
     * datainfo and send are copied, so weight, bmi and type keep the record's defaults.
     */
    public List<DayWeightRecord> getUnsentRecords(Context context, String userID) {
        List<DayWeightRecord> recordList = new ArrayList<>();
        DatabaseManager databaseManager = new DatabaseManager(context);
        databaseManager.open();
        Cursor cursor = databaseManager.query("weight_table", null, "user_id=? and send=?",
                new String[]{userID, 0 + ""}, "date", null, null);
        // Grouping by date yields one row per distinct date, even when rows of more than one type
        // share that date.
        while (cursor.moveToNext()) {
            int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String datainfo = cursor.getString(cursor.getColumnIndex("datainfo"));
            int send = cursor.getInt(cursor.getColumnIndex("send"));
            DayWeightRecord record = new DayWeightRecord();
            record.setUserId(user_id);
            record.setDate(date);
            record.setDataInfo(datainfo);
            record.setSent(send);

            recordList.add(record);
        }
        cursor.close();
        databaseManager.close();

        return recordList;
    }

    /**
     * No type condition is applied, so rows of every type for the user id within the range are
     * returned, and the type is not copied into the records.
     */
    public List<DayWeightRecord> getRecordsInDateRange(Context context,String userId,int type,String latestDate,String earliestDate) {
        List<DayWeightRecord> recordList = new ArrayList<>();
        DatabaseManager databaseManager = new DatabaseManager(context);
        databaseManager.open();
        // Both bounds are inclusive and compared as strings, so stored dates need a fixed-width
        // format that sorts in date order. Note that the later bound, latestDate, comes first in
        // the parameter list.
        Cursor cursor = databaseManager.query("weight_table", null, "user_id=? and date>=? and date<=?",
                new String[]{userId+"", earliestDate, latestDate}, null, null, null);
        while (cursor.moveToNext()) {
            int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String datainfo = cursor.getString(cursor.getColumnIndex("datainfo"));
            float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
            float bmi = cursor.getFloat(cursor.getColumnIndex("bmi"));
            int send = cursor.getInt(cursor.getColumnIndex("send"));
            DayWeightRecord record = new DayWeightRecord();
            record.setUserId(user_id);
            record.setDate(date);
            record.setDataInfo(datainfo);
            record.setWeight(weight);
            record.setBmi(bmi);
            record.setSent(send);
            recordList.add(record);
        }
        cursor.close();
        databaseManager.close();

        return recordList;
    }

    /**
     * Averages weight and BMI per calendar month over all of the user's rows of every type. It
     * returns one record per month, with the "YYYY-MM" key in the date field and the other fields
     * unset.
     */
    public List<DayWeightRecord> getMonthlyAverages(Context context,String userID) {
        List<DayWeightRecord> recordList = new ArrayList<>();
        DatabaseManager databaseManager = new DatabaseManager(context);
        databaseManager.open();
        // strftime only understands dates SQLite can parse. A stored date in any other format
        // yields NULL, and all such rows fall into a single NULL group.
        String groupByClause = "strftime('%Y-%m', date) as dateGrouped";
        String sumClause = "AVG(weight) as avgWeight";
        String sumClause2 = "AVG(bmi) as avgBmi";
        String whereClasue = "user_id=?";
        // The expressions are passed as column names so that the aliases dateGrouped, avgWeight
        // and avgBmi can be read back by name, and the grouping uses the dateGrouped alias.
        Cursor cursor = databaseManager.query("weight_table", new String[]{groupByClause, sumClause, sumClause2}, whereClasue, new String[]{userID}, "dateGrouped", null, null);
        while (cursor.moveToNext()) {
            String date = cursor.getString(cursor.getColumnIndex("dateGrouped"));
            float weight = cursor.getFloat(cursor.getColumnIndex("avgWeight"));
            float bmi = cursor.getFloat(cursor.getColumnIndex("avgBmi"));
            DayWeightRecord record = new DayWeightRecord();
            record.setDate(date);
            // AVG returns a double that getFloat narrows. Two rows in the same month with weights
            // 70 and 71 average 70.5 before roundFloat is applied.
            record.setWeight(WeightDataHelper.roundFloat(weight, 1, BigDecimal.ROUND_HALF_UP));
            record.setBmi(WeightDataHelper.roundFloat(bmi, 1, BigDecimal.ROUND_HALF_UP));
            recordList.add(record);
        }
        cursor.close();
        databaseManager.close();
        return recordList;
    }

    /**
     * Marks every unsent row of this user and type as sent in one UPDATE. Rows already at 1 are
     * untouched, and nothing happens when none are at 0.
     */
    public void markRecordsSent(Context context,int userID,int type) {
        DatabaseManager mDbHelper = new DatabaseManager(context);
        mDbHelper.open();
        ContentValues values = new ContentValues();
        values.put("send", 1);
        mDbHelper.update("weight_table", values, "send = ? and user_id = ? and type=?", new String[]{"0",userID+"",type+""});
        mDbHelper.close();
    }
    /**
     * Inserts a new row whose date is always today's, whatever the record's own date field holds.
     * Use insertRecordWithDate to keep a given date. timelock is not written.
     */
    public void insertRecord(Context context, DayWeightRecord record) {
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        ContentValues values = new ContentValues();
        values.put("user_id", record.getUserId());
        values.put("date", WeightDataHelper.getCurrentDate());
        values.put("datainfo", record.getDataInfo());
        values.put("weight", record.getWeight());
        values.put("bmi", record.getBmi());
        values.put("send", record.getSent());
        values.put("type",record.type);
        dbHelper.insert("weight_table", values);
        dbHelper.close();
    }
    /**
     * Inserts the record with its own date string, which must already be in the table's date
     * format for the date-based queries to find it. Like insertRecord, it performs no duplicate
     * check and does not write timelock.
     */
    public void insertRecordWithDate(Context context, DayWeightRecord record) {
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        ContentValues values = new ContentValues();
        values.put("user_id", record.getUserId());
        values.put("date", record.getDate());
        values.put("datainfo", record.getDataInfo());
        values.put("weight", record.getWeight());
        values.put("bmi", record.getBmi());
        values.put("send", record.getSent());
        values.put("type",record.type);
        dbHelper.insert("weight_table", values);
        dbHelper.close();
    }
    /**
     * The userId argument only selects the row, while the user_id column is rewritten from
     * record.getUserId(), so the two should agree. saveRecord and saveTodayWeight both pass
     * matching values.
     */
    public void updateTodayRecord(Context context, String userId, DayWeightRecord record) {
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        ContentValues values = new ContentValues();
        values.put("user_id", record.getUserId());
        // Writing today's date again keeps the row's date unchanged, because only today's row can
        // match the selection.
        values.put("date", WeightDataHelper.getCurrentDate());
        values.put("datainfo", record.getDataInfo());
        values.put("weight", record.getWeight());
        values.put("bmi", record.getBmi());
        values.put("send", record.getSent());
        values.put("type",record.type);
        // Matches on user, date and type, so only this user's rows for today of the record's type
        // receive these values.
        dbHelper.update("weight_table", values, "user_id=? and date=? and type=?",
                new String[]{userId, WeightDataHelper.getCurrentDate(), record.type + ""});
        dbHelper.close();
    }

    /**
     * Same lookup as getTodayRecords but for any date string. Grouping by date on a fixed date
     * returns at most one row, and the type field is not copied.
     */
    public List<DayWeightRecord> getRecordsByUserTypeAndDate(Context context, String userId, int type, String date) {
        List<DayWeightRecord> records = new ArrayList<DayWeightRecord>();
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        Cursor cursor = dbHelper.query("weight_table", null, "user_id=? and type=? and date=?",
                new String[]{userId, type + "",date}, "date", null, null);
        while (cursor.moveToNext()) {
            int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
            String entryDate = cursor.getString(cursor.getColumnIndex("date"));
            String datainfo = cursor.getString(cursor.getColumnIndex("datainfo"));
            float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
            float bmi = cursor.getFloat(cursor.getColumnIndex("bmi"));
            int send = cursor.getInt(cursor.getColumnIndex("send"));
            DayWeightRecord record = new DayWeightRecord();
            record.setUserId(user_id);
            record.setDate(entryDate);
            record.setDataInfo(datainfo);
            record.setWeight(weight);
            record.setBmi(bmi);
            record.setSent(send);
            records.add(record);
        }
        cursor.close();
        dbHelper.close();
        return records;
    }

    /**
     * Grouping by date makes each stored date string appear once in the list, however many rows
     * share it. All columns are fetched, but only date is read.
     */
    public List<String> getDatesByType(Context context, String userId, int type) {
        List<String> dates = new ArrayList<String>();
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        Cursor cursor = dbHelper.query("weight_table", null, "user_id=? and type=? ",
                new String[]{userId, type + ""}, "date", null, null);
        while (cursor.moveToNext()) {
            String entryDate = cursor.getString(cursor.getColumnIndex("date"));
            dates.add(entryDate);
        }
        cursor.close();
        dbHelper.close();
        return dates;
    }

    /**
     * Removes the user's rows of this type whose send flag is 1. Together with markRecordsSent,
     * this clears everything unsent at the time of marking.
     */
    public void deleteSentRecords(Context context, int userId, int type) {
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        dbHelper.delete("weight_table", "user_id=? and type=? and send = ?",
                new String[]{userId + "", type + "", 1 + ""});
        dbHelper.close();
    }

    /**
     * Returns one record per distinct date for the user and type, because of the date grouping.
     * type is not copied into the records.
     */
    public List<DayWeightRecord> getRecordsByUserAndType(Context context, String userId, int type) {
        List<DayWeightRecord> records = new ArrayList<DayWeightRecord>();
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        Cursor cursor = dbHelper.query("weight_table", null, "user_id=? and type=? ",
                new String[]{userId, type + ""}, "date", null, null);
        while (cursor.moveToNext()) {
            int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String datainfo = cursor.getString(cursor.getColumnIndex("datainfo"));
            float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
            float bmi = cursor.getFloat(cursor.getColumnIndex("bmi"));
            int send = cursor.getInt(cursor.getColumnIndex("send"));
            DayWeightRecord record = new DayWeightRecord();
            record.setUserId(user_id);
            record.setDate(date);
            record.setDataInfo(datainfo);
            record.setWeight(weight);
            record.setBmi(bmi);
            record.setSent(send);
            records.add(record);
        }
        cursor.close();
        dbHelper.close();
        return records;
    }

    /**
     * Returns every row for the user on that date, of every type and without grouping, so the list
     * can hold more than one record for the same day.
     */
    public List<DayWeightRecord> getRecordsByUserAndDate(Context context, int userId, String date) {
        List<DayWeightRecord> records = new ArrayList<DayWeightRecord>();
        DatabaseManager dbHelper = new DatabaseManager(context);
        dbHelper.open();
        Cursor cursor = dbHelper.query("weight_table", null, "user_id=? and date=?",
                new String[]{userId + "", date}, null, null, null);
        while (cursor.moveToNext()) {
            int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
            String entryDate = cursor.getString(cursor.getColumnIndex("date"));
            String datainfo = cursor.getString(cursor.getColumnIndex("datainfo"));
            float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
            float bmi = cursor.getFloat(cursor.getColumnIndex("bmi"));
            int send = cursor.getInt(cursor.getColumnIndex("send"));
            DayWeightRecord record = new DayWeightRecord();
            record.setUserId(user_id);
            record.setDate(entryDate);
            record.setDataInfo(datainfo);
            record.setWeight(weight);
            record.setBmi(bmi);
            record.setSent(send);
            records.add(record);
        }
        cursor.close();
        dbHelper.close();
        return records;
    }

    /**
     * Imports server-style rows as type 1 with send already at 1, so they are neither marked nor
     * re-sent as local changes. Only objects that have both wdate and wdata are stored. The return
     * value is the sid of the last stored object, or 0 if none qualified.
     */
    public int importRecords(Context context, JSONArray array) throws JSONException {
        int s_id = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Objects missing either key are skipped silently. An object that has both but lacks
            // sid makes getInt throw JSONException, which ends the loop and leaves earlier rows
            // inserted.
            if (obj.has("wdate") && obj.has("wdata")) {
                DayWeightRecord record = new DayWeightRecord();
                record.setDate(obj.getString("wdate"));
                s_id = obj.getInt("sid");
                record.setUserId(s_id);
                // The wdata text is wrapped into the same {"datainfo":[…]} shape that
                // buildDataInfoJson produces, so stored rows parse the same way in
                // saveTodayWeight.
                record.setDataInfo("{\"datainfo\":" + obj.getString("wdata") + "}");
                // wdata must be a JSON array here, or getJSONArray throws. An empty array makes
                // the index below -1, and that throws as well.
                JSONArray datainfoArray = obj.getJSONArray("wdata");
                record.setUserId(record.getUserId());
                record.setSent(1);
                // The last array element supplies the row's weight and bmi, matching the order in
                // which saveTodayWeight appends readings. A value that is not numeric text makes
                // parseFloat throw NumberFormatException.
                record.setWeight(Float.parseFloat(datainfoArray.getJSONObject(
                        datainfoArray.length() - 1).getString("value")));
                record.setBmi(Float.parseFloat(datainfoArray.getJSONObject(
                        datainfoArray.length() - 1).getString("bmi")));
                record.type=1;
                // The insert goes through WeightDataHelper rather than this class's
                // insertRecordWithDate, so the record's date is passed along as given.
                WeightDataHelper.insertRecordWithDate(context, record);
            }
        }
        return s_id;
    }

    /**
     * Parses the same wdate and wdata format as importRecords but stores rows as type 0 under
     * friendInfo.userId, through this class's insertRecordWithDate. No existing rows are checked
     * or removed, so importing the same dates twice adds more rows. A JSONException from a
     * malformed entry stops the loop partway through.
     */
    public void importFriendRecords(Context context, FriendInfo friendInfo, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            if (obj.has("wdate") && obj.has("wdata")) {
                DayWeightRecord record = new DayWeightRecord();
                record.setDate(obj.getString("wdate"));
                record.setDataInfo("{\"datainfo\":" + obj.getString("wdata") + "}");
                obj.getString("wdata").equals("");
                JSONArray datainfoArray = obj.getJSONArray("wdata");
                // The user's own history is stored under the user id with type 0.
                record.setUserId(friendInfo.userId);
                record.setSent(1);
                record.setWeight(Float.parseFloat(datainfoArray.getJSONObject(
                        datainfoArray.length() - 1).getString("value")));
                record.setBmi(Float.parseFloat(datainfoArray.getJSONObject(
                        datainfoArray.length() - 1).getString("bmi")));
                record.type=0;
                insertRecordWithDate(context, record);
            }
        }
    }
}
