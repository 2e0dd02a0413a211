/*
 * A process-wide list of active sinks; it is copy-on-write, so iterating never sees concurrent
 * edits.
 */
package com.ixrevan.sns.internal.log.cacher

import java.util.concurrent.CopyOnWriteArrayList

/** The sinks of the running SDK, for [SinkWrapperProcessor]. */
object ViewModelStoreGetter {
    @JvmField
    val sinks: MutableList<SinkWrapper> = CopyOnWriteArrayList()
}
