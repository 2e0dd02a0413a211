/*
 * Walks a packed-metadata set as a restricted suspending generator, yielding each filled slot's
 * element in slot order. The scan reads the metadata one Long word at a time, eight byte slots per
 * word. For each filled slot it writes the slot's index into the output collector, then yields the
 * element from the set's elements array. Before each yield every loop variable is copied into
 * fields and started is set, so the next invokeSuspend call restores them and continues from the
 * following slot instead of rescanning.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class PackedIndexCollector(
    val inputSource: SetWrapper,
    val outputCollector: IteratorState,
    completion: Continuation<Any?>?,
) : RestrictedCoroutineLambda(2, completion), Function2<YieldScope, Continuation<Any?>, Any?> {

    var bitIndex: Int = 0
    var bitWord: Long = 0L

    var value: Any? = null
    var collector: IteratorState? = null
    var source: SetWrapper? = null
    var words: LongArray? = null

    var started: Boolean = false

    var lastWord: Int = 0
    var wordIndex: Int = 0
    var byteCount: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each run gets a fresh instance over the same source and collector; the YieldScope
        // argument is kept in value.
        val inner = PackedIndexCollector(this.inputSource, this.outputCollector, completion as Continuation<Any?>)
        inner.value = value
        return inner as Continuation<Unit>
    }

    override fun invoke(p1: YieldScope, p2: Continuation<Any?>): Any? {
        val created = create(p1, p2) as PackedIndexCollector
        return created.invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        val marker: Any? = COROUTINE_SUSPENDED
        var slot = 0
        var count = 0
        var word = 0L
        var current: Int
        val last: Int
        val metadata: LongArray
        val wrapper: SetWrapper
        val holder: IteratorState
        val scope: YieldScope
        var found = false
        if (this.started) {
            slot = bitIndex
            count = byteCount
            word = bitWord
            current = wordIndex
            last = lastWord
            metadata = words!!
            wrapper = source!!
            holder = collector!!
            scope = value as YieldScope
            ResultUtils.throwIfFailed(p1)
            // Continue with the slots after the one yielded last
            while (true) {
                word = word shr 8
                if (++slot >= count) {
                    // At the end of an eight-slot word that is not the last one, the scan moves on
                    // to the next word; otherwise the set is exhausted.
                    if (count == 8 && current != last) {
                        current++
                        break
                    }
                    return Unit
                }
                if ((0xffL and word) < 128L) {
                    found = true
                    break
                }
            }
        } else {
            ResultUtils.throwIfFailed(p1)
            scope = value as YieldScope
            wrapper = inputSource
            metadata = wrapper.set.metadata
            // The last word used is size minus 2; with fewer than two words there is nothing to
            // scan.
            last = metadata.size - 2
            if (last < 0) {
                return Unit
            }
            holder = outputCollector
            current = 0
        }
        if (!found) {
            scan@ while (true) {
                word = metadata[current]
                // A metadata byte below 0x80 marks a filled slot
                if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                    slot = 0
                    // The final word scans only 7 slots: with current equal to last the inverted
                    // difference is -1, shifting gives 1 and count is 7; for earlier words the
                    // shift gives 0 and count is 8.
                    count = 8 - ((current - last).inv() ushr 31)
                    while (slot < count) {
                        if ((0xffL and word) < 128L) {
                            break@scan
                        }
                        word = word shr 8
                        slot++
                    }
                    if (count != 8) {
                        return Unit
                    }
                }
                if (current == last) {
                    return Unit
                }
                current++
            }
        }
        // The flat slot index is word number times 8 plus byte position, e.g. word 2, slot 3 gives
        // 19.
        val index = (current shl 3) + slot
        holder.index = index
        val element = wrapper.set.elements[index]
        this.value = scope
        this.collector = holder
        this.source = wrapper
        this.words = metadata
        this.lastWord = last
        this.wordIndex = current
        this.bitWord = word
        this.byteCount = count
        this.bitIndex = slot
        this.started = true
        scope.yield(element, this)
        return marker
    }
}
