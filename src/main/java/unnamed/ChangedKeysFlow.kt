/*
 * Turns IntArray snapshots into sets of changed keys, keeping the last snapshot in previous: the
 * first emits every key, later ones only keys whose index holds a different value, and an empty
 * result emits nothing.
 */
package unnamed

class ChangedKeysFlow(
    val previous: ValueRef,
    val downstream: FlowCollector<Any?>,
    val keys: Array<String>,
    val indexes: IntArray
) : FlowCollector<Any?> {

    suspend fun emitChangedKeys(values: IntArray) {
        val last = previous.element
        if (last == null) {
            downstream.emit(keys.toSet())
        } else {
            val changed = ArrayList<String>()
            for ((i, key) in keys.withIndex()) {
                val index = indexes[i]
                if ((last as IntArray)[index] != values[index]) {
                    changed.add(key)
                }
            }
            if (changed.isNotEmpty()) {
                downstream.emit(changed.toSet())
            }
        }
        // Stored even when nothing changed, so the next comparison uses this snapshot.
        previous.element = values
    }

    override suspend fun emit(value: Any?) {
        emitChangedKeys(value as IntArray)
    }
}
