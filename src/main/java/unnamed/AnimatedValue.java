/*
 * Splits a two-axis scroll delta between edge overscroll effects and the scroll target, and
 * returns how much was consumed. Each delta is a long holding two float bit patterns: x in the
 * high 32 bits and y in the low 32. A stretched edge first absorbs delta of its matching sign
 * (negative for start edges, positive for end edges). The rest goes to the target through
 * consumeFlingDelta, and for source 1 any leftover beyond 0.5 stretches an edge. Edges whose raw
 * delta points at them are then released, and the overscroll is invalidated when a pull or a
 * release changed anything.
 */
package unnamed;

import android.widget.EdgeEffect;

public final class AnimatedValue {
    /**
     * Owner that holds the shared scroll state read here: phase, decayAnimation, scrollState,
     * flingTicker and flingBehavior; consumeOverscroll writes phase on every call.
     */
    public final SizeTrackerOwner scroller;

    public AnimatedValue(SizeTrackerOwner sizeTrackerOwner) {
        this.scroller = sizeTrackerOwner;
    }

    /**
     * Takes a source code and a packed delta, and returns the packed total consumed by edge pulls
     * plus the scroll target. Callers must use the same packing: x float bits high, y float bits
     * low.
     */
    public final long consumeOverscroll(int source, long delta) {
        SizeTrackerOwner sizeTrackerOwner = this.scroller;
        // Stored first, so both the fast path below and the later source checks see this call's
        // source.
        sizeTrackerOwner.phase = (byte) source;
        EdgeOverscroll overscroll = sizeTrackerOwner.decayAnimation;
        // With no overscroll object, or when the content can scroll in neither direction, the
        // whole delta goes straight to the owner's own consumeFlingDelta and no edge is touched.
        if (overscroll == null || (!sizeTrackerOwner.scrollState.canScrollForward() && !sizeTrackerOwner.scrollState.canScrollBackward())) {
            return sizeTrackerOwner.consumeFlingDelta(sizeTrackerOwner.flingBehavior, delta, source);
        }
        byte scrollSource = sizeTrackerOwner.phase;
        // The scroll target comes from flingTicker's value, and the target's own phase, not
        // source, is passed to it below.
        SizeTrackerOwner target = (SizeTrackerOwner) sizeTrackerOwner.flingTicker.value;
        OverscrollEdgeEffects edges = overscroll.edges;
        // With an empty container size there is nothing to stretch, so the target gets the full
        // delta.
        if (Size3.isEmpty(overscroll.containerSize)) {
            return new Timestamp(target.consumeFlingDelta(target.flingBehavior, delta, target.phase)).packedValue;
        }
        // On the first call of a scroll cycle, each edge that is already stretched gets a zero
        // pull before the cycle flag is set, so this block runs once until something clears the
        // flag.
        if (!overscroll.scrollCycleInProgress) {
            if (OverscrollEdgeEffects.isStretched(edges.horizontalStart)) {
                overscroll.pullLeft(0L);
            }
            if (OverscrollEdgeEffects.isStretched(edges.horizontalEnd)) {
                overscroll.pullRight(0L);
            }
            if (OverscrollEdgeEffects.isStretched(edges.verticalStart)) {
                overscroll.pullTop(0L);
            }
            if (OverscrollEdgeEffects.isStretched(edges.verticalEnd)) {
                overscroll.pullBottom(0L);
            }
            overscroll.scrollCycleInProgress = true;
        }
        int unusedStatic = OverscrollStatics.value;
        // Source 2 scales the delta by 4 before it is handed to the pulls, and other sources use
        // 1; each pull result is divided back by the same factor.
        float multiplier = scrollSource == 2 ? 4.0f : 1.0f;
        long scaledDelta = Timestamp.scale(multiplier, delta);
        // The low 32 bits are the y float.
        int yBits = (int) (delta & 4294967295L);
        float consumedY;
        if (Float.intBitsToFloat(yBits) == 0.0f) {
            consumedY = 0.0f;
        } else if (OverscrollEdgeEffects.isStretched(edges.verticalStart) && Float.intBitsToFloat(yBits) < 0.0f) {
            float pulled = overscroll.pullTop(scaledDelta);
            if (!OverscrollEdgeEffects.isStretched(edges.verticalStart)) {
                edges.getVerticalStartEdge().finish();
            }
            // When the pull took the whole scaled y, the raw y is used instead of dividing, which
            // keeps the value exact. Otherwise the result is unscaled: with multiplier 4, a y of
            // -10 scales to -40, and a pull that returns -24 gives consumedY -6.
            if (pulled == Float.intBitsToFloat((int) (scaledDelta & 4294967295L))) {
                consumedY = Float.intBitsToFloat(yBits);
            } else {
                consumedY = pulled / multiplier;
            }
        } else if (OverscrollEdgeEffects.isStretched(edges.verticalEnd) && Float.intBitsToFloat(yBits) > 0.0f) {
            float pulled = overscroll.pullBottom(scaledDelta);
            if (!OverscrollEdgeEffects.isStretched(edges.verticalEnd)) {
                edges.getVerticalEndEdge().finish();
            }
            if (pulled == Float.intBitsToFloat((int) (scaledDelta & 4294967295L))) {
                consumedY = Float.intBitsToFloat(yBits);
            } else {
                consumedY = pulled / multiplier;
            }
        } else {
            consumedY = 0.0f;
        }
        // The high 32 bits are the x float; the x branches mirror the y ones, using the left and
        // right edges.
        int xBits = (int) (delta >> 32);
        float consumedX;
        if (Float.intBitsToFloat(xBits) == 0.0f) {
            consumedX = 0.0f;
        } else if (OverscrollEdgeEffects.isStretched(edges.horizontalStart) && Float.intBitsToFloat(xBits) < 0.0f) {
            float pulled = overscroll.pullLeft(scaledDelta);
            if (!OverscrollEdgeEffects.isStretched(edges.horizontalStart)) {
                edges.getHorizontalStartEdge().finish();
            }
            if (pulled == Float.intBitsToFloat((int) (scaledDelta >> 32))) {
                consumedX = Float.intBitsToFloat(xBits);
            } else {
                consumedX = pulled / multiplier;
            }
        } else if (OverscrollEdgeEffects.isStretched(edges.horizontalEnd) && Float.intBitsToFloat(xBits) > 0.0f) {
            float pulled = overscroll.pullRight(scaledDelta);
            if (!OverscrollEdgeEffects.isStretched(edges.horizontalEnd)) {
                edges.getHorizontalEndEdge().finish();
            }
            if (pulled == Float.intBitsToFloat((int) (scaledDelta >> 32))) {
                consumedX = Float.intBitsToFloat(xBits);
            } else {
                consumedX = pulled / multiplier;
            }
        } else {
            consumedX = 0.0f;
        }
        // Packs consumedX and consumedY back into one long, in the same layout as delta.
        long consumedByPull = ((long) Float.floatToRawIntBits(consumedX) << 32) | (Float.floatToRawIntBits(consumedY) & 4294967295L);
        if (!Timestamp.isEqual(consumedByPull, 0L)) {
            overscroll.invalidate();
        }
        // remaining is what the pulls did not absorb; leftover is what the target then did not
        // take.
        long remaining = Timestamp.minus(delta, consumedByPull);
        long consumeFlingDelta = target.consumeFlingDelta(target.flingBehavior, remaining, target.phase);
        long consumedByScroll = new Timestamp(consumeFlingDelta).packedValue;
        long leftover = Timestamp.minus(remaining, consumedByScroll);
        // If delta remained, the target scrolled by a nonzero amount and any edge is still
        // stretched, every stretch is released.
        if ((Float.intBitsToFloat((int) (remaining >> 32)) != 0.0f || Float.intBitsToFloat((int) (remaining & 4294967295L)) != 0.0f)
                && (Float.intBitsToFloat((int) (consumedByScroll >> 32)) != 0.0f || Float.intBitsToFloat((int) (consumedByScroll & 4294967295L)) != 0.0f)
                && (OverscrollEdgeEffects.isStretched(edges.horizontalStart) || OverscrollEdgeEffects.isStretched(edges.verticalStart)
                || OverscrollEdgeEffects.isStretched(edges.horizontalEnd) || OverscrollEdgeEffects.isStretched(edges.verticalEnd))) {
            overscroll.releaseStretches();
        }
        int needsInvalidation;
        // Only source 1 turns leftover into new stretch. A component above 0.5 pulls the left or
        // top edge and one below -0.5 pulls the right or bottom edge; a value within that band,
        // such as 0.3, pulls nothing.
        if (scrollSource == 1) {
            int leftoverXBits = (int) (leftover >> 32);
            int pulledX;
            if (Float.intBitsToFloat(leftoverXBits) > 0.5f) {
                overscroll.pullLeft(leftover);
                pulledX = 1;
            } else if (Float.intBitsToFloat(leftoverXBits) < -0.5f) {
                overscroll.pullRight(leftover);
                pulledX = 1;
            } else {
                pulledX = 0;
            }
            int leftoverYBits = (int) (leftover & 4294967295L);
            int pulledY;
            if (Float.intBitsToFloat(leftoverYBits) > 0.5f) {
                overscroll.pullTop(leftover);
                pulledY = 1;
            } else if (Float.intBitsToFloat(leftoverYBits) < -0.5f) {
                overscroll.pullBottom(leftover);
                pulledY = 1;
            } else {
                pulledY = 0;
            }
            if (pulledX != 0 || pulledY != 0) {
                needsInvalidation = 1;
            } else {
                needsInvalidation = 0;
            }
        } else {
            needsInvalidation = 0;
        }
        // While any delta remained, each active edge whose raw delta sign points at it (start
        // edges with negative, end edges with positive) is released. The flag ends true if any
        // such edge is still active afterwards.
        if (!Timestamp.isEqual(remaining, 0L)) {
            boolean released;
            if (OverscrollEdgeEffects.isActive(edges.horizontalStart) && Float.intBitsToFloat(xBits) < 0.0f) {
                EdgeEffect effect = edges.getHorizontalStartEdge();
                float deltaX = Float.intBitsToFloat(xBits);
                if (effect instanceof GlowEdgeEffect) {
                    GlowEdgeEffect glow = (GlowEdgeEffect) effect;
                    // Glow effects release only once the magnitude of their accumulated delta
                    // exceeds releaseThreshold. With a threshold of 10, deltas of 4 and then 7 add
                    // up to 11, so the second one releases. Other effects release at once.
                    if (Math.abs(glow.accumulatedDelta += deltaX) > glow.releaseThreshold) {
                        glow.onRelease();
                    }
                } else {
                    effect.onRelease();
                }
                released = OverscrollEdgeEffects.isActive(edges.horizontalStart);
            } else {
                released = false;
            }
            if (OverscrollEdgeEffects.isActive(edges.horizontalEnd) && Float.intBitsToFloat(xBits) > 0.0f) {
                EdgeEffect effect = edges.getHorizontalEndEdge();
                float deltaX = Float.intBitsToFloat(xBits);
                if (effect instanceof GlowEdgeEffect) {
                    GlowEdgeEffect glow = (GlowEdgeEffect) effect;
                    if (Math.abs(glow.accumulatedDelta += deltaX) > glow.releaseThreshold) {
                        glow.onRelease();
                    }
                } else {
                    effect.onRelease();
                }
                if (!released && !OverscrollEdgeEffects.isActive(edges.horizontalEnd)) {
                    released = false;
                } else {
                    released = true;
                }
            }
            if (OverscrollEdgeEffects.isActive(edges.verticalStart) && Float.intBitsToFloat(yBits) < 0.0f) {
                EdgeEffect effect = edges.getVerticalStartEdge();
                float deltaY = Float.intBitsToFloat(yBits);
                if (effect instanceof GlowEdgeEffect) {
                    GlowEdgeEffect glow = (GlowEdgeEffect) effect;
                    if (Math.abs(glow.accumulatedDelta += deltaY) > glow.releaseThreshold) {
                        glow.onRelease();
                    }
                } else {
                    effect.onRelease();
                }
                if (!released && !OverscrollEdgeEffects.isActive(edges.verticalStart)) {
                    released = false;
                } else {
                    released = true;
                }
            }
            if (OverscrollEdgeEffects.isActive(edges.verticalEnd) && Float.intBitsToFloat(yBits) > 0.0f) {
                EdgeEffect effect = edges.getVerticalEndEdge();
                float deltaY = Float.intBitsToFloat(yBits);
                if (effect instanceof GlowEdgeEffect) {
                    GlowEdgeEffect glow = (GlowEdgeEffect) effect;
                    if (Math.abs(glow.accumulatedDelta += deltaY) > glow.releaseThreshold) {
                        glow.onRelease();
                    }
                } else {
                    effect.onRelease();
                }
                if (!released && !OverscrollEdgeEffects.isActive(edges.verticalEnd)) {
                    released = false;
                } else {
                    released = true;
                }
            }
            // Either an edge that is still active or a leftover pull from source 1 calls for
            // invalidation.
            needsInvalidation = !released && needsInvalidation == 0 ? 0 : 1;
        }
        if (needsInvalidation != 0) {
            overscroll.invalidate();
        }
        // The result counts only the pulls and the target scroll; leftover that was used to
        // stretch edges is not included.
        return Timestamp.plus(consumedByPull, consumedByScroll);
    }
}
