/*
 * Imposes minimum width and height on a child's measurement, with NaN meaning no minimum on that
 * axis. measure replaces an incoming minimum of 0 with the converted minimum, clamped to between 0
 * and the incoming maximum. It keeps the maxima, measures the child and reports the child's own
 * size. The four intrinsic queries ask the child and raise its answer to the converted minimum
 * when one is set.
 */
package unnamed;

public final class SizeConstraintModifier extends ModifierNode implements MeasureModifier {
    /**
     * Stored unconverted; each use passes it through toPixels, and NaN skips the constraint for
     * that axis.
     */
    public float minWidth;
    public float minHeight;

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int intrinsic = measurable.minIntrinsicHeight(i);
        // For example, if the child reports 20 and minHeight converts to 48, the result is 48.
        // With NaN the threshold is 0, so any non-negative child value is returned as is.
        int threshold = !Float.isNaN(this.minHeight) ? scope.toPixels(this.minHeight) : 0;
        return intrinsic < threshold ? threshold : intrinsic;
    }

    @Override
    public final LayoutResult measure(MeasureContext context, MeasurableChild measurable, long constraints) {
        int minW, maxW, minH, maxH;
        // A nonzero incoming minimum from the parent is kept unchanged, so this modifier only
        // fills in a minimum that is absent.
        if (!Float.isNaN(this.minWidth) && ConstraintBits.minWidth(constraints) == 0) {
            int minPx = context.toPixels(this.minWidth);
            int width = ConstraintBits.maxWidth(constraints);
            // For example, minPx 48 with an incoming max width of 30 gives minW 30, so the
            // constraints never invert. A negative minPx gives 0.
            minW = Math.min(minPx < 0 ? 0 : minPx, width);
        } else {
            minW = ConstraintBits.minWidth(constraints);
        }
        // The maxima pass through untouched, so the child can still grow up to the parent's limit.
        maxW = ConstraintBits.maxWidth(constraints);

        if (!Float.isNaN(this.minHeight) && ConstraintBits.minHeight(constraints) == 0) {
            int minPx = context.toPixels(this.minHeight);
            int height = ConstraintBits.maxHeight(constraints);
            minH = Math.min(minPx < 0 ? 0 : minPx, height);
        } else {
            minH = ConstraintBits.minHeight(constraints);
        }
        maxH = ConstraintBits.maxHeight(constraints);

        // The child decides its size within the tightened constraints, and that size becomes this
        // node's reported layout size.
        PlacedChild placed = measurable.measure(ConstraintBuilder.create(minW, maxW, minH, maxH));
        MeasureContext scope = context;
        return MeasureContext.layout(scope, placed.width, placed.height, new PlacementBlock(placed, (byte) 11));
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int intrinsic = measurable.maxIntrinsicHeight(i);
        int threshold = !Float.isNaN(this.minHeight) ? scope.toPixels(this.minHeight) : 0;
        return intrinsic < threshold ? threshold : intrinsic;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int intrinsic = measurable.minIntrinsicWidth(i);
        int threshold = !Float.isNaN(this.minWidth) ? scope.toPixels(this.minWidth) : 0;
        return intrinsic < threshold ? threshold : intrinsic;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int intrinsic = measurable.maxIntrinsicWidth(i);
        int threshold = !Float.isNaN(this.minWidth) ? scope.toPixels(this.minWidth) : 0;
        return intrinsic < threshold ? threshold : intrinsic;
    }
}
