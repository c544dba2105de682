/*
 * Serves the local IPTV programme guide. Channel lists and the current channel come from
 * GetChannelDataFromDB, and day lists and programme lists come from GetEPGDataFromDB, each reached
 * through getInstance with the stored context. One process-wide instance is kept, and whichever
 * getInstance call runs first fixes the context. getModifiedTimeEvent trims a given day list to
 * the days on or after the reference date. When that list is empty it reads the days from the
 * database instead.
 */
package com.elraro.skyiptv.db;

import android.content.Context;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.TvTime;
import com.elraro.tv.framework.epg.EPG;
import com.elraro.tv.framework.epg.LocalEPG;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LocalEPG so that the framework's guide queries (channel list, days, programmes, live
 * programme) are answered from the local database helpers.
 */
public class IPTVDataManage extends LocalEPG{
	
	/**
	 * The shared instance, created lazily inside the synchronized getInstance methods.
	 */
	private static IPTVDataManage mInstance = null;
	
	/**
	 * Passed to every database helper call; only the one-argument constructor sets it, so it stays
	 * null if the no-argument getInstance creates the instance.
	 */
	private Context context = null;
	
	private IPTVDataManage(){
	}
	
	private IPTVDataManage(Context context){
		SkyLogger.d("lwr","IPTVManage");
		this.context = context;
	}

	public static synchronized IPTVDataManage getInstance(){

		if (mInstance == null) {
			mInstance = new IPTVDataManage();
		}
		return mInstance;
	}
	
	/**
	 * The context is used only when the instance is created; later calls return the existing
	 * object and ignore their argument.
	 */
	public static synchronized IPTVDataManage getInstance(Context context){

		if (mInstance == null) {
			mInstance = new IPTVDataManage(context);
		}
		return mInstance;
	}

	@Override
	public boolean enableBindChannel() {
		return true;
	}
	
	@Override
	public synchronized List<TvTime> getModifiedTimeEvent(List<TvTime> timeList, Channel channel) {
		
		SkyLogger.d("lwr","getModifiedTimeEvent:"+new TvTime().getYear()+"||"+
						  new TvTime().getMonth()+"||"+new TvTime().getDay());
		List<TvTime> tmpList = new ArrayList<TvTime>();
		// An empty input list switches to the database days from getTimeEvent, and those are
		// returned unfiltered.
		if(timeList.size() != 0){
			
			if(tmpList.size() != 0){
				tmpList.clear();
			}
			for(int i=0;i<timeList.size();i++){
				
				SkyLogger.d("lwr","timeList:"+timeList.get(i).getYear()+" || "+
							timeList.get(i).getMonth()+" || "+timeList.get(i).getDay());
				
				if(timeList.get(i).getYear() > new TvTime().getYear()){
					SkyLogger.d("lwr","NEXT YEAR"+i);
					tmpList.add(timeList.get(i));
				}else if(timeList.get(i).getYear() == new TvTime().getYear() && timeList.get(i).getMonth() > new TvTime().getMonth()){
					SkyLogger.d("lwr","NEXT MONTH"+i);
					tmpList.add(timeList.get(i));
				}else if(timeList.get(i).getYear() == new TvTime().getYear() && 
						timeList.get(i).getMonth() == new TvTime().getMonth() && 
						timeList.get(i).getDay() >= new TvTime().getDay()){
					SkyLogger.d("lwr","NEXT DAY"+i);
					tmpList.add(timeList.get(i));
				}
				
			}
			
		}else {
			tmpList = getTimeEvent(channel);
		}
		
		// Turns a null from getTimeEvent into an empty list, so callers never receive null.
		if(tmpList == null){
			tmpList = new ArrayList<TvTime>();
		}
		
		return tmpList;
	}

	@Override
	public boolean enableBindChannelCategory() {
		return false;
	}

	@Override
	public void init(Context context, EPG.IEPGUpdate listener) {
		super.init(context, listener);
	}

	@Override
	public synchronized List<Channel> getChannelList() {
		
		// Synchronized on this instance, like getModifiedTimeEvent, so the two never run at the
		// same time.
		return GetChannelDataFromDB.getInstance(context).GetChListData();
	}
	
	public Channel getCurrentChannel(){
		SkyLogger.d("lwr","getCurrentChannel");
		return GetChannelDataFromDB.getInstance(context).GetCurChannel();
	}
	
	public void setCurChannelByChId(int ch_id,boolean flag){
		SkyLogger.d("lwr","setCurChannelByChId");
		GetChannelDataFromDB.getInstance(context).searchCurChByDB(ch_id,flag);
	}
	
	public void SearchChListDataByDB(){
		SkyLogger.d("lwr","SearchChListDataByDB");
		// Asks the channel helper to run a fresh database search of the channel list in
		// DBLOAD_SEARCH mode.
		GetChannelDataFromDB.getInstance(context).SearchChListDataByDB(GetChannelDataFromDB.DBLOAD_SEARCH);
	}
	
	public void ClearListData(){
		
		SkyLogger.d("lwr","ClearListData");
		GetChannelDataFromDB.getInstance(context).ClearChannelListData();
	}

	@Override
	public List<TvTime> getTimeEvent(Channel channel) {
		return GetEPGDataFromDB.getInstance(context).SearchEpgTimeEventFaction(channel);
	}

	@Override
	public List<Programme> getEPGEvent(Channel channel, TvTime tvTime) {
		return GetEPGDataFromDB.getInstance(context).SearchEPGEventFaction(channel,tvTime);
	}

	@Override
	public List<Programme> getEPGEventFromNow(Channel channel) {
		return GetEPGDataFromDB.getInstance(context).SearchEPGEventFromNowFaction(channel);
	}

	@Override
	public Programme getLiveEPG(Channel channel) {
		return GetEPGDataFromDB.getInstance(context).SearchLiveEPGFaction(channel);
	}

	/**
	 * Update requests are accepted and ignored.
	 */
	@Override
	public void update(String[] args) {
		
	}


}
