/*
 * Gives a duration that ignores all three time points: base plus offset milliseconds times one
 * million, so base 200 and offset 50 give 250,000,000 nanoseconds.
 */
package unnamed;

public interface DurationProvider extends DurationSource {
    public abstract int getBaseMillis();

    public abstract int getOffsetMillis();

    @Override
    default long durationNanos(TimePoint timePoint, TimePoint timePoint2, TimePoint timePoint3) {
        int baseMillis = getBaseMillis();
        return (getOffsetMillis() + baseMillis) * 1000000L;
    }
}
