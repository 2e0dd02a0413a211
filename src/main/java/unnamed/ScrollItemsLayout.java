/*
 * Holds one measured layout pass of scrolling items: the visible items, extra end and header
 * items, offsets, paddings, a scroll fraction and an index. Size, map, perform and callback
 * queries are delegated to a wrapped MediaPeriod. shift tries to apply a scroll delta without
 * measuring again. When the new index stays in range, the new fraction stays between -0.5 and 0.5,
 * and two items from the list stay clear of the paddings, it moves every item in all three lists
 * and returns a new instance with the updated fraction and index. Otherwise it returns null.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ScrollItemsLayout implements MediaPeriod {
    public final int afterContentPadding;
    public final Arrangement arrangement;
    public final int beforeContentPadding;
    public final MediaPeriod delegate;
    public final CoroutineScope alignment;
    public final List endItems;
    public final ScrollItem endItem;
    public final float fraction;
    public final List headerItems;
    public final Orientation orientation;
    public final int itemCount;
    public final int maxOffset;
    public final int minOffset;
    public final int pageIndex;
    public final boolean reverseLayout;
    public final int spacing;
    public final ScrollItem startItem;
    public final boolean skipLayout;
    public final List items;
    public final long constraints;
    public final Density layoutDirection;

    public ScrollItemsLayout(List list, int i, int i2, int i3, Orientation orientation, int i4, int i5, int i6, ScrollItem scrollItem, ScrollItem scrollItem2, float f, int i7, boolean z, Arrangement arrangement, MediaPeriod delegate, boolean z2, List list2, List list3, CoroutineScope alignment, Density layoutDirection, long constraints) {
        this.items = list;
        this.minOffset = i;
        this.maxOffset = i2;
        this.spacing = i3;
        this.orientation = orientation;
        this.beforeContentPadding = i4;
        this.afterContentPadding = i5;
        this.itemCount = i6;
        this.startItem = scrollItem;
        this.endItem = scrollItem2;
        this.fraction = f;
        this.pageIndex = i7;
        this.reverseLayout = z;
        this.arrangement = arrangement;
        this.delegate = delegate;
        this.skipLayout = z2;
        this.endItems = list2;
        this.headerItems = list3;
        this.alignment = alignment;
        this.layoutDirection = layoutDirection;
        this.constraints = constraints;
    }

    @Override // unnamed.MediaPeriod
    public final Map getMap() {
        return this.delegate.getMap();
    }

    @Override // unnamed.MediaPeriod
    public final void perform() {
        this.delegate.perform();
    }

    @Override // unnamed.MediaPeriod
    public final Function1 getCallback() {
        return this.delegate.getCallback();
    }

    /**
     * Returns null whenever the shortcut cannot be taken. Items are moved in place before the new
     * instance is built, and the new instance reuses the same lists, so this instance sees the
     * moved items too.
     */
    public final ScrollItemsLayout shift(int i) {
        // This sum is both the exclusive upper bound for the new index and the divisor for the
        // fraction change.
        int i2 = this.maxOffset + this.minOffset;
        // A set skipLayout flag, an empty item list or a missing start item each refuses the
        // shortcut.
        if (!this.skipLayout && !this.items.isEmpty() && this.startItem != null) {
            int i3 = this.pageIndex - i;
            if (i3 >= 0 && i3 < i2) {
                // Example: delta 10 with a sum of 100 gives 0.1; with a fraction of 0.3, the new
                // fraction becomes 0.2 and the shortcut can continue.
                float f = i2 == 0 ? 0.0f : (float) i / i2;
                ScrollItem scrollItem = this.endItem;
                float f2 = this.fraction - f;
                // A missing end item, or a new fraction at or above 0.5, falls through to return
                // null. A fraction at or below -0.5 also returns null, so only fractions strictly
                // between -0.5 and 0.5 pass.
                if (scrollItem != null && !(f2 >= 0.5f)) {
                    if (f2 <= -0.5f) {
                        return null;
                    }
                    ScrollItem scrollItem2 = (ScrollItem) CollectionsKt.H(this.items);
                    ScrollItem scrollItem3 = (ScrollItem) CollectionsKt.N(this.items);
                    // For a negative delta, returns null when the smaller of the two offsets plus
                    // the sum, less the matching padding, is at most the delta's magnitude. A
                    // positive delta is instead compared with each padding minus the matching item
                    // offset.
                    if (i < 0) {
                        if (Math.min((scrollItem2.offset + i2) - this.beforeContentPadding, (scrollItem3.offset + i2) - this.afterContentPadding) <= (-i)) {
                            return null;
                        }
                    } else if (Math.min(this.beforeContentPadding - scrollItem2.offset, this.afterContentPadding - scrollItem3.offset) <= i) {
                        return null;
                    }
                    List list = this.items;
                    int size = list.size();
                    // Each of the three lists is walked by index, and every item is moved by the
                    // same delta so they stay aligned.
                    for (int i4 = 0; i4 < size; i4++) {
                        ((ScrollItem) list.get(i4)).move(i);
                    }
                    List list2 = this.endItems;
                    int size2 = list2.size();
                    for (int i5 = 0; i5 < size2; i5++) {
                        ((ScrollItem) list2.get(i5)).move(i);
                    }
                    List list3 = this.headerItems;
                    int size3 = list3.size();
                    for (int i6 = 0; i6 < size3; i6++) {
                        ((ScrollItem) list3.get(i6)).move(i);
                    }
                    // reverseLayout becomes true once any positive delta is applied and then stays
                    // true; every other field carries over unchanged except the fraction and the
                    // index.
                    return new ScrollItemsLayout(this.items, this.minOffset, this.maxOffset, this.spacing, this.orientation, this.beforeContentPadding, this.afterContentPadding, this.itemCount, this.startItem, this.endItem, f2, i3, this.reverseLayout || i > 0, this.arrangement, this.delegate, this.skipLayout, this.endItems, this.headerItems, this.alignment, this.layoutDirection, this.constraints);
                }
            }
            return null;
        }
        return null;
    }

    public final long packedSize() {
        // Packs the width into the high 32 bits and the height into the low 32 bits. Masking the
        // height keeps a negative height from filling the width bits. Example: width 3, height 5
        // gives 0x0000000300000005.
        return ((long) this.delegate.getWidth() << 32) | (this.delegate.getHeight() & 4294967295L);
    }

    /**
     * Convenience constructor: horizontal orientation, no start or end item, zero fraction and
     * index, no reverse layout or skip, and empty end and header lists.
     */
    public ScrollItemsLayout(EmptyList list, int i, int i2, int i3, int i4, int i5, int i6, Arrangement arrangement, MediaPeriod delegate, CoroutineScope coroutineScope, Density density, long j) {
        this(list, i, i2, i3, Orientation.Horizontal, i4, i5, i6, null, null, 0.0f, 0, false, arrangement, delegate, false, EmptyList.INSTANCE, EmptyList.INSTANCE, coroutineScope, density, j);
    }

    @Override // unnamed.MediaPeriod
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override // unnamed.MediaPeriod
    public final int getWidth() {
        return this.delegate.getWidth();
    }
}
