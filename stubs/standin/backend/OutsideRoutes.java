/*
 * Part of the backend stand-in: the outside services the app calls, which can't be had here, and the two web
 * pages it links to.
 * - QQ Health (openmobile.qq.com /v3/health/report_weight): {"ret": 0, "msg": ""} when a weighing is taken
 *   (the report is kept), a non-zero ret with a message when the report lacks the QQ account or a weight.
 *   /v3/health/reports?openid=... lists the reports kept for that QQ account, oldest first.
 * - Weibo (api.weibo.com /2/users/show.json): the profile of the Weibo account signed in with (uid as the
 *   Weibo SDK stand-in hands it out): its id, a name and an avatar made from the uid.
 * - app.example /share/...: the page a shared weighing result links to, built from the values in its path.
 * - shop.example: the shop page the "buy" button opens, a plain page.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OutsideRoutes extends Routes {
	OutsideRoutes(Store store, Images images) {
		super(store, images);
	}

	@Override
	void register(Map<String, Route> routes) {
		routes.put("openmobile.qq.com/v3/health/report_weight", this::reportWeight);
		routes.put("openmobile.qq.com/v3/health/reports", this::reports);
		routes.put("api.weibo.com/2/users/show.json", this::weiboUser);
	}

	private Object reportWeight(Call call) {
		Double weight = call.number("weight");
		if (!call.has("access_token") || !call.has("openid") || weight == null || weight <= 0)
			return object("ret", 1, "msg", "参数错误");
		store.healthReports.add(new LinkedHashMap<String, String>(call.params));
		return object("ret", 0, "msg", "");
	}

	private Object reports(Call call) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> report : store.healthReports)
			if (report.get("openid").equals(call.text("openid")))
				list.add(report);
		return list;
	}

	private Object weiboUser(Call call) {
		String uid = call.text("uid").trim();
		return object("id", Long.parseLong(uid), "name", "微博用户" + uid.substring(Math.max(0, uid.length() - 6)),
				"avatar_hd", "http://api.example/avatar/weibo/" + uid + ".png");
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
	static BackendServer.Reply shopPage() {
		return BackendServer.Reply.html(200, "<html><head><meta charset=\"utf-8\"><title>商城</title></head><body><h1>商城</h1></body></html>");
	}
}
