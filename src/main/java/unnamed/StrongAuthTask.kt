/*
 * Runs one of two deferred actions chosen by kind. Kind 0 copies its arguments into a
 * ViewActionRunnable holder and returns Unit. If the registry or key changed and the holder has a
 * handle, it removes that handle's callback and attaches again. Any other kind passes the
 * remaining five arguments to a ReceiverDispatchFunction and returns its result.
 */
package unnamed

class StrongAuthTask(
    val state: Any?,
    val option: Any?,
    val selection: Any?,
    val extra: Any?,
    val extra2: Any?,
    val callback: Any?,
    val kind: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        when(kind.toInt()) {
            0 -> {
                val holder = state as ViewActionRunnable
                val converter = option as StateConverter?
                val registry = selection as StateRegistry?
                val key = extra as String?
                val inputs = callback as Array<Any?>?

                val currentRegistry = holder.registry
                // changed ends as 1 when the key differs; otherwise it takes registryChanged. For
                // example, the same key and the same registry give 0, so no reattach happens.
                var changed = 1
                var registryChanged: Int
                if (currentRegistry !== registry) {
                    holder.registry = registry
                    registryChanged = 1
                } else {
                    registryChanged = 0
                }

                if (holder.key != key) {
                    holder.key = key
                } else {
                    changed = registryChanged
                }

                // These three fields are replaced on every call, whether or not anything changed.
                holder.converter = converter
                holder.value = extra2
                holder.inputs = inputs

                val handle = holder.handle
                if (handle != null && changed != 0) {
                    (handle as MultiRoleHolder).removeCallback()
                    // The handle is cleared before attach runs.
                    holder.handle = null
                    holder.attach()
                }
                return Unit
            }
            else -> {
                return (state as ReceiverDispatchFunction).dispatch(
                    option as DispatchTarget?,
                    selection as List<*>?,
                    extra as HashMap<*, *>?,
                    extra2 as ArrayList<*>?,
                    callback as ArrayList<*>?
                )
            }
        }
    }
}
