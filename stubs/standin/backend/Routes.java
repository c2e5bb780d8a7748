/*
 * Part of the backend stand-in (the app's own servers and the two outside services it calls, which can't be
 * had here): what the groups of endpoints share. Replies are JSON (maps and lists, written by org.json); a
 * refusal is {"err_code": int, "msg": text} with HTTP status 200, which is where the app's handlers look for it.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Routes {
	/** One endpoint: gives a JSON-able value (Map, List) or a ready Reply. */
	interface Route {
		Object answer(Call call) throws Exception;
	}

	/** Entries per page of every paged list (articles, comments, notices, follow lists). */
	static final int PAGE = 10;

	static final int ERR_PARAM = 400;
	static final int ERR_DENIED = 401;
	static final int ERR_MISSING = 404;
	static final int ERR_TWICE = 409;
	static final int ERR_END = 410;
	static final int ERR_ACCOUNT_TAKEN = 201;
	static final int ERR_NO_ACCOUNT = 202;
	static final int ERR_PASSWORD = 203;
	/** Wrong old password on change-pass: the code for which the app shows its own text. */
	static final int ERR_OLD_PASSWORD = 215;
	static final int ERR_PASSWORD_MISMATCH = 216;

	final Store store;
	final Images images;

	Routes(Store store, Images images) {
		this.store = store;
		this.images = images;
	}

	abstract void register(Map<String, Route> routes);

	/** A reply object: key, value, key, value... */
	static Map<String, Object> object(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	static Map<String, Object> err(int code, String msg) {
		return object("err_code", code, "msg", msg);
	}

	/** A request refused on the way: its reply is {err_code, msg}. */
	static final class Refusal extends Exception {
		final Map<String, Object> reply;

		Refusal(int code, String msg) {
			super(msg, null, false, false);
			reply = err(code, msg);
		}
	}

	/** The user named by the parameter, or null. */
	Store.User user(Call call, String param) {
		return store.users.get(call.integer(param, -1));
	}

	/** The user named by the parameter; an unknown one refuses the request. */
	Store.User knownUser(Call call, String param) throws Refusal {
		Store.User user = user(call, param);
		if (user == null)
			throw new Refusal(ERR_NO_ACCOUNT, "用户不存在");
		return user;
	}

	/** The post named by "article_id"; a missing or deleted one refuses the request. */
	Store.Article livePost(Call call) throws Refusal {
		Store.Article article = store.articles.get(call.integer("article_id", -1));
		if (article == null || article.deleted)
			throw new Refusal(ERR_MISSING, "该帖子不存在或已被删除");
		return article;
	}

	/** The family member named by "sid"; an unknown one refuses the request. */
	Store.Member member(Call call) throws Refusal {
		Store.Member member = store.members.get(call.integer("sid", -1));
		if (member == null)
			throw new Refusal(ERR_MISSING, "该成员不存在");
		return member;
	}

	/** The user's own fields, counts and cover, as login and the profile screens read them. */
	Map<String, Object> profile(Store.User user) {
		return object("uid", user.id, "uname", user.name, "headimg", user.headimg, "sex", user.sex,
				"birthday", user.birthday, "age", user.age, "height", user.height, "weight", user.weight,
				"accuracy", user.accuracy, "province", user.province, "city", user.city,
				"location", user.location, "fans_count", user.fans.size(), "follow_count", user.follows.size(),
				"article_count", store.articleCount(user.id), "fav_count", user.favourites.size(),
				"message_count", store.unreadNotices(user.id), "coverimg", Images.placeholderUrl("cover", "u" + user.id));
	}

	/**
	 * One page of a list as {startnextpos, info}: startnextpos is where the next page starts. A first page
	 * may be empty; asking past the end is refused, which the app's lists read as "no more".
	 */
	static Object page(List<?> all, Call call) {
		int start = Math.max(0, call.integer("startpos", 0));
		if (start > 0 && start >= all.size())
			return err(ERR_END, "没有更多数据了");
		List<Object> info = new ArrayList<Object>(all.subList(Math.min(start, all.size()),
				Math.min(all.size(), start + PAGE)));
		return object("startnextpos", start + info.size(), "info", info);
	}

	/** An article as the lists show it, with the viewer's own praise and favourite marks. */
	Map<String, Object> articleJson(Store.Article article, int viewer) {
		Store.User author = store.users.get(article.uid);
		Store.User reader = store.users.get(viewer);
		List<Object> imageData = new ArrayList<Object>();
		for (Store.Image image : article.images)
			imageData.add(object("thumburl", image.thumbUrl, "picurl", image.picUrl,
					"thumb_width", image.thumbWidth, "thumb_height", image.thumbHeight));
		return object("article_id", article.id, "uid", article.uid,
				"uname", author == null ? "" : author.name, "headimg", author == null ? "" : author.headimg,
				"content", article.content, "ctime", article.created,
				"comment", store.commentCount(article), "praise", article.praisers.size(),
				"check_praise", article.praisers.contains(viewer) ? 1 : 0,
				"check_fav", reader != null && reader.favourites.contains(article.id) ? 1 : 0,
				"category", article.category, "img_data", imageData);
	}

	/** Posts for a list: not deleted, not by authors the viewer blocked, newest first. */
	List<Store.Article> visible(int viewer) {
		Store.User reader = store.users.get(viewer);
		List<Store.Article> list = new ArrayList<Store.Article>();
		for (Store.Article article : store.articles.values())
			if (!article.deleted && (reader == null || !reader.blocked.contains(article.uid)))
				list.add(0, article);
		return list;
	}

	List<Object> articlesJson(List<Store.Article> list, int viewer) {
		List<Object> out = new ArrayList<Object>();
		for (Store.Article article : list)
			out.add(articleJson(article, viewer));
		return out;
	}

	/** A user as friend lists show one. */
	static Map<String, Object> userBrief(Store.User user) {
		return object("uid", user.id, "fid", user.id, "uname", user.name, "headimg", user.headimg,
				"sex", user.sex, "location", user.location);
	}

	/** A number as text the way the app sent it: whole numbers without ".0". */
	static Object plain(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return (long) value;
		return value;
	}
}
