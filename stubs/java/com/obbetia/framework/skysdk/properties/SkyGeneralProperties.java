/* Stand-in for the TV SDK's general device properties: reads JVM system properties. */
package com.obbetia.framework.skysdk.properties;

public class SkyGeneralProperties {
	public enum GeneralPropKey {
		CURRENT_SERVER
	}

	public static String getProperty(String key) {
		return System.getProperty(key);
	}

	public static String getProperty(GeneralPropKey key) {
		return System.getProperty(key.name());
	}
}
