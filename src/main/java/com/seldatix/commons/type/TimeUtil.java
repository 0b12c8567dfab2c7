/*
 * Splits a duration in milliseconds into year, month, day, hour, minute, second and millisecond
 * parts and formats them as a date-like string. It uses fixed units, a 30-day month and a 360-day
 * year, so results do not match calendar dates. The plural getters give the total count of a unit,
 * while the singular ones give only the remainder within the next larger unit, and both formatters
 * build their text from the singular ones.
 */
package com.seldatix.commons.type;

import com.seldatix.commons.typebuffer.StringBuilder;

public class TimeUtil {
	
	// time division
	public static final long MILLISECOND = 1L;
	public static final long SECOND = 1000L;
	public static final long MINUTE = 60 * SECOND;
	public static final long HOUR = 60 * MINUTE;	
	public static final long DAY = 24 * HOUR;
	public static final long WEEK = 7 * DAY;
	/**
	 * Fixed length: YEAR is 12 * 30 = 360 days, not 365.
	 */
	public static final long MONTH = 30 * DAY; 
	public static final long YEAR = 12 * MONTH;

	public static final long getYears(long time){		
		return time / YEAR;
	}
	
	public static final long getMonths(long time){		
		return time / MONTH;
	}
	
	public static final long getDays(long time){		
		return time / DAY;
	}
	
	public static final long getHours(long time){		
		return time / HOUR;
	}
	
	public static final long getMinutes(long time){		
		return time / MINUTE;
	}
	
	public static final long getSeconds(long time){		
		return time / SECOND;
	}
	
	public static final long getMillis(long time){		
		return time;
	}
	
	public static final int getYear(long time){		
		
		return (int) (time / YEAR);		
	}
	
	public static final int getMonth(long time){		
		
		// Month within the year, 0..11: 400 days is year 1, and the 40 days left over give month 1
		// and, through getDay, day 10.
		return (int) ((time % YEAR) / MONTH);		
	}
	
	public static final int getDay(long time){		
		final long x = time % MONTH;
		return (int) (x / DAY);	
	}
	
	public static final int getHour(long time){		
		time %= DAY;
		return (int) (time / HOUR);		
	}
	
	public static final int getMinute(long time){
		time %= HOUR;
		return (int) (time / MINUTE);		
	}
	
	public static final int getSecond(long time){
		time %= MINUTE;
		return (int) (time / SECOND);		
	}
	
	public static final int getMilli(long time){		
		return (int) (time % SECOND);		
	}
	
	public static boolean isSecondBased(long millis){
		// Zero counts as based on every unit; isDayBased(48 * HOUR) is true, isDayBased(25 * HOUR)
		// false.
		if ((millis % SECOND) == 0)
			return true;
		else
			return false;
	}	

	public static boolean isMinuteBased(long millis){
		if ((millis % MINUTE) == 0)
			return true;
		else
			return false;
	}	
	
	public static boolean isHourBased(long millis){
		if ((millis % HOUR) == 0)
			return true;
		else
			return false;
	}	
	
	public static boolean isDayBased(long millis){
		if ((millis % DAY) == 0)
			return true;
		else
			return false;
	}	
	
	public static boolean isWeekBased(long millis){
		if ((millis % WEEK) == 0)
			return true;
		else
			return false;
	}	
	
	
	public static final String getTimeString(long time){
		
		int year, month, day, hour, minute, second, milli;
		
		year = getYear(time);
		month = getMonth(time);
		day = getDay(time);
		hour = getHour(time);
		minute = getMinute(time);
		second = getSecond(time);
		milli = getMilli(time);

		StringBuilder sb = new StringBuilder();
		sb.append(IntegerUtil.toString(year,4)).append('-');
		sb.append(IntegerUtil.toString(month,2)).append('-');
		sb.append(IntegerUtil.toString(day,2)).append('T');
		sb.append(IntegerUtil.toString(hour,2)).append(':');
		sb.append(IntegerUtil.toString(minute,2)).append(':');
		sb.append(IntegerUtil.toString(second,2));
		// The millisecond part is appended only when nonzero, so whole-second times end at the
		// seconds field.
		if (milli != 0)
			sb.append(".").append(IntegerUtil.toString(milli,3));
		
		return sb.toString();
	}
	
	public static final String getSimplifiedTimeString(long time){
		
		int year, month, day, hour, minute, second, milli;
		
		year = getYear(time);
		month = getMonth(time);
		day = getDay(time);
		hour = getHour(time);
		minute = getMinute(time);
		second = getSecond(time);
		milli = getMilli(time);
		
		// depth is set by the largest nonzero unit, since each later test overwrites the earlier
		// ones: 90000 ms has minute 1 and second 30, so depth is 3.
		int depth = 0;
		if (milli != 0)
			depth = 1;
		if (second != 0)
			depth = 2;
		if (minute != 0)
			depth = 3;
		if (hour != 0)
			depth = 4;
		if (day != 0)
			depth = 5;
		if (month != 0)
			depth = 6;
		if (year != 0)
			depth = 7;

		StringBuilder sb = new StringBuilder();
		// The cases have no break, so output starts at the largest nonzero unit and runs down to
		// seconds; the 90000 ms example gives the minute, ':' and the second. A zero time keeps
		// depth 0 and returns an empty string.
		switch (depth) {
		case 7:
			sb.append(IntegerUtil.toString(year,4)).append('-');
		case 6:
			sb.append(IntegerUtil.toString(month,2)).append('-');
		case 5:
			sb.append(IntegerUtil.toString(day,2)).append('T');
		case 4:
			sb.append(IntegerUtil.toString(hour,2)).append(':');
		case 3:
			sb.append(IntegerUtil.toString(minute,2)).append(':');
		case 2:
			sb.append(IntegerUtil.toString(second,2));
		case 1:
			if (milli != 0)
				sb.append(".").append(IntegerUtil.toString(milli,3));
		}
		
		return sb.toString();
	}
	
	
}
