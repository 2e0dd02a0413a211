/*
 * Acts as the coordinator of one Buffer2 layout node. It measures through the node's measure
 * policy, answers intrinsic-size queries through the policy of the node's intrinsics scope,
 * reports alignment-line positions and walks child nodes for hit testing. A LayoutDelegate whose
 * coordinator points back here serves as the tail. A lookahead delegate exists when the node has a
 * lookahead root, or after ensureLookaheadDelegate.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FirebaseLayoutNode extends Channel2 {
    public final LayoutDelegate layoutDelegate;
    public LookaheadDelegate lookaheadDelegate;
    public final static Paint DEFAULT_PAINT;

    static {
        // Built once and shared by every instance, with stroke width 1 and style value 1.
        var paint = Paints.create();
        int index = Colors.index;
        paint.setColor(Colors.DEFAULT);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(1);
        DEFAULT_PAINT = (paint);
    }


    public FirebaseLayoutNode(Buffer2 layoutNode) {
        super(layoutNode);
        var delegate = new LayoutDelegate();
        delegate.flags = 0;
        this.layoutDelegate = (delegate);
        this.layoutDelegate.coordinator = this;
        // Created eagerly only for nodes under a lookahead root; ensureLookaheadDelegate fills it
        // in later for the others.
        this.lookaheadDelegate = layoutNode.lookaheadRoot != null ? new LookaheadDelegate(this) : null;
    }
    @Override
    public final void ensureLookaheadDelegate() {
        if (this.lookaheadDelegate == null) {
            this.lookaheadDelegate = new LookaheadDelegate(this);
        }
    }
    @Override
    public final LookaheadBase getLookaheadDelegate() {
        return lookaheadDelegate;
    }
    @Override
    public final NodeHandle getTail() {
        return layoutDelegate;
    }
    @Override
    public final int maxIntrinsicHeight(int width) {
        // Each intrinsic query hands the policy the outermost coordinator of the scope node's
        // chain and that node's child measurables, so the answer comes from the policy, not from
        // this coordinator.
        IntrinsicsScope scope = layoutNode.getIntrinsicsScope();
        var policy = scope.getMeasurePolicy();
        var node = (Buffer2) scope.layoutNode;
        return policy.maxIntrinsicHeight((Channel2) node.chain.outer, node.getChildMeasurables(), width);
    }
    @Override
    public final int minIntrinsicHeight(int width) {
        IntrinsicsScope scope = layoutNode.getIntrinsicsScope();
        var policy = scope.getMeasurePolicy();
        var node = (Buffer2) scope.layoutNode;
        return policy.minIntrinsicHeight((Channel2) node.chain.outer, node.getChildMeasurables(), width);
    }
    @Override
    public final int maxIntrinsicWidth(int height) {
        IntrinsicsScope scope = layoutNode.getIntrinsicsScope();
        var policy = scope.getMeasurePolicy();
        var node = (Buffer2) scope.layoutNode;
        return policy.maxIntrinsicWidth((Channel2) node.chain.outer, node.getChildMeasurables(), height);
    }
    @Override
    public final int minIntrinsicWidth(int height) {
        IntrinsicsScope scope = layoutNode.getIntrinsicsScope();
        var policy = scope.getMeasurePolicy();
        var node = (Buffer2) scope.layoutNode;
        return policy.minIntrinsicWidth((Channel2) node.chain.outer, node.getChildMeasurables(), height);
    }
    @Override
    public final TimeValue measure(long constraints) {
        // Constraints are recorded and every child's measure-pass usage is reset to NotUsed before
        // the policy runs. The result is then stored and onMeasured called, and this coordinator
        // is returned as the measured value.
        this.setMeasuredConstraints(constraints);
        var layoutNode = this.layoutNode;
        var itemsList = layoutNode.children();
        Object[] elements = itemsList.elements;
        var size = itemsList.size;
        for (var index = 0; index < size; index++) {
            ((Buffer2) elements[index]).delegate.measurePass.usage = NotUsed.NotUsed;
        }
        var result = layoutNode.measurePolicy.measure(this, layoutNode.getChildMeasurables(), constraints);
        setMeasureResult(result);
        onMeasured();
        return this;
    }
    @Override
    public final void placeAt(long position, float zIndex, Function1 layerBlock) {
        placeSelf(position, zIndex, layerBlock, null);
        // Silent placement still positions this coordinator but does not tell the node's measure
        // pass that it was placed.
        if (this.isPlacingSilently) return;
        var pass = this.layoutNode.delegate.measurePass;
        pass.notifyPlaced();
    }
    @Override
    public final int alignmentOf(AlignmentKey line) {
        var delegate = this.lookaheadDelegate;
        if (delegate != null) {
            return delegate.alignmentOf(line);
        }
        var pass = layoutNode.delegate.measurePass;
        var alignments = pass.alignments;
        // Outside an alignment pass, the query is recorded as made during measuring or during
        // layout; a query made while measuring against dirty alignments also marks the node and
        // its children as needing layout.
        if (!pass.isAligning) {
            if (pass.owner.state == LayoutState.Measuring) {
                alignments.measureQueried = true;
                if (alignments.dirty) {
                    pass.layoutPending = true;
                    pass.childrenLayoutPending = true;
                }
            } else {
                alignments.layoutQueried = true;
            }
        }
        // lay out the children with the alignment flag raised, then restore it
        var inner = pass.innerCoordinator();
        boolean previous = inner.alignmentPlacing;
        inner.alignmentPlacing = true;
        pass.layoutChildren();
        inner.alignmentPlacing = previous;
        // A line that no child reported gives Integer.MIN_VALUE.
        Integer value = (Integer) alignments.lines.get(line);
        if (value != null) {
            return value;
        }
        return Integer.MIN_VALUE;
    }
    @Override
    public final void hitNear(Encoder encoder, long position, Sample sample, int type, boolean isInLayer) {
        var node = this.layoutNode;
        boolean accepted = encoder.accepts(node);
        int hit = 0;
        if (accepted) {
            if (!isInBounds(position)) {
                // outside the bounds only a finite distance to the target area counts
                if (type == 1 && (Float.floatToRawIntBits(distanceToMinimumTarget(position, getMinimumTargetSize())) & 0x7fffffff) < 2139095040) {
                    isInLayer = false;
                    hit = 1;
                }
            } else {
                hit = 1;
            }
        }
        if (hit != 0) {
            int depth = sample.depth;
            var children = node.sortedChildren();
            Object[] elements = children.elements;
            // Children are visited from the end of the sorted list to the front, skipping unplaced
            // ones. The walk stops early on a negative-distance, in-layer, non-expanded hit when
            // the encoder declines to continue.
            for (int index = children.size - 1; index >= 0; index--) {
                Buffer2 child = (Buffer2) elements[index];
                if (child.isPlaced()) {
                    encoder.childHitTest(child, position, sample, type, isInLayer);
                    long result = sample.lastDistance();
                    if (HitResults.distance(result) < 0.0F && HitResults.isInLayer(result) && !HitResults.isInExpanded(result) && !encoder.shouldContinue(sample, child)) {
                        break;
                    }
                }
            }
            // Restoring the saved depth undoes whatever depth changes the child tests left on the
            // sample.
            sample.depth = depth;
            return;
        }
    }
}
