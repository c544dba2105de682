/*
 * Follows the info text and the loading view across a window focus loss and regain. Once channel
 * 1's pay message shows, losing focus must hide the loading view and fade the info below half
 * opacity. Regaining focus must restore full opacity and the same pay message.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elraro.skyiptv.screensaver.IPTVTextView;
import com.elraro.skyiptv.ui.IPTVLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class WindowFocusTest {

	@Test
	public void losingFocusFadesTheInfoAndRegainingItShowsThePayMessage() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		// The expected text is the channel name in 【】 brackets, a space, then the payinfo string,
		// and it is later compared as a whole.
		String pay = "【CCTV-1 综合】 " + activity.getString(R.string.payinfo);
		assertTrue(app.waitForText(pay, 20000));
		IPTVTextView info = IPTVTextView.getIPTVInfoView(activity);
		View loading = IPTVLoadingView.getInstance(activity).getRootView();

		app.main.windowFocusChanged(false);
		assertTrue(app.waitFor(() -> !loading.isShown() && info.getAlpha() < 0.5f, 10000));

		app.main.windowFocusChanged(true);
		assertTrue(app.waitFor(() -> info.getAlpha() == 1f && info.isShown() && pay.equals(info.getText().toString()), 10000));
	}
}
