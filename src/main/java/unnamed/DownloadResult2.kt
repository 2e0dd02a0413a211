/*
 * Pairs untyped metadata with an outcome; toString prints the name DownloadResult, without the 2.
 */
package unnamed

data class DownloadResult2(
    val metadata: Any?,
    val outcome: DownloadOutcome
) {
    override fun toString(): String = "DownloadResult(metadata=$metadata, outcome=$outcome)"
}
