/*
 * Gives ArgumentDelegate a getValue operator so a component can declare a read-only Boolean with
 * "by"; every read calls readArgument again.
 */
package com.ixrevan.sns.internal.core.presentation.common

import kotlin.reflect.KProperty

/** A component's boolean switch: [ArgumentDelegate]'s fragment argument, else its default. */
internal typealias FlagDelegate = ArgumentDelegate

internal operator fun ArgumentDelegate.getValue(component: ViewLifecycleComponent, property: KProperty<*>): Boolean = readArgument(component)
