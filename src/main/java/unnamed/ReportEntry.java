/*
 * Immutable pair of an entry title and its kind.
 */
package unnamed;

public final class ReportEntry {
    public final EntryKind kind;
    public final String title;

    public ReportEntry(String title, EntryKind kind) {
        this.kind = kind;
        this.title = title;
    }
}
