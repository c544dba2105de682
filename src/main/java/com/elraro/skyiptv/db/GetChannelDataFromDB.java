/*
 * Loads IPTV channel rows from a SQLite database file into the shared DataCache and decides which
 * channel plays. SearchChListDataByDB reads the channel table and puts a placeholder at position
 * 0. It records the total and, in DBLOAD_SEARCH mode while the player is not running, calls
 * searchCurChByDB. searchCurChByDB fixes the current index from the saved index or its argument
 * and persists it. It then either sets a direct play path or asks VooleApi for a live URL and
 * hands the result to the listener. GetCurChannel and GetChListData read back from the cache, and
 * GetChListData loads the table when the cache is empty.
 */
package com.elraro.skyiptv.db;

import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obbetia.framework.skysdk.android.SkyDBUtil;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.media.api.ContentUrl;
import com.elraro.media.api.VooleApi;
import com.elraro.skyiptv.SkyVooleManager;
import com.elraro.skyiptv.inter.IIPTVVooleSate;
import com.elraro.skyiptv.utils.IPTVApplicationUitls;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.OnlineResource;
import com.elraro.tv.define.object.Source;

import java.util.ArrayList;
import java.util.List;

public class GetChannelDataFromDB extends SkyVooleManager {
	
	/**
	 * FIRST_SEARCH only loads the list; DBLOAD_SEARCH may also select and resolve a channel.
	 */
	public static final int FIRST_SEARCH = 11;
	public static final int DBLOAD_SEARCH = 12;
	private static final String CHANNEL_TABLE_NAME = "channel";
	private IPTVPlayerUtils mPlayerUtils = null;
	private List<Channel> mChList = null;
	private static GetChannelDataFromDB mInstance = null;
	private VooleApi mSkyMediaApi = null;
	/**
	 * Position in the cached channel list, where 0 is the placeholder and 1 is the first database
	 * row.
	 */
	private int mCurChIndex = 1;
	/**
	 * While true, the next DBLOAD_SEARCH ignores mCurChIndex and picks position 1, or 0 when only
	 * the placeholder exists.
	 */
	private boolean isFirstSetCurChannelIndex = true;
	
	//创建一个DataCache用于保存数据
	private DataCache mChannelDataCache = null;

	private Context mContext = null;
	private SkyDBUtil dbUtil = null;
	/**
	 * Sentinel for mPreCurChIndex meaning no saved index has been applied yet.
	 */
	private static final int NO_PRE_CUR_CH_INDEX = -1;
	private GetChannelDataFromDB(Context context) {
		mPlayerUtils = IPTVPlayerUtils.getInstance(context);
		SkyLogger.d("lwr", "GetChannelDataFromDB");
		mContext = context;
		mChList = new ArrayList<Channel>();
		mSkyMediaApi = VooleApi.getInstance(SkyContext.getListener());
		mChannelDataCache = DataCache.getDataCacheInstance();
		isFirstSetCurChannelIndex = true;
	}

