/*
 * Part of the backend stand-in (the app's own servers, which can't be had here): accounts and family members.
 * users/register, login, forget-pass, change-pass, info-save (multipart, with the avatar);
 * snsapi/login, bound, get-bound (QQ and Weibo sign-in); usub/add-sub, info-save, del-sub, info (members);
 * suggest/save-info; mail/outbox (the mail the server would have sent, for reading back new passwords).
 * Passwords arrive as the md5 the app makes of them and are kept as such.
 */
package standin.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AccountRoutes extends Routes {
	private final SecureRandom random = new SecureRandom();

	AccountRoutes(Store store, Images images) {
		super(store, images);
	}

	@Override
	void register(Map<String, Route> routes) {
		routes.put("users/register", this::registerUser);
		routes.put("users/login", this::login);
		routes.put("users/forget-pass", this::forgetPassword);
		routes.put("users/change-pass", this::changePassword);
		routes.put("users/info-save", this::saveProfile);
		routes.put("snsapi/login", this::snsLogin);
		routes.put("snsapi/bound", this::snsBind);
		routes.put("snsapi/get-bound", this::snsBound);
		routes.put("usub/add-sub", this::addMember);
		routes.put("usub/info-save", this::saveMember);
		routes.put("usub/del-sub", this::deleteMember);
		routes.put("usub/info", this::listMembers);
		routes.put("suggest/save-info", this::suggest);
		routes.put("mail/outbox", this::outbox);
	}

	private Object registerUser(Call call) {
		String account = call.text("uaccount").trim();
		if (account.isEmpty() || !call.has("upwd"))
			return err(ERR_PARAM, "帐号和密码不能为空");
		if (store.userByAccount(account) != null)
			return err(ERR_ACCOUNT_TAKEN, "该帐号已被注册");
		Store.User user = store.newUser();
		user.account = account;
		user.password = call.text("upwd").trim().toLowerCase();
		user.name = call.has("uname") ? call.text("uname").trim() : account;
		return object("uid", user.id);
	}

	private Object login(Call call) {
		Store.User user = store.userByAccount(call.text("uaccount"));
		if (user == null)
			return err(ERR_NO_ACCOUNT, "该帐号不存在");
		if (user.password.isEmpty() || !user.password.equalsIgnoreCase(call.text("upwd").trim()))
			return err(ERR_PASSWORD, "密码错误");
		return profile(user);
	}

	/** Sets a new password and mails it, as the app tells the user ("email-pass"). */
	private Object forgetPassword(Call call) {
		Store.User user = store.userByAccount(call.text("uaccount"));
		if (user == null)
			return err(ERR_NO_ACCOUNT, "该帐号不存在");
		if (user.password.isEmpty())
			return err(ERR_DENIED, "该帐号使用QQ或微博登录，没有密码");
		String password = String.format("%06d", random.nextInt(1000000));
		user.password = md5(password);
		store.outbox.add(object("to", user.account, "subject", "找回密码", "body",
				"您的新密码是 " + password + " ，请登录后修改。", "password", password, "time", Store.now()));
		return object("code", 1, "msg", "email-pass-sucess");
	}

	private Object changePassword(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		if (!user.password.equalsIgnoreCase(call.text("oldpass").trim()))
			return err(ERR_OLD_PASSWORD, "原密码错误");
		String fresh = call.text("newpass").trim();
		if (fresh.isEmpty())
			return err(ERR_PARAM, "新密码不能为空");
		if (!fresh.equalsIgnoreCase(call.text("newpass2").trim()))
			return err(ERR_PASSWORD_MISMATCH, "两次输入的新密码不一致");
		user.password = fresh.toLowerCase();
		return object("code", 1, "msg", "change-pass-sucess");
	}

	/** Profile save (multipart); a "file" part is the new avatar. */
	private Object saveProfile(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		if (call.params.containsKey("uname")) {
			String name = call.text("uname").trim();
			if (name.isEmpty())
				return err(ERR_PARAM, "昵称不能为空");
			user.name = name;
		}
		if (call.number("height") != null)
			user.height = call.number("height");
		if (call.number("weight") != null)
			user.weight = call.number("weight");
		if (call.number("accuracy") != null)
			user.accuracy = call.number("accuracy");
		user.sex = call.integer("sex", user.sex);
		user.age = call.integer("age", user.age);
		if (call.params.containsKey("birthday"))
			user.birthday = call.text("birthday").trim();
		if (call.params.containsKey("province"))
			user.province = call.text("province").trim();
		if (call.params.containsKey("city"))
			user.city = call.text("city").trim();
		if (call.params.containsKey("location"))
			user.location = call.text("location").trim();
		List<Call.Part> avatar = call.files("file");
		if (!avatar.isEmpty() && avatar.get(0).data.length > 0) {
			Call.Part part = avatar.get(0);
			user.avatarVersion++;
			user.headimg = images.keep("u" + user.id + "-" + user.avatarVersion + ".jpg", part.data, part.contentType);
		}
		return object("code", 1, "msg", "save-sucess", "headimg", user.headimg);
	}

	/**
	 * QQ (stype 1) or Weibo (stype 2) sign-in: a known account gets its profile under "uinfo"; an unknown one
	 * is made an account and gets only its uid, after which the app asks for the profile and saves it.
	 */
	private Object snsLogin(Call call) {
		String openid = call.text("openid").trim();
		int type = call.integer("stype", 0);
		if (openid.isEmpty() || (type != 1 && type != 2))
			return err(ERR_PARAM, "第三方帐号信息不完整");
		Store.SnsLink link = store.sns(type, openid);
		if (link != null && store.users.containsKey(link.uid)) {
			keepToken(link, call);
			Store.User user = store.users.get(link.uid);
			return object("uinfo", object("uid", user.id, "uname", user.name, "headimg", user.headimg,
					"sex", user.sex, "birthday", user.birthday, "weight", String.valueOf(plain(user.weight)),
					"height", String.valueOf(plain(user.height)), "accuracy", String.valueOf(user.accuracy),
					"location", user.location));
		}
		Store.User user = store.newUser();
		user.name = call.has("uname") ? call.text("uname").trim() : openid;
		link = new Store.SnsLink();
		link.type = type;
		link.openid = openid;
		keepToken(link, call);
		link.uid = user.id;
		store.snsLinks.add(link);
		return object("uid", user.id);
	}

	/** Ties a QQ/Weibo account to the signed-in user; one that belongs to another user is refused. */
	private Object snsBind(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		String openid = call.text("openid").trim();
		int type = call.integer("stype", 0);
		if (openid.isEmpty() || (type != 1 && type != 2))
			return err(ERR_PARAM, "第三方帐号信息不完整");
		Store.SnsLink link = store.sns(type, openid);
		if (link != null && link.uid != user.id)
			return err(ERR_TWICE, "该帐号已绑定其他用户");
		for (Iterator<Store.SnsLink> it = store.snsLinks.iterator(); it.hasNext();) {
			Store.SnsLink other = it.next();
			if (other.uid == user.id && other.type == type && other != link)
				it.remove();
		}
		if (link == null) {
			link = new Store.SnsLink();
			link.type = type;
			link.openid = openid;
			link.uid = user.id;
			store.snsLinks.add(link);
		}
		keepToken(link, call);
		return object("code", 1, "msg", "bound-sucess");
	}

	/** The QQ/Weibo accounts tied to the user (an empty uinfo when there are none). */
	private Object snsBound(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Object> info = new ArrayList<Object>();
		for (Store.SnsLink link : store.snsLinks)
			if (link.uid == user.id)
				info.add(object("sns_type", link.type, "sns_openid", link.openid, "sns_token", link.token,
						"sns_time", link.expires));
		return object("uinfo", info);
	}

	private Object addMember(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		String name = call.text("sname").trim();
		if (name.isEmpty())
			return err(ERR_PARAM, "成员名称不能为空");
		Store.Member member = store.newMember(user.id);
		member.name = name;
		return object("sid", member.sid, "code", 1);
	}

	private Object saveMember(Call call) throws Refusal {
		Store.Member member = member(call);
		if (call.params.containsKey("sname")) {
			String name = call.text("sname").trim();
			if (name.isEmpty())
				return err(ERR_PARAM, "成员名称不能为空");
			member.name = name;
		}
		if (call.number("height") != null)
			member.height = call.number("height");
		if (call.number("weight") != null)
			member.weight = call.number("weight");
		if (call.number("accuracy") != null)
			member.accuracy = call.number("accuracy");
		member.sex = call.integer("sex", member.sex);
		member.age = call.integer("age", member.age);
		if (call.params.containsKey("birthday"))
			member.birthday = call.text("birthday").trim();
		if (call.params.containsKey("location"))
			member.location = call.text("location").trim();
		return object("code", 1, "msg", "save-sucess");
	}

	private Object deleteMember(Call call) throws Refusal {
		Store.Member member = member(call);
		if (call.has("uid") && call.integer("uid", -1) != member.uid)
			return err(ERR_DENIED, "不能删除其他帐号的成员");
		store.members.remove(member.sid);
		store.weights.remove("s" + member.sid);
		return object("code", 1, "msg", "删除成功");
	}

	/** The user's members; with none, the message the app takes as "no members". */
	private Object listMembers(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Object> list = new ArrayList<Object>();
		for (Store.Member member : store.members.values())
			if (member.uid == user.id)
				list.add(object("sid", member.sid, "uid", member.uid, "sname", member.name, "sex", member.sex,
						"birthday", member.birthday, "age", member.age, "height", member.height,
						"weight", member.weight, "accuracy", String.valueOf(member.accuracy),
						"location", member.location));
		if (list.isEmpty())
			return object("msg", "该帐号下无子用户");
		return list;
	}

	private Object suggest(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		String text = call.text("scontent").trim();
		if (text.isEmpty())
			return err(ERR_PARAM, "反馈内容不能为空");
		return object("code", 1, "msg", "提交成功");
	}

	/** Mail sent to the account (all mail when none is named), newest last. */
	private Object outbox(Call call) {
		String to = call.text("uaccount").trim();
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> mail : store.outbox)
			if (to.isEmpty() || to.equalsIgnoreCase((String) mail.get("to")))
				list.add(mail);
		return list;
	}

	/** The QQ/Weibo token and its expiry as the app sends them. */
	private static void keepToken(Store.SnsLink link, Call call) {
		link.token = call.text("stoken");
		link.expires = (long) (call.number("sendtime") == null ? 0 : call.number("sendtime"));
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}
