/*
 * Node of a concurrent doubly linked list whose next and prev links are volatile fields, read and
 * written through Unsafe at offsets resolved once in the static initializer. A next link holding
 * ListSentinel.INSTANCE reads as null through getNext. remove first skips backward past removed
 * predecessors and forward past removed successors. It then CAS-sets the successor's prev to the
 * surviving predecessor and writes that predecessor's next to the successor. The pass repeats
 * while either chosen neighbour is found removed. Subclasses decide through isRemoved which nodes
 * count as removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

import sun.misc.Unsafe;

public abstract class ConcurrentLinkNode {
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ConcurrentLinkNode.class, Object.class, "_next$volatile");
    public static final long NEXT_OFFSET;
    public static final AtomicReferenceFieldUpdater PREV_UPDATER;
    public static final long PREV_OFFSET;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    public ConcurrentLinkNode(ListHead listHead) {
        // A new node starts with its prev link on the list head and its next link null.
        this._prev$volatile = listHead;
    }

    public final void clearPrev() {
        // Volatile write, so other threads reading prev through the same offset see null right
        // away.
        UnsafeHolder.unsafe.putObjectVolatile(this, PREV_OFFSET, null);
    }

    public final ConcurrentLinkNode getNext() {
        Object objectVolatile = UnsafeHolder.unsafe.getObjectVolatile(this, NEXT_OFFSET);
        // A next link holding the sentinel is reported the same as having no next node at all.
        if (objectVolatile == ListSentinel.INSTANCE) {
            return null;
        }
        return (ConcurrentLinkNode) objectVolatile;
    }

    public abstract boolean isRemoved();

    public final void remove() {
        // A node whose next link is null or the sentinel has nothing to unlink and is left
        // untouched.
        if (getNext() == null) {
            return;
        }
        ConcurrentLinkNode prev;
        ConcurrentLinkNode next;
        do {
            Unsafe unsafe = UnsafeHolder.unsafe;
            long prevOffset = PREV_OFFSET;
            // skip predecessors that are already removed
            for (prev = (ConcurrentLinkNode) unsafe.getObjectVolatile(this, prevOffset); prev != null && prev.isRemoved(); prev = (ConcurrentLinkNode) UnsafeHolder.unsafe.getObjectVolatile(prev, prevOffset)) {
            }
            next = getNext();
            // Throws if next became null after the check at entry to this method.
            Intrinsics.checkNotNull(next);
            // Walks forward over removed successors. It stops on the last node, whose getNext is
            // null, even when that node is itself removed.
            while (next.isRemoved()) {
                ConcurrentLinkNode following = next.getNext();
                if (following == null) {
                    break;
                } else {
                    next = following;
                }
            }
            Unsafe casUnsafe;
            Object currentPrev;
            do {
                casUnsafe = UnsafeHolder.unsafe;
            } while (!CompareAndSetHelper.compareAndSet(next, currentPrev = casUnsafe.getObjectVolatile(next, prevOffset),
                    (ConcurrentLinkNode) currentPrev == null ? null : prev));
            if (prev != null) {
                // The predecessor's next now points past this node to the surviving successor.
                casUnsafe.putObjectVolatile(prev, NEXT_OFFSET, next);
            }
        } while (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved());
    }

    static {
        try {
            Unsafe unsafe = UnsafeHolder.unsafe;
            NEXT_OFFSET = unsafe.objectFieldOffset(ConcurrentLinkNode.class.getDeclaredField("_next$volatile"));
            PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ConcurrentLinkNode.class, Object.class, "_prev$volatile");
            PREV_OFFSET = unsafe.objectFieldOffset(ConcurrentLinkNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable thrown) {
            // Any failure resolving the fields is rethrown unchecked, which fails initialization
            // of the class.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause; the return
     * type only lets callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
