/* Stand-in for the TV framework's EPG programme item: start time and name. */
package com.elraro.tv.framework.ui.uidata.epg;

public class SkyEPGCurProgItemData {
	public enum ProgType {
		NULL, PLAYING
	}

	private final String time;
	private final String name;
	private final ProgType type;

	public SkyEPGCurProgItemData(String time, String name, ProgType type) {
		this.time = time;
		this.name = name;
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}
}
