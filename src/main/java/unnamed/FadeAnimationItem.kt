/*
 * Wraps a key and a FadeTransition in a value whose equality needs an equal key plus the identical
 * transition instance, while a null key hashes as 0.
 */
package unnamed

class FadeAnimationItem(
    key: SnackbarHost?,
    val transition: FadeTransition,
) {
    val key: Any? = key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FadeAnimationItem && key == other.key && transition === other.transition
    }

    override fun hashCode(): Int {
        return key.hashCode() * 31 + transition.hashCode()
    }

    override fun toString(): String {
        return "FadeInFadeOutAnimationItem(key=$key, transition=$transition)"
    }
}
