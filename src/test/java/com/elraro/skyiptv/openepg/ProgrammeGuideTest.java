/*
 * Opens the programme guide with RIGHT from the main screen and checks its days and rows. Days are
 * named 今天, 明天 or a weekday, each with its day of the month, three in all and ending two days
 * ahead. RIGHT inside the guide moves to the next day, and BACK returns to IPTVActivity.
 */
package com.elraro.skyiptv.openepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elraro.skyiptv.AppDriver;
import com.elraro.skyiptv.IPTVActivity;
import com.elraro.skyiptv.db.DataCache;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.TvTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class ProgrammeGuideTest {

	@Test
	public void rightOpensTheGuideFromTodayToTheLastDayOfTheDatabase() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		app.launch();
		assertTrue(app.waitFor(app::channelResultShown, 20000));

		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(app.top() instanceof SkyOpenEPGActivity);
		TvTime today = new TvTime();
		// Only texts made of a day name, a space and digits are kept, so programme and channel
		// labels drop out.
		List<String> days = app.texts().stream().filter(text -> text.matches("(今天|明天|周.) \\d+")).collect(Collectors.toList());
		assertEquals(List.of("今天 " + today.getDay(), "明天 " + today.nextDay().getDay()), days.subList(0, 2));
		assertEquals(3, days.size());
		assertTrue(days.get(2).endsWith(" " + today.nextDay().nextDay().getDay()));
		String screen = app.screenText();
		// today's twelve programmes with their HH:mm start times
		assertTrue(screen.contains("00:00  C1-00"));
		assertTrue(screen.contains("22:00  C1-11"));

		// The next day starts again at 00:00 with row 12, continuing the numbering from today's 00
		// to 11.
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		screen = app.screenText();
		assertTrue(screen.contains("00:00  C1-12"));
		assertFalse(screen.contains("00:00  C1-00"));

		// today's rows of another channel are its own
		Channel other = DataCache.getDataCacheInstance().getChannelList().get(2);
		// The channel at position 2 of the cached list must get HN-00 as its first row today, so
		// rows are built per channel and not copied from channel 1.
		assertEquals("HN-00", SkyOpenEPGUIData.getInstance().getCurrentEPGEvent(other).getEventItems().get(0).getName());

		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.top() instanceof IPTVActivity);
	}
}
