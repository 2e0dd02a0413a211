/*
 * Static helpers that turn Dates into text or numeric timestamps.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {
    /**
     * Shared UTC formatter; SimpleDateFormat is not thread-safe, so any other user of this public
     * field must also synchronize on it.
     */
    public static final SimpleDateFormat ISO8601_FORMAT;

    static {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        ISO8601_FORMAT = simpleDateFormat;
    }

    public static final String utcTimestamp() {
        String strFormat;
        synchronized (ISO8601_FORMAT) {
            strFormat = ISO8601_FORMAT.format(new Date());
        }
        return strFormat;
    }

    /**
     * A new formatter is built per call in the device's default time zone, so no locking is
     * needed; 14:05 gives "14:05" when use24Hour is true and "2:05 PM" otherwise.
     */
    public static final String formatTime(Date date, Locale locale, boolean use24Hour) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(use24Hour ? "H:mm" : "h:mm a", locale);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(date);
    }

    public static final long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Integer division truncates toward zero, so 1500 ms gives 1, and -1500 ms gives -1.
     */
    public static final long toEpochSeconds(Date date) {
        return date.getTime() / 1000;
    }
}
