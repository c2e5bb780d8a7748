/*
 * Builds and posts each server request that the article and comment screens make, one method per
 * endpoint. Every request carries the session token pair from Session, and most add the id of the
 * UserProfile instance captured when this object is created. All methods share one
 * AsyncHttpClient, set its timeout to 5000 ms before posting, and return at once. Results arrive
 * later in the handler passed to post. Handlers that receive this object, such as
 * GetAllArticleHandler, call back into sendLoadingBroadcast to notify listeners.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.callback.NamedCallback;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.entity.Topic;
import com.solrania.leamon.util.Session;

import java.util.List;

public class LemonApi
{
  /**
   * Shared by all requests; setTimeout on this one client applies to every request it sends.
   */
  AsyncHttpClient client = new AsyncHttpClient();
  /**
   * Captured once when LemonApi is built; each request reads its id field at call time.
   */
  private UserProfile currentUser = UserProfile.getInstance();
  int pageIndex = 0;

  public void loadHotTopics(Context context)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/topic/topic-hot", params, new TopicHotCallback(context));
  }

  /**
   * The list must hold ExerciseRecord items and position must be a valid index. The list, position
   * and loadingState go to ArticleItemHandler, which handles the response.
   */
  public void praiseArticleAt(BaseAdapter adapter, Context context, int position, List articles, int loadingState, SizeCallback callback)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("uid", currentUser.id + "");
    // Casts the raw list element, so a list of another type fails here with ClassCastException
    // before any request is sent.
    params.put("article_id", ((ExerciseRecord)articles.get(position)).id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/comments/praise", params, new ArticleItemHandler(this, context, callback, articles, position, loadingState));
  }

  /**
   * Numeric arguments are sent as decimal text, e.g. topicId 7 becomes "7". The response goes to
   * AllArticlesCallback together with loadingState.
   */
  public void loadTopicArticles(Context context, int topicId, int startPos, int loadingState)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("topic_id", topicId + "");
    params.put("startpos", startPos + "");
    params.put("uid", currentUser.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/topic/article-list", params, new AllArticlesCallback(this, context, loadingState));
  }

  /**
   * Lists the current user's stored articles from startPos; CollectionCallback receives the result
   * together with loadingState.
   */
  public void loadCollections(Context context, int startPos, int loadingState)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("startpos", startPos + "");
    params.put("uid", currentUser.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/store-mine", params, new CollectionCallback(this, loadingState, context));
  }

  /**
   * Posts the friend-feed request with startPos and the current user's id; FriendDynamicCallback
   * handles the response.
   */
  public void loadFriendArticles(Context context, int startPos, int loadingState, int uid)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("startpos", startPos + "");
    params.put("uid", currentUser.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/info-friend", params, new FriendDynamicCallback(this, context, loadingState));
  }

  /**
   * Here uid and huid both come from the caller rather than from currentUser.
   */
  public void loadMyArticles(Context context, int startPos, int loadingState, int uid, int huid)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("startpos", startPos + "");
    params.put("uid", uid + "");
    params.put("huid", huid + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/info-mine", params, new GetMyArticleHandler(this, context, loadingState));
  }

  /**
   * Sends the same endpoint and parameters as loadMyArticles; only the handler receiving the
   * response differs.
   */
  public void loadMyFriendArticles(Context context, int startPos, int loadingState, int uid, int huid)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("startpos", startPos + "");
    params.put("uid", uid + "");
    params.put("huid", huid + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/info-mine", params, new MyFriendArticlesCallback(this, context, loadingState));
  }

  public void loadAllArticles(Context context, int startPos, int loadingState, String infoType)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("startpos", startPos + "");
    // infoType is trimmed before sending, so a null infoType throws NullPointerException before
    // the request is posted. sorting is always sent as "0".
    params.put("infotype", infoType.trim());
    params.put("uid", currentUser.id + "");
    params.put("sorting", "0");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/info-list", params, new GetAllArticleHandler(this, context, loadingState));
    String result = AsyncHttpClient.getUrlWithQueryString("http://lemon.solrania.cn/lemon2/publish/info-list", null);
    System.out.println(result);
  }

  /**
   * Adds the article to the current user's collection; CollectSuccessCallback reports the outcome
   * to callback.
   */
  public void collectArticle(Context context, ExerciseRecord article, ValueCallback callback)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("uid", currentUser.id + "");
    params.put("article_id", article.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/store-up", params, new CollectSuccessCallback(context, callback));
  }

  public void removeCollection(Context context, ExerciseRecord article, ValueCallback callback)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("uid", currentUser.id + "");
    params.put("article_id", article.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/store-remove", params, new RemoveCollectionCallback(context, callback, article));
  }

  /**
   * reportType is sent as given. No callback is taken, so any reaction to the response lies with
   * ReportUserCallback.
   */
  public void reportArticle(Context context, String reportType, ExerciseRecord article)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("uid", currentUser.id + "");
    params.put("article_id", article.id + "");
    params.put("report_type", reportType);

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/info-report", params, new ReportUserCallback(context));
  }

  /**
   * Deletes the given article for the current user; DeleteArticleCallback gets this object, the
   * context and the article.
   */
  public void deleteArticle(Context context, ExerciseRecord localArticle)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("uid", currentUser.id + "");
    params.put("article_id", localArticle.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/info-remove", params, new DeleteArticleCallback(this, context, localArticle));
  }

  /**
   * Fetches one article by id; ArticleListHandler receives the response and passes results to
   * callback.
   */
  public void loadArticleDetail(Context context, int articleId, NamedCallback callback)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("article_id", articleId + "");
    params.put("uid", currentUser.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/publish/info-show", params, new ArticleListHandler(this, callback, context));
  }

  /**
   * The server receives commentId plus the current user's id; commentId is also handed to
   * PostTextCallback.
   */
  public void removeComment(Context context, int replyId, String commentId, BaseCallback callback)
  {
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    params.put("uid", currentUser.id + "");
    params.put("comment_id", commentId);

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/comments/remove-comment", params, new PostTextCallback(context, callback, commentId));
  }

  /**
   * follow chooses the endpoint. true posts to add-follow with ptype "12" and the device id as
   * ptoken; false posts to remove-follow with only the token, fid and uid. position is passed on
   * to the handler.
   */
  public void setFollow(Context context, int friendId, boolean follow, int position, ToggleCallback callback)
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put(Session.tokenKey, Session.tokenHash);
    localRequestParams.put("fid", friendId + "");
    localRequestParams.put("uid", currentUser.id + "");

    String subUrl = "";
    if (follow == true)
    {
      localRequestParams.put("ptype", "12");
      localRequestParams.put("ptoken", MyApplication.deviceId);
      subUrl = "http://lemon.solrania.cn/lemon2/friends/add-follow";
    } else {

      subUrl = "http://lemon.solrania.cn/lemon2/friends/remove-follow";
    }

    this.client.setTimeout(5000);
    // The fully qualified name picks the ToggleCallback class in this package, not the callback
    // interface of the same simple name imported above.
    this.client.post(subUrl, localRequestParams, new com.solrania.leamon.article.ToggleCallback(context, callback, follow, position));
  }

  /**
   * No user id is sent. startPos and requestType are passed to CommentListCallback, which receives
   * the response.
   */
  public void loadComments(Context context, int startPos, int requestType, ExerciseRecord article, BaseCallback callback)
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put(Session.tokenKey, Session.tokenHash);
    localRequestParams.put("startpos", startPos + "");
    localRequestParams.put("article_id", article.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/comments/info-list", localRequestParams, new CommentListCallback(startPos, context, callback, requestType));
  }

  public void sendComment(Context context, String text, int articleId, String replyUid, String replyCommentId, int replyUserId, BaseCallback callback)
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put(Session.tokenKey, Session.tokenHash);
    localRequestParams.put("uid", currentUser.id + "");
    localRequestParams.put("content", text);
    localRequestParams.put("article_id", articleId + "");
    // A non-empty replyUid sends both reply_uid and reply_comment_id. Otherwise a nonzero
    // replyUserId is sent alone as reply_uid, and a replyUserId of 0 sends no reply fields. For
    // example, replyUid null with replyUserId 42 sends reply_uid "42".
    if ((replyUid == null) || (replyUid.equals("")))
    {
      if (replyUserId != 0)
        localRequestParams.put("reply_uid", replyUserId + "");
    }
    else
    {
      localRequestParams.put("reply_uid", replyUid);
      localRequestParams.put("reply_comment_id", replyCommentId);
    }

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/comments/info-save", localRequestParams, new SendCommentHandler(this, context, callback));
  }

  /**
   * Uses the same endpoint as praiseArticleAt but takes the article directly and reports through
   * ArticleUpdateCallback.
   */
  public void praiseArticle(Context context, ExerciseRecord article, SizeCallback callback)
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put(Session.tokenKey, Session.tokenHash);
    localRequestParams.put("uid", currentUser.id + "");
    localRequestParams.put("article_id", article.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/comments/praise", localRequestParams, new ArticleUpdateCallback(context, callback, article));
  }

  /**
   * Undoes a praise for the current user; ArticleRemoveCallback gets the article and callback.
   */
  public void removePraise(Context context, ExerciseRecord article, SizeCallback callback)
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put(Session.tokenKey, Session.tokenHash);
    localRequestParams.put("uid", currentUser.id + "");
    localRequestParams.put("article_id", article.id + "");

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/comments/remove-praise", localRequestParams, new ArticleRemoveCallback(context, callback, article));
  }

  /**
   * Only the token and topic.searchKey are sent; TopicSearchCallback handles the response.
   */
  public void searchTopic(Context context, Topic topic)
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put(Session.tokenKey, Session.tokenHash);
    localRequestParams.put("topic_key", topic.searchKey);

    this.client.setTimeout(5000);
    this.client.post("http://lemon.solrania.cn/lemon2/topic/topic-search", localRequestParams, new TopicSearchCallback(context));
  }

  /**
   * Broadcasts the action with loadingState inside a Bundle under the "bundle" extra, restricted
   * to this app's package. Response handlers use it to report how a load ended.
   */
  public void sendLoadingBroadcast(Context context, String action, int loadingState)
  {
    Intent localIntent = new Intent(action);
    Bundle localBundle = new Bundle();
    localBundle.putInt("loadingState", loadingState);
    localIntent.putExtra("bundle", localBundle);
    localIntent.setPackage(context.getPackageName());
    context.sendBroadcast(localIntent);
  }

  /**
   * Works like sendLoadingBroadcast but adds no extras, for events that carry no data.
   */
  public void sendActionBroadcast(Context context, String action)
  {
    Intent localIntent = new Intent(action);
    localIntent.setPackage(context.getPackageName());
    context.sendBroadcast(localIntent);
  }
}
