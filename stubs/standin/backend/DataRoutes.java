/*
 * Part of the backend stand-in (the app's own servers, which can't be had here): weighings, scales and the
 * content the app loads at start.
 * wdata/data-up, data-show (the account holder's weighings, by uid); usub/data-up, data-show (a member's, by
 * sid); compare/data-back (how a weighing ranks among all users'); binds/info-show, bind-hard, remove-hard
 * (scales bound to an account); active/check-last-time, active/info (banners, topics, categories).
 */
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
		Map<String, JSONArray> accepted = new TreeMap<String, JSONArray>();
		try {
			JSONArray days = new JSONArray(call.text("filedata").trim());
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				String date = day.getString("date");
				// the weight list sends "data": "" for a day whose last reading was deleted
				JSONArray readings = "".equals(day.get("data")) ? new JSONArray() : day.getJSONArray("data");
				if (!date.matches("\\d{4}-\\d{2}-\\d{2}"))
					return err(ERR_PARAM, "数据格式错误");
				for (int j = 0; j < readings.length(); j++)
					readings.getJSONObject(j).getDouble("value");
				accepted.put(date, readings);
			}
		} catch (JSONException ex) {
			return err(ERR_PARAM, "数据格式错误");
		}
		TreeMap<String, JSONArray> stored = store.weightsOf(key);
		for (Map.Entry<String, JSONArray> day : accepted.entrySet()) {
			if (day.getValue().length() == 0)
				stored.remove(day.getKey());
			else
				stored.put(day.getKey(), day.getValue());
		}
		return object("code", 1, "msg", "updata-sucess", "days", accepted.size());
	}

	/** Every stored day, oldest first, as [{"wdate", "wdata": [...], uid or sid}]. */
	private Object show(String key, String idName, int id) {
		List<Object> list = new ArrayList<Object>();
		TreeMap<String, JSONArray> days = store.weights.get(key);
		if (days != null)
			for (Map.Entry<String, JSONArray> day : days.entrySet())
				list.add(object("wdate", day.getKey(), "wdata", day.getValue(), idName, id));
		return list;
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
		return object("xper", Math.round(xper * 100) / 100.0, "qper", Math.round(qper * 100) / 100.0);
	}

	/** The scales bound to the user; none is the message the app takes as "no scale bound". */
	private Object devices(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		List<Object> list = new ArrayList<Object>();
		for (Store.Device device : store.devicesOf(user.id))
			list.add(object("hsn", device.serial, "byname", device.byname, "pid", String.valueOf(device.productId)));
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
		return object("code", 1, "msg", "绑定成功");
	}

	private Object unbind(Call call) throws Refusal {
		Store.User user = knownUser(call, "uid");
		String serial = call.text("hsn").trim();
		for (Iterator<Store.Device> it = store.devicesOf(user.id).iterator(); it.hasNext();) {
			Store.Device device = it.next();
			if (device.serial.equals(serial) && (!call.has("pid") || device.productId == call.integer("pid", 0))) {
				it.remove();
				return object("code", 1, "msg", "解除绑定成功");
			}
		}
		return err(ERR_MISSING, "没有绑定该硬件");
	}

	/**
	 * When the start-up content last changed (seconds): a new topic, or one turning hot, moves it on, so
	 * the app loads active/info again at its next start.
	 */
	private Object contentTime(Call call) {
		String signature = JSONObject.wrap(activeInfo()).toString();
		if (!signature.equals(store.contentSignature)) {
			store.contentSignature = signature;
			store.contentTime = Math.max(store.contentTime + 1, System.currentTimeMillis() / 1000);
		}
		return object("check_time", store.contentTime);
	}

	/** Banners, topics (most posts first; hot 1 from HOT_POSTS posts on) and categories. */
	private Map<String, Object> activeInfo() {
		List<Object> banners = new ArrayList<Object>();
		for (Store.Banner banner : store.banners)
			banners.add(object("active_img", banner.image, "active_info", banner.info,
					"active_type", banner.type, "active_title", banner.title));
		List<Object> topics = new ArrayList<Object>();
		for (Store.Topic topic : store.topicsByPosts()) {
			if (topics.size() == PAGE)
				break;
			topics.add(object("topic_id", topic.id, "topic_name", topic.name,
					"hot", store.topicCount(topic) >= HOT_POSTS ? 1 : 0));
		}
		List<Object> categories = new ArrayList<Object>();
		for (Store.Category category : store.categories.values())
			categories.add(object("category_id", category.id, "category_name", category.name,
					"category_ico", category.icon, "category_des", category.description));
		return object("ainfo", banners, "tinfo", topics, "cinfo", categories);
	}
}
