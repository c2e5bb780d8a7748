package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.callback.NamedCallback;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.entity.WeightEntry;
import com.solrania.leamon.util.Session;

import java.util.List;

public class LemonApi
{
  com.b.a.a.a client = new com.b.a.a.a();
  private UserProfile currentUser = UserProfile.getInstance();
  int pageIndex = 0;

  public void loadHotTopics(Context context)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/topic/topic-hot", params, new TopicHotCallback(this, context));
  }

  public void praiseArticleAt(BaseAdapter adapter, Context context, int position, List articles, int loadingState, SizeCallback callback)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("uid", currentUser.id + "");
    params.a("article_id", ((ExerciseRecord)articles.get(position)).id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/comments/praise", params, new ArticleItemHandler(this, context, callback, articles, position, loadingState));
  }

  public void loadTopicArticles(Context context, int topicId, int startPos, int loadingState)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("topic_id", topicId + "");
    params.a("startpos", startPos + "");
    params.a("uid", currentUser.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/topic/article-list", params, new AllArticlesCallback(this, context, loadingState));
  }

  public void loadCollections(Context context, int startPos, int loadingState)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("startpos", startPos + "");
    params.a("uid", currentUser.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/store-mine", params, new CollectionCallback(this, loadingState, context));
  }

  public void loadFriendArticles(Context context, int startPos, int loadingState, int uid)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("startpos", startPos + "");
    params.a("uid", currentUser.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/info-friend", params, new FriendDynamicCallback(this, context, loadingState));
  }

  public void loadMyArticles(Context context, int startPos, int loadingState, int uid, int huid)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("startpos", startPos + "");
    params.a("uid", uid + "");
    params.a("huid", huid + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/info-mine", params, new GetMyArticleHandler(this, context, loadingState));
  }

  public void loadMyFriendArticles(Context context, int startPos, int loadingState, int uid, int huid)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("startpos", startPos + "");
    params.a("uid", uid + "");
    params.a("huid", huid + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/info-mine", params, new MyFriendArticlesCallback(this, context, loadingState));
  }

  public void loadAllArticles(Context context, int startPos, int loadingState, String infoType)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("startpos", startPos + "");
    params.a("infotype", infoType.trim());
    params.a("uid", currentUser.id + "");
    params.a("sorting", "0");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/info-list", params, new GetAllArticleHandler(this, context, loadingState));
    String result = com.b.a.a.a.a("http://lemon.solrania.cn/lemon2/publish/info-list", params);
    System.out.println(result);
  }

  public void collectArticle(Context context, ExerciseRecord article, ValueCallback callback)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("uid", currentUser.id + "");
    params.a("article_id", article.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/store-up", params, new CollectSuccessCallback(this, context, callback));
  }

  public void removeCollection(Context context, ExerciseRecord article, ValueCallback callback)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("uid", currentUser.id + "");
    params.a("article_id", article.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/store-remove", params, new RemoveCollectionCallback(this, context, callback, article));
  }

  public void reportArticle(Context context, String reportType, ExerciseRecord article)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("uid", currentUser.id + "");
    params.a("article_id", article.id + "");
    params.a("report_type", reportType);

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/info-report", params, new ReportUserCallback(this, context));
  }

  public void deleteArticle(Context context, ExerciseRecord localArticle)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("uid", currentUser.id + "");
    params.a("article_id", localArticle.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/info-remove", params, new DeleteArticleCallback(this, context, localArticle));
  }

  public void loadArticleDetail(Context context, int articleId, NamedCallback callback)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("article_id", articleId + "");
    params.a("uid", currentUser.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/publish/info-show", params, new ArticleListHandler(this, callback, context));
  }

  public void removeComment(Context context, int replyId, String commentId, BaseCallback callback)
  {
    com.b.a.a.j params = new com.b.a.a.j();
    params.a(Session.tokenKey, Session.tokenHash);
    params.a("uid", currentUser.id + "");
    params.a("comment_id", commentId);

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/comments/remove-comment", params, new PostTextCallback(this, context, callback, commentId));
  }

  public void setFollow(Context context, int articleId, boolean follow, int position, ToggleCallback callback)
  {
    com.b.a.a.j localRequestParams = new com.b.a.a.j();
    localRequestParams.a(Session.tokenKey, Session.tokenHash);
    localRequestParams.a("fid", articleId + "");
    localRequestParams.a("uid", currentUser.id + "");

    String subUrl = "";
    if (follow == true)
    {
      localRequestParams.a("ptype", "12");
      localRequestParams.a("ptoken", MyApplication.deviceId);
      subUrl = "http://lemon.solrania.cn/lemon2/friends/add-follow";
    } else {

      subUrl = "http://lemon.solrania.cn/lemon2/friends/remove-follow";
    }

    this.client.a(5000);
    this.client.a(subUrl, localRequestParams, new FollowHandler(this, context, callback, follow, position));
  }

  public void loadComments(Context context, int paramInt1, int paramInt2, ExerciseRecord paramArticle, BaseCallback callback)
  {
    com.b.a.a.j localRequestParams = new com.b.a.a.j();
    localRequestParams.a(Session.tokenKey, Session.tokenHash);
    localRequestParams.a("startpos", paramInt1 + "");
    localRequestParams.a("article_id", paramArticle.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/comments/info-list", localRequestParams, new CommentListCallback(this, paramInt1, context, callback, paramInt2));
  }

  public void sendComment(Context context, String text, int articleId, String replyUid, String replyCommentId, int replyUserId, BaseCallback callback)
  {
    com.b.a.a.j localRequestParams = new com.b.a.a.j();
    localRequestParams.a(Session.tokenKey, Session.tokenHash);
    localRequestParams.a("uid", currentUser.id + "");
    localRequestParams.a("content", text);
    localRequestParams.a("article_id", articleId + "");
    if ((replyUid == null) || (replyUid.equals("")))
    {
      if (replyUserId != 0)
        localRequestParams.a("reply_uid", replyUserId + "");
    }
    else
    {
      localRequestParams.a("reply_uid", replyUid);
      localRequestParams.a("reply_comment_id", replyCommentId);
    }

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/comments/info-save", localRequestParams, new SendCommentHandler(this, context, callback));
  }

  public void praiseArticle(Context context, ExerciseRecord article, SizeCallback callback)
  {
    com.b.a.a.j localRequestParams = new com.b.a.a.j();
    localRequestParams.a(Session.tokenKey, Session.tokenHash);
    localRequestParams.a("uid", currentUser.id + "");
    localRequestParams.a("article_id", article.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/comments/praise", localRequestParams, new ArticleUpdateCallback(this, context, callback, article));
  }

  public void removePraise(Context context, ExerciseRecord article, SizeCallback callback)
  {
    com.b.a.a.j localRequestParams = new com.b.a.a.j();
    localRequestParams.a(Session.tokenKey, Session.tokenHash);
    localRequestParams.a("uid", currentUser.id + "");
    localRequestParams.a("article_id", article.id + "");

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/comments/remove-praise", localRequestParams, new ArticleRemoveCallback(this, context, callback, article));
  }

  public void searchTopic(Context context, WeightEntry weightEntry)
  {
    com.b.a.a.j localRequestParams = new com.b.a.a.j();
    localRequestParams.a(Session.tokenKey, Session.tokenHash);
    localRequestParams.a("topic_key", weightEntry.note);

    this.client.a(5000);
    this.client.a("http://lemon.solrania.cn/lemon2/topic/topic-search", localRequestParams, new TopicSearchCallback(this, context));
  }

  public void sendLoadingBroadcast(Context context, String action, int loadingState)
  {
    Intent localIntent = new Intent(action);
    Bundle localBundle = new Bundle();
    localBundle.putInt("loadingState", loadingState);
    localIntent.putExtra("bundle", localBundle);
    localIntent.setPackage(context.getPackageName());
    context.sendBroadcast(localIntent);
  }

  public void sendActionBroadcast(Context context, String action)
  {
    Intent localIntent = new Intent(action);
    localIntent.setPackage(context.getPackageName());
    context.sendBroadcast(localIntent);
  }
}
