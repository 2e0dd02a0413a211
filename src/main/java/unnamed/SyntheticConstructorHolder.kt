/*
 * Holds no state; its only constructor takes a nullable marker it never stores.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused")
class SyntheticConstructorHolder(
    marker: DefaultConstructorMarker?,
)
