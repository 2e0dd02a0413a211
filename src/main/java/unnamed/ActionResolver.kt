/*
 * Decides which conversation an action should target, or whether the user must pick one, using the
 * conversations the transport returns and the enabled, allowMultiple and autoResolve options.
 * resolveAction is the main path: it fetches the list and handles failures and empty lists. It
 * then dispatches by action type to resolveDirect, resolveFromList or inline rules. checkAction
 * and needsSelection apply a lighter rule set that only answers whether a selection prompt is
 * needed, and return Skip otherwise.
 */
package unnamed

class ActionResolver(
    @JvmField val transport: ConversationSource,
    @JvmField val options: ActionOptions
) {

    companion object {
        @JvmStatic
        fun resolveFromList(
            conversations: List<Conversation>,
            allowMultiple: Boolean,
            autoResolve: Boolean
        ): Resolution {
            // A single conversation resolves to itself unless allowMultiple and autoResolve are
            // both set. Several resolve to the first only when allowMultiple is false. An empty
            // list, or several with allowMultiple, prompts. Example: three conversations with
            // allowMultiple true pass every check below and end in PromptSelection.
            if (conversations.size != 1 || !allowMultiple || !autoResolve) {
                if (conversations.size == 1 && !allowMultiple) {
                    val first = ConversationLists.first(conversations)
                    return Resolved(conversationId = first?.id)
                }
                if (conversations.size == 1 && allowMultiple && !autoResolve) {
                    val first = ConversationLists.first(conversations)
                    return Resolved(conversationId = first?.id)
                }
                if (conversations.size > 1 && !allowMultiple) {
                    val first = ConversationLists.first(conversations)
                    return Resolved(conversationId = first?.id)
                }
                conversations.size
            }
            return PromptSelection
        }
    }

    suspend fun resolveDirect(
        conversationId: String,
        action: DirectAction,
        conversations: List<Conversation>,
        allowMultiple: Boolean,
        autoResolve: Boolean
    ): Resolution {
        // A successful lookup of the given id wins outright and keeps the action. A failed lookup
        // falls back to the list rules, whose result carries no action.
        val result = transport.getConversation(conversationId)
        if (result is ApiSuccess) {
            return Resolved(conversationId = conversationId, action = action)
        }
        if (result is ApiFailure) {
            return resolveFromList(conversations, allowMultiple, autoResolve)
        }
        throw NoWhenBranchMatchedException()
    }

    suspend fun checkAction(t: ConversationAction): Resolution {
        val b = options
        val enabled = b.enabled
        val allowMultiple = b.allowMultiple
        val autoResolve = b.autoResolve
        // Actions outside these three types get a null kind, which still counts as not Close
        // below.
        val kind: ActionKind? = when (t) {
            is DirectAction -> t.kind
            is ResumeAction -> t.kind
            is ComposeAction -> t.kind
            else -> null
        }

        if (!enabled) return Skip

        val result = transport.fetchConversations()
        if (result is ApiSuccess) {
            val conversations = (result.value as ConversationPage).conversations
            // Close actions, or allowMultiple being false, never prompt. Example: allowMultiple
            // true, autoResolve false and one conversation returns Skip; two conversations return
            // PromptSelection.
            if (kind != ActionKind.Close && allowMultiple) {
                if (autoResolve) {
                    return PromptSelection
                }
                if (conversations.size != 1) {
                    return PromptSelection
                }
            }
        } else if (result !is ApiFailure) {
            throw NoWhenBranchMatchedException()
        }
        return Skip
    }

    suspend fun resolveAction(t: ConversationAction): Resolution {
        val transport = this.transport
        val options = this.options
        val cached = transport.cachedConversations()
        val enabled = options.enabled
        // When the option is disabled or no list is cached, the action passes through with no
        // conversation id and no fetch is made.
        if (!enabled || cached == null) {
            return Resolved(action = t)
        }

        val result = transport.fetchConversations()
        if (result !is ApiSuccess) {
            if (result is ApiFailure) {
                return Failed(result.error)
            }
            throw NoWhenBranchMatchedException()
        }

        val conversations = (result.value as ConversationPage).conversations
        val allowMultiple = options.allowMultiple
        val autoResolve = options.autoResolve

        // An empty fetched list yields an empty Resolved before any type-specific rule runs.
        if (conversations.isEmpty()) {
            return Resolved()
        }
        return when (t) {
            is DirectAction -> resolveDirect(t.conversationId, t, conversations, allowMultiple, autoResolve)
            is ListAction -> resolveFromList(conversations, allowMultiple, autoResolve)
            is ComposeAction -> {
                // The list is non-empty here, so autoResolve alone decides between keeping the
                // action and applying the list rules.
                if (conversations.size >= 1 && autoResolve) {
                    Resolved(action = t)
                } else if (conversations.size >= 1 && !autoResolve) {
                    resolveFromList(conversations, allowMultiple, autoResolve)
                } else {
                    PromptSelection
                }
            }
            is ResumeAction -> {
                // For a single conversation, autoResolve false takes it directly; otherwise an
                // active conversation, then allowMultiple false, picks the target. For several, an
                // active one is preferred, then the first when allowMultiple is false. Example:
                // two conversations, none active, allowMultiple true gives PromptSelection.
                val active = ConversationLists.withStatus(conversations, ConversationStatus.ACTIVE)
                if (conversations.size == 1 && !autoResolve) {
                    val first = ConversationLists.first(conversations)
                    Resolved(conversationId = first?.id, action = t)
                } else if (conversations.size == 1 && active != null) {
                    Resolved(conversationId = active.id, action = t)
                } else if (conversations.size == 1 && !allowMultiple) {
                    val first = ConversationLists.first(conversations)
                    Resolved(conversationId = first?.id, action = t)
                } else if (conversations.size != 1) {
                    if (conversations.size > 1 && active != null) {
                        Resolved(conversationId = active.id, action = t)
                    } else if (conversations.size > 1 && !allowMultiple) {
                        val first = ConversationLists.first(conversations)
                        Resolved(conversationId = first?.id, action = t)
                    } else {
                        conversations.size
                        PromptSelection
                    }
                } else {
                    PromptSelection
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * True only when checkAction returns PromptSelection, so disabled options and failed fetches
     * both give false.
     */
    suspend fun needsSelection(t: ConversationAction): Boolean {
        return checkAction(t) == PromptSelection
    }
}
