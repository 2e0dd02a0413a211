/*
 * Layout node that shrinks incoming constraints by its padding, measures the child, then grows the
 * result back by the padding.
 */
package unnamed;

public final class PaddingModifier2 extends ModifierNode implements MeasuringNode {
    public float paddingStart;
    public float paddingTop;
    public float paddingEnd;
    public float paddingBottom;
    public boolean rtl;

    @Override
    public final LayoutResult measure(MeasureContext scope, MeasurableChild measurable, long constraints) {
        // Padding is converted to pixels per side; with start 8 and end 8 px, horizontal is 16.
        int horizontal = scope.toPx(this.paddingStart) + scope.toPx(this.paddingEnd);
        int vertical = scope.toPx(this.paddingTop) + scope.toPx(this.paddingBottom);
        TimeValue placeable = measurable.measure(ConstraintMath.offset(constraints, -horizontal, -vertical));
        // Child size plus padding is clamped to the original constraints, so a 100 px child with
        // 16 px padding reports 116 only if the constraints allow it.
        return MeasureContext.layout(scope, ConstraintMath.constrainWidth(placeable.width + horizontal, constraints), ConstraintMath.constrainHeight(placeable.height + vertical, constraints), new SwitchLambda(this, placeable, (byte) 22));
    }
}
