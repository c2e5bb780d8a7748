package com.solrania.leamon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.solrania.leamon.callback.TimeCallback;
import com.solrania.leamon.d.content.ContentFacade;
import com.solrania.leamon.entity.ActiveItem;
import com.solrania.leamon.entity.ArticleCategory;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.TimeRange;
import com.solrania.leamon.entity.WeightEntry;
import com.solrania.leamon.util.BitmapSaver;
import com.solrania.leamon.util.ValueCache;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application implements TimeCallback
{
  private static MyApplication instance = null;
  private HashMap activityMap;
  public static int sdkVersion;
  public static boolean isOldAndroid = false;
  public static String deviceId = "";
  public static boolean mainFlag = true;
  public static boolean mySelfFlag = true;
  public static boolean dynamicFlag = true;
  public static boolean noticeFlag = true;
  public static boolean newFriendFlag = true;
  public static boolean commentFlag = true;
  public static boolean isLoggedIn = false;
  public static FriendInfo currentFriend = new FriendInfo();
  public static boolean needRefresh = false;
  public static boolean weightServiceEnabled = false;
  public static TimeRange userCache = new TimeRange();
  public static ValueCache fragmentManager;
  boolean initialized = false;
  String pendingToken = null;
  String pendingOpenId = null;

  private String appId = "YOUR_QQ_APP_ID";

  public static MyApplication getInstance()
  {
    return instance;
  }

  private void initSdkVersion() {
    int version = Build.VERSION.SDK_INT;
    if (version < 17) {
      sdkVersion = 41;
      isOldAndroid = false;
    } else if (version == 17) {
      sdkVersion = 42;
      isOldAndroid = true;
    } else {
      sdkVersion = 43;
      isOldAndroid = true;
      weightServiceEnabled = true;
    }
  }

  public void loadCachedLists() {
    if (userCache.points.size() == 0) {
      userCache.points = ContentFacade.listActives(this);
    }
    if (userCache.marks.size() == 0) {
      userCache.marks = ContentFacade.listTopics(this);
    }
    if (userCache.segments.size() == 0)
      userCache.segments = ContentFacade.listCategories(this);
  }

  @Override
  public void onTime(long startTime)
  {
    userCache.start = startTime;
    userCache.end = ContentFacade.getTimelock(this);
    isLoggedIn = userCache.hasElapsed();
    if (isLoggedIn)
      ContentFacade.fetchActiveInfo(getApplicationContext(), this);
    else
      loadCachedLists();
    ContentFacade.clearTimelock(this);
    ContentFacade.saveTimelock(this, userCache.start);
  }

  public void setStartActivity(Activity activity)
  {
    activityMap.put("StartActivity", activity);
  }

  public void parseInitJson(String jsonString) throws JSONException {
    JSONObject jsonObj = new JSONObject(jsonString);

    JSONArray pointsObj = jsonObj.getJSONArray("ainfo");
    JSONArray marksObj = jsonObj.getJSONArray("tinfo");
    JSONArray segmentsObj = jsonObj.getJSONArray("cinfo");

    for (int i = 0; i < segmentsObj.length(); i++) {
      ActiveItem category = new ActiveItem();
      category.type = segmentsObj.getJSONObject(i).getInt("category_id");
      category.name = segmentsObj.getJSONObject(i).getString("category_name");
      category.description = segmentsObj.getJSONObject(i).getString("category_ico");
      category.iconUrl = segmentsObj.getJSONObject(i).getString("category_des");
      userCache.segments.add(category);
    }

    ContentFacade.clearCategories(getApplicationContext());
    Iterator iter = userCache.segments.iterator();
    while (iter.hasNext()) {
      ActiveItem category = (ActiveItem)iter.next();
      ContentFacade.saveCategory(getApplicationContext(), category);
    }

    for (int i = 0; i < pointsObj.length(); i++) {
      ArticleCategory point = new ArticleCategory();
      point.name = pointsObj.getJSONObject(i).getString("active_img");
      point.type = pointsObj.getJSONObject(i).getInt("active_info");
      point.id = pointsObj.getJSONObject(i).getInt("active_type");
      point.imageUrl = pointsObj.getJSONObject(i).getString("active_title");
      userCache.points.add(point);
    }

    ContentFacade.clearActives(getApplicationContext());

    Iterator pointIter = userCache.points.iterator();
    while (pointIter.hasNext()) {
      ArticleCategory point = (ArticleCategory)pointIter.next();
      ContentFacade.saveActive(getApplicationContext(), point);
    }

    for (int i = 0; i < marksObj.length(); i++) {
      WeightEntry mark = new WeightEntry();
      mark.weight = marksObj.getJSONObject(i).getInt("topic_id");
      mark.date = marksObj.getJSONObject(i).getString("topic_name");
      mark.unit = marksObj.getJSONObject(i).getInt("hot");
      userCache.marks.add(mark);
    }

    ContentFacade.clearTopics(getApplicationContext());
    Iterator iter2 = userCache.marks.iterator();
    while (iter2.hasNext()) {
      WeightEntry mark = (WeightEntry)iter2.next();
      ContentFacade.saveTopic(getApplicationContext(), mark);
    }
  }

  @Override
  public void onInfo(String jsonString) {
    try {
      parseInitJson(jsonString);
    } catch (Exception err) {
      err.printStackTrace();
      loadCachedLists();
    }
  }

  @Override
  public void onError() {
    loadCachedLists();
  }

  public String getAppId() {
    return appId;
  }

  public void finishStartActivity() {
    Activity activity = (Activity)activityMap.get("StartActivity");
    if (activity != null)
      activity.finish();
  }

  @Override
  public void onCreate()
  {
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(240, 240).threadPoolSize(4).threadPriority(4).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache()).memoryCacheSize(1048576).discCacheSize(2097152).discCacheFileCount(50).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(this)).imageDecoder(new BaseImageDecoder()).build();

    ImageLoader.getInstance().init(config);
    instance = this;
    this.activityMap = new HashMap();
    deviceId = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

    // The device id is replaced by the fixed app id
    MyApplication.deviceId = "YOUR_QQ_APP_ID";

    initSdkVersion();

    fragmentManager = new ValueCache();
    fragmentManager.put("MainActivity", 0L);
    fragmentManager.put("MySelfDynamicFragment", 0L);
    fragmentManager.put("FriendDynamicFragment", 0L);
    fragmentManager.put("MainDynamicFragment", 0L);
    fragmentManager.put("MyArticleListFragment", 0L);
    fragmentManager.put("FriendDynamicNewFragment", 0L);
    fragmentManager.put("ArticleListActivity", 0L);
    fragmentManager.put("CommentsFragment", 0L);
    fragmentManager.put("NoticeFragment", 0L);
    fragmentManager.put("getNoticeCount", 0L);

    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837669);
    BitmapSaver.saveCameraImage(bitmap);
    ContentFacade.checkLastTime(getApplicationContext(), this);
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
    ImageLoader.getInstance().clearMemoryCache();
  }
}
