/*
 * The engine turns the provider's conversation into a payload and then into a request payload.
 * That result is combined with a snapshot of every stored message into a new RequestState, and its
 * status detail is published before it is returned.
 */
package unnamed

import java.util.concurrent.CancellationException

// Loads the conversation for the id, prepares its payload and builds the new state from it.
// Any failure other than cancellation keeps the current state.
class LoadBlockCoroutine(private val source: InternalFileSource, private val modelId: String, private val state: RequestState, private val options: RequestOptions, private val blockRange: Boolean, private val promptType: Boolean) {

    suspend fun run(): RequestState {
        try {
            val selectedBlocks = (source.provider as Provider2).getConversation(modelId)
            // An error result returns the unchanged state, while a result that is neither success
            // nor error throws Unreachable.
            if (selectedBlocks !is ResultSuccess) {
                if (selectedBlocks !is ResultError) {
                    throw Unreachable()
                }
                return state
            }
            val block = (selectedBlocks.value as Conversation)
            val chatPayload = (source.engine as ConversationEngine).createPayload(block, state.params)
            // The stored message position for this id is passed along, or 0 when the store has no
            // record for it.
            val chatRequestPayload = (source.engine as ConversationEngine).preparePayload(block, chatPayload, options, block.metadata, blockRange, ((source.store as ConversationStore).messages[modelId] as MessageRecord?)?.position ?: 0, state.params)
            val allMessages = (source.store as ConversationStore).messages.toMap().values
            val isChatPretty = chatRequestPayload
            val newState = source.buildState(if (promptType) InternalFileSource.transformPayload(isChatPretty) else isChatPretty, state, allMessages)
            source.publishStatus(newState.statusDetail)
            return newState
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still cancels instead of receiving
            // the old state back.
            throw e
        } catch (e: Exception) {
            e.message
            return state
        }
    }
}
