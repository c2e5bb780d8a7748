/*
 * Part of the backend stand-in: the outside services the app calls, which can't be had here, and the two web
 * pages it links to.
 * - QQ Health (openmobile.qq.com /v3/health/report_weight): keeps the weighings reported for a QQ account;
 *   {"ret": 0, "msg": ""} when taken, a non-zero ret with a message otherwise.
 * - Weibo (api.weibo.com /2/users/show.json): the profile of the Weibo account signed in with (uid and
 *   access_token as the Weibo SDK stand-in hands them out); the account gets a name and avatar of its own
 *   the first time it is asked for.
 * - app.example /share/...: the page a shared weighing result links to, built from the values in its path.
 * - shop.example: the shop page the "buy" button opens.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class OutsideRoutes extends Routes {
	/** QQ openid -> reported weighings by time (seconds). */
	private final Map<String, TreeMap<Long, Map<String, Object>>> qqHealth = new LinkedHashMap<String, TreeMap<Long, Map<String, Object>>>();
	/** Weibo uid -> profile. */
	private final Map<String, Map<String, Object>> weiboUsers = new LinkedHashMap<String, Map<String, Object>>();

	OutsideRoutes(Store store, Images images) {
		super(store, images);
	}

	@Override
	void register(Map<String, Route> routes) {
		routes.put("openmobile.qq.com/v3/health/report_weight", this::reportWeight);
		routes.put("api.weibo.com/2/users/show.json", this::weiboUser);
	}

	private Object reportWeight(Call call) {
		String[] required = { "access_token", "oauth_consumer_key", "openid", "time", "weight" };
		for (String name : required)
			if (!call.has(name))
				return Json.object("ret", 100001, "msg", "缺少参数 " + name);
		Double weight = call.number("weight");
		Double time = call.number("time");
		if (weight == null || weight <= 0 || time == null || time <= 0)
			return Json.object("ret", 100000, "msg", "参数错误");
		Map<String, Object> entry = Json.object("time", time.longValue(), "weight", weight,
				"fat_per", call.number("fat_per") == null ? 0 : call.number("fat_per"),
				"bmi", call.number("bmi") == null ? 0 : call.number("bmi"),
				"bmi_result", call.integer("bmi_result", 0), "pf", call.text("pf"),
				"appid", call.text("oauth_consumer_key"));
		TreeMap<Long, Map<String, Object>> reports = qqHealth.get(call.text("openid"));
		if (reports == null) {
			reports = new TreeMap<Long, Map<String, Object>>();
			qqHealth.put(call.text("openid"), reports);
		}
		reports.put(time.longValue(), entry);
		return Json.object("ret", 0, "msg", "", "count", reports.size());
	}

	private Object weiboUser(Call call) {
		String uid = call.text("uid").trim();
		if (!call.has("access_token"))
			return BackendServer.Reply.json(403, Json.object("error", "auth faild!", "error_code", 21301,
					"request", "/2/users/show.json"));
		if (!uid.matches("\\d+"))
			return BackendServer.Reply.json(400, Json.object("error", "param error!", "error_code", 10008,
					"request", "/2/users/show.json"));
		Map<String, Object> profile = weiboUsers.get(uid);
		if (profile == null) {
			String avatar = "http://api.example/avatar/weibo/" + uid + ".png";
			String name = "微博用户" + uid.substring(Math.max(0, uid.length() - 6));
			profile = Json.object("id", Long.parseLong(uid), "idstr", uid, "screen_name", name, "name", name,
					"location", "", "description", "", "gender", "n", "followers_count", 0, "friends_count", 0,
					"profile_image_url", avatar, "avatar_large", avatar, "avatar_hd", avatar,
					"created_at", Store.now());
			weiboUsers.put(uid, profile);
		}
		return profile;
	}

	/**
	 * The page behind a shared result, its path as the result screens send it:
	 * /share/levelState/direction/weight change x10/levelId/levelX/levelQ/age.
	 */
	static BackendServer.Reply sharePage(String path) {
		String[] parts = path.substring("/share/".length()).split("/");
		String[] labels = { "称重状态", "变化方向", "体重变化 (0.1 kg)", "结果编号", "超过的用户 (%)", "进度 (%)", "年龄" };
		if (parts.length != labels.length)
			return BackendServer.Reply.html(404, "<html><body><p>页面不存在</p></body></html>");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>称重效果</title></head><body><h1>称重效果</h1><table>");
		for (int i = 0; i < labels.length; i++) {
			if (!parts[i].matches("-?\\d+"))
				return BackendServer.Reply.html(404, "<html><body><p>页面不存在</p></body></html>");
			html.append("<tr><td>").append(labels[i]).append("</td><td>").append(parts[i]).append("</td></tr>");
		}
		return BackendServer.Reply.html(200, html.append("</table></body></html>").toString());
	}

	/** The shop page. */
	static BackendServer.Reply shopPage(String path) {
		if (!path.equals("/") && !path.startsWith("/shop/"))
			return BackendServer.Reply.html(404, "<html><body><p>页面不存在</p></body></html>");
		List<String[]> goods = new ArrayList<String[]>();
		goods.add(new String[] { "蓝牙体重秤", "199" });
		goods.add(new String[] { "蓝牙体脂秤", "299" });
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>商城</title></head><body><h1>商城</h1><ul>");
		for (String[] item : goods)
			html.append("<li>").append(item[0]).append(" ¥").append(item[1]).append("</li>");
		return BackendServer.Reply.html(200, html.append("</ul></body></html>").toString());
	}
}
