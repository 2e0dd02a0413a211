/*
 * Records a named timing: the start and end copied from a TimeRange, a tick count and a limit. The
 * record does not change after construction.
 */
package unnamed;

public final class TimingRecord {

    public final long endTime;
    public final String name;
    public final long startTime;
    public final long ticks;
    public final long limit;

    public TimingRecord(String name, TimeRange timeRange, long ticks, long limit) {
        this.name = name;
        // Values are copied, so later changes to timeRange do not affect this record; a null
        // timeRange throws NullPointerException.
        this.startTime = timeRange.start;
        this.ticks = ticks;
        this.endTime = timeRange.end;
        this.limit = limit;
    }
}
