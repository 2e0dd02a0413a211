/*
 * Wraps a KTypeBase and forwards its arguments, classifier and nullability to it.
 */
package unnamed

import kotlin.reflect.KTypeProjection

internal class KTypeWrapper(
    val delegate: KTypeBase
) : KTypeBase {
  override val arguments: List<KTypeProjection>
    get() = delegate.arguments

  override val classifier: KClassRef?
    get() = delegate.classifier
  override val isMarkedNullable: Boolean
    get() = delegate.isMarkedNullable

  /**
   * Equal only when the other object is a wrapper with an equal delegate and both classifiers are
   * KClassRef values resolving to the same Java class; anything else returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === null) {
      return false
    }
    val otherWrap = other as? KTypeWrapper
    val origin = otherWrap?.delegate
    if (delegate != origin) return false
    val k = classifier
    if (k is KClassRef) {
      val classifier = (other as? KTypeBase)?.classifier
      if (classifier != null && classifier is KClassRef) {
        return k.toJavaClass() == classifier.toJavaClass()
      }
    }
    return false
  }

  /**
   * Equal wrappers always share an equal delegate, so hashing it alone keeps hashes consistent.
   */
  override fun hashCode() = delegate.hashCode()

  override fun toString() = "KTypeWrapper: ${delegate}"
}
