/*
 * Serves the open EPG interface for the IPTV app, mostly by logging each call and delegating to
 * the EPG object held in IPTVApplicationUitls. Channel and category queries resolve against the
 * external "IPTV" source whatever Source argument is passed. The current channel comes from
 * IPTVDataManage. Switching reads the cached channel list in DataCache and hands the chosen entry
 * to the listener stored by init, so init has to run before switchChannel can succeed.
 */
package com.elraro.skyiptv.openepg;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.db.DataCache;
import com.elraro.skyiptv.db.IPTVDataManage;
import com.elraro.skyiptv.inter.IIPTVActivitySate;
import com.elraro.skyiptv.utils.IPTVApplicationUitls;
import com.elraro.tv.define.object.Category;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.Source;
import com.elraro.tv.define.object.TvTime;
import com.elraro.tv.framework.epg.open.app.i.ISkyOpenEPGPlusEpgInfo;

import java.util.ArrayList;
import java.util.List;

public class SkyEPGManager implements ISkyOpenEPGPlusEpgInfo{
	private static SkyEPGManager instance=null;
	public SkyEPGManager(){
		
	}
	/**
	 * Creates the shared instance lazily on first call; the constructor is still public, so
	 * separately built instances would not share this one's listener.
	 */
	public static SkyEPGManager getInstance(){		
		if(instance == null){
			instance = new SkyEPGManager();
		}
		return instance;
	}
	/**
	 * Receives the channel picked by switchChannel; null until init is called.
	 */
	public IIPTVActivitySate mSwitchChannelListener;
	public void init(IIPTVActivitySate mSwitchChannelListener){
		SkyLogger.d("lwr","init IIPTVActivitySate");
		this.mSwitchChannelListener=mSwitchChannelListener;
	}
	
	
	@Override
	public List<Programme> getEpgEvent(Channel channel, TvTime time){
		
		SkyLogger.d("lwr","getEpgEvent channel:"+channel+"  time:"+time);
		
		return IPTVApplicationUitls.epg.getEPGEvent(channel, time);
	}

	/**
	 * The source argument is only logged; the result is always the EPG object's full channel list.
	 */
	@Override
	public List<Channel> getChannelList(Source source){
		SkyLogger.d("lwr","getChannelList source:"+source);
		return IPTVApplicationUitls.epg.getChannelList();
	}



	/**
	 * source, page_size and channel are only logged, so this returns the same unpaged full list as
	 * the one-argument overload.
	 */
	@Override
	public List<Channel> getChannelList(Source source, int page_size, Channel channel){
		SkyLogger.d("lwr","getChannelList source:"+source+"  page_size:"+page_size);
		return IPTVApplicationUitls.epg.getChannelList();
	}

	@Override
	public List<TvTime> getTimeEvent(Channel channel){
		SkyLogger.d("lwr","getTimeEvent channel:"+channel);
		return IPTVApplicationUitls.epg.getTimeEvent(channel);
	}
	

	@Override
	public List<Programme> getEPGEvent(Channel channel, TvTime time){
		SkyLogger.d("lwr","getTimeEvent channel:"+channel+"  time:"+time);
		return  IPTVApplicationUitls.epg.getEPGEvent(channel, time);
	}
	

	@Override
	public List<Programme> getEPGEventFromNow(Channel channel){
		SkyLogger.d("lwr","getEPGEventFromNow channel:"+channel);
		return  IPTVApplicationUitls.epg.getEPGEventFromNow(channel);
	}
	@Override
	public Programme getLiveEPG(Channel channel){
		SkyLogger.d("lwr","getLiveEPG channel:"+channel);
		return  IPTVApplicationUitls.epg.getLiveEPG(channel);
	}
	@Override
	public List<Category> getChannelCategory() {
		SkyLogger.d("lwr","getChannelCategory");
		// Categories are derived from the whole channel list of the external IPTV source.
		return IPTVApplicationUitls.epg.getChannelCategory(Source.External("IPTV"), IPTVApplicationUitls.epg.getChannelList());
	}
	@Override
	public List<Channel> getChannelListByCategory(Category category) {
		SkyLogger.d("lwr","getChannelListByCategory category:"+category);
		@SuppressWarnings("static-access")
		List<Channel> ret =  IPTVApplicationUitls.epg.getChannelListByCategory(Source.External("IPTV"), category);
		// Copies into a new list, dropping every channel whose invalid flag is set.
		List<Channel> list = new ArrayList<Channel>();
		for(Channel ch : ret){
			if(!ch.invalid){
				list.add(ch);
			}
		}
		return list;
	}
	/** 
	 * @return 返回当前的频道
	 */
	@Override
	public Channel getCurrentChannel() {
		SkyLogger.d("lwr","getCurrentChannel");
		return IPTVDataManage.getInstance().getCurrentChannel();
	}
	/**
	 * 此函数获取当前的频道合集Source实体
	 * 注意：都会返回IPTV
	 * */
	@Override
	public Source getCurrentSource(){
		SkyLogger.d("lwr","getCurrentSource");
		return Source.External("IPTV");
	}
	/**
	 * 获取绑定的频道
	 * */
	@Override
	public Channel getBindChannel(Channel ch) {
		// ch must be non-null, since its name and id are read for logging; the lookup itself uses
		// only ch.id.
		SkyLogger.d("lwr","getEpgEvent channel name:"+ch.name+"  ch.id:"+ch.id);
		return  IPTVApplicationUitls.epg.getBindChannel(ch.id);
	}

	/**
	 * 按频道序号从缓存的频道列表中取频道并回调切台
	 */
	@Override
	public boolean switchChannel(Channel channel) {
		boolean isCanSwitch=false;
		SkyLogger.d("lwr","getEpgEvent Channel:"+DataCache.getDataCacheInstance().getChannelList().get(channel.index));
		try {
			// channel.index is used as a position in the cached list, so index 3 selects the
			// fourth cached channel; a null entry there yields false without a callback.
			if(DataCache.getDataCacheInstance().getChannelList().get(channel.index)!=null){
				mSwitchChannelListener.callBackSwitchChannel(DataCache.getDataCacheInstance().getChannelList().get(channel.index));
				isCanSwitch=true;
			}else{
				isCanSwitch=false;
			}
		} catch (Exception e) {
			// Any exception thrown here, such as a null listener when init was never called,
			// leaves isCanSwitch false.
			SkyLogger.d("lwr","switchChannel Exception:");
			e.printStackTrace();
		}
		SkyLogger.d("lwr","getEpgEvent switchChannel:"+isCanSwitch);
		return isCanSwitch;
	}
	@Override
	public List<Programme> getEpgEvent(Channel channel, TvTime time, int page,
			int page_size) {
		SkyLogger.d("lwr","getEpgEvent channel:"+channel+"  time:"+time+"  page_size:"+page_size);
		return IPTVApplicationUitls.epg.getEPGEvent(channel, time, page, page_size);
	}
	@Override
	public List<Channel> getAllChannelList() {
		SkyLogger.d("lwr","getAllChannelList :");
		return IPTVApplicationUitls.epg.getChannelList();
	}
}
