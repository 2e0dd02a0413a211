/*
 * Data holder for a form response: its fields, its message container and the conversation id.
 */
package unnamed

public data class SendFormResponse(
    public val fields: List<*>,
    public val formMessageContainer: FormMessageContainer,
    public override val conversationId: String
) : MessageBase()
