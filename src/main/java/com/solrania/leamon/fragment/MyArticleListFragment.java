/*
 * Shows the signed-in user's own articles under a profile header. It uses articleListView when any
 * article is loaded and circleListView, with its own header copy, when none is. Each resume
 * reloads type-4 articles from the local store and redraws both headers. A receiver for six
 * broadcast actions is registered in onCreateView and removed in onDestroyView. parseUserInfo
 * refreshes the counts and by default requests page 0. parseArticles turns a reply into
 * ExerciseRecord items, stores them, adds them to articles and saves the next page position.
 * onAttach must create the lists before onViewCreated binds the views and onResume reloads.
 */
package com.solrania.leamon.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.activity.ShowFriendsActivity;
import com.solrania.leamon.activity.WaterFallCollectionActivity;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.waterfall.listview.ScrollListener;
import com.solrania.leamon.waterfall.listview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the header rows, as pull listener for articleListView and as the
 * target of the onPraised and onUnpraised callbacks.
 */
public class MyArticleListFragment extends Fragment implements View.OnClickListener, 
SizeCallback, ScrollListener {

    /**
     * Mode values for parseArticles and loadMyArticles: refresh (0) replaces the stored list,
     * load-more (1) appends to it.
     */
    private final int modeRefresh = 0;

    private final int modeLoadMore = 1;

    int screenWidth;
    
    /**
     * Created once in onAttach and afterwards only cleared and refilled, never replaced.
     */
    LinkedList<ExerciseRecord> articles;
    
    /**
     * Scratch list for one batch: the query result in reloadArticles, or the parsed items in
     * parseArticles, which empties it again when done.
     */
    LinkedList fetchedArticles;
    
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    Context appContext;
    
    private CircleAdapter circleAdapter;

    XListView articleListView;
    
    RefashCircleXListView circleListView;
    
    /**
     * Next start position from the server's "startnextpos", restored from and saved to the
     * "articlePage" preferences under "page".
     */
    private int page;

    private SharedPreferences prefs;
    
    private String prefsName = "articlePage";
    
    private View headerView;
    
    private View secondHeaderView;

    private ImageView avatarView;

    private TextView nicknameView;

    private ImageView genderView;

    private TextView articleCountView;

    private TextView fansCountView;

    private TextView followCountView;

    private TextView favCountView;
    
    private View fansRow;
    
    private View followRow;

    private View favRow;
    
    private ImageView secondAvatarView;

    private TextView secondNicknameView;

    private ImageView secondGenderView;

    private TextView secondArticleCountView;

    private TextView secondFansCountView;

    private TextView secondFollowCountView;

    private TextView secondFavCountView;
    
    ArticleListAdapter articleAdapter = null;
    
    private View secondHeaderRowOne;
    
    private View secondHeaderRowTwo;
    
    private View secondHeaderRowThree;

    private UserProfile userInfo;

    /**
     * Ends the pull-to-refresh and load-more indicators on both lists; stopRefreshing does the
     * same for circleListView alone.
     */
    final void stopLoading() {
        articleListView.stopRefresh();
        articleListView.stopLoadMore();
        
        stopRefreshing();
    }
    
    final void stopRefreshing() {
        circleListView.stopRefresh();
        circleListView.stopLoadMore();
    }
    
    private void reloadArticles() {
        
        if (articles != null && articles.size() > 0) {
            articles.clear();
        }
        
        if (fetchedArticles != null) {
            fetchedArticles.clear();
        }
        
        // Rebuilds from the local store only: articles of type "4" owned by the current user id,
        // both passed as text selection arguments.
        fetchedArticles = ArticleManager.queryArticleList(appContext, null, 
                "article_type=? and user_id=?", 
                new String[]{"4", userInfo.id + ""}, 
                null, null, null);
        
        // articles was cleared above, so it now mirrors the stored rows before parseImages runs
        // over the whole list.
        articles.addAll(fetchedArticles);
        
        ArticleManager.parseImages(articles);
        articleAdapter.notifyDataSetChanged();
        
        updateListVisibility();
        
        // 1000 * 60 * 10 is 600000 ms, ten minutes. The key is the one parseArticles stamps with
        // markNow; when the manager reports the interval elapsed, a refresh starts on whichever
        // list is visible, given 60 dp converted to pixels.
        if (MyApplication.fragmentManager.isIntervalElapsed("MyArticleListFragment", 
                new Date().getTime(), 1000 * 60 * 10)) {
            if (circleListView.getVisibility() == View.GONE) {
                articleListView.startRefresh(DensityUtil.dip2px(appContext, 60F));
            } else {
                circleListView.startRefresh(DensityUtil.dip2px(appContext, 60F));
            }
        }
    }

    /**
     * Values come from parseUserInfo. A gender of 0 shows the male icon; any other value shows the
     * female one.
     */
    private void updateHeader() {
        ImageLoader.getInstance().displayImage(userInfo.avatarUrl, avatarView, ViewUtil.createHeadOptions());
                
        nicknameView.setText(userInfo.userName);
        if (userInfo.gender == 0) {
            genderView.setImageResource(R.drawable.male);
        } else {
            genderView.setImageResource(R.drawable.female);
        }
        articleCountView.setText(userInfo.articleCount + "");
        fansCountView.setText(userInfo.fansCount + "");
        followCountView.setText(userInfo.followCount + "");
        favCountView.setText(userInfo.favCount + "");
    }
    
    /**
     * Fills the second header only while circleListView is shown, which means there are no
     * articles. It first deletes the avatar's file from the disc cache so no older copy for that
     * URL stays there. Any exception is printed and the rest of the update is skipped.
     */
    private void updateSecondHeader() {
        
        try {
            if (circleListView.getVisibility() == View.VISIBLE) {
                File file = ImageLoader.getInstance().getDiscCache().get(userInfo.avatarUrl);
                if (file.exists()) {
                    file.delete();
                }
                
                ImageLoader.getInstance().displayImage(userInfo.avatarUrl, secondAvatarView, ViewUtil.createHeadOptions());
                        
                secondNicknameView.setText(userInfo.userName);
                if (userInfo.gender == 0) {
                    secondGenderView.setImageResource(R.drawable.male);
                } else {
                    secondGenderView.setImageResource(R.drawable.female);
                }
                secondArticleCountView.setText(userInfo.articleCount + "");
                secondFansCountView.setText(userInfo.fansCount + "");
                secondFollowCountView.setText(userInfo.followCount + "");
                secondFavCountView.setText(userInfo.favCount + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * prefs is set by restorePage in onAttach, so this must not run before attach; commit writes
     * synchronously.
     */
    private void savePage() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("page", page);
        prefsEditor.commit();
    }
    
    public void restorePage() {
        prefs = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        page = prefs.getInt("page", 0);
    }
    
    /**
     * With 0 articles, the empty-state circle list shows. With 3, the article list shows but
     * pull-to-load is off; with 6 it is on, so load-more is offered only beyond five items.
     */
    private void updateListVisibility() {
        if (articles.size() == 0) {
            circleListView.setVisibility(View.VISIBLE);
            articleListView.setVisibility(View.GONE);
        } else {
            circleListView.setVisibility(View.GONE);
            articleListView.setVisibility(View.VISIBLE);
        }
        
        if (articles.size() <= 5) {
            articleListView.setPullLoadEnable(false);
        } else {
            articleListView.setPullLoadEnable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 
        View rootView = inflater.inflate(R.layout.ftl_kitchen, null);
        
        // Two inflations of the same layout give each list its own header, since one view cannot
        // have two parents.
        headerView = inflater.inflate(R.layout.listheader_myinfo, null);
        
        secondHeaderView = inflater.inflate(R.layout.listheader_myinfo, null);
        
        // Registered here and unregistered in onDestroyView, so each created view registers
        // exactly once.
        registerReceivers(getActivity());
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appContext = activity.getApplicationContext();
        
        // Created here, before any view exists, because reloadArticles and parseArticles add to
        // them without a null check.
        articles = new LinkedList();
        fetchedArticles = new LinkedList();
        
        displayMetrics = getResources().getDisplayMetrics();
        userInfo = UserProfile.getInstance();
        
        screenWidth = displayMetrics.widthPixels;
        
        // Loads the saved page so load-more continues from the last stored position.
        restorePage();
    }

    public void addHeaderView(View headerView) {
        articleListView.addListHeader(headerView);
        bindHeader(headerView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        articleListView = (XListView) view.findViewById(R.id.list_article_rakes1);
        
        circleListView = (RefashCircleXListView) view.findViewById(R.id.list_circle_view);
        
        circleListView.setPullLoadEnable(false);
        
        // Headers are attached before the adapters are set, the order ListView requires on older
        // platform versions; binding them also fills the view fields used by updateHeader and
        // updateSecondHeader.
        addHeaderView(headerView);
        addFriendsHeader(secondHeaderView);
        
        articleAdapter = new ArticleListAdapter(this, appContext, articleListView);
        
        circleAdapter = new CircleAdapter(this);
        
        circleListView.setAdapter(circleAdapter);
        circleListView.setPullLoadEnable(false);
        // Pull refresh on the empty-state list goes through a RefreshForwarder built with this
        // fragment; the article list reports onRefresh and onLoadMore to this fragment directly.
        circleListView.setXListViewListener(new RefreshForwarder(this));
        circleListView.setOnItemClickListener(new PublishedItemClickListener(this));
        
        articleListView.setAdapter(articleAdapter);
        articleListView.setPullLoadEnable(true);
        articleListView.setXListViewListener(MyArticleListFragment.this);
    }

    /**
     * Expects an object with "startnextpos" and an "info" array. A missing key throws
     * JSONException before articles is touched, though page may already have changed. Mode 0
     * clears the list and deletes the stored type-4 articles before the batch is saved; any other
     * mode appends.
     */
    public void parseArticles(String content, int aMode) throws JSONException {
        fetchedArticles.clear();
        
        JSONObject json = new JSONObject(content);
        page = json.getInt("startnextpos");
        JSONArray infoArray = json.getJSONArray("info");

        int articleId = 0;
        int uid = 0;
        String content2 = "";
        int commentCount = 0;
        int supportCount = 0;
        String ctime = "";
        String uname = "";
        ExerciseRecord m;
        
        for (int i = 0; i < infoArray.length(); i++) {
            JSONObject articleObject = infoArray.getJSONObject(i);
            m = new ExerciseRecord();
            articleId = articleObject.getInt("article_id");
            uid = articleObject.getInt("uid");
            content2 = articleObject.getString("content");
            commentCount = articleObject.getInt("comment");
            supportCount = articleObject.getInt("praise");
            ctime = articleObject.getString("ctime");
            uname = articleObject.getString("uname");
            
            String headImg2 = articleObject.getString("headimg");
            
            int cpraise = articleObject.getInt("check_praise");
            int cfavorite = articleObject.getInt("check_fav");
            int method = 0;
            
            // Fields are reused under these names: type holds the author uid, name the text, count
            // the comments and level the praise count. remark holds the time, title the author
            // name and subtitle the avatar; startIndex and endIndex hold check_praise and
            // check_fav. status is always 4 and score 0.
            m.id = articleId;
            m.type = uid;
            m.name = content2;
            m.count = commentCount;
            m.level = supportCount;
            m.remark = ctime;
            m.title = uname;
            m.subtitle = headImg2;
            m.startIndex = cpraise;
            m.endIndex = cfavorite;
            m.status = 4;
            m.score = method;
            
            // summary keeps the raw img_data text. Each image adds one entry to four parallel
            // lists, so index j lines up across them: thumb width in tasks and thumb height in
            // labels (0 and 0 when either size is missing), thumb URL in steps and full URL in
            // history. When img_data is not an array, one empty placeholder entry is added
            // instead.
            if (articleObject.has("img_data")) {
                JSONArray jarray = articleObject.optJSONArray("img_data");
                
                m.summary = articleObject.getString("img_data");
                
                if (jarray != null) {
                    for (int j = 0; j < jarray.length(); j++) {
                        JSONObject object = jarray.getJSONObject(j);
                        String thumbUrl = object.getString("thumburl");
                        String picUrl = object.getString("picurl");
                        int width;
                        int height;
                        
                        if (object.has("thumb_width") 
                                && object.has("thumb_height")) {
                            width = object.getInt("thumb_width");
                            height = object.getInt("thumb_height");
                            m.tasks.add(width);
                            m.labels.add(height);
                        } else {
                            m.tasks.add(0);
                            m.labels.add(0);
                        }
                        
                        m.steps.add(thumbUrl);
                        m.history.add(picUrl);
                    }
                } else {
                    m.steps.add("");
                    m.history.add("");
                    m.tasks.add(0);
                    m.labels.add(0);
                }
            }
            
            fetchedArticles.add(m);
        }
        
        if (aMode == modeRefresh) {
            articles.clear();
            ArticleManager.deleteArticlesByTypeAlt(appContext, 4);
        }
        
        ArticleManager.saveArticles(appContext, fetchedArticles);
        
        articles.addAll(fetchedArticles);
        
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
        
        fetchedArticles.clear();
        
        updateListVisibility();
        
        // Persisting the position lets a later session continue load-more from the same point.
        savePage();

        // Stamps this key so the ten-minute check in reloadArticles counts from this parse.
        MyApplication.fragmentManager.markNow("MyArticleListFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // A pull refresh on the article list only delegates to FriendInfoFacade.resetSettings.
        FriendInfoFacade.resetSettings(appContext);
    }

    @Override
    public void onLoadMore() {
        // Requests the stored page in load-more mode (1), passing the current user id for both
        // user arguments.
        ArticleManager.loadMyArticles(appContext, page, modeLoadMore, userInfo.id, userInfo.id);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    /**
     * pos is matched against article ids, not list positions. The first match gains one in level,
     * gets startIndex 1, is redrawn through updateItemCounts and written back to the store; with
     * no match nothing changes. Example: id 42 at level 3 becomes level 4.
     */
    public void incrementPraise(int pos) {
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).id == pos) {
                articles.get(i).level 
                = articles.get(i).level + 1;
                articles.get(i).startIndex = 1;
                articleAdapter.updateItemCounts(i);
                
                ArticleManager.updateArticle(appContext, 
                        articles.get(i));
                break;
            }
        }
    }
    
    /**
     * Mirrors incrementPraise: the matching article loses one in level and startIndex becomes 0,
     * so level 4 becomes 3.
     */
    public void decrementPraise(int pos) {
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).id == pos) {
                articles.get(i).level 
                = articles.get(i).level - 1;
                articles.get(i).startIndex = 0;
                articleAdapter.updateItemCounts(i);
                
                ArticleManager.updateArticle(appContext, 
                        articles.get(i));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // The reload comes first so updateListVisibility has chosen the visible list before
        // updateSecondHeader checks circleListView.
        reloadArticles();
        updateHeader();
        updateSecondHeader();
        
        MobclickAgent.onPageStart("MyArticleListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        
        MobclickAgent.onPageEnd("MyArticleListFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // ImageLoader is a shared singleton, so this clears cached images for the whole app, not
        // just this screen.
        ImageLoader.getInstance().clearMemoryCache();
        
        // Pairs with registerReceivers in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(resultReceiver);
    }
    
    public void addFriendsHeader(View headerView) {
        // false makes the header non-selectable, and null attaches no data object to it.
        circleListView.addHeaderView(headerView, null, false);
        bindSecondHeader(headerView);
    }
    
    /**
     * Uses the same ids as bindHeader, looked up in the second header instance; its three rows
     * also route to onClick.
     */
    private void bindSecondHeader(View anHeaderView) {
        secondAvatarView = (ImageView) anHeaderView.findViewById(R.id.header_avatar);
        secondNicknameView = (TextView) anHeaderView.findViewById(R.id.nicknames);
        secondGenderView = (ImageView) anHeaderView.findViewById(R.id.gender);
        secondArticleCountView = (TextView) anHeaderView.findViewById(R.id.textview_article);
        secondFansCountView = (TextView) anHeaderView.findViewById(R.id.textview_fans);
        secondFollowCountView = (TextView) anHeaderView.findViewById(R.id.textview_follow_user);
        secondFavCountView = (TextView) anHeaderView.findViewById(R.id.textview_favourite);
        
        secondHeaderRowOne = anHeaderView.findViewById(R.id.title_row_fans);
        secondHeaderRowTwo = anHeaderView.findViewById(R.id.title_row_follow);
        secondHeaderRowThree = anHeaderView.findViewById(R.id.title_row_fav);
        
        secondHeaderRowOne.setOnClickListener(this);
        secondHeaderRowTwo.setOnClickListener(this);
        secondHeaderRowThree.setOnClickListener(this);
    }
    
    /**
     * Binds the article list's header; the fans, follow and favourite rows open their screens
     * through onClick.
     */
    private void bindHeader(View aHeaderView) {
        avatarView = (ImageView) aHeaderView.findViewById(R.id.header_avatar);
        nicknameView = (TextView) aHeaderView.findViewById(R.id.nicknames);
        genderView = (ImageView) aHeaderView.findViewById(R.id.gender);
        articleCountView = (TextView) aHeaderView.findViewById(R.id.textview_article);
        fansCountView = (TextView) aHeaderView.findViewById(R.id.textview_fans);
        followCountView = (TextView) aHeaderView.findViewById(R.id.textview_follow_user);
        favCountView = (TextView) aHeaderView.findViewById(R.id.textview_favourite);
        
        fansRow = aHeaderView.findViewById(R.id.title_row_fans);
        followRow = aHeaderView.findViewById(R.id.title_row_follow);
        favRow = aHeaderView.findViewById(R.id.title_row_fav);
        
        fansRow.setOnClickListener(this);
        followRow.setOnClickListener(this);
        favRow.setOnClickListener(this);
    }
    
    @Override
    public void onPraised(int pos, int aStatus) {
        incrementPraise(pos);
    }

    @Override
    public void onUnpraised(int pos, int aStatus) {
        decrementPraise(pos);
    }
    
    @Override
    public void onClick(View aView) {
        Intent intent;
        
        switch (aView.getId()) {
        case R.id.title_row_fans:
            intent = new Intent(appContext, ShowFriendsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // type is 2 for the fans row and 1 for the follow row, as ShowFriendsActivity reads
            // it, wrapped in a Bundle under the key "bundle".
            bundle.putInt("type", 2);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            break;
        case R.id.title_row_follow:
            intent = new Intent(appContext, ShowFriendsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            break;
        
        case R.id.title_row_fav:
            // The favourites row opens the collection screen with no extras.
            intent = new Intent(appContext, WaterFallCollectionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
            
        default:
            break;
        }
    }

    /**
     * message_count goes into unreadNoticeCount. Only the current user's row is updated.
     */
    public void parseUserInfo(Context cxt, String content) throws JSONException {
        JSONObject mainObject = new JSONObject(content);
        
        userInfo.articleCount = mainObject.getInt("article_count");
        userInfo.fansCount = mainObject.getInt("fans_count");
        userInfo.followCount = mainObject.getInt("follow_count");
        userInfo.unreadNoticeCount = mainObject.getInt("message_count");
        userInfo.favCount = mainObject.getInt("fav_count");
        userInfo.avatarUrl = mainObject.getString("headimg");
        
        // Persists fans count, follow count and avatar to the current user's row only; the
        // article, favourite and unread counts stay in memory.
        ContentValues cv = new ContentValues();
        cv.put("user_fansnumber", userInfo.fansCount);
        cv.put("user_interestnumber", userInfo.followCount);
        cv.put("user_image", userInfo.avatarUrl);
        RequestManager.updateUserInfo(appContext, cv, 
                "user_id=?", new String[]{userInfo.id + ""});
        
        updateHeader();
        updateSecondHeader();
        
        // Resetting page to 0 makes the load below a fresh first page in refresh mode (0), so
        // parseArticles will replace the list.
        page = 0;
        
        // skipPageSave suppresses one load and is cleared right after, so the next call loads
        // again.
        if (!skipPageSave) {
            ArticleManager.loadMyArticles(
                    appContext, page, 0, userInfo.id, userInfo.id);
        }
        
        skipPageSave = false;
    }
    
    private final String pageName = "MyArticleListFragment";

    /**
     * Built with this fragment when the fragment is constructed; registration with the activity
     * follows the view lifecycle.
     */
    private BroadcastReceiver resultReceiver = new MyArticleReceiver(this);
    private boolean skipPageSave = false;

    /**
     * The activity holds the registration, so the same activity must unregister it, as
     * onDestroyView does.
     */
    public void registerReceivers(Activity aActivity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solrania.action.get_my_info");
        intentFilter.addAction("com.solrania.action.get_my_info_fail");
        intentFilter.addAction("com.solrania.action.get_my_article");
        intentFilter.addAction("com.solrania.action.get_my_article_fail");
        intentFilter.addAction("com.solrania.action.send_comment_to_article_list");
        intentFilter.addAction("com.solrania.action.delete_my_comment_to_article_list");
        aActivity.registerReceiver(resultReceiver, intentFilter);
    }
}
