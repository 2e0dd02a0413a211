/*
 * Rebuilds pieces of a conversation screen's rendering state from the ScreenBindings held by a
 * ConversationScreenView. The kind byte picks one transformation, and invoke casts its argument to
 * the type that branch expects. Branches reuse each other by making new mappers over the same
 * view: kind 0 sends the message list through kind 4, kind 5 sends the banner state through kind
 * 3, and kind 6 installs a kind 2 mapper as the delivery listener. Apart from kinds 1 and 2, the
 * incoming object is only null-checked or its fields are overwritten, so results depend on the
 * bindings at call time.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView;

public final class ConversationStateMapper implements Function1 {
   /**
    * Values 0 to 8 select the numbered branches of invoke; any other value falls through to the
    * row-state mapping in default.
    */
   public final byte kind;
   public final ConversationScreenView screenView;

   public ConversationStateMapper(ConversationScreenView view, byte varTag) {
      this.kind = varTag;
      this.screenView = view;
   }

   @Override
   public final Object invoke(Object original) {
      byte tag = this.kind;
      ConversationScreenView screenView = this.screenView;
      switch(tag) {
      // The onAction copied from viewState is overwritten a few lines later, and the copied
      // message list is replaced by the kind 4 result, so the new ConversationViewState takes all
      // its values from the bindings.
      case 0:
         ConversationViewState viewState = (ConversationViewState)original;
         int unused = ConversationScreenView.u;
         // These getClass() calls work as null checks: a null argument throws NullPointerException
         // before any builder is made.
         viewState.getClass();
         ViewStateBuilder builder = new ViewStateBuilder((byte)19);
         builder.onAction = viewState.onAction;
         MessageListState messages = viewState.state;
         builder.state = messages;
         // The kind 4 mapper ignores the list's contents and builds a fresh one from the
         // conversation state, so this line refreshes texts, actions and colours.
         messages = (MessageListState)(new ConversationStateMapper(screenView, (byte)4)).invoke(messages);
         builder.state = messages;
         ScreenBindings bindings = screenView.a;
         builder.onAction = bindings.onAction;
         builder.onSecondaryAction = bindings.onSecondaryAction;
         return new ConversationViewState(builder);
      // The only branch that keeps the incoming content: it starts from content.toBuilder(), swaps
      // the action for a new ObjectSerializer and recreates the BottomSheetState.
      case 1:
         BottomSheetContent content = (BottomSheetContent)original;
         int unused1 = ConversationScreenView.u;
         content.getClass();
         ViewStateBuilder builder1 = content.toBuilder();
         builder1.onAction = new ObjectSerializer((byte)13);
         BottomSheetState state = (BottomSheetState)builder1.state;
         int unused2 = ConversationScreenView.u;
         state.getClass();
         // Both strings come from the view's Context resources, so they follow the current locale
         // each time the mapper runs.
         String first = screenView.getContext().getString(com.velrilio.trading.R.string.zuia_options_menu_download_transcript_error_message);
         first.getClass();
         String second = screenView.getContext().getString(com.velrilio.trading.R.string.zma_new_conversation_error_alert_dismiss_button);
         second.getClass();
         ConversationConfig config = screenView.a.state.config;
         int bottomSheetOverlayColor = config.overlayColor;
         int bottomSheetAccessibilityLabel = config.onOverlayColor;
         // The config's onOverlayColor fills the last two arguments of create, and overlayColor
         // fills the one before them.
         state = BottomSheetState.create(state, first, second, true, bottomSheetOverlayColor, bottomSheetAccessibilityLabel, bottomSheetAccessibilityLabel);
         builder1.state = state;
         return new BottomSheetContent(builder1);
      // Used as the delivery listener set up by kind 6. When the flag is true and a conversation
      // exists, the timestamp of the MessageItem that CollectionsKt.H returns for
      // conversation.messages goes to messageSeen. A false flag or a null conversation does
      // nothing. Unit is returned either way.
      case 2:
         boolean isDelivered = ((Boolean)original).booleanValue();
         Conversation conversation = screenView.a.state.conversation;
         double timestamp;
         if (conversation != null && isDelivered) {
            MessageItem lastMessage = (MessageItem)CollectionsKt.H(conversation.messages);
            timestamp = lastMessage.timestamp;
            screenView.a.messageSeen.invoke(timestamp);
         }

         return Unit.INSTANCE;
      // Chooses a ColorRole from the current connection status rather than from the incoming
      // banner state, which is only null-checked.
      case 3:
         ConnectionBannerState connectionBannerState = (ConnectionBannerState)original;
         int unused3 = ConversationScreenView.u;
         connectionBannerState.getClass();
         ConnectionStatus connectionStatus = screenView.a.state.connectionStatus;
         int statusIndex;
         // A null status gets index -1 so it reaches the default arm and shows NEUTRAL.
         if (connectionStatus == null) {
            statusIndex = -1;
         } else {
            // The table maps the status ordinal to 1, 2 or 3; for example, a status whose entry is
            // 2 gives ERROR, and an ordinal with no entry gives NEUTRAL.
            statusIndex = ConnectionStatusSwitchMap.$SwitchMap$unnamed$ConnectionStatus[connectionStatus.ordinal()];
         }

         ColorRole colorRole;
         switch(statusIndex) {
         case 1:
            colorRole = ColorRole.SUCCESS;
            break;
         case 2:
            colorRole = ColorRole.ERROR;
            break;
         case 3:
            colorRole = ColorRole.WARNING;
            break;
         default:
            colorRole = ColorRole.NEUTRAL;
         }

         // The banner colours are taken fresh from the config: textColor and secondaryTextColor
         // for text, successColor and errorColor for background.
         ConversationConfig connectionConfig = screenView.a.state.config;
         int connectedTextColor = connectionConfig.textColor;
         int disconnectedTextColor = connectionConfig.secondaryTextColor;
         int connectedBackgroundColor = connectionConfig.successColor;
         int disconnectedBackgroundColor = connectionConfig.errorColor;
         return new ConnectionBannerState(colorRole, connectedTextColor, disconnectedTextColor, connectedBackgroundColor, disconnectedBackgroundColor);
      // Builds a new MessageListState from the conversation state. The input is only null-checked,
      // so nothing in it carries over.
      case 4:
         MessageListState messageListState = (MessageListState)original;
         int unused4 = ConversationScreenView.u;
         messageListState.getClass();
         ConversationState2 state1 = screenView.a.state;
         String avatarName = state1.avatarName;
         String fallbackMessageText = state1.fallbackMessageText;
         String isBookmarkEnabled = state1.headerText;
         String accessoryText = state1.accessoryText;
         CarouselActions actions = state1.actions;
         // Config colours fill several slots at once: primaryColor fills two, onPrimaryColor
         // three, messageColor and onMessageColor the outbound and limit slots.
         Integer messageTextColor = state1.config.primaryColor;
         Integer messageBorderOutboundColor = screenView.a.state.config.primaryColor;
         Integer messageBorderInboundColor = screenView.a.state.config.onPrimaryColor;
         Integer inboundTextColor = screenView.a.state.config.onPrimaryColor;
         Integer inboundBorderColor = screenView.a.state.config.onPrimaryColor;
         Integer outboundMessageColor = screenView.a.state.config.messageColor;
         Integer outboundTextColor = screenView.a.state.config.onMessageColor;
         Integer outboundBorderColor = screenView.a.state.config.onMessageColor;
         Integer limitTextColor = screenView.a.state.config.onMessageColor;
         Integer limitBorderColor = screenView.a.state.config.onMessageColor;
         Integer limitMessageColor = screenView.a.state.config.messageColor;
         Integer limitAccentColor = screenView.a.state.config.onAccentColor;
         Integer limitActionColor = screenView.a.state.config.accentColor;
         // The five limit colours are grouped into MessageLimits and passed as the final
         // constructor argument.
         MessageLimits messageLimits = new MessageLimits(limitTextColor, limitBorderColor, limitMessageColor, limitAccentColor, limitActionColor);
         avatarName.getClass();
         accessoryText.getClass();
         actions.getClass();
         return new MessageListState(avatarName, fallbackMessageText, isBookmarkEnabled, accessoryText, actions, messageTextColor, messageBorderOutboundColor, messageBorderInboundColor, inboundTextColor, inboundBorderColor, outboundMessageColor, outboundTextColor, outboundBorderColor, messageLimits);
      // Copies onRetry and state into a builder, then replaces onRetry with the view's
      // retryListener and runs the state through kind 3, which recolours it from the connection
      // status.
      case 5:
         ConnectionBannerModel connectionBannerModel = (ConnectionBannerModel)original;
         int unused5 = ConversationScreenView.u;
         connectionBannerModel.getClass();
         ConnectionBannerBuilder connectionBannerBuilder = new ConnectionBannerBuilder((byte)2);
         connectionBannerBuilder.onRetry = connectionBannerModel.onRetry;
         connectionBannerBuilder.state = connectionBannerModel.state;
         Function0 retryListener = screenView.a.retryListener;
         retryListener.getClass();
         connectionBannerBuilder.onRetry = retryListener;
         ConnectionBannerState connectionViewState = (ConnectionBannerState)connectionBannerBuilder.state;
         connectionViewState = (ConnectionBannerState)(new ConversationStateMapper(screenView, (byte)3)).invoke(connectionViewState);
         connectionBannerBuilder.state = connectionViewState;
         return new ConnectionBannerModel(connectionBannerBuilder);
      // Every field copied from conversationFeatures is reassigned below. The listeners in the
      // result all come from the view's bindings, and the incoming state is only null-checked.
      case 6:
         ConversationFeatures conversationFeatures = (ConversationFeatures)original;
         int unused6 = ConversationScreenView.u;
         conversationFeatures.getClass();
         ConversationFeaturesBuilder conversationFeaturesBuilder = new ConversationFeaturesBuilder();
         conversationFeaturesBuilder.getEndpoint = conversationFeatures.getEndpoint;
         conversationFeaturesBuilder.setEndpoint = conversationFeatures.setEndpoint;
         conversationFeaturesBuilder.messageHandler = conversationFeatures.messageHandler;
         conversationFeaturesBuilder.handleInvalidField = conversationFeatures.handleInvalidField;
         conversationFeaturesBuilder.sendFileListener = conversationFeatures.sendFileListener;
         conversationFeaturesBuilder.deliveryListener = conversationFeatures.deliveryListener;
         conversationFeaturesBuilder.actionMapper = conversationFeatures.actionMapper;
         conversationFeaturesBuilder.onErrorRetry = conversationFeatures.onErrorRetry;
         conversationFeaturesBuilder.openLink = conversationFeatures.openLink;
         conversationFeaturesBuilder.customCardListener = conversationFeatures.customCardListener;
         ConversationFeatureState addressBook = conversationFeatures.state;
         conversationFeaturesBuilder.state = addressBook;
         addressBook.getClass();
         ConversationState2 state2 = screenView.a.state;
         List items = state2.items;
         Map pickView = state2.fieldValues;
         boolean showToast = state2.showToast;
         boolean usePickAddressBookCreateNewContact = state2.showComposer;
         String showMenu = state2.label;
         boolean showCloseButton = state2.showCloseButton;
         ConversationConfig showOptionsButton = state2.config;
         String view = state2.footerText;
         items.getClass();
         pickView.getClass();
         showMenu.getClass();
         showOptionsButton.getClass();
         // The argument order differs from the read order: showCloseButton comes before the label,
         // followed by the config and footerText.
         addressBook = new ConversationFeatureState(items, pickView, showToast, usePickAddressBookCreateNewContact, showCloseButton, showMenu, showOptionsButton, view);
         conversationFeaturesBuilder.state = addressBook;
         Function1 getEndpoint = screenView.a.getEndpoint;
         getEndpoint.getClass();
         conversationFeaturesBuilder.getEndpoint = getEndpoint;
         Function1 setEndpoint = screenView.a.setEndpoint;
         setEndpoint.getClass();
         conversationFeaturesBuilder.setEndpoint = setEndpoint;
         MessageHandler messageHandler = screenView.a.messageHandler;
         messageHandler.getClass();
         conversationFeaturesBuilder.messageHandler = messageHandler;
         TypingHandler typingHandler = screenView.a.typingHandler;
         typingHandler.getClass();
         conversationFeaturesBuilder.typingHandler = typingHandler;
         Function1 showDeleteMessageDialog = screenView.a.showDeleteMessageDialog;
         showDeleteMessageDialog.getClass();
         conversationFeaturesBuilder.showDeleteMessageDialog = showDeleteMessageDialog;
         Function2 openMessageOptions = screenView.a.openMessageOptions;
         openMessageOptions.getClass();
         conversationFeaturesBuilder.openMessageOptions = openMessageOptions;
         Function1 openLink = screenView.a.openLink;
         openLink.getClass();
         conversationFeaturesBuilder.openLink = openLink;
         Function2 messageSent = screenView.a.messageSent;
         messageSent.getClass();
         conversationFeaturesBuilder.messageSent = messageSent;
         Function1 handleInvalidField = screenView.a.handleInvalidField;
         handleInvalidField.getClass();
         conversationFeaturesBuilder.handleInvalidField = handleInvalidField;
         Function2 openSendFileOrOpenConnectionAlertDialogSpy = screenView.a.sendFileListener;
         openSendFileOrOpenConnectionAlertDialogSpy.getClass();
         conversationFeaturesBuilder.sendFileListener = openSendFileOrOpenConnectionAlertDialogSpy;
         // Delivery events go to a kind 2 mapper over the same view, which forwards a message
         // timestamp to messageSeen.
         ConversationStateMapper conversationFeaturesMapper = new ConversationStateMapper(screenView, (byte)2);
         conversationFeaturesBuilder.deliveryListener = conversationFeaturesMapper;
         ConversationActionMapper viewActionMapper = new ConversationActionMapper(screenView, (byte)0);
         conversationFeaturesBuilder.actionMapper = viewActionMapper;
         Function0 onErrorRetry = screenView.a.onErrorRetry;
         onErrorRetry.getClass();
         conversationFeaturesBuilder.onErrorRetry = onErrorRetry;
         Function1 customCardListener = screenView.a.customCardListener;
         customCardListener.getClass();
         conversationFeaturesBuilder.customCardListener = customCardListener;
         return new ConversationFeatures(conversationFeaturesBuilder);
      // Copies four fields from conversationSettings, replaces the callbacks with the view's, and
      // adds removeMessageList, which was not copied. The copied viewConfig is only null-checked
      // before a new one is built from the conversation state.
      case 7:
         ConversationSettings conversationSettings = (ConversationSettings)original;
         int unused7 = ConversationScreenView.u;
         conversationSettings.getClass();
         ConversationEngine conversationEngine = new ConversationEngine((byte)14);
         conversationEngine.addMessageList = conversationSettings.addMessageList;
         conversationEngine.getConversationData = conversationSettings.getConversationData;
         conversationEngine.presentPermissionDialog = conversationSettings.presentPermissionDialog;
         conversationEngine.viewConfig = conversationSettings.viewConfig;
         Function1 addMessageList = screenView.a.addMessageList;
         addMessageList.getClass();
         conversationEngine.addMessageList = addMessageList;
         Function1 removeMessageList = screenView.a.removeMessageList;
         removeMessageList.getClass();
         conversationEngine.removeMessageList = removeMessageList;
         Function0 getConversationData = screenView.a.getConversationData;
         getConversationData.getClass();
         conversationEngine.getConversationData = getConversationData;
         Function1 presentPermissionDialog = screenView.a.presentPermissionDialog;
         presentPermissionDialog.getClass();
         conversationEngine.presentPermissionDialog = presentPermissionDialog;
         ViewConfig viewConfig = (ViewConfig)conversationEngine.viewConfig;
         viewConfig.getClass();
         ConversationState2 conversationState = screenView.a.state;
         ConversationConfig conversationConfig = conversationState.config;
         int listFadingEdge = conversationConfig.backgroundColor;
         int listActiveLabelColor = conversationConfig.secondaryTextColor;
         int listLabelColor = conversationConfig.textColor;
         // The header flag is the negation of hideHeader.
         boolean showHeader = !conversationState.hideHeader;
         boolean showLinkToShareSheetMenuItem = conversationState.showShareMenuItem;
         boolean showAddAttachmentOption = conversationState.showAddAttachmentOption;
         boolean showGifComposerOption = conversationState.showGifComposerOption;
         // composerHidden gives 8 and otherwise 0; the value is passed to ViewConfig as given.
         int showPaymentOption = conversationState.composerHidden ? 8 : 0;
         String hint = conversationState.hint;
         int text = conversationConfig.onMessageColor;
         int hintTextColor = conversationConfig.messageColor;
         hint.getClass();
         // backgroundColor fills two colour slots and secondaryTextColor three; onMessageColor and
         // messageColor go just before the hint.
         viewConfig = new ViewConfig(showHeader, showGifComposerOption, showAddAttachmentOption, showLinkToShareSheetMenuItem, showPaymentOption, 4096, listFadingEdge, listActiveLabelColor, listActiveLabelColor, listLabelColor, listFadingEdge, listActiveLabelColor, text, hintTextColor, hint);
         conversationEngine.viewConfig = viewConfig;
         return new ConversationSettings(conversationEngine);
      // Loading is on only when loadState is exactly LoadState.LOADING; any other value, including
      // null, turns it off.
      case 8:
         ListLoadingState listLoadingState = (ListLoadingState)original;
         int unused8 = ConversationScreenView.u;
         listLoadingState.getClass();
         ConversationState2 loadingState = screenView.a.state;
         LoadState currentLoadState = loadingState.loadState;
         int loadingFlag;
         if (currentLoadState == LoadState.LOADING) {
            loadingFlag = 1;
         } else {
            loadingFlag = 0;
         }

         ConversationConfig loadingConfig = loadingState.config;
         boolean isLoading;
         if (loadingFlag != 0) {
            isLoading = true;
         } else {
            isLoading = false;
         }

         // The incoming loading state is dropped; the result carries only secondaryTextColor and
         // the loading flag.
         ListLoadingConfig listLoadingConfig = new ListLoadingConfig(loadingConfig.secondaryTextColor, isLoading);
         return new ListLoadingState(listLoadingConfig);
      // Every kind outside 0 to 8 lands here. The row state is rebuilt from the row formatter and
      // the inbound, on-inbound and background colours.
      default:
         ConversationRowState conversationRowState = (ConversationRowState)original;
         int unused9 = ConversationScreenView.u;
         conversationRowState.getClass();
         ConversationState2 rowState = screenView.a.state;
         RowFormatter formatter = rowState.rowFormatter;
         ConversationConfig rowConfig = rowState.config;
         int inboundColor = rowConfig.inboundColor;
         int onInboundColor = rowConfig.onInboundColor;
         int backgroundColor = rowConfig.backgroundColor;
         formatter.getClass();
         ConversationRowBuilder rowBuilder = new ConversationRowBuilder(formatter, inboundColor, onInboundColor, backgroundColor);
         return new ConversationRowState(rowBuilder);
      }
   }
}
