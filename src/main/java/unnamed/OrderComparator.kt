/*
 * Provides many orderings through one Comparator, where the `kind` byte picks the rule `compare`
 * applies and both arguments are cast to the types that rule expects. Most rules compare a single
 * key, ascending or reversed by swapping the arguments, and some break ties through further keys.
 * The companion exposes shared instances for kinds 0 to 4; any other ordering needs a new instance
 * built with its kind. Passing objects of the wrong type for the kind throws ClassCastException.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetDataItem

/**
 * Kinds 0 to 28 each have their own branch, and every other value falls back to ordering by
 * OrderedItem.sortValue.
 */
class OrderComparator(
        val kind: Byte): Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            1.toByte() -> {
                val b1 = (o1 as LayoutNode).bounds
                val b2 = (o2 as LayoutNode).bounds
                // A tie on left moves on to top, then bottom, then right. For example, lefts 10
                // and 10 with tops 5 and 8 return a negative result, so the first node sorts
                // first.
                var c = b1.left.compareTo(b2.left)
                if (c == 0) {
                    c = b1.top.compareTo(b2.top)
                    if (c == 0) {
                        c = b1.bottom.compareTo(b2.bottom)
                        if (c == 0) {
                            c = b1.right.compareTo(b2.right)
                        }
                    }
                }
                return c
            }
            2.toByte() -> {
                val o1fn = o1 as Buffer2
                val o2fn = o2 as Buffer2
                // The arguments are swapped so that higher priority sorts first. Equal priorities
                // are split by hashCode, so distinct buffers rarely compare as 0, but equal hash
                // codes still tie.
                var c = o2fn.priority.compareTo(o1fn.priority)
                if (c == 0) c = o1fn.hashCode().compareTo(o2fn.hashCode())

                return c
            }
            3.toByte() -> {
                val t1 = (o1 as LayoutNode).bounds
                val t2 = (o2 as LayoutNode).bounds
                // The right edge is compared in reverse so the rightmost node sorts first; the
                // final tie-break on left is reversed as well.
                var c = t2.right.compareTo(t1.right)
                if (c == 0) {
                    c = t1.top.compareTo(t2.top)
                    if (c == 0) {
                        c = t1.bottom.compareTo(t2.bottom)
                        if (c == 0) {
                            c = t2.left.compareTo(t1.left)
                        }
                    }
                }
                return c
            }
            4.toByte() -> {
                val p1 = o1 as Pair<RectBounds, FrameRenderNode?>
                val p2 = o2 as Pair<RectBounds, FrameRenderNode?>

                val b1 = p1.first.top
                val b2 = p2.first.top
                // Only the bounds are compared; the FrameRenderNode half of each pair never
                // affects the order.
                var c = b1.compareTo(b2)
                if (c == 0) c = p1.first.bottom.compareTo(p2.first.bottom)
                return c
            }
            0.toByte() -> {
                val fn1 = o1 as FocusEntity
                val fn2 = o2 as FocusEntity
                // Entities with a focus modifier sort before those without, and two entities that
                // both lack one compare equal.
                if (FocusUtils.hasFocusModifier(fn1)) {
                    if (FocusUtils.hasFocusModifier(fn2)) {
                        val fn1Ancestry = BiometricPromptHelper.focusNodeOf(fn1)
                        val fn2Ancestry = BiometricPromptHelper.focusNodeOf(fn2)
                        return if (fn1Ancestry == fn2Ancestry) {
                            0
                        } else {
                            val fn1s = ArrayList<Buffer2>()
                            // Inserting at index 0 while walking parent links builds each chain
                            // from the root down, so index 0 holds the outermost ancestor.
                            var fn: Buffer2? = fn1Ancestry
                            while (fn != null) {
                                fn1s.add(0, fn)
                                fn = fn.parent()
                            }
                            val fn2s = ArrayList<Buffer2>()
                            fn = fn2Ancestry
                            while (fn != null) {
                                fn2s.add(0, fn)
                                fn = fn.parent()
                            }
                            // Only the indices both chains share are walked, and zOrder decides at
                            // the first ancestor where they differ. For example, with chains [R,
                            // A, X] and [R, B], index 1 differs, so A.zOrder is compared with
                            // B.zOrder.
                            val min = minOf(fn1s.size - 1, fn2s.size - 1)
                            for (i in 0..min) {
                                if (fn1s[i] != fn2s[i]) {
                                    return fn1s[i].zOrder().compareTo(fn2s[i].zOrder())
                                }
                            }
                            // This point is reached only when the shorter chain matches the longer
                            // one at every shared index; the pair then compares equal.
                            CoroutineErrors.warn("Could not find a common ancestor between the two FocusModifiers.")
                            0
                        }
                    } else {
                        return -1
                    }
                } else {
                    return if (FocusUtils.hasFocusModifier(fn2)) {
                        1
                    } else {
                        0
                    }
                }
            }
            5.toByte() -> {
                // Orders by the first element ascending, so every array passed in needs at least
                // one element.
                return (o1 as IntArray)[0] - (o2 as IntArray)[0]
            }
            7.toByte() -> {
                return (o1 as Range2).start.compareTo((o2 as Range2).start)
            }
            8.toByte() -> {
                return (o1 as Range2).start.compareTo((o2 as Range2).start)
            }
            6.toByte() -> {
                return (o1 as IndexedItem).index.compareTo((o2 as IndexedItem).index)
            }
            9.toByte() -> {
                val o1Dfd = o1 as WidgetDataItem
                val o2Dfd = o2 as WidgetDataItem
                // The time values are compared in reverse, so the newest item comes first.
                return o2Dfd.time.compareTo(o1Dfd.time)
            }
            10.toByte() -> {
                // свежие сверху
                return Comparisons.compare((o2 as Conversation).lastUpdatedAt, (o1 as Conversation).lastUpdatedAt)
            }
            11.toByte() -> {
                // свежие сверху
                return Comparisons.compare((o2 as Conversation).lastUpdatedAt, (o1 as Conversation).lastUpdatedAt)
            }
            12.toByte() -> {
                // Ascending by timestamp, which puts the oldest message first.
                return Comparisons.compare((o1 as Message2).timestamp(), (o2 as Message2).timestamp())
            }
            13.toByte() -> {
                // Kinds 13 to 16 all order by sortKey in reverse, with the largest key first.
                return Comparisons.compare((o2 as ListItem2).sortKey(), (o1 as ListItem2).sortKey())
            }
            14.toByte() -> {
                return Comparisons.compare((o2 as ListItem2).sortKey(), (o1 as ListItem2).sortKey())
            }
            15.toByte() -> {
                return Comparisons.compare((o2 as ListItem2).sortKey(), (o1 as ListItem2).sortKey())
            }
            16.toByte() -> {
                return Comparisons.compare((o2 as ListItem2).sortKey(), (o1 as ListItem2).sortKey())
            }
            17.toByte() -> {
                val fn1m = o1 as Buffer2
                val fn2m = o2 as Buffer2
                // This is the same rule as kind 2 except that priority is ascending, so the lowest
                // priority comes first.
                var c = fn1m.priority.compareTo(fn2m.priority)
                if (c == 0) c = fn1m.hashCode().compareTo(fn2m.hashCode())
                return c
            }
            18.toByte() -> {
                // Ascending by rank.
                return (o1 as Rank).rank - (o2 as Rank).rank
            }
            19.toByte() -> {
                val h1 = o1 as WidgetDataItem
                val h2 = o2 as WidgetDataItem
                return h2.time.compareTo(h1.time)
            }
            20.toByte() -> {
                val sd1 = o1 as ScrollEntry
                val sd2 = o2 as ScrollEntry
                // Entries without a view go last.
                if ((sd1.view == null) != (sd2.view == null)) {
                    // For example, if the first entry has a view and the second does not, the
                    // result is -1.
                    if (sd1.view == null) return 1
                    return -1
                }

                // Immediate entries first, then by velocity descending and distance ascending.
                if (sd1.immediate == sd2.immediate) {
                    (sd2.velocity - sd1.velocity)
                        .takeIf { it != 0 }?.let { return it }
                    (sd1.distance - sd2.distance)
                        .takeIf { it != 0 }?.let { return it }
                    // An entry reaches 0 only when immediacy, velocity and distance all match. For
                    // example, velocities 3 and 5 would already have returned 5 - 3 = 2, putting
                    // the faster second entry first.
                    return 0
                } else if (sd1.immediate) {
                    return -1
                } else {
                    return 1
                }
            }
            21.toByte() -> {
                return Comparisons.compare((o2 as Conversation).lastUpdatedAt, (o1 as Conversation).lastUpdatedAt)
            }
            22.toByte() -> {
                // Uses the objects' natural order, so o1 must accept o2 in its compareTo.
                return (o1 as Comparable<Any>).compareTo(o2 as Comparable<Any>)
            }
            23.toByte() -> {
                // Ascending by name.
                return Comparisons.compare((o1 as InstrumentItem).name, (o2 as InstrumentItem).name)
            }
            24.toByte() -> {
                return Comparisons.compare((o1 as Message2).timestamp(), (o2 as Message2).timestamp())
            }


            25.toByte() -> {
                // Ascending by the order field.
                return (o1 as ScrollStep).order - (o2 as ScrollStep).order
            }
            26.toByte() -> {
                // Kinds 26 and 27 both order map entries by their Int key, ascending.
                return Comparisons.compare((o1 as Map.Entry<Int, Any?>).key , (o2 as Map.Entry<Int, Any?>).key)
            }
            27.toByte() -> {
                return Comparisons.compare((o1 as Map.Entry<Int, Any?>).key, (o2 as Map.Entry<Int, Any?>).key)
            }
            28.toByte() -> {
                // Only the String half of each pair is compared; the Int is ignored.
                return Comparisons.compare(((o1 as Pair<Int, String>).second), ((o2 as Pair<Int, String>).second))
            }
            else -> {
                val l1 = o1 as OrderedItem
                val l2 = o2 as OrderedItem
                // This fallback covers every kind outside 0 to 28.
                return Comparisons.compare(l1.sortValue, l2.sortValue)
            }
        }
    }

    /**
     * Shared instances exist only for kinds 0 to 4, and each named field matches the branch of the
     * same number.
     */
    companion object {
        /** Ordering for [FocusEntity] by its position in the focus ancestry. */
        @JvmField
        val ANCESTRY_ORDER = OrderComparator(0)

        /** Ordering for [LayoutNode] by left, top, bottom, then right bounds, all ascending. */
        @JvmField
        val BOUNDS_ASCENDING_ORDER = OrderComparator(1)

        /** Ordering for [Buffer2] by priority, highest first (with equal priorities further ordered by hashCode) */
        @JvmField
        val DEPTH_ORDER = OrderComparator(2)

        /**
         * Ordering for [LayoutNode] objects by right bound descending, then top and bottom ascending,
         * then left bound descending.
         */
        @JvmField
        val Z_ORDER = OrderComparator(3)

        /**
         * Ordering for pairs of [RectBounds] and [FrameRenderNode] objects by the top, then the bottom
         * of their bounds.
         */
        @JvmField
        val PAIR_ORDER = OrderComparator(4)
    }
}
