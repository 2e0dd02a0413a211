/*
 * Disposes every child handle's handle, in array order, when cancellation arrives or when
 * disposeHandles is called directly.
 */
package unnamed

class DisposeHandlersOnCancel(private val handles: Array<out ChildHandle>) : CancelListener {
        override fun onCancellation(cause: Throwable?) {
            disposeHandles()
        }

        fun disposeHandles() {
            for (k in handles) k.handle.dispose()
        }

        override fun toString(): String =
            "DisposeHandlersOnCancel[$handles]"
    }
