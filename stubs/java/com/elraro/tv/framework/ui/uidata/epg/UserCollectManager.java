/* Stand-in for the TV framework's favourite-channel store: favourites per source (none are added in this app). */
package com.elraro.tv.framework.ui.uidata.epg;

import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCollectManager {
	private static UserCollectManager instance = null;
	private final Map<Source, List<Channel>> collects = new HashMap<Source, List<Channel>>();

	public static synchronized UserCollectManager getInstance() {
		if (instance == null) {
			instance = new UserCollectManager();
		}
		return instance;
	}

	/** A new list of the favourite channels of that source. */
	public synchronized List<Channel> getCollectList(Source source) {
		List<Channel> list = collects.get(source);
		return list == null ? new ArrayList<Channel>() : new ArrayList<Channel>(list);
	}
}
