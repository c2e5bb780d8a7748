/*
 * Part of the backend stand-in (the app's own servers, which can't be had here): the community.
 * publish/info-save (multipart, with photos), info-list, info-friend, info-mine, info-show, info-report,
 * info-remove, store-up, store-remove, store-mine; comments/info-list, info-save, remove-comment, praise,
 * remove-praise; topic/topic-hot, topic-search, article-list; friends/add-follow, remove-follow,
 * follow-list, recommend, search; users/info; notice/show-notice, noview.
 * A comment or a praise on someone's post becomes a notice of that user; so does a reply to a comment.
 */
package standin.backend;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CommunityRoutes extends Routes {
	CommunityRoutes(Store store, Images images) {
		super(store, images);
	}

	@Override
	void register(Map<String, Route> routes) {
		routes.put("publish/info-save", this::publish);
		routes.put("publish/info-list", this::listAll);
		routes.put("publish/info-friend", this::listFollowed);
		routes.put("publish/info-mine", this::listByAuthor);
		routes.put("publish/info-show", this::show);
		routes.put("publish/info-report", this::report);
		routes.put("publish/info-remove", this::remove);
		routes.put("publish/store-up", this::store);
		routes.put("publish/store-remove", this::unstore);
		routes.put("publish/store-mine", this::listStored);
		routes.put("comments/info-list", this::listComments);
		routes.put("comments/info-save", this::comment);
		routes.put("comments/remove-comment", this::removeComment);
		routes.put("comments/praise", this::praise);
		routes.put("comments/remove-praise", this::unpraise);
		routes.put("topic/topic-hot", this::hotTopics);
		routes.put("topic/topic-search", this::searchTopics);
		routes.put("topic/article-list", this::listByTopic);
		routes.put("friends/add-follow", this::follow);
		routes.put("friends/remove-follow", this::unfollow);
		routes.put("friends/follow-list", this::followList);
		routes.put("friends/recommend", this::recommend);
		routes.put("friends/search", this::searchUsers);
		routes.put("users/info", this::userInfo);
		routes.put("notice/show-notice", this::notices);
		routes.put("notice/noview", this::unread);
	}

	/** A new post: text, category ("infotype"), topics ("tag", as "#a#,#b#") and photos ("file[]"). */
	private Object publish(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Call.Part> photos = call.files("file");
		String content = call.text("content").trim();
		if (content.isEmpty() && photos.isEmpty())
			return err(ERR_PARAM, "内容不能为空");
		int category = call.integer("infotype", 0);
		Store.Article article = store.newArticle();
		article.uid = user.id;
		article.content = content;
		article.category = store.categories.containsKey(category) ? category : 0;
		article.created = Store.now();
		for (String tag : call.text("tag").split(",")) {
			String name = tag.replace("#", "").trim();
			if (!name.isEmpty())
				article.topics.add(store.topic(name).id);
		}
		for (int i = 0; i < photos.size(); i++)
			article.images.add(images.keepPhoto("a" + article.id + "-" + (i + 1), photos.get(i)));
		return object("code", 1, "msg", "发布成功", "article_id", article.id);
	}

	/** All posts, or one category's ("infotype" other than 0). */
	private Object listAll(Call call) {
		int viewer = call.integer("uid", 0);
		int category = call.integer("infotype", 0);
		List<Store.Article> list = new ArrayList<Store.Article>();
		for (Store.Article article : visible(viewer))
			if (category == 0 || article.category == category)
				list.add(article);
		return page(articlesJson(list, viewer), call);
	}

	/** Posts of the users the viewer follows, and the viewer's own. */
	private Object listFollowed(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Store.Article> list = new ArrayList<Store.Article>();
		for (Store.Article article : visible(user.id))
			if (article.uid == user.id || user.follows.contains(article.uid))
				list.add(article);
		return page(articlesJson(list, user.id), call);
	}

	/** Posts of one author ("huid") as the viewer ("uid") sees them. */
	private Object listByAuthor(Call call) throws Refusal {
		int viewer = call.integer("uid", 0);
		Store.User author = knownUser(call, "huid");
		List<Store.Article> list = new ArrayList<Store.Article>();
		for (Store.Article article : store.articles.values())
			if (!article.deleted && article.uid == author.id)
				list.add(0, article);
		return page(articlesJson(list, viewer), call);
	}

	/**
	 * One post, as an array of one (what the detail screen reads), with who praised it and its category
	 * name; a deleted or unknown post is refused with code 404.
	 */
	private Object show(Call call) throws Refusal {
		Store.Article article = livePost(call);
		Map<String, Object> json = articleJson(article, call.integer("uid", 0));
		List<Object> praisers = new ArrayList<Object>();
		for (int uid : article.praisers) {
			Store.User user = store.users.get(uid);
			praisers.add(object("uid", uid, "headimg", user == null ? "" : user.headimg));
		}
		json.put("praise_user", praisers.isEmpty() ? "0" : new JSONArray(praisers).toString());
		Store.Category category = store.categories.get(article.category);
		json.put("category_name", category == null ? "" : category.name);
		return Collections.singletonList(json);
	}

	/** The reporter no longer sees the author's posts or notices. */
	private Object report(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.Article article = store.articles.get(call.integer("article_id", -1));
		if (article == null)
			return err(ERR_MISSING, "该帖子不存在");
		if (article.uid == user.id)
			return err(ERR_DENIED, "不能举报自己的帖子");
		user.blocked.add(article.uid);
		return object("code", 1, "msg", "举报成功");
	}

	/** Only the author deletes a post; its notices are marked deleted, favourites keep it as deleted. */
	private Object remove(Call call) throws Refusal {
		Store.User user = user(call, "uid");
		Store.Article article = livePost(call);
		if (user == null || article.uid != user.id)
			return err(ERR_DENIED, "只能删除自己的帖子");
		article.deleted = true;
		for (Store.Notice notice : store.notices)
			if (notice.articleId == article.id)
				notice.deleted = true;
		return object("code", 1, "msg", "删除成功");
	}

	private Object store(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.Article article = livePost(call);
		if (user.favourites.contains(article.id))
			return err(ERR_TWICE, "已经收藏过了");
		user.favourites.add(article.id);
		return object("code", 1, "msg", "收藏成功");
	}

	private Object unstore(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		if (!user.favourites.remove(call.integer("article_id", -1)))
			return err(ERR_MISSING, "没有收藏该帖子");
		return object("code", 1, "msg", "取消收藏成功");
	}

	/** The user's favourites, last stored first; a deleted post shows as artinfo 1 with its ids only. */
	private Object listStored(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Object> list = new ArrayList<Object>();
		for (int id : user.favourites) {
			Store.Article article = store.articles.get(id);
			if (article == null)
				continue;
			Map<String, Object> json;
			if (article.deleted) {
				json = object("article_id", article.id, "uid", article.uid, "artinfo", 1);
			} else {
				json = articleJson(article, user.id);
				json.put("artinfo", 0);
			}
			list.add(0, json);
		}
		return page(list, call);
	}

	/** Comments of a post, newest first. */
	private Object listComments(Call call) throws Refusal {
		Store.Article article = livePost(call);
		List<Object> list = new ArrayList<Object>();
		for (Store.Comment comment : store.comments.values()) {
			if (comment.deleted || comment.articleId != article.id)
				continue;
			Store.User author = store.users.get(comment.uid);
			list.add(0, object("comment_id", comment.id, "article_id", article.id, "uid", comment.uid,
					"uname", author == null ? "" : author.name, "headimg", author == null ? "" : author.headimg,
					"content", comment.content, "ctime", comment.created, "reply_uid", comment.replyUid,
					"reply_comment_id", comment.replyCommentId));
		}
		return page(list, call);
	}

	/** A comment, or a reply ("reply_uid", "reply_comment_id"); the post's author and the one replied to get a notice. */
	private Object comment(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.Article article = livePost(call);
		String text = call.text("content").trim();
		if (text.isEmpty())
			return err(ERR_PARAM, "评论内容不能为空");
		Store.Comment comment = store.newComment();
		comment.articleId = article.id;
		comment.uid = user.id;
		comment.content = text;
		comment.created = Store.now();
		comment.replyUid = call.integer("reply_uid", 0);
		comment.replyCommentId = call.integer("reply_comment_id", 0);
		store.notify(article.uid, user.id, 2, 2, article.id, comment.id, text);
		if (comment.replyUid != 0 && comment.replyUid != article.uid)
			store.notify(comment.replyUid, user.id, 2, 3, article.id, comment.id, text);
		return object("code", 1, "msg", "评论成功", "comment_id", comment.id);
	}

	/** The comment's writer or the post's author may remove a comment. */
	private Object removeComment(Call call) {
		Store.Comment comment = store.comments.get(call.integer("comment_id", -1));
		if (comment == null || comment.deleted)
			return err(ERR_MISSING, "该评论不存在或已被删除");
		Store.Article article = store.articles.get(comment.articleId);
		int uid = call.integer("uid", -1);
		if (uid != comment.uid && (article == null || uid != article.uid))
			return err(ERR_DENIED, "只能删除自己的评论");
		comment.deleted = true;
		for (Store.Notice notice : store.notices)
			if (notice.commentId == comment.id)
				notice.deleted = true;
		return object("code", 1, "msg", "删除成功");
	}

	private Object praise(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.Article article = livePost(call);
		if (!article.praisers.add(user.id))
			return err(ERR_TWICE, "你已经赞过了");
		store.notify(article.uid, user.id, 1, 1, article.id, 0, "赞了你的帖子");
		return object("code", 1, "msg", "点赞成功", "praise", article.praisers.size());
	}

	/** Takes a praise back; its notice goes with it. */
	private Object unpraise(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.Article article = livePost(call);
		if (!article.praisers.remove(user.id))
			return err(ERR_MISSING, "你还没有赞过");
		for (Store.Notice notice : store.notices)
			if (notice.mtype == 1 && notice.articleId == article.id && notice.from == user.id)
				notice.deleted = true;
		return object("code", 1, "msg", "取消点赞成功", "praise", article.praisers.size());
	}

	/** Topics with the most posts first (at most ten). */
	private Object hotTopics(Call call) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Topic topic : store.topicsByPosts()) {
			if (list.size() == PAGE)
				break;
			list.add(topicJson(topic));
		}
		return list;
	}

	/** Topics whose name holds the key; none found is an object, which the app reads as "no topic". */
	private Object searchTopics(Call call) {
		String key = call.text("topic_key").replace("#", "").trim().toLowerCase(Locale.ROOT);
		if (key.isEmpty())
			return err(ERR_PARAM, "请输入话题");
		List<Object> list = new ArrayList<Object>();
		for (Store.Topic topic : store.topicsByPosts())
			if (topic.name.toLowerCase(Locale.ROOT).contains(key))
				list.add(topicJson(topic));
		if (list.isEmpty())
			return err(ERR_MISSING, "没有查询到该话题");
		return list;
	}

	private Map<String, Object> topicJson(Store.Topic topic) {
		return object("topic_id", String.valueOf(topic.id), "topic_name", topic.name,
				"count", store.topicCount(topic));
	}

	private Object listByTopic(Call call) {
		Store.Topic topic = store.topics.get(call.integer("topic_id", -1));
		if (topic == null)
			return err(ERR_MISSING, "该话题不存在");
		int viewer = call.integer("uid", 0);
		List<Store.Article> list = new ArrayList<Store.Article>();
		for (Store.Article article : visible(viewer))
			if (article.topics.contains(topic.id))
				list.add(article);
		return page(articlesJson(list, viewer), call);
	}

	/** "uid" follows "fid". */
	private Object follow(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.User other = knownUser(call, "fid");
		if (user.id == other.id)
			return err(ERR_PARAM, "不能关注自己");
		if (!user.follows.add(other.id))
			return err(ERR_TWICE, "已经关注过了");
		other.fans.add(user.id);
		return object("code", 1, "msg", "关注成功");
	}

	private Object unfollow(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.User other = knownUser(call, "fid");
		if (!user.follows.remove(other.id))
			return err(ERR_MISSING, "没有关注该用户");
		other.fans.remove(user.id);
		return object("code", 1, "msg", "取消关注成功");
	}

	/**
	 * utype 1: whom the user follows; utype 2: who follows the user. Latest first; "fc" tells whether the
	 * user follows that person (always 1 in the first list).
	 */
	private Object followList(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Integer> ids = new ArrayList<Integer>(call.integer("utype", 1) == 2 ? user.fans : user.follows);
		Collections.reverse(ids);
		List<Object> list = new ArrayList<Object>();
		for (int id : ids) {
			Store.User other = store.users.get(id);
			if (other == null)
				continue;
			Map<String, Object> json = userBrief(other);
			json.put("fc", user.follows.contains(id) ? 1 : 0);
			list.add(json);
		}
		return page(list, call);
	}

	/**
	 * Users to follow: not yet followed, followed most by the users one follows, then by most followers and
	 * posts, newest accounts first (ten at most).
	 */
	private Object recommend(Call call) throws Refusal {
		final Store.User user = knownUser(call, "uid");
		List<Store.User> candidates = new ArrayList<Store.User>();
		for (Store.User other : store.users.values())
			if (other.id != user.id && !user.follows.contains(other.id) && !user.blocked.contains(other.id))
				candidates.add(other);
		candidates.sort((a, b) -> {
			int byFriends = followedByFriends(user, b) - followedByFriends(user, a);
			if (byFriends != 0)
				return byFriends;
			int byFans = b.fans.size() - a.fans.size();
			if (byFans != 0)
				return byFans;
			int byPosts = store.articleCount(b.id) - store.articleCount(a.id);
			return byPosts != 0 ? byPosts : b.id - a.id;
		});
		List<Object> list = new ArrayList<Object>();
		for (Store.User other : candidates.subList(0, Math.min(PAGE, candidates.size()))) {
			Map<String, Object> json = userBrief(other);
			json.put("follow_check", 0);
			list.add(json);
		}
		return list;
	}

	private int followedByFriends(Store.User user, Store.User other) {
		int count = 0;
		for (int id : other.fans)
			if (user.follows.contains(id))
				count++;
		return count;
	}

	/** Users whose name holds the text, with whether the searching user follows them. */
	private Object searchUsers(Call call) {
		String key = call.text("uname").trim().toLowerCase(Locale.ROOT);
		if (key.isEmpty())
			return err(ERR_PARAM, "请输入用户名");
		Store.User user = user(call, "uid");
		List<Object> list = new ArrayList<Object>();
		for (Store.User other : store.users.values()) {
			if ((user != null && other.id == user.id) || !other.name.toLowerCase(Locale.ROOT).contains(key))
				continue;
			Map<String, Object> json = userBrief(other);
			json.put("follow_check", user != null && user.follows.contains(other.id) ? 1 : 0);
			list.add(json);
		}
		if (list.isEmpty())
			return err(ERR_MISSING, "没有找到该用户");
		return list;
	}

	/** The profile of "uid" as seen by "vid": counts, and whether vid follows uid (follow_type). */
	private Object userInfo(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Store.User viewer = user(call, "vid");
		Map<String, Object> json = profile(user);
		json.put("follow_type", viewer != null && viewer.follows.contains(user.id) ? 1 : 0);
		return json;
	}

	/** One page of the user's notices of a type (1 praises, 2 comments), newest first; what is shown is then read. */
	private Object notices(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		int type = call.integer("message_type", 1);
		List<Store.Notice> mine = new ArrayList<Store.Notice>();
		for (Store.Notice notice : store.notices)
			if (notice.to == user.id && notice.messageType == type && !user.blocked.contains(notice.from))
				mine.add(0, notice);
		List<Object> list = new ArrayList<Object>();
		for (Store.Notice notice : mine) {
			Store.User from = store.users.get(notice.from);
			Store.Article article = store.articles.get(notice.articleId);
			list.add(object("message_id", notice.id, "from_uid", notice.from, "mtype", notice.mtype,
					"article_id", notice.articleId, "comment_id", notice.commentId, "content", notice.content,
					"is_del", notice.deleted ? 1 : 0, "is_read", notice.read ? 1 : 0, "ctime", notice.created,
					"uname", from == null ? "" : from.name, "headimg", from == null ? "" : from.headimg,
					"article_content", article == null ? "" : article.content));
		}
		Object reply = page(list, call);
		if (reply instanceof Map && ((Map<?, ?>) reply).containsKey("info")) {
			int start = Math.max(0, call.integer("startpos", 0));
			for (Store.Notice notice : mine.subList(Math.min(start, mine.size()), Math.min(mine.size(), start + PAGE)))
				notice.read = true;
		}
		return reply;
	}

	/** How many notices the user has not seen yet. */
	private Object unread(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		return object("number", store.unreadNotices(user.id));
	}
}
