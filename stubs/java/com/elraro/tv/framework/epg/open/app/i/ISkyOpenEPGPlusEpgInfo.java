/* Stand-in for the TV framework's open EPG interface: what an app offers the EPG screen. */
package com.elraro.tv.framework.epg.open.app.i;

import com.elraro.tv.define.object.Category;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.Source;
import com.elraro.tv.define.object.TvTime;

import java.util.List;

public interface ISkyOpenEPGPlusEpgInfo {
	List<Programme> getEpgEvent(Channel channel, TvTime time);

	List<Programme> getEpgEvent(Channel channel, TvTime time, int page, int page_size);

	List<Channel> getChannelList(Source source);

	List<Channel> getChannelList(Source source, int page_size, Channel channel);

	List<Channel> getAllChannelList();

	List<TvTime> getTimeEvent(Channel channel);

	List<Programme> getEPGEvent(Channel channel, TvTime time);

	List<Programme> getEPGEventFromNow(Channel channel);

	Programme getLiveEPG(Channel channel);

	List<Category> getChannelCategory();

	List<Channel> getChannelListByCategory(Category category);

	Channel getCurrentChannel();

	Source getCurrentSource();

	Channel getBindChannel(Channel channel);

	boolean switchChannel(Channel channel);
}
