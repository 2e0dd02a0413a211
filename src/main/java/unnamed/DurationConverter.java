/*
 * Converts a duration between two TimeScale units as a double, avoiding the integer truncation of
 * TimeUnit.convert.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class DurationConverter {
    public DurationConverter() {
    }

    public static final double convertDuration(double delay, TimeScale sourceUnit, TimeScale targetUnit) {
        TimeUnit target = targetUnit.timeUnit;
        TimeUnit source = sourceUnit.timeUnit;
        // factor counts target units per source unit; when that truncates to 0, the code divides
        // by source units per target instead. Example: 1500 ms to seconds gives factor 0, divisor
        // 1000, result 1.5; 2 minutes to seconds gives factor 60, result 120.
        long factor = target.convert(1L, source);
        if (factor > 0L) {
            return delay * (double) factor;
        } else {
            double divisor = (double) source.convert(1L, target);
            return delay / divisor;
        }
    }

    public DurationConverter(int i) {
    }
}
