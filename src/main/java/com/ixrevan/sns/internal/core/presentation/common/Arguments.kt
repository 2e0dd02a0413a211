/*
 * Lets a ViewLifecycleComponent declare a nullable Parcelable property with "by" on a NamedClass.
 * Reads and writes go to the owning fragment's arguments bundle, under a key that buildUniqueKey
 * makes unique to the component from name.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Bundle
import android.os.Parcelable
import kotlin.reflect.KProperty

/** A component's value kept in its fragment's arguments under a key unique to the fragment, so it outlives recreation: the name and class of [NamedClass]. */
internal typealias Arguments = NamedClass

/**
 * Returns null when the fragment has no arguments or nothing is stored under the key. A stored
 * value is passed through type.cast before the unchecked cast to T.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
internal operator fun <T : Parcelable> NamedClass.getValue(thisRef: ViewLifecycleComponent, property: KProperty<*>): T? =
    thisRef.owner.arguments?.getParcelable<Parcelable>(thisRef.buildUniqueKey(name))?.let { type.cast(it) as T }

internal operator fun NamedClass.setValue(thisRef: ViewLifecycleComponent, property: KProperty<*>, value: Parcelable?) {
    // A fragment without arguments first gets a new empty Bundle, so the first write always has
    // somewhere to go. A null value is stored as a null entry.
    val arguments = thisRef.owner.arguments ?: Bundle().also { thisRef.owner.arguments = it }
    arguments.putParcelable(thisRef.buildUniqueKey(name), value)
}
