/*
 * Part of the backend stand-in (the app's own servers and the two outside services it calls, which can't be
 * had here): the small JSON reader and writer the stand-in uses. The server runs on the JDK alone, outside
 * the app's Android classes, so it can't use org.json.
 * Objects read as LinkedHashMap, arrays as ArrayList, numbers as Long or Double, null as null.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** Reads one JSON value; text after it, or a malformed value, throws IllegalArgumentException. */
	static Object parse(String text) {
		Json reader = new Json(text);
		Object value = reader.value();
		reader.skipSpace();
		if (reader.pos != text.length())
			throw reader.error("text after the value");
		return value;
	}

	/** Writes maps, lists, strings, numbers, booleans and null as JSON text. */
	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	/** Shorthand for building a reply object: key, value, key, value... */
	static Map<String, Object> object(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	private static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof String) {
			quote(out, (String) value);
		} else if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d))
				out.append('0');
			else
				out.append(value instanceof Float ? Float.toString((Float) value) : Double.toString(d));
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			out.append('{');
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> entry = it.next();
				quote(out, String.valueOf(entry.getKey()));
				out.append(':');
				write(out, entry.getValue());
				if (it.hasNext())
					out.append(',');
			}
			out.append('}');
		} else if (value instanceof Iterable) {
			out.append('[');
			Iterator<?> it = ((Iterable<?>) value).iterator();
			while (it.hasNext()) {
				write(out, it.next());
				if (it.hasNext())
					out.append(',');
			}
			out.append(']');
		} else {
			quote(out, value.toString());
		}
	}

	private static void quote(StringBuilder out, String s) {
		out.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				out.append("\\\"");
				break;
			case '\\':
				out.append("\\\\");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '\t':
				out.append("\\t");
				break;
			default:
				if (c < 0x20)
					out.append(String.format("\\u%04x", (int) c));
				else
					out.append(c);
			}
		}
		out.append('"');
	}

	private IllegalArgumentException error(String what) {
		return new IllegalArgumentException("bad JSON at " + pos + ": " + what);
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private Object value() {
		skipSpace();
		if (pos >= text.length())
			throw error("end of text");
		char c = text.charAt(pos);
		if (c == '{')
			return object();
		if (c == '[')
			return array();
		if (c == '"')
			return string();
		if (text.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		}
		if (text.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		}
		if (text.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		return number();
	}

	private Map<String, Object> object() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		pos++;
		skipSpace();
		if (pos < text.length() && text.charAt(pos) == '}') {
			pos++;
			return map;
		}
		while (true) {
			skipSpace();
			if (pos >= text.length() || text.charAt(pos) != '"')
				throw error("key expected");
			String key = string();
			skipSpace();
			if (pos >= text.length() || text.charAt(pos) != ':')
				throw error("':' expected");
			pos++;
			map.put(key, value());
			skipSpace();
			if (pos >= text.length())
				throw error("end of text in object");
			char c = text.charAt(pos++);
			if (c == '}')
				return map;
			if (c != ',')
				throw error("',' or '}' expected");
		}
	}

	private List<Object> array() {
		List<Object> list = new ArrayList<Object>();
		pos++;
		skipSpace();
		if (pos < text.length() && text.charAt(pos) == ']') {
			pos++;
			return list;
		}
		while (true) {
			list.add(value());
			skipSpace();
			if (pos >= text.length())
				throw error("end of text in array");
			char c = text.charAt(pos++);
			if (c == ']')
				return list;
			if (c != ',')
				throw error("',' or ']' expected");
		}
	}

	private String string() {
		StringBuilder out = new StringBuilder();
		pos++;
		while (pos < text.length()) {
			char c = text.charAt(pos++);
			if (c == '"')
				return out.toString();
			if (c != '\\') {
				out.append(c);
				continue;
			}
			if (pos >= text.length())
				break;
			char e = text.charAt(pos++);
			switch (e) {
			case 'n':
				out.append('\n');
				break;
			case 'r':
				out.append('\r');
				break;
			case 't':
				out.append('\t');
				break;
			case 'b':
				out.append('\b');
				break;
			case 'f':
				out.append('\f');
				break;
			case 'u':
				if (pos + 4 > text.length())
					throw error("short \\u escape");
				out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
				break;
			default:
				out.append(e);
			}
		}
		throw error("unterminated string");
	}

	private Number number() {
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0)
			pos++;
		String s = text.substring(start, pos);
		if (s.isEmpty())
			throw error("value expected");
		try {
			if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0)
				return Long.valueOf(s);
			return Double.valueOf(s);
		} catch (NumberFormatException ex) {
			throw error("bad number " + s);
		}
	}
}
