/*
 * Stand-in for the web SDK's resource client: lists objects of one type from the web service,
 * GET <server>/<type name in lower case>?condition=..&start=..&count=.., parsed with fastjson.
 */
package com.obbetia.webSDK.webservice.resource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.ResultList;

public class Resource<T> {
	private final String mServer;
	private final Class<T> mType;

	public Resource(String server, Class<T> type) {
		mServer = server;
		mType = type;
	}

	/** Returns null when the service answers nothing (an empty body or an empty array). */
	public ResultList<T> listSources(String condition, int start, int count, String order, String[] fields) throws Exception {
		String url = mServer + "/" + mType.getSimpleName().toLowerCase()
				+ "?condition=" + URLEncoder.encode(condition == null ? "" : condition, "UTF-8")
				+ "&start=" + start + "&count=" + count;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (RestClient.getSession() != null) {
				conn.setRequestProperty(RestClient.SESSION_HEADER, RestClient.getSession());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			String text = body.toString("UTF-8").trim();
			List<T> objects = text.isEmpty() ? null : JSON.parseArray(text, mType);
			return objects == null || objects.isEmpty() ? null : new ResultList<T>(objects);
		} finally {
			conn.disconnect();
		}
	}
}
