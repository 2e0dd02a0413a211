/*
 * Holds shared singleton instances, a factory that packs conversation parameters into a request
 * key, and a suspending helper that turns a value set inside a block into a Timestamp.
 */
package unnamed

object CoroutineHelpers {

    val codecSpec = CodecSpec((13).toByte())

    val clockSource: IdentityFloatMapper = IdentityFloatMapper()

    val idGenerator: IdGenerator = IdGenerator()

    val retryPolicy: RetryPolicy = RetryPolicy((1).toByte())

    /**
     * Passes all five arguments unchanged into a new ConversationRequestKey.
     */
    fun createSession(
        conversationId: ConversationRef,
        channelType: ChannelType,
        isPersistent: Boolean,
        isCached: Boolean,
        extras: RequestExtras,
    ): RequestKey =
        ConversationRequestKey(conversationId, channelType, isPersistent, isCached, extras)

    suspend fun awaitTimestamp(owner: SizeTrackerOwner, offset: Long): Timestamp {
        // Passed to the block; its value is read once the block is done.
        val signal = TextPosition()

        owner.runBlock(
            ScopeKey.Default,
            TextSuspendLambda(owner, offset, signal, null, 1),
        )

        // The value the block stored in signal is mapped through the owner before being wrapped.
        return Timestamp(owner.timestampFor(signal.value))
    }
}
