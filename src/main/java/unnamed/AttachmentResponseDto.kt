/*
 * Wraps an optional list of article attachments, which defaults to null.
 */
package unnamed

@SerializableAnnotation
internal data class AttachmentResponseDto(
    val articleAttachments: List<ArticleAttachment>? = null,
)
