/*
 * Answers EPG queries for a channel from the program table of the same database file. Day lists
 * and per-day programme lists are cached in DataCache. SearchEpgTimeEventFaction builds one TvTime
 * per day, from the first programme starting today to the channel's last programme.
 * SearchEPGEventFaction returns one day's programmes and queries only on a cache miss. The
 * from-now and live queries always hit the database. Times are stored in seconds and converted to
 * milliseconds for TvTime. Channel ids enter SQL only through chIdLiteral.
 */
package com.elraro.skyiptv.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.obbetia.framework.skysdk.android.SkyDBUtil;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.OnlineResource;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.TvTime;

import java.util.ArrayList;
import java.util.List;

public class GetEPGDataFromDB {
	
	private static final String EPG_TABLE = "program";
	private static GetEPGDataFromDB mInstance = null;
	private Context mContext = null;
	private DataCache mEpgDataCache = null;
	private SkyDBUtil dbUtil = null;
	private GetEPGDataFromDB(Context context) {
		mContext = context;
		mEpgDataCache = DataCache.getDataCacheInstance();
		
		// dbUtil is set only if the file exists when the singleton is first built; it is never
		// created later.
		if (IPTVPlayerUtils.getInstance(mContext).isDBExist()) {
			dbUtil = new SkyDBUtil(IPTVPlayerUtils.getInstance(mContext).getDBFile());
			SkyLogger.d("lwr", ">>>>dbUtil:" + IPTVPlayerUtils.getInstance(mContext).getDBFile());
		}
	}
	
