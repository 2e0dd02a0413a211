/*
 * Handles and routes the actions of a conversation session, in one of two roles chosen by the
 * constructor. In the handling role, dispatchAction sends each action to a method that talks to
 * the conversation API, the state store, the conversation cache or the proactive message
 * repository, and returns an ActionResult. In the routing role, processAction passes the action to
 * the current handler and turns its result into an ActionUpdate holding listener events, follow-up
 * actions, an operation result and, after a successful login, a new handler. It then installs that
 * handler, notifies listeners on the main dispatcher, and launches the follow-ups in its own
 * scope, where they go through processAction again. Each role reads only the lateinit fields its
 * own constructor sets, so calling a method of the other role throws
 * UninitializedPropertyAccessException.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// An instance plays one of two roles, chosen by its constructor: it either handles the actions
// of a session itself, or routes actions to the current handler and applies the results.
class ConversationSession : ActionHandler, ActionProcessor {

    /**
     * Both constructors set these two fields, so they can be immutable.
     */
    private val connection: Connection
    private val eventBus: EventBus

    /**
     * Only the handling constructor sets the fields from here down to jwtDecoder.
     */
    private lateinit var config: SessionConfig
    private lateinit var api: ConversationApi
    private lateinit var clientInfoFactory: ClientInfoFactory
    private lateinit var conversationCache: ConversationCache
    private lateinit var store: ConversationStateHolder
    private lateinit var proactiveMessages: ProactiveMessageRepository
    private lateinit var fieldsStore: ConversationFieldsStore
    private lateinit var jwtDecoder: JwtDecoder

    /**
     * Only the routing constructor sets the fields from here down to connectionState.
     */
    private lateinit var reducer: ActionResultReducer
    private lateinit var scope: CoroutineScope
    private lateinit var sessionApi: ConversationApi
    private lateinit var listeners: ListenerRegistry
    private lateinit var handler: ActionHandlerSource
    private lateinit var connectionState: MutableStateFlow<ConnectionState>
    /**
     * Read-only view of connectionState, assigned once by the routing constructor.
     */
    lateinit var connectionStatus: StateFlow<ConnectionState>
        private set

    /**
     * Job that collects the actions of a FlowActionWrapper handler. setHandler cancels it and
     * replaces it whenever the handler changes.
     */
    private var job: Job? = null

    constructor(
        config: SessionConfig,
        connection: Connection,
        api: ConversationApi,
        clientInfoFactory: ClientInfoFactory,
        conversationCache: ConversationCache,
        store: ConversationStateHolder,
        proactiveMessages: ProactiveMessageRepository,
        fieldsStore: ConversationFieldsStore,
        eventBus: EventBus
    ) {
        // Each handling instance creates its own JwtDecoder instead of receiving one.
        val jwtDecoder = JwtDecoder()
        this.config = config
        this.connection = connection
        this.api = api
        this.clientInfoFactory = clientInfoFactory
        this.conversationCache = conversationCache
        this.store = store
        this.proactiveMessages = proactiveMessages
        this.fieldsStore = fieldsStore
        this.eventBus = eventBus
        this.jwtDecoder = jwtDecoder
    }

    constructor(
        config: SessionConfig,
        connection: Connection,
        reducer: ActionResultReducer,
        scope: CoroutineScope,
        handler: ActionWrapper,
        sessionApi: ConversationApi,
        listeners: ListenerRegistry,
        eventBus: EventBus
    ) {
        this.connection = connection
        this.reducer = reducer
        this.scope = scope
        this.sessionApi = sessionApi
        this.listeners = listeners
        this.eventBus = eventBus
        this.handler = handler
        // Starts as DISCONNECTED. A StateFlow collector receives the current value first, so
        // listeners hear DISCONNECTED as soon as the collector below runs.
        connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
        connectionStatus = connectionState
        // This collector is never cancelled here and runs for as long as the scope is active.
        scope.launch {
            connectionState.collect { state ->
                listeners.notifyListeners { listener -> listener.onConnectionStateChanged(state) }
            }
        }
    }

    /**
     * Any action without a branch returns EmptyMessage, which processAction reports as an
     * UnsupportedActionException error.
     */
    override suspend fun dispatchAction(action: Action): ActionResult {
        return when (action) {
            is CreateConversation -> createConversation(action)
            is LoginUser -> loginUser(action)
            is UpdatePushToken -> updatePushToken(action)
            is GetPersistedUser -> handleFetch()
            is PersistUser -> persistUser(action)
            is StoreProactiveMessage -> storeProactiveMessage(action)
            is GetProactiveMessage -> lookupProactive(action)
            is ClearProactiveMessage -> handleCancelProactive(action)
            else -> EmptyMessage
        }
    }

    /**
     * Runs one action through the current handler and applies the result: handler swap, then
     * listener events, then follow-ups, then returns the operation result.
     */
    override suspend fun processAction(action: Action): OperationResult {
        val actionHandler = when (val current = handler) {
            is ActionWrapper -> current.handler
            is FlowActionWrapper -> current.actionHandler
        }
        // The handler is read once, so a setHandler call made while this dispatch is running does
        // not affect this action.
        val result = actionHandler.dispatchAction(action)
        // A DirectResult returns at once, with no events, no follow-ups and no handler change.
        if (result is DirectResult) {
            return result.result
        }

        // Callbacks delivered to the registered listeners for this result.
        val events: List<(ConversationListener) -> Unit> = when (result) {
            is ConversationsLoaded -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is ConversationLoaded -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is ConversationRefreshed -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is StateChanged -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is MessageSent -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is UserUpdated -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is AuthenticationFailed -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is LoginCompleted -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is MessagesLoaded -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is MoreMessagesLoaded -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is MessageUploaded -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is ActivitySent -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is ConversationCreated -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is ConnectionChanged -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            is ConversationSelected -> listOf({ listener: ConversationListener -> listener.onResult(result) })
            else -> emptyList()
        }

        // Branches are checked from top to bottom and the first match wins. EmptyMessage is
        // matched by equality, before any type check.
        val update: ActionUpdate = when {
            result == EmptyMessage -> ActionUpdate(result = ResultError(UnsupportedActionException))
            // Listeners get the failure event, and the caller receives the inner ResultError.
            result is AuthenticationFailed -> ActionUpdate(events = events, result = result.result)
            result is ConversationCreated -> reducer.reduceConversationCreated(result, events)
            result is LoginResponse -> reducer.reduceLoginResponse(result)
            result is LogoutResult -> {
                val logoutResult = result.result
                if (logoutResult is ResultError) ActionUpdate(result = logoutResult) else ActionUpdate(result = logoutResult)
            }
            // A failed login gives only its error, with no events and no new handler.
            result is LoginCompleted -> when (val loginResult = result.result) {
                is ResultError -> ActionUpdate(result = loginResult)
                is ResultSuccess -> {
                    val dependencies = reducer.dependencies
                    val storageFactory = dependencies.storageFactory
                    val sessionConnection = dependencies.connection
                    val receiver = dependencies.receiver
                    val context = dependencies.context
                    // Stop listening for broadcasts before switching to the authenticated session.
                    if (receiver.isRegistered) {
                        try {
                            context.unregisterReceiver(receiver)
                            receiver.isRegistered = false
                        } catch (e: IllegalArgumentException) {
                            // The receiver was not registered anymore.
                        }
                    }
                    // The same state holder goes to the new session and to its ActionWrapper, so
                    // both see the same stored client ID, push token and user.
                    val sessionStore = storageFactory.createStateHolder()
                    val session = ConversationSession(
                        dependencies.config,
                        sessionConnection,
                        dependencies.apiFactory.create(sessionConnection.app.id, sessionConnection.baseUrl),
                        dependencies.clientInfoFactory,
                        storageFactory.createConversationCache(sessionConnection.app.id),
                        sessionStore,
                        storageFactory.createProactiveMessageRepository(),
                        dependencies.fieldsStore,
                        dependencies.eventBus
                    )
                    val wrapper = ActionWrapper(session, sessionStore)
                    // The new handler is installed below, before any listener events are
                    // delivered.
                    ActionUpdate(newHandler = wrapper, events = events, result = result.result)
                }
            }
            result is StateChanged -> ActionUpdate(events = events)
            result is ConversationsLoaded -> {
                // Example: a successful page with exactly one conversation adds
                // OpenSingleConversation. A page with zero or two conversations, or a failed
                // result, adds no follow-up.
                val singleConversation = result.page.conversations.size == 1
                val followUps = if (result.result is ResultSuccess && singleConversation) {
                    listOf(OpenSingleConversation)
                } else {
                    emptyList()
                }
                ActionUpdate(events = events, followUpActions = followUps, result = result.result)
            }
            result is ConversationLoaded -> {
                val followUps = if (result.result is ResultSuccess && result.shouldRefresh) {
                    // This cast assumes a successful value is a ConversationSummary. Any other
                    // value throws ClassCastException here.
                    listOf(RefreshConversation(((result.result as ResultSuccess).value as ConversationSummary).id))
                } else {
                    emptyList()
                }
                ActionUpdate(events = events, followUpActions = followUps, result = result.result)
            }
            result is UserUpdated -> ActionUpdate(events = events, result = ResultSuccess(result.user))
            result is MessageSent -> ActionUpdate(events = events, result = result.result)
            result is PersistedUserResult -> ActionUpdate(events = events, result = ResultSuccess(result.user))
            result is ResultWrapper -> ActionUpdate(events = events, result = result.result)
            result is ConversationRefreshed -> ActionUpdate(events = events, followUpActions = emptyList(), result = result.result)
            // No result is set here. The JWT is replayed as a LoginUser follow-up, which goes
            // through dispatchAction again.
            result is ReloginRequired -> ActionUpdate(followUpActions = listOf(LoginUser(result.jwt)))
            result is MessagesLoaded -> ActionUpdate(events = events, result = result.result)
            result is MoreMessagesLoaded -> ActionUpdate(events = events, result = result.result)
            result is MessageUploaded -> ActionUpdate(events = events, result = result.result)
            result is SettingsUpdated -> ActionUpdate(result = result.result)
            result is ActivitySent -> ActionUpdate(events = events, result = result.result)
            // Selecting a conversation schedules a refresh of that conversation by its ID.
            result is ConversationSelected -> ActionUpdate(
                events = events,
                followUpActions = listOf(RefreshConversation(result.conversationId))
            )
            result is PostbackSent -> ActionUpdate(events = events, result = result.result)
            else -> ActionUpdate(events = events)
        }

        // The handler is swapped before events are delivered, so a listener that reacts by
        // dispatching a new action reaches the new handler.
        val newHandler = update.newHandler
        if (newHandler != null) {
            setHandler(newHandler)
        }
        // NonCancellable lets notification and follow-up scheduling finish even if the caller's
        // coroutine is cancelled. Listeners are called on the main dispatcher.
        withContext(Dispatchers.Main + NonCancellable) {
            update.events.forEach { event -> listeners.notifyListeners(event) }
            for (followUp in update.followUpActions) {
                // Follow-ups are launched and not awaited. Their results are discarded, and they
                // may still be running after this method returns.
                scope.launch {
                    processAction(followUp)
                }
            }
        }
        return update.result
    }

    /**
     * Returns a conversation copy only for a CONVERSATION_START with a non-empty set of stored
     * fields. A proactive type, null fields or empty fields give null, and createConversation then
     * skips its event bus posts.
     */
    suspend fun fetchConversationContext(client: ClientInfo, type: MessageType): ConversationCopy? {
        val fields = fieldsStore.getFields()
        return if (fields != null && fields.isNotEmpty() && type == MessageType.CONVERSATION_START) {
            ConversationCopy(ConversationType.PERSONAL, type, client, messages = fields)
        } else null
    }

    /**
     * Cancels the previous collection job first, so at most one flow of actions feeds
     * processAction at any time. An ActionWrapper, or a FlowActionWrapper with null actions,
     * leaves no job running.
     */
    fun setHandler(newHandler: ActionHandlerSource) {
        this.handler = newHandler
        job?.cancel()
        job = null
        val flowHandler = this.handler as? FlowActionWrapper
        val actions = flowHandler?.actions
        if (actions != null) {
            this.job = scope.launch {
                actions.collect { processAction(it) }
            }
        }
    }

    suspend fun createConversation(action: CreateConversation): ActionResult {
        val factory = clientInfoFactory
        val integrationId = config.integrationId
        val clientId = store.getClientId()
        val pushToken = store.getPushToken()
        val client = factory.create(integrationId, clientId, pushToken)
        val content = findMessage(action.proactiveMessageId)
        // Example: proactiveMessageId 7 whose stored content is "Hi" gives PROACTIVE. A null ID, a
        // missing message or empty content gives CONVERSATION_START.
        val type = if (content != null && content.length != 0) {
            MessageType.PROACTIVE
        } else {
            MessageType.CONVERSATION_START
        }
        val details = fetchConversationContext(client, type)
        val request = CreateConversationRequest(client, type, content, details)
        // RequestException and generic failures become a ResultError wrapped in
        // ConversationCreated at the end. The HTTP branch returns early instead.
        val result: OperationResult = try {
            val response = api.service.createConversation(api.appId, client.clientId, request)
            val conversation = response.toConversation(connection.app.id)
            // Creation events are posted only when conversation context was sent with the request.
            if (details != null) {
                eventBus.post(ConversationCreationSucceeded(null))
            }
            // The conversation is cached before success is reported.
            conversationCache.save(conversation)
            ResultSuccess(conversation)
        } catch (e: RequestException) {
            if (details != null) {
                eventBus.post(ConversationCreationFailed(null, e))
            }
            ResultError(e)
        } catch (e: HttpStatusException) {
            if (details != null) {
                eventBus.post(ConversationCreationFailed(null, e))
            }
            // Status 401 or 403 returns AuthenticationFailed instead of ConversationCreated, so
            // processAction routes it to the failure branch.
            if (e.code == 401 || e.code == 403) {
                return AuthenticationFailed(ResultError(e))
            }
            val error = ResultError(e)
            return ConversationCreated(error, store.getPushToken())
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
            // creation.
            if (e is CancellationException) throw e
            if (details != null) {
                eventBus.post(ConversationCreationFailed(null, e))
            }
            ResultError(e)
        }
        // The push token is read again after the request, so a token saved while the request ran
        // is the one reported.
        return ConversationCreated(result, store.getPushToken())
    }

    suspend fun findMessage(id: Int?): String? {
        // A missing ID yields no content, which makes the conversation a CONVERSATION_START.
        if (id == null) return null
        return proactiveMessages.find(id)?.content
    }

    suspend fun storeProactiveMessage(action: StoreProactiveMessage): ActionResult {
        val message = action.message
        // The save runs on the repository's own dispatcher. The method returns Completed only
        // after the save has finished.
        withContext(proactiveMessages.dispatcher) {
            proactiveMessages.save(message)
        }
        return Completed
    }

    suspend fun handleCancelProactive(action: ClearProactiveMessage): ActionResult {
        val id = action.proactiveMessageId
        withContext(proactiveMessages.dispatcher) {
            proactiveMessages.delete(id)
        }
        return Completed
    }

    suspend fun lookupProactive(action: GetProactiveMessage): ActionResult {
        // A missing message becomes a ResultError with an IllegalArgumentException naming the ID.
        // Both outcomes go into a ResultWrapper, which processAction unwraps into the operation
        // result.
        val message = proactiveMessages.find(action.proactiveMessageId)
        val result = if (message != null) {
            ResultSuccess(message)
        } else {
            ResultError(error = IllegalArgumentException("Couldn't find proactive message for id ${action.proactiveMessageId}"))
        }
        return ResultWrapper(
            result
        )
    }

    suspend fun handleFetch(): ActionResult {
        // The stored user may be null. processAction wraps it in ResultSuccess either way.
        val user = store.getPersistedUser()
        return PersistedUserResult(user)
    }

    suspend fun loginUser(request: LoginUser): ActionResult {
        try {
            val factory = clientInfoFactory
            val integrationId = config.integrationId
            val clientId = store.getClientId()
            val pushToken = store.getPushToken()
            val client = factory.create(integrationId, clientId, pushToken)
            val decodedJwt = jwtDecoder.decode(request.jwt).getOrNull()
            // A JWT that fails to decode or is invalid is rejected before any network call, as an
            // authentication failure.
            if (decodedJwt.isNullOrInvalid()) {
                return AuthenticationFailed(ResultError(InvalidJwtException()))
            }
            val body = LoginRequest(decodedJwt.userId, client)
            // The raw JWT is sent as a Bearer token, and the decoded user ID goes in the body.
            val response = api.service.loginUser(api.appId, "Bearer ${request.jwt}", body)
            // The cached conversation carries the JWT as its authorization.
            val conversation = response.toAuthenticatedConversation(connection.app.id, JwtAuthorization(request.jwt))
            conversationCache.save(conversation)
            return LoginResponse(ResultSuccess(conversation))
        } catch (e: HttpStatusException) {
            // Rejected credentials are reported separately from other failures.
            return if (e.code != 401 && e.code != 403) {
                // LoginResponse errors go to the reducer, while AuthenticationFailed goes to
                // listeners with the error as the result.
                LoginResponse(ResultError(e))
            } else {
                AuthenticationFailed(ResultError(e))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown. Any other failure becomes a LoginResponse error.
            if (e is CancellationException) throw e
            return LoginResponse(ResultError(e))
        }
    }

    suspend fun persistUser(action: PersistUser): ActionResult {
        val user = action.user
        // The user is saved on the store's dispatcher before Completed is returned.
        withContext(store.dispatcher) {
            store.saveUser(user)
        }
        return Completed
    }

    suspend fun updatePushToken(action: UpdatePushToken): ActionResult {
        val pushToken = action.pushToken
        withContext(store.dispatcher) {
            store.savePushToken(pushToken)
        }
        // The event is posted only after the token has been saved, so subscribers that read the
        // store see the new token.
        eventBus.post(PushTokenUpdated(action.pushToken))
        return Completed
    }

}
