package com.elraro.skyiptv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.tv.define.object.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelDataTest {

	@Test
	public void channelRowsFollowThePlaceholderAndAFourCharacterIdPlaysItsOwnUrl() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		IPTVPlayerUtils utils = IPTVPlayerUtils.getInstance(context);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(utils.getDBFile()), null);
		db.execSQL("CREATE TABLE channel (ch_id TEXT, ch_name TEXT, ch_urls TEXT, seek_urls TEXT, ch_icon TEXT, ch_type INTEGER, first_chars TEXT, ch_url TEXT)");
		db.execSQL("INSERT INTO channel VALUES ('10001', 'CCTV-1', 'http://a/1#http://b/1', '[{\"seek_url\":\"http://s/1\",\"seek_code\":\"7\"}]#http://raw/1', '', 1, 'C1', '')");
		db.execSQL("INSERT INTO channel VALUES ('1234', '本地台', 'http://local/1234', '', '', 1, 'BD', '')");
		db.execSQL("INSERT INTO channel VALUES ('10003', '湖南卫视', 'http://h/1', NULL, '', 1, 'HN', '')");
		GetChannelDataFromDB channels = GetChannelDataFromDB.getInstance(context);

		channels.SearchChListDataByDB(GetChannelDataFromDB.FIRST_SEARCH);
		List<Channel> list = DataCache.getDataCacheInstance().getChannelList();
		assertEquals(4, list.size());
		assertEquals(4, utils.getTotalChannelNum());
		assertTrue(list.get(0).bSkip && list.get(0).invalid && list.get(0).index == 0);
		Channel first = list.get(1);
		assertEquals(1, first.index);
		assertEquals("http://a/1", first.liveOnlineResourceList.get(0).play_url);
		assertEquals("http://b/1", first.liveOnlineResourceList.get(1).play_url);
		// a seek part is a JSON array of one entry, or else kept as a plain URL
		assertEquals("http://s/1", first.seekResourceList.get(0).play_url);
		assertEquals(7, first.seekResourceList.get(0).code);
		assertEquals("http://raw/1", first.seekResourceList.get(1).play_url);
		// a NULL seek_urls gives no seek resources
		assertEquals(0, list.get(3).seekResourceList.size());

		// with no saved index the first selection keeps channel 1 and the next takes the one asked for
		firstSelection(channels);
		channels.searchCurChByDB(1, false);
		assertEquals(1, channels.getChIndex());
		channels.searchCurChByDB(2, false);
		assertEquals(2, channels.getChIndex());
		assertEquals("2", utils.GetCurChannelIndex());

		// a saved index past the list gives way to the channel asked for
		firstSelection(channels);
		utils.SaveCurChannelIndex("9");
		channels.searchCurChByDB(1, false);
		assertEquals(1, channels.getChIndex());

		// the first selection takes the saved index; a 4-character id plays its first URL
		firstSelection(channels);
		utils.SaveCurChannelIndex("2");
		channels.searchCurChByDB(1, false);
		assertEquals("http://local/1234", utils.GetChannelPlayPath());
		assertEquals("本地台", channels.GetCurChannel().name);

		// a database without the table leaves only the placeholder
		db.execSQL("DROP TABLE channel");
		db.close();
		channels.SearchChListDataByDB(GetChannelDataFromDB.FIRST_SEARCH);
		assertEquals(1, DataCache.getDataCacheInstance().getChannelList().size());
		assertEquals(1, utils.getTotalChannelNum());
	}

	/** The channel data is a singleton: make its next searchCurChByDB the first one. */
	private static void firstSelection(GetChannelDataFromDB channels) throws Exception {
		Field first = GetChannelDataFromDB.class.getDeclaredField("mPreCurChIndex");
		first.setAccessible(true);
		first.setInt(channels, -1);
	}
}
