/* Stand-in for the TV network service: answers from android.net.ConnectivityManager's active network. */
package com.elraro.net.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elraro.net.define.NetworkDefs;

public class NetApiForCommon {
	private final Context mContext;

	public NetApiForCommon(Context context) {
		mContext = context;
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isConnect() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public NetworkDefs.NetworkState getConnectState() {
		NetworkInfo info = activeNetwork();
		if (info == null || !info.isConnected()) {
			return NetworkDefs.NetworkState.DISCONNECT;
		}
		if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return NetworkDefs.NetworkState.CONNECT_LAN;
		}
		return NetworkDefs.NetworkState.CONNECT_WAN;
	}
}
