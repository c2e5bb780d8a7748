/*
 * Shows one article with its author, text, images, praise and collection state, and below it a
 * pull-to-refresh list of comments where the user can post a comment or reply to one. onCreate
 * binds the views and listeners first. It then takes either a full ArticleDetail from the launch
 * bundle or, when opened from a notice, only an article id, and resets the comment list to a
 * single placeholder row. A refresh runs LoadDetailTask and load-more runs LoadCommentsTask, and
 * finishRefresh stops both list spinners. Tapping a comment stores the reply target in fields that
 * the send button later reads to build the posted text.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.adapter.CommentListAdapter;
import com.solrania.leamon.adapter.ImageGridAdapter;
import com.solrania.leamon.entity.ArticleDetail;
import com.solrania.leamon.entity.CommentInfo;
import com.solrania.leamon.entity.UserInfo;
import com.solrania.leamon.theme.ColorUtils;
import com.solrania.leamon.util.DensityUtils;
import com.solrania.leamon.util.DisplayUtils;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.view.DetialsPageListView;
import com.solrania.leamon.view.NoScrollGridView;
import com.solrania.leamon.view.ViewUtils;
import com.solrania.leamon.view.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetialsPageActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener
{
    UserInfo currentUser;
    /**
     * Position of the article in the caller's list, read from the "post" extra; it is set only on
     * the non-notice path.
     */
    int postIndex;
    AlertDialog replyDialog;
    /**
     * Text handed to postComment; onClick assembles it just before each post, either as a plain
     * comment or with the reply suffix.
     */
    String pendingComment;
    /**
     * Article id the comment is posted against; both the plain path and the reply path set it from
     * detail.articleId.
     */
    int targetId;
    String replyUserId;
    String replyUserName;
    /**
     * Copied from detail.type on the plain-comment path only; the reply path leaves whatever value
     * it held before.
     */
    int replyType;
    int state;
    InputMethodManager inputMethodManager;
    AlertDialog alertDialog;
    public ProgressDialog progressDialog;
    DetialsPageListView listView;
    /**
     * Rows backing commentAdapter; updateCommentList resets it to a single placeholder row with
     * itemType 3.
     */
    List comments;
    List tempComments;
    ArticleDetail detail;
    RelativeLayout praiseLayout;
    /**
     * A value of 5000 marks a launch from a notice, where only the article id arrives and
     * bindDetail is not called during onCreate.
     */
    private int fromNotice;
    private int pageSize = 5;
    String commentDraft = "";

    /**
     * Listens for the send_comment_finish action; it is registered at the end of onCreate and must
     * be unregistered in onDestroy, or the system reports a leaked receiver.
     */
    private BroadcastReceiver commentReceiver = new DetailCommentReceiver(this);
    private ImageView praiseImage;
    private View collectionContent;
    private RelativeLayout writeCommentLayout;
    private RelativeLayout headLayout;
    private ImageView headPortrait;
    private ImageView collectionImage;
    private ImageView editMessageButton;
    private TextView userNameText;
    private TextView messageText;
    private TextView messageDateText;
    private TextView commentCountText;
    private TextView praiseCountText;

    EditText commentInput;

    TextView sendButton;

    CommentListAdapter commentAdapter;

    private ImageGridAdapter imageGridAdapter;
    int articleId;

    /**
     * Nickname of the comment being replied to; together with replyContent it is filled by
     * onItemClick and appended to the text by onClick.
     */
    private String replyToName;

    private String replyContent;
    Context context;

    private NoScrollGridView imageGrid;
    int page;
    private ImageView contentImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_page);
        context = getApplicationContext();
        currentUser = UserInfo.getInstance();
        context = getApplicationContext();

        comments = new ArrayList();

        tempComments = new ArrayList();

        // initViews must run before bindListeners and setupListView, since both dereference the
        // view fields it assigns.
        initViews();

        bindListeners();

        setupListView();

        ViewUtils.init(this);

        Intent mIntent = getIntent();
        // All launch data sits in a nested Bundle under the "bundle" key; without it no article is
        // bound and no comment list is built.
        Bundle extras = mIntent.getBundleExtra("bundle");

        if (extras != null)
        {

            fromNotice = extras.getInt("from_notice");
            state = extras.getInt("state");

            // opened from a notice: only the article id is known
            if (fromNotice == 5000)
            {
                // The empty ArticleDetail keeps later reads of detail, such as in onClick, from
                // hitting null while the header stays unbound.
                detail = new ArticleDetail();
                articleId = extras.getInt("article_id");
                updateCommentList();
            }
            else
            {
                // The non-notice launch must pass a serialized ArticleDetail under "detail"; its
                // articleId becomes the id used for comment targets.
                detail = (ArticleDetail) extras.getSerializable("detail");
                articleId = detail.articleId;
                postIndex = extras.getInt("post");
                bindDetail();
                updateCommentList();
            }
        }
        // Obtained through the comment field's context, so the views must already exist; onStart
        // and onClick use it to hide the keyboard.
        inputMethodManager = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solrania.action.send_comment_finish");
        registerReceiver(commentReceiver, filter);
    }

    @Override
    protected void onStart()
    {
        // Hides any soft keyboard left open by the focused view when the screen becomes visible
        // again.
        View focus = getCurrentFocus();
        if (focus != null)
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onStart();
    }

    @Override
    protected void onDestroy()
    {
        DisplayUtils.clearCache();
        unregisterReceiver(commentReceiver);
        super.onDestroy();
    }

    private void updateCommentList()
    {
        // Always leaves exactly one placeholder row: a non-empty list is cleared first, so the
        // size check that follows is always true.
        if (comments != null && comments.size() > 0)
            comments.clear();
        if (comments.size() == 0)
        {
            CommentInfo model = new CommentInfo();
            model.itemType = 3;
            comments.add(model);
        }
        commentAdapter = new CommentListAdapter(context, comments);
        listView.setAdapter(commentAdapter);
        // With only the placeholder present the size is 1, so the size < 6 test always turns
        // load-more off here.
        if (((CommentInfo) comments.get(0)).itemType == 4 || comments.size() == 0 || comments.size() < 6)
        {
            listView.setPullLoadEnable(false);
        }
        else
            listView.setPullLoadEnable(true);
        // comments is never empty at this point, so this refresh runs only when
        // MyApplication.needRefresh is set.
        if (MyApplication.needRefresh || comments.size() == 0)
        {
            onRefresh();
        }
    }

    private void bindListeners()
    {
        listView.setXListViewListener(this);
        editMessageButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        headLayout.setOnClickListener(this);
    }

    private void setupImageGrid()
    {
        // The URL, width and height lists are passed side by side, the same way bindDetail reads
        // index 0 of each.
        imageGridAdapter = new ImageGridAdapter(detail.imageUrls, detail.imageWidths, detail.imageHeights, context);
        imageGrid.setAdapter(imageGridAdapter);
    }

    private void initViews()
    {
        // Spinner dialog with the message "Posting comment..."; the field is public, so it can be
        // shown and dismissed from outside this class.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发表评论...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        collectionImage = (ImageView) findViewById(R.id.dynamic_collection);
        praiseImage = (ImageView) findViewById(R.id.praise_image);
        praiseCountText = (TextView) findViewById(R.id.message_praise);
        contentImage = (ImageView) findViewById(R.id.detail_message_content_one_image);
        listView = (DetialsPageListView) findViewById(R.id.detial_list_view);
        findViewById(R.id.detail_title_content).setBackgroundColor(ColorUtils.getThemeColor(0));
        imageGrid = (NoScrollGridView) findViewById(R.id.detail_message_content_image);
        headPortrait = (ImageView) findViewById(R.id.detail_head_portrait);
        userNameText = (TextView) findViewById(R.id.detail_user_name);
        messageText = (TextView) findViewById(R.id.detail_message_content);
        messageDateText = (TextView) findViewById(R.id.message_date);

        commentCountText = (TextView) findViewById(R.id.message_comment);
        editMessageButton = (ImageView) findViewById(R.id.detail_edit_message);

        praiseLayout = (RelativeLayout) findViewById(R.id.praise_content);

        collectionContent = findViewById(R.id.collection_content);

        writeCommentLayout = (RelativeLayout) findViewById(R.id.write_comment_content);

        commentInput = (EditText) findViewById(R.id.write_comment);

        sendButton = (TextView) findViewById(R.id.send_comment);
        headLayout = (RelativeLayout) findViewById(R.id.detail_head_content);
    }

    private void setupListView()
    {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // commentAdapter is still null here; updateCommentList installs the real adapter later.
        listView.setAdapter(commentAdapter);
        // With Universal Image Loader's flags (pauseOnScroll false, pauseOnFling true), image
        // loading pauses only during flings, and scroll events are forwarded to
        // ScrollStateListener.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new ScrollStateListener(this)));
    }

    final void loadComments(int currentPage, int type)
    {
        // Requests a new layout pass before the asynchronous LoadCommentsTask starts; onLoadMore
        // passes type 1.
        listView.requestLayout();
        new LoadCommentsTask(this, currentPage, type).execute();
    }

    final void finishRefresh()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the pull header with the current time in the device's locale format.
        listView.setRefreshTime(new Date().toLocaleString());
    }

    private void refreshComments()
    {
        listView.requestLayout();
        new LoadDetailTask(this).execute();
    }

    private void postComment()
    {
        new PostCommentTask(this).execute();
    }

    public void bindDetail()
    {
        ImageLoader.getInstance().displayImage(detail.avatarUrl, headPortrait, DisplayUtils.getAvatarOptions(), new ImageLoadListener());
        headPortrait.setOnClickListener(new AuthorClickListener(this));
        userNameText.setText(detail.userName);
        if (detail.content != null)
            messageText.setText(detail.content.trim());
        messageDateText.setText(DisplayUtils.formatTime(detail.createTime));
        commentCountText.setText(detail.commentCount + "");
        praiseCountText.setText(detail.praiseCount + "");
        // praiseState 0 means not yet praised: a grey count (RGB 123, 121, 123) and a praise click
        // listener; otherwise the theme colour is used and no listener is attached in this call.
        if (detail.praiseState == 0)
        {
            praiseImage.setImageResource(R.drawable.message_praise);
            praiseCountText.setTextColor(Color.argb(255, 123, 121, 123));
            praiseLayout.setOnClickListener(new PraiseClickListener(this));
        }
        else
        {
            praiseImage.setImageResource(R.drawable.message_praise_p);
            praiseCountText.setTextColor(ColorUtils.getThemeColor(0));
        }
        // The collection area gets one of two listeners, so a tap either collects or cancels
        // depending on collectState.
        if (detail.collectState == 0)
        {
            collectionImage.setImageResource(R.drawable.collection);
            collectionContent.setOnClickListener(new CollectionClickListener(this));
        }
        else
        {
            collectionImage.setImageResource(R.drawable.collection_p);
            collectionContent.setOnClickListener(new CancelCollectionClickListener(this));
        }
        // A single empty URL means the article has no images, so both image views are hidden.
        if (detail.imageUrls.size() == 1 && ((String) detail.imageUrls.get(0)).equals(""))
        {
            contentImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
        }
        else if (detail.imageUrls.size() == 1 && !((String) detail.imageUrls.get(0)).equals(""))
        {
            contentImage.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
            // Both branches compute the same size: two thirds of the stored width and height taken
            // as dp, with integer division. For example, 300 by 450 gives 200 by 300 dp before
            // dip2px converts it to pixels.
            if (((Integer) detail.imageWidths.get(0)) > ((Integer) detail.imageHeights.get(0)))
            {
                layoutParams.width = DensityUtils.dip2px(context, 2 * ((Integer) detail.imageWidths.get(0)) / 3);
                layoutParams.height = DensityUtils.dip2px(context, 2 * ((Integer) detail.imageHeights.get(0)) / 3);
            }
            else
            {
                layoutParams.width = DensityUtils.dip2px(context, 2 * ((Integer) detail.imageWidths.get(0)) / 3);
                layoutParams.height = DensityUtils.dip2px(context, 2 * ((Integer) detail.imageHeights.get(0)) / 3);
            }
            contentImage.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage((String) detail.imageUrls.get(0), contentImage, DisplayUtils.getImageOptions(), new ImageLoadListener());

            contentImage.setOnClickListener(new ContentImageClickListener(this));
        }
        else
        {
            // Zero URLs, or two or more, use the grid instead of the single image view.
            contentImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            setupImageGrid();
            imageGrid.setOnItemClickListener(new GridItemClickListener(this));
        }
    }

    public void showToast(String str)
    {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh()
    {
        page = 0;
        // Both branches call refreshComments, so a notice launch reloads through the same
        // LoadDetailTask path; page restarts at 0.
        if (fromNotice == 5000)
            refreshComments();
        else
        {
            refreshComments();
        }
    }

    @Override
    public void onLoadMore()
    {
        // Loads the page currently held in page, with type 1.
        loadComments(page, 1);
    }

    @Override
    public void onBackPressed()
    {
        // Empties the static in-progress collection shared through ImageLoadListener before
        // leaving.
        ImageLoadListener.itemsLoading.clear();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        // Any open keyboard is hidden before every click is handled.
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        switch (view.getId())
        {
            case R.id.send_comment:
                String comment = commentInput.getText().toString().trim();
                // Reply mode is detected from the hint, which onItemClick sets to "@nickname". The
                // typed text then gets "回复@" (reply @), the nickname, a colon and the quoted
                // comment; typing "ok" to Ann's "hi" posts "ok回复@Ann:hi".
                if (commentInput.getHint().toString().contains("@") && !comment.equals("") && !comment.contains("回复@"))
                {
                    pendingComment = commentInput.getText().toString().trim() + "回复@" + replyToName + ":" + replyContent;
                    postComment();
                }
                else
                {
                    // Typed text containing the reply marker is refused with a dialog, because
                    // that marker is reserved for the reply suffix that onItemClick strips off.
                    if (comment.contains("回复@"))
                    {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setMessage("你不能这样做哦");
                        builder.setPositiveButton("确定", new ReplyConfirmListener(this));
                        replyDialog = builder.create();
                        replyDialog.show();
                    }
                    else if (comment.equals(""))
                    {
                        Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Plain comment: it is posted against the article itself, using the
                        // article's type.
                        pendingComment = comment;
                        replyType = detail.type;
                        targetId = detail.articleId;
                        postComment();
                    }
                }
                break;
            case R.id.detail_edit_message:
                finish();
                break;

            case R.id.detail_head_content:
                // Resetting the hint to the plain prompt leaves reply mode, because onClick then
                // finds no "@" in it.
                commentInput.setHint("评论点什么...");
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A userId of -1 marks a guest, who only gets a toast saying guests cannot comment.
        if (currentUser.userId == -1)
        {
            ViewUtils.showToast("游客不能评论喔");
        }
        else
        {
            inputMethodManager.showSoftInput(commentInput, 0);
            // The first two list positions are not comment rows, so position 2 maps to comments
            // index 0; the local detail shadows the article field, which is reached as
            // this.detail.
            CommentInfo detail = position >= 2 ? (CommentInfo) (comments.get(position - 2)) : null;
            // The placeholder row (itemType 3) is ignored.
            if (detail != null && detail.itemType != 3)
            {
                commentInput.setHint("@" + detail.nickName);
                replyUserId = detail.userId;
                replyUserName = detail.userName;
                targetId = this.detail.articleId;
                replyToName = detail.nickName;
                // Cuts any earlier reply suffix off the tapped comment and writes the shorter text
                // back into the stored item, so "ok回复@Ann:hi" leaves "ok" as replyContent.
                int index = detail.content.indexOf("回复@");
                if (index != -1)
                {
                    detail.content = detail.content.substring(0, index);
                }
                replyContent = detail.content;
            }
        }
    }
}