	/**
	 * Only the first call's context is kept; later contexts are ignored once the instance exists.
	 */
	public static synchronized GetChannelDataFromDB getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GetChannelDataFromDB(context);
		}
		return mInstance;
	}
	private IIPTVVooleSate listener;
	/**
	 * This listener is passed to doRunHandleVooleState with each VooleApi live-URL result.
	 */
	public void setVooleListener(IIPTVVooleSate lis){
		listener = lis;
	}
	
	/**
	 * Does nothing when the database file is absent, leaving the cache as it was; a new SkyDBUtil
	 * is built on every call.
	 */
	public synchronized void SearchChListDataByDB(int task_mode) {
		
		SkyLogger.d("lwr", "InitChListByDB");
		if (IPTVPlayerUtils.getInstance(mContext).isDBExist()) {

			dbUtil = new SkyDBUtil(IPTVPlayerUtils.getInstance(mContext).getDBFile());
			
			String sql = "SELECT * FROM " + CHANNEL_TABLE_NAME;
			List<Channel> ret = null;
			try {
				ret = (List<Channel>) dbUtil.query(sql, null,
						new SkyDBUtil.QueryHandler() {
							public Object onResult(Cursor cursor, Object obj) {
								// Rows are numbered from 1 so each channel's index equals its list
								// position; a table of 3 rows gives entries 0..3.
								int channelIndex = 1;
								boolean have = false;
								List<Channel> channelList = new ArrayList<Channel>();
								Channel channel = null;

								// 默認添加一個佔位Channel
								channel = new Channel("default0Channel");
								channel.index = 0;
								channel.source = Source.External("IPTV");
								channel.bSkip = true;
								channel.invalid = true;
								channelList.add(channel);
								
								have = cursor.moveToFirst();
								while (have) {
									channel = createChannel(cursor);
									channel.index = channelIndex++;
									channelList.add(channel);
									have = cursor.moveToNext();
								}
								return channelList;
							}
						});
			} catch (Exception e) {
				SkyLogger.d("lwr", "SearchChListDataByDB exception");
			}
			// A failed or null query still yields a list holding just the placeholder, so ret has
			// at least one entry from here on.
			if (ret == null) {
				ret = new ArrayList<Channel>();
				Channel channel = new Channel("default0Channel");
				// 默認添加一個佔位Channel
				channel.index = 0;
				channel.source = Source.External("IPTV");
				channel.bSkip = true;
				channel.invalid = true;
				ret.add(channel);
			}

			SkyLogger.d("lwr", "mChannelNum:" + ret.size());
			// The total counts the placeholder, so 3 rows report 4.
			mPlayerUtils.setTotalChannelNum(ret.size());

			// Because ret always holds at least the placeholder here, the cache list is always
			// replaced.
			if (ret.size() > 0) {
				mChannelDataCache.setChannelList(ret);
			}

			if (DBLOAD_SEARCH == task_mode) {
				// A channel is selected only when the player is not initialised or has been
				// released.
				if (!IPTVApplicationUitls.isPlayerInitted || IPTVApplicationUitls.isPlayerReleased) {
					// Reuses the previous index while it still fits; e.g. mCurChIndex 5 with a
					// 4-entry list falls to the else branch and picks 1.
					if (!isFirstSetCurChannelIndex && mCurChIndex < mChannelDataCache.getChannelList().size() ) {
						searchCurChByDB(mCurChIndex, true);
					} else {
						// 首次设置，或当前频道索引不小于频道数
						if (mChannelDataCache.getChannelList().size() >= 2) {
							searchCurChByDB(1, true);
						}
						else {
							searchCurChByDB(0, true);
						}
						isFirstSetCurChannelIndex = false;
					}
				}
			}
		}
	}
	
	public int getChIndex(){
		return mCurChIndex;
	}
	
	//更新当前播放频道
		private int mPreCurChIndex = NO_PRE_CUR_CH_INDEX;
		/**
		 * On the first call the index saved by mPlayerUtils wins when it lies in the channel list;
		 * later calls use ch_index. The chosen index is saved back. A 4-character id
		 * plays its first ch_urls entry directly, or null when it has none. Any other id asks
		 * VooleApi for a live URL and passes the result to the listener.
		 */
		public void searchCurChByDB(int ch_index, boolean resetGetContentLiveUrlCount) {
			 try {
					SkyLogger.d("lwr", "mPreCurChIndex:" + mPreCurChIndex);
					 // If the saved index does not parse, mCurChIndex keeps its old value and the
					 // call still counts as the first one.
					 if (NO_PRE_CUR_CH_INDEX == mPreCurChIndex) {
						 mCurChIndex = Integer.parseInt(mPlayerUtils.GetCurChannelIndex());
						 // A saved index outside the current list gives way to ch_index.
						 if (mCurChIndex < 0 || mCurChIndex >= mChannelDataCache.getChannelList().size()) {
							 mCurChIndex = ch_index;
						 }
						 mPreCurChIndex = mCurChIndex;
					  	SkyLogger.d("lwr", ">>>mCurChIndex<<<:"  + mCurChIndex);
					 }
					 else {
						 mCurChIndex = ch_index;
						 SkyLogger.d("lwr", "<<<mCurChIndex>>>:"  + mCurChIndex);
					 }
					 } 
				 catch (Exception e) {			
					e.printStackTrace();		
					mPreCurChIndex = mCurChIndex;
			   }			
			// Persisting here means the next first-call lookup in searchCurChByDB or GetCurChannel
			// sees this index.
			mPlayerUtils.SaveCurChannelIndex(String.valueOf(mCurChIndex));
			SkyLogger.d("lwr", "SearchCurChByDB_ChId:" + mChannelDataCache.getChannelList().get(mCurChIndex).id);
			if (4 == mChannelDataCache.getChannelList().get(mCurChIndex).id.length()) {
				List<OnlineResource> liveOnlineResourceList = mChannelDataCache.getChannelList().get(mCurChIndex).liveOnlineResourceList;
				if (liveOnlineResourceList.size() >= 1) {
					mPlayerUtils.SetChannelPlayPath(liveOnlineResourceList.get(0).play_url);
				}
				else {
					mPlayerUtils.SetChannelPlayPath(null);
				}
			}
			else if(mChannelDataCache.getChannelList().get(mCurChIndex).id.length() != 0) {
				SkyLogger.d("lwr", "*****************************:" + Thread.currentThread().getName());
				
				// A true flag zeroes getContentLiveUrlCount and re-enables canHandleLiveurl before
				// requesting a new URL.
				if ( resetGetContentLiveUrlCount ) {
					IPTVApplicationUitls.getContentLiveUrlCount = 0;
					IPTVApplicationUitls.canHandleLiveurl = true;
				}
				
				 try {
					ContentUrl url = mSkyMediaApi.getLivePlayUrl(mChannelDataCache.getChannelList().get(mCurChIndex).id);
					SkyLogger.d("lwr", url.url + url.status);
					doRunHandleVooleState(listener,url, mChannelDataCache.getChannelList().get(mCurChIndex), GETVOOLESTATE);
				} catch (Exception e) {		
					e.printStackTrace();
				} 	
			}
			else if(mChannelDataCache.getChannelList().get(mCurChIndex).id.length()  == 0) {
				SkyLogger.d("lwr", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				if ( resetGetContentLiveUrlCount ) {
					IPTVApplicationUitls.getContentLiveUrlCount = 0;
					IPTVApplicationUitls.canHandleLiveurl = true;
				}
				
				ContentUrl url =  mSkyMediaApi.getLivePlayUrl(mChannelDataCache.getChannelList().get(mCurChIndex).id);
				SkyLogger.d("lwr", url.url + url.status);
				doRunHandleVooleState(listener,url, mChannelDataCache.getChannelList().get(mCurChIndex), GETVOOLESTATE);
			}
	 }
		
	/**
	 * Builds one Channel from the current cursor row. ch_id fills both id and service_id. ch_urls
	 * splits on '#' into live resources numbered from 1, so "a#b" gives "1"→a and "2"→b. Each
	 * '#'-piece of seek_urls is parsed as JSON. A one-element array adds a resource from its
	 * seek_url and seek_code. Arrays of any other size are dropped. Pieces that fail to parse are
	 * kept as raw URLs.
	 */
	private Channel createChannel(Cursor cursor) {
		String id = cursor.getString(cursor.getColumnIndex("ch_id"));
		String name = cursor.getString(cursor.getColumnIndex("ch_name"));
		String urls = cursor.getString(cursor.getColumnIndex("ch_urls"));
		String seek_urls = "";
		// If the seek_urls column cannot be read, seek_urls stays "" and no seek resources are
		// built; a NULL column builds none either.
		try {
			seek_urls = cursor.getString(cursor.getColumnIndex("seek_urls"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Channel channel = new Channel(id, name);
		channel.source = Source.External("IPTV");
		channel.service_id = cursor.getInt(cursor.getColumnIndex("ch_id"));
		channel.icon = cursor.getString(cursor.getColumnIndex("ch_icon"));
		channel.ch_type = cursor.getInt(cursor.getColumnIndex("ch_type"));
		channel.search_key_word = cursor.getString(cursor.getColumnIndex("first_chars"));
		cursor.getString(cursor.getColumnIndex("ch_url"));
		channel.setObject(urls);
		
		String[] play_url = urls.split("\\#");
		int index = 1;
		if (play_url != null) {
			for (String url : play_url) {
				channel.liveOnlineResourceList.add(new OnlineResource(String.valueOf(index++), url));
			}
		}
		
		if (seek_urls != null && !"".equals(seek_urls)) {
		String[] seek_url = seek_urls.split("\\#");
		index = 1;
		if (seek_url != null) {
			 for (String url : seek_url) {
                 try {
                         JSONArray t = (JSONArray) JSONObject.parse(url);
                         // The seek numbering index advances only when a resource is added, so
                         // dropped arrays leave no gaps.
                         if (t.size() == 1) {
                                 String _seek_url = ((JSONObject) t.get(0)).getString("seek_url");
                                 String _seek_code = ((JSONObject) t.get(0)).getString("seek_code");
                                 OnlineResource r = new OnlineResource(String.valueOf(index++), _seek_url);
                                 try {
                                         // A non-numeric seek_code is printed and the resource is
                                         // still added without a code.
                                         r.code = Integer.valueOf(_seek_code);
                                 } catch (Exception e) {
                                	 e.printStackTrace();
                                 }
                                 channel.seekResourceList.add(r);
                         }
                 } catch (Exception e) {
                	 // Also reached when the parsed value is not a JSONArray; the whole piece then
                	 // becomes the seek URL.
                	 e.printStackTrace();
                	 OnlineResource r = new OnlineResource(String.valueOf(index++), url);
                	 channel.seekResourceList.add(r);
    			}
			}
		}
		}
		
		return channel;
	}

	/**
	 * Reads the saved index only while no index has been applied. The channel is found by the id
	 * at that position through getChannel. It returns null for an empty cache or on any exception,
	 * such as an index beyond the list.
	 */
	public Channel GetCurChannel() {
		try {
			 SkyLogger.d("lwr", "mPreCurChIndex:" + mPreCurChIndex);
			if (NO_PRE_CUR_CH_INDEX == mPreCurChIndex) {
				mCurChIndex = Integer.parseInt(mPlayerUtils.GetCurChannelIndex());
				 SkyLogger.d("lwr", ">>>---mCurChIndex---<<<:"  + mCurChIndex);
			}
		} catch (Exception e) {		
			e.printStackTrace();		
	   }
		SkyLogger.d("lwr", "GetCurChannel:" + mCurChIndex);
		Channel currentChannel = null;
		try {
			if (mChannelDataCache == null || mChannelDataCache.getChannelList().size() == 0) {
				
			}
			else {
				currentChannel =  mChannelDataCache.getChannel(mChannelDataCache.getChannelList().get(mCurChIndex).id);
			}
			
			if (currentChannel != null) {
				SkyLogger.d("lwr", "GetCurChannel index:" + currentChannel.index + "  currentChannel.id:" + currentChannel.id);
			}
		} catch (Exception e) {		
			currentChannel = null;
	   }
		
		return currentChannel;
	}
	
	/**
	 * Loads the table with FIRST_SEARCH only when the cache list is empty; otherwise it returns
	 * the cached list as is.
	 */
	public List<Channel> GetChListData() {
		mChList = mChannelDataCache.getChannelList();
		if (mChList.size() == 0) {
			SearchChListDataByDB(FIRST_SEARCH);
		}
		SkyLogger.d("lwr", "GetChListData:" + mChList.size());
		return mChList;
	}
	
	/**
	 * Clears the list last fetched by GetChListData; before any such call it is the empty list
	 * made in the constructor.
	 */
	public void ClearChannelListData() {
		mChList.clear();
	}
	
}
