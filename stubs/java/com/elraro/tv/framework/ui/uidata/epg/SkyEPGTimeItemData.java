/* Stand-in for the TV framework's EPG day item: day of month and weekday label. */
package com.elraro.tv.framework.ui.uidata.epg;

public class SkyEPGTimeItemData {
	private final String day;
	private final String weekday;

	public SkyEPGTimeItemData(String day, String weekday) {
		this.day = day;
		this.weekday = weekday;
	}

	public String getDay() {
		return day;
	}

	public String getWeekday() {
		return weekday;
	}
}
