/*
 * Compares list entries for a diffing base class. Kind 0 treats items as ListItem and any other
 * kind as ChatItem. Content equality is plain equals in both modes. Identity for ListItem compares
 * id(). For chat items, each subtype is matched only against the same subtype and compared by its
 * own key, date or id. Text and image messages also compare their first postback action when both
 * sides have one, using findPostbackPair from the companion.
 */
package unnamed

class DiffCallback(
    val kind: Byte
) : bf2<Any>() {

    companion object {

        /**
         * Returns the first entry whose type is POSTBACK, or null for a null list, an empty list
         * or no match; the cast assumes such entries are PostbackAction.
         */
        private fun firstPostback(list: List<AnalyticsValue>?): PostbackAction? {
            return list?.firstOrNull { it.type == ActionType.POSTBACK } as PostbackAction?
        }

        /**
         * Casts both messages to the text or image type according to isText, so callers must pass
         * messages of that type or the cast throws; the flags record whether each side found a
         * postback.
         */
        fun findPostbackPair(
            oldMessage: ChatMessage,
            newMessage: ChatMessage,
            isText: Boolean
        ): PostbackPair {

            val oldPostback: PostbackAction?
            val newPostback: PostbackAction?

            if (isText) {

                oldPostback = firstPostback(
                    (oldMessage as TextMessage2).actions
                )

                newPostback = firstPostback(
                    (newMessage as TextMessage2).actions
                )

            } else {

                oldPostback = firstPostback(
                    (oldMessage as ImageMessageContent).actions
                )

                newPostback = firstPostback(
                    (newMessage as ImageMessageContent).actions
                )
            }

            return PostbackPair(
                oldPostback != null,
                newPostback != null,
                oldPostback,
                newPostback
            )
        }

        /**
         * Shared instance in ListItem mode.
         */
        val defaultCallback: DiffCallback =
            DiffCallback(0)
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {

        // Kind 0 casts to ListItem and any other kind to ChatItem; an item of the other type
        // throws ClassCastException.
        val update = when (kind) {

            0.toByte() -> {
                val old = oldItem as ListItem
                val new = newItem as ListItem
                old == new
            }

            else -> {
                val old = oldItem as ChatItem
                val new = newItem as ChatItem
                old == new
            }
        }

        return update

    }

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {

        val update: Boolean

        when (kind) {

            0.toByte() -> {

                val old = oldItem as ListItem
                val new = newItem as ListItem

                // Two ListItem entries count as the same item when id() matches, whatever their
                // content.
                update = old.id() == new.id()
            }

            else -> {

                val oldItem = oldItem as ChatItem
                val newItem = newItem as ChatItem

                when (oldItem) {

                    is DateHeaderItem -> {

                        // A date header matches only another date header with the same date.
                        if (newItem !is DateHeaderItem || oldItem.date != newItem.date) {
                            return false
                        }

                        update = true
                    }

                    is StatusItem -> {

                        if (newItem !is StatusItem || oldItem.key != newItem.key) {
                            return false
                        }

                        update = true
                    }

                    is TextMessageItem -> {

                        if (newItem !is TextMessageItem) {
                            return false
                        }

                        // The item type alone is not enough: the wrapped message must also be of
                        // TEXT type on both sides, or the items differ.
                        val oldMessage = oldItem.entry.message
                        val oldKey = oldItem.entry.key

                        if (oldMessage.messageType != MessageType.TEXT) {
                            return false
                        }

                        val newMessage = newItem.entry.message
                        val newKey = newItem.entry.key

                        if (newMessage.messageType != MessageType.TEXT) {
                            return false
                        }

                        val pair = findPostbackPair(
                            oldMessage = oldMessage,
                            newMessage = newMessage,
                            isText = true
                        )

                        // Unless both sides carry a postback action, the key alone decides
                        if (!pair.newHasPostback || !pair.oldHasPostback) {
                            return oldKey == newKey
                        }

                        // Both sides have a postback here, so equal keys with different postbacks
                        // still return false and the pair counts as different items.
                        if (oldKey != newKey) {
                            return false
                        }

                        return pair.newPostback == pair.oldPostback
                    }

                    is ImageMessageItem -> {

                        if (newItem !is ImageMessageItem) {
                            return false
                        }

                        val oldMessage = oldItem.entry.message
                        val oldKey = oldItem.entry.key

                        // As for text, both messages must be of IMAGE type.
                        if (oldMessage.messageType != MessageType.IMAGE) {
                            return false
                        }

                        val newMessage = newItem.entry.message
                        val newKey = newItem.entry.key

                        if (newMessage.messageType != MessageType.IMAGE) {
                            return false
                        }

                        val pair = findPostbackPair(
                            oldMessage = oldMessage,
                            newMessage = newMessage,
                            isText = false
                        )

                        // For example, an old image without a postback and a new one with a
                        // postback count as the same item when their keys are equal.
                        if (!pair.newHasPostback || !pair.oldHasPostback) {
                            return oldKey == newKey
                        }

                        if (oldKey != newKey) {
                            return false
                        }

                        return pair.newPostback == pair.oldPostback

                    }

                    is CartItem -> {

                        if (newItem !is CartItem) {
                            return false
                        }

                        // Cart, payment, product and claim items match on their entry key alone.
                        val oldCart = oldItem.entry
                        val newCart = newItem.entry

                        return oldCart.key == newCart.key
                    }

                    is PaymentItem -> {

                        if (newItem !is PaymentItem) {
                            return false
                        }

                        return oldItem.entry.key == newItem.entry.key
                    }

                    is ProductItem -> {

                        if (newItem !is ProductItem) {
                            return false
                        }

                        return oldItem.entry.key == newItem.entry.key
                    }

                    is ClaimItem -> {

                        if (newItem !is ClaimItem) {
                            return false
                        }

                        val oldClaim = oldItem.entry
                        val newClaim = newItem.entry

                        return oldClaim.key == newClaim.key
                    }

                    is InfoItem -> {

                        if (newItem !is InfoItem) {
                            return false
                        }

                        // Info items compare their own key rather than an entry key.
                        update = oldItem.key == newItem.key
                    }

                    is FieldItem -> {

                        if (newItem !is FieldItem) {
                            return false
                        }

                        // Field items must share an id and also hold equal values, so a changed
                        // value counts as a different item.
                        if (oldItem.id != newItem.id) {
                            return false
                        }

                        update = oldItem.value == newItem.value
                    }

                    else -> {
                        // Any chat item subtype not listed here goes through Unreachable.reached()
                        // and then counts as a different item.
                        Unreachable.reached()
                        return false
                    }
                }
            }
        }

        // Only the ListItem, date header, status, info and field branches reach here; the others
        // return directly.
        return update
    }
}
