/* Stand-in for the web SDK's factory: hands out resource clients for the web service at one address. */
package com.obbetia.webSDK.factory;

import java.util.Objects;

import com.obbetia.webSDK.webservice.resource.Resource;

public class WebComplexFactory {
	private static WebComplexFactory mInstance = null;
	private final String mServer;

	private WebComplexFactory(String server) {
		mServer = server;
	}

	public static synchronized WebComplexFactory getInstance(String server) {
		if (mInstance == null || !Objects.equals(mInstance.mServer, server)) {
			mInstance = new WebComplexFactory(server);
		}
		return mInstance;
	}

	@SuppressWarnings("rawtypes")
	public <T> Resource<T> getClassInstance(Class<Resource> api, Class<T> type) {
		return new Resource<T>(mServer, type);
	}
}
