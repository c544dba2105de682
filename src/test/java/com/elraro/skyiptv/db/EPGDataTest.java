/*
 * Writes a program table into the app's database file and checks how IPTVDataManage turns it into
 * days and programmes for channel 10001. Four rows sit around today's midnight: one yesterday, one
 * spanning now, one crossing into tomorrow and one two days ahead. The day list must run from
 * today to the last row's day, and today's list must hold only the programme lying wholly inside
 * it.
 */
package com.elraro.skyiptv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.TvTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EPGDataTest {

	@Test
	public void daysRunFromTodayToTheLastProgrammeAndADayHoldsOnlyItsOwnProgrammes() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(IPTVPlayerUtils.getInstance(context).getDBFile()), null);
		db.execSQL("CREATE TABLE program (pg_id INTEGER, pg_name TEXT, cg_id TEXT, ch_id TEXT, start_time INTEGER, end_time INTEGER, pg_url TEXT)");
		// Rows store seconds while TvTime timestamps are milliseconds, hence the division here and
		// the multiplication by 1000 at the HH:mm check.
		long midnight = new TvTime().getStartTimeOfTheDay().timestamp / 1000;
		long now = System.currentTimeMillis() / 1000;
		long day = 24 * 3600;
		Object[][] rows = {
				{"yesterday", midnight - day + 3600, midnight - day + 7200},
				{"now", now - 60, now + 60},
				{"crossing midnight", midnight + day - 1800, midnight + day + 1800},
				{"in two days", midnight + 2 * day + 3600, midnight + 2 * day + 7200},
		};
		for (int i = 0; i < rows.length; i++) {
			db.execSQL("INSERT INTO program VALUES (?, ?, '1', '10001', ?, ?, '')", new Object[] {i, rows[i][0], rows[i][1], rows[i][2]});
		}
		db.close();
		IPTVDataManage epg = IPTVDataManage.getInstance(context);
		Channel channel = new Channel("10001", "CCTV-1");

		List<TvTime> days = epg.getTimeEvent(channel);
		// Today, tomorrow and the day after, the last row's day; yesterday's row adds no day.
		assertEquals(3, days.size());
		assertTrue(days.get(0).sameday(new TvTime()));
		assertTrue(days.get(2).sameday(new TvTime().nextDay().nextDay()));

		List<String> today = new ArrayList<String>();
		for (Programme programme : epg.getEPGEvent(channel, new TvTime())) {
			today.add(programme.name);
		}
		// The row crossing midnight starts today but is left out, since it ends tomorrow.
		assertEquals(List.of("now"), today);
		assertEquals("now", epg.getLiveEPG(channel).name);
		// The live programme's start time name is its start, 60 seconds before now, formatted as
		// HH:mm.
		assertEquals(new TvTime((now - 60) * 1000).formatToString("HH:mm"), epg.getLiveEPG(channel).startTime.name);

		// days before today are dropped
		List<TvTime> withYesterday = new ArrayList<TvTime>(days);
		// Prepending yesterday gives four entries and three must remain.
		withYesterday.add(0, new TvTime().lastDay());
		assertEquals(3, epg.getModifiedTimeEvent(withYesterday, channel).size());
	}
}
