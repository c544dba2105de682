/*
 * Checks channel up and down from channel 1 of the three-channel test database: DOWN goes to the
 * last channel, UP comes back to the first, each switch shows the unpaid message and the channel
 * overlay, and the overlay clears itself.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.skyiptv.view.ScreenDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class ChannelUpDownTest {

	@Test
	public void upAndDownWrapPastTheEndsAndShowTheChannelOverlay() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		String payinfo = activity.getString(R.string.payinfo);
		assertTrue(app.waitForText("【CCTV-1 综合】 " + payinfo, 20000));

		// DOWN from channel 1 wraps to channel 3.
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(app.waitForText("【凤凰HD】 " + payinfo, 20000));
		assertEquals("3", IPTVPlayerUtils.getInstance(activity).GetCurChannelIndex());
		// number, name, and the programmes now and next: one every 2 hours from midnight
		int slot = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 2;
		View overlay = ScreenDisplayView.getInstance(activity).getRootView();
		List<String> shown = AppDriver.textsOf(overlay);
		// At 13:30, slot is 6, so "12:00 FH-06" and "14:00 FH-07" are expected; at 23:30, slot 11
		// gives "22:00 FH-11" and, through % 24, "00:00 FH-12".
		assertTrue(shown.toString(), shown.containsAll(List.of("3", "凤凰HD",
				String.format("%02d:00 FH-%02d", slot * 2, slot), String.format("%02d:00 FH-%02d", (slot * 2 + 2) % 24, slot + 1))));
		// The overlay hides by itself, with no key pressed.
		assertTrue(app.waitFor(() -> AppDriver.textsOf(overlay).isEmpty(), 10000));

		// UP from channel 3 wraps to channel 1.
		app.key(KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(app.waitForText("【CCTV-1 综合】 " + payinfo, 20000));
		assertEquals("1", IPTVPlayerUtils.getInstance(activity).GetCurChannelIndex());
		assertFalse(app.screenText().contains("凤凰HD"));
	}
}
