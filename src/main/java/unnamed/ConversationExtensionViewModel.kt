/*
 * Keeps the state of a conversation extension sheet, made of a history of visited URLs and the
 * selected URL, and turns actions into state changes and one-off effects. Every action enters
 * through handleAction, which replaces the value of a private MutableStateFlow exposed as uiState,
 * or sends finish and close effects through a channel read as effectFlow. Selecting a URL after a
 * submission pushes the old URL onto items, and back pops it again. The submit action also reads
 * the launch arguments from SavedStateHandle to report analytics and a conversation event.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date

public class ConversationExtensionViewModel
constructor(
  private val savedStateHandle: SavedStateHandle,
  private val analyticsTracker: AnalyticsTracker,
  private val eventSink: EventSink,
) : ViewModel() {
  // Seeded from the saved launch URL and size arguments, with a missing argument becoming an empty
  // string; the history starts empty.
  private val stateFlow =
    MutableStateFlow<ExtensionState>(
      InitialState(
        items = emptyList(),
        selected =
          savedStateHandle.get<String>(
            "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_URL"
          )
            ?: "",
        size =
          savedStateHandle.get<String>(
            "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE"
          )
            ?: "",
        config = ConversationConfig.A,
        source = "",
      )
    )
  // Mirrors stateFlow while collected; its first value is the state built at construction.
  public val uiState: StateFlow<ExtensionState> =
    stateFlow.asStateFlow().stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(),
      initialValue = stateFlow.value,
    )
  // A rendezvous channel: each send suspends until a collector of effectFlow takes the effect,
  // which is why every send runs in a launched coroutine.
  private val effectChannel: Channel<ExtensionEffect> =
    Channel()
  public val effectFlow: Flow<ExtensionEffect> =
    effectChannel.receiveAsFlow()

  public fun handleAction(action: ConversationAction) {
    when (action) {
      // Back reloads the last item in items; with items empty it asks the host to finish instead.
      ExtensionActions.BACK -> {
        val item =
          stateFlow.value.items.lastOrNull()
        if (item != null) {
          // Snapshot taken before the update so the rebuilt state keeps the list without the popped item.
          val items = stateFlow.value.items.dropLast(1)
          stateFlow.update {
            InitialState(
              items = items,
              selected = item,
              size = it.size,
              config = it.config,
              source = it.source,
            )
          }
          // Turns the InitialState into a SelectedState; because the state is not a
          // SubmittingState, the popped item is not pushed back onto items.
          handleAction(SelectedAction(item))
        } else {
          viewModelScope.launch {
            effectChannel.send(FinishEffect)
          }
        }
      }

      is SelectedAction -> {
        stateFlow.update {
          // Example: a SubmittingState with selected "a" and items [] plus SelectedAction("b")
          // gives items ["a"] and selected "b"; reselecting "a" would leave items as [].
          val previousItems =
            if (
              it is SubmittingState &&
              it.selected != action.url
            ) {
              it.items + it.selected
            } else {
              it.items
            }
          SelectedState(
            items = previousItems,
            selected = action.url,
            size = it.size,
            config = it.config,
            source = it.source,
          )
        }
      }

      is ConfigAction -> {
        // Skips the update when the config is unchanged, comparing against uiState rather than
        // stateFlow.
        if (action.config != uiState.value.config) {
          stateFlow.update { it.copy(config = action.config) }
        }
      }

      ExtensionActions.RELOAD -> {
        // Reselects the current URL; since it matches itself, this path never adds to items.
        handleAction(SelectedAction(uiState.value.selected))
      }

      is TextAction -> {
        stateFlow.update {
          it.copy(source = action.text ?: "")
        }
      }

      MultiKindHelper.KIND_SIX -> {
        stateFlow.update {
          // Keeps history and selection but clears source.
          LoadingState(
            items = it.items,
            selected = it.selected,
            size = it.size,
            config = it.config,
            source = "",
          )
        }
      }

      MultiKindHelper.KIND_FIVE -> {
        viewModelScope.launch {
          effectChannel.send(CloseEffect)
        }
      }

      is OpenAction -> {
        handleAction(SelectedAction(action.url))
      }

      ConstantPolicy.ORDINAL_6 -> {
        stateFlow.update {
          SubmittingState(
            items = it.items,
            selected = it.selected,
            size = it.size,
            config = it.config,
            source = it.source,
          )
        }
        // Size and source come from the launch arguments, not the current state, so a TextAction
        // does not change what is reported here.
        val size =
          savedStateHandle.get<String>(
            "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE"
          )
            ?: ""
        val source =
          savedStateHandle.get<String>(
            "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SOURCE"
          )
            ?: ""
        // Surveys are neither tracked nor reported to the event sink
        if (SourceType.parseSourceType(source) != SourceType.SURVEY) {
          viewModelScope.launch {
            // Any size other than DataUsageMonitor.B is tracked as an embed close, and B is
            // tracked as a branch selection from the extension.
            if (size != DataUsageMonitor.B) {
              analyticsTracker.track(
                StringProvider(
                  EventType.EMBED_CLOSED,
                  ExtensionTracker(),
                )
              )
            } else {
              analyticsTracker.track(
                StringProvider(
                  EventType.BRANCH_SELECTED,
                  MessageBranchSelectedTracker(source = BranchSourceType.EXTENSION),
                )
              )
            }
          }
          val conversationId =
            savedStateHandle.get<String>(
              "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_CONVERSATION_ID"
            )
              ?: ""
          // The event is only sent when a conversation id argument exists, and its url is the
          // launch URL rather than the currently selected one.
          if (conversationId.isNotEmpty()) {
            val url = savedStateHandle.get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_URL")
              ?: ""
            val eventId = BitOps.newEventId()
            val timestampMs = Date().toEpochMillis()
            eventSink.onEvent(TrackedEvent(
              eventId = eventId,
              timestampMs = timestampMs,
              header = ExtensionPayload(
                conversationId = conversationId,
                url = url,
              ),
            ))
          }
        }
      }
    }
  }
}
