/*
 * Part of the backend stand-in (the app's own servers and the two outside services it calls, which can't be
 * had here): one request as the routes see it. The app sends its values as a GET query, a POST form
 * (async-http) or a multipart POST (httpmime, with files); all three end up in the same parameter map, and
 * the files of a multipart body in their own list.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Call {
	/** One file of a multipart body. */
	static final class Part {
		final String name;
		final String fileName;
		final String contentType;
		final byte[] data;

		Part(String name, String fileName, String contentType, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	final String method;
	final String host;
	final String path;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final List<Part> files = new ArrayList<Part>();

	private Call(String method, String host, String path) {
		this.method = method;
		this.host = host;
		this.path = path;
	}

	/** The request of an exchange, to the host the server tells from the address the connection went to. */
	static Call read(HttpExchange exchange, String host) throws IOException {
		Call call = new Call(exchange.getRequestMethod().toUpperCase(Locale.ROOT), host,
				exchange.getRequestURI().getRawPath());
		call.readForm(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);

		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/")) {
			String boundary = headerParam(type, "boundary");
			if (boundary != null)
				call.readMultipart(body, boundary);
		} else if (body.length > 0) {
			String charset = headerParam(type, "charset");
			call.readForm(new String(body, StandardCharsets.ISO_8859_1), charsetOr(charset));
		}
		return call;
	}

	/** The value sent under name, or "" when it was not sent. */
	String text(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	boolean has(String name) {
		return params.containsKey(name) && !text(name).trim().isEmpty();
	}

	/** The value read as a whole number ("12" or "12.0"), or fallback when missing or not a number. */
	int integer(String name, int fallback) {
		Double d = number(name);
		return d == null ? fallback : (int) Math.round(d);
	}

	/** The value read as a number, or null when missing or not a number. */
	Double number(String name) {
		String value = text(name).trim();
		if (value.isEmpty())
			return null;
		try {
			double d = Double.parseDouble(value);
			return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	/** Files sent under name (for "file[]", also those sent as "file"). */
	List<Part> files(String name) {
		List<Part> found = new ArrayList<Part>();
		for (Part part : files)
			if (part.name.equals(name) || part.name.equals(name + "[]"))
				found.add(part);
		return found;
	}

	private void readForm(String raw, Charset charset) throws UnsupportedEncodingException {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, charset.name()), URLDecoder.decode(value, charset.name()));
		}
	}

	private void readMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			// "--" after the delimiter closes the body
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				return;
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0)
				return;
			int end = next;
			// the line break before the next delimiter belongs to it
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n')
				end -= 2;
			else if (end >= 1 && body[end - 1] == '\n')
				end -= 1;
			readPart(body, start, end);
			at = next;
		}
	}

	private void readPart(byte[] body, int start, int end) {
		int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		int dataStart;
		if (headersEnd >= 0 && headersEnd < end) {
			dataStart = headersEnd + 4;
		} else {
			headersEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0 || headersEnd >= end)
				return;
			dataStart = headersEnd + 2;
		}
		String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
		String disposition = null;
		String type = null;
		for (String line : headers.split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon < 0)
				continue;
			String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
			if (key.equals("content-disposition"))
				disposition = line.substring(colon + 1).trim();
			else if (key.equals("content-type"))
				type = line.substring(colon + 1).trim();
		}
		if (disposition == null)
			return;
		String name = headerParam(disposition, "name");
		if (name == null)
			return;
		String fileName = headerParam(disposition, "filename");
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		if (fileName != null)
			files.add(new Part(name, fileName, type == null ? "application/octet-stream" : type, data));
		else
			params.put(name, new String(data, charsetOr(headerParam(type, "charset"))));
	}

	private static Charset charsetOr(String name) {
		try {
			if (name != null)
				return Charset.forName(name);
		} catch (RuntimeException ex) {
			// unknown charset: read as UTF-8
		}
		return StandardCharsets.UTF_8;
	}

	/** A parameter of a header value such as {@code multipart/form-data; boundary=x}. */
	static String headerParam(String header, String param) {
		if (header == null)
			return null;
		for (String piece : header.split(";")) {
			String p = piece.trim();
			int eq = p.indexOf('=');
			if (eq < 0 || !p.substring(0, eq).trim().equalsIgnoreCase(param))
				continue;
			String value = p.substring(eq + 1).trim();
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
				value = value.substring(1, value.length() - 1);
			return value;
		}
		return null;
	}

	private static int skipLineEnd(byte[] body, int at) {
		if (at < body.length && body[at] == '\r')
			at++;
		if (at < body.length && body[at] == '\n')
			at++;
		return at;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
