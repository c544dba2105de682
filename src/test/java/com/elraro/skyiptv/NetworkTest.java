/*
 * Checks the network broadcasts: DISCONNECT shows the network view with its two messages, OK on it
 * opens the wireless settings, and CONNECT_LAN hides the view, reloads the channel list and brings
 * back channel 1's result.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.elraro.net.command.TCNetworkBroadcast;
import com.elraro.skyiptv.db.DataCache;
import com.elraro.skyiptv.ui.IPTVNetworkView;
import com.elraro.tv.define.object.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class NetworkTest {

	@Test
	public void disconnectShowsTheNetworkViewAndConnectHidesItAndReloads() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();
		// The broadcasts are sent only once the first channel's result is on screen.
		assertTrue(app.waitFor(app::channelResultShown, 20000));
		View network = IPTVNetworkView.getInstance(activity).getRootView();

		activity.sendBroadcast(networkState("DISCONNECT"));
		assertTrue(app.waitFor(network::isShown, 5000));
		assertTrue(AppDriver.textsOf(network).containsAll(java.util.List.of(
				activity.getString(R.string.netdisconnect), activity.getString(R.string.netconnect))));

		// The settings intent goes outside the app's package, so the driver does not launch it and
		// it is read straight from the shadow.
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// The Channel object is kept so the reload can be told by identity: after CONNECT_LAN,
		// slot 1 must hold a different object.
		Channel loaded = DataCache.getDataCacheInstance().getChannelList().get(1);
		activity.sendBroadcast(networkState("CONNECT_LAN"));
		assertTrue(app.waitFor(() -> !network.isShown()
				&& DataCache.getDataCacheInstance().getChannelList().get(1) != loaded, 20000));
		assertTrue(app.waitForText("【CCTV-1 综合】 " + activity.getString(R.string.payinfo), 20000));
	}

	/**
	 * The state goes under "target" in a Bundle put as the "netState" extra.
	 */
	private static Intent networkState(String state) {
		Bundle data = new Bundle();
		data.putString("target", state);
		return new Intent(TCNetworkBroadcast.TC_NETWORK_BROADCAST_NET_CONNECTE_STATE_CHANGED.toString())
				.putExtra("netState", data);
	}
}
