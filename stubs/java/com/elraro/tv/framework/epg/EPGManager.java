/* Stand-in for the TV framework's EPG manager: answers from the EPG it is given and builds channel categories from channel names. */
package com.elraro.tv.framework.epg;

import android.content.Context;

import com.elraro.tv.define.object.Category;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.Source;
import com.elraro.tv.define.object.TvTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EPGManager {
	public interface IEPGManager {
		void onEPGManagerUpdate(EPGManager epg);

		void onEPGUpdate_EpgEvent(EPGManager epg, Channel channel);

		void onEPGUpdate_EpgEventFromNow(EPGManager epg, Channel channel);
	}

	public interface IEPGAsyncLoadListener {
		void onGetChannelList(EPGManager epg, List<Channel> channels);

		void onGetTimeEvent(EPGManager epg, Channel channel, List<TvTime> times);

		void onGetEPGEvent(EPGManager epg, Channel channel, TvTime time, List<Programme> programmes);

		void onGetEPGEventFromNow(EPGManager epg, Channel channel, List<Programme> programmes);
	}

	private static final String CATEGORY_ID_PREFIX = "cat_id:";

	/** Category id to its channels, from the last getChannelCategory of any manager. */
	private static Map<String, List<Channel>> sCategoryChannels = new HashMap<String, List<Channel>>();

	private final Source source;
	private final EPG epg;
	private Context context;
	private IEPGManager listener;
	private IEPGAsyncLoadListener asyncLoadListener;

	public EPGManager(Source source, EPG epg) {
		this.source = source;
		this.epg = epg;
	}

	public void init(Context context, IEPGManager listener) {
		this.context = context;
		this.listener = listener;
		epg.init(context, null);
	}

	public void setAsyncLoadListener(IEPGAsyncLoadListener listener) {
		this.asyncLoadListener = listener;
	}

	public List<Channel> getChannelList() {
		return epg.getChannelList();
	}

	public List<TvTime> getTimeEvent(Channel channel) {
		return epg.getModifiedTimeEvent(epg.getTimeEvent(channel), channel);
	}

	public List<Programme> getEPGEvent(Channel channel, TvTime time) {
		return epg.getEPGEvent(channel, time);
	}

	/** Page `page` (from 0) of page_size events of that day; empty past the end. */
	public List<Programme> getEPGEvent(Channel channel, TvTime time, int page, int page_size) {
		List<Programme> ret = new ArrayList<Programme>();
		List<Programme> all = epg.getEPGEvent(channel, time);
		if (all == null || page < 0 || page_size <= 0) {
			return ret;
		}
		int from = page * page_size;
		int to = Math.min(from + page_size, all.size());
		for (int i = from; i < to; i++) {
			ret.add(all.get(i));
		}
		return ret;
	}

	public List<Programme> getEPGEventFromNow(Channel channel) {
		return epg.getEPGEventFromNow(channel);
	}

	public Programme getLiveEPG(Channel channel) {
		return epg.getLiveEPG(channel);
	}

	public Channel getBindChannel(String id) {
		if (epg.enableBindChannel()) {
			return epg.getBindChannel(id);
		}
		return null;
	}

	/**
	 * A new list: ALL first, then each category with at least one channel, in enum order.
	 * Channels flagged bSkip or invalid are left out. The channels of each category are kept for
	 * getChannelListByCategory.
	 */
	public List<Category> getChannelCategory(Source source, List<Channel> channels) {
		Map<Category.CATEGORY_ENUM, List<Channel>> byEnum = new HashMap<Category.CATEGORY_ENUM, List<Channel>>();
		List<Channel> all = new ArrayList<Channel>();
		byEnum.put(Category.CATEGORY_ENUM.ALL, all);
		if (channels != null) {
			for (Channel ch : channels) {
				if (ch == null || ch.bSkip || ch.invalid) {
					continue;
				}
				all.add(ch);
				Category.CATEGORY_ENUM e = categoryOf(ch.name);
				List<Channel> list = byEnum.get(e);
				if (list == null) {
					list = new ArrayList<Channel>();
					byEnum.put(e, list);
				}
				list.add(ch);
			}
		}
		List<Category> ret = new ArrayList<Category>();
		Map<String, List<Channel>> categoryChannels = new HashMap<String, List<Channel>>();
		for (Category.CATEGORY_ENUM e : Category.CATEGORY_ENUM.values()) {
			List<Channel> list = byEnum.get(e);
			if (list == null) {
				continue;
			}
			Category cat = new Category(CATEGORY_ID_PREFIX + e.name(), labelOf(e));
			cat.category_enum = e;
			cat.index = ret.size();
			ret.add(cat);
			categoryChannels.put(cat.id, list);
		}
		synchronized (EPGManager.class) {
			sCategoryChannels = categoryChannels;
		}
		return ret;
	}

	/** The channels of that category (by id) from the last built categories; empty if unknown. */
	public static List<Channel> getChannelListByCategory(Source source, Category category) {
		List<Channel> list;
		synchronized (EPGManager.class) {
			list = category == null ? null : sCategoryChannels.get(category.id);
		}
		return list == null ? new ArrayList<Channel>() : new ArrayList<Channel>(list);
	}

	private static Category.CATEGORY_ENUM categoryOf(String name) {
		if (name == null) {
			return Category.CATEGORY_ENUM.OTHER;
		}
		if (name.startsWith("CCTV")) {
			return Category.CATEGORY_ENUM.CCTV;
		}
		if (name.endsWith("卫视")) {
			return Category.CATEGORY_ENUM.STAR_TV;
		}
		if (name.contains("HD") || name.contains("高清")) {
			return Category.CATEGORY_ENUM.HD;
		}
		return Category.CATEGORY_ENUM.OTHER;
	}

	private static String labelOf(Category.CATEGORY_ENUM e) {
		switch (e) {
		case ALL:
			return "全部";
		case CCTV:
			return "央视";
		case HD:
			return "高清";
		case STAR_TV:
			return "卫视";
		default:
			return "其他";
		}
	}
}
