/*
 * Static helpers that format, parse and compare dates. Each call builds its own SimpleDateFormat,
 * since that class is not thread-safe. Methods named with Utc format in UTC and the others in the
 * device's default zone. Several methods only forward to others, for example now and
 * currentDateString to nowWithMillis.
 */
package com.syvenor.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {
    public static String formatUtc(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    public static String formatWithLocale(Date date, String format, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        return sdf.format(date);
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);
    }

    public static String formatMillis(long ms, String format) {
        return formatUtc(toDate(ms), format);
    }

    /**
     * Takes a count of seconds and passes hours, minutes and seconds to String.format in that
     * order, so the format needs matching %d slots; 3725 with "%02d:%02d:%02d" gives "01:02:05".
     */
    public static String formatDuration(int duration, String format) {
        int hour = duration / 3600;
        int minute = duration % 3600 / 60;
        int second = duration % 60;
        return String.format(format, hour, minute, second);
    }

    public static Date toDate(long ms) {
        return new Date(ms);
    }

    /**
     * Returns 0 on any parse failure, so a caller cannot tell a failure from the epoch instant
     * itself.
     */
    public static long parseDate(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        try {
            Date date = sdf.parse(dateStr);
            return date != null ? date.getTime() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String nowString() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String nowUtc() {
        return formatUtc(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String nowFormatted(String format) {
        return formatUtc(new Date(), format);
    }

    public static String dayOfWeekName() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            case Calendar.SATURDAY:
                return "Saturday";
        }
        // Reached only for a value outside Sunday to Saturday, which Calendar does not give for
        // DAY_OF_WEEK.
        return "";
    }

    public static String nowWithMillis() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(System.currentTimeMillis());
    }

    /**
     * Uptime is formatted as an instant after the epoch in UTC, so 90 seconds of uptime reads
     * "1970-01-01 00:01:30.000".
     */
    public static String uptimeWithMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(SystemClock.uptimeMillis());
    }

    public static String nowUtcFormatted(String format) {
        String formatStr = format;
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * Compares year, month and day of month against now in the default zone; zero or negative
     * times are false.
     */
    public static boolean isSameDay(long ms) {
        if (ms <= 0) {
            return false;
        }
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(ms);

        boolean yearEquals = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);

        boolean monthEquals = calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);

        boolean dateEquals = calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);

        if (yearEquals && monthEquals && dateEquals) {
            return true;
        }
        return false;
    }

    /**
     * Local time with milliseconds, e.g. "2024-05-01 12:30:00.250"; two of them give a duration
     * through DimenUtils.timeDifferenceMillis.
     */
    public static String now() {
        return nowWithMillis();
    }

    /**
     * Date stamp of a stored record, as PlayerActivity stores it and the history page parses it
     * (local "yyyy-MM-dd HH:mm:ss.SSS"), so records sort by it as text.
     */
    public static String currentDateString() {
        return nowWithMillis();
    }

    public static String formatNow(String format) {
        return nowUtcFormatted(format);
    }

    public static String formatUtcNow(String format) {
        return nowUtcFormatted(format);
    }

    public static String getCurrentDate(String format) {
        return formatDate(new Date(), format);
    }

    /**
     * Today plus days (negative for past days) in local time.
     */
    public static String getOffsetDate(String format, int days) {
        // Adding to DAY_OF_YEAR rolls across month and year ends, so -1 on 1 March gives the last
        // day of February.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return formatDate(calendar.getTime(), format);
    }

    public static String formatTime(long ms, String format) {
        return formatDate(new Date(ms), format);
    }

    /**
     * A VIP expiry from the server ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or epoch seconds) as
     * "dd/MM/yyyy"; text it cannot read is shown as it came.
     */
    public static String formatVipExpiry(String expiry) {
        // Text made only of digits is read as epoch seconds and scaled to milliseconds.
        if (expiry.matches("\\d+")) {
            return formatTime(Long.parseLong(expiry) * 1000L, "dd/MM/yyyy");
        }
        // The length picks the pattern: text over 10 characters uses the time pattern, so
        // "2025-01-31 08:00:00" and "2025-01-31" both give "31/01/2025". A failed parse returns 0,
        // and then the raw text is shown.
        long ms = parseDate(expiry, expiry.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
        return ms == 0 ? expiry : formatTime(ms, "dd/MM/yyyy");
    }
}
