/*
 * Shows a user's profile header and that user's posts in a pull-to-refresh list, either for
 * another user whose id arrives as "friendid" or for the current user. onCreate binds the views,
 * picks the user id from the friendMode flag, sets up the list, seeds it with a placeholder row
 * and registers receivers for praise and comment broadcasts, which onDestroy unregisters. A
 * refresh runs LoadFriendInfoTask and load-more runs LoadFriendDynamicTask, while bindUserInfo
 * fills the header and follow buttons from friendInfo. The follow buttons change the counts
 * locally before FollowTask runs.
 */
package com.solrania.leamon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.solrania.leamon.R;
import com.solrania.leamon.adapter.DynamicListAdapter;
import com.solrania.leamon.entity.ArticleDetail;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserInfo;
import com.solrania.leamon.theme.ColorUtils;
import com.solrania.leamon.util.DensityUtils;
import com.solrania.leamon.util.DisplayUtils;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.view.DyFinalListView;
import com.solrania.leamon.view.DynamicListListener;
import com.solrania.leamon.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MyFriendInfoActivity extends Activity implements View.OnClickListener, DynamicListListener
{
    Handler handler = new FriendHandler(this);
    UserInfo currentUser;
    private ImageView backButton;
    private TextView focusButton;
    private TextView unfocusButton;
    DyFinalListView listView;
    private ImageView genderImage;
    private ImageView backgroundImage;
    Context context;
    private TextView nameText;
    private TextView dynamicCountText;
    FriendInfo friendInfo;
    int page;
    private ScrollView scrollView;
    DynamicListAdapter adapter;
    List dynamicList;
    TextView dynamicTotalText;
    TextView followTotalText;
    TextView fansTotalText;
    private Bitmap backgroundBitmap;
    List pendingList;

    /**
     * Lets updateDynamicList apply the list's top offset on its first call only.
     */
    private boolean firstLoad;
    private ImageView headImage;

    /**
     * Holds 1 when another user is shown (the "loadFriendinfo" extra); in that case bindUserInfo
     * switches the follow buttons.
     */
    private int friendMode;

    /**
     * Both receivers are registered at the end of onCreate and unregistered in onDestroy;
     * registering one without the other leaks the activity.
     */
    private BroadcastReceiver commentReceiver = new FriendCommentReceiver(this);

    private BroadcastReceiver praiseReceiver = new PraiseReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_friend_dynamic);
        // context and currentUser are set before initViews, because it converts dp with context
        // and decodes currentUser.backgroundPath.
        context = getApplicationContext();
        currentUser = UserInfo.getInstance();

        initViews();

        firstLoad = true;
        dynamicList = new ArrayList();
        pendingList = new ArrayList();

        Intent mIntent = getIntent();
        Bundle extras = mIntent.getBundleExtra("bundle");
        // The launch intent must carry the nested "bundle" extra, since it is read here without a
        // null check.
        friendMode = extras.getInt("loadFriendinfo");

        friendInfo = new FriendInfo();
        if (friendMode == 1)
        {
            friendInfo.userId = extras.getInt("friendid");
            // Both modes pass 1 to setFouceOrNo.
            listView.setFouceOrNo(1);
        }
        else
        {
            friendInfo.userId = currentUser.userId;
            listView.setFouceOrNo(1);
        }

        // setupListView runs while adapter is still null; updateDynamicList then creates and
        // installs the real one.
        setupListView();
        setClickListeners();
        updateDynamicList();
        IntentFilter priase_finsh = new IntentFilter();
        priase_finsh.addAction("com.solrania.action.priase_to_main_finsh");
        registerReceiver(praiseReceiver, priase_finsh);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solrania.action.send_comment_finish");
        registerReceiver(commentReceiver, filter);
        ViewUtils.init(this);
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(praiseReceiver);
        unregisterReceiver(commentReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    final void loadFriendDynamic(int currentPage, int type)
    {
        listView.requestLayout();
        new LoadFriendDynamicTask(this, currentPage, type).execute();
    }

    private void setFollow(boolean action)
    {
        new FollowTask(this, action).execute();
    }

    private void setClickListeners()
    {
        focusButton.setOnClickListener(this);
        unfocusButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    final void bindUserInfo()
    {
        ImageLoader.getInstance().displayImage(friendInfo.friendHeadUrl, headImage, DisplayUtils.getAvatarOptions(), new ImageLoadListener());
        nameText.setText(friendInfo.friendName);
        // sex 0 shows the male icon; any other value shows the female one.
        if (friendInfo.sex == 0)
        {
            genderImage.setImageResource(R.drawable.men_p);
        }
        else
        {
            genderImage.setImageResource(R.drawable.women_p);
        }
        // The follow buttons are switched only in friendMode 1; on the user's own profile they
        // keep their layout visibility.
        if (friendMode == 1)
        {
            if (friendInfo.followType == 0)
            {
                focusButton.setVisibility(View.VISIBLE);
                unfocusButton.setVisibility(View.GONE);
            }
            else
            {
                focusButton.setVisibility(View.GONE);
                unfocusButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateDynamicList()
    {
        // Both branches build the same adapter with mode 1.
        if (friendMode == 0)
        {
            adapter = new DynamicListAdapter(this, context, dynamicList, 1);
        }
        else
        {
            adapter = new DynamicListAdapter(this, context, dynamicList, 1);
        }
        // An empty list gets one placeholder row with itemType 4, so dynamicList.get(0) below
        // cannot fail on an empty list.
        if (dynamicList.size() == 0)
        {
            ArticleDetail detail = new ArticleDetail();
            detail.itemType = 4;
            dynamicList.add(detail);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Load-more stays off for the placeholder or for five rows or fewer; six real rows, for
        // example, turn it on.
        if (((ArticleDetail) dynamicList.get(0)).itemType == 4 || dynamicList.size() <= 5)
        {
            listView.setPullLoadEnable(false);
        }
        else
        {
            listView.setPullLoadEnable(true);
        }
        if (firstLoad)
        {
            // The 60 dp top offset is applied on the first call only.
            listView.setTopOffset(DensityUtils.dip2px(context, 60.0F));
            firstLoad = false;
        }
    }

    private void initViews()
    {
        listView = (DyFinalListView) findViewById(R.id.my_dynamic_list);
        backButton = (ImageView) findViewById(R.id.back);
        findViewById(R.id.title_content).setBackgroundColor(ColorUtils.getThemeColor(0));
        headImage = (ImageView) findViewById(R.id.my_dy_image1);
        nameText = (TextView) findViewById(R.id.dy_name);
        // dynamicCountText and dynamicTotalText both refer to the same dynamic_total view.
        dynamicCountText = (TextView) findViewById(R.id.dynamic_total);
        focusButton = (TextView) findViewById(R.id.focus);
        unfocusButton = (TextView) findViewById(R.id.no);
        genderImage = (ImageView) findViewById(R.id.gender_image);
        dynamicTotalText = (TextView) findViewById(R.id.dynamic_total);
        followTotalText = (TextView) findViewById(R.id.follow_total);
        fansTotalText = (TextView) findViewById(R.id.fans_total);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        // Shifts the scroll view up by 100 dp; context must already be set for the conversion.
        scrollView.setY(DensityUtils.dip2px(context, -100.0F));
        backgroundImage = (ImageView) findViewById(R.id.scroll_bc);
        // The background always comes from the current user's stored path, even on another user's
        // profile; decodeFile returns null when the file cannot be decoded, which leaves the image
        // empty.
        backgroundBitmap = BitmapFactory.decodeFile(currentUser.backgroundPath);
        backgroundImage.setImageBitmap(backgroundBitmap);
    }

    private void setupListView()
    {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Image loading pauses only during flings; the scroll view is then handed to the list
        // through setLayout.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setAdapter(adapter);
        listView.setLayout(scrollView);
    }

    private void loadFriendInfo()
    {
        new LoadFriendInfoTask(this).execute();
    }

    final void finishRefresh()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void showToast(String str)
    {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore()
    {
        loadFriendDynamic(page, 1);
    }

    @Override
    public void onRefresh()
    {
        // A refresh restarts paging at 0 and reloads the profile through LoadFriendInfoTask; it
        // does not call loadFriendDynamic itself.
        page = 0;
        loadFriendInfo();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.focus:
                // The follow is applied locally first: the friend's fan count and the current
                // user's follow count each rise by one and the buttons swap, then FollowTask sends
                // it. The total TextViews are not rewritten here.
                friendInfo.fansCount++;
                friendInfo.followType = 1;
                currentUser.followCount++;
                focusButton.setVisibility(View.GONE);
                unfocusButton.setVisibility(View.VISIBLE);
                setFollow(true);
                break;
            case R.id.no:
                // Mirrors the follow case: both counts drop by one and followType returns to 0
                // before FollowTask runs with false.
                friendInfo.fansCount--;
                currentUser.followCount--;
                friendInfo.followType = 0;
                focusButton.setVisibility(View.VISIBLE);
                unfocusButton.setVisibility(View.GONE);
                setFollow(false);
                break;

        }
    }
}
