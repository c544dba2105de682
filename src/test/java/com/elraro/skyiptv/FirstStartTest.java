/*
 * Checks the first start with no database: the app downloads it once, stores it as iptv/epg.db,
 * caches the channel list and selects channel 1, which shows the unpaid message as it is not
 * marked paid.
 */
package com.elraro.skyiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elraro.skyiptv.db.DataCache;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
public class FirstStartTest {

	@Test
	public void firstStartDownloadsTheDatabaseAndAsksVooleForChannelOne() throws Exception {
		AppDriver app = new AppDriver(AppDriver.SMALL_SQL);
		IPTVActivity activity = app.launch();

		assertTrue(app.waitForText("【CCTV-1 综合】 " + activity.getString(R.string.payinfo), 20000));
		assertEquals(1, app.service.downloadCount());
		assertTrue(new File(activity.getFilesDir(), "iptv/epg.db").exists());
		// slot 0 is the placeholder
		assertEquals(4, DataCache.getDataCacheInstance().getChannelList().size());
		assertEquals("1", IPTVPlayerUtils.getInstance(activity).GetCurChannelIndex());
	}
}
