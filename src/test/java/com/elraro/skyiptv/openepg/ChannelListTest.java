/*
 * Checks the channel list opened with OK from the main screen. It shows category tabs, numbered
 * channels and channel 1's programme times. DOWN moves through the categories so that each shows
 * one channel, and RIGHT then OK switches the main screen to the channel in view.
 */
package com.elraro.skyiptv.openepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elraro.skyiptv.AppDriver;
import com.elraro.skyiptv.IPTVActivity;
import com.elraro.skyiptv.R;
import com.elraro.skyiptv.db.IPTVDataManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class ChannelListTest {

	@Test
	public void okOpensTheChannelListAndChoosingAChannelSwitchesToIt() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		String payinfo = activity.getString(R.string.payinfo);
		assertTrue(app.waitForText("【CCTV-1 综合】 " + payinfo, 20000));

		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(app.top() instanceof SkyOpenEPGActivity);
		List<String> texts = app.texts();
		assertTrue(texts.containsAll(List.of("全部", "央视", "高清", "卫视", "1  CCTV-1 综合", "2  湖南卫视", "3  凤凰HD")));
		// now and next of channel 1: a programme every 2 hours from midnight
		assertTrue(app.screenText().contains(":00 C1-"));

		// The categories after 全部, in order 央视, 高清 and 卫视, narrow the list to channels 1, 3 and 2.
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertChannels(app, "1  CCTV-1 综合");
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertChannels(app, "3  凤凰HD");
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertChannels(app, "2  湖南卫视");

		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(app.waitForText("【湖南卫视】 " + payinfo, 20000));
		assertTrue(app.top() instanceof IPTVActivity);
		assertEquals(2, IPTVDataManage.getInstance().getCurrentChannel().index);
	}

	/**
	 * Requires the channel to be listed and to be the only text shaped as a digit, two spaces and
	 * a name, so the other channels shown under 全部 are gone.
	 */
	private static void assertChannels(AppDriver app, String channel) {
		List<String> texts = app.texts();
		assertTrue(texts.contains(channel));
		assertEquals(1, texts.stream().filter(text -> text.matches("\\d  .*")).count());
	}
}
