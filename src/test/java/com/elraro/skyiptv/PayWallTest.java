/*
 * Checks the pay wall: an unpaid channel 1 shows the pay message, MENU opens the Voole account
 * centre, and after the channel is marked paid a VOOLE_ORDER_SUCCESS broadcast makes it play.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.media.api.VooleApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class PayWallTest {

	@Test
	public void unpaidChannelShowsThePayMessageAndPlaysOnceOrdered() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		assertTrue(app.waitForText("【CCTV-1 综合】 " + activity.getString(R.string.payinfo), 20000));

		app.key(KeyEvent.KEYCODE_MENU);
		assertTrue(VooleApi.isAccountCenterShown());

		// The channel is marked paid only now, after the pay message has been shown.
		VooleApi.markPaid("10001", AppDriver.PLAY_URL);
		activity.sendBroadcast(new Intent("VOOLE_ORDER_SUCCESS"));
		assertTrue(app.waitFor(() -> SkyMediaPlayer.getInstance().isPlaying(), 20000));
	}
}
