package com.ixrevan.sns.internal.core.presentation.common

import kotlin.reflect.KProperty

/** A screen's switch: the boolean argument [key] of the component's fragment, else [defaultValue]. */
internal class FlagDelegate(private val key: String, private val defaultValue: Boolean) {
    operator fun getValue(component: ViewLifecycleComponent, property: KProperty<*>): Boolean =
        component.owner.arguments?.getBoolean(key, defaultValue) ?: defaultValue
}
