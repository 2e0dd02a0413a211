/*
 * Immutable pair of an alignment and a meet-or-slice code, with shared constants for no alignment
 * and for centred meet. Equality compares both parts and requires the exact class.
 */
package unnamed;

public final class PreserveAspectRatio {
    public final Alignment alignment;
    /**
     * Code 1 prints as meet and 2 as slice; any other value, including the 0 used by NONE, prints
     * as "null".
     */
    public final int meetOrSlice;
    public static final PreserveAspectRatio NONE = new PreserveAspectRatio(Alignment.none, 0);
    public static final PreserveAspectRatio X_MID_Y_MID = new PreserveAspectRatio(Alignment.xMidYMid, 1);

    public PreserveAspectRatio(Alignment alignment, int i) {
        this.alignment = alignment;
        this.meetOrSlice = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = PreserveAspectRatio.class;
            Class<?> cls2 = obj.getClass();
            if (cls == cls2) {
                PreserveAspectRatio preserveAspectRatio = (PreserveAspectRatio) obj;
                return this.alignment == preserveAspectRatio.alignment && this.meetOrSlice == preserveAspectRatio.meetOrSlice;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append(this.alignment);
        sb.append(" ");
        int i = this.meetOrSlice;
        // For example, X_MID_Y_MID with code 1 ends in " meet", while NONE with code 0 ends in "
        // null".
        if (i != 1) {
            if (i == 2) {
                str = "slice";
            } else {
                str = "null";
            }
        } else {
            str = "meet";
        }
        sb.append(str);
        return sb.toString();
    }
}
