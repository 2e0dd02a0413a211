/*
 * Drives a conversation screen: it reads its arguments from saved state, resolves which
 * conversation to show, and publishes one ConversationState2 through uiState, while one-off events
 * go out through eventFlow. The init block records an open event, launches the collaborators'
 * observe calls, passes notification ids and the access flag to the use case, registers the
 * listener, and then calls setRefreshing(true), which resets state and launches loadConversation.
 * handleAction maps each MessageBase action to a direct state update or to a use-case call.
 * Load-more paging shares loadMoreStatus in state and rebuilds messageLog through the mapper for
 * each status. onCleared detaches the listener and resets the notification center.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilio.trading.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.Date
import java.util.UUID

class ConversationViewModel(
  private val config: ConversationSettings,
  private val messageMapper: MessageFormatter,
  private val conversationRepository: ConversationRepository,
  private val savedStateHandle: SavedStateStore,
  private val scope: CoroutineScope,
  private val eventSource: ConversationEventSource,
  private val conversationUseCase: ConversationUseCase,
  private val messageFormatter: MessageFormatter,
  private val titleFormatter: TitleFormatter,
  private val notificationCenter: NotificationCenter,
  private val analyticsTracker: AnalyticsTracker,
  private val featureGate: FeatureGate,
  private val networkMonitor: NetworkMonitor,
  private val sessionHolder: SessionHolder,
) : ViewModel() {
  private val defaults = MessagingDefaults
  private var loadJob: Job? = null
  /**
   * Channel() has no buffer, so each send suspends until a collector of eventFlow receives the
   * value.
   */
  private val eventChannel: Channel<Any> = Channel()
  /**
   * Values sent on eventChannel, such as ConversationLoaded, are exposed through mergeFlows
   * together with notificationCenter.events.
   */
  val eventFlow: Flow<Any> = mergeFlows(eventChannel.receiveAsFlow(), notificationCenter.events)
  /**
   * Read once here; loadConversation overwrites it with the resolved id and writes that id back
   * under the same key, so a recreated view model starts from the resolved conversation.
   */
  private var conversationId =
    savedStateHandle.stateFlow<String?>(null, "ConversationFragment.ARG_CONVERSATION_ID", false).value
  private val notificationId = savedStateHandle.stateFlow<Int?>(null, "NOTIFICATION_ID", false).value
  private val shouldStartDefaultConversation =
    savedStateHandle.stateFlow<Boolean?>(null, "ConversationFragment.ARG_SHOULD_START_DEFAULT_CONVERSATION", false).value
  /**
   * A value that fails to decode becomes null instead of throwing, so a malformed argument is
   * handled like a missing one.
   */
  private val messagingNavigationLogic =
    savedStateHandle.stateFlow<String?>(null, "ConversationFragment.ARG_MESSAGING_SCREEN_NAVIGATION_LOGIC", false).value
      ?.let {
        try {
          Json.decodeFromString(MessagingNavigationLogic.serializer(), it)
        } catch (e: Exception) {
          null
        }
      }
  /**
   * These flags are read once at construction and fall back to false when the stored value is
   * null.
   */
  private var hasSentProactiveReferralData = savedStateHandle
    .stateFlow<Boolean?>(false, "HAS_SENT_PROACTIVE_REFERRAL_DATA", true).value ?: false
  private var hasRepliedToProactiveMessage = savedStateHandle
    .stateFlow<Boolean?>(false, "HAS_REPLIED_TO_PROACTIVE_MESSAGE", true).value ?: false
  private var userAccessRevoked = savedStateHandle
    .stateFlow<Boolean?>(false, "KEY_USER_ACCESS_REVOKED", true).value ?: false
  private val eventsState: MutableStateFlow<List<MessageBase>> = MutableStateFlow(emptyList())
  /**
   * Receives this view model; it is registered in init and removed again in onCleared.
   */
  private val conversationListener = StateEventHandler(viewModel = this);

  /**
   * Starts with only config values and no conversation, so getState keeps waiting until
   * loadConversation stores one.
   */
  private val state: MutableStateFlow<ConversationState2> = MutableStateFlow(
    ConversationState2(
      title = config.title,
      toolbarImageUrl = config.logoUrl,
      attachmentsEnabled = config.attachmentsEnabled,
    )
  )
  val uiState: StateFlow<ConversationState2> = state.asStateFlow()

  init {

    // conversationId here is the saved argument, which is still null when the screen was opened
    // without one.
    analyticsTracker.dispatch(
      ConversationOpened(
      timestamp = toEpochMillis(Date()),
      id = UUID.randomUUID().toString(),
      conversationId = conversationId
    ))

    viewModelScope.launch { conversationUseCase.observeConnectionStatus() }
    viewModelScope.launch { conversationUseCase.observeTypingUsers() }
    viewModelScope.launch { networkMonitor.observe() }

    // When attach returns null, no notification-opened event is tracked.
    val configuration = ConversationManager.attach()
    configuration?.let {
      it.scope.launch { it.trackEvent(notificationId, NotificationEventType.CONVERSATION_OPENED) }
    }

    // The proactive notification id is only kept until the referral data has been sent.
    val proactiveNotificationId = if (hasSentProactiveReferralData) null else notificationId
    conversationUseCase.notificationIds.notificationId = notificationId
    conversationUseCase.notificationIds.proactiveNotificationId = proactiveNotificationId
    conversationUseCase.userAccessRevoked = userAccessRevoked
    conversationUseCase.conversationKit.addEventListener(conversationListener)
    // Called only after the use case has its notification ids and access flag. With true, the
    // state is reset to IDLE, and the launched load sends ConversationLoaded once it succeeds.
    setRefreshing(true)
    viewModelScope.launch { conversationUseCase.observeMessages() }
    viewModelScope.launch { featureGate.observe() }
    viewModelScope.launch { eventSource.observe() }
    // Repository observation starts only for an id passed in; an id resolved later by
    // loadConversation does not start it.
    conversationId?.let { viewModelScope.launch { conversationRepository.observe(it) } }
    viewModelScope.launch { notificationCenter.observe() }
    viewModelScope.launch { conversationUseCase.observeUserAccess() }
  }

  /**
   * Returns a copy of the given state with the header, message log and input lock derived from the
   * conversation. The header depends on whether multi-conversation mode is on and useDefaultHeader
   * is false.
   */
  private fun buildConversationState(
    state: ConversationState2,
    conversation: Conversation,
    participantId: String?,
    composerText: String?,
    loadState: LoadState? = null,
    useDefaultHeader: Boolean,
    navigation: NavigationAction = NavigationDefaults.initial,
  ): ConversationState2 {
    // Author of the latest message that was not sent by the conversation's own participant.
    val author = conversation.messages
      .lastOrNull { !it.isAuthoredBy(conversation.myself) }
      ?.author
    val sessionSettings = sessionHolder.settings
    // A null description is stored as an empty string in the returned state.
    val description =
      if (sessionSettings.multiConversationEnabled && !useDefaultHeader) null else sessionSettings.description
    val messageLog = messageMapper.toMessageLog(
      conversation,
      conversationRepository.lastReadDate(conversation.id),
      state.typingUser,
      LoadMoreStatus.NONE,
      participantId,
    )
    // Only the last message decides the input lock, and only when its content is one of the five
    // listed types. For example, a last FormContent with blockChatInput true locks the input,
    // while any other content type, or a null flag, leaves it unlocked.
    var blockChatInput = false
    val lastContent = conversation.messages.lastOrNull()?.content
    if (lastContent != null) {
      val block = if (lastContent is FormContent || lastContent is TextContent || lastContent is FileContent ||
        lastContent is ImageContent || lastContent is CarouselContent
      ) {
        lastContent.blockChatInput
      } else {
        false
      }
      if (block != null) {
        blockChatInput = block
      }
    }
    val displayName = conversation.displayName
    val createdAt = conversation.createdAt
    // The title and icon use config.multiConversationEnabled, while the description above uses the
    // session settings' flag.
    val multiConversation = config.multiConversationEnabled && !useDefaultHeader
    // With multi-conversation off, or useDefaultHeader true, the title and icon always come from
    // config.
    val title = if (multiConversation) {
      titleFormatter.formatTitle(displayName, createdAt, author?.name ?: config.title)
    } else {
      config.title
    }
    val toolbarImageUrl = if (multiConversation) {
      conversation.iconUrl ?: author?.avatarUrl ?: config.logoUrl
    } else {
      config.logoUrl
    }
    // In multi-conversation mode the label resolves in this order: displayName; then a
    // day-and-time label when createdAt is set; then the author name; then config.title.
    var titleAccessibilityLabel = config.title
    if (multiConversation) {
      titleAccessibilityLabel = author?.name ?: config.title
      titleAccessibilityLabel = if (displayName == null) {
        val label = if (createdAt != null) {
          titleFormatter.context.getString(
            R.string.zuia_multiconvo_conversation_screen_header_default_title_accessibility_label,
            formatDay(createdAt, titleFormatter.localeProvider.currentLocale(), true),
            formatTime(createdAt, titleFormatter.localeProvider.currentLocale(), titleFormatter.timeFormat),
          )
        } else {
          null
        }
        label ?: titleAccessibilityLabel
      } else {
        displayName
      }
    }
    // Both dialog and prompt visibility are reset to false. Connection status, typing user and
    // load-more status are carried over, and loadState is kept when null is passed.
    return state.copy(
      title = title,
      description = description ?: "",
      toolbarImageUrl = toolbarImageUrl,
      messageLog = messageLog,
      conversation = conversation,
      blockChatInput = blockChatInput,
      connectionStatus = state.connectionStatus,
      composerText = composerText,
      typingUser = state.typingUser,
      isDialogVisible = false,
      loadMoreStatus = state.loadMoreStatus,
      isConversationActive = isConversationActive(conversation),
      loadState = loadState ?: state.loadState,
      participantId = participantId,
      isPromptVisible = false,
      titleAccessibilityLabel = titleAccessibilityLabel,
      useDefaultHeader = useDefaultHeader,
      navigation = navigation,
    )
  }

  /**
   * Suspends until the current or a later state holds a non-null conversation. If loading fails
   * and none is ever stored, it keeps waiting.
   */
  suspend fun getState(): ConversationState2 = state.filter { it.conversation != null }.first()

  /**
   * Most use-case calls are launched in the injected scope. The postback status update, navigation
   * handling and conversation refresh use viewModelScope, so those are cancelled when the view
   * model is cleared.
   */
  fun handleAction(kla: MessageBase) {
    when (kla) {
      is ConversationStartRequest -> {
        val conversationId = kla.conversationId
        val message = Message.create(TextContent(kla.text), kla.metadata, kla.payload)
        scope.launch { conversationUseCase.sendMessage(message, conversationId) }
      }
      is ResendFailedMessage -> {
        val conversationId = kla.conversationId
        scope.launch { conversationUseCase.resendMessage(kla, conversationId) }
      }
      is ConversationTitleUpdate -> {
        val conversationId = kla.conversationId
        scope.launch { conversationUseCase.updateTitle(kla, conversationId) }
      }
      is ConversationMessageRead -> {
        val conversationId = kla.conversationId
        scope.launch { conversationUseCase.markRead(kla, conversationId) }
      }
      is ConversationRetry -> {
        val conversationId = kla.conversationId
        scope.launch { conversationUseCase.retry(kla, conversationId) }
      }
      is ConversationRefresh -> scope.launch { conversationUseCase.refresh() }
      is ConversationError -> state.update { s -> s.copy(isPromptVisible = kla.visible) }
      is MessagesDelivered -> state.update { s -> s.copy(isDialogVisible = false) }
      is MessagesRead -> state.update { s -> s.copy(isDialogVisible = true) }
      is ComposerTextChanged -> {
        // The text is saved asynchronously, but state is updated at once so the composer does not
        // wait for storage.
        val conversationId = kla.conversationId
        val text = kla.text
        scope.launch { conversationUseCase.saveComposerText(conversationId, text) }
        state.update { s -> s.copy(composerText = text) }
      }
      is LoadMoreMessages -> scope.launch { loadMoreMessages(kla) }
      is ConversationClosed -> setRefreshing(false)
      is BannerDismissed -> state.update { s -> s.copy(isBannerVisible = false) }
      is PostbackClicked -> {
        val actionId = kla.actionId
        val conversationId = kla.conversationId
        // The postback is marked LOADING and tracked in analytics with a fresh id and timestamp
        // before it is sent.
        viewModelScope.launch {
          conversationUseCase.updatePostbackStatus(conversationId, PostbackStatus.LOADING, actionId)
        }
        val text = kla.text
        val eventId = generateId()
        val timestamp = toEpochMillis(Date())
        analyticsTracker.dispatch(PostbackClickedEvent(eventId, timestamp, PostbackPayload(text, actionId)))
        scope.launch { conversationUseCase.sendPostback(kla, conversationId) }
      }
      is ErrorDismissed -> state.update { s -> s.copy(isErrorVisible = false) }
      is FilesSelected -> scope.launch { insertMessages(this, kla.drafts, kla.conversationId) }
      is NavigationHandled -> viewModelScope.launch { conversationUseCase.handleNavigation(kla) }
      is ConversationScreenOpened -> viewModelScope.launch { conversationUseCase.refreshConversations() }
      is NotificationsDismissed -> notificationCenter.dismiss()
    }
  }

  /**
   * Same as withLoadMoreIdle and withLoadMoreLoading except for the status; messageLog is rebuilt
   * so the log reflects FAILED.
   */
  private suspend fun withLoadMoreFailed(state: ConversationState2, conversationId: String): ConversationState2 {
    val conversation = getCurrentConversation(conversationId)
    val status = LoadMoreStatus.FAILED
    return state.copy(
      messageLog = messageMapper.toMessageLog(
        conversation,
        conversationRepository.lastReadDate(conversation.id),
        state.typingUser,
        status,
        state.participantId,
      ),
      loadMoreStatus = status,
    )
  }

  /**
   * The conversation already in state wins, and conversationId is then ignored. The use case is
   * asked only before the first successful load.
   */
  private suspend fun getCurrentConversation(conversationId: String): Conversation =
    state.value.conversation ?: conversationUseCase.getConversation(conversationId)

  private suspend fun withLoadMoreIdle(state: ConversationState2, conversationId: String): ConversationState2 {
    val conversation = getCurrentConversation(conversationId)
    val status = LoadMoreStatus.NONE
    return state.copy(
      messageLog = messageMapper.toMessageLog(
        conversation,
        conversationRepository.lastReadDate(conversation.id),
        state.typingUser,
        status,
        state.participantId,
      ),
      loadMoreStatus = status,
    )
  }

  /**
   * Its result is passed to buildConversationState as useDefaultHeader. It is true only when
   * multi-conversation is enabled, creation is possible, and creation is not disabled in config.
   */
  private suspend fun isProactiveEligible(): Boolean {
    val canCreate = conversationUseCase.canCreateConversation()
    return config.multiConversationEnabled && canCreate && !config.conversationCreationDisabled
  }

  private suspend fun loadMoreMessages(kla: LoadMoreMessages) {
    val conversationId = kla.conversationId
    val beforeTimestamp = kla.beforeTimestamp
    val conversation = getCurrentConversation(conversationId)
    val isLoading = state.value.loadMoreStatus == LoadMoreStatus.LOADING
    // Nothing happens when there are no earlier messages or a load is already LOADING. This keeps
    // the LOADING state to one request at a time.
    if (!conversation.hasPrevious || isLoading) return
    state.update { s -> withLoadMoreLoading(s, conversationId) }
    // The status moves from LOADING to NONE on success or to FAILED on failure, and each step
    // rebuilds messageLog.
    when (conversationUseCase.conversationKit.loadMoreMessages(conversationId, beforeTimestamp)) {
      is LoadMoreSuccess -> state.update { s -> withLoadMoreIdle(s, conversationId) }
      is LoadMoreFailure -> state.update { s -> withLoadMoreFailed(s, conversationId) }
    }
  }

  private suspend fun loadConversation(notifyLoaded: Boolean) {
    try {
      val conversation = conversationUseCase.resolveConversation(
        conversationId,
        messagingNavigationLogic,
        shouldStartDefaultConversation ?: false,
      )
      // Stored before the state update so later actions and a recreated view model use the
      // resolved id rather than the original argument.
      conversationId = conversation.id
      savedStateHandle.set(conversation.id, "ConversationFragment.ARG_CONVERSATION_ID")
      val composerText = conversationUseCase.getComposerText(conversation.id)
      // Last-read is updated only when the conversation has messages.
      if (conversation.messages.isNotEmpty()) {
        conversationRepository.updateLastRead(conversation)
      }
      // update retries its lambda when another writer changes state at the same moment, so these
      // suspend calls can run more than once.
      state.update { s ->
        val participantId = conversationUseCase.getCurrentUserId()
        buildConversationState(s, conversation, participantId, composerText, LoadState.SUCCESS, isProactiveEligible())
      }
      if (notifyLoaded) {
        // Suspends here until eventFlow is collected.
        eventChannel.send(ConversationLoaded)
      }
    } catch (e: Throwable) {
      // Any error keeps whatever conversation was already in state, but locks input and marks the
      // load FAILED.
      state.update { s -> s.copy(blockChatInput = true, loadState = LoadState.FAILED) }
    }
  }

  private suspend fun withLoadMoreLoading(state: ConversationState2, conversationId: String): ConversationState2 {
    val conversation = getCurrentConversation(conversationId)
    val status = LoadMoreStatus.LOADING
    return state.copy(
      messageLog = messageMapper.toMessageLog(
        conversation,
        conversationRepository.lastReadDate(conversation.id),
        state.typingUser,
        status,
        state.participantId,
      ),
      loadMoreStatus = status,
    )
  }

  /**
   * true replaces the state with a fresh one that keeps only the theme, attachments flag and
   * participant id. false keeps everything but locks input and sets LOADING.
   */
  private fun setRefreshing(refreshing: Boolean) {
    state.update { current ->
      if (refreshing) {
        ConversationState2(
          messagingTheme = current.messagingTheme,
          title = config.title,
          toolbarImageUrl = config.logoUrl,
          blockChatInput = false,
          attachmentsEnabled = current.attachmentsEnabled,
          loadState = LoadState.IDLE,
          participantId = current.participantId,
        )
      } else {
        current.copy(blockChatInput = true, loadState = LoadState.LOADING)
      }
    }
    // Cancelling the previous load means only the latest launched load goes on to write state.
    loadJob?.cancel()
    loadJob = viewModelScope.launch { loadConversation(refreshing) };
  }

  override fun onCleared() {
    super.onCleared()
    conversationUseCase.conversationKit.removeEventListener(conversationListener)
    val tracker = notificationCenter
    // When the notification center is inactive, its pending notification, retry count, screen
    // state and listener are left unchanged.
    if (!tracker.isActive()) return
    tracker.pendingNotification = null
    tracker.retryCount = 0
    tracker.screenState.update { ScreenIdle }
    tracker.conversationKit.removeEventListener(tracker.listener)
  }

  /**
   * Each draft becomes a file-upload message sent in its own coroutine, and none of the sends is
   * awaited here.
   */
  private fun insertMessages(coroutineScope: CoroutineScope, list: List<MessageDraft>, conversationId: String) {
    for (draft in list) {
      val content = FileUploadContent(draft.size, draft.uri, draft.name, draft.mimeType)
      val message = Message.create(content)
      coroutineScope.launch { conversationUseCase.sendMessage(message, conversationId) }
    }
  }
}
