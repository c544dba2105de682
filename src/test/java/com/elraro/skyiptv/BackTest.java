/*
 * Checks the back key while a channel plays: the first BACK shows the press-again message and
 * leaves the activity running, and a second BACK stops the player and finishes the activity.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.media.api.VooleApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class BackTest {

	@Test
	public void secondBackWithinTwoSecondsStopsThePlayerAndExits() throws Exception {
		// Marking channel 10001 paid before launch lets channel 1 play at start.
		VooleApi.markPaid("10001", AppDriver.PLAY_URL);
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		assertTrue(app.waitFor(() -> SkyMediaPlayer.getInstance().isPlaying(), 20000));

		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.screenText().contains(activity.getString(R.string.ENTER_BACK_AGAIN_EXIT_TVSHOW)));
		assertFalse(activity.isFinishing());

		// key() only runs what is due, with the clock standing still, so this press comes with no
		// time passed since the first.
		app.key(KeyEvent.KEYCODE_BACK);
		assertFalse(SkyMediaPlayer.getInstance().isPlaying());
		assertTrue(activity.isFinishing());
	}
}
