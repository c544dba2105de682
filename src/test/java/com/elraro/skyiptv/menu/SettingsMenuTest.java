/*
 * Walks the settings menu with D-pad keys while a channel plays. MENU opens SkyMenuActivity, RIGHT
 * opens a group, DOWN moves through its options, OK applies one and LEFT returns to the groups.
 * Each choice is checked as the system or player setting it changes and as the index
 * IPTVPlayerUtils saves for that group: 0 for sound, 1 for picture, 2 for display.
 */
package com.elraro.skyiptv.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.framework.player.kernel.parameter.SkyPlayerParameter;
import com.elraro.media.api.VooleApi;
import com.elraro.skyiptv.AppDriver;
import com.elraro.skyiptv.IPTVActivity;
import com.elraro.skyiptv.R;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.system.api.TCSystemService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class SettingsMenuTest {

	/**
	 * Searches depth first for the focused view and returns all texts under it; a tree without
	 * focus gives an empty list.
	 */
	private static List<String> focused(View view) {
		if (view.isFocused()) {
			return AppDriver.textsOf(view);
		}
		List<String> texts = new ArrayList<String>();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(focused(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void choosingAnOptionAppliesAndSavesIt() throws Exception {
		VooleApi.markPaid("10001", AppDriver.PLAY_URL);
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		// markPaid makes channel 10001 answer with a URL; unpaid, it would get status "113" and an
		// empty URL and never play.
		assertTrue(app.waitFor(() -> SkyMediaPlayer.getInstance().isPlaying(), 20000));
		TCSystemService system = TCSystemService.getInstance(activity);
		IPTVPlayerUtils utils = IPTVPlayerUtils.getInstance(activity);

		app.key(KeyEvent.KEYCODE_MENU);
		assertTrue(app.top() instanceof SkyMenuActivity);
		assertTrue(app.texts().containsAll(List.of("声音模式", "图像模式", "显示模式")));

		// sound: the second option
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(app.waitForText("音乐", 5000));
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(app.waitFor(() -> "SKY_CFG_TV_SOUND_MODE_MUSIC".equals(system.getCurrent("SKY_CFG_TV_SOUND_MODE")), 5000));
		// Saved indexes count from 0, so the second sound option is saved as "1".
		assertEquals("1", utils.GetCurMenuModeIndex(0));

		// picture: the third option
		app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		// LEFT goes back to the group last opened, so each DOWN steps one group on, and the two
		// UPs below go from display back to sound.
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(app.waitForText("亮丽", 5000));
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(app.waitFor(() -> "SKY_CFG_TV_PICTURE_MODE_VIVID".equals(system.getCurrent("SKY_CFG_TV_PICTURE_MODE")), 5000));
		assertEquals("2", utils.GetCurMenuModeIndex(1));

		// display: the second option
		app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(app.waitForText("按比例拉伸", 5000));
		app.key(KeyEvent.KEYCODE_DPAD_DOWN);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		// The display choice is read back from the player's display mode, not from the system
		// config.
		assertTrue(app.waitFor(() -> SkyMediaPlayer.getInstance().getDisplayMode()
				== SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_4_3, 5000));
		assertEquals("1", utils.GetCurMenuModeIndex(2));

		// reopening the sound group focuses the saved option
		app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		app.key(KeyEvent.KEYCODE_DPAD_UP);
		app.key(KeyEvent.KEYCODE_DPAD_UP);
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Passes only if the saved 音乐 option, not the group's first option, holds focus in the top
		// window.
		assertTrue(app.waitFor(() -> focused(app.top().getWindow().getDecorView()).contains("音乐"), 5000));

		// a hot key closes the menu, which shuts the shared pool; channel up still works
		activity.sendBroadcast(new Intent("com.android.sky.SendHotKey").putExtra("specialKey", 228));
		assertTrue(app.waitFor(() -> app.top() == activity, 5000));
		// UP moves from channel 1 to 湖南卫视, which is unpaid, so its pay message shows that
		// switching still runs after the menu closed.
		app.key(KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(app.waitForText("【湖南卫视】 " + activity.getString(R.string.payinfo), 20000));
	}
}
