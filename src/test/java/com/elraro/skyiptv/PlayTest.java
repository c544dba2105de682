/*
 * Checks a paid channel 1: it plays with the player view shown and the loading view hidden, its
 * play path is saved, and the saved menu modes reach the sound and picture settings. It then calls
 * doRunHandleVooleState itself with two more Voole statuses and expects each one's message on
 * screen.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.media.api.ContentUrl;
import com.elraro.media.api.VooleApi;
import com.elraro.skyiptv.db.IPTVDataManage;
import com.elraro.skyiptv.ui.IPTVLoadingView;
import com.elraro.skyiptv.utils.IPTVApplicationUitls;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.system.api.TCSystemService;
import com.elraro.tv.define.object.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class PlayTest {

	@Test
	public void paidChannelPlaysAndVooleStatusesShowTheirMessages() throws Exception {
		// Marked paid before launch so the start plays instead of stopping at the pay message.
		VooleApi.markPaid("10001", AppDriver.PLAY_URL);
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		// sound and picture modes saved from the menu
		IPTVPlayerUtils.getInstance(RuntimeEnvironment.getApplication()).SaveCurMenuModeIndex(0, "1");
		IPTVPlayerUtils.getInstance(RuntimeEnvironment.getApplication()).SaveCurMenuModeIndex(1, "3");
		IPTVActivity activity = app.launch();
		SkyMediaPlayer player = SkyMediaPlayer.getInstance();

		// Playing alone is not enough: the player view must be shown and the loading view gone.
		assertTrue(app.waitFor(() -> player.isPlaying() && player.getPlayerView().isShown()
				&& !IPTVLoadingView.getInstance(activity).getRootView().isShown(), 20000));
		assertEquals(AppDriver.PLAY_URL, IPTVPlayerUtils.getInstance(activity).GetChannelPlayPath());
		TCSystemService system = TCSystemService.getInstance(activity);
		assertEquals("SKY_CFG_TV_SOUND_MODE_MUSIC", system.getCurrent("SKY_CFG_TV_SOUND_MODE"));
		assertEquals("SKY_CFG_TV_PICTURE_MODE_GENTLE", system.getCurrent("SKY_CFG_TV_PICTURE_MODE"));

		// Voole's answers to a fresh request for the channel
		Channel channel = IPTVDataManage.getInstance().getCurrentChannel();
		// The flag is set back to false before each call, as for a fresh request.
		IPTVApplicationUitls.isGetVooleResultFlag = false;
		// Status "105" is expected to show the ProgramNotEnable message, and status "123" the
		// ForbidOffLine message.
		SkyVooleManager.doRunHandleVooleState(activity, new ContentUrl("10001", "105", ""), channel, SkyVooleManager.GETVOOLESTATE);
		assertTrue(app.waitForText(activity.getString(R.string.ProgramNotEnable), 5000));
		IPTVApplicationUitls.isGetVooleResultFlag = false;
		SkyVooleManager.doRunHandleVooleState(activity, new ContentUrl("10001", "123", ""), channel, SkyVooleManager.GETVOOLESTATE);
		assertTrue(app.waitForText(activity.getString(R.string.ForbidOffLine), 5000));
	}
}
