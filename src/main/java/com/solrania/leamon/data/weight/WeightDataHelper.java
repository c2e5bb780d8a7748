/*
 * Static entry point that sends weight work either to the local store (a WeightDao) or to the
 * server (a LemonServer). Most methods pass their arguments straight through; the ones with logic
 * pick a server call from a friend id of -1 or gate QQ reporting on the login type.
 * buildRecordJson also assembles the record JSON, appending the current measurement and its
 * rounded BMI to any records already held in a JSON string.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.SnsAuth;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.BmiRecord;
import com.solrania.leamon.util.JsonMap;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeightDataHelper
{

    /**
     * One shared instance of each serves every static method, so all callers go through the same
     * server and store objects.
     */
    static LemonServer uploader = new LemonServer();
    static WeightDao repository = new WeightDao();

    public static final float roundFloat(float value, int scale, int roundingMode)
    {
        float f = 0.0F;
        // Zero returns 0 at once; so does any value BigDecimal rejects, such as NaN or infinity,
        // since the exception is caught and f keeps its 0.
        if(value != 0.0F)
        {
            try
            {
                // The float's exact binary value is rounded, not its printed digits, so a value
                // shown ending in 5 may round down.
                f = (new BigDecimal(value)).setScale(scale, roundingMode).floatValue();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return f;
    }

    public static final long getTimeLock(Context context)
    {
        return repository.getTimeLock(context);
    }

    public static final String getCurrentTime()
    {
        // Time of day in the device's default time zone and 24-hour form, for example 14:05:09.
        return (new SimpleDateFormat("HH:mm:ss")).format(new Date()).trim();
    }

    /**
     * A null or empty json starts a fresh list holding only the new measurement; otherwise each
     * parsed record is copied as time, value and bmi before the new one is added under the same
     * datainfo key.
     */
    public static final String buildRecordJson(String json, float weight, float height)
    {
        if (json != null && !json.equals("")) {
            JsonMap map = new JsonMap();
            List records = JsonMap.parseRecords(json);

            for (int i = 0; i < records.size(); i++) {
                JsonMap child2 = new JsonMap();
                child2.putString("time", ((BmiRecord)records.get(i)).getTime());
                child2.putFloat("value", ((BmiRecord)records.get(i)).getValue());
                child2.putFloat("bmi", ((BmiRecord)records.get(i)).getBmi());
                map.putMap("datainfo", child2);
            }
            JsonMap child = new JsonMap();
            child.putString("time", getCurrentTime());
            child.putFloat("value", weight);
            // BMI is weight over height squared, rounded half up to one decimal: weight 70 and
            // height 1.75 give 70 / 3.0625 = 22.857, stored as 22.9. A height of 0 makes the
            // division infinite or NaN, which roundFloat turns into 0.
            child.putFloat("bmi", roundFloat(weight / (height * height), 1, BigDecimal.ROUND_HALF_UP));
            map.putMap("datainfo", child);
            String result = map.toString();
            return result;
        } else {
            JsonMap map = new JsonMap();
            JsonMap child = new JsonMap();
            child.putString("time", getCurrentTime());
            child.putFloat("value", weight);
            child.putFloat("bmi", roundFloat(weight / (height * height), 1, BigDecimal.ROUND_HALF_UP));
            map.putMap("datainfo", child);

            // A single entry serializes as an object, so wrap it in an array by hand
            String result = map.toString();
            // Inserts [ after the first colon and swaps the last } for ]}, so {"datainfo":{...}}
            // becomes {"datainfo":[{...}]}. This relies on the first colon being the one after
            // datainfo, which holds while that key comes first, since the colons of the time sit
            // inside the child.
            String firstPart = result.substring(0, result.indexOf(":") + 1);
            String lastPart = result.substring(result.indexOf(":") + 1);
            result = firstPart + "[" + lastPart;
            firstPart = result.substring(0, result.lastIndexOf("}"));
            result = firstPart + "]}";

            return result;
        }
    }

    public static final List loadTodayRecords(Context context, int userId, int recordType)
    {
        return repository.getTodayRecordsWithType(context, userId, recordType);
    }

    public static final List loadRecordsOnDate(Context context, int userId, String date)
    {
        return repository.getRecordsByUserAndDate(context, userId, date);
    }

    public static final List loadMonthlyAverages(Context context, String userId)
    {
        return repository.getMonthlyAverages(context, userId);
    }

    public static final List loadRecordsByDate(Context context, String userId, int recordType)
    {
        return repository.getRecordsByUserAndType(context, userId, recordType);
    }

    public static final List loadRecordsFiltered(Context context, String userId, int recordType, String date)
    {
        return repository.getRecordsByUserTypeAndDate(context, userId, recordType, date);
    }

    public static final List loadRecordsRange(Context context, String userId, int recordType, String latestDate, String earliestDate)
    {
        return repository.getRecordsInDateRange(context, userId, recordType, latestDate, earliestDate);
    }

    public static final void saveWeight(Context context, float weight)
    {
        repository.saveTodayWeight(context, weight);
    }

    public static final void requestLevelComparison(Context context, float weightDiff, float bmiOffset)
    {
        uploader.uploadCompareData(context, weightDiff, bmiOffset);
    }

    public static final void saveMeasurement(Context context, String userId, float weight, float height, int recordType)
    {
        // Stores a weight with its height and type for userId; unlike saveWeight, which takes only
        // a weight, here the user and type come from the caller.
        repository.saveRecord(context, userId, weight, height, recordType);
    }

    public static final void deleteRecords(Context context, int userId, String date, int recordType)
    {
        repository.deleteRecord(context, userId, date, recordType);
    }

    public static final void saveTimeLock(Context context, long timeLock)
    {
        repository.updateTimeLock(context, timeLock);
    }

    public static final void saveFriendTimeLock(Context context, long timeLock, com.solrania.leamon.entity.FriendInfo friend)
    {
        repository.updateFriendTimeLock(context, timeLock, friend);
    }

    public static final void downloadWeights(Context context, FriendInfo friend)
    {
        // The branch follows the app-wide current friend, not the friend passed in: a friendId of
        // -1 fetches the user's own weight, any other id fetches friend data, and friend is passed
        // along in both cases.
        if(MyApplication.currentFriend.friendId == -1)
        {
            uploader.fetchOwnWeight(context, friend);
            return;
        } else
        {
            uploader.fetchFriendData(context, friend);
            return;
        }
    }

    public static final void insertRecordWithDate(Context context, DayWeightRecord record)
    {
        repository.insertRecordWithDate(context, record);
    }

    public static final void updateRecordOnDate(Context context, DayWeightRecord record, String date)
    {
        repository.updateRecordOnDate(context, record, date);
    }

    public static final void reportWeightToQq(Context context, ViewCallback viewCallback, SnsAuth snsAuth, DayWeightRecord record)
    {
        // Only loginType 1 uploads. Any other loginType makes this call do nothing.
        if(UserProfile.getInstance().loginType == 1)
        {
            uploader.reportWeightToQq(context, viewCallback, snsAuth, record);
            return;
        }
    }

    public static final void reportWeightToQqAt(Context context, ViewCallback viewCallback, SnsAuth snsAuth, DayWeightRecord record, long timestamp)
    {
        // Same gate as reportWeightToQq: with a loginType other than 1 nothing is uploaded;
        // otherwise the timestamp is passed on with the report.
        if(UserProfile.getInstance().loginType == 1)
        {
            uploader.reportWeightToQqAtTime(context, viewCallback, snsAuth, record, timestamp);
            return;
        }
    }

    public static final void uploadCurrentWeights(String json, Context context, FriendInfo friend)
    {
        // Like downloadWeights, this reads the app-wide current friend: -1 sends json through
        // uploadFriendWeightData, and any other id sends it through uploadSelfData.
        if(MyApplication.currentFriend.friendId == -1)
        {
            uploader.uploadFriendWeightData(json, context, friend);
            return;
        } else
        {
            uploader.uploadSelfData(json, context, friend);
            return;
        }
    }

    public static final void uploadOwnWeights(String json, Context context, UserProfile userInfo)
    {
        uploader.uploadOwnWeightData(json, context, userInfo);
    }

    public static final String getCurrentDate()
    {
        // Local date in yyyy-MM-dd form, zero-padded, so such strings sort in date order.
        return (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()).trim();
    }

    public static final List loadUnsyncedRecords(Context context, String userId)
    {
        return repository.getUnsentRecords(context, userId);
    }

    public static final List loadRecordDates(Context context, String userId, int recordType)
    {
        return repository.getDatesByType(context, userId, recordType);
    }

    /**
     * LemonUpdateResultHandler calls this with the friend's friendId and type 1 once the server
     * answers updata-sucess.
     */
    public static final void markSynced(Context context, int userId, int recordType)
    {
        repository.markRecordsSent(context, userId, recordType);
    }

    public static final void uploadWeightsOf(String json, Context context, FriendInfo friend)
    {
        // Unlike downloadWeights and uploadCurrentWeights, this checks the id of the friend passed in.
        if(friend.friendId == -1)
        {
            uploader.uploadWeightDataAlt(json, context, friend);
            return;
        } else
        {
            uploader.uploadFriendData(json, context, friend);
            return;
        }
    }

    public static final void deleteSentRecords(Context context, int userId, int recordType)
    {
        repository.deleteSentRecords(context, userId, recordType);
    }

}
