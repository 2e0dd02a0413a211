/*
 * Immutable pair of long color values for a selection handle and background, with value equality,
 * hashing and a readable toString.
 */
package unnamed;

public final class SelectionColors {

    public final long selectionHandleColor;

    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    /**
     * Each color is compared with Sentinels.sameColor rather than ==, and both must match.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionColors)) {
            return false;
        }
        SelectionColors colors = (SelectionColors) other;
        long otherHandleColor = colors.selectionHandleColor;
        int seed = SqlLong.hashSeed;
        if (!Sentinels.sameColor(this.selectionHandleColor, otherHandleColor)) {
            return false;
        }
        if (!Sentinels.sameColor(this.selectionBackgroundColor, colors.selectionBackgroundColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int seed = SqlLong.hashSeed;
        SentinelsCompanion companion = Sentinels.companion;
        // Combines the two longs as 31 times the handle hash plus the background hash.
        return Long.hashCode(this.selectionBackgroundColor) + Long.hashCode(this.selectionHandleColor) * 31;
    }

    public final String toString() {
        // Output takes the form SelectionColors(selectionHandleColor=…,
        // selectionBackgroundColor=…): appendLong gets the handle color and the separator, and
        // SqlLong.toColorString formats the background.
        StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
        AtomicReferenceKt.appendLong(this.selectionHandleColor, ", selectionBackgroundColor=", sb);
        sb.append((Object) SqlLong.toColorString(this.selectionBackgroundColor));
        sb.append(')');
        return sb.toString();
    }
}
