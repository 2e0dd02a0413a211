/*
 * isFinal holds for every constant except STARTED, including any new constant.
 */
package unnamed

/**
 * Stages a file download reports to its caller; COMPLETED, FAILED and CANCELLED end it.
 */
enum class DownloadStatus {
    STARTED,
    COMPLETED,
    FAILED,
    CANCELLED;

    val isFinal: Boolean
        get() = this != STARTED
}
