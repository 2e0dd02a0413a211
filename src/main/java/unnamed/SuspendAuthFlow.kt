/*
 * Suspend block that runs one of three jobs. Variant 0 loads a map, adds it as a mapping to a
 * conversation engine and logs the conversation id when the map is non-empty. It then waits for an
 * engine event and returns it together with the success result. Variants 1 and 2 build a
 * CoroutineStarter through BitOps.runBlock and start it with the service input's payload. Variant
 * 2 rejects an empty response text. In both, a CoroutineErrors is stored in errorRef before it is
 * rethrown.
 */
package unnamed

// Suspend block with three variants selected by [variant].
class SuspendAuthFlow private constructor(
    private val variant: Byte,
    private val input: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val errorRef: ErrorHolder?
) : suspend () -> Any? {

    constructor(input: ServiceInput, arg1: Any?, arg2: ServiceRequest, errorRef: ErrorHolder, variant: Byte) :
        this(variant, input, arg1, arg2, errorRef)

    /**
     * Always selects variant 0 with no error holder. With the other constructor, any variant other
     * than 0 or 1 takes the last branch.
     */
    constructor(resultRef: ErrorHolder, args: ConversationEngineArgs, params: MappingParams) :
        this(0, resultRef, args, params, null)

    override suspend fun invoke(): Any? {
        when(variant.toInt()) {
            0 -> {
                val resultRef = input as ErrorHolder
                val args = arg1 as ConversationEngineArgs
                // The loaded map is kept on resultRef and read back from there, both for the
                // mapping and for the empty check.
                resultRef.map = (args.cache as MapLoader).load()
                val conversationResult = (args.engine as ConversationEngine).addMapping(
                    (arg2 as MappingParams).key,
                    resultRef.map as Map<*, *>?
                )

                val conversation = conversationResult as Conversation?
                val map = resultRef.map as Map<*, *>?
                val text = conversation!!.id
                if (map != null && map.isNotEmpty()) {
                    (args.logger as Logger2).log(PluginMessage(text))
                }

                val success = ResultSuccess(conversation)
                val event = ((args.engine as ConversationEngine).events as EventSource).awaitEvent()
                return TextFieldCursor(success, event as WidgetEvent?)
            }
            1 -> {
                try {
                    val serviceInput = input as ServiceInput
                    val task = arg1 as DownloadTask?
                    val request = arg2 as DownloadRequest?
                    val starter = BitOps.runBlock(DownloadTaskCall(task, request, null, (1).toByte())) as CoroutineStarter
                    return starter.start(serviceInput.payload) as DownloadResult?
                } catch (e: CoroutineErrors) {
                    // errorRef must be non-null in this branch, since it is asserted before
                    // storing the error.
                    errorRef!!.map = e
                    throw e
                }
            }
            else -> {
                try {
                    val serviceInput = input as ServiceInput
                    val factory = arg1 as ServiceFactory?
                    val shape = arg2 as Shape?
                    val starter = BitOps.runBlock(ServiceFactoryCall(factory, shape, null, (1).toByte())) as CoroutineStarter
                    val response = starter.start(serviceInput.payload) as ServiceResponse

                    // An empty response is reported as an error carrying the status code.
                    return if (response.text().isEmpty()) {
                        val code = response.statusCode()
                        // A status code of 1 calls NullChecks.fail and then throws
                        // NullPointerException.
                        if (code == 1) {
                            NullChecks.fail()
                            throw NullPointerException()
                        }
                        // The message is the status code minus 2; for example, status 7 gives "5".
                        throw CoroutineErrors(ErrorCategory.EMPTY_RESPONSE, ErrorCode.EMPTY_RESPONSE, (code - 2).toString(), 8)
                    } else {
                        response
                    }
                } catch (e: CoroutineErrors) {
                    errorRef!!.map = e
                    throw e
                }
            }
        }
    }
}
