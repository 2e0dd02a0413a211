/*
 * A path node holding two points, x1,y1 and x2,y2, with value equality: equals compares the four
 * floats with Float.compare, and hashCode folds them together with a multiplier of 31.
 */
package unnamed;

public final class ReflectiveCurveTo extends PathNode {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public ReflectiveCurveTo(float x1, float y1, float x2, float y2) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReflectiveCurveTo)) {
            return false;
        }
        ReflectiveCurveTo other = (ReflectiveCurveTo) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with the Float.hashCode values used below.
        if (Float.compare(this.x1, other.x1) != 0) return false;
        if (Float.compare(this.y1, other.y1) != 0) return false;
        if (Float.compare(this.x2, other.x2) != 0) return false;
        return Float.compare(this.y2, other.y2) == 0;
    }

    @Override
    public final int hashCode() {
        int i = HashUtils.mix(HashUtils.mix(Float.hashCode(this.x1) * 31, this.y1, 31), this.x2, 31);
        return Float.hashCode(this.y2) + i;
    }

    @Override
    public final String toString() {
        return StringUtils.appendEnd(new StringBuilder("ReflectiveCurveTo(x1=").append(this.x1).append("").append(this.y1).append("")
                .append(this.x2).append(""), this.y2, ')');
    }
}
