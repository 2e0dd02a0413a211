/*
 * Immutable key-value pair usable as a Map.Entry, with data-class equality.
 */
package unnamed

data class MapEntry(override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?>
