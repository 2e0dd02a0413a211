/*
 * Reports nanoseconds left before a System.nanoTime deadline, clamped to zero once past, or
 * Long.MAX_VALUE when infinite.
 */
package unnamed;

public final class Deadline {
    public boolean infinite;
    public long deadlineNanos;

    public long remainingNanos() {
        if (infinite) return Long.MAX_VALUE;

        return Math.max(0, deadlineNanos - System.nanoTime());
    }
}
