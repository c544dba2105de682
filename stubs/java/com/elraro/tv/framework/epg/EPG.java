/* Stand-in for the TV framework's EPG source: the base class an app's programme guide data extends. */
package com.elraro.tv.framework.epg;

import android.content.Context;

import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.TvTime;

import java.util.List;

public abstract class EPG {
	/** Told when the EPG's data changes. */
	public interface IEPGUpdate {
	}

	protected Context context;
	protected IEPGUpdate listener;

	public void init(Context context, IEPGUpdate listener) {
		this.context = context;
		this.listener = listener;
	}

	public abstract boolean enableBindChannel();

	public abstract boolean enableBindChannelCategory();

	public abstract List<TvTime> getModifiedTimeEvent(List<TvTime> timeList, Channel channel);

	public abstract List<Channel> getChannelList();

	public abstract List<TvTime> getTimeEvent(Channel channel);

	public abstract List<Programme> getEPGEvent(Channel channel, TvTime time);

	public abstract List<Programme> getEPGEventFromNow(Channel channel);

	public abstract Programme getLiveEPG(Channel channel);

	public abstract void update(String[] args);

	/** The channel of getChannelList() with this id, or null. */
	public Channel getBindChannel(String id) {
		List<Channel> list = getChannelList();
		if (list == null || id == null) {
			return null;
		}
		for (Channel ch : list) {
			if (id.equals(ch.id)) {
				return ch;
			}
		}
		return null;
	}
}
