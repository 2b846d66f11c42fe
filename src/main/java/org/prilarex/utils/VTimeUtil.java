package org.prilarex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VTimeUtil {

	public static long getTimeMillis() {
		return System.currentTimeMillis();
	}

	/** Current epoch milliseconds as decimal text. */
	public static String getTimeMillisText() {
		return Long.toString(System.currentTimeMillis());
	}

	/** millis formatted with a SimpleDateFormat pattern in the default time zone. */
	public static String getTimeText(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
