/* Stand-in for the TV framework's EPG screen API: keeps the contexts, the current source and gives the favourites. */
package com.elraro.tv.framework.ui.uidata.epg;

import android.content.Context;

import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Source;

import java.util.List;

public class SkyEPGApi {
	/** The system side: knows the current source. */
	public static class SystemApi {
		private Source currentSource = Source.External("IPTV");

		public Source getCurrentSource() {
			return currentSource;
		}
	}

	private static SkyEPGApi instance = null;
	public SystemApi systemApi = new SystemApi();
	private Context listener;
	private Context activity;

	public static synchronized SkyEPGApi getInstance() {
		if (instance == null) {
			instance = new SkyEPGApi();
		}
		return instance;
	}

	public void init(Context listener, Context activity) {
		this.listener = listener;
		this.activity = activity;
	}

	public List<Channel> getCollectChannelList() {
		return UserCollectManager.getInstance().getCollectList(systemApi.getCurrentSource());
	}
}
