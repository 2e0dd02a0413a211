/*
 * Empty class constructed only with a nullable DefaultConstructorMarker argument.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class ResultFactory(marker: DefaultConstructorMarker?)
