/*
 * Static helpers that render millisecond timestamps through five shared SimpleDateFormat instances
 * in the default time zone, plus format for any pattern. Only formatMinute and formatTime catch
 * exceptions: on failure formatMinute returns null and formatTime returns "".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatUtil {
	private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
	
	public static String formatShortTime(long timestamp) {
		Date date = new Date(timestamp);
		return shortTimeFormat.format(date);
	}
	
	public static String formatDate(long timestamp) {
		Date date = new Date(timestamp);
		return dateFormat.format(date);
	}
	
	public static String formatMinute(long timestamp) {
		String result = null;
		try {
			Date date = new Date(timestamp);
			result = minuteFormat.format(date);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		return result;
	}
	public static String formatDateTime(long timestamp) {
		Date date = new Date(timestamp);
		return dateTimeFormat.format(date);
	}
	
	public static String formatTime(long timestamp) {
		String result = "";
		try {
			Date date = new Date(timestamp);
			result = timeFormat.format(date);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		return result;
	}
	/**
	 * A new SimpleDateFormat is built on each call, so an invalid pattern throws
	 * IllegalArgumentException to the caller.
	 */
	public static String format(String patternString, Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternString);
		return simpleDateFormat.format(date);
	}
}
