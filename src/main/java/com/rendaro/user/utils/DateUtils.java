/*
 * Formats today's date, or the first day of the current month, as yyyy-MM-dd text in the device's
 * default time zone.
 */
package com.rendaro.user.utils;

import android.text.format.DateFormat;

import java.util.Calendar;

public class DateUtils {

	/**
	 * 取得当前年月日
	 * @return 当前年月日
	 */
	public static String getTodayDate() {
		Calendar calendar = Calendar.getInstance();
		return DateFormat.format("yyyy-MM-dd", calendar).toString();
	}

	/**
	 * 取得本月第一天
	 * @return 本月第一天的年月日
	 */
	public static String getFirstDay() {
		Calendar calendar = Calendar.getInstance();
		// Keeps the year and month and sets the day to 1; the time of day is left as is but is not
		// printed.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		return DateFormat.format("yyyy-MM-dd", calendar).toString();
	}


}
