package com.elraro.skyiptv.utils;

import com.obbetia.framework.skysdk.android.SkySystemUtil;

public class SkyNetworkSpeed {

	/**
	 * [0] is the receive speed in KB/s, as SkySystemUtil measures it.
	 */
	public static float[] getNetWorkSpeed() {
		return SkySystemUtil.getNetConnectionSpeed();
	}
}
