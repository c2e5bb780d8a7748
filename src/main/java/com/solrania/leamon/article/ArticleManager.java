/*
 * Methods fall into two groups. Those about the local table (create SQL, query, save, update,
 * delete, parseImages) run synchronously in ArticleDao on the caller's thread. The load, praise,
 * collect, comment, follow and report calls go to LemonApi, and their results come back through
 * the callback passed in, where there is one. Several names differ from their targets, so check
 * which group a method belongs to before reusing it.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.callback.NamedCallback;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.Topic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Static front for article storage and requests. All callers share the single ArticleDao and LemonApi
 * instances below, and most methods only forward their arguments.
 */
public class ArticleManager {
    /**
     * Created once when the class loads and shared by every caller in the process.
     */
    static ArticleDao dao = new ArticleDao();
    static LemonApi actions = new LemonApi();

    /**
     * readArticle expects exactly these columns, so the table must be created from this statement
     * before any query or save here.
     */
    public static final String getCreateTableSql() {
        return dao.getCreateTableSql();
    }

    public static final ArrayList queryArticles(Context context, String[] columns, String selection,
                                                String[] selectionArgs, String groupBy, String having, String orderBy) {
        return dao.queryArticles(context, columns, selection, selectionArgs, groupBy, having, orderBy);
    }


    public static final void loadHotTopics(Context context) {
        actions.loadHotTopics(context);
    }

    public static final void saveArticles(Context context, List responses) {
        dao.saveArticles(context, responses);
    }

    /**
     * Removes rows of this type for all users, not just the current one.
     */
    public static final void deleteArticlesByType(Context context, int articleType) {
        dao.deleteByType(context, articleType);
    }

    /**
     * Removes every row with this type and id, including duplicates left by repeated saves.
     */
    public static final void deleteArticle(Context context, int articleType, int articleId) {
        dao.deleteByTypeAndId(context, articleType, articleId);
    }

    public static final void loadFriendArticles(Context context, int startPos, int loadingState, int uid) {
        actions.loadFriendArticles(context, startPos, loadingState, uid);
    }

    public static final void loadMyArticles(Context context, int startPos, int loadingState, int uid, int huid) {
        actions.loadMyArticles(context, startPos, loadingState, uid, huid);
    }

    public static final void loadArticleComments(Context context, int startPos, int requestType, ExerciseRecord article, BaseCallback callback) {
        ArticleManager.actions.loadComments(context, startPos, requestType, article, callback);
    }

    /**
     * The infoType string goes straight to LemonApi.loadAllArticles without any checks.
     */
    public static final void loadAllArticles(Context context, int startPos, int loadingState, String infoType) {
        actions.loadAllArticles(context, startPos, loadingState, infoType);
    }

    public static final void loadArticleDetail(Context context, int articleId, NamedCallback callback) {
        actions.loadArticleDetail(context, articleId, callback);
    }

    public static final void removeComment(Context context, int articleId, String commentId, BaseCallback callback) {
        actions.removeComment(context, articleId, commentId, callback);
    }

    public static final void setFollow(Context context, int friendId, boolean follow, int position, ToggleCallback listener) {
        actions.setFollow(context, friendId, follow, position, listener);
    }

    /**
     * Sends the comment through LemonApi.sendComment; nothing is written to the local table here.
     */
    public static final void saveComment(Context context, String text, int articleId, String replyUid, String replyCommentId, int replyUserId, BaseCallback listener) {
        actions.sendComment(context, text, articleId, replyUid, replyCommentId, replyUserId, listener);
    }

    /**
     * Matches on the current user and the article id and overwrites every stored column.
     */
    public static void updateArticle(Context context, ExerciseRecord article) {
        dao.updateArticle(context, article);
    }

    public static final void reportArticle(Context context, String reason, ExerciseRecord item) {
        ArticleManager.actions.reportArticle(context, reason, item);
    }

    /**
     * Goes to LemonApi.collectArticle. The local check_collection flag changes only when
     * updateCollection is called.
     */
    public static final void storeArticle(Context context, ExerciseRecord item, ValueCallback callback) {
        ArticleManager.actions.collectArticle(context, item, callback);
    }

    public static final void praiseArticle(Context context, ExerciseRecord item, SizeCallback listener) {
        ArticleManager.actions.praiseArticle(context, item, listener);
    }

    public static final void searchTopics(Context context, Topic topic) {
        actions.searchTopic(context, topic);
    }

    /**
     * Unlike praiseArticle, this takes the adapter, the list and the index of the article within
     * it.
     */
    public static final void praiseArticleAt(BaseAdapter adapter, Context context, int position, List articles, int loadingState, SizeCallback listener) {
        actions.praiseArticleAt(adapter, context, position, articles, loadingState, listener);
    }

    /**
     * Appends to the records' image lists, so each set of records should be parsed only once.
     */
    public static void parseImages(List responses) {
        dao.parseImages(responses);
    }

    public static final LinkedList queryArticleList(Context context, String[] columns, String selection,
                                                    String[] selectionArgs, String groupBy, String having, String orderBy) {
        return dao.queryArticleList(context, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Has the same effect as deleteArticlesByType.
     */
    public static final void deleteArticlesByTypeAlt(Context context, int articleType) {
        dao.deleteByTypeAlt(context, articleType);
    }

    public static final void loadCollections(Context context, int startPos, int loadingState) {
        ArticleManager.actions.loadCollections(context, startPos, loadingState);
    }

    public static final void loadTopicArticles(Context context, int topicId, int startPos, int loadingState) {
        ArticleManager.actions.loadTopicArticles(context, topicId, startPos, loadingState);
    }

    public static final void loadMyFriendArticles(Context context, int startPos, int loadingState, int uid, int huid) {
        actions.loadMyFriendArticles(context, startPos, loadingState, uid, huid);
    }

    public static void updateCollection(Context context, ExerciseRecord article) {
        dao.updateCollection(context, article);
    }

    /**
     * Goes to LemonApi.removeCollection.
     */
    public static final void unstoreArticle(Context context, ExerciseRecord article, ValueCallback listener) {
        ArticleManager.actions.removeCollection(context, article, listener);
    }

    public static final void removePraise(Context context, ExerciseRecord article, SizeCallback callback) {
        ArticleManager.actions.removePraise(context, article, callback);
    }

    /**
     * Writes the count to every row with this article id, across all users and types.
     */
    public static void updateCommentCount(Context context, ExerciseRecord article) {
        dao.updateCommentCount(context, article);
    }

    /**
     * Despite its name, this is the network call LemonApi.deleteArticle. deleteArticle in this
     * class is the local row delete.
     */
    public static final void removeArticle(Context context, ExerciseRecord article) {
        ArticleManager.actions.deleteArticle(context, article);
    }
}
