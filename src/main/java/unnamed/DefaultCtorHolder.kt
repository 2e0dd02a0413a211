package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

// Empty holder; its only constructor takes the compiler's default-constructor marker.
class DefaultCtorHolder(marker: DefaultConstructorMarker?)
