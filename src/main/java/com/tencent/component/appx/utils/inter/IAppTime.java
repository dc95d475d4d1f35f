/*
 * Contract for the current time in milliseconds, the 24-hour setting, and formatting a timestamp
 * with a date pattern.
 */
package com.tencent.component.appx.utils.inter;

public interface IAppTime
{
	long getCurrentMillis();

	boolean is24HourFormat();

	String convertTimestampToDate(long timestamp, String dateFormat);
}
