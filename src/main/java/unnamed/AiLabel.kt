/*
 * Data class holding an author display name, extending LifecycleRepeater.
 */
package unnamed

data class AiLabel(val authorDisplayName: String) : LifecycleRepeater()
