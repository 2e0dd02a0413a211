/*
 * Attachment record with id, optional size, file name, content type and content URL.
 */
package unnamed

data class GuideAttachment(val id: Long, val size: Long?, val fileName: String, val contentType: String, val contentUrl: String)
