/*
 * Turns millisecond timestamps into display strings. It uses fixed date-minute and hour-minute
 * patterns, and a relative Chinese description measured from local midnight today. parseTimeMillis
 * provides that midnight by reparsing today's formatted date.
 */
package unnamed;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");


    /**
     * @param longTime 毫秒时间
     * @return 2013-08-01 14:24
     */
    public static String formatDateTime(long longTime) {
        return DATE_MINUTE_FORMAT.format(new Date(longTime));
    }

    public static String formatTime(long longTime) {
        return TIME_FORMAT.format(new Date(longTime));
    }

    /**
     * 将毫秒时间转换为相对时间的描述
     */
    public static String formatRelativeTime(long longTime) {
        String content = "";
        long currentTimeMillis = System.currentTimeMillis();
        // The date-minute text is parsed with only yyyy-MM-dd, which reads just the date part and
        // yields local midnight today in milliseconds.
        long todayMillis = Long.valueOf(parseTimeMillis(formatDateTime(currentTimeMillis), "yyyy-MM-dd"));
        if (todayMillis <= longTime) {
            // Seconds elapsed, with future times clamped to 0. Example: 5400 s gives 5400/60/60 =
            // 1, so 1小时前; 1500 s gives 25分钟前.
            long intervalTime = (currentTimeMillis - longTime) / 1000;
            if (intervalTime < 0) {
                intervalTime = 0;
            }
            if (intervalTime / 60 / 60 >= 1) {
                content = (int) intervalTime / 60 / 60 + "小时前";
            } else {
                content = (int) intervalTime / 60 + "分钟前";
            }
        } else {
            // Fraction of days before today's midnight. Up to 1 gives yesterday, up to 2 the day
            // before, and above 9 the full date-minute. Otherwise the result is whole days plus
            // one; for example, day 3.5 gives 4天前.
            double day = (double) (todayMillis - longTime) / (double) (DateUtils.DAY_IN_MILLIS);
            if (day <= 1) {
                content = "昨天 " + formatTime(longTime);
            } else if (day > 1 && day <= 2) {
                content = "前天 " + formatTime(longTime);
            } else if (day + 1 > 10) {
                content = formatDateTime(longTime);
            } else {
                content = (int) day + 1 + "天前";
            }
        }
        return content;
    }

    /**
     * 将字符串时间格式化转换为毫秒
     */
    public static String parseTimeMillis(String time, String pattern) {
        // Returns the milliseconds as a string, or an empty string after logging when parsing
        // fails.
        String timeMillis = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            timeMillis = format.parse(time).getTime() + "";
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return timeMillis;
    }

}