	public static synchronized GetEPGDataFromDB getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GetEPGDataFromDB(context);
		}
		return mInstance;
	}
	
	/**
	 * Returns cached days when present. Otherwise it walks day by day from the min start to the
	 * max start. E.g. min on day D and max on D+2 give three entries. The first keeps TvTime's own
	 * index and the next get 1 and 2.
	 */
	public synchronized List<TvTime> SearchEpgTimeEventFaction(final Channel channel) {		
		SkyLogger.d("lwr", "SearchEpgTimeEventFaction:" + channel.index + "  id:" + channel.id);
		
		List<TvTime> timeList;
		timeList = mEpgDataCache.getTimeEvent(channel);
		if (timeList == null || timeList.size() == 0) {
			 timeList = new ArrayList<TvTime>();
			
			 final TvTime mins = new TvTime(ConvertMinStartTime(channel));
			 final TvTime maxs = new TvTime(ConvertMaxStartTime(channel));
			 
			 TvTime tt = mins ;
			 SkyLogger.d("lwr", "mTvStartTime:" + tt+"||"+maxs);
			 int day_tmp = 0;
			 // The loop ends only once tt reaches maxs's day, so it expects maxs not to fall
			 // before mins.
			 while(!tt.sameday(maxs)) {
				 timeList.add(tt);
				 tt = tt.nextDay();
				 tt.index = ++day_tmp;
			 }
			 timeList.add(tt);
			
			if (timeList != null) {
				mEpgDataCache.addTimeEvent(channel, timeList);
			}
		 }
		 return timeList;
	 }
	
    private long ConvertMinStartTime(Channel channel) {
    	// Only programmes starting at or after the start of today count; the seconds result is
    	// scaled to milliseconds, with the current time used when no row comes back.
    	String sql = "SELECT min(start_time) FROM " + EPG_TABLE + " WHERE ch_id=" + chIdLiteral(channel.id) + " and start_time >= " +  new TvTime().getStartTimeOfTheDay().timestamp / 1000;
    	SkyLogger.d("lwr", "ConvertMinStartTime:" + sql);
    	long time = (Long)dbUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
			@Override
			public Object onResult(Cursor cursor, Object obj) {
				long time;
				if (cursor.moveToFirst()) {
					time = cursor.getLong(0)*1000L;
				}
				else {
					time = System.currentTimeMillis();
				}
				return time;
			}
		});
    	return time;
    }
    
    private long ConvertMaxStartTime(Channel channel) {
    	// No lower bound here, so the last day is taken from the latest programme of any date.
    	String  sql = "SELECT max(start_time) FROM " + EPG_TABLE  + " WHERE ch_id=" + chIdLiteral(channel.id);
        SkyLogger.d("lwr", "getMaxStartTime sql:" + sql);
        long time = (Long)dbUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
			@Override
			public Object onResult(Cursor cursor, Object obj) {
				long time;
		        if (cursor.moveToFirst()) {
		        	time = cursor.getLong(0)*1000L;
		        } else {
		                time = System.currentTimeMillis();
		        }
		        return time;
			}
		});
        return time;
}
   
    /**
     * A programme belongs to a day only when it both starts and ends inside it, so programmes
     * crossing midnight are in neither day. Results are sorted by start, indexed from 0 and cached
     * per channel and day.
     */
    public synchronized List<Programme> SearchEPGEventFaction(final Channel channel, final TvTime time) {
    	SkyLogger.d("lwr", "SearchEPGEventDataByChannel:" + channel.index);
        SkyLogger.d("lwr", "SATRTTIME:" + time.getStartTimeOfTheDay().timestamp/1000 + " ENDTIME:" + time.getEndTimeOfTheDay().timestamp/1000);
        final List<Programme> timeList = mEpgDataCache.getEPGEvent(channel, time);	
        if (timeList == null || timeList.size() == 0) {
        	String sql = "SELECT * FROM " + EPG_TABLE
        			+ " WHERE ch_id = " + chIdLiteral(channel.id) + " and start_time >= "
        			+ time.getStartTimeOfTheDay().timestamp/1000 + " and end_time <= "
        			+ time.getEndTimeOfTheDay().timestamp/1000 + " order by start_time asc";
        	final List<Programme> programmeList = (List<Programme>) dbUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
        		@Override
        		public Object onResult(Cursor cursor, Object obj) {
        			int index = 0;
        			List<Programme> programmeList = new ArrayList<Programme>();
        			boolean have = cursor.moveToFirst();
        			while (have) {
        				Programme epgProgramme = createProgramme(cursor);
        				epgProgramme.parentTime = time;
        				epgProgramme.parentChannel = channel;
        				epgProgramme.index = index++;
        				programmeList.add(epgProgramme);
        				have = cursor.moveToNext();
        			}
        			return programmeList;
        		}
        	});
        	if (programmeList != null) {
        		mEpgDataCache.addEPGEvent(channel, time, programmeList);
        	}
        	return programmeList;
        }
        return timeList;
    }
    
    /**
     * Turns start_time and end_time seconds into TvTime with HH:mm names. It splits pg_url on '#'
     * into resources that all carry the programme name, so a blank pg_url gives none.
     */
    private Programme createProgramme(Cursor cursor) {
		String id = String.valueOf(cursor.getInt(cursor.getColumnIndex("pg_id")));
		String name = cursor.getString(cursor.getColumnIndex("pg_name"));
		
		Programme programme = new Programme(id, name);
		programme.categoryID = cursor.getString(cursor.getColumnIndex("cg_id"));
		programme.channelID = cursor.getString(cursor.getColumnIndex("ch_id"));
		programme.startTime = new TvTime(cursor.getInt(cursor.getColumnIndex("start_time")) * 1000L);
		programme.startTime.setName(programme.startTime.formatToString("HH:mm"));
		programme.endTime = new TvTime(cursor.getInt(cursor.getColumnIndex("end_time")) * 1000L);
		programme.endTime.setName(programme.endTime.formatToString("HH:mm"));
		
		String pg_url = cursor.getString(cursor.getColumnIndex("pg_url"));
    	programme.setObject(pg_url);
    	//programme.vodOnlineResourceList在内部的此方法中构造
		if (!pg_url.trim().equals("")) {
			String[] pg_url_list = pg_url.split("#");
			if (pg_url_list != null) {
				for (String str : pg_url_list) {
					programme.vodOnlineResourceList.add(new OnlineResource(programme.name, str));
				}
			}
		}

		return programme;
	}
    
    // 獲取從現在起的節目
    public  synchronized List<Programme> SearchEPGEventFromNowFaction(final Channel channel) {
    	SkyLogger.d("lwr", "SearchEPGDataFromNow:" + channel.index + "  id:" + channel.id);

        // Current time in seconds, used as the lower bound on end_time.
        long endTime = System.currentTimeMillis() / 1000;

        String sql = "SELECT * FROM " + EPG_TABLE
                + " WHERE ch_id = " + chIdLiteral(channel.id) + " and end_time >= " + endTime + " order by end_time asc limit 2";
        List<Programme> programmeList = (List<Programme>) dbUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
			@Override
			public Object onResult(Cursor cursor, Object obj) {
				int index = 0;
				List<Programme> programmeList = new ArrayList<Programme>();
				boolean have = cursor.moveToFirst();
				while (have) {
					Programme epgProgramme = createProgramme(cursor);
					epgProgramme.parentChannel = channel;
					epgProgramme.index = index++;					
					programmeList.add(epgProgramme);
					have = cursor.moveToNext();
				}
				SkyLogger.d("lwr", "GetEPGProgrammeListSize:" + programmeList.size());
				return programmeList;
			}
		});
        return programmeList;
    }
   
    
   //獲取當前節目
    public synchronized Programme SearchLiveEPGFaction(final Channel channel) {
    	SkyLogger.d("lwr", "SearchLiveEPGDataByChannel:" + channel.index);        
        long time = System.currentTimeMillis() / 1000;
        String sql = "select * from " + EPG_TABLE + " where ch_id = " + chIdLiteral(channel.id)
        		+ " and start_time <= " + time + " and end_time >= " + time;
        Programme programme = (Programme) dbUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
			@Override
			public Object onResult(Cursor cursor, Object obj) {				
				Programme programme = null;
				boolean have = cursor.moveToFirst();
				if (have) {
					programme = createProgramme(cursor);
					programme.parentTime = new TvTime();
					programme.parentChannel = channel;
				}							
				return programme;
			}
		});
        return programme;
    }

    /**
     * A numeric id becomes a plain integer literal, so " 0042 " gives 42. Other ids are quoted by
     * sqlEscapeString, which doubles single quotes. Null gives NULL, and "ch_id = NULL" is never
     * true in SQL, so those queries match no rows.
     */
    private static String chIdLiteral(String id) {
        if (id == null) {
            return "NULL";
        }
        try {
            return String.valueOf(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return DatabaseUtils.sqlEscapeString(id);
        }
    }
    
}
