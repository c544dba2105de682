/*
 * Checks that onPrepared on a listener with a null player and no activity listener leaves the
 * shared IPTVApplicationUitls.resourceLock unheld, since a lock left held would stall whatever
 * takes it next.
 */
package com.elraro.skyiptv.media;

import static org.junit.Assert.assertFalse;

import com.elraro.skyiptv.utils.IPTVApplicationUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyMediaPlayerListnerTest {

	@Test
	public void aPreparedCallbackThatFailsBeforeTheLockLeavesItFree() {
		// no activity listener set: the callback fails before it takes the lock
		SkyMediaPlayerListner.getInstance(RuntimeEnvironment.getApplication(), null).onPrepared();
		assertFalse(IPTVApplicationUitls.resourceLock.isLocked());
	}
}
