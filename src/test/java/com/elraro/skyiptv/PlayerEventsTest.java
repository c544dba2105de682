/*
 * Drives the launched app through a failed play, a retry with OK and a buffering report. The first
 * markPaid gives channel 10001 a path without a URI scheme, so SkyMediaPlayer.load reports
 * ERROR_SOURCE and the retry prompt shows. Remarking it with a playable URL before OK lets the
 * retry start playback with the loading view hidden. A BUFFERING_START report must then bring the
 * loading view back with a KB/S speed.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.framework.player.kernel.parameter.SkyPlayerParameter;
import com.elraro.media.api.VooleApi;
import com.elraro.skyiptv.media.SkyMediaPlayerListner;
import com.elraro.skyiptv.ui.IPTVLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class PlayerEventsTest {

	@Test
	public void playerErrorAsksForRetryAndBufferingShowsTheLoadingView() throws Exception {
		// a play URL the player can't open
		VooleApi.markPaid("10001", "not a url");
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		assertTrue(app.waitForText(activity.getString(R.string.PlayerrorNeedRetry), 20000));

		VooleApi.markPaid("10001", AppDriver.PLAY_URL);
		// The URL is replaced before the key so that the retry's lookup through VooleApi returns
		// status "0" with a path that parses with a scheme.
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		View loading = IPTVLoadingView.getInstance(activity).getRootView();
		assertTrue(app.waitFor(() -> SkyMediaPlayer.getInstance().isPlaying() && !loading.isShown(), 20000));

		// onInfo is called on the listener singleton directly, as the player would call it from
		// its kernel thread.
		SkyMediaPlayerListner.getInstance(activity, SkyMediaPlayer.getInstance())
				.onInfo(SkyPlayerParameter.SkyPlayerInfo.BUFFERING_START, "");
		assertTrue(app.waitFor(() -> loading.isShown() && AppDriver.textsOf(loading).toString().contains("KB/S"), 5000));
	}
}
