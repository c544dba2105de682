/*
 * Checks the day tabs built from a list of TvTime days: yesterday, today and tomorrow are named
 * 昨天, 今天 and 明天, the day number comes from the date, today is the default selection and the count
 * equals the list size.
 */
package com.elraro.skyiptv.openepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elraro.tv.define.object.TvTime;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGListDataBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SkyOpenEPGUIDataTest {

	@Test
	public void daysAreNamedFromTodayWhichIsSelected() {
		TvTime today = new TvTime();
		List<TvTime> days = List.of(today.lastDay(), today, today.nextDay());
		SkyEPGListDataBase data = SkyOpenEPGUIData.getInstance().getTimeEvent(days);
		assertEquals("昨天", data.getTimeItems().get(0).getWeekday());
		assertEquals("今天", data.getTimeItems().get(1).getWeekday());
		assertEquals("明天", data.getTimeItems().get(2).getWeekday());
		assertEquals(String.valueOf(today.getDay()), data.getTimeItems().get(1).getDay());
		// Today is at position 1 because yesterday comes first.
		assertEquals(1, data.default_index);
		assertEquals(3, data.totalCount);
		// An empty day list gives null, not an empty data set.
		assertNull(SkyOpenEPGUIData.getInstance().getTimeEvent(new ArrayList<TvTime>()));
	}
}
