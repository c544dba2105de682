/*
 * Checks that a database still before its update time is used as it stands: the app starts channel
 * 1 from the installed file and downloads nothing itself.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class DatabaseFromFileTest {

	@Test
	public void databaseStillValidIsLoadedFromTheFile() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		// The next update time is one hour ahead, in epoch seconds.
		app.installDatabase(System.currentTimeMillis() / 1000 + 3600);
		IPTVActivity activity = app.launch();

		assertTrue(app.waitForText("【CCTV-1 综合】 " + activity.getString(R.string.payinfo), 20000));
		// the one download is the test's own
		assertEquals(1, app.service.downloadCount());
	}
}
