/*
 * Function object whose id byte chooses one state transformation for a MessageLogView. The
 * argument must be the type that id expects, or the cast throws ClassCastException. Log-state ids
 * rebuild a MessageLogState through its builder. They hand the builder a second MessageLogAction,
 * with a button-state id, as the button update. The button-state ids return a copy of a
 * SeeLatestButtonState with a new button type, visibility flag and colors. The colors are read
 * from the view's conversation config each time invoke runs.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

public final class MessageLogAction implements Function1 {
    public final byte id;
    public final MessageLogView view;

    public MessageLogAction(MessageLogView view, byte id) {
        this.id = id;
        this.view = view;
    }

    // Ids 0, 1, 7, 8 and 9 wrap a button-state update into the log state; the others update the button state itself.
    @Override
    public final Object invoke(Object obj) {
        // Log-state ids map to button ids as follows: 0 to 2, 1 to 5, 7 to 3, 8 to 4 and 9 to 10.
        // So the log-state id decides which button copy the builder later applies.
        switch (this.id) {
            case 0: {
                MessageLogState messageLogInternalState = (MessageLogState) obj;
                int i = MessageLogView.k;
                MessageLogStateBuilder messageLogState = messageLogInternalState.toBuilder();
                messageLogState.updateButtonState(new MessageLogAction(this.view, (byte) 2));
                return new MessageLogState(messageLogState);
            }
            case 1: {
                MessageLogState messageLogInternalState = (MessageLogState) obj;
                int i = MessageLogView.k;
                MessageLogStateBuilder messageLogState = messageLogInternalState.toBuilder();
                messageLogState.updateButtonState(new MessageLogAction(this.view, (byte) 5));
                return new MessageLogState(messageLogState);
            }
            case 2: {
                SeeLatestButtonState messageLogDelegateState = (SeeLatestButtonState) obj;
                int i = MessageLogView.k;
                ConversationConfig conversationConfig = this.view.e.o.g;
                // Ids 2 and 5 produce SEE_LATEST, while 3, 4 and the default produce NEW_MESSAGES.
                // All of them pass a null label and FALSE. actionColor is used for two color
                // arguments and onActionColor for a third.
                return SeeLatestButtonState.copy(messageLogDelegateState, SeeLatestButtonType.SEE_LATEST, null, Boolean.FALSE, conversationConfig.actionColor, conversationConfig.actionColor, conversationConfig.onActionColor, null, null, false, 450);
            }
            case 3: {
                SeeLatestButtonState messageLogDelegateState = (SeeLatestButtonState) obj;
                int i = MessageLogView.k;
                ConversationConfig conversationConfig = this.view.e.o.g;
                return SeeLatestButtonState.copy(messageLogDelegateState, SeeLatestButtonType.NEW_MESSAGES, null, Boolean.FALSE, conversationConfig.actionColor, conversationConfig.actionColor, conversationConfig.onActionColor, null, null, false, 450);
            }
            case 4: {
                SeeLatestButtonState messageLogDelegateState = (SeeLatestButtonState) obj;
                int i = MessageLogView.k;
                ConversationConfig conversationConfig = this.view.e.o.g;
                return SeeLatestButtonState.copy(messageLogDelegateState, SeeLatestButtonType.NEW_MESSAGES, null, Boolean.FALSE, conversationConfig.actionColor, conversationConfig.actionColor, conversationConfig.onActionColor, null, null, false, 450);
            }
            case 5: {
                SeeLatestButtonState messageLogDelegateState = (SeeLatestButtonState) obj;
                int i = MessageLogView.k;
                ConversationConfig conversationConfig = this.view.e.o.g;
                return SeeLatestButtonState.copy(messageLogDelegateState, SeeLatestButtonType.SEE_LATEST, null, Boolean.FALSE, conversationConfig.actionColor, conversationConfig.actionColor, conversationConfig.onActionColor, null, null, false, 450);
            }
            case 6: {
                SeeLatestButtonState messageLogDelegateState = (SeeLatestButtonState) obj;
                int i = MessageLogView.k;
                // Id 6 is the only branch that supplies label text, read from resources, and TRUE.
                // It also passes 448 rather than 450 as the final argument.
                String string = this.view.getContext().getString(com.velrilio.trading.R.string.zuia_see_latest_label);
                ConversationConfig conversationConfig = this.view.e.o.g;
                return SeeLatestButtonState.copy(messageLogDelegateState, SeeLatestButtonType.SEE_LATEST, string, Boolean.TRUE, conversationConfig.actionColor, conversationConfig.actionColor, conversationConfig.onActionColor, null, null, false, 448);
            }
            case 7: {
                MessageLogState messageLogInternalState = (MessageLogState) obj;
                int i = MessageLogView.k;
                MessageLogStateBuilder messageLogState = messageLogInternalState.toBuilder();
                messageLogState.updateButtonState(new MessageLogAction(this.view, (byte) 3));
                return new MessageLogState(messageLogState);
            }
            case 8: {
                MessageLogState messageLogInternalState = (MessageLogState) obj;
                int i = MessageLogView.k;
                MessageLogStateBuilder messageLogState = messageLogInternalState.toBuilder();
                messageLogState.updateButtonState(new MessageLogAction(this.view, (byte) 4));
                return new MessageLogState(messageLogState);
            }
            case 9: {
                MessageLogState messageLogInternalState = (MessageLogState) obj;
                MessageLogStateBuilder messageLogState = messageLogInternalState.toBuilder();
                messageLogState.updateButtonState(new MessageLogAction(this.view, (byte) 10));
                return new MessageLogState(messageLogState);
            }
            // Covers id 10, which case 9 creates, and any id not listed above.
            default: {
                SeeLatestButtonState messageLogDelegateState = (SeeLatestButtonState) obj;
                ConversationConfig conversationConfig = this.view.e.o.g;
                return SeeLatestButtonState.copy(messageLogDelegateState, SeeLatestButtonType.NEW_MESSAGES, null, Boolean.FALSE, conversationConfig.actionColor, conversationConfig.actionColor, conversationConfig.onActionColor, null, null, false, 450);
            }
        }
    }
}
