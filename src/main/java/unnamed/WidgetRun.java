/*
 * Models one axis of a widget in a constraint-layout dependency graph. Each run owns a start node,
 * an end node and a dimension node. apply links these nodes to the nodes of neighbouring widgets
 * and the parent, based on the widget's anchors and size behaviour, and may resolve the size at
 * once. When both anchor targets are resolved, resolveDimensionBetween computes the size and both
 * positions, and applyToWidget then copies the start position back onto the widget. The edges are
 * stored in the nodes' shared targets and dependencies lists, so repeated calls add repeated
 * entries.
 */
package unnamed;

import java.util.ArrayList;

public abstract class WidgetRun implements NodeDependency {
    public LayoutWidget widget;
    public RunCluster chainRun;

    /**
     * Size along this run's axis; its resolved flag and value gate most branches below.
     */
    public final SizeNode dimension = new SizeNode(this);
    public int runOffset = 0;
    public boolean resolved = false;
    public final GraphNode start = new GraphNode(this);
    public final GraphNode end = new GraphNode(this);
    /**
     * Starts at 1; apply sets it to 4 when both sides are constrained outside a chain.
     */
    public int runState = 1;
    /**
     * Set by apply from the widget's behaviour array. The value 3 enables the matchConstraintMode
     * switch in resolveDimensionBetween.
     */
    public int dimensionBehaviour;
    public int matchConstraintMode;

    public WidgetRun(LayoutWidget widget) {
        this.widget = widget;
    }


    /**
     * Adds a directed edge: end joins start's targets, and start joins end's dependencies. The
     * offset overwrites start.margin, so linking one start twice keeps only the last offset, while
     * both edges remain in the lists.
     */
    public static void connect(GraphNode start, GraphNode end, int offset) {
        start.targets.add(end);
        start.margin = offset;
        end.dependencies.add(start);
    }

    /**
     * Maps the target anchor's type ordinal to a node on the target widget: 1 is horizontal start,
     * 2 vertical start, 3 horizontal end, 4 vertical end, 5 vertical baseline. A missing target or
     * any other ordinal gives null.
     */
    public static GraphNode resolveAnchorNode(WidgetAnchor constraintAnchor) {
        WidgetAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        LayoutWidget targetWidget = target.owner;
        switch (EnumOrdinals.ordinal(target.type)) {
            case 1:
                return targetWidget.horizontalRun.start;
            case 2:
                return targetWidget.verticalRun.start;
            case 3:
                return targetWidget.horizontalRun.end;
            case 4:
                return targetWidget.verticalRun.end;
            case 5:
                return targetWidget.verticalRun.baseline;
            default:
                return null;
        }
    }

    /**
     * Like resolveAnchorNode, except the orientation picks the run (0 horizontal, otherwise
     * vertical): ordinals 1 and 2 give its start, 3 and 4 its end, and everything else gives null.
     */
    public static GraphNode getTargetNode(WidgetAnchor constraintAnchor,
                                          int orientation) {
        WidgetAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        LayoutWidget targetWidget = target.owner;
        WidgetRun targetRun = orientation == 0 ? targetWidget.horizontalRun : targetWidget.verticalRun;
        switch (EnumOrdinals.ordinal(target.type)) {
            case 1:
                return targetRun.start;
            case 2:
                return targetRun.start;
            case 3:
                return targetRun.end;
            case 4:
                return targetRun.end;
            default:
                return null;
        }
    }

    /**
     * Makes node depend on target and on a size scaled by factor (1 after a start, -1 before an
     * end). this.dimension joins node's targets, while the dimension passed in becomes
     * marginDependency and receives node as a dependency. Every call here passes this run's own
     * dimension, so both are the same node.
     */
    public final void connectToDimension(GraphNode node, GraphNode target, int factor, SizeNode dimension) {
        node.targets.add(target);
        node.targets.add(this.dimension);
        node.marginFactor = factor;
        node.marginDependency = dimension;
        target.dependencies.add(node);
        dimension.dependencies.add(node);
    }

