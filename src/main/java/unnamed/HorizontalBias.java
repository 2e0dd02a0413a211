/*
 * Places an item along a row by bias, where -1 puts it at the start, 0 centres it and 1 puts it at
 * the end; any direction other than Ltr mirrors this.
 */
package unnamed;

public final class HorizontalBias {
    public final float bias;

    public HorizontalBias(float horizontalBaseline) {
        this.bias = horizontalBaseline;
    }

    public int computeOffset(int size, int space, LayoutDirection layoutDirection) {
        if (layoutDirection != LayoutDirection.Ltr) {
            // Non-Ltr negates the bias: with size 20 and space 100, bias 1 gives round(0*40)=0
            // here, but round(2*40)=80 for Ltr.
            return Math.round((-1 * this.bias + 1) * ((float) (space - size) / 2.0f));
        }
        return Math.round((this.bias + 1) * ((float) (space - size) / 2.0f));
    }

    @Override
    public boolean equals(Object horizontalBias) {
        if (this == horizontalBias)
            return true;
        if (!(horizontalBias instanceof HorizontalBias))
            return false;
        float a = this.bias;
        float b = ((HorizontalBias) horizontalBias).bias;
        // Float.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Float.hashCode below.
        return Float.compare(a, b) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public String toString() {
        return StringUtils.appendFloat(new StringBuilder("Horizontal(bias="), bias, ')');
    }
}
