/* Stand-in for the web SDK's REST client state: the signed-in session sent with every request. */
package com.obbetia.webSDK.webservice;

public class RestClient {
	public static final String SESSION_HEADER = "session";
	private static volatile String mSession = null;

	public static void setSession(String session) {
		mSession = session;
	}

	public static String getSession() {
		return mSession;
	}
}
