package com.solrania.leamon.util;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpHelper {

	/**
	 * Posts the multipart form to the URL and returns the response entity, or null when the
	 * response has none. Connecting may take 5 s and waiting for data 20 s; a connect timeout
	 * throws ConnectTimeoutException, and every other I/O failure its IOException.
	 */
	public static HttpEntity postMultipart(String url, MultipartEntity entity) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);
		HttpResponse httpResp = httpClient.execute(httpPost);
		return httpResp.getEntity();
	}
}
