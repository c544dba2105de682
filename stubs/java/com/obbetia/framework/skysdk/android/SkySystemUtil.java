/* Stand-in for the TV SDK's system utilities: display metrics and network speed from TrafficStats. */
package com.obbetia.framework.skysdk.android;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

public class SkySystemUtil {
	private static long lastRxBytes = TrafficStats.getTotalRxBytes();
	private static long lastTxBytes = TrafficStats.getTotalTxBytes();
	private static long lastTime = SystemClock.elapsedRealtime();

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDisplayDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Returns {receive, transmit} speed in KB/s since the previous call (first call: since class
	 * load). If no time has passed, both are 0 and the previous baseline is kept.
	 */
	public static synchronized float[] getNetConnectionSpeed() {
		long rx = TrafficStats.getTotalRxBytes();
		long tx = TrafficStats.getTotalTxBytes();
		long now = SystemClock.elapsedRealtime();
		long elapsed = now - lastTime;
		float[] speed = new float[2];
		if (elapsed <= 0) {
			return speed;
		}
		speed[0] = (rx - lastRxBytes) * 1000f / 1024f / elapsed;
		speed[1] = (tx - lastTxBytes) * 1000f / 1024f / elapsed;
		lastRxBytes = rx;
		lastTxBytes = tx;
		lastTime = now;
		return speed;
	}
}
