/*
 * Checks that a database past its update time is replaced: the app downloads it again at start and
 * saves a later next update time.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elraro.skyiptv.utils.IPTVPlayerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class DatabaseRefreshTest {

	@Test
	public void databasePastItsUpdateTimeIsDownloadedAgain() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		// One minute in the past, in epoch seconds.
		long passed = System.currentTimeMillis() / 1000 - 60;
		app.installDatabase(passed);
		IPTVActivity activity = app.launch();

		assertTrue(app.waitForText("【CCTV-1 综合】 " + activity.getString(R.string.payinfo), 20000));
		// One download from installDatabase and one from the app.
		assertEquals(2, app.service.downloadCount());
		assertTrue(Long.parseLong(IPTVPlayerUtils.getInstance(activity).GetNextUpdateTime()) > passed);
	}
}