    /**
     * Wires this run into the graph using the widget's index-0 behaviour, its width, its left and
     * right anchors and its parent's horizontalRun. Each case below returns as soon as it has
     * linked the nodes.
     */
    public void apply() {
        LayoutWidget widget = this.widget;
        boolean measured = widget.measured;
        SizeNode dimension = this.dimension;
        // A measured widget gets its size from its width straight away, which skips the unresolved
        // branch.
        if (measured) {
            dimension.resolve(widget.getWidth());
        }
        boolean dimensionResolved = dimension.resolved;
        ArrayList dependencies = dimension.dependencies;
        ArrayList targets = dimension.targets;
        GraphNode end = this.end;
        GraphNode start = this.start;
        // Behaviour 3 leaves the size open. Behaviour 4 under a parent with behaviour 1 or 4 takes
        // the parent's width minus both margins and pins both ends to the parent: width 300 with
        // margins 10 and 20 gives size 270, start offset 10, end offset -20.
        if (!dimensionResolved) {
            LayoutWidget current = this.widget;
            int behaviour = current.dimensionBehaviours[0];
            dimensionBehaviour = behaviour;
            if (behaviour != 3) {
                if (behaviour == 4) {
                    LayoutWidget parent = current.parent;
                    if (parent != null) {
                        int parentBehaviour = parent.dimensionBehaviours[0];
                        if (parentBehaviour == 1 || parentBehaviour == 4) {
                            int size = parent.getWidth() - this.widget.left.getMargin() - this.widget.right.getMargin();
                            connect(start, parent.horizontalRun.start, this.widget.left.getMargin());
                            connect(end, parent.horizontalRun.end, -this.widget.right.getMargin());
                            dimension.resolve(size);
                            return;
                        }
                    }
                }
                // Behaviour 1 copies the widget's width; any other value leaves the size
                // unresolved.
                if (behaviour == 1) {
                    dimension.resolve(current.getWidth());
                }
            }
        } else if (dimensionBehaviour == 4) {
            // This branch does not refresh dimensionBehaviour, so the 4 tested here was stored by
            // an earlier call; the ends are relinked to the parent without recomputing the size.
            LayoutWidget current = this.widget;
            LayoutWidget parent = current.parent;
            if (parent != null) {
                int parentBehaviour = parent.dimensionBehaviours[0];
                if (parentBehaviour == 1 || parentBehaviour == 4) {
                    connect(start, parent.horizontalRun.start, current.left.getMargin());
                    connect(end, parent.horizontalRun.end, -this.widget.right.getMargin());
                    return;
                }
            }
        }
        // With a known size on a measured widget, anchors 0 and 1 decide the edges and the method
        // returns in every path.
        if (dimension.resolved) {
            LayoutWidget current = this.widget;
            if (current.measured) {
                WidgetAnchor[] anchors = current.anchors;
                WidgetAnchor startAnchor = anchors[0];
                WidgetAnchor startAnchorTarget = startAnchor.target;
                if (startAnchorTarget != null && anchors[1].target != null) {
                    boolean inChain = current.isInChain();
                    LayoutWidget owner = this.widget;
                    // In a chain, only the margins are stored and no edges are added.
                    if (inChain) {
                        start.margin = owner.anchors[0].getMargin();
                        end.margin = -this.widget.anchors[1].getMargin();
                        return;
                    }
                    GraphNode startTarget = resolveAnchorNode(owner.anchors[0]);
                    if (startTarget != null) {
                        connect(start, startTarget, this.widget.anchors[0].getMargin());
                    }
                    GraphNode endTarget = resolveAnchorNode(this.widget.anchors[1]);
                    if (endTarget != null) {
                        connect(end, endTarget, -this.widget.anchors[1].getMargin());
                    }
                    // Both nodes are marked delegated even when a target node came back null and
                    // its edge was skipped.
                    start.delegated = true;
                    end.delegated = true;
                    return;
                }
                if (startAnchorTarget != null) {
                    GraphNode startTarget = resolveAnchorNode(startAnchor);
                    if (startTarget != null) {
                        connect(start, startTarget, this.widget.anchors[0].getMargin());
                        // With only a start target, the end follows the start at the resolved
                        // size.
                        connect(end, start, dimension.value);
                        return;
                    }
                    // A start target whose type maps to no node leaves the run unlinked.
                    return;
                }
                WidgetAnchor endAnchor = anchors[1];
                if (endAnchor.target != null) {
                    GraphNode endTarget = resolveAnchorNode(endAnchor);
                    if (endTarget != null) {
                        connect(end, endTarget, -this.widget.anchors[1].getMargin());
                        // With only an end target, the start sits the size before the end, through
                        // the negative offset.
                        connect(start, end, -dimension.value);
                        return;
                    }
                    return;
                }
                // Unconstrained widget: place it relative to its parent's start.
                if (!(current instanceof GuideWidget) && current.parent != null && current.getAnchor(7).target == null) {
                    // No anchor target on either side: the start is placed at the widget's x
                    // offset from the parent's start, and the end follows at the size.
                    LayoutWidget owner = this.widget;
                    connect(start, owner.parent.horizontalRun.start, owner.getX());
                    connect(end, start, dimension.value);
                    return;
                }
                return;
            }
        }
        // Reached when the size is still unresolved or the widget is not measured; behaviour 3
        // links the size to other nodes before the anchors are handled.
        if (dimensionBehaviour == 3) {
            LayoutWidget current = this.widget;
            int defaultWidth = current.matchDefaultWidth;
            if (defaultWidth != 2) {
                if (defaultWidth == 3) {
                    // With both defaults at 3, this run becomes the updateDelegate for its own
                    // nodes and for the vertical run's nodes, and a linked dimension adds edges in
                    // both directions between the two sizes.
                    if (current.matchDefaultHeight == 3) {
                        start.updateDelegate = this;
                        end.updateDelegate = this;
                        WidgetRun verticalRun = current.verticalRun;
                        verticalRun.start.updateDelegate = this;
                        verticalRun.end.updateDelegate = this;
                        dimension.updateDelegate = this;
                        if (current.hasLinkedDimension()) {
                            targets.add(this.widget.verticalRun.dimension);
                            this.widget.verticalRun.dimension.dependencies.add(dimension);
                            WidgetRun linkedRun = this.widget.verticalRun;
                            linkedRun.dimension.updateDelegate = this;
                            targets.add(linkedRun.start);
                            targets.add(this.widget.verticalRun.end);
                            this.widget.verticalRun.start.dependencies.add(dimension);
                            this.widget.verticalRun.end.dependencies.add(dimension);
                        } else {
                            boolean inChain = this.widget.isInChain();
                            LayoutWidget owner = this.widget;
                            // In a chain, the two sizes depend on each other; otherwise only the
                            // vertical size lists this one as a target.
                            if (inChain) {
                                owner.verticalRun.dimension.targets.add(dimension);
                                dependencies.add(this.widget.verticalRun.dimension);
                            } else {
                                owner.verticalRun.dimension.targets.add(dimension);
                            }
                        }
                    } else {
                        // Width default 3 with any other height default: this size depends on the
                        // vertical size and on its own start and end, and is marked delegated.
                        GraphNode otherDimension = current.verticalRun.dimension;
                        targets.add(otherDimension);
                        otherDimension.dependencies.add(dimension);
                        this.widget.verticalRun.start.dependencies.add(dimension);
                        this.widget.verticalRun.end.dependencies.add(dimension);
                        dimension.delegated = true;
                        dependencies.add(start);
                        dependencies.add(end);
                        start.targets.add(dimension);
                        end.targets.add(dimension);
                    }
                }
            } else {
                // Default 2 ties the size to the parent's verticalRun dimension; without a parent
                // nothing is linked.
                LayoutWidget parent = current.parent;
                if (parent != null) {
                    GraphNode parentDimension = parent.verticalRun.dimension;
                    targets.add(parentDimension);
                    parentDimension.dependencies.add(dimension);
                    dimension.delegated = true;
                    dependencies.add(start);
                    dependencies.add(end);
                }
            }
        }
        // The anchor handling below runs after any behaviour-3 wiring and also covers a resolved
        // size on an unmeasured widget.
        LayoutWidget current = this.widget;
        WidgetAnchor[] anchors = current.anchors;
        WidgetAnchor startAnchor = anchors[0];
        WidgetAnchor startAnchorTarget = startAnchor.target;
        // Both sides constrained outside a chain: no position edges are added; instead each target
        // node records this run as a dependency.
        if (startAnchorTarget != null && anchors[1].target != null) {
            boolean inChain = current.isInChain();
            LayoutWidget owner = this.widget;
            if (inChain) {
                start.margin = owner.anchors[0].getMargin();
                end.margin = -this.widget.anchors[1].getMargin();
                return;
            }
            // Both sides constrained: resolution waits for both targets.
            GraphNode startTarget = resolveAnchorNode(owner.anchors[0]);
            GraphNode endTarget = resolveAnchorNode(this.widget.anchors[1]);
            if (startTarget != null) {
                startTarget.addDependency(this);
            }
            if (endTarget != null) {
                endTarget.addDependency(this);
            }
            this.runState = 4;
            return;
        }
        if (startAnchorTarget != null) {
            GraphNode startTarget = resolveAnchorNode(startAnchor);
            if (startTarget != null) {
                connect(start, startTarget, this.widget.anchors[0].getMargin());
                // Unknown size with only a start target: the end depends on the start plus the
                // size at factor 1.
                connectToDimension(end, start, 1, dimension);
                return;
            }
        } else {
            WidgetAnchor endAnchor = anchors[1];
            if (endAnchor.target != null) {
                GraphNode endTarget = resolveAnchorNode(endAnchor);
                if (endTarget != null) {
                    connect(end, endTarget, -this.widget.anchors[1].getMargin());
                    // Unknown size with only an end target: the start depends on the end minus the
                    // size, using factor -1.
                    connectToDimension(start, end, -1, dimension);
                    return;
                }
            } else if (!(current instanceof GuideWidget)) {
                // Guidelines are excluded; an unconstrained widget with a parent starts at its x
                // offset from the parent's start.
                LayoutWidget parent = current.parent;
                if (parent != null) {
                    connect(start, parent.horizontalRun.start, current.getX());
                    connectToDimension(end, start, 1, dimension);
                }
            }
        }
    }

