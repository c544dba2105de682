/*
 * Checks that IPTVPlayerUtils keeps a saved menu mode index per group and reports a key press as
 * fast when it comes within a second of the one before.
 */
package com.elraro.skyiptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IPTVPlayerUtilsTest {

	@Test
	public void eachMenuModeKeepsItsOwnIndexAndOtherModesNone() {
		IPTVPlayerUtils utils = IPTVPlayerUtils.getInstance(RuntimeEnvironment.getApplication());
		utils.SaveCurMenuModeIndex(0, "2");
		utils.SaveCurMenuModeIndex(1, "3");
		utils.SaveCurMenuModeIndex(2, "1");
		// Only groups 0 to 2 keep an index, so reading 5 back gives an empty string though "9" was
		// saved.
		utils.SaveCurMenuModeIndex(5, "9");
		assertEquals("2", utils.GetCurMenuModeIndex(0));
		assertEquals("3", utils.GetCurMenuModeIndex(1));
		assertEquals("1", utils.GetCurMenuModeIndex(2));
		assertEquals("", utils.GetCurMenuModeIndex(5));
	}

	@Test
	public void aKeyWithinASecondOfThePreviousIsFast() {
		IPTVPlayerUtils utils = IPTVPlayerUtils.getInstance(RuntimeEnvironment.getApplication());
		// The first call only records the time and is not fast; the second follows at once, within
		// a second, and is.
		assertFalse(utils.isFastKeyPress());
		assertTrue(utils.isFastKeyPress());
	}
}
