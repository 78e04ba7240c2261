/*
 * Packs a Calendar's year, month and day into one decimal number.
 */
package widget;

import java.util.Calendar;

public class DateUtil {

	/**
	 * 将给定的时间转换成dateKey
	 * @param calendar
	 * @return long dateKey
	 */
	public static long toDateKey(Calendar calendar) {
		long year = calendar.get(Calendar.YEAR) * 10000;
		// MONTH is zero-based, so index 2 adds 300, and day 5 then gives a key ending in 0305.
		long month = (calendar.get(Calendar.MONTH) + 1) * 100;
		long day = calendar.get(Calendar.DAY_OF_MONTH);
		return year + month + day;
	}
}