    /**
     * The widget must be an OrientedWidget or the cast throws. Orientation 1 writes positionX and
     * any other value writes positionY, in both cases from start.value only.
     */
    public void applyToWidget() {
        if (((OrientedWidget) widget).orientation == 1) {
            widget.positionX = start.value;
        } else {
            widget.positionY = start.value;
        }
    }

    /**
     * Clears only the start node; the end and dimension nodes keep their state.
     */
    public void invalidate() {
        start.clear();
    }

    /**
     * Raises the size to the minimum, then caps it at the maximum only when the maximum is above
     * 0. With min 50 and max 200: 30 becomes 50, 120 stays 120, 250 becomes 200. If max is 0, 250
     * stays 250. If min exceeds max, max wins: min 300, max 200 and size 100 give 200.
     */
    public final int getLimitedDimension(int dimension, int orientation) {
        int newSize;
        int max;
        int min;

        if (orientation == 0) {
            max = this.widget.maxWidth;
            min = Math.max(this.widget.minWidth, dimension);
            if (max > 0) {
                min = Math.min(max, min);
            }
            if (min != dimension) {
                newSize = min;
            } else {
                newSize = dimension;
            }
        } else {
            max = this.widget.maxHeight;
            min = Math.max(this.widget.minHeight, dimension);
            if (max > 0) {
                min = Math.min(max, min);
            }
            if (min != dimension) {
                newSize = min;
            } else {
                newSize = dimension;
            }
        }
        return newSize;
    }


