/* Stand-in for the TV SDK's IPC context holder: keeps the context the app's base activity registers. */
package com.obbetia.framework.skysdk.ipc;

import android.content.Context;

public class SkyContext {
	private static Context listener = null;

	public static void setListener(Context context) {
		listener = context;
	}

	public static Context getListener() {
		return listener;
	}
}
