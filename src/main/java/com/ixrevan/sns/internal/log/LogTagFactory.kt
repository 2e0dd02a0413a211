/*
 * Gives each object a log tag taken from its runtime class.
 */
package com.ixrevan.sns.internal.log

/** The tag an object logs under: its class's simple name. */
object LogTagFactory {
    @JvmStatic
    fun tagOf(owner: Any): String = owner.javaClass.simpleName.ifEmpty { owner.javaClass.name.substringAfterLast('.') }
}

/** The tag this object logs under. */
val Any.logTag: String get() = LogTagFactory.tagOf(this)
