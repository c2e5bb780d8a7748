package com.solrania.leamon.article;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.callback.NamedCallback;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.WeightEntry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Static front for article storage and requests. All callers share the single ArticleDao and LemonApi
 * instances below, and most methods only forward their arguments.
 */
public class ArticleManager {
    static ArticleDao dao = new ArticleDao();
    static LemonApi actions = new LemonApi();

    public static final String getCreateTableSql() {
        return dao.getCreateTableSql();
    }

    public static final ArrayList queryArticles(Context context, String[] columns, String selection,
                                                String[] selectionArgs, String groupBy, String having, String orderBy) {
        return dao.queryArticles(context, columns, selection, selectionArgs, groupBy, having, orderBy);
    }


    /**
     * This only starts actions.loadHotTopics. The result comes back through whatever that request
     * delivers, not through a return value.
     */
    public static final void getMyArticles(Context context) {
        actions.loadHotTopics(context);
    }

    public static final void saveArticles(Context context, List responses) {
        dao.saveArticles(context, responses);
    }

    public static final void deleteArticlesByType(Context context, int articleType) {
        dao.deleteByType(context, articleType);
    }

    public static final void deleteArticle(Context context, int articleType, int articleId) {
        dao.deleteByTypeAndId(context, articleType, articleId);
    }

    /**
     * This forwards to loadFriendArticles. Index and size are passed through unchanged as the
     * paging values.
     */
    public static final void submitArticleAction(Context context, int userId, int index, int size) {
        actions.loadFriendArticles(context, userId, index, size);
    }

    /**
     * This forwards to loadMyArticles with the extra type argument.
     */
    public static final void submitArticleRequest(Context context, int userId, int type, int index, int size) {
        actions.loadMyArticles(context, userId, type, index, size);
    }

    public static final void loadArticleComments(Context context, int userId, int index, ExerciseRecord article, BaseCallback callback) {
        ArticleManager.actions.loadComments(context, userId, index, article, callback);
    }

    /**
     * The requests string goes straight to loadAllArticles without any checks.
     */
    public static final void postArticle(Context context, int id, int index, String requests) {
        actions.loadAllArticles(context, id, index, requests);
    }

    public static final void loadArticleDetail(Context context, int articleId, NamedCallback callback) {
        actions.loadArticleDetail(context, articleId, callback);
    }

    public static final void removeComment(Context context, int articleId, String commentId, BaseCallback callback) {
        actions.removeComment(context, articleId, commentId, callback);
    }

    public static final void setFollow(Context context, int userId, boolean mIsAdding, int friendId, ToggleCallback listener) {
        actions.setFollow(context, userId, mIsAdding, friendId, listener);
    }

    public static final void saveComment(Context context, String requests, int userId, String username, String profile, int userType, BaseCallback listener) {
        actions.sendComment(context, requests, userId, username, profile, userType, listener);
    }

    public static void updateArticle(Context context, ExerciseRecord responses) {
        dao.updateArticle(context, responses);
    }

    public static final void reportArticle(Context context, String reason, ExerciseRecord item) {
        ArticleManager.actions.reportArticle(context, reason, item);
    }

    public static final void storeArticle(Context context, ExerciseRecord item, ValueCallback callback) {
        ArticleManager.actions.collectArticle(context, item, callback);
    }

    public static final void praiseArticle(Context context, ExerciseRecord item, SizeCallback listener) {
        ArticleManager.actions.praiseArticle(context, item, listener);
    }

    public static final void searchTopics(Context context, WeightEntry article) {
        actions.searchTopic(context, article);
    }

    public static final void praiseComment(BaseAdapter adapter, Context context, int articleId, List commentId, int position, SizeCallback listener) {
        actions.praiseArticleAt(adapter, context, articleId, commentId, position, listener);
    }

    public static void parseImages(List responses) {
        dao.parseImages(responses);
    }

    /**
     * This runs the same query as queryArticles but returns a LinkedList, which suits callers that
     * add or remove at the ends.
     */
    public static final LinkedList queryArticleList(Context context, String[] columns, String selection,
                                                    String[] selectionArgs, String groupBy, String having, String orderBy) {
        return dao.queryArticleList(context, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * This deletes the same rows as deleteArticlesByType: every row of that article_type, for all
     * users.
     */
    public static final void deleteArticlesByTypeAlt(Context context, int id) {
        dao.deleteByTypeAlt(context, id);
    }

    /**
     * This forwards to loadCollections.
     */
    public static final void requestArticle(Context context, int articleId, int id) {
        ArticleManager.actions.loadCollections(context, articleId, id);
    }

    /**
     * This forwards to loadTopicArticles.
     */
    public static final void requestArticleList(Context context, int id, int index, int size) {
        ArticleManager.actions.loadTopicArticles(context, id, index, size);
    }

    public static final void requestArticles(Context context, int id, int type, int index, int size) {
        actions.loadMyFriendArticles(context, id, type, index, size);
    }

    public static void updateCollection(Context context, ExerciseRecord articleId) {
        dao.updateCollection(context, articleId);
    }

    public static final void unstoreArticle(Context context, ExerciseRecord ItemArticleList, ValueCallback listener) {
        ArticleManager.actions.removeCollection(context, ItemArticleList, listener);
    }

    /**
     * This forwards to removePraise with the article record, not a comment id.
     */
    public static final void unpraiseComment(Context context, ExerciseRecord ItemArticleList, SizeCallback callback) {
        ArticleManager.actions.removePraise(context, ItemArticleList, callback);
    }

    public static void updateCommentCount(Context context, ExerciseRecord ItemArticleList) {
        dao.updateCommentCount(context, ItemArticleList);
    }

    public static final void removeArticle(Context context, ExerciseRecord ItemArticleList) {
        ArticleManager.actions.deleteArticle(context, ItemArticleList);
    }
}
