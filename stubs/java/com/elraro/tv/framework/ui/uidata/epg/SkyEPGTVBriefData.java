/* Stand-in for the TV framework's now/next brief of a channel. */
package com.elraro.tv.framework.ui.uidata.epg;

public class SkyEPGTVBriefData {
	private final String curName;
	private final String curTime;
	private final String nextName;
	private final String nextTime;

	public SkyEPGTVBriefData(String curName, String curTime, String nextName, String nextTime) {
		this.curName = curName;
		this.curTime = curTime;
		this.nextName = nextName;
		this.nextTime = nextTime;
	}

	public String getCurName() {
		return curName;
	}

	public String getCurTime() {
		return curTime;
	}

	public String getNextName() {
		return nextName;
	}

	public String getNextTime() {
		return nextTime;
	}
}
