/*
 * Holds app-wide state and startup work. onCreate configures the global ImageLoader, records the
 * singleton, seeds the ValueCache and passes this as the TimeCallback to
 * ContentFacade.checkLastTime. onTime compares the server time lock with the stored one: when
 * stale it requests fresh data from ContentFacade, and JSON delivered to onInfo is parsed into
 * startupContent and written to storage. Otherwise, and after a parse error or onError, the cached
 * banner, topic and category lists are loaded. Public static flags and objects are shared with the
 * rest of the app, and a small map keeps the start activity so other screens can finish it.
 */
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
import com.solrania.leamon.entity.Category;
import com.solrania.leamon.entity.Banner;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.StartupContent;
import com.solrania.leamon.entity.Topic;
import com.solrania.leamon.util.BitmapSaver;
import com.solrania.leamon.util.ValueCache;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application implements TimeCallback
{
  /**
   * Set in onCreate; getInstance returns null before that.
   */
  private static MyApplication instance = null;
  /**
   * Keyed by name; only "StartActivity" is used here, through setStartActivity and
   * finishStartActivity. Created in onCreate.
   */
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
  public static boolean contentStale = false;
  public static FriendInfo currentFriend = new FriendInfo();
  public static boolean needRefresh = false;
  public static boolean weightServiceEnabled = false;
  public static StartupContent startupContent = new StartupContent();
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
    // Levels below 17 leave isOldAndroid false, while 17 and above set it true. Only levels above
    // 17 turn on weightServiceEnabled, which otherwise keeps its false default.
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
    // Each list is loaded from storage only when it is empty, so lists already filled by
    // parseInitJson are kept.
    if (startupContent.banners.size() == 0) {
      startupContent.banners = ContentFacade.listActives(this);
    }
    if (startupContent.topics.size() == 0) {
      startupContent.topics = ContentFacade.listTopics(this);
    }
    if (startupContent.categories.size() == 0)
      startupContent.categories = ContentFacade.listCategories(this);
  }

  @Override
  public void onTime(long startTime)
  {
    startupContent.serverTimelock = startTime;
    // The stored lock must be read before it is cleared and replaced below; read afterwards, the
    // comparison would see the new value.
    startupContent.savedTimelock = ContentFacade.getTimelock(this);
    contentStale = startupContent.isStale();
    if (contentStale)
      ContentFacade.fetchActiveInfo(getApplicationContext(), this);
    else
      loadCachedLists();
    // Stores this server lock in either branch, so the next onTime compares against it.
    ContentFacade.clearTimelock(this);
    ContentFacade.saveTimelock(this, startupContent.serverTimelock);
  }

  public void setStartActivity(Activity activity)
  {
    activityMap.put("StartActivity", activity);
  }

  public void parseInitJson(String jsonString) throws JSONException {
    JSONObject jsonObj = new JSONObject(jsonString);

    // All three arrays are fetched first. getJSONArray throws JSONException for a missing key, so
    // a missing array stops parsing before any list or table changes.
    JSONArray bannersObj = jsonObj.getJSONArray("ainfo");
    JSONArray topicsObj = jsonObj.getJSONArray("tinfo");
    JSONArray categoriesObj = jsonObj.getJSONArray("cinfo");

    for (int i = 0; i < categoriesObj.length(); i++) {
      Category category = new Category();
      category.id = categoriesObj.getJSONObject(i).getInt("category_id");
      category.name = categoriesObj.getJSONObject(i).getString("category_name");
      category.iconUrl = categoriesObj.getJSONObject(i).getString("category_ico");
      category.description = categoriesObj.getJSONObject(i).getString("category_des");
      // Parsed items are appended to the existing list rather than replacing it.
      startupContent.categories.add(category);
    }

    // The stored table is cleared and rewritten from the whole in-memory list, including entries
    // that were already there.
    ContentFacade.clearCategories(getApplicationContext());
    Iterator iter = startupContent.categories.iterator();
    while (iter.hasNext()) {
      Category category = (Category)iter.next();
      ContentFacade.saveCategory(getApplicationContext(), category);
    }

    for (int i = 0; i < bannersObj.length(); i++) {
      Banner banner = new Banner();
      banner.imageUrl = bannersObj.getJSONObject(i).getString("active_img");
      banner.targetId = bannersObj.getJSONObject(i).getInt("active_info");
      banner.linkType = bannersObj.getJSONObject(i).getInt("active_type");
      banner.title = bannersObj.getJSONObject(i).getString("active_title");
      startupContent.banners.add(banner);
    }

    ContentFacade.clearActives(getApplicationContext());

    Iterator bannerIter = startupContent.banners.iterator();
    while (bannerIter.hasNext()) {
      Banner banner = (Banner)bannerIter.next();
      ContentFacade.saveActive(getApplicationContext(), banner);
    }

    for (int i = 0; i < topicsObj.length(); i++) {
      Topic topic = new Topic();
      topic.id = topicsObj.getJSONObject(i).getInt("topic_id");
      topic.name = topicsObj.getJSONObject(i).getString("topic_name");
      topic.hot = topicsObj.getJSONObject(i).getInt("hot");
      startupContent.topics.add(topic);
    }

    ContentFacade.clearTopics(getApplicationContext());
    Iterator iter2 = startupContent.topics.iterator();
    while (iter2.hasNext()) {
      Topic topic = (Topic)iter2.next();
      ContentFacade.saveTopic(getApplicationContext(), topic);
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
    // Does nothing when no start activity was registered.
    Activity activity = (Activity)activityMap.get("StartActivity");
    if (activity != null)
      activity.finish();
  }

  @Override
  public void onCreate()
  {
    // Image loading uses a 240x240 maximum for images kept in memory, 4 threads, a FIFO queue and
    // one cached size per image. The memory cache is weak-reference and limited to 1 MiB (1048576
    // bytes); the disk cache is 2 MiB (2097152 bytes) with at most 50 files named by hash code.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(240, 240).threadPoolSize(4).threadPriority(4).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache()).memoryCacheSize(1048576).discCacheSize(2097152).discCacheFileCount(50).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(this)).imageDecoder(new BaseImageDecoder()).build();

    // init must happen before any ImageLoader use; onLowMemory works on this same instance.
    ImageLoader.getInstance().init(config);
    instance = this;
    this.activityMap = new HashMap();
    deviceId = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

    // The device id is replaced by the fixed app id
    MyApplication.deviceId = "YOUR_QQ_APP_ID";

    initSdkVersion();

    // Each of the ten keys starts at 0.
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
    // Passes this as the TimeCallback whose onTime chooses between fresh and cached startup
    // content.
    ContentFacade.checkLastTime(getApplicationContext(), this);
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
    // Only the memory cache is cleared; the disk cache is kept.
    ImageLoader.getInstance().clearMemoryCache();
  }
}
