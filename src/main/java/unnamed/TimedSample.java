/*
 * Adds a mutable long timestamp to SampleRecord.
 */
package unnamed;

public final class TimedSample extends SampleRecord {
    public long timestamp;
}
