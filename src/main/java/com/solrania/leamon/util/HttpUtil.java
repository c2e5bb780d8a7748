package com.solrania.leamon.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.leamon.entity.UserProfile;

public class HttpUtil {

	/**
	 * Returns the body decoded as UTF-8, or null when the response has no entity. I/O errors are
	 * rethrown unchecked.
	 */
	public static String get(String uri) {
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(uri);
		InputStream inputStream = null;
		try {
			try {
				HttpResponse httpResp = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResp.getEntity();
				if (httpEntity != null) {
					httpEntity = new BufferedHttpEntity(httpEntity);
					inputStream = httpEntity.getContent();
					byte[] buf = new byte[1024];
					byte[] content = new byte[0];
					int len;
					// Appends each chunk to a new array; for example, chunks of 1024 and 476 bytes
					// give a 1500-byte array.
					while ((len = inputStream.read(buf)) > 0) {
						byte[] newContent = new byte[content.length+len];
						System.arraycopy(content, 0, newContent, 0, content.length);
						System.arraycopy(buf, 0, newContent, content.length, len);
						content = newContent;
					}
					// Decoding only after every byte has been joined keeps multi-byte UTF-8
					// characters intact when they are split across chunks.
					result = new String(content, "UTF-8");
				}
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				// Runs on success and on failure, so the request is always released.
				httpGet.abort();
			}
		} catch (IOException e) {
			// I/O failures propagate without being declared
			throw HttpUtil.<RuntimeException>rethrowUnchecked(e);
		}
		return result;
	}

	/**
	 * Builds base?k1=v1&k2=v2 in the map's iteration order, then fetches it. Values must be
	 * Strings or the cast throws. Keys and values are URL-encoded as UTF-8. An I/O failure
	 * of the fetch reaches the caller as the IOException that get rethrows.
	 */
	public static String buildUrl(String baseUrl, Map params) throws IOException {
		Set set = params.keySet();
		StringBuilder builder = new StringBuilder(baseUrl+"?");
		for (String key : (Set<String>) set) {
			builder.append(URLEncoder.encode(key, "UTF-8")).append("=")
					.append(URLEncoder.encode((String) params.get(key), "UTF-8"));
			builder.append("&");
		}
		// Drops the trailing '&'; with an empty map it drops the '?', so the bare base URL is
		// fetched.
		builder.delete(builder.length() - 1, builder.length());
		return get(builder.toString());
	}


	/**
	 * Fills the UserProfile singleton. If "avatar_hd" is missing, userName has already been
	 * overwritten and only snsAvatarUrl stays unchanged.
	 */
	public static void parseUserInfo(String result) {
		try {
			UserProfile up = UserProfile.getInstance();
			JSONObject json = new JSONObject(result);
			up.userName = json.getString("name");
			up.snsAvatarUrl = json.getString("avatar_hd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets a checked exception escape undeclared: T is inferred as RuntimeException at the call
	 * site, and the cast is erased, so nothing is checked at runtime.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
