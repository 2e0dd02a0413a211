/*
 * An ImageState for a failed image request that keeps an optional fallback drawable, the request
 * and the throwable, and compares by value over all three.
 */
package unnamed

import android.graphics.drawable.Drawable

class ErrorResult(
  val drawable: Drawable?,
  override val request: ImageRequest,
  val throwable: Throwable,
) : ImageState() {
  override fun drawable(): Drawable? {
    return drawable
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorResult) return false
    return drawable == other.drawable &&
      request == other.request &&
      throwable == other.throwable
  }

  override fun hashCode(): Int {
    // A null drawable hashes as 0, and each later field folds in as 31 * result + hash.
    var result = drawable?.hashCode() ?: 0
    result = 31 * result + request.hashCode()
    result = 31 * result + throwable.hashCode()
    return result
  }
}
