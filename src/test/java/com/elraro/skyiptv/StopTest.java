/*
 * Checks that stopping the main activity tears down what launching built. After the channel result
 * shows, the content root holds at least four child views and exactly one receiver for
 * VOOLE_ORDER_SUCCESS is registered. Pause then stop must empty that root, leave no such receiver
 * and finish the activity.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class StopTest {

	@Test
	public void stopRemovesTheViewsUnregistersTheReceiverAndFinishes() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		assertTrue(app.waitFor(app::channelResultShown, 20000));
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(root.getChildCount() >= 4);
		assertEquals(1, receiversOf("VOOLE_ORDER_SUCCESS"));

		app.main.pause().stop();

		assertEquals(0, root.getChildCount());
		assertEquals(0, receiversOf("VOOLE_ORDER_SUCCESS"));
		assertTrue(activity.isFinishing());
	}

	/**
	 * Counts the receivers registered on Robolectric's shadow of the application whose filter has
	 * the action, so a duplicate registration would count 2, not 1.
	 */
	private static int receiversOf(String action) {
		int count = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.getIntentFilter().hasAction(action)) {
				count++;
			}
		}
		return count;
	}
}
