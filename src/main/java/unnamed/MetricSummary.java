/*
 * Immutable summary that merges with another into a new instance. The totals are joined through
 * Timestamp.combine, the larger peak is kept, and the result is flagged if either side is.
 */
package unnamed;

public final class MetricSummary {

    public final long total;
    public final long peak;
    public final boolean flagged;

    public MetricSummary(long total, long peak, boolean flagged) {
        this.total = total;
        this.peak = peak;
        this.flagged = flagged;
    }

    public MetricSummary merge(MetricSummary other) {
        return new MetricSummary(
                Timestamp.combine(this.total, other.total),
                Math.max(this.peak, other.peak),
                this.flagged || other.flagged
        );
    }
}
