/*
 * A single-method callback; because it is a fun interface, a Kotlin lambda can implement it.
 */
package unnamed

/** Told when the upload of a document's pages failed. */
fun interface UploadErrorHandler {
    fun onError(exception: Exception)
}
