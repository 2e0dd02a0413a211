/*
 * Emits children from the owner's current state to a sink. A ChildLink state emits its own child,
 * a pending state emits the child of every linked ChildLink entry, and any other state emits
 * nothing.
 */
package unnamed

class NodeWalkCoroutine(private val owner: StateOwner) {

    suspend fun walk(receiver: ValueSink) {
        when (val state = owner.currentState()) {
            is ChildLink -> receiver.emit(state.child)
            is PendingState -> {
                // A null node list ends the walk with nothing emitted.
                val snapshot = state.nodes() ?: return
                var current = snapshot.nextEntry() as LinkedNode
                // The loop stops when it returns to the snapshot object itself, which serves as
                // the list head. Nodes that are not ChildLink are skipped.
                while (current != snapshot) {
                    if (current is ChildLink) {
                        receiver.emit(current.child)
                    }
                    current = current.nextNode()
                }
            }
            else -> Unit
        }
    }
}