    /**
     * Both anchors need targets that map to nodes, because the two nodes are read without null
     * checks.
     */
    public final void resolveDimensionBetween(WidgetAnchor startAnchor, WidgetAnchor endAnchor, int orientation) {
        int startBoundAbsolute, endBoundAbsolute;
        GraphNode startTarget = resolveAnchorNode(startAnchor);
        GraphNode endTarget = resolveAnchorNode(endAnchor);

        // Returns with nothing changed until both targets are resolved, so a later call can finish
        // the work.
        if (!startTarget.resolved || !endTarget.resolved) {
            return;
        }

        // Example: start target 0 with margin 10 gives 10; end target 300 with margin 20 gives
        // 280; the available length is 270.
        startBoundAbsolute = startAnchor.getMargin() + startTarget.value;
        endBoundAbsolute = endTarget.value - endAnchor.getMargin();
        int length = endBoundAbsolute - startBoundAbsolute;

        // The size is computed here only if it is still unresolved and the behaviour is 3; a size
        // resolved earlier is kept.
        if (!dimension.resolved && this.dimensionBehaviour == 3) {
            switch (matchConstraintMode) {
                case 1:
                    // Mode 1: the clamped wrap size, never larger than the room. Wrap 400 with no
                    // max and room 270 gives 270.
                    dimension.resolve(Math.min(getLimitedDimension(dimension.wrapValue, orientation), length));
                    break;
                case 2:
                    LayoutWidget parent = this.widget.parent;
                    if (parent != null) {
                        GraphNode parentDimension = orientation == 0
                                ? parent.horizontalRun.dimension : parent.verticalRun.dimension;
                        if (parentDimension.resolved) {
                            float percent = orientation == 0
                                    ? widget.percentWidth : widget.percentHeight;
                            // Mode 2: a share of the parent's size on this axis, rounded half up,
                            // then clamped. For example, 300 × 0.333 + 0.5 = 100.4 gives 100.
                            // Nothing resolves until the parent's size does.
                            dimension.resolve(getLimitedDimension((int) (parentDimension.value * percent + 0.5f), orientation));
                        }
                    }
                    break;
                case 3:
                    // Size follows the other axis through the dimension ratio.
                    if (widget.horizontalRun.dimensionBehaviour != 3
                            || widget.horizontalRun.matchConstraintMode != 3
                            || widget.verticalRun.dimensionBehaviour != 3
                            || widget.verticalRun.matchConstraintMode != 3) {
                        // Skipped when both runs have behaviour 3 and mode 3; otherwise waits for
                        // the other axis's size.
                        GraphNode otherDimension = orientation == 0
                                ? widget.verticalRun.dimension : widget.horizontalRun.dimension;
                        if (otherDimension.resolved) {
                            float ratio = widget.dimensionRatio;
                            int otherSize = otherDimension.value;
                            // The vertical axis divides by the ratio and the horizontal axis
                            // multiplies. Ratio 2: height 100 gives width 200, and width 300 gives
                            // height 150. A ratio of 0 with a positive size divides to infinity,
                            // which the int cast turns into Integer.MAX_VALUE.
                            dimension.resolve(orientation == 1
                                    ? (int) (otherSize / ratio + 0.5f)
                                    : (int) (ratio * otherSize + 0.5f));
                        }
                    }
                    break;
                case 0:
                    // Mode 0 fills the room, clamped: 270 with a max of 200 gives 200.
                    dimension.resolve(getLimitedDimension(length, orientation));
                    break;
            }
        }
        if (dimension.resolved) {
            // An exact fit puts both ends on the bounds; otherwise the bias spreads the leftover
            // space.
            if (dimension.value == length) {
                start.resolve(startBoundAbsolute);
                end.resolve(endBoundAbsolute);
            } else {
                float bias = orientation == 0
                        ? widget.horizontalBias : widget.verticalBias;
                // When both anchors share one target node, the margins are dropped and the bias is
                // forced to 0.5, which centres the widget on that node. Target 100 with size 40
                // gives start 80 and end 120.
                if (startTarget == endTarget) {
                    startBoundAbsolute = startTarget.value;
                    endBoundAbsolute = endTarget.value;
                    bias = 0.5f;
                }
                // Adds 0.5 before truncating. Bounds 10 to 280, size 200 and bias 0.5 give 10.5 +
                // 70 × 0.5 = 45.5, so start 45 and end 245.
                start.resolve((int) (startBoundAbsolute + 0.5f
                        + (endBoundAbsolute - startBoundAbsolute - dimension.value) * bias));
                end.resolve(start.value + dimension.value);

            }
        }
    }

    /**
     * An unresolved size reports 0, the same as a resolved size of 0.
     */
    public long getResolvedSize() {
        if (dimension.resolved) {
            return dimension.value;
        } else {
            return 0;
        }
    }

    /**
     * The base run reports false; this method is not final, so subclasses can override it.
     */
    public boolean supportsWrapping() {
        return false;
    }
}
