package com.ixrevan.sns.internal.core.presentation.common

import android.os.Bundle
import android.os.Parcelable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A component's value kept in its fragment's arguments under [key] (unique to the fragment), so it outlives recreation. */
internal class Arguments<T : Parcelable>(private val key: String, private val type: Class<T>) : ReadWriteProperty<ViewLifecycleComponent, T?> {
    override fun getValue(thisRef: ViewLifecycleComponent, property: KProperty<*>): T? =
        @Suppress("DEPRECATION")
        thisRef.owner.arguments?.getParcelable<Parcelable>(thisRef.buildUniqueKey(key))?.let { type.cast(it) }

    override fun setValue(thisRef: ViewLifecycleComponent, property: KProperty<*>, value: T?) {
        val arguments = thisRef.owner.arguments ?: Bundle().also { thisRef.owner.arguments = it }
        arguments.putParcelable(thisRef.buildUniqueKey(key), value)
    }
}
