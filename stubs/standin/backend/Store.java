/*
 * Part of the backend stand-in (the app's own servers and the two outside services it calls, which can't be
 * had here): the data it keeps, in memory, for as long as the JVM runs. Every reply is computed from these
 * records, which only the app's own requests fill, apart from the content the app loads at its first start
 * (banners, topics, categories), which the server holds from the beginning like the real one would.
 * The routes work on it while holding its lock.
 */
package standin.backend;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {
	/** An account: signed up with account and password, or created by a QQ/Weibo sign-in. */
	static final class User {
		int id;
		String account = "";
		/** md5 of the password as the app sends it; empty for accounts made by a QQ/Weibo sign-in. */
		String password = "";
		String name = "";
		String headimg = "";
		int avatarVersion;
		int sex;
		String birthday = "";
		double height;
		double weight;
		double accuracy;
		int age;
		String province = "";
		String city = "";
		String location = "";
		/** Users this one follows, in the order followed. */
		final LinkedHashSet<Integer> follows = new LinkedHashSet<Integer>();
		/** Users following this one, in the order they followed. */
		final LinkedHashSet<Integer> fans = new LinkedHashSet<Integer>();
		/** Stored (favourite) articles, in the order stored. */
		final LinkedHashSet<Integer> favourites = new LinkedHashSet<Integer>();
		/** Authors whose posts and notices this user no longer sees, after reporting one of their posts. */
		final Set<Integer> blocked = new LinkedHashSet<Integer>();
	}

	/** A QQ (type 1) or Weibo (type 2) account tied to a user. */
	static final class SnsLink {
		int type;
		String openid;
		String token;
		long expires;
		int uid;
	}

	/** A family member weighed under a user's account ("sub user"). */
	static final class Member {
		int sid;
		int uid;
		String name = "";
		int sex;
		String birthday = "";
		double height;
		double weight;
		double accuracy;
		int age;
		String location = "";
	}

	/** A scale bound to an account. */
	static final class Device {
		String serial;
		String byname;
		int productId;
	}

	static final class Image {
		String thumbUrl;
		String picUrl;
		int thumbWidth;
		int thumbHeight;
	}

	static final class Article {
		int id;
		int uid;
		int category;
		String content = "";
		String created;
		boolean deleted;
		final List<Image> images = new ArrayList<Image>();
		final Set<Integer> topics = new LinkedHashSet<Integer>();
		/** Users who praised it, in order. */
		final LinkedHashSet<Integer> praisers = new LinkedHashSet<Integer>();
	}

	static final class Comment {
		int id;
		int articleId;
		int uid;
		String content = "";
		String created;
		int replyUid;
		int replyCommentId;
		boolean deleted;
	}

	/**
	 * A notice for a user: message type 1 holds praises of their posts (mtype 1), message type 2 comments
	 * on their posts (mtype 2) and replies to their comments (mtype 3).
	 */
	static final class Notice {
		int id;
		int to;
		int from;
		int messageType;
		int mtype;
		int articleId;
		int commentId;
		String content = "";
		String created;
		boolean read;
		boolean deleted;
	}

	static final class Topic {
		int id;
		String name;
	}

	static final class Category {
		int id;
		String name;
		String icon;
		String description;
	}

	/** A banner of the community page: type 0 opens the article info, type 1 the topic info. */
	static final class Banner {
		String image;
		int info;
		int type;
		String title;
	}

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final List<SnsLink> snsLinks = new ArrayList<SnsLink>();
	final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
	final Map<Integer, List<Device>> devices = new LinkedHashMap<Integer, List<Device>>();
	final Map<Integer, Article> articles = new LinkedHashMap<Integer, Article>();
	final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
	final List<Notice> notices = new ArrayList<Notice>();
	final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
	final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
	final List<Banner> banners = new ArrayList<Banner>();
	/** Weighings: key "u<uid>" for an account holder, "s<sid>" for a member; date -> readings of that day. */
	final Map<String, TreeMap<String, JSONArray>> weights = new LinkedHashMap<String, TreeMap<String, JSONArray>>();
	/** Last compare values per user: {x, q}. */
	final Map<Integer, double[]> compare = new LinkedHashMap<Integer, double[]>();
	/** Mail the server has sent (new passwords after forget-pass), newest last. */
	final List<Map<String, Object>> outbox = new ArrayList<Map<String, Object>>();
	/** Weights reported to QQ Health, each as the app sent it, oldest first. */
	final List<Map<String, String>> healthReports = new ArrayList<Map<String, String>>();

	/** The content version the app compares at start (active/check-last-time), and what it covered. */
	long contentTime;
	String contentSignature = "";

	private int nextUser = 10001;
	private int nextMember = 1;
	private int nextArticle = 1;
	private int nextComment = 1;
	private int nextNotice = 1;
	private int nextTopic = 1;

	Store() {
		String[][] categoryRows = {
				{ "减肥心得", "分享你的瘦身经验" },
				{ "运动健身", "跑步、健身与户外" },
				{ "健康饮食", "吃得对才能瘦得好" },
				{ "生活分享", "体重之外的日常" } };
		for (int i = 0; i < categoryRows.length; i++) {
			Category category = new Category();
			category.id = i + 1;
			category.name = categoryRows[i][0];
			category.description = categoryRows[i][1];
			category.icon = Images.placeholderUrl("category", "c" + category.id);
			categories.put(category.id, category);
		}
		String[] topicNames = { "晒体重", "减肥打卡", "健康早餐", "夜跑" };
		for (String name : topicNames)
			topic(name);
		for (int i = 1; i <= 2; i++) {
			Topic topic = topics.get(i);
			Banner banner = new Banner();
			banner.type = 1;
			banner.info = topic.id;
			banner.title = topic.name;
			banner.image = Images.placeholderUrl("banner", "b" + i);
			banners.add(banner);
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	User newUser() {
		User user = new User();
		user.id = nextUser++;
		users.put(user.id, user);
		return user;
	}

	User userByAccount(String account) {
		for (User user : users.values())
			if (!user.account.isEmpty() && user.account.equalsIgnoreCase(account.trim()))
				return user;
		return null;
	}

	SnsLink sns(int type, String openid) {
		for (SnsLink link : snsLinks)
			if (link.type == type && link.openid.equals(openid))
				return link;
		return null;
	}

	Member newMember(int uid) {
		Member member = new Member();
		member.sid = nextMember++;
		member.uid = uid;
		members.put(member.sid, member);
		return member;
	}

	Article newArticle() {
		Article article = new Article();
		article.id = nextArticle++;
		articles.put(article.id, article);
		return article;
	}

	Comment newComment() {
		Comment comment = new Comment();
		comment.id = nextComment++;
		comments.put(comment.id, comment);
		return comment;
	}

	/** The topic of that name (compared without case), made when it does not exist yet. */
	Topic topic(String name) {
		for (Topic topic : topics.values())
			if (topic.name.equalsIgnoreCase(name))
				return topic;
		Topic topic = new Topic();
		topic.id = nextTopic++;
		topic.name = name;
		topics.put(topic.id, topic);
		return topic;
	}

	/** Posts (not deleted) filed under the topic. */
	int topicCount(Topic topic) {
		int count = 0;
		for (Article article : articles.values())
			if (!article.deleted && article.topics.contains(topic.id))
				count++;
		return count;
	}

	/** Topics by number of posts, most first; equal counts keep their age order. */
	List<Topic> topicsByPosts() {
		List<Topic> sorted = new ArrayList<Topic>(topics.values());
		final Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
		for (Topic topic : sorted)
			counts.put(topic.id, topicCount(topic));
		sorted.sort((a, b) -> {
			int more = counts.get(b.id) - counts.get(a.id);
			return more != 0 ? more : a.id - b.id;
		});
		return sorted;
	}

	int articleCount(int uid) {
		int count = 0;
		for (Article article : articles.values())
			if (!article.deleted && article.uid == uid)
				count++;
		return count;
	}

	int commentCount(Article article) {
		int count = 0;
		for (Comment comment : comments.values())
			if (!comment.deleted && comment.articleId == article.id)
				count++;
		return count;
	}

	/** Notices the user has not been shown yet (not counting deleted ones or those of blocked senders). */
	int unreadNotices(int uid) {
		User user = users.get(uid);
		int count = 0;
		for (Notice notice : notices)
			if (notice.to == uid && !notice.read && !notice.deleted && (user == null || !user.blocked.contains(notice.from)))
				count++;
		return count;
	}

	/** Leaves a notice for the user, unless it is about their own action or they blocked the sender. */
	Notice notify(int to, int from, int messageType, int mtype, int articleId, int commentId, String content) {
		User receiver = users.get(to);
		if (receiver == null || to == from || receiver.blocked.contains(from))
			return null;
		Notice notice = new Notice();
		notice.id = nextNotice++;
		notice.to = to;
		notice.from = from;
		notice.messageType = messageType;
		notice.mtype = mtype;
		notice.articleId = articleId;
		notice.commentId = commentId;
		notice.content = content;
		notice.created = now();
		notices.add(notice);
		return notice;
	}

	TreeMap<String, JSONArray> weightsOf(String key) {
		TreeMap<String, JSONArray> days = weights.get(key);
		if (days == null) {
			days = new TreeMap<String, JSONArray>();
			weights.put(key, days);
		}
		return days;
	}

	List<Device> devicesOf(int uid) {
		List<Device> list = devices.get(uid);
		if (list == null) {
			list = new ArrayList<Device>();
			devices.put(uid, list);
		}
		return list;
	}
}
