/*
 * Value type for a user's id, optional external id and authentication kind; toString prints it
 * under another class name.
 */
package unnamed

data class ChatUser(val id: String, val externalId: String?, val authenticationType: AuthenticationKind) {
    override fun toString(): String =
        "ZendeskUser(id=$id, externalId=$externalId, authenticationType=$authenticationType)"
}
