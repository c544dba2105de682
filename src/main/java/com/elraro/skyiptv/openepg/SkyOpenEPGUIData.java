/*
 * Turns EPG data from SkyEPGManager into the list models the EPG screen draws: paged category
 * items, channel lists per category, a now/next brief, a strip of dates and programme rows. One
 * shared instance keeps the loaded category list and the last programme lists between calls, and
 * each instance method is synchronized on it. Category paging needs an earlier getCategoryDataList
 * call with isFirst true, since only that call loads the list later pages slice.
 */
package com.elraro.skyiptv.openepg;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.tv.define.object.Category;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.TvTime;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGApi;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGCurProgItemData;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGListDataBase;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGListItemDataBase;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGTVBriefData;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGTimeItemData;
import com.elraro.tv.framework.ui.uidata.epg.UserCollectManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SkyOpenEPGUIData {
	private static SkyOpenEPGUIData mInstance = null;
	/**
	 * Id of the added favourites category; getChannelListByCategory checks for it to serve
	 * collected channels.
	 */
	private static final String COLLECT_CAT_ID = "cat_id:collect_category";
	
	private List<Category> categoryList;
	private List<Programme> epgList;
	private List<Programme> currentEpgList;
	public static SkyOpenEPGUIData getInstance() {
		if (mInstance == null) {
			mInstance = new SkyOpenEPGUIData();
		}
		return mInstance;
	}

	public synchronized SkyEPGListDataBase getCategoryDataList(Boolean isFirst,
			int page, int pageCount) {
		SkyEPGListDataBase currentData= new SkyEPGListDataBase(
	    		"category");
		List<Category> categoryListByCurr= new ArrayList<Category>();
		
		if (isFirst) {
			Category collectCat ;
			categoryList= SkyEPGManager.getInstance().getChannelCategory();
			SkyLogger.d("lwr","getChannelCategory categoryList:"+categoryList);
			//收藏部分
			collectCat= new Category(COLLECT_CAT_ID, "收藏");
	    	
	        try {
	        	SkyLogger.d("","getChannelCategory before getCollectChannelList:");
				List<Channel> l = SkyEPGApi.getInstance().getCollectChannelList();
				if(l!= null){
					SkyLogger.d("lwr","getChannelCategory l:"+l.size());	
				}				
				// The favourites entry goes to position 0 only when at least one channel is
				// collected; if the lookup throws, the error is logged and only the real
				// categories remain.
				if(l!= null && l.size() > 0) {
					categoryList.add(0, collectCat);
				}
			} catch (Exception e) {
				SkyLogger.d("lwr","getChannelCategory Exception");
				e.printStackTrace();
			}
		}
		
		int size=categoryList.size();
		
		// Slices one page: with 10 categories and pageCount 4, page 1 gives 8 < 10 so indices 4 to
		// 7, while page 2 gives 12 >= 10 so indices 8 and 9; a page starting past the end gives no
		// items.
		if ((page+1)*pageCount >= size) {
			for (int i = page* pageCount; i < size; i++) {
				categoryListByCurr.add(categoryList.get(i));
			}
		} else {
			for (int i = page * pageCount; i < (page + 1) * pageCount; i++) {
				categoryListByCurr.add(categoryList.get(i));
			}
		}		
		SkyLogger.d("lwr","getChannelCategory  categoryList size ="+categoryList.size());
		// Numbering starts at page*pageCount, so each index is the position in the full list, and
		// it is also written back onto the Category objects.
		int index=page * pageCount;
		for (Category c : categoryListByCurr) {			
			SkyEPGListItemDataBase itemdata= new SkyEPGListItemDataBase();
			// Categories with an enum get a fixed label per value, with a generic label for values
			// without a case; only categories without an enum show their own name.
			if(c.category_enum!=null){
				switch (c.category_enum) {
				case ALL:
					itemdata.setContent("全部");
					break;
				case CCTV:
					itemdata.setContent("央视");
					break;
				case HD:
					itemdata.setContent("高清");
					break;
				case STAR_TV:
					itemdata.setContent("卫视");
					break;
				default:
					itemdata.setContent("其他");
					break;
				}
			}else{
				itemdata.setContent(c.name);
			}
			c.index=index++;
			itemdata.setIndex(c.index);
			
			itemdata.setObject(c);
			SkyLogger.d("lwr","getChannelCategory  name index ="+c.name+","+c.index);
			currentData.addCategoryItem(itemdata);
		}
		
		// totalCount is the full category count, favourites entry included, so the UI can work out
		// the page count.
		currentData.totalCount=categoryList.size();
		currentData.default_index=0;
		return currentData;
	}
	
	public synchronized List<Channel> getChannelListByCategory(Boolean isFirst, Category category) {
		List<Channel>  channelList= new ArrayList<Channel>() ;
    	// Both isFirst branches make the same choice, so the flag does not change the result:
    	// favourites id first, then the ALL enum, then a per-category lookup.
    	if (isFirst) {
    		//收藏
    		if (category.id.equals(COLLECT_CAT_ID)) {
    			SkyLogger.d("lwr","getChannelList COLLECT_CAT_ID");
    			channelList= UserCollectManager.getInstance().getCollectList(SkyEPGApi.getInstance().systemApi.getCurrentSource());
    		} else
    		//全部
	    	if (category.category_enum!= null && category.category_enum.toString().equals("ALL")) {   	
	    		SkyLogger.d("lwr","getChannelList>>>33");
	    		channelList = SkyEPGManager.getInstance().getAllChannelList();
	    		SkyLogger.d("lwr",">>>>channelList:"+channelList.size());
	    	} else {
	    		//分类
	    		SkyLogger.d("lwr","getChannelList>>>22");
	    		channelList = SkyEPGManager.getInstance().getChannelListByCategory(category);
	    		SkyLogger.d("lwr",">>>>channelList:"+channelList.size());
	    	}
		}else{
			//收藏
    		if (category.id.equals(COLLECT_CAT_ID)) {
    			SkyLogger.d("lwr","getChannelList COLLECT_CAT_ID");
    			channelList= UserCollectManager.getInstance().getCollectList(SkyEPGApi.getInstance().systemApi.getCurrentSource());
    		} else
    		//全部
	    	if (category.category_enum!= null && category.category_enum.toString().equals("ALL")) {   	
	    		SkyLogger.d("lwr","getChannelList>>>33");
	    		channelList = SkyEPGManager.getInstance().getAllChannelList();
	    		SkyLogger.d("lwr",">>>>channelList:"+channelList.size());
	    	} else {
	    		//分类
	    		SkyLogger.d("lwr","getChannelList>>>22");
	    		channelList = SkyEPGManager.getInstance().getChannelListByCategory(category);
	    		SkyLogger.d("lwr",">>>>channelList:"+channelList.size());
	    	}			
		}			
		return channelList;
	}

	public synchronized SkyEPGTVBriefData getEPGEventFromNow(Channel channel) {
		SkyEPGTVBriefData data=null;
		SkyLogger.d("lwr","getEPGEventFromNow:"+channel.name);
		List<Programme> list = SkyEPGManager.getInstance().getEPGEventFromNow(channel);
		SkyLogger.d("lwr",">ZC<  getEPGEventFromNow list size = "+list.size());
		// No programme gives null; one programme fills only the current name and HH:mm start with
		// empty next fields; two or more use only the first two.
		if (list.isEmpty()) {
			data=null;
		}else{
			Programme pro1 = new Programme("", "");
			Programme pro2 = new Programme("", "");
			SkyLogger.d("lwr","getChannelLiveThumb channel:"+channel.getDisplayName());
			if(list.size()>0){
				pro1 = list.get(0);
				data = new SkyEPGTVBriefData(pro1.displayName, pro1.startTime.formatToString("HH:mm"), "", "");
			}
			if(list.size()>1){
				pro2 = list.get(1);
				data = new SkyEPGTVBriefData(pro1.displayName, pro1.startTime.formatToString("HH:mm"), 
						pro2.displayName, pro2.startTime.formatToString("HH:mm"));
			}
		}
		return data;
	}

	public synchronized SkyEPGListDataBase getTimeEvent(List<TvTime> list) {
		SkyEPGListDataBase data= new SkyEPGListDataBase("time");
		// A null or empty date list gives null rather than an empty model.
		if (list == null || list.size() == 0) {
			data=null;
		}else{
			String weekday = "一";
			TvTime tmpTime = new TvTime();
			for (TvTime t : list) {
				int day = t.getDay();
				switch (t.getDayOfWeek()) {
				case Calendar.MONDAY:
					weekday = "周一";
					break;
				case Calendar.TUESDAY:
					weekday = "周二";
					break;
				case Calendar.WEDNESDAY:
					weekday = "周三";
					break;
				case Calendar.THURSDAY:
					weekday = "周四";
					break;
				case Calendar.FRIDAY:
					weekday = "周五";
					break;
				case Calendar.SATURDAY:
					weekday = "周六";
					break;
				case Calendar.SUNDAY:
					weekday = "周日";
					break;

				default:
					break;
				}
				// Relative labels override the weekday: a date on tmpTime's day becomes today and
				// sets default_index to its position, and the days after and before become
				// tomorrow and yesterday.
				if (t.sameday(tmpTime)) {
					weekday = "今天";
					data.default_index=list.indexOf(t);
				} else if (t.sameday(tmpTime.nextDay())) {
					weekday = "明天";
				} else if (t.sameday(tmpTime.lastDay())) {
					weekday = "昨天";
				}
				// A date whose getDay() is 5, falling on a Friday away from today, shows 5 beside
				// 周五.
				SkyEPGTimeItemData item= new SkyEPGTimeItemData(String.valueOf(day), weekday);
				data.addTimeItem(item);
			}
			data.totalCount=list.size();
		}
		return data;
	}
	public synchronized SkyEPGListDataBase getCurrentEPGEvent(Channel channel) {
		SkyLogger.d("lwr",">ZC<  getCurrentEPGEvent = "+channel.name);
		// The rows come from the passed channel's schedule for today.
		currentEpgList =SkyEPGManager.getInstance().getEPGEvent(channel, new TvTime());	
		SkyEPGListDataBase data= new SkyEPGListDataBase("event");
		// Both fields now refer to the same list; a later getEPGEvent call replaces epgList but
		// leaves currentEpgList on today's schedule.
		epgList =currentEpgList;
		for (Programme c : epgList) {
			// The start time is shown through startTime.name, which createProgramme sets as HH:mm.
			SkyEPGCurProgItemData itemdata = new SkyEPGCurProgItemData(
					c.startTime.name, c.displayName,
					SkyEPGCurProgItemData.ProgType.NULL);
			SkyLogger.d("lwr",">ZC<  getCurrentEPGEvent ="+c.displayName);
			data.addEventItem(itemdata);
		}
		data.totalCount=epgList.size();
		return data;
	}
	public synchronized SkyEPGListDataBase getEPGEvent(Channel channel, TvTime time) {
		SkyLogger.d("lwr",">ZC<  getEPGEvent = "+time.getDay());
		SkyEPGListDataBase data= new SkyEPGListDataBase("event");
		epgList =SkyEPGManager.getInstance().getEPGEvent(channel, time);
		SkyLogger.d("lwr",">ZC<  getEPGEvent epgList ="+epgList.size());
		// Unlike getCurrentEPGEvent, the start time is formatted here from startTime itself.
		for (Programme c : epgList) {
			SkyEPGCurProgItemData itemdata = new SkyEPGCurProgItemData(
					c.startTime.formatToString("HH:mm"), c.displayName,
					SkyEPGCurProgItemData.ProgType.NULL);
			SkyLogger.d("lwr",">ZC<  getEPGEvent ="+c.displayName);
			data.addEventItem(itemdata);
		}
		data.totalCount=epgList.size();
		return data;
	}
	public synchronized Channel getCurrentChannel(){
		return SkyEPGManager.getInstance().getCurrentChannel();
	}

}
