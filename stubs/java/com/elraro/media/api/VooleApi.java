/*
 * Stand-in for the content pay service (a billing stand-in): every live content answers unpaid
 * (status "113", empty URL) until a test marks it paid; then it answers status "0" with the play
 * URL given when marking. The account center is a flag only.
 */
package com.elraro.media.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Context;
import android.util.Log;

public class VooleApi {
	private static final String TAG = "VooleApi";
	private static final String STATUS_OK = "0";
	private static final String STATUS_NEED_PAY = "113";
	private static VooleApi mInstance = null;
	private static final Map<String, String> mPaidUrls = new ConcurrentHashMap<String, String>();
	private static volatile boolean accountCenterShown = false;

	public static synchronized VooleApi getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VooleApi();
		}
		return mInstance;
	}

	/** For a test's own call only: nothing in the app or the stubs calls it. */
	public static void markPaid(String contentId, String playUrl) {
		mPaidUrls.put(contentId, playUrl);
	}

	public static boolean isAccountCenterShown() {
		return accountCenterShown;
	}

	public ContentUrl getLivePlayUrl(String contentId) {
		String url = contentId == null ? null : mPaidUrls.get(contentId);
		Log.d(TAG, "getLivePlayUrl " + contentId + " paid:" + (url != null));
		if (url != null) {
			return new ContentUrl(contentId, STATUS_OK, url);
		}
		return new ContentUrl(contentId, STATUS_NEED_PAY, "");
	}

	public void startVoole(String pkg) {
		Log.d(TAG, "startVoole " + pkg);
	}

	public void stopVoole(String pkg) {
		Log.d(TAG, "stopVoole " + pkg);
	}

	public void showAccountCenter() {
		Log.d(TAG, "showAccountCenter");
		accountCenterShown = true;
	}

	public void exitAccountCenter() {
		Log.d(TAG, "exitAccountCenter");
		accountCenterShown = false;
	}
}
