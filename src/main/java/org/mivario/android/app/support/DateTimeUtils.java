package org.mivario.android.app.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.mivario.android.app.ticketing.manage.active.TimeRemainingText;
import org.mivario.android.app.ticketing.util.MobileTicketConstants;

/**
 * Date and time helpers for mobile tickets. The server's times are "yyyyMMddHHmmss" strings in the
 * agency's time zone; the date arithmetic (getDateYesterday...) comes from TimeDateUtils.
 */
public abstract class DateTimeUtils extends TimeDateUtils {

    private static final String SERVER_DATE_TIME_PATTERN = "yyyyMMddHHmmss";
    /**
     * Parsing and formatting both use this zone, so a server time reads the same wherever the
     * device is.
     */
    private static final TimeZone AGENCY_TIME_ZONE = TimeZone.getTimeZone("America/New_York");

    /**
     * Below this much time left the remaining time is shown as a warning.
     */
    private static final long WARNING_MILLIS = TimeUnit.MINUTES.toMillis(10);

    /**
     * Milliseconds since the epoch for a server time, or 0 when it is missing or malformed.
     */
    public static long getUnixEpochFromString(String dateTime) {
        if (dateTime == null) {
            return 0;
        }
        try {
            // SimpleDateFormat keeps state while it parses, so each call makes its own formatter
            // rather than sharing one.
            SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_TIME_PATTERN, Locale.US);
            format.setTimeZone(AGENCY_TIME_ZONE);
            // The pattern reads 14 digits as year (4), then month, day, hour, minute and second (2
            // each).
            return format.parse(dateTime).getTime();
        } catch (ParseException e) {
            CrashlyticsManager.logException("DateTimeUtils", e);
            return 0;
        }
    }

    /**
     * A server date as "MM/dd/yyyy", or the text unchanged when it cannot be parsed.
     */
    public static String getDateMonthDayYear(String dateTime) {
        long epoch = getUnixEpochFromString(dateTime);
        // Null or unparseable input is returned as given, so a null stays null.
        if (epoch == 0) {
            return dateTime;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setTimeZone(AGENCY_TIME_ZONE);
        return format.format(epoch);
    }

    /**
     * The time left until the deactivation time as "H:MM:SS", never below zero.
     */
    public static String getTimerCountdown(long deactivationTime, long now) {
        // For example, 3,725,000 ms left gives 3725 s, shown as "1:02:05"; hours keep counting
        // past 24.
        long seconds = Math.max(0, TimeUnit.MILLISECONDS.toSeconds(deactivationTime - now));
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * The time left until the deactivation time in hours and minutes, flagged red when less than
     * ten minutes remain; "Expired" once the time has passed.
     */
    public static TimeRemainingText getTimeUntilExpired(long deactivationTime, long now) {
        long remaining = deactivationTime - now;
        // Reaching exactly the deactivation time already counts as expired.
        if (remaining <= 0) {
            return new TimeRemainingText(MobileTicketConstants.EXPIRED, true);
        }
        // The text is flagged under ten minutes (600,000 ms); exactly ten minutes left is not
        // flagged.
        return new TimeRemainingText(getDurationAsString(remaining, TimeUnit.MILLISECONDS),
                remaining < WARNING_MILLIS);
    }
}
