/* Stand-in for the TV framework's time object: a millisecond timestamp read through Calendar in the local time zone. */
package com.elraro.tv.define.object;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TvTime {
	public long timestamp;
	/** Same for every time of one calendar day: "yyyyMMdd". */
	public String id;
	public int index;
	public String name;

	public TvTime() {
		this(System.currentTimeMillis());
	}

	public TvTime(long timestampMs) {
		timestamp = timestampMs;
		id = formatToString("yyyyMMdd");
	}

	public void setName(String name) {
		this.name = name;
	}

	private Calendar calendar() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		return c;
	}

	public int getYear() {
		return calendar().get(Calendar.YEAR);
	}

	/** 1 to 12. */
	public int getMonth() {
		return calendar().get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar().get(Calendar.DAY_OF_MONTH);
	}

	/** Calendar.SUNDAY .. Calendar.SATURDAY. */
	public int getDayOfWeek() {
		return calendar().get(Calendar.DAY_OF_WEEK);
	}

	public TvTime getStartTimeOfTheDay() {
		Calendar c = calendar();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return new TvTime(c.getTimeInMillis());
	}

	public TvTime getEndTimeOfTheDay() {
		Calendar c = calendar();
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		return new TvTime(c.getTimeInMillis());
	}

	public boolean sameday(TvTime other) {
		return other != null && id.equals(other.id);
	}

	public TvTime nextDay() {
		return addDays(1);
	}

	public TvTime lastDay() {
		return addDays(-1);
	}

	private TvTime addDays(int days) {
		Calendar c = calendar();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new TvTime(c.getTimeInMillis());
	}

	public String formatToString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(timestamp));
	}

	@Override
	public String toString() {
		return "TvTime[" + formatToString("yyyy-MM-dd HH:mm:ss") + " index=" + index + " name=" + name + "]";
	}
}
