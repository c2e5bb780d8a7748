/*
 * Builds JSON text from an ordered key map and parses server JSON into lists. putFloat, putMap and
 * putString all go through putValue, which turns a repeated key into an array; toString then
 * writes the map out, recursing into nested JsonMaps. The static parsers read the "datainfo" array
 * into BmiRecord objects or a given array into Topic objects, and they return whatever was parsed
 * before a JSON error. unwrapData renames "datainfo" to "data" and strips the outer braces so the
 * body can be put inside other JSON text.
 */
package com.solrania.leamon.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.Topic;

/**
 * 生成JSON，解析JSON
 *
 */
public class JsonMap {
	/**
	 * Insertion order sets the order of keys in the output, but a repeated key is removed and put
	 * back, which moves it to the end: putting a, b, a gives {"b":..,"a":[..,..]}.
	 */
	private Map entries = new LinkedHashMap();

	/**
	 * 解析历史记录
	 * @param response
	 * @return
	 */
	public static final List parseRecords(String response) {
		List list = new ArrayList();
		// A response beginning with "error" gives an empty list, not an exception.
		if (response.startsWith("error")) {
			return list;
		}
		
		// A missing field or a bad array element throws JSONException, which returns the records
		// built so far; a value that isn't numeric throws NumberFormatException from
		// Float.parseFloat, which is not caught here.
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("datainfo");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject ob = jsonArray.getJSONObject(i);
				String time = ob.getString("time");
				String value = ob.getString("value");
				String bmi = ob.getString("bmi");
				
				BmiRecord record = new BmiRecord();
				record.setTime(time);
				record.setValue(Float.parseFloat(value));
				record.setBmi(Float.parseFloat(bmi));
				list.add(record);
			}
		} catch (JSONException e) {
			// The list may be partial: records before the faulty element are kept.
			return list;
		}
		return list;
	}
	
	/**
	 * 解析历史记录
	 * @param response
	 * @return
	 */
	public static final List parseRecordsForUser(String response, DayWeightRecord dayRecord) {
		List list = new ArrayList();
		if (response.startsWith("error")) {
			return list;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("datainfo");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject ob = jsonArray.getJSONObject(i);
				String time = ob.getString("time");
				String value = ob.getString("value");
				String bmi = ob.getString("bmi");
				
				BmiRecord record = new BmiRecord();
				// Every record takes its date from dayRecord.getDate().
				record.setDate(dayRecord.getDate());
				record.setTime(time);
				record.setValue(Float.parseFloat(value));
				record.setBmi(Float.parseFloat(bmi));
				list.add(record);
			}
		} catch (JSONException e) {
			return list;
		}
		return list;
	}
	
	
	/**
	 * 解析话题列表
	 * @param jsonArray
	 * @return
	 */
	public static final List parseTopics(JSONArray jsonArray) {
		List list = new ArrayList();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				// topic_id is parsed as an int into id and topic_name goes into name; a
				// non-integer id throws NumberFormatException.
				String topicId = ((JSONObject)jsonArray.get(i)).getString("topic_id");
				String topicName = ((JSONObject)jsonArray.get(i)).getString("topic_name");
				
				Topic topic = new Topic();
				topic.id = Integer.parseInt(topicId);
				topic.name = topicName;
				list.add(topic);
			}
		} catch (JSONException e) {
			return list;
		}
		return list;
	}
	
	/**
	 * 应用于Map里的普通值
	 * @param key
	 * @param value
	 */
	private void putValue(String key, Object value) {
		// The first value for a key is stored as it is, whether or not it is a JsonMap.
		if (!entries.containsKey(key)) {
			if (value instanceof JsonMap) {
				entries.put(key, value);
			} else {
				entries.put(key, value);
			}
		} else {
			// On a second put for the same key the old value and the new one become a two-element
			// list; later puts add to that list, e.g. putString("t","x") twice and then "y" gives
			// "t":["x","x","y"].
			Object keyed = entries.remove(key);
			
			// A List can only be here from an earlier repeat, since the public put methods never
			// store a List directly.
			if (keyed instanceof List) {
				((List) keyed).add(value);
				entries.put(key, keyed);
			} else {
				List list = new ArrayList();
				list.add(keyed);
				list.add(value);
				entries.put(key, list);
			}
		}
	}

	/**
	 * 应用于Map里的值
	 * @param key
	 * @param value
	 */
	public void putFloat(String key, float value) {
		// Written with Float.toString, so 70 becomes 70.0 and 65.5 stays 65.5 in the output.
		putValue(key, new Float(value));
	}
	
	public void putMap(String key, JsonMap map) {
		putValue(key, map);
	}

	public void putString(String key, String value) {
		putValue(key, value);
	}

	private void appendMap(StringBuilder builder, JsonMap value) {
		builder.append(value.toString());
	}

	private void appendValue(StringBuilder builder, Object value) {
		builder.append(value);
	}
	
	private void appendKey(StringBuilder builder, String key) {
		// Keys are written as given, with no escaping of quotes or backslashes.
		builder.append("\"").append(key).append("\":");
	}

	/**
	 * 向StringBuilder里添加List的字符串表示
	 * 
	 * @param builder
	 * @param list
	 */
	private void appendList(StringBuilder builder, List list) {
		builder.append("[");
		// Counts elements already written so that a comma goes only between elements, never before
		// the first.
		int entryidx = 0;
		final int size = list.size();

		for (int idx = 0; idx < size; idx++) {
			if (entryidx > 0) {
				builder.append(",");
			}

			final Object keyed = list.get(idx);

			if (keyed instanceof String) {
				appendString(builder, (String) keyed);
			} else if (keyed instanceof JsonMap) {
				appendMap(builder, (JsonMap) keyed);
			} else {
				appendValue(builder, keyed);
			}
			entryidx++;
		}

		builder.append("]");
	}

	public static final String unwrapData(String response) {
		// 把datainfo换成data
		response = response.replace("datainfo", "data");

		// Worked example: {"datainfo":[1,2]} becomes {"data":[1,2]} and then "data":[1,2]. The
		// replace hits every occurrence of the word, including inside values.
		int start = response.indexOf("{") + 1;

		// Without a '}' end is -1 and substring throws StringIndexOutOfBoundsException; with no
		// '{' start is 0.
		int end = response.lastIndexOf("}");

		return response.substring(start, end);
	}
	
	private void appendString(StringBuilder builder, String value) {
		// JSONObject.quote wraps the string in quotes and escapes quotes, backslashes and control
		// characters, unlike appendKey.
		builder.append(JSONObject.quote(value));
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("{");
		int entryidx = 0;
		for (Iterator iterator = entries.keySet().iterator(); iterator
				.hasNext();) {
			String key = (String) iterator.next();
			// Values are looked up again by key, so the kind of value decides the writer: quoted
			// string, bracketed list, nested object, or plain toString for numbers.
			Object value = entries.get(key);

			if (entryidx > 0) {
				builder.append(",");
			}

			appendKey(builder, key);
			if (value instanceof String) {
				appendString(builder, (String) value);
			} else if (value instanceof List) {
				appendList(builder, (List) value);
			} else if (value instanceof JsonMap) {
				appendMap(builder, (JsonMap) value);
			} else {
				appendValue(builder, value);
			}

			entryidx++;
		}
		builder.append("}");

		return builder.toString();
	}
	
}
