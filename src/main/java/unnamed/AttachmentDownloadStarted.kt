/*
 * AttachmentAction subtype holding one Conversation, compared and copied by that value.
 */
package unnamed

data class AttachmentDownloadStarted(val conversation: Conversation) : AttachmentAction()
