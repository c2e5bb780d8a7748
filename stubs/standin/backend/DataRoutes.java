/*
 * Part of the backend stand-in (the app's own servers, which can't be had here): weighings, scales and the
 * content the app loads at start.
 * wdata/data-up, data-show (the account holder's weighings, by uid); usub/data-up, data-show (a member's, by
 * sid); compare/data-back (how a weighing ranks among all users'); binds/info-show, bind-hard, remove-hard
 * (scales bound to an account); active/check-last-time, active/info (banners, topics, categories).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DataRoutes extends Routes {
	/** Posts a topic needs to be shown as hot. */
	private static final int HOT_POSTS = 3;

	DataRoutes(Store store, Images images) {
		super(store, images);
	}

	@Override
	void register(Map<String, Route> routes) {
		routes.put("wdata/data-up", call -> upload("u" + knownUser(call, "uid").id, call));
		routes.put("wdata/data-show", call -> {
			Store.User user = knownUser(call, "uid");
			return show("u" + user.id, "uid", user.id);
		});
		routes.put("usub/data-up", call -> upload("s" + member(call).sid, call));
		routes.put("usub/data-show", call -> {
			Store.Member member = member(call);
			return show("s" + member.sid, "sid", member.sid);
		});
		routes.put("compare/data-back", this::compare);
		routes.put("binds/info-show", this::devices);
		routes.put("binds/bind-hard", this::bind);
		routes.put("binds/remove-hard", this::unbind);
		routes.put("active/check-last-time", this::contentTime);
		routes.put("active/info", call -> activeInfo());
	}

	/**
	 * filedata is [{"date": "yyyy-MM-dd", "data": [{"value", "bmi", "time"}, ...]}, ...], every reading of
	 * each day sent; a day sent again replaces that day's readings, and a day sent without readings
	 * (an empty list or "") is removed.
	 */
	private Object upload(String key, Call call) {
		Object parsed;
		try {
			parsed = Json.parse(call.text("filedata").trim());
		} catch (IllegalArgumentException ex) {
			return err(ERR_PARAM, "数据格式错误");
		}
		if (!(parsed instanceof List))
			return err(ERR_PARAM, "数据格式错误");
		Map<String, List<Object>> accepted = new TreeMap<String, List<Object>>();
		for (Object day : (List<?>) parsed) {
			if (!(day instanceof Map))
				return err(ERR_PARAM, "数据格式错误");
			Map<?, ?> map = (Map<?, ?>) day;
			Object date = map.get("date");
			Object readings = map.get("data");
			// the weight list sends "data": "" for a day whose last reading was deleted
			if ("".equals(readings) || readings == null)
				readings = new ArrayList<Object>();
			if (!(date instanceof String) || !((String) date).matches("\\d{4}-\\d{2}-\\d{2}")
					|| !(readings instanceof List))
				return err(ERR_PARAM, "数据格式错误");
			for (Object reading : (List<?>) readings)
				if (!(reading instanceof Map) || number(((Map<?, ?>) reading).get("value")) == null)
					return err(ERR_PARAM, "数据格式错误");
			accepted.put((String) date, new ArrayList<Object>((List<?>) readings));
		}
		TreeMap<String, List<Object>> stored = store.weightsOf(key);
		for (Map.Entry<String, List<Object>> day : accepted.entrySet()) {
			if (day.getValue().isEmpty())
				stored.remove(day.getKey());
			else
				stored.put(day.getKey(), day.getValue());
		}
		return Json.object("code", 1, "msg", "updata-sucess", "days", accepted.size());
	}

	/** Every stored day, oldest first, as [{"wdate", "wdata": [...], uid or sid}]. */
	private Object show(String key, String idName, int id) {
		List<Object> list = new ArrayList<Object>();
		TreeMap<String, List<Object>> days = store.weights.get(key);
		if (days != null)
			for (Map.Entry<String, List<Object>> day : days.entrySet())
				list.add(Json.object("wdate", day.getKey(), "wdata", day.getValue(), idName, id));
		return list;
	}

	private static Double number(Object value) {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value instanceof String) {
			try {
				return Double.parseDouble(((String) value).trim());
			} catch (NumberFormatException ex) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Keeps the user's last x (weight change) and q (distance from the ideal BMI) and answers which share of
	 * the other users did worse: xper, those whose x is higher; qper, those whose q is higher.
	 */
	private Object compare(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		Double x = call.number("x"), q = call.number("q");
		if (x == null || q == null)
			return err(ERR_PARAM, "数据格式错误");
		store.compare.put(user.id, new double[] { x, q });
		int others = 0, higherX = 0, higherQ = 0;
		for (Map.Entry<Integer, double[]> entry : store.compare.entrySet()) {
			if (entry.getKey() == user.id)
				continue;
			others++;
			if (entry.getValue()[0] > x)
				higherX++;
			if (entry.getValue()[1] > q)
				higherQ++;
		}
		double xper = others == 0 ? 0 : (double) higherX / others;
		double qper = others == 0 ? 0 : (double) higherQ / others;
		return Json.object("xper", Math.round(xper * 100) / 100.0, "qper", Math.round(qper * 100) / 100.0);
	}

	/** The scales bound to the user; none is the message the app takes as "no scale bound". */
	private Object devices(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Object> list = new ArrayList<Object>();
		for (Store.Device device : store.devicesOf(user.id))
			list.add(Json.object("hsn", device.serial, "byname", device.byname, "pid", String.valueOf(device.productId)));
		if (list.isEmpty())
			return err(ERR_MISSING, "无硬件绑定信息");
		return list;
	}

	/** Binds a scale by serial ("hsn"); binding the same serial again updates its name and product. */
	private Object bind(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		String serial = call.text("hsn").trim();
		if (serial.isEmpty())
			return err(ERR_PARAM, "硬件序列号不能为空");
		Store.Device device = null;
		for (Store.Device bound : store.devicesOf(user.id))
			if (bound.serial.equals(serial))
				device = bound;
		if (device == null) {
			device = new Store.Device();
			device.serial = serial;
			store.devicesOf(user.id).add(device);
		}
		device.byname = call.text("byname").trim();
		device.productId = call.integer("pid", 0);
		return Json.object("code", 1, "msg", "绑定成功");
	}

	private Object unbind(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		String serial = call.text("hsn").trim();
		for (Iterator<Store.Device> it = store.devicesOf(user.id).iterator(); it.hasNext();) {
			Store.Device device = it.next();
			if (device.serial.equals(serial) && (!call.has("pid") || device.productId == call.integer("pid", 0))) {
				it.remove();
				return Json.object("code", 1, "msg", "解除绑定成功");
			}
		}
		return err(ERR_MISSING, "没有绑定该硬件");
	}

	/**
	 * When the start-up content last changed (seconds): a new topic, or one turning hot, moves it on, so
	 * the app loads active/info again at its next start.
	 */
	private Object contentTime(Call call) {
		String signature = Json.write(activeInfo());
		if (!signature.equals(store.contentSignature)) {
			store.contentSignature = signature;
			store.contentTime = Math.max(store.contentTime + 1, System.currentTimeMillis() / 1000);
		}
		return Json.object("check_time", store.contentTime);
	}

	/** Banners, topics (most posts first; hot 1 from HOT_POSTS posts on) and categories. */
	private Map<String, Object> activeInfo() {
		List<Object> banners = new ArrayList<Object>();
		for (Store.Banner banner : store.banners)
			banners.add(Json.object("active_img", banner.image, "active_info", banner.info,
					"active_type", banner.type, "active_title", banner.title));
		List<Object> topics = new ArrayList<Object>();
		for (Store.Topic topic : store.topicsByPosts()) {
			if (topics.size() == PAGE)
				break;
			topics.add(Json.object("topic_id", topic.id, "topic_name", topic.name,
					"hot", store.topicCount(topic) >= HOT_POSTS ? 1 : 0));
		}
		List<Object> categories = new ArrayList<Object>();
		for (Store.Category category : store.categories.values())
			categories.add(Json.object("category_id", category.id, "category_name", category.name,
					"category_ico", category.icon, "category_des", category.description));
		return Json.object("ainfo", banners, "tinfo", topics, "cinfo", categories);
	}
}
