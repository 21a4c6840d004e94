package com.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats of the HTTP requests.
 */
public class DateUtil {
	/**
	 * The timestamp parameter of a request, "yyyy-MM-dd HH:mm:ss" in local time.
	 */
	public static String formatCommonHttpParamStyle(long timeMs) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMs));
	}
}
